/*
 * On each context refresh, scans the given controller packages with RequestDescriptionExplain and
 * hands every URL description found to JurisdictionAdd to be stored.
 */
package com.selderen.module.common.bottom.listener

import com.selderen.module.common.url.explain.RequestDescriptionExplain
import org.springframework.beans.factory.annotation.Autowired
import org.springframework.context.ApplicationListener
import org.springframework.context.event.ContextRefreshedEvent

class AccessInterfaceInspect(private val controllerPackage: Array<String>) : ApplicationListener<ContextRefreshedEvent> {

    @Autowired
    private var jurisdictionAdd: JurisdictionAdd? = null

    override fun onApplicationEvent(event: ContextRefreshedEvent) {
        val requestDescriptionExplain = RequestDescriptionExplain(controllerPackage)
        val urlAll = requestDescriptionExplain.urlAll
        // The !! throws if no JurisdictionAdd was injected.
        jurisdictionAdd!!.update(urlAll)
    }
}
