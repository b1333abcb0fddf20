/*
 * Generic service for any Base entity, extending the shared Mapper with association queries that
 * take the entity class plus parameters as a QueryFieldParamList, a QueryFieldParam list or a
 * QueryField list.
 */
package com.selderen.module.common.bottom.service

import com.selderen.module.common.bottom.entity.Base
import com.selderen.module.common.bottom.entity.po.QueryField
import com.selderen.module.common.bottom.entity.po.QueryFieldParam
import com.selderen.module.common.bottom.entity.po.QueryFieldParamList
import com.selderen.module.common.mybatis.mapper.Mapper

interface BaseService<T : Base> : Mapper<T> {

    fun selectAssociationExample(clazz: Class<T>, param: QueryFieldParamList): List<T>

    fun selectAssociationExample(clazz: Class<T>, param: List<QueryFieldParam>): List<T>

    fun selectAssociationExampleField(clazz: Class<T>, param: List<QueryField>): List<T>

}
