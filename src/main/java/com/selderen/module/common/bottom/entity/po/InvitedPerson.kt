/*
 * Pairs a UserInvitation with the invited user, typed to any BaseUser subclass.
 */
package com.selderen.module.common.bottom.entity.po

import com.selderen.module.common.bottom.entity.BaseUser
import com.selderen.module.common.bottom.entity.UserInvitation

data class InvitedPerson<U : BaseUser>(
    val invitation: UserInvitation,
    val user: U
)
