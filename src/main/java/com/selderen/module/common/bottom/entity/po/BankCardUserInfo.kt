package com.selderen.module.common.bottom.entity.po

import com.selderen.module.common.bottom.entity.Bank
import com.selderen.module.common.bottom.entity.BankCardUser

/**
 * 银行卡绑定除信息
 *
 */
data class BankCardUserInfo(

    // 绑定信息
    var bind: BankCardUser,

    // 银行信息
    var bank: Bank,

)
