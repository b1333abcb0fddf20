/*
 * Holds the push credentials and app ID that GTService reads.
 */
package com.selderen.module.common.bottom.push.gt

data class GTConfig(var appKey: String, var masterSecret: String,
                    /** App 应用ID */
                    val appId: String)
