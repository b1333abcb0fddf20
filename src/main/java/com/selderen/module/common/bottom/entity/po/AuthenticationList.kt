package com.selderen.module.common.bottom.entity.po

import com.selderen.module.common.bottom.entity.Authentication

/**
 * 认证列表
 */
data class AuthenticationList(

    // 认证列表
    var authentications: List<Authentication> = arrayListOf(),


)
