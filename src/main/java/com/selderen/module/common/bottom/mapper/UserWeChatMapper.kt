/*
 * Generic Mapper operations for UserWeChat rows, registered as a Spring repository bean.
 */
package com.selderen.module.common.bottom.mapper

import com.selderen.module.common.bottom.entity.UserWeChat
import com.selderen.module.common.mybatis.mapper.Mapper

import org.springframework.stereotype.Repository

@Repository
interface UserWeChatMapper:Mapper<UserWeChat>
