package com.selderen.module.common.bottom.service;

import com.selderen.core.json.JsonResp;

import java.util.Map;

/**
 * 短信服务
 */
public interface SmsService {
	/**
	 * 直接发送短信
	 * @param mobile 手机号
	 * @param content 短信内容
	 * @return 发送成功否
	 */
	boolean sendSms(String mobile, String content);

	/**
	 * Returns nothing, so a failed check can reach the caller only as an exception.
	 */
	void checkSmsVerifyCodeOK(String mobile,String verifyCode,String bizId);

	/**
	 * 短信验证码发送
	 * @param mobile 手机号
	 * @param verifyCode 短信验证码
	 */
	boolean sendSmsByVerifyCode(String mobile, String verifyCode, String source, String bizId);

	/**
	 * 短信验证码发送
	 * @param mobile 手机号
	 * @param verifyCode 短信验证码
	 */
	boolean sendSmsByVerifyCode(String mobile, String verifyCode, String source);

	/**
	 * 短信验证码发送
	 * @param mobile 手机号
	 * @param verifyCode 短信验证码
	 */
	boolean sendSmsByVerifyCode(String mobile, String verifyCode);

	/**
	 * 短信验证码发送
	 * @param mobile 手机号
	 * @param verifyCode 短信验证码
	 * @param minute 验证码有效期(分)
	 * @param title 验证码标题
     * @throws IllegalArgumentException
     */
	boolean sendSmsByVerifyCode(String mobile, String verifyCode, Integer minute, String title) throws
			IllegalArgumentException;

	/**
	 * 短信验证码发送
	 * @param mobile 手机号
	 * @param verifyCode 短信验证码
	 * @param minute 验证码有效期(分)
	 * @param smsSourceType 短信来源
	 * @throws IllegalArgumentException
     */
	boolean sendSmsByVerifyCode(String mobile, String verifyCode, Integer minute,
								Integer smsSourceType) throws IllegalArgumentException;

	/**
	 * 验证用户输入验证码是否正确
	 * @param mobile 手机号
	 * @param verifyCode 验证码
	 * @param smsSourceType 短信来源
	 * @throws IllegalArgumentException 验证不正确时抛出
     */
	boolean checkSmsVerifyCode(String mobile, String verifyCode,
							   String smsSourceType) throws IllegalArgumentException;
	/**
	 * 验证用户输入验证码是否正确
	 * @param mobile 手机号
	 * @param verifyCode 验证码
	 * @param smsSourceType 短信来源
	 * @return true:成功
     */
	boolean checkSmsVerifyCode(String mobile, Integer verifyCode, Integer smsSourceType);

	/**
	 * 发送验证码短信
	 * @param mobile 手机号
	 * @param verifyCode 短信验证码
	 * @return Resp
     */
	JsonResp<?> sendSmsByVerifyCodeJson(String mobile, String verifyCode);

	/**
	 * 查询天气
	 * @param city 城市
	 * @return 天气数据
	 */
	Map qryWeather(String city, Long userId);

	/**
	 * Takes the same city and userId as qryWeather, and both return a raw Map.
	 */
	Map saveWeather(String city, String weatherJson, Long userId);

	/**
	 * The count is read back as a String but saved as an int, so callers convert between the two.
	 */
	String qryTimes(Long userId);

	void saveTimes(Long userId, int times);
}
