/*
 * On each context refresh, publishes the "config" bean to the servlet context and copies its
 * optional key pairs into SourceType.KEY_PAIR.
 */
package com.selderen.module.common.bottom.listener

import com.selderen.module.common.bottom.entity.enums.SourceType
import com.selderen.module.common.config.Config
import org.springframework.context.ApplicationListener
import org.springframework.context.event.ContextRefreshedEvent
import org.springframework.stereotype.Component
import org.springframework.web.context.WebApplicationContext

@Component
class ConfigListener : ApplicationListener<ContextRefreshedEvent> {

    override fun onApplicationEvent(event: ContextRefreshedEvent) {
        val applicationContext = event.applicationContext
        // The cast throws ClassCastException unless the refreshed context is a web application
        // context.
        val servletContext = (applicationContext as WebApplicationContext).servletContext
        val config = event.applicationContext.getBean("config", Config::class.java)
        servletContext.setAttribute("config", config)
        // When keyPair is null, nothing is added.
        config.keyPair?.let { SourceType.KEY_PAIR.putAll(it) }
    }
}
