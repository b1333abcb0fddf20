package com.selderen.module.common.bottom.service.impl

import com.selderen.module.common.bottom.service.GlobalService
import com.selderen.module.common.bottom.service.TemporaryIdentityService
import com.selderen.module.common.bottom.service.UserWeChatService
import com.selderen.module.common.config.Config
import org.springframework.data.redis.core.RedisTemplate
import org.springframework.stereotype.Service
import java.io.Serializable

/**
 * All behaviour comes from TemporaryIdentityService defaults, using the injected services.
 */
@Service
class TemporaryIdentityServiceImpl(
    override val globalService: GlobalService,
    override val userWeChatService: UserWeChatService,
    override val redisTemplate: RedisTemplate<Serializable, Serializable>,
    override val config: Config
) : TemporaryIdentityService
