package com.selderen.module.common.bottom.service.impl

import com.selderen.module.common.bottom.entity.BackupBankCardUser
import com.selderen.module.common.bottom.mapper.BackupBankCardUserMapper
import com.selderen.module.common.bottom.service.BackupBankCardUserService
import org.springframework.beans.factory.annotation.Autowired
import org.springframework.stereotype.Service

/**
 * Backup service with only the inherited base operations.
 */
@Service
class BackupBankCardUserServiceImpl @Autowired constructor(m: BackupBankCardUserMapper) : BaseServiceImpl<BackupBankCardUser>(m), BackupBankCardUserService
