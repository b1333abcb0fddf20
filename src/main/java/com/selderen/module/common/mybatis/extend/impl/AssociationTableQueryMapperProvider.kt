/*
 * Builds the SQL for selectAssociationExample in a fixed order: the entity's columns prefixed by
 * its table name, the FROM clause, join SQL from the global service when there is one, then the
 * Example's where clause. The mapper library calls this method, matched by the mapper method's
 * name, with the MappedStatement.
 */
package com.selderen.module.common.mybatis.extend.impl

import com.selderen.module.common.bottom.GlobalServiceUtil
import com.selderen.module.common.bottom.entity.Base
import com.selderen.module.common.bottom.mybatis.AssociationTableQuery
import com.selderen.module.common.bottom.mybatis.MultiTableQueryUtils
import com.selderen.module.common.bottom.service.GlobalService

import org.apache.ibatis.mapping.MappedStatement

import tk.mybatis.mapper.mapperhelper.MapperHelper
import tk.mybatis.mapper.mapperhelper.MapperTemplate
import tk.mybatis.mapper.mapperhelper.SqlHelper

@Suppress("UNCHECKED_CAST")
/**
 * 扩展多表查询 mapper provider
 */
open class AssociationTableQueryMapperProvider(mapperClass: Class<*>, mapperHelper: MapperHelper) : MapperTemplate(mapperClass, mapperHelper) {

    open fun selectAssociationExample(ms: MappedStatement): String? {
        val entityClass = getEntityClass(ms)
        // Example: columns "id,name" on table t give "SELECT t.id,t.name ".
        val sql = StringBuilder()
        // Columns are named with the main table, since joined tables have columns of the same names.
        sql.append("SELECT ${SqlHelper.getAllColumns(entityClass).split(",").joinToString(",") { "${tableName(entityClass)}.$it" }} ")
        sql.append(SqlHelper.fromTable(entityClass, tableName(entityClass)))
        //GLOBAL_SERVICE
        val globalService: GlobalService? = GlobalServiceUtil.getGlobalService()
        if (globalService != null) {
            val entityLinks: AssociationTableQuery<Base> = globalService.parseTableQuery(entityClass as Class<Base>)
            sql.append(MultiTableQueryUtils.generateBaseSQL(entityLinks))
        }
        //exampleWhere
        sql.append(SqlHelper.exampleWhereClause())

        return sql.toString()
    }
}
