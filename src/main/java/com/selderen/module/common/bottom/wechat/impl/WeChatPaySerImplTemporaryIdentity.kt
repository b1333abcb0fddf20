/*
 * Payment service whose getUserId comes from temporaryIdentityService, so the openid lookup in
 * unifiedOrder uses the temporary identity; its dependencies come through the constructor.
 */
package com.selderen.module.common.bottom.wechat.impl

import com.selderen.module.common.bottom.service.GlobalService
import com.selderen.module.common.bottom.service.TemporaryIdentityService
import com.selderen.module.common.bottom.wechat.WeChatConfigSer
import com.selderen.module.common.bottom.wechat.WeChatPaySer

class WeChatPaySerImplTemporaryIdentity(
        override var configSer: WeChatConfigSer,
        override var globalService: GlobalService,
        private val temporaryIdentityService: TemporaryIdentityService
) : WeChatPaySerImpl(), WeChatPaySer {


    override fun getUserId(): Long {
        // getMust's result is converted to Long.
        return temporaryIdentityService.getMust().toLong()
    }

}
