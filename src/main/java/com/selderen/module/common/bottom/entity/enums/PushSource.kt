/*
 * Names what triggered a push message, with a Chinese label in explain. Car-rental order events
 * come first, followed by message, live, notice, share, letter, group, chat, friend, comment and
 * video-error events.
 */
package com.selderen.module.common.bottom.entity.enums

enum class PushSource(val explain: String) {
    CAR_PAY_SUCCESS("租车订单支付成功"),
    CAR_PAY_FAIL("租车订单支付失败"),
    AUTO_RETURN_CAR("租车订单自动还车"),
    CAR_ORDER_CANCEL("租车订单取消"),
    MESSAGE_LIST("消息列表"),
    COURSE_LIVE_BEGIN("直播开始"),
    SYSTEM_NOTICE("系统通知"),
    VIDEO_SHARE("视频分享"),
    LETTER("写信"),
    COVER_NOTICE_COMMENT("广播评论"),
    ROOM_JOIN_REQUEST("群组加入"),
    CHAR_SI_MSG("单聊推送"),
    CHAT_ROOM_MSG("群组消息推送"),
    BUDDY_ADD_REQUEST("够爱"),
    NOTICE_SHARE("广播分享"),
    LIVE_COURSE_SHARE("课程分享"),
    COVER_VIDEO_COMMENT("课程评论"),
    COVER_LIVE_COMMENT("直播评论"),
    VIDEO_PARSE_ERROR("视频错误"),
    ;

}
