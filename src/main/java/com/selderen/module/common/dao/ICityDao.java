/*
 * Data access contract for city records: fetch all, fetch by province code, or match by name.
 */
package com.selderen.module.common.dao;

import com.selderen.core.IDao;
import com.selderen.module.common.domain.City;

import java.util.List;

public interface ICityDao extends IDao {

    List<City> queryAll();

    List<City> getCityList(String provinceCode);

	List<City> queryLike(String name);

}
