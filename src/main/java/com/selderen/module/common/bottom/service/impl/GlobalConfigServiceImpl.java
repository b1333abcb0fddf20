/*
 * Reads settings stored as GlobalConfig rows keyed by ConfigOpt and returns them as typed values.
 * selectByOption falls back to an empty config carrying only the key, and selectByOptionCheck adds
 * checkEmpty, which throws EmptyException for a blank value. jsonParse builds on that check and
 * converts the stored text with GsonUtils, so each typed getter is one jsonParse or selectByOption
 * call. One setting is cached in a field.
 */
package com.selderen.module.common.bottom.service.impl;

import com.google.common.reflect.TypeToken;
import com.selderen.core.json.EmptyException;
import com.selderen.core.json.ParameterException;
import com.selderen.module.common.bottom.entity.GlobalConfig;
import com.selderen.module.common.bottom.entity.enums.ConfigOpt;
import com.selderen.module.common.bottom.entity.enums.CourseSectionBonusDeduction;
import com.selderen.module.common.bottom.entity.enums.Gender;
import com.selderen.module.common.bottom.entity.enums.PrivilegeDiscountForCourseSection;
import com.selderen.module.common.bottom.mapper.GlobalConfigMapper;
import com.selderen.module.common.bottom.service.GlobalConfigService;
import com.selderen.utils.GsonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 业务数据实现
 */
@Service
public class GlobalConfigServiceImpl extends BaseServiceImpl<GlobalConfig>
		implements GlobalConfigService {
	/**
	 * Cached value for recommendVideoNobodyUpLatestNumberCache; stays null until a read succeeds.
	 */
	private Integer recommendVideoNobodyUpLatestNumber;
	@Autowired
	GlobalConfigServiceImpl(
			GlobalConfigMapper mapper)
	{
		super(mapper);
		// Any exception from the first read is only logged, so the bean is still created when the
		// setting is missing and the cache method retries later.
		try {
			recommendVideoNobodyUpLatestNumber = recommendVideoNobodyUpLatestNumber();
		} catch (Exception e) {
			log.error(e.getMessage());
		}
	}

	/**
	 * Once non-null the value is never read again, so a changed setting is only picked up when
	 * this bean is created anew.
	 */
	@Override @NotNull
	public Integer recommendVideoNobodyUpLatestNumberCache() {
		// 构造时未读到的，用时再读，仍未配置则抛出
		if (recommendVideoNobodyUpLatestNumber == null) {
			recommendVideoNobodyUpLatestNumber = recommendVideoNobodyUpLatestNumber();
		}
		return recommendVideoNobodyUpLatestNumber;
	}

	/**
	 * Like the other typed getters, reads one key via jsonParse: an unset key throws
	 * EmptyException and text that cannot be parsed throws ParameterException.
	 */
	@Override
	public Boolean liveHasPay() {
		return jsonParse(Boolean.class,ConfigOpt.LIVE_HAS_PAY);
	}

	@Override
	public Float giveVideoPrice() {
		return jsonParse(Float.class,ConfigOpt.GIVE_VIDEO_PRICE);
	}

	@Override
	public Boolean openGiveVideoPrice() {
		return jsonParse(Boolean.class,ConfigOpt.OPEN_GIVE_VIDEO_PRICE);
	}


	@Override
	public Long mUserID() {
		return jsonParse(Long.class,ConfigOpt.MENG_USER_ID);
	}

	@Override
	public Map<Gender, Map<Integer, String>> userGradeMapper() {
		// The anonymous TypeToken subclass keeps the full generic type, so parsing gets Gender and
		// Integer key types instead of a raw Map.
		Type type = new TypeToken<Map<Gender, Map<Integer, String>>>(){}.getType();
		return jsonParse(type,ConfigOpt.USER_GRADE_MAPPER);
	}

	@Override
	public java.util.List<Integer> userGradeSort(Gender sex) {
		// Throws NullPointerException when the mapping has no entry for sex, since map is then
		// null.
		Map<Integer, String> map = userGradeMapper().get(sex);
		List<Integer> gs=new ArrayList<>();
		gs.addAll(map.keySet());
		// Reverses the parsed key order, e.g. keys stored as 1, 2, 3 give [3, 2, 1] when the map
		// keeps insertion order.
		Collections.reverse(gs);
		return gs;
	}

	@Override
	public Integer roomJoinAppleRefuseSum() {
		return jsonParse(Integer.class,ConfigOpt.ROOM_JOIN_APPLE_REFUSE_SUM);
	}

	@Override
	public String userDefHeadPortrait() {
		// Uses selectByOption without the empty check, so a missing row yields null instead of an
		// exception.
		return selectByOption(ConfigOpt.USER_DEF_HEAD_PORTRAIT).getValue();
	}

	@Override
	public Integer roomJoinAppleRefuseMinute() {
		return jsonParse(Integer.class,ConfigOpt.ROOM_JOIN_APPLE_REFUSE_MINUTE);
	}

	@Override
	public Integer addFriendRefuseMinute() {
		return jsonParse(Integer.class,ConfigOpt.ADD_FRIEND_REFUSE_MINUTE);
	}

	@Override
	public Integer addFriendRefuseSum() {
		return jsonParse(Integer.class,ConfigOpt.ADD_FRIEND_REFUSE_SUM);
	}

	@Override
	public String[] fIndex() {
		return jsonParse(String[].class,ConfigOpt.FRIEND_INDEX);
	}

	@Override
	public String fIndexOr() {
		// Returns the stored string unparsed and, unlike userDefHeadPortrait, throws
		// EmptyException when it is unset.
		return selectByOptionCheck(ConfigOpt.FRIEND_INDEX_OR).getValue();
	}

	/**
	 * The result is cast to T unchecked, so the caller's expected type must match type or a
	 * ClassCastException surfaces at the call site.
	 */
	@Override
	public<T> T jsonParse(Type type, ConfigOpt key) {
		try {
			return GsonUtils.parse(type, selectByOptionCheck(key).getValue());
		}catch (EmptyException e){
			// EmptyException is caught first so that an unset key passes on as EmptyException
			// rather than becoming the ParameterException below.
			throw new EmptyException(e);
		}catch (Exception e){
			// Any other failure, such as malformed JSON, is logged and reported with the key and
			// its explain text.
			log.error("配置项-JSON转换失败",e);
			throw new ParameterException("key="+key+",{"+key.getExplain()+"}JSON转换失败(结果集未正确配置)");
		}
	}


	@Override
	public GlobalConfig selectByOption(ConfigOpt key) {
		// Queries with a probe entity that has only name set, so the lookup is by key alone.
		GlobalConfig config = new GlobalConfig();
		config.setName(key);
		config = this.selectOne(config);
		// 设置默认配置项
		if(config == null){
			config = new GlobalConfig();
			config.setName(key);
		}
		return config;
	}

	@Override
	public GlobalConfig selectByOptionCheck(ConfigOpt configOpt) {
		GlobalConfig config = selectByOption(configOpt);
		checkEmpty(config);
		return config;
	}

	@Override
	public boolean isEmpty(GlobalConfig config){
		return config == null || StringUtils.isBlank(config.getValue());
	}

	@Override
	public void checkEmpty(GlobalConfig config){
		if(isEmpty(config)){
			String explain = "未配置";
			if(config != null && config.getName() != null){
				explain = "key="+config.getName().name()+
						"{"+config.getName().getExplain()+"}"+explain;
			}
			throw new EmptyException(explain);
		}
	}

	@Override
	public String[] noticeClass() {
		return jsonParse(String[].class, ConfigOpt.NOTICE_CLASS);
	}

	@Override
	public String[] noticeClassUse() {
		return jsonParse(String[].class, ConfigOpt.NOTICE_CLASS);
	}

	@Override
	public Integer oneDayFlopTimes() {
		return jsonParse(Integer.class,ConfigOpt.ONE_DAY_FLOP_TIMES);
	}

	@Override
	public Integer oneUserTagBigSize() {
		return jsonParse(Integer.class, ConfigOpt.ONE_USER_TAG_BIG_SIZE);
	}

	@Override
	@SuppressWarnings("ConstantConditions")
	@javax.validation.constraints.NotNull
	@NotNull
	public CourseSectionBonusDeduction courseSectionBonusDeduction() {
		// An unset entry throws EmptyException in jsonParse instead of returning null.
		CourseSectionBonusDeduction cms = jsonParse(CourseSectionBonusDeduction.class, ConfigOpt.COURSE_SECTION_BONUS_DEDUCTION);
		return cms;
	}

	@Override
	@SuppressWarnings("ConstantConditions")
	@javax.validation.constraints.NotNull
	@NotNull
	public PrivilegeDiscountForCourseSection privilegeDiscountForCourseSection() {
		PrivilegeDiscountForCourseSection courseSection =
				jsonParse(PrivilegeDiscountForCourseSection.class, ConfigOpt.PRIVILEGE_DISCOUNT_FOR_COURSE_SECTION);
		return courseSection;
	}

	@Override
	@SuppressWarnings("ConstantConditions")
	@NotNull
	public CourseSectionBonusDeduction courseBonusDeduction() {
		// Same type as courseSectionBonusDeduction, but read from the COURSE_BONUS_DEDUCTION key.
		CourseSectionBonusDeduction deduction = jsonParse(CourseSectionBonusDeduction.class,
				ConfigOpt.COURSE_BONUS_DEDUCTION);
		return deduction;
	}

	@Override
	@SuppressWarnings("ConstantConditions")
	@NotNull
	public PrivilegeDiscountForCourseSection privilegeDiscountForCourse() {
		PrivilegeDiscountForCourseSection discount = jsonParse(PrivilegeDiscountForCourseSection.class,
				ConfigOpt.PRIVILEGE_DISCOUNT_FOR_COURSE);
		return discount;
	}

}
