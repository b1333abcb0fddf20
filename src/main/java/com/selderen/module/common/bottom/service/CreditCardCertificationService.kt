/*
 * Certification service over its mapper; bankBindTo reduces the nullable bankBind result to a
 * boolean.
 */
package com.selderen.module.common.bottom.service

import com.selderen.module.common.bottom.entity.CreditCardCertification
import com.selderen.module.common.bottom.mapper.CreditCardCertificationMapper

interface CreditCardCertificationService : CreditCardCertificationMapper {

    fun bankBind(bankId: Long): CreditCardCertification?

    fun bankBindTo(bankId: Long): Boolean {
        // True exactly when bankBind returns a non-null certification.
        return bankBind(bankId) != null
    }

}
