package com.selderen.module.common.bottom.entity.po

import com.selderen.module.common.bottom.entity.Bank
import com.selderen.module.common.bottom.entity.enums.CardType
import com.selderen.module.common.fulapay.result.BankCard

/**
 * 银行信息
 */
data class BankInfo(

    // 绑定的银行信息
    var bank:Bank ?= null,

    // 第三方返回的银行信息
    var card:BankCard,

    // 类型
    var type: CardType ?= null,

)
