/*
 * Mapper mixin whose select SQL comes from AssociationTableQueryMapperProvider; "dynamicSQL" makes
 * the mapper library build the statement per entity.
 */
package com.selderen.module.common.mybatis.extend

import com.selderen.module.common.mybatis.extend.impl.AssociationTableQueryMapperProvider

import org.apache.ibatis.annotations.SelectProvider

import tk.mybatis.mapper.entity.Example

interface AssociationTableQueryMapper<T> {

    @SelectProvider(type = AssociationTableQueryMapperProvider::class, method = "dynamicSQL")
    fun selectAssociationExample(example: Example): List<T>
}
