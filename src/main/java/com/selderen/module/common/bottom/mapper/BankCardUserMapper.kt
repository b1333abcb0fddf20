package com.selderen.module.common.bottom.mapper

import com.selderen.module.common.bottom.entity.BankCardUser
import com.selderen.module.common.mybatis.mapper.Mapper

/**
 * 银行卡和用户关系
 */
interface BankCardUserMapper:Mapper<BankCardUser>
