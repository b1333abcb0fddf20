/*
 * How an image is rendered: shown at once, lazily loaded, or hidden.
 */
package com.selderen.module.common.bottom.entity.enums

import com.selderen.utils.Intro

@Intro("图片显示模式")
enum class ImgDisplayMode(val explain: String) {
    SHOW("显示"),
    LAZY_LOAD("懒加载"),
    HIDE("隐藏"),
    ;

}
