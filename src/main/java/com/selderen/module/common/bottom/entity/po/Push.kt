/*
 * Describes a push message by source, title, content and a payload of any type TR.
 */
package com.selderen.module.common.bottom.entity.po

import com.selderen.module.common.bottom.entity.Base
import com.selderen.module.common.bottom.entity.enums.PushSource

data class Push<TR>(
    var source: PushSource? = null,
    var title: String? = null,
    var transparent: TR? = null,
    var content: String? = null
) : Base() {
    companion object {
        /**
         * Builds a push from a source, using its explain text as the title; the payload and
         * content stay null.
         */
        fun <TR> defInstance(source: PushSource, tr: Class<TR>?): Push<TR> =
            Push<TR>(source).apply { title = source.explain }
    }
}
