/*
 * Reads typed global configuration values. Each reader default method picks one ConfigOpt constant
 * and passes that constant's getType() and the constant itself to jsonParse. The generic return
 * type of jsonParse is inferred from the variable it is assigned to, so that declared type must
 * match what the stored entry deserializes into. A few methods build on those readers:
 * makeInvitationRegistrationAddress formats the stored address, invitationRegistrationLogoFile
 * turns the logo string into a File, getRecommendVideoUpdateTime offsets the current time, and
 * userGradeQuantityFlowersName joins grade ranges with grade names. The interface holds no state;
 * storage access and parsing come from GlobalConfigMapper and from the abstract methods an
 * implementation supplies.
 */
package com.selderen.module.common.bottom.service;

import com.selderen.module.common.bottom.entity.GlobalConfig;
import com.selderen.module.common.bottom.entity.enums.ConfigOpt;
import com.selderen.module.common.bottom.entity.enums.CourseSectionBonusDeduction;
import com.selderen.module.common.bottom.entity.enums.Cycle;
import com.selderen.module.common.bottom.entity.enums.Gender;
import com.selderen.module.common.bottom.entity.enums.KeywordPurpose;
import com.selderen.module.common.bottom.entity.enums.PlaybackVolumeMode;
import com.selderen.module.common.bottom.entity.enums.PrivilegeDiscountForCourseSection;
import com.selderen.module.common.bottom.entity.enums.ReceivedGiveTypeType;
import com.selderen.module.common.bottom.entity.enums.SignInPassageway;
import com.selderen.module.common.bottom.entity.enums.StatisticalListViewMode;
import com.selderen.module.common.bottom.entity.enums.UserStatisticsTipDate;
import com.selderen.module.common.bottom.mapper.GlobalConfigMapper;

import java.io.File;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import javax.validation.constraints.NotNull;

import ml.alio.frame.common.Base64Util;
import ml.alio.frame.common.DateKt;
import ml.alio.frame.common.Pair;
import ml.alio.frame.common.type.CalendarTimeUnit;

public interface GlobalConfigService extends GlobalConfigMapper {

    /**
     * 分销奖励金额
     *
     * @return
     */
    @NotNull
    @org.jetbrains.annotations.NotNull
    default Map<@NotNull Cycle, @NotNull Pair<@NotNull Integer, @NotNull Float>> invitationRegistrationRewardMoneyCumulative() {
        // opt.getType() supplies the runtime Type that jsonParse deserializes into. The assignment
        // to Map<Cycle, Pair<Integer, Float>> is an unchecked generic inference, so a stored value
        // of a different shape fails with ClassCastException only when its entries are read, not
        // here.
        ConfigOpt opt = ConfigOpt.INVITATION_REGISTRATION_REWARD_MONEY_CUMULATIVE;
        Map<Cycle, Pair<Integer, Float>> cycleMap = jsonParse(opt.getType(), opt);
        return cycleMap;
    }

    /**
     * The result is unboxed from Float to the primitive float, so a null parsed value throws
     * NullPointerException at the return.
     */
    default @NotNull float invitationRegistrationRewardMoney() {
        ConfigOpt opt = ConfigOpt.INVITATION_REGISTRATION_REWARD_MONEY;
        return jsonParse(opt.getType(), opt);
    }

    /**
     * 邀请注册页面请求链接
     *
     * @return
     */
    @NotNull
    @org.jetbrains.annotations.NotNull
    default String invitationRegistrationAddress() {
        ConfigOpt opt = ConfigOpt.INVITATION_REGISTRATION_ADDRESS;
        // The stored address is used as a format pattern by makeInvitationRegistrationAddress, so
        // it should hold exactly the placeholder the invitation code fills.
        String s = jsonParse(opt.getType(), opt);
        return s;
    }

    /**
     * 构建带参数的链接
     *
     * @param code 邀请码
     * @return
     */
    @NotNull
    @org.jetbrains.annotations.NotNull
    default String makeInvitationRegistrationAddress(String code) {
        String address = invitationRegistrationAddress();
        // The address is the format string and code is its only argument. For example, the pattern
        // "reg?code=%s" with code "AB12" gives "reg?code=AB12". A pattern without a specifier
        // returns unchanged, because String.format ignores extra arguments. A stray % sequence
        // throws IllegalFormatException.
        String s = String.format(address, code);
        return s;
    }

    /**
     * 邀请注册页面logo
     *
     * @return
     */
    @NotNull
    @org.jetbrains.annotations.NotNull
    default String invitationRegistrationLogo() {
        ConfigOpt opt = ConfigOpt.INVITATION_REGISTRATION_LOGO;
        String s = jsonParse(opt.getType(), opt);
        return s;
    }

    /**
     * 邀请注册页面logo
     *
     * @return
     */
    @NotNull
    @org.jetbrains.annotations.NotNull
    default File invitationRegistrationLogoFile() {
        String invitationRegistrationLogo = invitationRegistrationLogo();
        // Base64Util.parseImg converts the stored logo string into a File; each call re-reads the
        // configuration entry first.
        File file = Base64Util.INSTANCE.parseImg(invitationRegistrationLogo);
        return file;
    }

    /**
     * 每个未发布作品制作者的最多显示作品数
     *
     * @return
     */
    @NotNull
    @org.jetbrains.annotations.NotNull
    Integer recommendVideoNobodyUpLatestNumberCache();

    /**
     * 每个作品制作者的最多显示作品数
     *
     * @return
     */
    @NotNull
    @org.jetbrains.annotations.NotNull
    default Integer recommendVideoNobodyUpLatestNumber() {
        ConfigOpt opt = ConfigOpt.RECOMMEND_VIDEO_NOBODY_UP_LATEST_NUMBER;
        // Unlike recommendVideoNobodyUpLatestNumberCache, which is abstract, this reads the entry
        // through jsonParse on every call.
        Integer integer = jsonParse(opt.getType(), opt);
        return integer;
    }

    /**
     * 列表展示模式
     *
     * @return
     */
    @NotNull
    @org.jetbrains.annotations.NotNull
    default StatisticalListViewMode giveStatisticalListViewMode() {
        ConfigOpt opt = ConfigOpt.GIVE_STATISTICAL_LIST_VIEW_MODE;
        StatisticalListViewMode mode = jsonParse(opt.getType(), opt);
        return mode;
    }

    /**
     * 红色关闭功能类别
     *
     * @return
     */
    @NotNull
    @org.jetbrains.annotations.NotNull
    default List<ReceivedGiveTypeType> giveGetTypeClose() {
        ConfigOpt opt = ConfigOpt.GIVE_GET_TYPE_CLOSE;
        List<ReceivedGiveTypeType> list = jsonParse(opt.getType(), opt);
        return list;
    }

    /**
     * 累积ViewTime，获得收礼权限
     *
     * @return
     */
    @NotNull
    @org.jetbrains.annotations.NotNull
    default Pair<Integer, CalendarTimeUnit> giveGetOnlineDuration() {
        ConfigOpt opt = ConfigOpt.GIVE_GET_ONLINE_DURATION;
        Pair<Integer, CalendarTimeUnit> pair = jsonParse(opt.getType(), opt);
        return pair;
    }

    /**
     * 收红规则
     *
     * @return
     */
    @NotNull
    @org.jetbrains.annotations.NotNull
    default Map<ReceivedGiveTypeType, Pair<String, Double>> giveGetList() {
        ConfigOpt opt = ConfigOpt.GIVE_GET_LIST;
        Map<ReceivedGiveTypeType, Pair<String, Double>> map = jsonParse(opt.getType(), opt);
        return map;
    }

    /**
     * 统计页面头条信息
     *
     * @return
     */
    @NotNull
    @org.jetbrains.annotations.NotNull
    default String giveStatisticalHeadlines() {
        ConfigOpt opt = ConfigOpt.GIVE_STATISTICAL_HEADLINES;
        String headlines = jsonParse(opt.getType(), opt);
        return headlines;
    }

    /**
     * 客服电话
     *
     * @return
     */
    @NotNull
    @org.jetbrains.annotations.NotNull
    default String customerPhone() {
        ConfigOpt opt = ConfigOpt.CUSTOMER_PHONE;
        String string = jsonParse(opt.getType(), opt);
        return string;
    }

    /**
     * 用户统计日期效验模式
     *
     * @return
     */
    @NotNull
    @org.jetbrains.annotations.NotNull
    default UserStatisticsTipDate userStatisticsTipDateMode() {
        ConfigOpt opt = ConfigOpt.USER_STATISTICS_TIP_DATE_MODE;
        UserStatisticsTipDate statisticsTipDate = jsonParse(opt.getType(), opt);
        return statisticsTipDate;
    }

    /**
     * 获取推荐更新时间
     *
     * @return
     */
    default Date getRecommendVideoUpdateTime() {
        Pair<Integer, CalendarTimeUnit> pair = recommendVideoUpdateTime();
        // The pair's value is the time unit and must be present; requireNonNull throws
        // NullPointerException if it is missing. getCalendar() yields the calendar field passed to
        // DateKt.add.
        int calendar = Objects.requireNonNull(pair.getValue()).getCalendar();
        Integer key = pair.getKey();
        // A missing amount counts as 0, so the current time is passed with a zero offset. With an
        // amount of 3, the time moves 3 units of the configured field from the moment of the call.
        if (key == null) {
            key = 0;
        }
        return DateKt.add(new Date(), calendar, key);
    }

    /**
     * 推荐更新时间
     *
     * @return
     */
    @NotNull
    @org.jetbrains.annotations.NotNull
    default Pair<Integer, CalendarTimeUnit> recommendVideoUpdateTime() {
        ConfigOpt opt = ConfigOpt.RECOMMEND_VIDEO_UPDATE_TIME;
        Pair<Integer, CalendarTimeUnit> pair = jsonParse(opt.getType(), opt);
        return pair;
    }

    /**
     * 用户等级颜色信息
     *
     * @return
     */
    @NotNull
    @org.jetbrains.annotations.NotNull
    default Map<Integer, String> userGradeColour() {
        ConfigOpt opt = ConfigOpt.USER_GRADE_COLOUR;
        Map<Integer, String> map = jsonParse(opt.getType(), opt);
        return map;
    }

    Long mUserID();

    /**
     * 礼物名称
     *
     * @return
     */
    @NotNull
    @org.jetbrains.annotations.NotNull
    default String giveName() {
        ConfigOpt opt = ConfigOpt.GIVE_NAME;
        String s = jsonParse(opt.getType(), opt);
        return s;
    }

    /**
     * 注册后完善信息
     *
     * @return
     */
    default boolean registrationCompletionImprovementInformation() {
        ConfigOpt opt = ConfigOpt.REGISTRATION_COMPLETION_IMPROVEMENT_INFORMATION;
        Boolean b = jsonParse(opt.getType(), opt);
        // The Boolean is auto-unboxed to the boolean return type, so a null entry throws
        // NullPointerException. The same holds for the alert, update-tip and update-hour readers
        // below.
        return b;
    }

    /**
     * 注册后完善信息提示语
     *
     * @return
     */
    @NotNull
    @org.jetbrains.annotations.NotNull
    default String registrationCompletionImprovementInformationTip() {
        ConfigOpt opt = ConfigOpt.REGISTRATION_COMPLETION_IMPROVEMENT_INFORMATION_TIP;
        String s = jsonParse(opt.getType(), opt);
        return s;
    }

    /**
     * 注册后完善信息弹窗提示
     *
     * @return
     */
    default boolean registrationCompletionImprovementInformationAlert() {
        ConfigOpt opt = ConfigOpt.REGISTRATION_COMPLETION_IMPROVEMENT_INFORMATION_ALERT;
        Boolean b = jsonParse(opt.getType(), opt);
        return b;
    }

    /**
     * 视频播放音量模式
     *
     * @return
     */
    @NotNull
    @org.jetbrains.annotations.NotNull
    default PlaybackVolumeMode videoPlaybackVolumeMode() {
        ConfigOpt opt = ConfigOpt.VIDEO_PLAYBACK_VOLUME_MODE;
        PlaybackVolumeMode playbackVolumeMode = jsonParse(opt.getType(), opt);
        return playbackVolumeMode;
    }

    /**
     * 昵称初始化前缀
     *
     * @return
     */
    @NotNull
    @org.jetbrains.annotations.NotNull
    default String nicknameInitializationPrefix() {
        ConfigOpt opt = ConfigOpt.NICKNAME_INITIALIZATION_PREFIX;
        String s = jsonParse(opt.getType(), opt);
        return s;
    }

    /**
     * App开始未登录话语
     *
     * @return
     */
    @NotNull
    @org.jetbrains.annotations.NotNull
    default String appStartGreetingsNoLogin() {
        ConfigOpt opt = ConfigOpt.APP_START_GREETINGS_NO_LOGIN;
        String s = jsonParse(opt.getType(), opt);
        return s;
    }

    /**
     * App开始话语
     *
     * @return
     */
    @NotNull
    @org.jetbrains.annotations.NotNull
    default String appStartGreetings() {
        ConfigOpt opt = ConfigOpt.APP_START_GREETINGS;
        String s = jsonParse(opt.getType(), opt);
        return s;
    }

    /**
     * 获取
     *
     * @param loginIs true表示登录了
     * @return
     */
    @NotNull
    @org.jetbrains.annotations.NotNull
    default String appStartGreetings(boolean loginIs) {
        String appStartGreetings = appStartGreetings();
        // A logged-in user gets the greeting alone. Otherwise the no-login text is appended after
        // a CRLF, so "Hi" and "Please log in" become "Hi\r\nPlease log in".
        if (loginIs) {
            return appStartGreetings;
        } else {
            String s = appStartGreetings + "\r\n" + appStartGreetingsNoLogin();
            return s;
        }
    }

    /**
     * App更新提醒
     *
     * @return
     */
    default boolean appUpdateTip() {
        ConfigOpt opt = ConfigOpt.APP_UPDATE_TIP;
        Boolean b = jsonParse(opt.getType(), opt);
        return b;
    }

    /**
     * 视频转码地址
     *
     * @return
     */
    @NotNull
    @org.jetbrains.annotations.NotNull
    default String videoTransCodingAddress() {
        ConfigOpt opt = ConfigOpt.VIDEO_TRANS_CODING_ADDRESS;
        String s = jsonParse(opt.getType(), opt);
        return s;
    }

    /**
     * 禁止的登录通道
     *
     * @return
     */
    @NotNull
    @org.jetbrains.annotations.NotNull
    default SignInPassageway[] signInProhibit() {
        ConfigOpt opt = ConfigOpt.SIGN_IN_PROHIBIT;
        SignInPassageway[] passageways = jsonParse(opt.getType(), opt);
        return passageways;
    }

    /**
     * 是否禁止微信登录
     *
     * @return
     */
    default boolean signInProhibitWeChat() {
        // An empty prohibited array yields false. A null array makes Arrays.asList throw
        // NullPointerException.
        return Arrays.asList(signInProhibit()).contains(SignInPassageway.WE_CHAT);
    }

    /**
     * 关键字是否添加屏蔽词
     *
     * @return
     */
    @NotNull
    @org.jetbrains.annotations.NotNull
    default Map<KeywordPurpose, Boolean> keywordIsAddByGlobal() {
        ConfigOpt opt = ConfigOpt.KEY_WORD_IS_ADD_GLOBAL;
        Map<KeywordPurpose, Boolean> booleanMap = jsonParse(opt.getType(), opt);
        return booleanMap;
    }

    /**
     * 升级教师提示
     *
     * @return
     */
    @NotNull
    @org.jetbrains.annotations.NotNull
    default String upgradeTeacherTip() {
        ConfigOpt opt = ConfigOpt.UPGRADE_TEACHER_TIP;
        String s = jsonParse(opt.getType(), opt);
        return s;
    }

    /**
     * 首页作品推荐，每天更新的时间
     *
     * @return 小时为单位
     */
    default int homeVideoRecommendUpdateHour() {
        ConfigOpt opt = ConfigOpt.HOME_VIDEO_RECOMMEND_UPDATE_HOUR;
        Integer b = jsonParse(opt.getType(), opt);
        return b;
    }

    Float giveVideoPrice();

    Boolean liveHasPay();

    Boolean openGiveVideoPrice();

    /**
     * 获取用户等级名称
     *
     * @return gender : int.gradeId : string.gradeName
     */
    @NotNull
    @org.jetbrains.annotations.NotNull
    default Map<Gender, Map<Integer, String>> userGradeName() {
        ConfigOpt opt = ConfigOpt.USER_GRADE_NAME;
        Map<Gender, Map<Integer, String>> map = jsonParse(opt.getType(), opt);
        return map;
    }

    /**
     * 用户等级信息
     *
     * @return
     */
    @NotNull
    @org.jetbrains.annotations.NotNull
    default Map<Integer, Pair<Double, Double>> userGrade() {
        ConfigOpt opt = ConfigOpt.USER_GRADE;
        // Each value is a (min, max) flower range for the grade id used as key;
        // userGradeQuantityFlowersName reads both bounds.
        Map<Integer, Pair<java.lang.Double, Double>> map = jsonParse(opt.getType(), opt);
        return map;
    }

    /**
     * 亲友称呼
     *
     * @return
     */
    @NotNull
    @org.jetbrains.annotations.NotNull
    default String friendCall() {
        ConfigOpt opt = ConfigOpt.FRIEND_CALL;
        String call = jsonParse(opt.getType(), opt);
        return call;
    }

    /**
     * 获取用户等级名称
     *
     * @return
     */
    @NotNull
    @org.jetbrains.annotations.NotNull
    default String userGradeQuantityFlowersName(int flowers, Gender gender) {
        // Grade 1 is the fallback when no range matches. The AtomicInteger serves only as a
        // mutable holder, because the lambda below cannot reassign a local variable.
        AtomicInteger gradeId = new AtomicInteger(1);
        Map<Integer, Pair<Double, Double>> integerPairMap = userGrade();
        // Every entry is checked, and both bounds are inclusive and truncated to int, so 10.9 acts
        // as 10. With {1:(0,99), 2:(100,499)}, 150 flowers selects grade 2 and -5 keeps grade 1.
        // If ranges overlap, the last match in the map's iteration order wins.
        integerPairMap.forEach((grade, pair) -> {
            // A missing bound throws NullPointerException instead of being skipped.
            int min = Objects.requireNonNull(pair.getKey()).intValue();
            int max = Objects.requireNonNull(pair.getValue()).intValue();
            if (flowers >= min && flowers <= max) {
                gradeId.set(grade);
            }
        });
        Map<Gender, Map<Integer, String>> gradeMap = userGradeName();
        // A gender with no entry leaves stringMap null, and the next line then throws
        // NullPointerException. A grade id without a name returns null.
        Map<Integer, String> stringMap = gradeMap.get(gender);
        String s = stringMap.get(gradeId.get());
        return s;
    }

    Map<Gender, Map<Integer, String>> userGradeMapper();

    List<Integer> userGradeSort(Gender gender);

    String userDefHeadPortrait();

    String[] fIndex();

    String fIndexOr();

    <T> T jsonParse(Type type, ConfigOpt opt);

    GlobalConfig selectByOption(ConfigOpt opt);

    GlobalConfig selectByOptionCheck(ConfigOpt opt);

    boolean isEmpty(GlobalConfig config);

    void checkEmpty(GlobalConfig config);

    String[] noticeClass();

    String[] noticeClassUse();

    /**
     * 禁止的添加红黑榜的index
     *
     * @return
     */
    Integer roomJoinAppleRefuseSum(); // 禁止的添加红黑榜的index;

    /**
     * Pairs with roomJoinAppleRefuseSum: the count and the minutes are separate entries read
     * independently.
     */
    Integer roomJoinAppleRefuseMinute(); // 禁止的添加红黑榜封停的时间;

    /**
     * 禁止的添加朋友的高频次
     *
     * @return
     */
    Integer addFriendRefuseSum(); // 禁止的添加朋友的高频次;

    /**
     * Pairs with addFriendRefuseSum as the duration that goes with that frequency limit.
     */
    Integer addFriendRefuseMinute(); // 禁止的添加朋友封停的时间;

    Integer oneUserTagBigSize();

    Integer oneDayFlopTimes();

    /**
     * The section-level deduction and discount below are declared separately from the course-level
     * pair at the end, each with its own accessor.
     */
    @NotNull @org.jetbrains.annotations.NotNull CourseSectionBonusDeduction courseSectionBonusDeduction();

    @NotNull @org.jetbrains.annotations.NotNull PrivilegeDiscountForCourseSection privilegeDiscountForCourseSection();

    @NotNull @org.jetbrains.annotations.NotNull CourseSectionBonusDeduction courseBonusDeduction();

    @NotNull @org.jetbrains.annotations.NotNull PrivilegeDiscountForCourseSection privilegeDiscountForCourse();
}
