package com.selderen.module.common.bottom.entity

import com.selderen.module.common.bottom.entity.po.UrlResImg
import com.selderen.module.common.mybatis.MainField
import com.selderen.utils.Intro

/**
 * 银行对应的Logo
 */
@Intro("银行")
data class Bank(

        @MainField
        @Intro("银行名称")
        var name: String? = null,
        @Intro("小LOGO")
        var miniLogo: UrlResImg? = null,
        @Intro("普通LOGO")
        var logo: UrlResImg? = null,
        @Intro("完整LOGO-带文字")
        var compileLogo: UrlResImg? = null,
        @Intro("卡片颜色")
        var color: String? = null
) : Base()
