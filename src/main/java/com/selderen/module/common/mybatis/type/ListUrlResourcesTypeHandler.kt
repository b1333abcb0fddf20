/*
 * Type handler for a list of UrlResources where SpringBean.fileUploadV2Con.fillF processes the
 * list on each read and on each write, around JsonTypeHandlerImpl's own handling. The three read
 * overloads differ only in where the column comes from: a ResultSet name, a ResultSet index or a
 * CallableStatement index. A null from the superclass is returned as null and fillF is not called.
 */
package com.selderen.module.common.mybatis.type

import com.selderen.core.mybatis.JsonTypeHandlerImpl
import com.selderen.module.common.bottom.entity.po.UrlResources
import com.selderen.module.common.mybatis.SpringBean

import java.sql.CallableStatement
import java.sql.PreparedStatement
import java.sql.ResultSet

import org.apache.ibatis.type.JdbcType

open class ListUrlResourcesTypeHandler: JsonTypeHandlerImpl<List<UrlResources>>() {

    override fun getNullableResult(rs: ResultSet?, columnName: String?): List<UrlResources>? {
        val nullableResult = super.getNullableResult(rs, columnName)
        if (nullableResult != null) {
            // The list returned is fillF's output, not the one read from the column.
            return SpringBean.fileUploadV2Con.fillF(nullableResult)
        }
        return null
    }

    override fun getNullableResult(rs: ResultSet?, columnIndex: Int): List<UrlResources>? {
        val nullableResult = super.getNullableResult(rs, columnIndex)
        if (nullableResult != null) {
            return SpringBean.fileUploadV2Con.fillF(nullableResult)
        }
        return null
    }

    override fun setNonNullParameter(ps: PreparedStatement?, i: Int, parameter: List<UrlResources>?, jdbcType: JdbcType?) {
        if (parameter != null) {
            // fillF's output is what gets stored; the controller in SpringBean must be injected
            // before the first write.
            super.setNonNullParameter(ps, i, SpringBean.fileUploadV2Con.fillF(parameter), jdbcType)
        }
    }

    override fun getNullableResult(cs: CallableStatement?, columnIndex: Int): List<UrlResources>? {
        val nullableResult = super.getNullableResult(cs, columnIndex)
        if (nullableResult != null) {
            return SpringBean.fileUploadV2Con.fillF(nullableResult)
        }
        return null
    }
}
