/*
 * Declares WeChat calls that each take a caller-supplied access token: creating, deleting and
 * reading the menu, uploading a media file as a Material, and adding, reading, updating and
 * deleting news material.
 */
package com.selderen.module.common.bottom.service;

import com.alibaba.fastjson.JSONObject;
import com.selderen.module.common.bottom.weixin.resp.Material;

public interface WeixinMenuService {
	int createWeixinMenu(String menu, String accessToken);

	int deleteWeixinMenu(String accessToken);

	String selectWeixinMenu(String accessToken);

	/**
	 * <p>上传多媒体文件</p>
	 */
	Material addMaterial(String accessToken, String type, String mediaFileUrl);

	String addnews(String accessToken, String articlesJson);

	boolean deletenews(String accessToken, String media_id);

	JSONObject getMaterial(String accessToken, String media_id);

	boolean updatenews(String accessToken, String articleJson);
}
