package com.selderen.core.mybatis.mapper;

/**
 * 查询插件层的标记接口
 */
public interface SelectMapper<T> {
}
