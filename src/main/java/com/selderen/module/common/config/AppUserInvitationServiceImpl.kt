package com.selderen.module.common.config

import com.selderen.module.common.bottom.entity.BaseUser
import com.selderen.module.common.bottom.service.BasicsUserService
import com.selderen.module.common.bottom.service.impl.UserInvitationServiceImpl
import org.springframework.beans.factory.BeanFactory
import org.springframework.beans.factory.annotation.Autowired
import org.springframework.stereotype.Service

/**
 * 程序的用户邀请服务：数据取自本容器，用户取自程序的用户服务
 */
@Service
class AppUserInvitationServiceImpl @Autowired constructor(
    beanFactory: BeanFactory,
    override val basicsUserService: BasicsUserService<BaseUser>
) : UserInvitationServiceImpl(beanFactory)
