/*
 * Describes an order-reminder message template whose three TemplateData fields map through
 * @FieldAs onto keyword1 to keyword3, alongside the title and remark inherited from PucTemplate.
 * @Template carries the template identifier, and each field has its own preset colour.
 */
package com.selderen.module.common.bottom.wechat.template

import com.selderen.module.common.bottom.wechat.format
import com.selderen.module.common.bottom.wechat.annotation.FieldAs
import com.selderen.module.common.bottom.wechat.annotation.Template
import com.selderen.module.common.bottom.weixin.TemplateData
import com.selderen.utils.Intro

import java.util.Date

/**
 * The date field defaults to the moment of construction, formatted by the format extension, while
 * the order number and price are given only a colour here.
 */
@Template(name = "ONH_V23-JRFxkDuyv2qUdtM-ZdG03OgJnCTxewqLPbw")
@Intro("订单提醒")
data class OrderRemind (
        /**
         * {{keyword1.DATA}}
         */
        @Intro("订单号")
        @FieldAs(name="keyword1")
        var orderNumber: TemplateData = TemplateData(color = "#002BAC"),

        /**
         * {{keyword2.DATA}}
         */
        @Intro("订单金额")
        @FieldAs(name = "keyword2")
        var orderPrice: TemplateData = TemplateData(color = "#CC0000"),

        /**
         * {{keyword3.DATA}}
         */
        @Intro("订单时间")
        @FieldAs(name = "keyword3")
        var date: TemplateData = TemplateData(Date().format(), "#9900FF")

): PucTemplate()
