/*
 * Type handler for a list of UrlResHref that passes the list through
 * SpringBean.fileUploadV2Con.fillF, both after JsonTypeHandlerImpl reads it and before it is
 * written. The three read overloads, for a ResultSet column name, a ResultSet index and a
 * CallableStatement index, work the same way. A null from the superclass stays null and fillF is
 * skipped.
 */
package com.selderen.module.common.mybatis.type

import com.selderen.core.mybatis.JsonTypeHandlerImpl
import com.selderen.module.common.bottom.entity.po.UrlResHref
import com.selderen.module.common.mybatis.SpringBean

import java.sql.CallableStatement
import java.sql.PreparedStatement
import java.sql.ResultSet

import org.apache.ibatis.type.JdbcType

open class ListUrlResHrefTypeHandler: JsonTypeHandlerImpl<List<UrlResHref>>() {

    override fun getNullableResult(rs: ResultSet?, columnName: String?): List<UrlResHref>? {
        val nullableResult = super.getNullableResult(rs, columnName)
        if (nullableResult != null) {
            // What fillF returns replaces the list that was read.
            return SpringBean.fileUploadV2Con.fillF(nullableResult)
        }
        return null
    }

    override fun getNullableResult(rs: ResultSet?, columnIndex: Int): List<UrlResHref>? {
        val nullableResult = super.getNullableResult(rs, columnIndex)
        if (nullableResult != null) {
            return SpringBean.fileUploadV2Con.fillF(nullableResult)
        }
        return null
    }

    override fun setNonNullParameter(ps: PreparedStatement?, i: Int, parameter: List<UrlResHref>?, jdbcType: JdbcType?) {
        if (parameter != null) {
            // The column gets fillF's result, not the original list; SpringBean must already be
            // injected, or the lateinit access throws.
            super.setNonNullParameter(ps, i, SpringBean.fileUploadV2Con.fillF(parameter), jdbcType)
        }
    }

    override fun getNullableResult(cs: CallableStatement?, columnIndex: Int): List<UrlResHref>? {
        val nullableResult = super.getNullableResult(cs, columnIndex)
        if (nullableResult != null) {
            return SpringBean.fileUploadV2Con.fillF(nullableResult)
        }
        return null
    }

}
