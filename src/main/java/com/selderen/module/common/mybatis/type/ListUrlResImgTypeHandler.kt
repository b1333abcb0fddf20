/*
 * Type handler for a list of UrlResImg that runs SpringBean.fileUploadV2Con.fillF on the list
 * after JsonTypeHandlerImpl reads it and again before it is written. The read overloads for a
 * ResultSet column name, a ResultSet index and a CallableStatement index all share this logic. A
 * null read stays null without calling fillF.
 */
package com.selderen.module.common.mybatis.type

import com.selderen.core.mybatis.JsonTypeHandlerImpl
import com.selderen.module.common.bottom.entity.po.UrlResImg
import com.selderen.module.common.mybatis.SpringBean

import java.sql.CallableStatement
import java.sql.PreparedStatement
import java.sql.ResultSet

import org.apache.ibatis.type.JdbcType

open class ListUrlResImgTypeHandler: JsonTypeHandlerImpl<List<UrlResImg>>() {

    override fun getNullableResult(rs: ResultSet?, columnName: String?): List<UrlResImg>? {
        val nullableResult = super.getNullableResult(rs, columnName)
        if (nullableResult != null) {
            // The caller receives fillF's result in place of the list that was read.
            return SpringBean.fileUploadV2Con.fillF(nullableResult)
        }
        return null
    }

    override fun getNullableResult(rs: ResultSet?, columnIndex: Int): List<UrlResImg>? {
        val nullableResult = super.getNullableResult(rs, columnIndex)
        if (nullableResult != null) {
            return SpringBean.fileUploadV2Con.fillF(nullableResult)
        }
        return null
    }

    override fun setNonNullParameter(ps: PreparedStatement?, i: Int, parameter: List<UrlResImg>?, jdbcType: JdbcType?) {
        if (parameter != null) {
            // The value written is what fillF returns; this fails if SpringBean has not been
            // injected yet.
            super.setNonNullParameter(ps, i, SpringBean.fileUploadV2Con.fillF(parameter), jdbcType)
        }
    }

    override fun getNullableResult(cs: CallableStatement?, columnIndex: Int): List<UrlResImg>? {
        val nullableResult = super.getNullableResult(cs, columnIndex)
        if (nullableResult != null) {
            return SpringBean.fileUploadV2Con.fillF(nullableResult)
        }
        return null
    }

}
