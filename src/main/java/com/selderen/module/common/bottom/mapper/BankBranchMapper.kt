/*
 * Adds four statistics queries returning AdminStatistics lists to the generic Mapper operations
 * for BankBranch rows.
 */
package com.selderen.module.common.bottom.mapper

import com.selderen.module.common.bottom.entity.BankBranch
import com.selderen.module.common.bottom.entity.po.AdminStatistics
import com.selderen.module.common.mybatis.mapper.Mapper

/**
 * 支行数据接口
 */
interface BankBranchMapper: Mapper<BankBranch>
{
    /**
     * 根据日期获取统计数据，近期数据
     */
    fun findCarNumberDateFormat(): List<AdminStatistics>

    /**
     * Takes no parameters, so any date range comes from the mapped query, not the caller.
     */
    fun findCarNumberWeek(): List<AdminStatistics>

    fun findCarNumberMonth(): List<AdminStatistics>

    fun findCarNumberYear(): List<AdminStatistics>
}
