/*
 * Runs the automatic installation-package check on every Spring context refresh when the config
 * flag allows it, logging failures instead of rethrowing them.
 */
package com.selderen.module.common.bottom.monitor

import com.selderen.module.common.bottom.service.AppVersionService
import com.selderen.module.common.config.Config
import com.selderen.utils.log

import org.springframework.beans.factory.annotation.Autowired
import org.springframework.beans.factory.annotation.Qualifier
import org.springframework.context.ApplicationListener
import org.springframework.context.event.ContextRefreshedEvent

open class AppVersionAutoJoinMonitor:ApplicationListener<ContextRefreshedEvent>{

	@Qualifier("config")
	@Autowired
	private lateinit var config: Config

	/**
	 * Optional bean that stays null when no AppVersionService exists, and the listener then does
	 * nothing.
	 */
	@Autowired(required = false)
	private var appVersionSer: AppVersionService? = null

	override fun onApplicationEvent(event: ContextRefreshedEvent?) {
		// Comparing with true treats a null flag as off.
		if (config.appVersionAutoJoin == true && appVersionSer != null) {

			try {
				appVersionSer?.autoCheckVersionInstallationPackage()
			} catch (e: Exception) {
				log.error(e.message)
			}
		}
	}




}
