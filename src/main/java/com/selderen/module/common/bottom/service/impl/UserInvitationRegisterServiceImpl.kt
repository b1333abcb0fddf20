/*
 * Builds or refreshes a user's invitation record. It looks up the stored row by userId, keeps or
 * creates an invitation code, turns the code into a registration address, and stores that address
 * with a Base64 QR image carrying the configured logo. Generation and saving happen together in
 * db, so the image and address are written from the same code.
 */
package com.selderen.module.common.bottom.service.impl

import com.selderen.module.common.bottom.entity.UserInvitationRegister
import com.selderen.module.common.bottom.mapper.UserInvitationRegisterMapper
import com.selderen.module.common.bottom.service.UserInvitationRegisterService
import com.selderen.module.common.bottom.service.UserInvitationService
import ml.alio.frame.common.Base64Util
import ml.alio.frame.common.ZXINGCode
import ml.alio.frame.common.randomMerge
import org.springframework.beans.factory.annotation.Autowired
import org.springframework.stereotype.Service

@Service
class UserInvitationRegisterServiceImpl @Autowired constructor(
    m: UserInvitationRegisterMapper,
    override val userInvitationService: UserInvitationService
) : BaseServiceImpl<UserInvitationRegister>(m), UserInvitationRegisterService {

    override fun getInvitationInfo(userId: Long): UserInvitationRegister {
        val register = UserInvitationRegister()
        register.userId = userId
        val one = selectOne(register)
        val logoFile = globalConfigService.invitationRegistrationLogoFile()
        val makeQRCode = fun(register: UserInvitationRegister) {
            // An existing code is reused, and only a missing one is replaced by randomMerge with
            // length 12.
            val code = register.code ?: randomMerge(length = 12).also { register.code = it }
            val registrationAddress = globalConfigService.makeInvitationRegistrationAddress(code)
            val drawLogoQRCode = ZXINGCode.drawLogoQRCode(
                logoFile,
                content = globalConfigService.makeInvitationRegistrationAddress(code)
            )
            Base64Util.getImageB64(drawLogoQRCode).also { register.qrCodeImage = it }
            register.domain = registrationAddress
        }
        val db = fun() {
            makeQRCode(register)
            addOrUpdate(register)
        }
        val update = fun() {
            // Copying the stored id and code makes a rewrite keep the user's existing code instead
            // of drawing a new one.
            if (one != null) {
                one.apply {
                    register.id = id
                    register.code = code
                    if (register.domain != domain) {
                        db()
                    }
                }
            } else {
                db()
            }
        }
        update()
        // When a stored row was found, callers receive that row; otherwise they receive the
        // freshly saved record.
        return one ?: register
    }
}
