/*
 * Tree of joined tables: each node lists classes and nested child nodes.
 */
package com.selderen.module.common.bottom.mybatis

data class AssociationTable(
    /**可能有多个表的情况，比如车辆绑定表，查询车辆就会有两个表*/
    var table:List<Class<*>> = emptyList(),
    /**子级关联表，一般为绑定表*/
    var children:List<AssociationTable> = emptyList()
){
}
