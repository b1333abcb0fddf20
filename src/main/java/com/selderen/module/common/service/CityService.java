/*
 * Service that passes city queries straight to ICityDao, returning either all cities or those that
 * match a name.
 */
package com.selderen.module.common.service;

import com.selderen.core.BaseService;
import com.selderen.module.common.dao.ICityDao;
import com.selderen.module.common.domain.City;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class CityService extends BaseService {

    @Resource
    public ICityDao cityDao;

    public List<City> queryAll() {
        return cityDao.queryAll();
    }

    public List<City> queryLike(String name) {
        // A null name becomes the empty string, so the DAO never receives null.
        name = name == null ? "" : name;
        return cityDao.queryLike(name);
    }
}
