/*
 * Data access contract for bank records, with a paged query taking a parameter map.
 */
package com.selderen.module.common.dao;

import com.selderen.core.IDao;
import com.selderen.module.common.domain.CfgBank;

import java.util.List;
import java.util.Map;

public interface ICfgBankDao extends IDao {

	List<CfgBank> doPager(Map param);
}
