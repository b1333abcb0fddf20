package com.selderen.module.common.bottom.service;

import com.alibaba.fastjson.JSONObject;
import com.selderen.module.common.bottom.weixin.resp.Material;

public interface WeixinMenuService {
	int createWeixinMenu(String app_id, String app_selectLoginUserId);

	int deleteWeixinMenu(String app_id);

	String selectWeixinMenu(String app_id);

	/**
	 * <p>上传多媒体文件</p>
	 */
	Material addMaterial(String app_id, String baseImage, String cx_material_image);

	String addnews(String app_id, String cx_weixinmp_article_json);

	boolean deletenews(String accessToken, String media_id);

	JSONObject getMaterial(String accessToken, String media_id);

	boolean updatenews(String accessToken, String cx_weixinmp_article_json);
}
