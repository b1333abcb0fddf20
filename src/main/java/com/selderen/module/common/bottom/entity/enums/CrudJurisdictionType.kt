/*
 * Data table operation kinds for permissions: create, update, delete, find, export.
 */
package com.selderen.module.common.bottom.entity.enums

import com.selderen.utils.Intro

@Intro("数据表操作类型")
enum class CrudJurisdictionType(val explain: String) {
    CREATE("创建记录"),
    UPDATE("修改记录"),
    DELETE("删除记录"),
    FIND("查询记录"),
    EXPORT("导出记录");
}
