/*
 * Reads credit card certification records and finds the one bound to a given card.
 */
package com.selderen.module.common.bottom.service.impl

import com.selderen.module.common.bottom.entity.CreditCardCertification
import com.selderen.module.common.bottom.mapper.CreditCardCertificationMapper
import com.selderen.module.common.bottom.service.CreditCardCertificationService
import org.springframework.beans.factory.annotation.Autowired
import org.springframework.stereotype.Service

@Service
class CreditCardCertificationServiceImpl @Autowired constructor(internal var mapper: CreditCardCertificationMapper) : BaseServiceImpl<CreditCardCertification>(mapper), CreditCardCertificationService {


    /**
     * Builds a probe record whose card field holds bankId, and returns the single matching record,
     * or null when none matches.
     */
    override fun bankBind(bankId: Long): CreditCardCertification? {
        val creditCardCertification = CreditCardCertification()
        creditCardCertification.card = bankId
        return selectOne(creditCardCertification)
    }

}
