/*
 * Data access contract for help entries, with a paged query and a single-entry lookup by title.
 */
package com.selderen.module.common.dao;

import com.selderen.core.IDao;
import com.selderen.module.common.domain.Help;

import java.util.List;
import java.util.Map;

public interface IHelpDao extends IDao {

	List<Help> doPager(Map<?, ?> param);
	
	Help getHelpByaliasesTitle(String title);

}
