package com.selderen.module.common.bottom.service.impl

import com.selderen.module.common.bottom.service.GlobalService
import com.selderen.module.common.bottom.service.TemporaryIdentityService
import com.selderen.module.common.bottom.service.UserWeChatService
import org.springframework.stereotype.Service

/**
 * All behaviour comes from TemporaryIdentityService defaults, using the two injected services.
 */
@Service
class TemporaryIdentityServiceImpl(
    override val globalService: GlobalService,
    override val userWeChatService: UserWeChatService
) : TemporaryIdentityService
