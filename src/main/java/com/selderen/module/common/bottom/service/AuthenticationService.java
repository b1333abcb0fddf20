/*
 * Service interface that adds nothing to AuthenticationMapper and exposes only its methods.
 */
package com.selderen.module.common.bottom.service;

import com.selderen.module.common.bottom.mapper.AuthenticationMapper;

public interface AuthenticationService extends AuthenticationMapper {
}
