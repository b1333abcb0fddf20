/*
 * Type handler for one UrlResHref that runs SpringBean.fileUploadV2Con.fillF on the value after
 * JsonTypeHandlerImpl reads it and before it is written. The read overloads for a ResultSet column
 * name, a ResultSet index and a CallableStatement index all do the same thing. A null read is
 * returned as null without calling fillF, and every call needs SpringBean to be injected first.
 */
package com.selderen.module.common.mybatis.type

import com.selderen.core.mybatis.JsonTypeHandlerImpl
import com.selderen.module.common.bottom.entity.po.UrlResHref
import com.selderen.module.common.mybatis.SpringBean

import java.sql.CallableStatement
import java.sql.PreparedStatement
import java.sql.ResultSet

import org.apache.ibatis.type.JdbcType

/**
 * Processes a single link through fillF, taken back as a UrlResHref; fillF must return the same
 * UrlResHref object or a subtype, or the cast fails.
 */
open class UrlResHrefTypeHandler: JsonTypeHandlerImpl<UrlResHref>() {

    override fun getNullableResult(rs: ResultSet?, columnName: String?): UrlResHref? {
        val nullableResult = super.getNullableResult(rs, columnName)
        if (nullableResult != null) {
            // The caller gets fillF's result instead of the object that was read.
            return SpringBean.fileUploadV2Con.fillF(nullableResult)
        }
        return null
    }

    override fun getNullableResult(rs: ResultSet?, columnIndex: Int): UrlResHref? {
        val nullableResult = super.getNullableResult(rs, columnIndex)
        if (nullableResult != null) {
            return SpringBean.fileUploadV2Con.fillF(nullableResult)
        }
        return null
    }

    override fun setNonNullParameter(ps: PreparedStatement?, i: Int, parameter: UrlResHref?, jdbcType: JdbcType?) {
        if (parameter != null) {
            // The column is written from fillF's result rather than from the parameter as passed.
            super.setNonNullParameter(ps, i, SpringBean.fileUploadV2Con.fillF(parameter), jdbcType)
        }
    }

    override fun getNullableResult(cs: CallableStatement?, columnIndex: Int): UrlResHref? {
        val nullableResult = super.getNullableResult(cs, columnIndex)
        if (nullableResult != null) {
            return SpringBean.fileUploadV2Con.fillF(nullableResult)
        }
        return null
    }

}
