/*
 * Base for data-access classes that pass each Mapper call straight to the mapper field, which a
 * subclass must assign before any call. It also exposes the container's BeanFactory and adds a
 * lookup by one property.
 */
package com.selderen.module.common.bottom.service.impl;

import com.selderen.module.common.mybatis.mapper.Mapper;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.factory.annotation.Autowired;

import tk.mybatis.mapper.entity.Example;

/**
 * 通用数据层：把Mapper的方法交给给定的mapper执行
 */
public abstract class BaseMapperImpl<T> implements Mapper<T> {

    protected final Logger log = LoggerFactory.getLogger(getClass());

    protected Mapper<T> mapper;

    @Autowired
    private BeanFactory beanFactory;

    @Override
    public BeanFactory beanFactory() {
        return beanFactory;
    }

    /**
     * 按实体某个属性的值查询第一条，没有时为null
     */
    public T selectByField(T record, String field, Class<T> recordClass) {
        // recordClass is passed because T is erased at runtime, and the Example needs the entity
        // class to resolve the property name to a column.
        Example example = new Example(recordClass);
        example.createCriteria().andEqualTo(field, new BeanWrapperImpl(record).getPropertyValue(field));
        List<T> list = mapper.selectByExample(example);
        // When several rows match, the result is whichever row the database lists first, since no
        // order is set.
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public int delete(T record) {
        return mapper.delete(record);
    }

    @Override
    public int save(T record) {
        return mapper.save(record);
    }

    @Override
    public boolean existsWithPrimaryKey(Object key) {
        return mapper.existsWithPrimaryKey(key);
    }

    @Override
    public T selectOneByExample(Object example) {
        return mapper.selectOneByExample(example);
    }
}
