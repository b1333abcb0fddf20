/*
 * Sends a text message by HTTP form post, guarded by two Redis limits: a cooldown per mobile
 * number and a rolling count per client IP. sendSms validates its input, rejects the send if
 * either limit applies, and then posts through isSuccess, postUrl and OkHttpUtil.post. Only after
 * a post that does not throw does it raise the IP count and set the mobile cooldown key.
 * Credentials and extra form fields come from a properties file loaded into the shared companion
 * Properties.
 */
package com.selderen.module.common.bottom.service.impl

import com.selderen.core.json.FailException
import com.selderen.core.json.ParameterException
import com.selderen.core.json.ServletThreadLocal
import com.selderen.core.utils.MobileUtil
import com.selderen.module.common.config.Config
import com.selderen.utils.OkHttpUtil
import com.selderen.utils.blank
import com.selderen.utils.log
import com.selderen.utils.requestIpAddress
import java.io.IOException
import java.io.Serializable
import java.util.LinkedList
import java.util.Properties
import java.util.concurrent.TimeUnit
import org.apache.commons.lang3.StringUtils
import org.apache.http.message.BasicNameValuePair
import org.springframework.beans.factory.annotation.Autowired
import org.springframework.beans.factory.annotation.Qualifier
import org.springframework.data.redis.connection.RedisConnection
import org.springframework.data.redis.core.RedisCallback
import org.springframework.data.redis.core.RedisTemplate

/**
 * The redisTemplate constructor argument goes only to SmsServiceImpl; sendSms uses the
 * field-injected redisTemplate declared below.
 */
open class SmsServiceImplTr @Autowired constructor(redisTemplate: RedisTemplate<Serializable, Serializable>, @Qualifier("config") val config: Config) : SmsServiceImpl(redisTemplate, config) {
    /**
     * When this is non-null, getHttpPs returns it unchanged.
     */
    private var basePs: List<BasicNameValuePair>? = null

    @Autowired
    lateinit var redisTemplate: RedisTemplate<Serializable, Serializable>
    /**
     * 发送间隔，单位秒
     */
    var waitTime = 60
    /**
     * 12小时
     */
    var IPWaitTime = 12
    /**
     * 12小时200次限制
     */
    var IPCount = 200

    /**
     * This runs on every construction and loads the classpath file into the one Properties shared
     * by all instances.
     */
    init {
        properties.load(javaClass.classLoader.getResourceAsStream("properties/service.sms.properties"))
    }

    /**
     * The form starts with name, pwd and sign, then adds one pair per "k=v" segment of
     * sms.parameter; for example "a=1&b=2" adds a=1 and b=2. While basePs is null, the list is
     * rebuilt on each call.
     */
    fun getHttpPs(): List<BasicNameValuePair> = basePs ?: {
        val ps = LinkedList<BasicNameValuePair>()
        ps.add(BasicNameValuePair("name", properties.getProperty("sms.name")))
        ps.add(BasicNameValuePair("pwd", properties.getProperty("sms.pwd")))
        ps.add(BasicNameValuePair("sign", properties.getProperty("sms.sign")))
        val parameter = properties.getProperty("sms.parameter")
        // dropLastWhile discards trailing empty segments, so "a=1&" yields only a=1.
        if (!parameter.blank) parameter.split("&".toRegex()).dropLastWhile { it.isEmpty() }
                .forEach {
                    val kv = it.split("=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    ps.add(BasicNameValuePair(kv[0], kv[1]))
                }
        ps
    }()

    /**
     * A JVM system property of the same name takes precedence over the file value.
     */
    fun getBaseHost(): String = System.getProperty("sms.api.host") ?: properties.getProperty("sms.api.host")
    fun postUrl(type: String, pairs: List<BasicNameValuePair>?): String {
        // Pair order is base credentials, then type, then the caller's pairs; null pairs adds
        // nothing.
        val ps = getHttpPs() + BasicNameValuePair("type", type) + (pairs ?: emptyList())
        try {
            // Only IOException is turned into FailException after a debug log; other exceptions
            // propagate unchanged.
            return OkHttpUtil.post(getBaseHost(), ps)
        } catch (e: IOException) {
            log.debug(e.message, e)
            throw FailException("短信发送失败")
        }
    }

    /**
     * The response is read as comma-separated fields with "0" first meaning success: "0,ok"
     * returns true, while "5,bad" throws with "bad" in the message. A blank response counts as
     * success, so this either returns true or throws.
     */
    fun isSuccess(type: String, p: List<BasicNameValuePair>): Boolean {
        val response = postUrl(type, p)
        if (!response.blank) {
            val split = response.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if ("0" != split[0]) throw FailException("短信发送失败:" + split[1])
        }
        return true
    }

    /**
     * 发送短信
     *
     * @param mobile 手机号码
     * @param content 短信内容
     * @return 是否发送成功
     */
    open override fun sendSms(mobile: String?, content: String?): Boolean {
        if (mobile.blank) throw ParameterException("手机号码不可为空")
        if (content.blank) throw ParameterException("短信内容不可为空")
        if (!MobileUtil.isPhoneBase(mobile)) throw ParameterException("手机号码格式不正确")

        //判断是否处于间隔时间
        val lastSend = redisTemplate.execute(object : RedisCallback<String> {
            open override fun doInRedis(connection: RedisConnection): String? {
                // The cooldown key is the bare mobile number, the same key written after a
                // successful send.
                val key = redisTemplate.getStringSerializer().serialize(mobile)
                if (connection.exists(key)!!) {
                    val value = connection.get(key)
                    return redisTemplate.getStringSerializer().deserialize(value)
                }
                return null
            }
        })
        // Any stored value, always "true" when set below, means the cooldown has not expired yet.
        if (!StringUtils.isBlank(lastSend)) throw ParameterException("请等待" + waitTime + "秒后再次发送")
        //检测IP
        //获取IP地址
        val request = ServletThreadLocal.getRequest()
        val requestIpAddress = request.requestIpAddress().replace(".", "-").replace(":", "-")
        log.debug("访问者IP-----------------------------》" + requestIpAddress)
        //从redis中获取发送短信次数,12小时200次限制
        val storedIpCount = redisTemplate.execute(object : RedisCallback<String> {
            open override fun doInRedis(connection: RedisConnection): String? {
                // This "ip--->" key must match the one incremented after a successful send.
                val key = redisTemplate.getStringSerializer().serialize("ip--->" + requestIpAddress)
                println("============" + key)
                if (connection.exists(key)!!) {
                    val value = connection.get(key)
                    return redisTemplate.getStringSerializer().deserialize(value)
                }
                return null
            }
        })
        //判断发送短信次数是否超出限制
        if (!StringUtils.isBlank(storedIpCount)) {
            // A stored count of IPCount means the limit is reached, so no further send goes through.
            val ipCount = Integer.parseInt(storedIpCount)
            // With IPCount 200, a stored 199 still lets the send through and the count then
            // becomes 200, so the next request is rejected.
            if (ipCount >= IPCount) throw ParameterException("你的IP”" + requestIpAddress + "“在" + IPWaitTime + "小时内发送短信次数已超出限制,请间隔时间" + IPWaitTime + "后重试")
        }
        val p = LinkedList<BasicNameValuePair>()
        p.add(BasicNameValuePair("mobile", mobile))
        p.add(BasicNameValuePair("content", content))
        // isSuccess throws on failure, so the Redis updates below run only after an accepted post.
        val success = isSuccess("pt", p)
        if (success) {
            redisTemplate.execute(object : RedisCallback<Boolean> {
                open override fun doInRedis(connection: RedisConnection): Boolean? {
                    val key = redisTemplate.getStringSerializer().serialize("ip--->" + requestIpAddress)
                    /**获取次数并加1 */
                    val result = connection.incr(key) != null
                    /**设置过期时间，单位小时 */
                    connection.expire(key, TimeUnit.HOURS.toSeconds(IPWaitTime.toLong()))
                    return result
                }
            })
            redisTemplate.execute(object : RedisCallback<Boolean> {
                open override fun doInRedis(connection: RedisConnection): Boolean? {
                    val key = redisTemplate.getStringSerializer().serialize(mobile)
                    // SET and EXPIRE are separate commands here, so the cooldown lasts waitTime
                    // seconds from this write.
                    val result = connection.set(key,
                            redisTemplate.getStringSerializer().serialize("true"))
                    /**设置发送延迟时间 */
                    connection.expire(key, waitTime.toLong())
                    return result
                }
            })
        }
        return success
    }

    companion object {
        /**
         * This is a single instance shared by every SmsServiceImplTr.
         */
        val properties = Properties()
    }
}
