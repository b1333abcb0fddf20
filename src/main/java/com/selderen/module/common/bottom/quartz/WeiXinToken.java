/*
 * Fetches a WeChat access token and then a JSAPI ticket with it, in two separate ways. execute()
 * takes credentials from the injected WeixinConfig and stores the pair as a Token row through
 * TokenService. run() takes credentials from MenuConstant and keeps the pair in static fields that
 * the static getters read. run() refreshes shortly before expiry and retries every minute after a
 * failure.
 */
package com.selderen.module.common.bottom.quartz;

import com.selderen.module.common.bottom.constants.MenuConstant;
import com.selderen.module.common.bottom.entity.Token;
import com.selderen.module.common.bottom.service.TokenService;
import com.selderen.module.common.bottom.weixin.AccessToken;
import com.selderen.module.common.bottom.weixin.JsapiTicket;
import com.selderen.module.common.bottom.weixin.util.WeixinUtil;
import com.selderen.module.common.config.WeixinConfig;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>
 * 定时任务类
 */
public class WeiXinToken implements Runnable {
    private final Logger LOG = LoggerFactory.getLogger(this.getClass());
    @Resource
    private TokenService tokenService;
    @Resource
    private WeixinConfig weixinConfig;

    // 当前的access_token
    private static String wechatAccessToken;

    // 当前的jsapi_ticket
    private static String wechatJsapiTicket;

    /**
     * Makes a single attempt with no retry. Any exception from either fetch or from the insert
     * falls into the catch below, so a failed attempt is only logged.
     */
    public void execute() {
        try {
            // 获取token
            AccessToken accessToken = WeixinUtil.getAccessToken(weixinConfig.getAppId(),
                    weixinConfig.getAppSecret());
            // 获取jsapiTicket
            JsapiTicket jsapiTicket = WeixinUtil.getJsapiTicket(accessToken.getToken());

            // 如果获取到了jsapiTicket
            if (null != jsapiTicket) {
                Token token = new Token();
                token.setAccessToken(accessToken.getToken());
                token.setTicket(jsapiTicket.getTicket());
                token.setAppId(weixinConfig.getAppId());
                // A row is written only when both the token and the ticket were obtained. The
                // boolean result decides whether success or failure is logged.
                boolean isInsert = this.tokenService.insertTS(token);
                if (isInsert)
                    LOG.info("获取access_token和js_api_ticket成功，有效时长{}秒", accessToken.getExpiresIn());
                else
                    LOG.error("插入数据库失败");
            }
        } catch (Exception e) {
            LOG.error("入数据库失败", e);
        }

    }

    public static String getWechatAccessToken() {
        return wechatAccessToken;
    }

    /**
     * Writes the shared static field directly, and the next successful run() round overwrites it.
     */
    public static void setWechatAccessToken(String wechatAccessToken) {
        WeiXinToken.wechatAccessToken = wechatAccessToken;
    }

    public static String getWechatJsapiTicket() {
        return wechatJsapiTicket;
    }

    public static void setWechatJsapiTicket(String wechatJsapiTicket) {
        WeiXinToken.wechatJsapiTicket = wechatJsapiTicket;
    }

    /**
     * Loops until interrupted; each round refreshes the static token and ticket read by the getters.
     */
    public void run() {
        // Only an interrupt leaves this loop, through one of the two return statements.
        while (true) {
            try {
                // 获取token
                AccessToken accessToken = WeixinUtil.getAccessToken(MenuConstant.appID,
                        MenuConstant.appSecret);
                // 获取jsapiTicket（未获取到token时为null）
                JsapiTicket jsapiTicket = null == accessToken ? null : WeixinUtil.getJsapiTicket(accessToken.getToken());

                // 如果获取到了jsapiTicket
                if (null != jsapiTicket) {
                    // The fields change only after both fetches succeed, so a failed round leaves
                    // the previous pair in place.
                    wechatAccessToken = accessToken.getToken();
                    wechatJsapiTicket = jsapiTicket.getTicket();
                    // The following sleep lasts (expiresIn − 200) seconds, so for example an
                    // expiresIn of 7200 gives 7000 s, which is 7,000,000 ms.
                    LOG.info("获取access_token和js_api_ticket成功，有效时长{}秒", accessToken.getExpiresIn());
                    // 在有效期结束前200秒再次获取
                    Thread.sleep((accessToken.getExpiresIn() - 200) * 1000);
                } else {
                    // 如果未获取到token或jsapiTicket，则先等待1分钟
                    Thread.sleep(60 * 1000);
                }
            } catch (InterruptedException e) {
                // 被中断（如停止时）：保留中断标志，结束线程
                Thread.currentThread().interrupt();
                return;
            } catch (RuntimeException e) {
                // 获取失败（如网络错误）：等待1分钟后重试
                try {
                    // The back-off happens before logging, so the error is written only after the
                    // one-minute wait.
                    Thread.sleep(60 * 1000);
                } catch (InterruptedException e1) {
                    // An interrupt during the back-off also ends the thread and keeps the
                    // interrupt flag set.
                    Thread.currentThread().interrupt();
                    return;
                }
                LOG.error("{}", e);
            }
        }
    }
}
