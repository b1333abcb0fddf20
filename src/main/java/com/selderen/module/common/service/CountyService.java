/*
 * Spring service that only holds its injected ICountyDao in a public field and adds no methods.
 */
package com.selderen.module.common.service;

import com.selderen.core.BaseService;
import com.selderen.module.common.dao.ICountyDao;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class CountyService extends BaseService {

    @Resource
    public ICountyDao countyDao;

}
