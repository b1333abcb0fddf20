/*
 * Provides the generic BaseServiceImpl operations for Bank records under the BankService
 * interface, and adds no methods of its own.
 */
package com.selderen.module.common.bottom.service.impl

import com.selderen.module.common.bottom.entity.Bank
import com.selderen.module.common.bottom.mapper.BankMapper
import com.selderen.module.common.bottom.service.BankService
import org.springframework.beans.factory.annotation.Autowired
import org.springframework.stereotype.Service

@Service
class BankServiceImpl @Autowired constructor(m: BankMapper) : BaseServiceImpl<Bank>(m), BankService
