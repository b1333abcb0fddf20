package com.selderen.module.common.bottom

import com.selderen.module.common.springmvc.bind.DateEditor
import com.selderen.module.common.springmvc.bind.DateFormatter
import com.selderen.module.common.springmvc.bind.GenericClassPropertyEditor

/**
 *描述 web的工具类
 */
object WebUtils {
    /**日期绑定器*/
    val dateEdit = DateEditor()
    /**泛型转换器*/
    var generic = GenericClassPropertyEditor()
    /**日期格式化器*/
    var dateFormat = DateFormatter()
}
