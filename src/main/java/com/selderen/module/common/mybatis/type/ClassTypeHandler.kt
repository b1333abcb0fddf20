/*
 * MyBatis handler that maps a Class to a string column. Writes store the name produced by
 * toClassString, and reads load that name back with Class.forName.
 */
package com.selderen.module.common.mybatis.type

import com.selderen.utils.toClassString
import org.apache.ibatis.type.BaseTypeHandler
import org.apache.ibatis.type.JdbcType
import java.sql.CallableStatement
import java.sql.PreparedStatement
import java.sql.ResultSet

/**
 * Stores a Class as its fully qualified name; a null column gives null.
 */
class ClassTypeHandler : BaseTypeHandler<Class<*>>() {

    override fun setNonNullParameter(ps: PreparedStatement, i: Int, parameter: Class<*>, jdbcType: JdbcType?) {
        // BaseTypeHandler handles null parameters itself, so only a real Class reaches this
        // method.
        ps.setString(i, parameter.toClassString())
    }

    /**
     * Class.forName resolves through this class's loader and initialises the class. A stored name
     * that cannot be found throws ClassNotFoundException out of the read instead of returning
     * null.
     */
    override fun getNullableResult(rs: ResultSet, columnName: String?): Class<*>? = rs.getString(columnName)?.let { Class.forName(it) }

    override fun getNullableResult(rs: ResultSet, columnIndex: Int): Class<*>? = rs.getString(columnIndex)?.let { Class.forName(it) }

    override fun getNullableResult(cs: CallableStatement, columnIndex: Int): Class<*>? = cs.getString(columnIndex)?.let { Class.forName(it) }
}
