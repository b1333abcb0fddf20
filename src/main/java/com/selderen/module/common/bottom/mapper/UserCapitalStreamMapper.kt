package com.selderen.module.common.bottom.mapper

import com.selderen.module.common.bottom.entity.UserCapitalStream
import com.selderen.module.common.bottom.entity.enums.DealType
import com.selderen.module.common.mybatis.mapper.Mapper

/**
 * 用户资产流水表
 */
interface UserCapitalStreamMapper:Mapper<UserCapitalStream> {

    /**
     * 根据用户id获取到流水之和
     */
    fun findTotalByUserIdAndType(userId:Long, dealTypes: Array<DealType>? = null): Float

}
