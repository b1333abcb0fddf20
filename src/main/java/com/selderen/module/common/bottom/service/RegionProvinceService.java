/*
 * Adds no members and exposes RegionProvinceMapper's operations under a service type.
 */
package com.selderen.module.common.bottom.service;

import com.selderen.module.common.bottom.mapper.RegionProvinceMapper;

public interface RegionProvinceService  extends RegionProvinceMapper{
}
