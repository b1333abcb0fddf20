/*
 * Spring service that only holds its injected IProvinceDao in a public field and adds no methods.
 */
package com.selderen.module.common.service;

import com.selderen.core.BaseService;
import com.selderen.module.common.dao.IProvinceDao;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class ProvinceService extends BaseService {

    @Resource
    public IProvinceDao provinceDao;

}
