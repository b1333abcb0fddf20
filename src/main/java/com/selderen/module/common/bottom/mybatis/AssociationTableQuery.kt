/*
 * Holds a main entity class with the two association trees it joins.
 */
package com.selderen.module.common.bottom.mybatis

data class AssociationTableQuery<T> (

    /**主表类*/
    var main:Class<T>,

    /**查询关联表, 仅可能为一个主表关联一个子表*/
    var to:AssociationTable,

    /**被关联表*/
    var from:AssociationTable

){}
