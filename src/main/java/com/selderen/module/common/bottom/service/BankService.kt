/*
 * Bank service adding nothing beyond BankMapper's declared operations.
 */
package com.selderen.module.common.bottom.service

import com.selderen.module.common.bottom.mapper.BankMapper

interface BankService : BankMapper {

}
