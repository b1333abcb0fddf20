/*
 * Chooses whether an admin increase to the play count is standard or randomly virtual.
 */
package com.selderen.module.common.bottom.entity.enums

/**
 * 后台调整点播量模式
 */
enum class PlaybackVolumeMode(val explain: String) {
    /**
     * 增加点播量
     */
    STANDARD("标准"),
    /**
     * 随机增加点播量
     */
    RANDOM_VIRTUAL_QUANTITY("随机虚量"),
    ;

}
