/*
 * Service interface that adds nothing to ExpressMapper and exposes only its methods.
 */
package com.selderen.module.common.bottom.service;

import com.selderen.module.common.bottom.mapper.ExpressMapper;

public interface ExpressService extends ExpressMapper {
}
