/*
 * Holds one URI string tied to a Jurisdiction through jurisdictionId. Jurisdiction.uriParseEntity
 * builds these with the two-argument constructor.
 */
package com.selderen.module.common.bottom.entity

import com.selderen.module.common.mybatis.Link
import com.selderen.module.common.mybatis.MainField
import com.selderen.utils.Intro

@Intro("权限的地址")
class JurisdictionUri : Base {

    constructor()

    /**
     * jurisdictionId is null when the owning entry had no id yet.
     */
    constructor(uri: String, jurisdictionId: Long?) {
        this.uri = uri
        this.jurisdictionId = jurisdictionId
    }

    @Intro("URI地址")
    @MainField
    var uri: String? = null

    @Intro("权限")
    @Link(Jurisdiction::class)
    var jurisdictionId: Long? = null


}
