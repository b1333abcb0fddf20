/*
 * Audit states of an identity check: waiting, passed, failed or expired.
 */
package com.selderen.module.common.bottom.entity.enums

enum class IdentityStatus(val explain: String) {
    AUDITED("审核通过"),
    AUDIT_FAILURE("审核未通过"),
    WAIT_AUDIT("待审核"),
    EXPIRED("已过期"),
    ;

}
