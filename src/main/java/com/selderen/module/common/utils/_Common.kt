/*
 * Property-copy and distance helpers built on Spring BeanUtils. copyAttr copies matching
 * properties from the receiver onto obj. copyAttrFilterNULL first gathers the names of target
 * fields that already hold non-null values, then copies with those names ignored.
 */
package com.selderen.module.common.utils

import com.selderen.module.common.bottom.entity.po.Geography
import com.selderen.utils.DistanceUtils
import com.selderen.utils.getAllFieldsExtends
import org.springframework.beans.BeanUtils

fun Any.copyAttr(obj: Any) {
    BeanUtils.copyProperties(this, obj)
}

/**
 * 复制属性，目标对象中已有非空值的属性不会被覆盖
 */
fun Any.copyAttrFilterNULL(target: Any) {
    // Fields are matched by name across both class hierarchies. For example, if target.name is "a"
    // and target.age is null, only age is overwritten.
    val allFieldsExtends = getAllFieldsExtends(this::class.java)
    val tAllFields = getAllFieldsExtends(target::class.java)
    var ignoreProperties = arrayOf<String>()
    for (aF in allFieldsExtends) {
        for (tF in tAllFields) {
            tF.isAccessible = true
            if (tF.name == aF.name && tF.get(target) != null) {
                ignoreProperties = ignoreProperties.plus(aF.name)
                break
            }
        }
    }
    BeanUtils.copyProperties(this, target, *ignoreProperties)
}

/**
 * Same latitude-first call as apart.
 */
fun Geography.distance(inner: Geography) = DistanceUtils.getDistance(this.latitude, this.longitude, inner.latitude, inner.longitude)
