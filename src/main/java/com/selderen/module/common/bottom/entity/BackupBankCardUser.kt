/*
 * Backup BankCardUser record implementing BackupTable, adding an overridden targetId annotated as
 * linking to BankCardUser.
 */
package com.selderen.module.common.bottom.entity

import com.selderen.module.common.bottom.entity.po.BackupTable
import com.selderen.module.common.mybatis.Link
import com.selderen.utils.Intro

@Intro("用户信息备份")
open class BackupBankCardUser(
        @Link(BankCardUser::class)
        @Intro("备份标识标识")
        override var targetId: Long? = null
) : BankCardUser(
), BackupTable
