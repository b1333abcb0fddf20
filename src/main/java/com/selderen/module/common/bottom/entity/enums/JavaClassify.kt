/*
 * Tells whether a class is an entity (DOMAIN) or a service (SERVICE).
 */
package com.selderen.module.common.bottom.entity.enums

import com.selderen.utils.Intro

@Intro("字节码类别")
enum class JavaClassify(val explain: String) {
    DOMAIN("实体类"),
    SERVICE("服务"),
    ;

}
