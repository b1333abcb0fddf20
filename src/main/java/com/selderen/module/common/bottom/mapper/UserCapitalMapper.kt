package com.selderen.module.common.bottom.mapper

import com.selderen.module.common.bottom.entity.UserCapital
import com.selderen.module.common.mybatis.mapper.Mapper
import org.apache.ibatis.annotations.Update

/**
 * 用户的账号
 */
interface UserCapitalMapper:Mapper<UserCapital> {

    /**
     * 在数据库中原子地给资金加上 money，并发的修改不会互相覆盖
     */
    @Update("UPDATE user_capital SET cash_equivalent = COALESCE(cash_equivalent, 0) + #{money}, upt_datetime = NOW() WHERE id = #{id}")
    fun addCashEquivalent(id: Long, money: Float): Int

}
