/*
 * Type handler binding JsonTypeHandlerImpl to Array<String>, adding nothing.
 */
package com.selderen.module.common.mybatis.type

import com.selderen.core.mybatis.JsonTypeHandlerImpl

class ArrayStringHandler :JsonTypeHandlerImpl<Array<String>>()
