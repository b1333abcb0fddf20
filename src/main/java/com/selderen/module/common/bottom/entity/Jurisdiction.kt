/*
 * Describes a request URL entry that can sit under a parent entry through fixId. The URIs it
 * covers are carried in transient fields and turned into JurisdictionUri records stamped with this
 * entry's id. dBParseView nests child entries under their parents through urlDescribes.
 */
package com.selderen.module.common.bottom.entity

import com.selderen.module.common.bottom.entity.enums.RequestType
import com.selderen.module.common.mybatis.Link
import com.selderen.module.common.mybatis.MainField
import com.selderen.utils.ArrayUtils
import com.selderen.utils.Intro

import javax.persistence.Transient

/**
 * 请求URL的描述信息，通过fixId关联上层描述信息
 * */
@Intro("request URL描述")
class Jurisdiction : Base {

    /**
     * Sets only these four fields and leaves fixId and logo null.
     */
    constructor(introduce: String, uri: Array<String>, cancel: Boolean?, requestType: RequestType) : super() {
        this.introduce = introduce
        this.uri = uri
        this.cancel = cancel
        this.requestType = requestType
    }

    constructor()

    @Intro("描述")
    @MainField
    var introduce: String? = null

    /**
     * Points at another Jurisdiction's id; null marks a root entry in dBParseView.
     */
    @Intro("上层描述信息")
    @Link(Jurisdiction::class)
    var fixId : Long? = null

    @Intro("是否取消认证")
    var cancel : Boolean? = null

    var requestType : RequestType? = null

    @Intro("logo")
    var logo : String? = null

    @Transient
    var uri : Array<String>? = null

    @Transient
    var jurisdictionUris : List<JurisdictionUri>? = null

    @Transient
    var urlDescribes : List<Jurisdiction>? = null

    /**
     * Creates an empty backing list when none exists, then returns a new mutable copy, so
     * additions to the result reach the field only if assigned back.
     */
    fun urlDescribes(): MutableList<Jurisdiction> {
        if (urlDescribes == null) urlDescribes = arrayListOf()
        return urlDescribes!!.toMutableList()
    }

    /**
     * Stamps each record with the id held at call time, so call it after this entry has its id.
     */
    fun uriParseEntity(uris: Array<String>) = uriParseEntity(uris, this.id)

    /**
     * Returns null, not an empty list, when ArrayUtils.isEmpty reports no uris; otherwise returns
     * one record per string, in array order, with duplicates kept.
     */
    private fun uriParseEntity(uris: Array<String>, jurisdictionId: Long?): MutableList<JurisdictionUri>? {
        if (ArrayUtils.isEmpty(uris)) return null

        val jurisdictionUri = arrayListOf<JurisdictionUri>()
        uris.forEach {
            jurisdictionUri.add(JurisdictionUri(it, jurisdictionId))
        }
        return jurisdictionUri
    }



}
