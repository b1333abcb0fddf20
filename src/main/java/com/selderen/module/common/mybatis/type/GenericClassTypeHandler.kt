package com.selderen.module.common.mybatis.type

import com.selderen.module.common.bottom.entity.po.GenericClass

import java.sql.CallableStatement
import java.sql.PreparedStatement
import java.sql.ResultSet

import org.apache.ibatis.type.BaseTypeHandler
import org.apache.ibatis.type.JdbcType

 /**
  * Stores a GenericClass as its toString text and rebuilds it from the column string.
  */
 class GenericClassTypeHandler<T> : BaseTypeHandler<GenericClass<T>>() {

    override fun setNonNullParameter(p0: PreparedStatement?, p1: Int, p2: GenericClass<T>?, p3: JdbcType?) {
        p0!!.setString(p1, p2.toString())
    }

    /**
     * A database null gives null.
     */
    override fun getNullableResult(p0: CallableStatement?, p1: Int): GenericClass<T>? {
        val string = p0!!.getString(p1)
        return string?.let { GenericClass<T>(it) }
    }

    override fun getNullableResult(p0: ResultSet?, p1: String?): GenericClass<T>? {
        val string = p0!!.getString(p1)
        return string?.let { GenericClass<T>(it) }
    }

    override fun getNullableResult(p0: ResultSet?, p1: Int): GenericClass<T>? {
        val string = p0!!.getString(p1)
        return string?.let { GenericClass<T>(it) }
    }

}
