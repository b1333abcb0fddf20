package com.selderen.module.common.fulapay.result

/**
 * 支持银行支行查询 接口返回结果
 */
data class BranchBank(

        /**
         * 城市名称
         */
        var cityName: String? = null,
        /**
         * 开户行 (拼音)code
         */
        var bank: String? = null,
        /**
         * 支行联行号
         */
        var bankNumber: String? = null,
        /**
         * 支行地址
         */
        var address: String? = null,
        /**
         * 开户行 名称
         */
        var bankName: String? = null,
        /**
         * 省份名称
         */
        var provinceName: String? = null)
