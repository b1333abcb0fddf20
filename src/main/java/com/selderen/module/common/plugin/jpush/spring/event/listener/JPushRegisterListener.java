/*
 * Spring listener that takes each published JPushEvent, logs its payload as JSON and sends it
 * through a JPushApi, which it creates on first use and then reuses.
 */
package com.selderen.module.common.plugin.jpush.spring.event.listener;

import cn.jpush.api.push.model.PushPayload;

import com.selderen.module.common.plugin.jpush.JPushApi;
import com.selderen.module.common.plugin.jpush.spring.event.JPushEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationListener;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Component;

@Component
public class JPushRegisterListener implements ApplicationListener<JPushEvent> {

    final Logger logger = LoggerFactory.getLogger(this.getClass());

    JPushApi jPushApi;

    @Async
    @Override
    public void onApplicationEvent(JPushEvent event) {
        if (jPushApi == null) {
            jPushApi = new JPushApi();
        }
        PushPayload pushPayload = (PushPayload) event.getSource();
        logger.info("jPush 推送信息:" + pushPayload.toJSON());
        jPushApi.push(pushPayload);
    }

}
