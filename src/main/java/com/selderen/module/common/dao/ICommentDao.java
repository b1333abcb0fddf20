/*
 * Data access contract for comments, offering a paged query by parameter map and lookup of child
 * comments by parent id.
 */
package com.selderen.module.common.dao;

import com.selderen.core.IDao;
import com.selderen.module.common.domain.Comment;

import java.util.List;
import java.util.Map;

public interface ICommentDao extends IDao {

	List<Comment> doPager(Map<?, ?> param);

	List<Comment> getListByParentId(Integer parentId);
	
}
