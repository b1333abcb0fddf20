/*
 * Data access contract for province records, exposing only a query that returns all provinces.
 */
package com.selderen.module.common.dao;

import com.selderen.core.IDao;
import com.selderen.module.common.domain.Province;

import java.util.List;

public interface IProvinceDao extends IDao {

    List<Province> queryAll();

}
