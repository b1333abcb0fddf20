/*
 * Enum of three constants with no fields or methods.
 */
package com.selderen.module.common.bottom.enums

enum class PushPass {
    GET_TUI,
    CARRIER_PIGEON,
    WE_CHAR_PUBLIC

}
