/*
 * Generic user service over BasicsUserMapper; registration takes a phone number and SMS code and
 * returns a Long.
 */
package com.selderen.module.common.bottom.service

import com.selderen.module.common.bottom.base.mapper.BasicsUserMapper
import com.selderen.module.common.bottom.entity.BaseUser

interface BasicsUserService<T : BaseUser> : BasicsUserMapper<T> {

    fun userRegister(phone: String, smsCode: String): Long

}
