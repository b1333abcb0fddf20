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

    override fun getNullableResult(p0: ResultSet?, p1: String?): UrlResHref? {
        val nullableResult = super.getNullableResult(p0, p1)
        if (nullableResult != null) {
            // A ClassCastException here means fillF returned something other than a UrlResHref.
            return SpringBean.fileUploadV2Con.fillF(nullableResult)
        }
        return null
    }

    override fun getNullableResult(p0: ResultSet?, p1: Int): UrlResHref? {
        val nullableResult = super.getNullableResult(p0, p1)
        if (nullableResult != null) {
            return SpringBean.fileUploadV2Con.fillF(nullableResult)
        }
        return null
    }

    override fun setNonNullParameter(p0: PreparedStatement?, p1: Int, p2: UrlResHref?, p3: JdbcType?) {
        if (p2 != null) {
            // The value written is the fillF result, serialized through the parent handler.
            super.setNonNullParameter(p0, p1, SpringBean.fileUploadV2Con.fillF(p2), p3)
        }
    }

    override fun getNullableResult(p0: CallableStatement?, p1: Int): UrlResHref? {
        val nullableResult = super.getNullableResult(p0, p1)
        if (nullableResult != null) {
            return SpringBean.fileUploadV2Con.fillF(nullableResult)
        }
        return null
    }

}
