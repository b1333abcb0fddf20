/*
 * Bank branch service adding nothing beyond BankBranchMapper's declared operations.
 */
package com.selderen.module.common.bottom.service

import com.selderen.module.common.bottom.mapper.BankBranchMapper

interface BankBranchService : BankBranchMapper {

}
