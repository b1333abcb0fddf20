/*
 * MyBatis type handler for an array column stored as JSON. JsonTypeHandlerImpl does the decoding;
 * after that, each of the three read overloads passes the non-null array through
 * SpringBean.fileUploadV2Con.fillF, and callers get what fillF returns. Writing is inherited
 * unchanged.
 */
package com.selderen.module.common.mybatis.type

import com.selderen.core.mybatis.JsonTypeHandlerImpl
import com.selderen.module.common.bottom.entity.po.UrlResources
import com.selderen.module.common.mybatis.SpringBean
import java.sql.CallableStatement
import java.sql.ResultSet

/**
 * Stores an array of UrlResources as a JSON column; fillF runs after every decode.
 */
class ArrayUrlResourcesTypeHandler : JsonTypeHandlerImpl<Array<UrlResources>>() {

    /**
     * The ?.let skips fillF when the decoded value is null, so a null column stays null instead of
     * reaching fillF.
     */
    override fun getNullableResult(rs: ResultSet?, columnName: String?): Array<UrlResources>? =
            super.getNullableResult(rs, columnName)?.let { SpringBean.fileUploadV2Con.fillF(it) }

    override fun getNullableResult(rs: ResultSet?, columnIndex: Int): Array<UrlResources>? =
            super.getNullableResult(rs, columnIndex)?.let { SpringBean.fileUploadV2Con.fillF(it) }

    override fun getNullableResult(cs: CallableStatement?, columnIndex: Int): Array<UrlResources>? =
            super.getNullableResult(cs, columnIndex)?.let { SpringBean.fileUploadV2Con.fillF(it) }
}
