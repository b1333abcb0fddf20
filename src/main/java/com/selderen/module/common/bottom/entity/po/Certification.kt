/*
 * Holds a user's certification status and remarks on top of Base; the record counts as usable only
 * when the status is AUDITED.
 */
package com.selderen.module.common.bottom.entity.po

import com.selderen.core.json.FailException
import com.selderen.module.common.bottom.entity.Base
import com.selderen.module.common.bottom.entity.enums.IdentityStatus
import com.selderen.utils.Intro

/**
 * 认证信息定义类
 */
open class Certification(
    @Intro("用户主键")
    var userId: Long? = null,
    @Intro("认证状态")
    var status: IdentityStatus? = null,
    @Intro("备注")
    var remarks: String? = null
) : Base() {
    /**
     * 认证信息是否可用
     */
    fun available() = status == IdentityStatus.AUDITED

    /**
     * Throws FailException naming the status explanation ("null" if the status is unset) unless
     * available() holds.
     */
    fun availableCheck() {
        if (!available())
            throw FailException("认证状态信息不可用: ${status?.explain}")
    }
}
