package com.selderen.module.common.bottom.mapper

import com.selderen.module.common.bottom.entity.CreditCardCertification
import com.selderen.module.common.mybatis.mapper.Mapper

/**
 * 信用卡客户认证表
 */
interface CreditCardCertificationMapper:Mapper<CreditCardCertification>
