package com.selderen.module.common.bottom.mapper

import com.selderen.module.common.bottom.entity.Bank
import com.selderen.module.common.mybatis.mapper.Mapper

/**
 * 银行
 */
interface BankMapper: Mapper<Bank>
