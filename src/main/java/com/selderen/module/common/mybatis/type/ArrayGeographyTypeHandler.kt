/*
 * MyBatis type handler binding JsonTypeHandlerImpl to Array<Geography>, adding nothing.
 */
package com.selderen.module.common.mybatis.type

import com.selderen.core.mybatis.JsonTypeHandlerImpl
import com.selderen.module.common.bottom.entity.po.Geography

class ArrayGeographyTypeHandler: JsonTypeHandlerImpl<Array<Geography>>()
