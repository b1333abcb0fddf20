/*
 * Holds one application release: version text and numeric version, download resource,
 * forced-update flag, notes, target Client and app-store resources. equals and hashCode are
 * written by hand so appStoreAddress is compared and hashed by content; both cover the same seven
 * constructor properties and ignore Base.
 */
package com.selderen.module.common.bottom.entity

import com.selderen.module.common.bottom.entity.enums.Client
import com.selderen.module.common.bottom.entity.po.UrlResources
import com.selderen.utils.Intro
import java.util.Arrays

/**
 * 更新版本
 */
@Intro("应用版本")
data class AppVersion(

        @Intro("版本编号")
        var version: String? = null,
        @Intro("下载地址")
        var downloadAddress: UrlResources? = null,
        @Intro("强制更新")
        var mandatoryUpdating: Boolean? = null,
        @Intro("更新说明")
        var illustrate: String? = null,
        @Intro("数字版本号")
        var versionNumber: Long? = null,
        var client: Client? = null,
        @Intro("应用商店下载地址")
        var appStoreAddress: Array<UrlResources>? = null


) : Base() {
    // Arrays are compared by content rather than by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Rejects null and any object of a different class before the cast below.
        if (javaClass != other?.javaClass) return false

        other as AppVersion

        if (version != other.version) return false
        if (downloadAddress != other.downloadAddress) return false
        if (mandatoryUpdating != other.mandatoryUpdating) return false
        if (illustrate != other.illustrate) return false
        if (versionNumber != other.versionNumber) return false
        if (client != other.client) return false
        // Arrays.equals counts two null arrays as equal and otherwise compares element by element
        // in order.
        if (!Arrays.equals(appStoreAddress, other.appStoreAddress)) return false

        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies by 31 and adds the next property's hash, with 0 for null, so an
        // all-null instance hashes to 0.
        var result = version?.hashCode() ?: 0
        result = 31 * result + (downloadAddress?.hashCode() ?: 0)
        result = 31 * result + (mandatoryUpdating?.hashCode() ?: 0)
        result = 31 * result + (illustrate?.hashCode() ?: 0)
        result = 31 * result + (versionNumber?.hashCode() ?: 0)
        result = 31 * result + (client?.hashCode() ?: 0)
        // Arrays.hashCode works on contents, matching Arrays.equals above, so equal instances get
        // equal hashes.
        result = 31 * result + (appStoreAddress?.let { Arrays.hashCode(it) } ?: 0)
        return result
    }
}
