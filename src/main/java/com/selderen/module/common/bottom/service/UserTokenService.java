/*
 * Declares operations over user tokens: issuing one for a UserLogin, checking a token string
 * within a SourceType, listing the logins tied to a token, and removing tokens.
 */
package com.selderen.module.common.bottom.service;

import com.selderen.module.common.bottom.entity.enums.SourceType;
import com.selderen.module.common.domain.UserLogin;

import java.util.List;

/**
 * 认证票据业务
 */
public interface UserTokenService {
	String addToken(UserLogin userLogin);

	String checkToken(String token, SourceType type);

	List<UserLogin> allLoginDevice(String token, SourceType type);

	void removeTokenList(String token, SourceType type);

	/**
	 * 移除Token
	 * @param userLogin 根据此数据来源移除
	 * @return 是否成功
	 */
	boolean removeToken(UserLogin userLogin);
}
