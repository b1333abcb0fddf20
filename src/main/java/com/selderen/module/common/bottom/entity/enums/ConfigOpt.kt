/*
 * Keys of the global configuration, each with an explain text and the Java type that its JSON
 * value parses to. The type getter returns valueType directly. When valueType is a TypeToken
 * subclass, it creates an instance through the no-argument constructor on every read and returns
 * the captured type, so generic types such as lists can be named. Such a subclass without an
 * accessible no-argument constructor makes the getter throw.
 */
package com.selderen.module.common.bottom.entity.enums

import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * 全局配置项：名称、说明和值（JSON文本）的类型；类型为 TypeToken 时取其泛型类型
 */
enum class ConfigOpt(val explain: String, private val valueType: Class<*>) {
    /**
     * Array<String>::class.java is String[], so a value like ["a","b"] parses to a two-element
     * array.
     */
    NOTICE_CLASS("公告分类", Array<String>::class.java),
    /**
     * java.lang.Float names the boxed class; Kotlin's Float::class.java would give the primitive
     * float class.
     */
    INVITATION_REGISTRATION_REWARD_MONEY("邀请注册奖励金额", java.lang.Float::class.java),
    INVITATION_REGISTRATION_REWARD_MONEY_CUMULATIVE("邀请注册累计奖励", InvitationRewardCumulativeToken::class.java),
    INVITATION_REGISTRATION_ADDRESS("邀请注册页面链接", String::class.java),
    INVITATION_REGISTRATION_LOGO("邀请注册页面logo", String::class.java),
    /**
     * Integer here resolves to java.lang.Integer, the boxed type.
     */
    RECOMMEND_VIDEO_NOBODY_UP_LATEST_NUMBER("每个作品制作者的最多显示作品数", Integer::class.java),
    RECOMMEND_VIDEO_UPDATE_TIME("推荐作品更新时间", RecommendVideoUpdateTimeToken::class.java),
    GIVE_STATISTICAL_LIST_VIEW_MODE("礼物统计列表显示方式", StatisticalListViewMode::class.java),
    GIVE_STATISTICAL_HEADLINES("礼物统计标题", String::class.java),
    GIVE_GET_TYPE_CLOSE("关闭的礼物获取方式", GiveGetTypeCloseToken::class.java),
    GIVE_GET_ONLINE_DURATION("在线获取礼物的时长", GiveGetOnlineDurationToken::class.java),
    GIVE_GET_LIST("礼物获取方式列表", GiveGetListToken::class.java),
    GIVE_NAME("礼物名称", String::class.java),
    GIVE_VIDEO_PRICE("赠送作品价格", java.lang.Float::class.java),
    /**
     * java.lang.Boolean likewise gives the boxed class, not primitive boolean.
     */
    OPEN_GIVE_VIDEO_PRICE("是否开启赠送作品价格", java.lang.Boolean::class.java),
    CUSTOMER_PHONE("客服电话", String::class.java),
    USER_STATISTICS_TIP_DATE_MODE("用户统计提示日期方式", UserStatisticsTipDate::class.java),
    USER_GRADE("用户等级区间", UserGradeToken::class.java),
    USER_GRADE_NAME("用户等级名称", UserGradeNameToken::class.java),
    USER_GRADE_COLOUR("用户等级颜色", UserGradeColourToken::class.java),
    /**
     * Shares its value type with USER_GRADE_NAME, so both entries hold the same JSON shape.
     */
    USER_GRADE_MAPPER("用户等级映射", UserGradeNameToken::class.java),
    USER_DEF_HEAD_PORTRAIT("用户默认头像", String::class.java),
    REGISTRATION_COMPLETION_IMPROVEMENT_INFORMATION("注册后是否完善资料", java.lang.Boolean::class.java),
    REGISTRATION_COMPLETION_IMPROVEMENT_INFORMATION_TIP("完善资料提示", String::class.java),
    REGISTRATION_COMPLETION_IMPROVEMENT_INFORMATION_ALERT("是否弹出完善资料提示", java.lang.Boolean::class.java),
    VIDEO_PLAYBACK_VOLUME_MODE("作品播放量方式", PlaybackVolumeMode::class.java),
    VIDEO_TRANS_CODING_ADDRESS("视频转码地址", String::class.java),
    NICKNAME_INITIALIZATION_PREFIX("昵称初始化前缀", String::class.java),
    APP_START_GREETINGS("APP启动问候语", String::class.java),
    APP_START_GREETINGS_NO_LOGIN("APP启动未登录问候语", String::class.java),
    APP_UPDATE_TIP("APP是否提示更新", java.lang.Boolean::class.java),
    SIGN_IN_PROHIBIT("禁止的登录方式", SignInProhibitToken::class.java),
    KEY_WORD_IS_ADD_GLOBAL("关键字是否加入全局", KeywordIsAddGlobalToken::class.java),
    UPGRADE_TEACHER_TIP("升级老师提示", String::class.java),
    HOME_VIDEO_RECOMMEND_UPDATE_HOUR("首页作品推荐更新小时数", Integer::class.java),
    FRIEND_CALL("好友称呼", String::class.java),
    /**
     * Same String[] shape as NOTICE_CLASS; FRIEND_INDEX_OR below is a single string.
     */
    FRIEND_INDEX("好友索引", Array<String>::class.java),
    FRIEND_INDEX_OR("好友索引其他", String::class.java),
    LIVE_HAS_PAY("直播是否收费", java.lang.Boolean::class.java),
    /**
     * java.lang.Long, so ids beyond Integer range still parse.
     */
    MENG_USER_ID("官方用户ID", java.lang.Long::class.java),
    ROOM_JOIN_APPLE_REFUSE_SUM("禁止加入房间的次数", Integer::class.java),
    ROOM_JOIN_APPLE_REFUSE_MINUTE("禁止加入房间的分钟数", Integer::class.java),
    ADD_FRIEND_REFUSE_SUM("禁止添加好友的次数", Integer::class.java),
    ADD_FRIEND_REFUSE_MINUTE("禁止添加好友的分钟数", Integer::class.java),
    ONE_DAY_FLOP_TIMES("每天翻牌次数", Integer::class.java),
    ONE_USER_TAG_BIG_SIZE("用户标签最大数", Integer::class.java),
    COURSE_BONUS_DEDUCTION("课程奖励抵扣方式", CourseSectionBonusDeduction::class.java),
    /**
     * Same value type as COURSE_BONUS_DEDUCTION; the two PRIVILEGE_DISCOUNT entries below also
     * share one type.
     */
    COURSE_SECTION_BONUS_DEDUCTION("课程章节奖励抵扣方式", CourseSectionBonusDeduction::class.java),
    PRIVILEGE_DISCOUNT_FOR_COURSE("课程特权折扣方式", PrivilegeDiscountForCourseSection::class.java),
    PRIVILEGE_DISCOUNT_FOR_COURSE_SECTION("课程章节特权折扣方式", PrivilegeDiscountForCourseSection::class.java);

    /** 值的Gson类型 */
    val type: Type
        get() = if (TypeToken::class.java.isAssignableFrom(valueType))
            (valueType.getDeclaredConstructor().newInstance() as TypeToken<*>).type
        else valueType
}
