/*
 * Spring application event that carries a JPush PushPayload as its source; listeners get the
 * payload back by casting getSource().
 */
package com.selderen.module.common.plugin.jpush.spring.event;

import cn.jpush.api.push.model.PushPayload;

import org.springframework.context.ApplicationEvent;

public class JPushEvent extends ApplicationEvent {

    private static final long serialVersionUID = 1238516880586204200L;

    public JPushEvent(PushPayload pushPayload) {
        super(pushPayload);
    }

}
