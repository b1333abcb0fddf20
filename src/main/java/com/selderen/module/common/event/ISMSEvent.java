/*
 * SMS sending event contract: set up with initForSet, report the sending channel number, send a
 * message to a phone, then check success for a user id.
 */
package com.selderen.module.common.event;

import com.selderen.core.event.IBaseEvent;

public interface ISMSEvent extends IBaseEvent {

    void initForSet();

    int getChannelSend();

    String sendSMS(String phone, String message);

    /**
     * 判断发送是否成功
     *
     * @param userId
     * @return
     */
    boolean checkSucc(String userId);

}
