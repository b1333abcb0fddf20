package com.selderen.module.common.bottom.service

import com.selderen.module.common.bottom.mapper.BackupBankCardUserMapper

/**
 * Adds no methods of its own; every operation comes from BackupBankCardUserMapper.
 */
interface BackupBankCardUserService : BackupBankCardUserMapper
