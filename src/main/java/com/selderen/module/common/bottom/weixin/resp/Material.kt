package com.selderen.module.common.bottom.weixin.resp

/**
 * 上传永久素材的应答
 */
data class Material(var media_id: String? = null, var url: String? = null)
