package com.selderen.module.common.fulapay.param

/**
 * 支持银行支行查询 接口请求参数
 */
data class BankBranch(

        /**
         * 省名字，例如 北京市，广东省， 此字段必传
         */
        var provinceName: String,
        /**
         * 城市名字，例如: 北京市，深圳市, 可为空
         */
        var cityName: String? = null,
        /**
         * 开户行名字
         */
        var bankName: String) : Param()
