package com.selderen.module.common.mybatis.mapper;

import com.github.pagehelper.PageInfo;
import com.selderen.core.json.JsonResp;
import com.selderen.core.mybatis.mapper.Paging;
import com.selderen.module.common.bottom.entity.po.FuzzyBase;

import java.util.Date;
import java.util.List;
import java.util.function.Consumer;

import javax.validation.constraints.NotNull;

import org.apache.ibatis.session.RowBounds;

import tk.mybatis.mapper.entity.Example;

/**
 * return boolean 或 JsonResp 都是成功 -2 库中不存在
 * 
 * @param <T>
 */
public interface BaseMapper<T> {

	/**
	 * Builds an Example that matches a single date on the gmt field.
	 */
	Example gmtDateEqualTo(Date date);
	
	JsonResp<?> deleteByIdJson(Object id);

	/**
	 * Adds or edits by id; an edit writes null fields too rather than skipping them.
	 */
	void addPerhapsEditByIdDespiteNull(T t);

	/**
	 * Declared never to return null.
	 */
	@NotNull
	T get(T t);

	/*
	 *
	 * 声明Example语句的字段名
	 * */
	boolean updateExample(T d, Object field);

	/**
	 * Like updateExample, but null fields in d are also written.
	 */
	boolean updateExampleNullValue(T d, Object field);

	boolean insertOne(T t);

	void add(T entity);

	JsonResp<T> insertJson(T t);

	JsonResp<?> addOrUpdateJson(T entity);

	/**
	 * Selects by primary key, with a check on the result.
	 */
	T selectPrimaryKeyInspect(Object id);

	/**
	 * 唯一 T 查询
	 * @param t
	 * @return
	 */
	T selectFirst(T t);

	/**
	 * 唯一 example 查询，注意：如果有没括号的：and|or 切记不要忽略不用第二个参数 example.createCriteria()
	 * @param example
	 * @return
	 */
	T selectFirst(Example example);

	/**
	 * Takes both the entity conditions and an Example; the result must be unique, as in the
	 * overloads above.
	 */
	T selectFirst(T t, Example example);

	/**
	 * 唯一更新
	 * @param t
	 * @return
	 */
	int update(T t);

	JsonResp<Integer> updateByPrimaryKeySelectiveJson(T t);

    JsonResp<T> selectOneJson(T t);

	JsonResp<T> selectOneJson(T t, String otherField);

	int updateSelective(T t);

	/**
	 * Two-entity update: t holds the values written, condition the field values that select the rows.
	 */
	int update(T t, T condition);

	/**
	 * Sets a between-range covering the current day on t and returns it.
	 */
	T toDayBetweenSet(T t);

	T selectByField(T t, String fieldName);

	/**
	 * Declared never to return null, under both the validation and the JetBrains annotations.
	 */
	@NotNull
	@org.jetbrains.annotations.NotNull
	T selectPKey(Long primaryKey);

	/**
	 * Loads every primary key of the table, so the list grows with the table size.
	 */
	List<Long> allPrimaryKey();

	T select(T t, Object field);

	/*
	 *
	 * 获得第一行记录
	 * */
	T selectFirstRow();

	/**
	 * Paged query; the Json overloads that follow wrap the same results in a JsonResp.
	 */
	PageInfo<T> selectPage(T t, Paging paging);

	JsonResp<PageInfo<T>> selectPageJson(T t, Paging paging);

	PageInfo<T> selectPage(Example example, T t, Paging paging);

	PageInfo<T> selectPage(Example example, Paging paging);

	JsonResp<PageInfo<T>> selectPageJson(Example example, Paging paging);

	/**
	 * Declared never to return null.
	 */
	@org.jetbrains.annotations.NotNull
	JsonResp<PageInfo<T>> selectPageJson(Example example, Paging paging, T t);

	/**
	 * Differs from selectPageJson(Example, Paging) only in the letter case of its name.
	 */
	JsonResp<PageInfo<T>> selectPageJSON(Example example, Paging paging);

	PageInfo<T> selectPage(Paging paging);

	JsonResp<PageInfo<T>> selectPageJson(Paging paging);

	/**
	 * @ apiNote: [保存或更新]太多灌水简单的实体, 注意: T 的id 不可以为null
	 * 可用于在mybatis 级 save() , T必须是插件的实体 ， for example: Company 可以，other Log，City等没{@link Mapper#getLoginUserId()}
	 * @param t
	 * @return
	 */
	boolean addOrUpdate(T t);

	/**
	 *  @ apiNote: [保存或更新]
	 *  @{@link #addOrUpdate(Object)} ()}
	 * 可以用自动generator生成的所有实体
	 * @param t
	 * @return
	 */
	boolean addOrUpdateUptNull(@org.jetbrains.annotations.NotNull T t);

	/**
	 * Batch insert; the JsonResp carries the inserted row count.
	 */
	JsonResp<Integer> insertListJson(List<T> ts);

	/**
	 * 如果没查询出结果则提交一个不让分页查询的数据，
	 * 注意：如果不是应用个别特殊情况，不建议使用此方法
	 * @param paging
	 * @param propertyName
	 * @return
	 */
	PageInfo<T> selectPageEmpty(Paging paging, String propertyName);

	/**
	 * 如果没查询出结果则提交一个不让分页查询的数据，
	 * 注意：如果不是应用个别特殊情况，不建议使用此方法
	 * @param paging
	 * @return
	 */
	PageInfo<T> selectPageEmpty(Paging paging);

	/**
	 * 如果没查询出结果则提交一个不让分页查询的数据，
	 * 注意：如果不是应用个别特殊情况，不建议使用此方法
	 * @param obj
	 * @param paging
	 * @param noValue
	 * @return
	 */
	PageInfo<T> selectPageEmpty(T obj, Paging paging, String noValue);

	/**
	 * 如果没查询出结果则提交一个不让分页查询的数据，
	 * 注意：如果不是应用个别特殊情况，不建议使用此方法
	 * @param obj
	 * @param paging
	 * @return
	 */
	PageInfo<T> selectPageEmpty(T obj, Paging paging);

	/*
	 *
	 * 按idList删除所有实体field,不管父子间级联关系
	 * */
	boolean deleteIds(Object[] ids);

	/*
	 *
	 * 按idList删除所有实体field,不管父子间级联关系
	 * */
	JsonResp<?> deleteIdsJson(Object[] ids);

	/*
	 *
	 * 按idList删除所有实体field,不管父子间级联关系
	 * */
	JsonResp<?> deleteIdsJson(List<Object> ids);

	/*
	 *
	 * 按idList删除所有实体field,不管父子间级联关系
	 * */
	void deleteIdsAll(Object[] ids);

	/*
	 *
	 * 按idList删除所有实体field,不管父子间级联关系
	 * */
	boolean deleteIds(List<Object> ids);

	/**
	 * Raw JsonResp, so the payload type is not fixed.
	 */
	JsonResp deleteJson(T t);

	/*
	 *
	 * 按idList删除所有实体field,不管父子间级联关系
	 * */
	void deleteIdsAll(List<Object> ids);

	/**
	 * Raw JsonResp; otherField names an extra field used in the query.
	 */
	JsonResp selectById(Object id, String otherField);

	/*
	 *
	 * 不级联查询
	 * */
	JsonResp<T> selectById(Object id);

	/*
	 *
	 * 查询所有field,不级联查询,SQL拦截
	 * */
	JsonResp selectJson(String otherField);

	/*
	 *
	 * 查询所有field,不级联查询
	 * */
	JsonResp selectJson();

	/*
	 *
	 * 同selectByLikeAssociation，只是一个是首个模糊，一个是多个模糊
	 *
	 * */

	List<T> fuzzySearch(T t, boolean multiValues, String... fieldStrs);

	/*
	 *
	 * 实现分页
	 *
	 * */
	PageInfo<T> fuzzySearch(T t, Paging paging);

	/**
	 * 对外接口，必须toString！必须接收Paging，描述应该与上面的分页类似的
	 * 
	 * 与fuzzySearch类型，返回JsonResp
	 * @param t
	 * @param paging
	 * @return
	 */
	JsonResp<PageInfo<T>> fuzzySearchJson(T t, Paging paging);

	/*
	 *
	 * 对象与对象之间只要有一个相同值就组合SQL逗号分隔字段SQL拦截
	 *
	 * */

	List<T> fuzzySearch(T t, boolean multiValues);

	/*
	 *
	 * 就是三个值之间"模糊搜索"
	 *
	 * */
	List<T> fuzzySearch(T t);

	/*
	 *
	 * 这种从MySQL搜索效率最高SQL拦截
	 *
	 * */
	List<T> fuzzySearch(T t, boolean multiValues, Example example, String... fieldStrs);
	
	/*
	 * 
	 * 如果是多个查询的话，只要某个注入的Criteria是空，就返回空，不会影响其他请实现
	 * 
	 *  */
	
	List<T> fuzzySearchEmpty(T t, String ...fields);
	
	/*
	 * 
	 * 如果是多个查询的话，只要某个注入的Criteria是空，就返回空，不会影响其他请实现
	 * 
	 *  */
	
	List<T> fuzzySearchEmpty(T t, Example example, String ...fields);

	/**
	 * 排除了id
	 * SQL拦截
	 * @return
	 */
	List<T> fuzzySearchExcludePrimaryKey(T t);

	/**
	 * 排除了id
	 * SQL拦截
	 * @return
	 */
	List<T> fuzzySearchExcludePrimaryKey(T t, Example example);

	/**
	 * Paged form of the multi-field fuzzy search; with no fieldStrs given, the fields it uses
	 * depend on the implementation.
	 */
	PageInfo<T> fuzzySearch(T t, boolean multiValues, Paging paging, String ...fieldStrs );

	/**
	 * Adds an Example whose conditions are combined with the fuzzy ones.
	 */
	PageInfo<T> fuzzySearch(T t, boolean multiValues, Paging paging, Example example, String ...fieldStrs);

	/**
	 * t2 is a second entity of conditions, joined to t as in the "where first, then body" form
	 * below.
	 */
	PageInfo<T> fuzzySearch(T t, boolean multiValues, Paging paging, Example example, T t2, String ...fieldStrs);

	List<T> fuzzySearch(T t, boolean multiValues, Example example, T t2,String ...fieldStrs);

	List<T> fuzzySearch(T t, Example example, T t2,String ...fieldStrs);

	/**
	 * 先where后body，模糊查询
	 * @param obj
	 * @param example
	 * @param obj2
	 * @param paging
	 * @return
	 */
	PageInfo<T> fuzzySearch(T obj, Example example, T obj2, Paging paging);

	/**
	 * 模糊搜索
	 *
	 * 只支持几个调用字段
	 * 更详细在 fuzzySearch(t, multiValues)
	 */
	List<T> fuzzySearch(T t, T t2,String ...fieldStrs);
	
	/*
	 * 
	 * 上面更详细在 fuzzySearch(t, t2)
	 * 
	 *  */
	List<T> fuzzySearch(T t, T t2);
	
	/*
	 * 
	 * 同上
	 * 
	 *  */
	JsonResp<List<T>> fuzzySearchJson(T t, T t2);

	/**
	 * excludeFields names the fields left out of the search, as "id" in fuzzySearchExcludePrimaryKey.
	 */
	PageInfo<T> fuzzySearchEmpty(T obj, Paging paging, String ...excludeFields);

	PageInfo<T> fuzzySearchEmpty(T obj, Paging paging,Example example, String ...excludeFields);

	/**
	 * 排除了id
	 * @param obj
	 * @param paging
	 * @return
	 */
	PageInfo<T> fuzzySearchExcludePrimaryKey(T obj, Paging paging);

	/**
	 * 排除了id
	 * @param obj
	 * @param paging
	 * @param example
	 * @return
	 */
	PageInfo<T> fuzzySearchExcludePrimaryKey(T obj, Paging paging, Example example);

	/*
	 *
	 *返回结果会过滤不符合条件的debug模式fueTree之字段
	 *
	 * */

	@org.jetbrains.annotations.NotNull
	JsonResp<List<T>> selectAllJson();

	/**
	 * Starts paging for the next query, so it must be called right before that query.
	 */
	void startPage(Paging paging);

	/**
	 * Bulk update; returns an int, unlike updatesAll, which returns a boolean.
	 */
	int updates(List<T> ts);

	boolean updatesAll(List<T> ts);

	JsonResp updatesJson(List<T> ts);

	// select[s]By[相关][s]实体

	List<T> selectsByIds(Object[] ids);
	/**
	 * Accepts any id type, while selectsByIdsJson(List) accepts only Long.
	 */
	List<T> selectsByIds(List<? extends Object> ids);

	JsonResp<List<T>> selectsByIdsJson(Object[] ids);

	JsonResp<List<T>> selectsByIdsJson(List<Long> ids);

	/**
	 * 实体删除实体
	 *
	 * @param t
	 * @param example
	 */
	int delete(Example example, T t);

	/**
	 * 实体删除实体，返回json
	 *
	 * @param t
	 * @param example
	 */
	JsonResp deleteJson(Example example, T t);

	/**
	 *
	 * @param t
	 * @param example
	 * @param rowBounds
	 */
	List<T> selectRowBounds(T t, Example example,RowBounds rowBounds);

	/**
	 * Pairs a date format with an Example that matches the given date.
	 */
	GmtDateMarry getGmtDateMarry(Date d);


	/**
	 * Plain holder returned by getGmtDateMarry; both fields are mutable and may be null after the
	 * no-arg constructor.
	 */
	class GmtDateMarry {

		private String dateFormat;

		private Example example;

		public GmtDateMarry(String dateFormat, Example example) {
			this.dateFormat = dateFormat;
			this.example = example;
		}

		public String getDateFormat() {
			return dateFormat;
		}

		public void setDateFormat(String dateFormat) {
			this.dateFormat = dateFormat;
		}

		public Example getExample() {
			return example;
		}

		public void setExample(Example example) {
			this.example = example;
		}

		public GmtDateMarry() {
			super();
		}

	}

	/**
	 * Counts the rows matched by the entity conditions together with the Example.
	 */
	int selectCount(T t, Example example);

	List<T> selects(T t, Example example);

	JsonResp<List<T>> selectsJson(T t, Example example);

	@org.jetbrains.annotations.NotNull
	JsonResp<List<T>> selectsJson(T t);

	PageInfo<T> selects(Paging paging, T t, Example example);

	/**
	 * 分页
	 * @param paging
	 * @param t
	 * @param example
	 * @return
	 */
	JsonResp selectsJson(Paging paging, T t, Example example);

	/*
	 * 左模糊,where column like a% or b like a% and T
	 * */
	List<T> fuzzySearch(T t, Example example);

	JsonResp fuzzySearchJson(T t, Example example);

	JsonResp fuzzySearchJson(T t);

	/**
	 * 右模糊，通过T只查询base字段相同，or d.datetime的结果
	 * @param t
	 * @param fuzzyBase
	 * @param paging
	 * @return
	 */
	PageInfo<T> fuzzyBaseField(T t, FuzzyBase fuzzyBase, Paging paging);

	/**
	 * 右模糊，通过T只查询base字段相同的结果
	 * @param t
	 * @param fuzzyBase
	 * @param paging
	 * @return
	 */
	JsonResp<PageInfo<T>> fuzzyBaseFieldJson(T t, FuzzyBase fuzzyBase, Paging paging);

	/**
	 * 右模糊，通过T只查询base字段相同的结果
	 * @param t
	 * @param fuzzyBase
	 * @return
	 */
	JsonResp fuzzyBaseFieldJson(T t, FuzzyBase fuzzyBase);

	/**
	 * Paged query on the base fields named by fuzzyBase.
	 */
	PageInfo<T> selectBaseField(T t, FuzzyBase fuzzyBase, Paging paging);

	List<T> selectBaseField(T t, FuzzyBase fuzzyBase);

    /**
     * 目前用 fuzzySearch(...)和 fuzzyBaseField(...) 可以替代
     *
     * @param t t
	 * @param t2 t2
	 * @param fuzzyBase fuzzyBase
	 * @return
     */
	List<T> selectBaseField(T t, T t2, FuzzyBase fuzzyBase);

	/**
	 * LIKE query with t and t2 as two condition sets; see selectByLikesPage for the order.
	 */
	List<T> selectByLikes(T t, T t2);

	List<T> selectByLikes(T t);

	/**
	 * 先where 后body selectByLikes
	 * @param object
	 * @param object2
	 * @param paging
	 * @return
	 */
	PageInfo<T> selectByLikesPage(T object, T object2, Paging paging);

	/**
	 * 先where 后body selectByLikes
	 * @param object
	 * @param object2
	 * @param paging
	 * @param sCustomOrder
	 * @return
	 */
	PageInfo<T> selectByLikesPage(T object, T object2, Paging paging, Consumer<Example> sCustomOrder);

	/**
	 * 先where 后body selectByLikes
	 * @param object
	 * @param object2
	 * @param sCustomOrder
	 * @return
	 */
	List<T> selectByLikes(T object, T object2, Consumer<Example> sCustomOrder);

	/**
	 * Single-entity paged form of selectByLikes.
	 */
	PageInfo<T> selectByLikesPage(T object, Paging paging);

	/**
	 * 看板缩影联动 where like body
	 * @param object
	 * @param object2
	 * @param fuzzyBase
	 * @param paging
	 * @return
	 */
	PageInfo<T> selectBaseFieldPage(T object, T object2,FuzzyBase fuzzyBase, Paging paging);

	/**
	 * 看板缩影联动 where 右模糊
	 * @param object
	 * @param fuzzyBase
	 * @param paging
	 * @return
	 */
	JsonResp<PageInfo<T>> selectBaseFieldJson(T object, FuzzyBase fuzzyBase,Paging paging);

	/**
	 * 看板缩影联动 where 右模糊
	 * @param object
	 * @param fuzzyBase
	 * @return
	 */
	JsonResp<List<T>> selectBaseFieldJson(T object, FuzzyBase fuzzyBase);

	/**
	 * 看板缩影联动 where like body
	 * @param t
	 * @param fuzzyBase
	 * @return
	 */
	List<T> fuzzyBaseField(T t, FuzzyBase fuzzyBase);

	/**
	 * 根据returnsMapType初始化example, 返回其Criteria
	 *
	 * @param example
	 * @return
	 */
	Example.Criteria getExampleCriteria(Example example);

	/**
	 * Prepares the given Example and returns it, as getExampleCriteria does before returning its
	 * Criteria.
	 */
	Example init(Example example);

	/**
	 * 根据returnsMapType初始化example, 返回其Criteria
	 *
	 * @return
	 */
	Example.Criteria getExampleCriteria();

	/**
	 * 从Criteria 得到example 中and in id
	 * @param ids
	 * @return
	 */
	Example andInIdExample(List<Long> ids);

	/**
	 * 清除gmt 和 uptBy 字段
	 * @param obj
	 */
	void cleanBaseValue(T obj);

    /**
     * Inserts the entity and then its child rows; the int is the number of rows inserted.
     */
    int insertAndChildren(T t);

	int insertAndChildren(List<T> ts);
}
