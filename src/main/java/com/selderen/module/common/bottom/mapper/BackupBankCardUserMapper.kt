package com.selderen.module.common.bottom.mapper

import com.selderen.module.common.bottom.entity.BackupBankCardUser
import com.selderen.module.common.mybatis.mapper.Mapper

/**
 * 银行卡用户信息备份
 */
interface BackupBankCardUserMapper: Mapper<BackupBankCardUser>
