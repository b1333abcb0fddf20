/*
 * Admin custom table column kinds (self, self link, weak link, weak link count, search), each with
 * a Chinese explain label.
 */
package com.selderen.module.common.bottom.entity.enums

import com.selderen.utils.Intro

@Intro("后台自定义表格列类型")
enum class AdminCustomColumnType(val explain: String) {
    @Intro("自身")
    SELF("自身"),
    @Intro("自关联")
    SELF_LINK("自关联"),
    @Intro("弱关联数量")
    WEAK_LINK_COUNT("弱关联数量"),
    @Intro("弱关联")
    WEAK_LINK("弱关联"),
    @Intro("查询条件")
    SEARCH("查询条件");
}
