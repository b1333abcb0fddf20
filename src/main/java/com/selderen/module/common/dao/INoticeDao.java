/*
 * Data access contract for notices, offering a paged query and a list of the notices counted as
 * currently effective.
 */
package com.selderen.module.common.dao;

import com.selderen.core.IDao;
import com.selderen.module.common.domain.Notice;

import java.util.List;
import java.util.Map;

public interface INoticeDao extends IDao {

	List<Notice> doPager(Map<?, ?> param);
	
	List<Notice> queryAllEffectiveNotice();

}
