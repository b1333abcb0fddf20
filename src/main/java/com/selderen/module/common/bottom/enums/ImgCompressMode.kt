/*
 * Image compression modes; ORIGINAL leaves both size and baseSize null.
 */
package com.selderen.module.common.bottom.enums

enum class ImgCompressMode(val desc:String,val size:Int? = null,val baseSize:Float? = null) {
    MINIMUM("压缩最小模式",40,0.7F),
    PREVIEW("预览模式",120,0.8F),
    ORIGINAL("原图")
}
