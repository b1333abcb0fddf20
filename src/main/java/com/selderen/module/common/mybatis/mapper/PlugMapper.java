/*
 * Gathers the tk.mybatis generic mapper, list insert, generated-key insert, the project select
 * mapper and association-table queries into one base type. Implementations must also supply an
 * Example factory and a Spring BeanFactory, which Mapper's ordering presets and other helpers can
 * build on.
 */
package com.selderen.module.common.mybatis.mapper;

import com.selderen.core.mybatis.mapper.SelectMapper;
import com.selderen.module.common.mybatis.extend.AssociationTableQueryMapper;

import org.springframework.beans.factory.BeanFactory;

import tk.mybatis.mapper.common.special.InsertListMapper;
import tk.mybatis.mapper.common.special.InsertUseGeneratedKeysMapper;
import tk.mybatis.mapper.entity.Example;

/**
 * 关联查询的插件基础层
 * 
 * base get template
 */
public interface PlugMapper<T> extends tk.mybatis.mapper.common.Mapper<T>, InsertListMapper<T>, InsertUseGeneratedKeysMapper<T>, SelectMapper<T>, AssociationTableQueryMapper<T> {
	
	Example getExample();

	BeanFactory beanFactory();

}
