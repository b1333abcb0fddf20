/*
 * Holds an inviting user's invitation totals for one cycle: a headcount, the coins earned and a
 * satisfied-headcount figure, all nullable.
 */
package com.selderen.module.common.bottom.entity

import com.selderen.module.common.bottom.entity.enums.Cycle
import com.selderen.utils.Intro

@Intro("用户邀请获取金币累计")
data class UserInvitationMoneyCumulative(
    @Intro("邀请人用户")
    var userId: Long? = null,
    var cycle: Cycle? = null,
    @Intro("人次")
    var sum: Int? = null,
    @Intro("获取金币数量")
    var getMoney: Float? = null,
    @Intro("满足人次")
    var satisfySum: Int? = null,
) : Base()
