package com.selderen.module.common.bottom.mapper

import com.selderen.module.common.bottom.entity.AdminImgContrast
import com.selderen.module.common.mybatis.mapper.Mapper

/**
 * 图片对比
 */
interface AdminImgContrastMapper:Mapper<AdminImgContrast>
