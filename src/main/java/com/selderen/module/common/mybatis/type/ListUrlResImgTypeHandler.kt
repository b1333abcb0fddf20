package com.selderen.module.common.mybatis.type

import com.selderen.core.mybatis.JsonTypeHandlerImpl
import com.selderen.module.common.bottom.entity.po.UrlResImg
import com.selderen.module.common.mybatis.SpringBean

import java.sql.CallableStatement
import java.sql.PreparedStatement
import java.sql.ResultSet

import org.apache.ibatis.type.JdbcType

/**
 * Passes image lists through the controller's fillF on both read and write.
 */
open class ListUrlResImgTypeHandler: JsonTypeHandlerImpl<List<UrlResImg>>() {

    /**
     * A null column returns null without calling fillF.
     */
    override fun getNullableResult(p0: ResultSet?, p1: String?): List<UrlResImg>? {
        val nullableResult = super.getNullableResult(p0, p1)
        if (nullableResult != null) {
            return SpringBean.fileUploadV2Con.fillF(nullableResult)
        }
        return null
    }

    override fun getNullableResult(p0: ResultSet?, p1: Int): List<UrlResImg>? {
        val nullableResult = super.getNullableResult(p0, p1)
        if (nullableResult != null) {
            return SpringBean.fileUploadV2Con.fillF(nullableResult)
        }
        return null
    }

    /**
     * The list is run through fillF before it is serialized.
     */
    override fun setNonNullParameter(p0: PreparedStatement?, p1: Int, p2: List<UrlResImg>?, p3: JdbcType?) {
        if (p2 != null) {
            super.setNonNullParameter(p0, p1, SpringBean.fileUploadV2Con.fillF(p2), p3)
        }
    }

    override fun getNullableResult(p0: CallableStatement?, p1: Int): List<UrlResImg>? {
        val nullableResult = super.getNullableResult(p0, p1)
        if (nullableResult != null) {
            return SpringBean.fileUploadV2Con.fillF(nullableResult)
        }
        return null
    }

}
