package com.selderen.module.common.bottom.entity.po

/**
 * 备份表格
 */
interface BackupTable {

    // 目标表ID
    var targetId: Long?

}
