/*
 * Entity pairing source and target column names for image comparison in an admin table. Equality,
 * hash and text are written out so the arrays are compared and printed by their contents.
 */
package com.selderen.module.common.bottom.entity

import com.selderen.module.common.bottom.entity.po.AdminImgTable
import com.selderen.utils.Intro

import java.util.Arrays

@Intro("表格图片显示")
data class AdminImgContrast(
        @Intro("需对比列")
        var sourceColumn: Array<String>? = null,
        @Intro("对比列")
        var targetColumn: Array<String>? = null

) : AdminImgTable() {

    /**
     * Generated data-class equality would compare arrays by reference. Arrays.equals compares
     * elements, so separate arrays ["a"] and ["a"] make two instances equal. The exact class check
     * keeps subclasses unequal, and only these two properties take part.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AdminImgContrast

        if (!Arrays.equals(sourceColumn, other.sourceColumn)) return false
        if (!Arrays.equals(targetColumn, other.targetColumn)) return false

        return true
    }

    /**
     * Uses content hashes to match equals, with a null array counting as 0.
     */
    override fun hashCode(): Int {
        var result = if (sourceColumn != null) Arrays.hashCode(sourceColumn) else 0
        result = 31 * result + (if (targetColumn != null) Arrays.hashCode(targetColumn) else 0)
        return result
    }

    override fun toString(): String {
        return "AdminImgContrast(sourceColumn=${Arrays.toString(sourceColumn)}, targetColumn=${Arrays.toString(targetColumn)})"
    }
}
