/*
 * Open type handler binding JsonTypeHandlerImpl to List<Geography>, adding nothing.
 */
package com.selderen.module.common.mybatis.type

import com.selderen.core.mybatis.JsonTypeHandlerImpl
import com.selderen.module.common.bottom.entity.po.Geography

open class ListGeographyTypeHandler: JsonTypeHandlerImpl<List<Geography>>()
