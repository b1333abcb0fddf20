/*
 * Sends requests to the WeChat API with one shared OkHttp client and parses each reply into an
 * ordered JSON object, returning null on I/O failure. Callers write URLs against the fixed API
 * prefix, and each send replaces that prefix with the host from wechat.api. Spring puts that host
 * into a static field through an instance setter. The token and ticket helpers build on
 * httpRequest, and they log and return null when the expected field is missing.
 */
package com.selderen.module.common.bottom.weixin.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.selderen.module.common.bottom.weixin.AccessToken;
import com.selderen.module.common.bottom.weixin.JsapiTicket;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 微信接口请求。各请求地址写作 https://api.weixin.qq.com/...，发出时换为设置 wechat.api 的地址
 */
@Component
public class WeixinUtil {

    private static final Logger LOG = LoggerFactory.getLogger(WeixinUtil.class);

    public static final String API = "https://api.weixin.qq.com";

    /**
     * One client for all calls lets requests share its connection pool.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * Starts as the public prefix, so static calls made before Spring runs setApi go to the
     * default host.
     */
    private static String api = API;

    @Value("${wechat.api}")
    public void setApi(String api) {
        WeixinUtil.api = api;
    }

    /** 获取 access_token，失败为 null */
    public static AccessToken getAccessToken(String appId, String appSecret) {
        JSONObject json = httpRequest(API + "/cgi-bin/token?grant_type=client_credential&appid=" + appId
                + "&secret=" + appSecret, "GET", null);
        if (json == null || json.getString("access_token") == null) {
            LOG.error("获取access_token失败 {}", json);
            return null;
        }
        return new AccessToken(json.getString("access_token"), json.getIntValue("expires_in"));
    }

    /** 获取 jsapi_ticket，失败为 null */
    public static JsapiTicket getJsapiTicket(String accessToken) {
        JSONObject json = httpRequest(API + "/cgi-bin/ticket/getticket?type=jsapi&access_token=" + accessToken,
                "GET", null);
        if (json == null || json.getString("ticket") == null) {
            LOG.error("获取jsapi_ticket失败 {}", json);
            return null;
        }
        return new JsapiTicket(json.getString("ticket"));
    }

    /** 请求微信接口，outputStr 为请求体（JSON）；返回应答JSON，请求不通为 null */
    public static JSONObject httpRequest(String requestUrl, String requestMethod, String outputStr) {
        // OkHttp refuses a body on GET and requires one on POST, so GET sends none and a null
        // outputStr becomes an empty JSON body.
        RequestBody body = "GET".equalsIgnoreCase(requestMethod) ? null
                : RequestBody.create(MediaType.get("application/json; charset=utf-8"), outputStr == null ? "" : outputStr);
        // replace swaps every occurrence of the prefix, so a URL not built on API is sent
        // unchanged.
        return execute(new Request.Builder().url(requestUrl.replace(API, api)).method(requestMethod.toUpperCase(), body));
    }

    /** 以表单字段 media 上传文件；返回应答JSON，请求不通为 null */
    public static JSONObject upload(String requestUrl, String fileName, byte[] content) {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("media", fileName, RequestBody.create(MediaType.get("application/octet-stream"), content))
                .build();
        return execute(new Request.Builder().url(requestUrl.replace(API, api)).post(body));
    }

    private static JSONObject execute(Request.Builder request) {
        try (Response response = CLIENT.newCall(request.build()).execute()) {
            // try-with-resources closes the response, and OrderedField keeps the keys in the order
            // of the reply.
            return JSON.parseObject(response.body().string(), Feature.OrderedField);
        } catch (IOException e) {
            LOG.error("请求微信接口失败", e);
            return null;
        }
    }
}
