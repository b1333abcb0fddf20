/*
 * Provides the Express data service by binding BaseServiceImpl to ExpressMapper; getExample
 * returns a new Example for Express on each call, and everything else is inherited from the base
 * class.
 */
package com.selderen.module.common.bottom.service.impl;

import com.selderen.module.common.bottom.entity.Express;
import com.selderen.module.common.bottom.mapper.ExpressMapper;
import com.selderen.module.common.bottom.service.ExpressService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import tk.mybatis.mapper.entity.Example;

/**
* 通讯录接口现实
*/
@Service
public class ExpressServiceImpl extends BaseServiceImpl<Express> implements ExpressService {
	@Autowired
	public ExpressServiceImpl(ExpressMapper mapper) {
		super(mapper);
	}

	@Override public Example getExample() {
		return new Example(Express.class);
	}
}
