/*
 * Entity recording which admin table columns show images and in which display mode. Equality, hash
 * and text are overridden so the column array is handled by its content.
 */
package com.selderen.module.common.bottom.entity

import com.selderen.module.common.bottom.entity.enums.ImgDisplayMode
import com.selderen.module.common.bottom.entity.po.AdminImgTable
import com.selderen.utils.Intro

import java.util.Arrays

@Intro("表格图片显示管理")
data class AdminImgDisplay(
        @Intro("目标列")
        var targetColumn: Array<String>? = null,
        var displayMode: ImgDisplayMode? = null
) : AdminImgTable() {

    /**
     * Two instances are equal when their column arrays hold the same names in the same order and
     * their modes match. Order counts, so ["a","b"] differs from ["b","a"].
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AdminImgDisplay

        if (!Arrays.equals(targetColumn, other.targetColumn)) return false
        if (displayMode != other.displayMode) return false

        return true
    }

    /**
     * Combines the array content hash and the mode hash as 31 * first + second, with null giving
     * 0, so equal instances hash alike.
     */
    override fun hashCode(): Int {
        var result = if (targetColumn != null) Arrays.hashCode(targetColumn) else 0
        result = 31 * result + (displayMode?.hashCode() ?: 0)
        return result
    }

    /**
     * Arrays.toString prints the column names, where plain interpolation would print only an array
     * reference.
     */
    override fun toString(): String {
        return "AdminImgDisplay(targetColumn=${Arrays.toString(targetColumn)}, displayMode=$displayMode)"
    }
}
