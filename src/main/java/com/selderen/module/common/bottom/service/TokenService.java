/*
 * Extends TokenMapper, so implementations also expose its mapper operations, and adds per-app
 * access-token and ticket lookups plus insertTS.
 */
package com.selderen.module.common.bottom.service;

import com.selderen.module.common.bottom.entity.Token;
import com.selderen.module.common.bottom.mapper.TokenMapper;

/**
 * AccessToken业务
 */
public interface TokenService extends TokenMapper {
	String findAccessToken(String app);

	String findTicket(String app);

	boolean insertTS(Token token);
}
