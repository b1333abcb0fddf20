/*
 * Provides the Authentication data service by binding BaseServiceImpl to AuthenticationMapper;
 * getExample returns a new Example for Authentication on each call, and all other behavior is
 * inherited from the base class.
 */
package com.selderen.module.common.bottom.service.impl;

import com.selderen.module.common.bottom.entity.Authentication;
import com.selderen.module.common.bottom.mapper.AuthenticationMapper;
import com.selderen.module.common.bottom.service.AuthenticationService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import tk.mybatis.mapper.entity.Example;

/**
* 权限接口现实
*/
@Service
public class AuthenticationServiceImpl extends BaseServiceImpl<Authentication> implements AuthenticationService {
	@Autowired
	public AuthenticationServiceImpl(AuthenticationMapper mapper) {
		super(mapper);
	}

	@Override public Example getExample() {
		return new Example(Authentication.class);
	}
}
