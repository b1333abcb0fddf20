/*
 * Adds no members and exposes RoleMapper's operations under a service type.
 */
package com.selderen.module.common.bottom.service;

import com.selderen.module.common.bottom.mapper.RoleMapper;

public interface RoleService extends RoleMapper {
}
