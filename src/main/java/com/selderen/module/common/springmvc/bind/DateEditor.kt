/*
 * Spring property editor that turns request date text into a Date through parseDate, so blank text
 * becomes null.
 */
package com.selderen.module.common.springmvc.bind

import java.beans.PropertyEditorSupport

/**
 * 请求中的日期文本转为Date：空文本为null
 */
class DateEditor : PropertyEditorSupport() {
    override fun setAsText(text: String?) {
        value = parseDate(text)
    }
}
