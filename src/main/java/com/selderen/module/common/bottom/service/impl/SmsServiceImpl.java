/*
 * Sends SMS verification codes and checks them, keeping each code in Redis under a key built from
 * the app name, template id and mobile; it also stores weather strings and per-user counters in
 * Redis. Every overload of sendSmsByVerifyCode ends in the four-string version. That version fills
 * a missing text or code from SmsTemplate and hands the text to sendSms, and only on success
 * stores the code with an eight-hour expiry and clears its error counter. checkSmsVerifyCode reads
 * the same key, deletes the code on a match and counts failed guesses, deleting the code after
 * maxErrorTimes. Redis access goes through raw connection callbacks that use the template's string
 * serializer.
 */
package com.selderen.module.common.bottom.service.impl;

import com.selderen.core.json.FailException;
import com.selderen.core.json.JsonResp;
import com.selderen.core.json.ParameterException;
import com.selderen.core.utils.MobileUtil;
import com.selderen.module.common.bottom.service.SmsService;
import com.selderen.module.common.bottom.sms.SmsTemplate;
import com.selderen.module.common.config.Config;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DataAccessException;
import org.springframework.data.redis.connection.RedisConnection;
import org.springframework.data.redis.core.RedisCallback;
import org.springframework.data.redis.core.RedisTemplate;

public abstract class SmsServiceImpl implements SmsService {


    /**
     * Lifetime, in days, of entries written by saveWeather.
     */
    private static final int days = 10;

    /**
     * 缓存键中模板ID与手机号的分隔符
     */
    private static final String redisSmsKeySeparator = "{,}";

    /**
     * 短信验证码过期时间
     */
    private static final int expireTime = 8 * 60 * 60;

    /**
     * 缓存键中验证码错误次数的后缀
     */
    private static final String redisSmsErrorTimes = "{,}errorTimes";

    /**
     * 验证码允许的错误次数，达到后验证码作废
     */
    private static final int maxErrorTimes = 5;

    /**
     * Reads and writes inside callbacks serialize keys and values with this template's string
     * serializer.
     */
    private final RedisTemplate<Serializable, Serializable> redisTemplate;

    /**
     * Supplies the app name used in code keys and the code length passed to SmsTemplate.
     */
    private final Config config;

    @Override
    public void checkSmsVerifyCodeOK(String mobile, String content, String smsTemplateId) {
        // Turns a wrong code into FailException; a missing or expired code already throws
        // ParameterException inside checkSmsVerifyCode.
        boolean b = this.checkSmsVerifyCode(mobile, content, smsTemplateId);
        if (!b) {
            throw new FailException("验证码错误");
        }
    }

    @Override
    public Map qryWeather(String name, Long ids) {
        // name is the Redis key itself; a null or empty name is rejected before Redis is touched.
        if ("".equals(name) || null == name) {
            throw new ParameterException("天数不能为空！");
        } else {
            Map<String, Object> rst = new HashMap<>();

            String isIn = redisTemplate.execute(new RedisCallback<String>() {
                @Override
                public String doInRedis(RedisConnection connection) throws DataAccessException {
                    byte[] key = redisTemplate.getStringSerializer().serialize(name);
                    boolean flag = connection.exists(key);
                    return String.valueOf(flag);
                }
            });
            // Reads the string under name, or null when the key does not exist.
            String myWeather = redisTemplate.execute(new RedisCallback<String>() {
                @Override
                public String doInRedis(RedisConnection connection) throws DataAccessException {
                    byte[] key = redisTemplate.getStringSerializer().serialize(name);
                    if (connection.exists(key)) {
                        byte[] value = connection.get(key);
                        String weather = redisTemplate.getStringSerializer().deserialize(value);
                        return weather;
                    } else {
                        return null;
                    }

                }
            });

            // A missing or empty value yields an empty map, not an error.
            if ("".equals(myWeather) || null == myWeather) {
                return new HashMap<>();
            } else {
                rst.put("loc", name);
                // The stored value must hold at least six '#'-separated fields; for example,
                // "a#b#c#d#e#f" gives area a through tomorrowTemperature f. Fewer fields throw
                // ArrayIndexOutOfBoundsException, and extra ones are ignored. ids is returned
                // unchanged as oldW.
                String[] para = myWeather.split("#");
                rst.put("area", para[0]);
                rst.put("status", para[1]);
                rst.put("temperature", para[2]);
                rst.put("stat", para[3]);
                rst.put("tomorrow", para[4]);
                rst.put("tomorrowTemperature", para[5]);
                rst.put("oldW", ids);
                return rst;
            }
        }
    }

    @Override
    public String qryTimes(Long userId) {
        // The counter key is the user id followed by "$$$###", e.g. user 42 gives "42$$$###", the
        // same key saveTimes writes. Returns null when the key is absent.
        final String name = userId + "$$$###";
        String times;

        times = redisTemplate.execute(new RedisCallback<String>() {
            @Override
            public String doInRedis(RedisConnection connection) throws DataAccessException {
                byte[] key = redisTemplate.getStringSerializer().serialize(name);
                if (connection.exists(key)) {
                    byte[] value = connection.get(key);
                    return redisTemplate.getStringSerializer().deserialize(value);
                } else {
                    return null;
                }
            }
        });

        return times;
    }

    @Override
    public void saveTimes(Long userId, int times) {
        final String compareName = userId + "$$$###";
        final String compareValue = String.valueOf(times);
        // Overwrites any earlier value. The 12-hour expiry is set afterwards as a separate
        // command, so each save restarts it.
        redisTemplate.execute(
                new RedisCallback<String>() {
                    @Override
                    public String doInRedis(RedisConnection connection) throws DataAccessException {

                        connection.set(redisTemplate.getStringSerializer().serialize(compareName),
                                redisTemplate.getStringSerializer().serialize(compareValue));
                        return "";
                    }
                });
        //设置Key-Value过期时间
        redisTemplate.expire(compareName, 12, TimeUnit.HOURS);
    }


    @Override
    public Map saveWeather(String compareName, String compareValue, Long oldWId) {
        Map<String, Object> rst = new HashMap<>();
        // Stores compareValue under compareName before parsing it, so a malformed value is saved
        // even when the split below throws.
        redisTemplate.execute(
                new RedisCallback<String>() {
                    @Override
                    public String doInRedis(RedisConnection connection) throws DataAccessException {

                        connection.set(redisTemplate.getStringSerializer().serialize(compareName),
                                redisTemplate.getStringSerializer().serialize(compareValue));
                        return "";
                    }
                });
        //设置Key-Value过期时间
        redisTemplate.expire(compareName, days, TimeUnit.DAYS);

        rst.put("loc", compareName);
        // Uses the same six-field layout that qryWeather expects, returned in the same map shape
        // with oldWId as oldW.
        String[] para = compareValue.split("#");
        rst.put("area", para[0]);
        rst.put("status", para[1]);
        rst.put("temperature", para[2]);
        rst.put("stat", para[3]);
        rst.put("tomorrow", para[4]);
        rst.put("tomorrowTemperature", para[5]);
        rst.put("oldW", oldWId);
        return rst;
    }

    @Autowired
    public SmsServiceImpl(RedisTemplate<Serializable, Serializable> redisTemplate, Config config) {
        this.redisTemplate = redisTemplate;
        this.config = config;
    }

    @Override
    public boolean sendSmsByVerifyCode(String mobile, String content, String verifyCode, String smsTemplateId) {
        // An invalid mobile number is rejected before anything is sent.
        if (!MobileUtil.isPhoneBase(mobile)) {
            throw new ParameterException("手机号码不合法");
        }
        // If either the text or the code is blank, both are taken from the template, with a code
        // sized by config. An unknown template id then throws ParameterException.
        if (StringUtils.isBlank(content) || StringUtils.isBlank(verifyCode)) {
            SmsTemplate.SmsContentCode templateCode = SmsTemplate.getTemplateCode(smsTemplateId, config.getSmsCodeSize());
            if (templateCode == null) {
                throw new ParameterException("内容/验证码为空？模板主键必传");
            }
            content = templateCode.getContent();
            verifyCode = templateCode.getCode() + "";
        }
        // The code is stored only after a successful send, so a failed or refused send leaves the
        // code sent before valid.
        boolean sendSMS = sendSms(mobile, content);
        if (!sendSMS) {
            return false;
        }
        // For example, app name "shop", template "1001" and mobile M give the key
        // "shop-->1001{,}M".
        final String key = codeKey(mobile, smsTemplateId);
        final String finalVerifyCode = verifyCode;
        Boolean isSet = redisTemplate.execute((RedisCallback<Boolean>) connection -> {
            connection.set(redisTemplate.getStringSerializer().serialize(key), redisTemplate.getStringSerializer().serialize(finalVerifyCode));
            // Deleting the error counter gives each new code a fresh set of maxErrorTimes
            // attempts.
            connection.del(redisTemplate.getStringSerializer().serialize(key + redisSmsErrorTimes));
            return true;
        });
        if (!isSet) {
            return false;
        }
        // expireTime is 8 * 60 * 60 = 28800 seconds, so the code lasts eight hours.
        redisTemplate.expire(key, expireTime, TimeUnit.SECONDS);
        return true;

    }

    @Override
    public boolean checkSmsVerifyCode(String mobile, String verifyCode, String smsTemplateId) throws IllegalArgumentException {
        // The lookup key must be built by codeKey with the same mobile and template id that were
        // used when sending.
        String code = redisTemplate.execute((RedisCallback<String>) connection -> {
            byte[] key = redisTemplate.getStringSerializer().serialize(codeKey(mobile, smsTemplateId));
            if (connection.exists(key)) {
                byte[] value = connection.get(key);
                return redisTemplate.getStringSerializer().deserialize(value);
            } else {
                return null;
            }
        });
        // A missing or expired code throws instead of returning false. verifyCode must be non-null
        // for the comparison below.
        if (StringUtils.isBlank(code)) {
            throw new ParameterException("验证码过期或还未获取验证码");
        }
        // Matching ignores case. A match deletes the code so it can be used only once. A mismatch
        // counts an error; at maxErrorTimes errors the code is deleted as well.
        if (verifyCode.equalsIgnoreCase(code)) {
            redisTemplate.execute((RedisCallback<Long>) connection ->
                    connection.del(redisTemplate.getStringSerializer().serialize(codeKey(mobile, smsTemplateId))));
            return true;
        }
        Long errorTimes = redisTemplate.execute((RedisCallback<Long>) connection -> {
            byte[] key = redisTemplate.getStringSerializer().serialize(codeKey(mobile, smsTemplateId) + redisSmsErrorTimes);
            // INCR starts an absent counter at 1, and each wrong guess resets the counter's
            // lifetime to eight hours. For example, the fifth wrong guess returns 5, reaches
            // maxErrorTimes and deletes the code, so the next check throws as if the code had
            // expired.
            Long times = connection.incr(key);
            connection.expire(key, expireTime);
            return times;
        });
        if (errorTimes >= maxErrorTimes) {
            redisTemplate.execute((RedisCallback<Long>) connection ->
                    connection.del(redisTemplate.getStringSerializer().serialize(codeKey(mobile, smsTemplateId))));
        }
        return false;
    }

    @Override
    public boolean sendSmsByVerifyCode(String mobile, String content, Integer verifyCode, Integer smsTemplateId) {
        // Integer arguments are converted with toString, so both must be non-null.
        return sendSmsByVerifyCode(mobile, content, verifyCode.toString(), smsTemplateId.toString());
    }

    @Override
    public boolean checkSmsVerifyCode(String mobile, Integer verifyCode, Integer smsTemplateId) throws IllegalArgumentException {
        return checkSmsVerifyCode(mobile, verifyCode.toString(), smsTemplateId.toString());
    }

    private String codeKey(String mobile, String smsTemplateId) {
        // The key is laid out as app name, "-->", template id, the separator "{,}", then mobile;
        // the error counter uses this key plus "{,}errorTimes".
        return config.getAppName() + "-->" + smsTemplateId + redisSmsKeySeparator + mobile;
    }

    @Override
    public boolean sendSmsByVerifyCode(String mobile, String content, String smsTemplateId) {
        // An empty code sends the call down the template path, which also replaces content.
        return sendSmsByVerifyCode(mobile, content, "", smsTemplateId);
    }

    @Override
    public boolean sendSmsByVerifyCode(String mobile, String content, Integer verifyCode, String smsTemplateId) throws IllegalArgumentException {
        return sendSmsByVerifyCode(mobile, content, verifyCode.toString(), smsTemplateId);
    }

    @Override
    public boolean sendSmsByVerifyCode(String mobile, String smsTemplateId) {
        // Null content and no code, so the text and the code both come from the template.
        return sendSmsByVerifyCode(mobile, null, smsTemplateId);
    }

    @Override
    public JsonResp<?> sendSmsByVerifyCodeJson(String mobile, String smsTemplateId) {
        // A refused or failed send becomes FailException; success returns a fixed OK response.
        if (!sendSmsByVerifyCode(mobile, smsTemplateId)) {
            throw new FailException();
        }
        return JsonResp.ok("短信发送成功");
    }

}
