/*
 * Adds no members and exposes MenuMapper's operations under a service type.
 */
package com.selderen.module.common.bottom.service;

import com.selderen.module.common.bottom.mapper.MenuMapper;

public interface MenuService  extends MenuMapper{
}
