/*
 * Data access contract for bank address records, adding a paged lookup driven by a parameter map.
 */
package com.selderen.module.common.dao;

import com.selderen.core.IDao;
import com.selderen.module.common.domain.CfgBankAddress;

import java.util.List;
import java.util.Map;

public interface ICfgBankAddressDao extends IDao{

	List<CfgBankAddress> doPager(Map param);

}
