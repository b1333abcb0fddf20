/*
 * Stores a GenericClass as its toString() text and reads a column back by passing the string to
 * the GenericClass constructor. A round trip holds only if that constructor accepts what toString
 * produces.
 */
package com.selderen.module.common.mybatis.type

import com.selderen.module.common.bottom.entity.po.GenericClass

import java.sql.CallableStatement
import java.sql.PreparedStatement
import java.sql.ResultSet

import org.apache.ibatis.type.BaseTypeHandler
import org.apache.ibatis.type.JdbcType

 class GenericClassTypeHandler<T> : BaseTypeHandler<GenericClass<T>>() {

    override fun setNonNullParameter(ps: PreparedStatement?, i: Int, parameter: GenericClass<T>?, jdbcType: JdbcType?) {
        // BaseTypeHandler calls this only for non-null parameters and writes SQL NULL itself
        // otherwise.
        ps!!.setString(i, parameter.toString())
    }

    /**
     * A database null gives null.
     */
    override fun getNullableResult(cs: CallableStatement?, columnIndex: Int): GenericClass<T>? {
        val string = cs!!.getString(columnIndex)
        return string?.let { GenericClass<T>(it) }
    }

    /**
     * Same read as the index overloads, but by column name.
     */
    override fun getNullableResult(rs: ResultSet?, columnName: String?): GenericClass<T>? {
        val string = rs!!.getString(columnName)
        return string?.let { GenericClass<T>(it) }
    }

    override fun getNullableResult(rs: ResultSet?, columnIndex: Int): GenericClass<T>? {
        val string = rs!!.getString(columnIndex)
        return string?.let { GenericClass<T>(it) }
    }

}
