/*
 * Entity for one configurable column of an admin table, tied to a main table and an optional chain
 * of generic target classes. getCheckClass picks the class the column is checked against, and
 * addingGeneric builds the target chain one class at a time.
 */
package com.selderen.module.common.bottom.entity

import com.selderen.module.common.bottom.entity.enums.AdminCustomColumnType
import com.selderen.module.common.bottom.entity.po.GenericClass
import com.selderen.module.common.mybatis.MainField
import com.selderen.utils.Intro

@Intro("后台自定义表格列")
data class AdminCustomColumn(
        @Intro("主表")
        @MainField
        var mainTable: Class<*>? = null,
        @Intro("目标表")
        @MainField
        var targetTable: GenericClass<*>? = null,
        @Intro("列名")
        var columnName: String? = null,
        @Intro("是否显示")
        var hasShow: Boolean? = null,
        var type: AdminCustomColumnType? = null
) : Base() {

    /**
     * Only the SELF type uses the main table. Any other type, null included, takes the innermost
     * value of the target chain, which is null when no chain exists.
     */
    fun getCheckClass(): Class<*>? {
        return if (type == AdminCustomColumnType.SELF) {
            mainTable
        } else {
            targetTable?.getMostInside()?.value
        }
    }

    /**
     * The first call creates the chain from clazz; later calls pass clazz to adding on the
     * existing chain.
     */
    fun addingGeneric(clazz: Class<*>) {
        if (targetTable == null) {
            targetTable = GenericClass(clazz)
        } else {
            this.targetTable?.adding(clazz)
        }
    }
}
