/*
 * Builds a parent-child permission tree from a flat Jurisdiction list and its URI rows. It then
 * flattens the children, giving each one URIs made by joining parent and child URIs, so a request
 * URI can be looked up.
 */
package com.selderen.module.common.bottom

import com.selderen.module.common.bottom.entity.Jurisdiction
import com.selderen.module.common.bottom.entity.JurisdictionUri

/**包装权限*/
fun List<Jurisdiction>.group(jUris: List<JurisdictionUri>): List<Jurisdiction>
        = arrayListOf<Jurisdiction>().apply {
        // Every entry, roots and children alike, gets the URI rows whose jurisdictionId equals its
        // id. This changes the input objects in place.
        this@group.forEach { it.jurisdictionUris = jUris.filter { u_it -> u_it.jurisdictionId == it.id } }
        // Only entries with a null fixId become roots. Their children are entries whose fixId
        // equals the root's id, so deeper levels are not linked in.
        this@group.filter { it.fixId == null }.forEach { ju_it ->
                ju_it.urlDescribes = this@group.filter { t_it -> t_it.fixId == ju_it.id }
                this@apply += ju_it
        }
}

/**检索包含的URI权限*/
fun List<Jurisdiction>.hasURI(jUris: List<JurisdictionUri>, URI: String)
        = this.groupURL(jUris).firstOrNull { it.uri?.contains(URI) == true }

/**将权限和其子权限全部展开*/
fun List<Jurisdiction>.groupURL(jUris: List<JurisdictionUri>): List<Jurisdiction>
        = arrayListOf<Jurisdiction>().apply {
        // Only children are returned. A child whose jurisdictionUris is null keeps its existing
        // uri.
        this@groupURL.group(jUris).forEach {
                //若是子权限包含关联的URI，就需要拼接上对应父的URI。
                it.urlDescribes?.forEach { d_it ->
                        d_it.jurisdictionUris?.let { it_jur -> d_it.uri = it.jurisdictionUris?.merge(it_jur) }
                        this@apply += d_it
                }
        }
}

/**主要想将，父权限和子权限都融为一体，并且整理出一份完整父子级关系的权限控制列表 */
fun List<JurisdictionUri>.merge(to: List<JurisdictionUri>): Array<String> {
        var urls = arrayOf<String>()
        // Takes every parent-child pair: parent "/a" and "/b" with child "/x" give "/a/x" and
        // "/b/x".
        this.forEach { f_it -> to.forEach { t_it -> urls += f_it.uri + t_it.uri } }
        return urls
}
