/*
 * Holds a single integer sort value under an Intro label.
 */
package com.selderen.module.common.bottom.entity.po

import com.selderen.utils.Intro

@Intro("主属性")
data class MainAttr(var sort: Int)
