/*
 * MyBatis type handler for UrlResources columns, kept as JSON by JsonTypeHandlerImpl. Each
 * non-null object read from a ResultSet or CallableStatement is handed to
 * SpringBean.fileUploadV2Con.fillF, and its result is returned. Outgoing parameters go through the
 * same call first, so reads and writes share one processing step. A null column skips fillF.
 */
package com.selderen.module.common.mybatis.type

import com.selderen.core.mybatis.JsonTypeHandlerImpl
import com.selderen.module.common.bottom.entity.po.UrlResources
import com.selderen.module.common.mybatis.SpringBean
import org.apache.ibatis.type.JdbcType
import java.sql.CallableStatement
import java.sql.PreparedStatement
import java.sql.ResultSet

class UrlResourcesTypeHandler: JsonTypeHandlerImpl<UrlResources>() {

    override fun getNullableResult(rs: ResultSet?, columnName: String?): UrlResources? {
        return super.getNullableResult(rs, columnName)?.let {
            SpringBean.fileUploadV2Con.fillF(it)
        }
    }

    override fun getNullableResult(rs: ResultSet?, columnIndex: Int): UrlResources? {
        return super.getNullableResult(rs, columnIndex)?.let {
            SpringBean.fileUploadV2Con.fillF(it)
        }
    }

    override fun setNonNullParameter(ps: PreparedStatement?, i: Int, parameter: UrlResources?, jdbcType: JdbcType?) {
        val filled = parameter?.let {
            SpringBean.fileUploadV2Con.fillF(it)
        }
        // A null result from fillF leaves parameter i unset instead of calling the superclass.
        if (filled != null) {
            super.setNonNullParameter(ps, i, filled, jdbcType)
        }
    }

    override fun getNullableResult(cs: CallableStatement?, columnIndex: Int): UrlResources? {
        return super.getNullableResult(cs, columnIndex)?.let {

            SpringBean.fileUploadV2Con.fillF(it)
        }
    }

}
