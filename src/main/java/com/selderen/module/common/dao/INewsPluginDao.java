package com.selderen.module.common.dao;

import com.selderen.core.IDao;
import com.selderen.module.common.domain.NewsPlugin;

import java.util.List;

public interface INewsPluginDao extends IDao {

	/**
	 * 获取用户订阅的新闻板块
	 * 
	 * @param alias
	 * @param userId
	 * @return
	 */
	public List<NewsPlugin> getNewsPluginList(String alias, Integer userId);

	/**
	 * 获取用户订阅的新闻板块
	 * 
	 * @param userId
	 * @return
	 */
	public List<NewsPlugin> getNewsPluginListByUserId(Integer userId);

	/**
	 * 重置新闻版块
	 * 
	 * @param alias
	 * @param userId
	 * @return
	 */
	public boolean resetNewsPlugin(String alias, Integer userId);

	/**
	 * Looks up one plugin by alias, user and plugin id, unlike the list queries above.
	 */
	public NewsPlugin getNewsPlugin(String alias, Integer userId, Integer newsPluginId);

}
