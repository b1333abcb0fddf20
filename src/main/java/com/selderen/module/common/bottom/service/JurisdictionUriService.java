/*
 * Adds no members and exposes JurisdictionUriMapper's operations under a service type.
 */
package com.selderen.module.common.bottom.service;

import com.selderen.module.common.bottom.mapper.JurisdictionUriMapper;

public interface JurisdictionUriService extends JurisdictionUriMapper {
}
