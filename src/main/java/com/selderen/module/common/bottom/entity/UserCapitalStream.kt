package com.selderen.module.common.bottom.entity

import com.selderen.module.common.bottom.entity.enums.CapitalRecordStatus
import com.selderen.module.common.bottom.entity.enums.DealType
import com.selderen.module.common.bottom.enums.PayType
import com.selderen.module.common.mybatis.CanNull
import com.selderen.module.common.mybatis.Link
import com.selderen.utils.Intro

/**
 * 用户资金流水
 */
@Intro("用户资金流水")
data class UserCapitalStream(
    @Intro("最终金额")
    var finaPrice: Float? = null,
    @Intro("用户主键")
    var userId: Long? = null,
    @Intro("额度")
    var amount: Float? = null,

    @Intro("交易类型")
    var dealType: DealType? = null,
    @Intro("支付类型")
    var payType: PayType? = null,
    @Intro("状态")
    var status: CapitalRecordStatus? = null,

    @CanNull
    @Link(BankCardUser::class)
    @Intro("银行卡")
    var cardId: Long? = null,
    @CanNull
    @Intro("合作商订单号")
    var officialPartnerOrder: String? = null,
    @CanNull
    @Intro("订单号")
    var orderNumber: String? = null,
    @Intro("退款金额")
    var refundAmount: Float? = null,
    /** 备份用户信息 */
    @Intro("备份用户信息")
    var backupUserId: Long? = null,
    /** 备份银行卡 */
    @Link(BackupBankCardUser::class)
    @Intro("备份银行卡")
    var backupCardId: Long? = null
) : Base()
