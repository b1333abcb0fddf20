/*
 * Sets up each Spring MVC data binder before request values are bound. Nested paths and
 * collections grow on their own, up to the default limit. The shared Date editor and the two
 * formatters held in WebUtils are registered on it.
 */
package com.selderen.module.common.bottom

import org.springframework.format.Formatter
import org.springframework.validation.DataBinder
import org.springframework.web.bind.WebDataBinder
import org.springframework.web.bind.support.WebBindingInitializer
import java.beans.PropertyEditor
import java.util.Date

/**自定义初始化类*/
class BaseWebBindingInitializer : WebBindingInitializer {
    override fun initBinder(binder: WebDataBinder?) {
        // A null binder is skipped: nothing is configured and no error is raised.
        binder?.run {
            //数据绑定集合最大个数
            autoGrowCollectionLimit = DataBinder.DEFAULT_AUTO_GROW_COLLECTION_LIMIT
            //自动增长嵌套路径
            isAutoGrowNestedPaths = true
            //指定Date类型绑定器
            registerCustomEditor(Date::class.java, WebUtils.dateEdit)
            //指定泛型转换器
            addCustomFormatter(WebUtils.generic)
            //指定日期转换器
            addCustomFormatter(WebUtils.dateFormat)
        }
    }
}
