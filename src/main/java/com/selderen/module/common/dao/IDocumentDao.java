/*
 * Data access contract for document records, offering children of a parent id and a paged query
 * driven by a parameter map.
 */
package com.selderen.module.common.dao;

import com.selderen.core.IDao;
import com.selderen.module.common.domain.Document;

import java.util.List;
import java.util.Map;

public interface IDocumentDao extends IDao {

	List<Document> queryAllByParentId(Integer parentId);

	List<Document> doPager(Map param);

}
