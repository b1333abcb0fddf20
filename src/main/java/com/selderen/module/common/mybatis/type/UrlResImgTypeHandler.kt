/*
 * MyBatis type handler that stores UrlResImg as JSON through the inherited JsonTypeHandlerImpl.
 * Every non-null value read by column name, column index or callable statement is passed through
 * SpringBean.fileUploadV2Con.fillF before it is returned. Every parameter is passed through fillF
 * before it is serialized. Null columns come back as null without calling fillF.
 */
package com.selderen.module.common.mybatis.type

import com.selderen.core.mybatis.JsonTypeHandlerImpl
import com.selderen.module.common.bottom.entity.po.UrlResImg
import com.selderen.module.common.mybatis.SpringBean
import org.apache.ibatis.type.JdbcType
import java.sql.CallableStatement
import java.sql.PreparedStatement
import java.sql.ResultSet

class UrlResImgTypeHandler: JsonTypeHandlerImpl<UrlResImg>() {

    override fun getNullableResult(rs: ResultSet?, columnName: String?): UrlResImg? {
        return super.getNullableResult(rs, columnName)?.let {
            SpringBean.fileUploadV2Con.fillF(it)
        }
    }

    override fun getNullableResult(rs: ResultSet?, columnIndex: Int): UrlResImg? {
        return super.getNullableResult(rs, columnIndex)?.let {
            SpringBean.fileUploadV2Con.fillF(it)
        }
    }

    override fun setNonNullParameter(ps: PreparedStatement?, i: Int, parameter: UrlResImg?, jdbcType: JdbcType?) {
        // The bound value is what fillF returns, not the parameter as given; if that result is
        // null, nothing is set at index i.
        val filled = parameter?.let {
            SpringBean.fileUploadV2Con.fillF(it)
        }
        if (filled != null) {
            super.setNonNullParameter(ps, i, filled, jdbcType)
        }
    }

    override fun getNullableResult(cs: CallableStatement?, columnIndex: Int): UrlResImg? {
        return super.getNullableResult(cs, columnIndex)?.let {
            SpringBean.fileUploadV2Con.fillF(it)
        }
    }

}
