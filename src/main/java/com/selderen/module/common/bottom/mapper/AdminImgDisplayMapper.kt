package com.selderen.module.common.bottom.mapper

import com.selderen.module.common.bottom.entity.AdminImgDisplay
import com.selderen.module.common.mybatis.mapper.Mapper

/**
 * 图片展示
 */
interface AdminImgDisplayMapper:Mapper<AdminImgDisplay>
