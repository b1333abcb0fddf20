/*
 * Calls the WeChat menu and permanent-material endpoints, each with the access token in the query
 * string, through WeixinUtil's JSON request and multipart upload. Endpoints that only report a
 * status are reduced to an int by errcode, and the boolean ones treat errcode 0 as success.
 * Addresses are built on WeixinUtil.API, which WeixinUtil swaps for the configured host when
 * sending.
 */
package com.selderen.module.common.bottom.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.selderen.core.json.FailException;
import com.selderen.module.common.bottom.service.WeixinMenuService;
import com.selderen.module.common.bottom.weixin.resp.Material;
import com.selderen.module.common.bottom.weixin.util.WeixinUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.springframework.stereotype.Service;

/**
 * 公众号菜单与素材：调用微信的菜单、素材接口，参数一为 access_token
 */
@Service
public class WeixinMenuServiceImpl implements WeixinMenuService {

    private static final String MENU = WeixinUtil.API + "/cgi-bin/menu/";

    private static final String MATERIAL = WeixinUtil.API + "/cgi-bin/material/";

    /** 创建菜单，返回微信的 errcode（0 为成功） */
    @Override
    public int createWeixinMenu(String menu, String accessToken) {
        return errcode(WeixinUtil.httpRequest(MENU + "create?access_token=" + accessToken, "POST", menu));
    }

    @Override
    public int deleteWeixinMenu(String accessToken) {
        return errcode(WeixinUtil.httpRequest(MENU + "delete?access_token=" + accessToken, "GET", null));
    }

    /** 菜单JSON，微信报错时为 null */
    @Override
    public String selectWeixinMenu(String accessToken) {
        JSONObject json = WeixinUtil.httpRequest(MENU + "get?access_token=" + accessToken, "GET", null);
        // Any errcode key makes the result null, whatever its value, and so does a failed request.
        return json == null || json.containsKey("errcode") ? null : json.toJSONString();
    }

    /** 读取 mediaFileUrl 的文件，上传为 type 类的永久素材 */
    @Override
    public Material addMaterial(String accessToken, String type, String mediaFileUrl) {
        byte[] content;
        try (InputStream in = new URL(mediaFileUrl).openStream()) {
            // The whole file is read into memory before the upload starts.
            content = in.readAllBytes();
        } catch (IOException e) {
            throw new FailException("读取素材文件失败");
        }
        // The upload file name is what follows the last slash, e.g. .../img/logo.jpg gives
        // logo.jpg; with no slash, lastIndexOf is -1 and the whole string is used.
        String name = mediaFileUrl.substring(mediaFileUrl.lastIndexOf('/') + 1);
        JSONObject json = WeixinUtil.upload(MATERIAL + "add_material?access_token=" + accessToken + "&type=" + type,
                name, content);
        // A reply without media_id fails, with WeChat's errmsg as the message.
        if (json == null || json.getString("media_id") == null) {
            throw new FailException(json == null ? "微信上传素材失败" : json.getString("errmsg"));
        }
        return new Material(json.getString("media_id"), json.getString("url"));
    }

    /** 新增永久图文素材，返回 media_id */
    @Override
    public String addnews(String accessToken, String articlesJson) {
        JSONObject json = WeixinUtil.httpRequest(MATERIAL + "add_news?access_token=" + accessToken, "POST", articlesJson);
        // Null both when the request fails and when the reply has no media_id.
        return json == null ? null : json.getString("media_id");
    }

    @Override
    public boolean deletenews(String accessToken, String media_id) {
        return errcode(WeixinUtil.httpRequest(MATERIAL + "del_material?access_token=" + accessToken, "POST",
                mediaId(media_id))) == 0;
    }

    @Override
    public JSONObject getMaterial(String accessToken, String media_id) {
        return WeixinUtil.httpRequest(MATERIAL + "get_material?access_token=" + accessToken, "POST", mediaId(media_id));
    }

    @Override
    public boolean updatenews(String accessToken, String articleJson) {
        return errcode(WeixinUtil.httpRequest(MATERIAL + "update_news?access_token=" + accessToken, "POST",
                articleJson)) == 0;
    }

    private static int errcode(JSONObject json) {
        // A failed request gives -1; getIntValue gives 0 when errcode is absent, so a reply
        // without errcode counts as success.
        return json == null ? -1 : json.getIntValue("errcode");
    }

    private static String mediaId(String mediaId) {
        // Builds a body like {"media_id":"abc"}, used by both the delete and the get calls.
        JSONObject body = new JSONObject();
        body.put("media_id", mediaId);
        return body.toJSONString();
    }
}
