/*
 * Reads image-table rows through the service that GlobalService returns for an AdminImgTable
 * subclass. One method selects with a probe built from that class, and the other loads every row
 * and groups the rows by their tableName.
 */
package com.selderen.module.common.bottom.service.impl

import com.selderen.module.common.bottom.entity.po.AdminImgTable
import com.selderen.module.common.bottom.service.AdminImgService
import com.selderen.module.common.bottom.service.GlobalService
import org.springframework.beans.factory.annotation.Autowired
import org.springframework.stereotype.Service

@Service
class AdminImgServiceImpl<T : AdminImgTable> : AdminImgService<T> {
    @Autowired
    private lateinit var globalSer: GlobalService

    /**
     * The probe is built with newInstance, so T needs an accessible no-arg constructor, and
     * tableName is the only field set here.
     */
    override fun table(table: Class<T>): List<T> = globalSer.getService(table).select(table.newInstance().also { it.tableName = table })

    override fun all(table: Class<T>): Map<Class<*>, List<T>> {
        val service = globalSer.getService(table)
        var values = mapOf<Class<*>, List<T>>()
        service.selectAll().forEach {
            // Rows with a null tableName are dropped. For example, rows r1, r2 and r3 with
            // tableNames A, B and A give {A=[r1, r3], B=[r2]}, and the order within each list is
            // kept.
            it.tableName?.also { k ->
                values = values + (k to (values[k]?.plus(it) ?: listOf(it)))
            }
        }
        return values
    }
}
