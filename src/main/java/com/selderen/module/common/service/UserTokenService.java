package com.selderen.module.common.service;

import com.selderen.module.common.bottom.entity.enums.SourceType;
import com.selderen.module.common.domain.UserLogin;

import java.util.List;

public interface UserTokenService {

	public abstract String addToken(UserLogin entity);

	/**
	 * Returns a string derived from the auth value for the given source type.
	 */
	public abstract String checkToken(String auth, SourceType sourceType);
	
	//所有登录
	public abstract List<UserLogin> allLoginDevice(String id);

	/**
	 * Reports through the boolean whether the login entry's token was removed.
	 */
	public abstract boolean removeToken(UserLogin entity);

}
