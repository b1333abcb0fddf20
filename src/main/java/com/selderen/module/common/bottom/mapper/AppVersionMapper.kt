package com.selderen.module.common.bottom.mapper

import com.selderen.module.common.bottom.entity.AppVersion
import com.selderen.module.common.mybatis.mapper.Mapper

/**
 * app版本记录
 */
interface AppVersionMapper:Mapper<AppVersion>
{
}
