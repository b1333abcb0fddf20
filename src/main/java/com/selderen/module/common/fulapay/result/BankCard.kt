package com.selderen.module.common.fulapay.result

/**
 * 银行卡基础信息 返回结果
 */
data class BankCard(

        /**
         * 归属银行名称
         */
        var bankName: String? = null,
        /**
         * 卡名称
         */
        var cardName: String? = null,
        /**
         * 卡种类
         */
        var cardType: String? = null)
