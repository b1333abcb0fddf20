package com.selderen.module.common.bottom.listener

import com.selderen.module.common.bottom.entity.Jurisdiction
import com.selderen.module.common.bottom.entity.JurisdictionUri
import com.selderen.module.common.bottom.service.JurisdictionService
import com.selderen.module.common.bottom.service.JurisdictionUriService
import com.selderen.utils.getLog
import javax.inject.Inject
import javax.inject.Named

@Named
open class JurisdictionAdd {

    @Inject
    private lateinit var jurisdictionService: JurisdictionService

    @Inject
    private lateinit var jurisdictionUriService: JurisdictionUriService

    fun update(ls: List<Jurisdiction>) {

        // A permission is matched by introduction, request type and parent id; an existing row is
        // reused by copying its id, so repeated startups do not duplicate it.
        fun addJurisdiction(jurisdiction: Jurisdiction, fixId: Long?) {

            fun addUri() {
                // Each URI insert is tried on its own, so a failing one, for example a duplicate,
                // is only logged at debug level and the rest are still added.
                jurisdiction.uri?.forEach { u ->
                    val jurisdictionUri = JurisdictionUri().apply { uri = u }
                    jurisdictionUri.jurisdictionId = jurisdiction.id
                    try {
                        jurisdictionUriService.insert(jurisdictionUri)
                    } catch (e: Exception) {
                        this.getLog().debug(e.message)
                    }
                }
            }

            try {
                val query = Jurisdiction().apply {
                    introduce = jurisdiction.introduce
                    requestType = jurisdiction.requestType
                    this.fixId = fixId
                }
                jurisdiction.fixId = fixId

                val selectOne = jurisdictionService.selectOne(query)
                if (selectOne == null) {
                    jurisdictionService.insert(jurisdiction)
                    addUri()
                } else {
                    jurisdiction.id = selectOne.id
                    addUri()
                }
            } catch (e: Exception) {
                // Any failure for a single entry is logged at debug level and skipped, so startup
                // continues.
                this.getLog().debug(e.message, e)
            }
        }

        // The parent is saved first so its id is set before its children are stored with it as
        // their parent id.
        for (jurisdiction in ls) {
            addJurisdiction(jurisdiction, null)
            jurisdiction.urlDescribes?.let {
                for (ds in it) {
                    addJurisdiction(ds, jurisdiction.id)
                }
            }
        }
    }
}
