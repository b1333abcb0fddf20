package com.selderen.module.common.fulapay.param

/**
 * 银行卡基础信息 接口请求参数
 */
data class BankCard(

        /**
         * 银行卡号
         */
        var cardNo: String) : Param()
