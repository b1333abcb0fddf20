package com.selderen.module.common.bottom.listener

import com.selderen.module.common.bottom.entity.Jurisdiction
import com.selderen.module.common.bottom.entity.JurisdictionUri
import com.selderen.module.common.bottom.service.JurisdictionService
import com.selderen.module.common.bottom.service.JurisdictionUriService
import com.selderen.utils.getLog
import tk.mybatis.mapper.entity.Example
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

                // A top-level entry is looked up among entries with no parent, not among all of that introduce
                val selectOne = if (fixId != null) jurisdictionService.selectOne(query)
                else jurisdictionService.selectByExample(Example(Jurisdiction::class.java).apply {
                    createCriteria().andEqualTo(query).andIsNull("fixId")
                }).firstOrNull()
                if (selectOne == null) {
                    jurisdictionService.insert(jurisdiction)
                    addUri()
                } else {
                    jurisdiction.id = selectOne.id
                    addUri()
                }
            } catch (e: Exception) {
                // Any failure for a single entry is logged as an error and skipped, so startup
                // continues.
                this.getLog().error(e.message, e)
            }
        }

        // The parent is saved first so its id is set before its children are stored with it as
        // their parent id; without a stored parent its children are skipped.
        for (jurisdiction in ls) {
            addJurisdiction(jurisdiction, null)
            if (jurisdiction.id == null) continue
            jurisdiction.urlDescribes?.let {
                for (ds in it) {
                    addJurisdiction(ds, jurisdiction.id)
                }
            }
        }
    }
}
