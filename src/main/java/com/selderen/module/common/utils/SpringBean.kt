package com.selderen.module.common.utils

import com.selderen.utils.firstLowercase
import org.springframework.beans.factory.BeanFactory

/**
 * 按 "类名首字母小写 + lastName" 的 bean 名称获取 bean
 */
fun <T> BeanFactory.getBeanLastName(t: Class<T>, lastName: String): T {
    return this.getBean("${t.simpleName.firstLowercase()}$lastName", t)
}
