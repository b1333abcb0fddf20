/*
 * Classifies parsed resource files as images or anything else, each with a display label.
 */
package com.selderen.module.common.bottom.entity.enums

import com.selderen.utils.Intro

@Intro("解析文件类型")
enum class ResFileType (var explain: String){

    IMG("图片"),
    OTHER("其他");



}
