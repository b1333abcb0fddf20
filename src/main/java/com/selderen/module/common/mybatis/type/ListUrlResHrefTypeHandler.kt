package com.selderen.module.common.mybatis.type

import com.selderen.core.mybatis.JsonTypeHandlerImpl
import com.selderen.module.common.bottom.entity.po.UrlResHref
import com.selderen.module.common.mybatis.SpringBean

import java.sql.CallableStatement
import java.sql.PreparedStatement
import java.sql.ResultSet

import org.apache.ibatis.type.JdbcType

/**
 * Passes lists through the controller's fillF on both read and write, so stored and returned
 * entries are both processed by it.
 */
open class ListUrlResHrefTypeHandler: JsonTypeHandlerImpl<List<UrlResHref>>() {

    /**
     * A null column stays null and is not passed to fillF.
     */
    override fun getNullableResult(p0: ResultSet?, p1: String?): List<UrlResHref>? {
        val nullableResult = super.getNullableResult(p0, p1)
        if (nullableResult != null) {
            return SpringBean.fileUploadV2Con.fillF(nullableResult)
        }
        return null
    }

    override fun getNullableResult(p0: ResultSet?, p1: Int): List<UrlResHref>? {
        val nullableResult = super.getNullableResult(p0, p1)
        if (nullableResult != null) {
            return SpringBean.fileUploadV2Con.fillF(nullableResult)
        }
        return null
    }

    /**
     * fillF runs before serialization, so its changes reach the database.
     */
    override fun setNonNullParameter(p0: PreparedStatement?, p1: Int, p2: List<UrlResHref>?, p3: JdbcType?) {
        if (p2 != null) {
            super.setNonNullParameter(p0, p1, SpringBean.fileUploadV2Con.fillF(p2), p3)
        }
    }

    override fun getNullableResult(p0: CallableStatement?, p1: Int): List<UrlResHref>? {
        val nullableResult = super.getNullableResult(p0, p1)
        if (nullableResult != null) {
            return SpringBean.fileUploadV2Con.fillF(nullableResult)
        }
        return null
    }

}
