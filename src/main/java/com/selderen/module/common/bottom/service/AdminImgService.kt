/*
 * Generic contract for reading image tables, either one class or grouped by class.
 */
package com.selderen.module.common.bottom.service

import com.selderen.module.common.bottom.entity.po.AdminImgTable

interface AdminImgService<T : AdminImgTable> {

    fun table(table : Class<T>):List<T>

    fun all(table : Class<T>):Map<Class<*>, List<T>>

}
