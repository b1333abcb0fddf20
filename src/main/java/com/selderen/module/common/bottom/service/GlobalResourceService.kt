/*
 * Service adding nothing beyond GlobalResourceMapper's declared operations.
 */
package com.selderen.module.common.bottom.service

import com.selderen.module.common.bottom.mapper.GlobalResourceMapper

interface GlobalResourceService : GlobalResourceMapper {

}
