/*
 * Registers users after checking an SMS code against the registration template; all other
 * operations come from the base service over BaseUserMapper.
 */
package com.selderen.module.common.config

import com.selderen.core.json.ParameterException
import com.selderen.module.common.bottom.entity.BaseUser
import com.selderen.module.common.bottom.mapper.BaseUserMapper
import com.selderen.module.common.bottom.service.BasicsUserService
import com.selderen.module.common.bottom.service.SmsService
import com.selderen.module.common.bottom.service.impl.BaseServiceImpl
import org.springframework.beans.factory.annotation.Autowired
import org.springframework.stereotype.Service

/**
 * 程序的用户服务：手机号与短信验证码（注册模板）通过后新建用户
 */
@Service
class BasicsUserServiceImpl @Autowired constructor(mapper: BaseUserMapper, private val smsService: SmsService) :
    BaseServiceImpl<BaseUser>(mapper), BasicsUserService<BaseUser> {

    override fun userRegister(phone: String, smsCode: String): Long {
        // A failed check stops here, so no row is written for a rejected code.
        if (!smsService.checkSmsVerifyCode(phone, smsCode, REGISTER_SMS_TEMPLATE)) throw ParameterException("验证码错误")
        val user = BaseUser()
        insert(user)
        // The id is read from the entity after insert, so this depends on insert filling in the
        // generated key.
        return user.id
    }

    companion object {
        /** 注册短信的模板主键（bottom/sms/SmsTemplate） */
        const val REGISTER_SMS_TEMPLATE = "1"
    }
}
