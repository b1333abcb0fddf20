/*
 * Wraps a single JPushClient built from JPushConfig's static master secret, app key and retry
 * limit. Callers build a PushPayload and call push, which logs the outcome and returns the
 * library's PushResult, or null when sending fails.
 */
package com.selderen.module.common.plugin.jpush;

import cn.jiguang.common.ClientConfig;
import cn.jiguang.common.resp.APIConnectionException;
import cn.jiguang.common.resp.APIRequestException;
import cn.jpush.api.JPushClient;
import cn.jpush.api.push.PushResult;
import cn.jpush.api.push.model.PushPayload;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 极光推送，密钥取自 JPushConfig，推送服务器地址取自 jpush-client 的 ClientConfig（由设置 jpush.host 填入）
 */
public class JPushApi {

    private final Logger logger = LoggerFactory.getLogger(this.getClass());

    private final JPushClient jPushClient;

    public JPushApi() {
        // The retry limit is written onto the ClientConfig instance before the client is
        // constructed with it, so every send uses that limit.
        ClientConfig clientConfig = ClientConfig.getInstance();
        clientConfig.setMaxRetryTimes(JPushConfig.maxRetryTimes);
        jPushClient = new JPushClient(JPushConfig.masterSecret, JPushConfig.appKey, null, clientConfig);
    }

    /**
     * 推送，失败时记下极光的错误并返回null
     */
    public PushResult push(PushPayload pushPayload) {
        try {
            PushResult result = jPushClient.sendPush(pushPayload);
            logger.info("jPush 推送完成:" + result);
            return result;
        } catch (APIConnectionException e) {
            logger.error("jPush 连接失败:" + e.getMessage());
        } catch (APIRequestException e) {
            logger.error("jPush 推送失败: status=" + e.getStatus() + " code=" + e.getErrorCode() + " message=" + e.getErrorMessage());
        }
        // Only the two JPush exceptions are caught. Null tells the caller the push did not go out,
        // while any other exception propagates.
        return null;
    }
}
