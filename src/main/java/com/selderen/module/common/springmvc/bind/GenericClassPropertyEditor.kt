/*
 * Spring Formatter between text and GenericClass: parse wraps any non-null string in a new
 * GenericClass, and print returns toString, giving "null" for null.
 */
package com.selderen.module.common.springmvc.bind

import com.selderen.module.common.bottom.entity.po.GenericClass
import org.springframework.format.Formatter
import java.util.Locale

class GenericClassPropertyEditor: Formatter<GenericClass<*>> {
    override fun print(genericClass: GenericClass<*>?, locale: Locale?): String {
        return genericClass.toString()
    }

    override fun parse(text: String?, locale: Locale?): GenericClass<*>? {
        return text?.let { GenericClass<Any>(it) }
    }
}
