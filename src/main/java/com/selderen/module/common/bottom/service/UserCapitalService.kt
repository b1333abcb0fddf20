/*
 * Keeps one capital record per user. userRegister looks the record up and inserts one with a zero
 * balance if it is absent. updateCashEquivalent calls userRegister first, so addCashEquivalent
 * gets the record's id rather than the user id.
 */
package com.selderen.module.common.bottom.service

import com.selderen.module.common.bottom.entity.UserCapital
import com.selderen.module.common.bottom.mapper.UserCapitalMapper
import com.selderen.utils.log

/**
 * 用户财务服务
 */
interface UserCapitalService : UserCapitalMapper {

    /**
     * 用户注册记录，查询用户是否有财务记录
     */
    fun userRegister(userId: Long): UserCapital {
        var has = userRegisterHas(userId)
        if (has == null) {
            // A new record starts with a balance of 0F.
            has = UserCapital(userId, 0F)
            insert(has)
        }
        return has
    }

    /**
     * 用户注册业务查询，查询用户是否有财务记录
     */
    fun userRegisterHas(userId: Long): UserCapital? {
        return this.selectOne(UserCapital(userId))
    }

    /**
     * 更新用户财务
     */
    fun updateCashEquivalent(userId: Long, money: Float): Long {
        val register = userRegister(userId)
        // The amount changes the record with this id, which was found or created just above.
        this.addCashEquivalent(register.id, money)
        return register.id
    }

    /**
     * 更新用户财务并记录日志
     */
    fun updateCashEquivalentLog(userId: Long, money: Float) {
        val id = updateCashEquivalent(userId, money)
        log.info("CashEquivalentLog update success and id is $id")
    }
}
