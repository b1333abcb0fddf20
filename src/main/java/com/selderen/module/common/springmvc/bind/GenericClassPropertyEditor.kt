package com.selderen.module.common.springmvc.bind

import com.selderen.module.common.bottom.entity.po.GenericClass
import org.springframework.format.Formatter
import java.util.Locale

/**
 * Formatter, not PropertyEditor: a request string becomes a GenericClass built from that text.
 */
class GenericClassPropertyEditor: Formatter<GenericClass<*>> {
    override fun print(p0: GenericClass<*>?, p1: Locale?): String {
        return p0.toString()
    }

    /**
     * A null input gives null instead of a GenericClass.
     */
    override fun parse(p0: String?, p1: Locale?): GenericClass<*>? {
        return p0?.let { GenericClass<Any>(it) }
    }
}
