/*
 * Pairs a credit card certification record with its bank card user; both are required.
 */
package com.selderen.module.common.bottom.entity.po

import com.selderen.module.common.bottom.entity.BankCardUser
import com.selderen.module.common.bottom.entity.CreditCardCertification

data class CreditCardCertificationInfo(
    var po: CreditCardCertification,
    var bank: BankCardUser
)
