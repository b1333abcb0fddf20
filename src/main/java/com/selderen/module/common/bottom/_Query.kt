package com.selderen.module.common.bottom

import com.github.pagehelper.PageInfo
import tk.mybatis.mapper.entity.Example
import java.util.Date

/**限定创建时间在 [开始, 结束) 之内*/
fun Example.addDateSection(section: Pair<Date, Date>): Example = apply {
    (oredCriteria.firstOrNull() ?: createCriteria())
        .andGreaterThanOrEqualTo("gmtDatetime", section.first)
        .andLessThan("gmtDatetime", section.second)
}

/**替换分页的数据，分页信息不变*/
@Suppress("UNCHECKED_CAST")
fun <T, R> PageInfo<T>.dataReset(reset: (List<T>) -> List<R>): PageInfo<R> =
    (this as PageInfo<R>).also { it.list = reset(list as List<T>) }
