/*
 * Data access contract for county records: fetch all of them or only those belonging to one city
 * code.
 */
package com.selderen.module.common.dao;

import com.selderen.core.IDao;
import com.selderen.module.common.domain.County;

import java.util.List;

public interface ICountyDao extends IDao {

    List<County> queryAll();
    
	List<County> getCounty(String cityCode);

}
