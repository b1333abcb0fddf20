package com.selderen.module.common.bottom.service

import com.selderen.module.common.bottom.mapper.AdminImgContrastMapper

/**
 * 图片服务
 * 继承与图片映射接口
 */
interface AdminImgContrastService: AdminImgContrastMapper
