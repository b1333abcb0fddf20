package com.selderen.module.common.bottom.entity.po

import com.selderen.module.common.bottom.entity.Base
import com.selderen.module.common.mybatis.Classify
import com.selderen.utils.Intro

/**
 * 表格图片处理
 */
@Intro("表格图片处理")
open class AdminImgTable constructor(

    @Intro("模块目标表")
    @Classify
    var tableName: Class<*>?= null,

) : Base() {



}
