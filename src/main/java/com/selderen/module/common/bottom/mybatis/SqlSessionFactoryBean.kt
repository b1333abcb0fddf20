/*
 * Extends the MyBatis-Spring factory bean so each instance starts with the common entity package
 * registered for type aliases.
 */
package com.selderen.module.common.bottom.mybatis

/**
 * 本模块的 SqlSessionFactory，实体别名取自公共实体包
 */
open class SqlSessionFactoryBean : org.mybatis.spring.SqlSessionFactoryBean() {

    init {
        setTypeAliasesPackage(commonTypeAliasesPackage)
    }

    companion object {
        /** 公共实体所在的包 */
        const val commonTypeAliasesPackage = "com.selderen.module.common.bottom.entity"
    }
}
