/*
 * Kinds of user activity tracked for gifts and rewards: video flowers, letters, friends, course
 * purchases, shares, logins.
 */
package com.selderen.module.common.bottom.entity.enums

enum class ReceivedGiveTypeType(val explain: String, val time: Boolean = false) {
    VIDEO_RECEIVED("视频收花"),
    VIDEO_SEND("视频送花"),
    VIDEO_COMMENT_RECEIVED("视频评论收花"),
    VIDEO_COMMENT_SEND("视频评论送花"),
    FRIENDS_WRITE_LETTERS("萌友写信"),
    FRIENDS_RECEIVE_LETTERS("萌友收信"),
    ADD_FRIENDS("添加萌友"),
    BUY_CURRICULUM("购买课程"),
    VIDEO_WE_CHAT_SHARE("视频微信分享"),
    RELEASE_VIDEO("发布视频"),
    FIRST_LOGIN("首次登录"),
    /**
     * The only constant that sets time to true; its condition is more than 30 minutes online.
     */
    ONLINE_DURATION("在线时长超30分钟", true),
}
