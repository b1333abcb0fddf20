package com.selderen.module.common.bottom.mapper;

import com.selderen.module.common.bottom.entity.Token;
import com.selderen.module.common.mybatis.mapper.Mapper;

/**
 * 用户缓存表(token)的Mapper文件
 */
public interface TokenMapper extends Mapper<Token>{

}
