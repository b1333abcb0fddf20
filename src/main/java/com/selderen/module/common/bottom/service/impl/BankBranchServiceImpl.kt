/*
 * Serves bank branch records through the inherited base service, and passes four statistics
 * queries straight to the mapper, each returning AdminStatistics rows.
 */
package com.selderen.module.common.bottom.service.impl

import com.selderen.module.common.bottom.entity.BankBranch
import com.selderen.module.common.bottom.entity.po.AdminStatistics
import com.selderen.module.common.bottom.mapper.BankBranchMapper
import com.selderen.module.common.bottom.service.BankBranchService
import org.springframework.beans.factory.annotation.Autowired
import org.springframework.stereotype.Service

@Service
class BankBranchServiceImpl @Autowired constructor(
        internal var m: BankBranchMapper
) : BaseServiceImpl<BankBranch>(m), BankBranchService {

    override fun findCarNumberDateFormat(): List<AdminStatistics> = m.findCarNumberDateFormat()

    override fun findCarNumberWeek(): List<AdminStatistics> = m.findCarNumberWeek()

    override fun findCarNumberMonth(): List<AdminStatistics> = m.findCarNumberMonth()

    override fun findCarNumberYear(): List<AdminStatistics> = m.findCarNumberYear()
}
