/*
 * Generic service layer over a per-entity tk.mybatis mapper, where each subclass fixes the entity
 * type and the constructor resolves that type by reflection. The constructor then either receives
 * the mapper or looks it up in the bean factory by a name built from the entity's simple class
 * name. Most queries start from getExample: merge adds column-equality conditions from an entity's
 * non-null fields, and the fuzzy and like helpers add LIKE '%value%' conditions. Insert and update
 * paths stamp creation and update times before reaching the mapper. Paged variants call PageHelper
 * right before the query and wrap the list in PageInfo, while Json variants wrap results in
 * JsonResp or raise the project's Empty, Parameter and Fail exceptions.
 */
package com.selderen.module.common.bottom.service.impl;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.selderen.core.json.EmptyException;
import com.selderen.core.json.FailException;
import com.selderen.core.json.JsonExceptionHandling;
import com.selderen.core.json.JsonResp;
import com.selderen.core.json.ParameterException;
import com.selderen.core.mybatis.exception.NotPrimaryKeyException;
import com.selderen.core.mybatis.mapper.Paging;
import com.selderen.module.common.MethodUtilKt;
import com.selderen.module.common.bottom._BasePoKt;
import com.selderen.module.common.bottom.entity.Base;
import com.selderen.module.common.bottom.entity.po.FuzzyBase;
import com.selderen.module.common.bottom.entity.po.QueryField;
import com.selderen.module.common.bottom.entity.po.QueryFieldParam;
import com.selderen.module.common.bottom.entity.po.QueryFieldParamKt;
import com.selderen.module.common.bottom.entity.po.QueryFieldParamList;
import com.selderen.module.common.bottom.service.BaseService;
import com.selderen.module.common.bottom.service.GlobalConfigService;
import com.selderen.module.common.bottom.service.GlobalService;
import com.selderen.module.common.bottom.service.GlobalServiceKt;
import com.selderen.module.common.bottom.service.UserTokenService;
import com.selderen.module.common.mybatis.mapper.BaseMapper;
import com.selderen.module.common.mybatis.mapper.Mapper;
import com.selderen.utils.ArrayUtils;
import com.selderen.utils.ClassUtils;
import com.selderen.utils.DateUtils;
import com.selderen.utils.EntityUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import javax.persistence.Id;

import org.apache.commons.lang3.StringUtils;
import org.apache.ibatis.session.RowBounds;
import org.jetbrains.annotations.NotNull;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * tk封装类
 */

public abstract class BaseServiceImpl<T extends Base> extends BaseMapperImpl<T> implements BaseService<T> {

    /**
     * Shared with the superclass through setToMapper; every CRUD call here goes through it, so a
     * constructor must set it before any use.
     */
    protected Mapper<T> mapper = null;
    /**
     * Entity class resolved from the subclass's generic argument; getExample, get and
     * toDayBetweenSet depend on it, and it stays null when resolution fails, because
     * initGenericType only logs the error.
     */
    private Class<T> persistentClass;
    /**
     * Field-injected after construction, so these three services cannot be used from the
     * constructors; in this class they are only handed out through the getters.
     */
    @Autowired
    private UserTokenService userTokenService;
    @Autowired
    private GlobalService globalService;
    @Autowired
    private GlobalConfigService globalConfigService;

    @Override
    public GlobalService getGlobalService() {
        return globalService;
    }

    @Override
    public GlobalConfigService getGlobalConfigService() {
        return globalConfigService;
    }

    /**
     * Unwraps the list returned by getDp and follows the same path as the List overload.
     */
    @NotNull
    @Override
    public List<T> selectAssociationExample(@NotNull Class<T> clazz, @NotNull QueryFieldParamList param) {
        return selectAssociationExample(clazz, param.getDp());
    }

    /**
     * Converts each QueryFieldParam into a QueryField and hands off to
     * selectAssociationExampleField.
     */
    @NotNull
    @Override
    public List<T> selectAssociationExample(@NotNull Class<T> clazz, @NotNull List<QueryFieldParam> param) {
        return selectAssociationExampleField(clazz, QueryFieldParamKt.toQueryField(param));
    }

    @NotNull
    @Override
    public List<T> selectAssociationExampleField(@NotNull Class<T> clazz, @NotNull List<QueryField> param) {
        // The SQL fragment is built with an empty prefix; when it comes back empty no criteria is
        // created, so the association query then returns every row.
        Example example = getExample();
        String sql = QueryFieldParamKt.toSQL(param, "");
        if (!sql.isEmpty()) example.createCriteria().andCondition(sql);
        return selectAssociationExample(example);
    }

    /**
     * Never returns null: when selectOne finds no match, a new blank instance of the entity class
     * is returned instead, which needs an accessible no-argument constructor; reflection failures
     * become a RuntimeException.
     */
    @Override
    public T get(T entity) {
        T t = selectOne(entity);
        if (t == null) {
            try {
                t = persistentClass.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        return t;
    }

    @NotNull
    @Override
    public List<T> selectAssociationExample(@NotNull Example example) {
        // Association queries use the mapper's own selectAssociationExample method rather than the
        // generic tk select methods.
        return mapper.selectAssociationExample(example);
    }

    @Override
    public Example gmtDateEqualTo(Date date) {
        // Matches rows whose gmt_datetime falls on the same calendar day as date: the column is
        // truncated with DATE() and compared with the date formatted as yyyy-MM-dd, so the time of
        // day in date is ignored.
        Example example = getExample();
        example.createCriteria().andCondition("DATE(gmt_datetime) = ", DateUtils.format("yyyy-MM-dd", date));
        return example;
    }

    @Override
    public int insertAndChildren(T po) {
        // A one-element array holds the running total because the forEach lambda cannot reassign a
        // local variable.
        final int[] sum = {0};
        List<T> poChildren = MethodUtilKt.getPoChildren(po);
        // The parent is inserted before its children are touched, and po.getId() is read right
        // after, so the id must be present on po by then for the children to receive a valid
        // parent id.
        sum[0] += insert(po);
        if (poChildren != null) {
            MethodUtilKt.poSetParentId(poChildren, po.getId());
            // Each child goes through this same method, so grandchildren are inserted recursively;
            // the total counts rows from every level, e.g. one parent with two childless children
            // gives 3 when each insert reports 1.
            poChildren.forEach(it -> sum[0] += insertAndChildren(it));
        }
        return sum[0];
    }

    @Override
    public int insertAndChildren(List<T> pos) {
        // Sums the per-tree counts from the single-entity overload; an empty list gives 0.
        final int[] sum = {0};
        pos.forEach(it -> sum[0] += insertAndChildren(it));
        return sum[0];
    }


    /**
     * Same decision as addOrUpdateUptNull without the return value: an entity with a primary key
     * gets a full update that also writes null fields, otherwise it is inserted with its
     * timestamps filled in.
     */
    @Override
    public void addPerhapsEditByIdDespiteNull(T t) {
        boolean b = noPrimaryKey(t);
        if (!b) {
            //更新
            log.debug("更新对象");
            updateByPrimaryKey(t);
        } else {
            //添加
            insertOne(t);
        }
    }


    @Override
    public void deleteAll() {
        // An Example with no criteria matches every row, so this deletes all rows of the entity's
        // table.
        deleteByExample(getExample());
    }

    /**
     * 根据ID查询数据,无则抛出ParameterException
     *
     * @param id 主键
     * @return
     */
    @NotNull
    @Override
    public T selectPKey(Long id) {
        // Unlike selectByPrimaryKey, a missing row is reported as a parameter error carrying the
        // requested id, not as null.
        T t = selectByPrimaryKey(id);
        if (t == null)
            throw new ParameterException("ID为" + id + "的记录不存在");
        return t;
    }

    @Override
    public UserTokenService getUserTokenService() {
        return userTokenService;
    }


    private void initGenericType() {
        //通过反射获取子类确定的泛型类
        try {
            // Reads the first generic argument of the runtime class's superclass; when that yields
            // Object.class, the lookup is retried one level up, which covers a concrete class
            // extending an already-typed subclass; only that one extra level is tried.
            int index = 0;
            Class<?> aClass = getClass();
            Class<?> superClassGenericType = ClassUtils.getSuperClassGenericType(aClass, index);
            if (superClassGenericType == Object.class) {
                //获取二级父类
                aClass = aClass.getSuperclass();
                //获取二级父类泛型
                superClassGenericType = ClassUtils.getSuperClassGenericType(aClass, index);
            }
            this.persistentClass = (Class<T>) superClassGenericType;
        } catch (Exception e) {
            log.error(e.getMessage());
        }
    }

    /**
     * Points this class's field and the superclass's mapper field at the same instance, so
     * inherited operations and the ones here run against one mapper.
     */
    private void setToMapper(Mapper<T> mapper) {
        this.mapper = mapper;
        super.mapper = this.mapper;
    }

    /**
     * 初始化泛型，按实体名从容器获取mapper
     */
    public BaseServiceImpl(BeanFactory beanFactory) {
        // The generic type must be resolved first because the mapper bean name is derived from the
        // entity's simple name.
        initGenericType();
        String mapperName = persistentClass.getSimpleName() + "Mapper";
        // Lowercases the first character to form the bean name, e.g. entity UserInfo gives
        // UserInfoMapper and then the bean name userInfoMapper.
        mapperName = mapperName.substring(0, 1).toLowerCase() + mapperName.substring(1, mapperName.length());
        setToMapper(beanFactory.getBean(mapperName, Mapper.class));
    }

    /**
     * 初始化mapper和泛型
     */
    public BaseServiceImpl(Mapper<T> mapper) {
        // With an explicit mapper the order does not matter, since the type lookup uses only
        // getClass() and not the mapper.
        setToMapper(mapper);
        initGenericType();
    }

    @Override
    public Example andInIdExample(List<Long> ids) {
        // A null or empty id list adds no IN condition, so the returned Example matches all rows
        // rather than none.
        Example example = getExample();
        if (ids != null && !ids.isEmpty()) {
            example.createCriteria().andIn("id", ids);
        }
        return example;
    }

    @Override
    public T selectFirstRow() {
        // Uses an Example with no criteria and a one-row bound, so the result is whichever row the
        // database returns first, or null for an empty table.
        return selectFirst(getExample());
    }

    @Override
    public List<Long> allPrimaryKey() {
        // Loads every full entity just to collect ids; an empty table yields null instead of an
        // empty list.
        List<T> ts = selectAll();
        if (ts.isEmpty()) return null;
        List<Long> ids = new ArrayList<>();
        for (T t : ts) {
            ids.add(t.getId());
        }
        return ids;
    }


    /**
     * 查询单个,数据不存在封装成json并抛出EmptyException
     *
     * @param t
     * @return JsonResp<T>
     */
    @Override
    public JsonResp<T> selectOneJson(T t, String emptyMsg) {
        // A blank or null emptyMsg is replaced by the default not-found text before the
        // EmptyException is thrown.
        T one = selectOne(t);
        if (one == null) {
            if (StringUtils.isBlank(emptyMsg))
                emptyMsg = "数据没有找到";
            throw new EmptyException(emptyMsg);
        } else {
            return JsonResp.ok(one);
        }
    }

    /**
     * 主键删除
     *
     * @param id 主键
     * @return
     */
    @Override
    public JsonResp<?> deleteByIdJson(Object id) {
        // Wraps the single id in an array and takes the batch path; deleteIdsJson ignores the
        // result of deleteIds, so the response reports success whether or not the row existed.
        return deleteIdsJson(new Object[]{id});
    }

    /**
     * 查询单条..
     */
    @Override
    public JsonResp<T> selectOneJson(T t) {
        return selectOneJson(t, null);
    }

    @Override
    public JsonResp<Integer> updateByPrimaryKeySelectiveJson(T t) {
        // Zero or negative counts are reported as 0, and both branches carry the same success
        // message, so a caller must read the number to know whether a row changed.
        Integer i = updateByPrimaryKeySelective(t);
        if (i <= 0) {
            return JsonResp.ok("更新成功", 0);
        } else {
            return JsonResp.ok("更新成功", i);
        }
    }

    @Override
    public T toDayBetweenSet(T t) {
        // A null argument gets a fresh entity instance; otherwise the given entity is modified and
        // returned.
        if (t == null) {
            try {
                t = persistentClass.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        // Both bounds come from one clock reading: gmtDatetime gets DateUtils.retainDate of now
        // and uptDatetime gets DateUtils.dateSetLastSecond of now; with both set,
        // baseFieldGenerateExample turns them into a BETWEEN condition.
        Date date = new Date();
        Date retainDate = DateUtils.retainDate(date);
        t.setGmtDatetime(retainDate);
        Date dateSetLastSecond = DateUtils.dateSetLastSecond(date);
        t.setUptDatetime(dateSetLastSecond);
        return t;
    }

    /**
     * 根据对象数据查询数据库根据成员名称查询单个属性
     *
     * @return
     */
    @Override
    public T selectByField(T record, String field) {
        Class<T> recordClass;
        try {
            // Resolves the runtime class of record, which can be a subclass of T, and passes it to
            // the three-argument overload.
            recordClass = (Class<T>) Class.forName(record.getClass().getName());
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);// 正常情况是不会有此异常
        }
        return selectByField(record, field, recordClass);
    }


    @Override
    public int selectCount(T t, Example example) {
        // The entity's non-null fields are ANDed into the Example as equality conditions,
        // modifying the Example passed in, or a new one when it is null.
        example = merge(t, example);
        return selectCountByExample(example);
    }

    @Override
    public Example.Criteria getExampleCriteria(Example example) {
        // Reuses the first OR-group when one exists, so new conditions are ANDed to those already
        // present instead of starting a separate group; a null Example is replaced by a fresh one.
        example = init(example);
        List<Example.Criteria> criteriaList = example.getOredCriteria();
        if (criteriaList.isEmpty())
            return example.createCriteria();
        else
            return criteriaList.get(0);

    }

    @Override
    public Example.Criteria getExampleCriteria() {
        return getExampleCriteria(null);
    }

    @Override
    public Example init(Example example) {
        // Returns the given Example unchanged, or a new empty one for the entity when it is null.
        if (example == null)
            example = getExample();
        return example;
    }

    @Override
    public JsonResp<List<T>> fuzzySearchJson(T t, T fuzzy) {
        return JsonResp.list(fuzzySearch(t, fuzzy));
    }

    @Override
    public int delete(Example e, T t) {
        // When neither e nor t contributes a condition, the merged Example matches every row and
        // all of them are deleted.
        return deleteByExample(merge(t, e));
    }

    @Override
    public JsonResp deleteJson(Example e, T t) {
        delete(e, t);
        return new JsonResp().succ("删除成功");
    }

    @Override
    public JsonResp<T> insertJson(T t) {
        // insertOne is false when the insert reports no row, which becomes a FailException; on
        // success the same entity, now with filled timestamps, is returned.
        if (!insertOne(t))
            throw new FailException("添加失败");
        return JsonResp.ok(t);
    }

    /**
     * 用t的非空字段更新全部记录
     *
     * @return 更新条数
     */
    @Override
    public int updateSelective(T t) {
        // Non-null fields of t are written to every row, since the Example has no criteria.
        return updateByExampleSelective(t, getExample());
    }

    @Override
    public PageInfo<T> fuzzySearch(T t, Example example, T fuzzy, Paging p) {
        // The page is started right before the query so PageHelper limits the fuzzy search; when
        // fuzzy is null t's fields are LIKE-matched, otherwise t is matched exactly and fuzzy is
        // LIKE-matched.
        startPage(p);
        return new PageInfo<T>(fuzzySearch(t, example, fuzzy));
    }

    @Override
    public BaseMapper.GmtDateMarry getGmtDateMarry(Date date) {
        // Prefix LIKE on gmtDatetime using the string from DateUtils.dateSimple; the same string
        // travels with the Example in GmtDateMarry.
        String nowDateSimple = DateUtils.dateSimple(date);
        Example example = getExample();
        example.createCriteria().andLike("gmtDatetime", nowDateSimple + "%");
        return new BaseMapper.GmtDateMarry(nowDateSimple, example);
    }

    @Override
    public int update(T t) {
        // Full update of every row: fields that are null in t are written as null.
        return updateByExample(t, getExample());
    }

    /**
     * 主键查询前检查是参数否为空，后是查询结果是否为空
     */
    @Override
    public T selectPrimaryKeyInspect(Object key) {
        // A null key and a missing row are told apart: the first is a ParameterException, the
        // second an EmptyException.
        if (key == null) {
            throw new ParameterException("主键参数不能为空");
        }
        T t = selectByPrimaryKey(key);
        if (t == null) {
            throw new EmptyException("主键在库中不存在");
        }
        return t;
    }

    /**
     * 检查id并获取id集合
     *
     * @param ids
     * @return JSON数据
     */
    @Override
    public JsonResp<List<T>> selectsByIdsJson(List<Long> ids) {
        // selectsByIds rejects a null or empty list with a ParameterException before any query
        // runs.
        return JsonResp.list(selectsByIds(ids));
    }


    /**
     * 查询第一行
     *
     * @return
     */
    @Override
    public T selectFirst(T t) {
        // RowBounds(0, 1) means offset 0 and limit 1, so at most one row is read; no match gives
        // null.
        List<T> ts = selectByRowBounds(t, new RowBounds(0, 1));
        if (ts.isEmpty()) return null;
        return ts.get(0);
    }

    /**
     * 查询第一行
     *
     * @return
     */
    @Override
    public T selectFirst(Example example) {
        // Same one-row bound applied to an Example; which row comes first depends on the Example's
        // ordering.
        List<T> ts = selectByExampleAndRowBounds(example, new RowBounds(0, 1));
        if (ts.isEmpty()) return null;
        return ts.get(0);
    }


    /**
     * 初始化操作，空值自动更新和创建时间
     */
    @Override
    public int insert(T record) {
        // Timestamps are filled before paramNullCheckThr, so the check sees them set; missing
        // creation and update times become now, while values already present are kept.
        insertInit(record);
        GlobalServiceKt.paramNullCheckThr(record);
        return mapper.insert(record);
    }

    /**
     * 初始化操作，空值自动更新和创建时间
     */
    @Override
    public int insertSelective(T record) {
        // Same preparation as insert; the selective mapper insert then leaves null fields out of
        // the statement.
        insertInit(record);
        GlobalServiceKt.paramNullCheckThr(record);
        return mapper.insertSelective(record);
    }


    @Override
    public List<T> selectRowBounds(T t, Example e, RowBounds rowBound) {
        // Equality conditions from t are merged into e, creating it when null, before the bounded
        // query.
        e = merge(t, e);
        return selectByExampleAndRowBounds(e, rowBound);
    }

    @Override
    public int updateByPrimaryKey(T record) {
        // A full primary-key update writes every column, so a null creation time is set to now
        // instead of being written as null; updateInit then always overwrites the update time.
        if (record.getGmtDatetime() == null)
            record.setGmtDatetime(new Date());
        updateInit(record);
        return mapper.updateByPrimaryKey(record);
    }

    @Override
    public int updateByPrimaryKeySelective(T record) {
        // Only uptDatetime is forced to now; other null fields are skipped by the selective
        // update.
        updateInit(record);
        return mapper.updateByPrimaryKeySelective(record);
    }

    @Override
    public int updateByExample(T record, Object example) {
        // Writes every field of record, nulls included, to all rows matched by example, with a
        // fresh update time.
        updateInit(record);
        return mapper.updateByExample(record, example);
    }

    @Override
    public int updateByExampleSelective(T record, Object example) {
        // Null fields are skipped, but uptDatetime is always set, so matched rows get a new update
        // time even when record holds nothing else.
        updateInit(record);
        return mapper.updateByExampleSelective(record, example);
    }


    /**
     * Fills only missing timestamps, using two separate new Date() calls, so values supplied by
     * the caller survive the insert.
     */
    private void insertInit(T entity) {
        if (entity.getGmtDatetime() == null)
            entity.setGmtDatetime(new Date());
        if (entity.getUptDatetime() == null)
            entity.setUptDatetime(new Date());
    }

    @Override
    public int insertList(List<? extends T> recordList) {
        // Each element gets its timestamps before the single batch mapper call.
        recordList.forEach(this::insertInit);
        return mapper.insertList(recordList);
    }

    @Override
    public T selectFirst(T t, Example e) {
        // Runs the full selects query and keeps the first element, unlike the other selectFirst
        // overloads, which bound the query to one row.
        List<T> selects = selects(t, e);
        if (selects.isEmpty()) return null;
        else
            return selects.get(0);
    }

    @Override
    public JsonResp<Integer> insertListJson(List<T> t) {
        return JsonResp.<Integer>ok(insertList(t));
    }

    private void updateInit(T entity) {
        // Called by every update path here, always overwriting the update time with now.
        entity.setUptDatetime(new Date());
    }


    /**
     * From here, the plain CRUD methods pass straight to the mapper without timestamp handling or
     * checks.
     */
    @Override
    public int deleteByPrimaryKey(Object key) {
        return mapper.deleteByPrimaryKey(key);
    }

    @Override
    public List<T> selectAll() {
        return mapper.selectAll();
    }

    /**
     * 根据主键查询
     *
     * @param key
     * @return 记录，不存在为null
     */
    @Override
    public T selectByPrimaryKey(Object key) {
        return mapper.selectByPrimaryKey(key);
    }

    @Override
    public int selectCount(T record) {
        return mapper.selectCount(record);
    }

    @Override
    public List<T> select(T record) {
        return mapper.select(record);
    }

    @Override
    public T selectOne(T record) {
        return mapper.selectOne(record);
    }

    @Override
    public int deleteByExample(Object example) {
        return mapper.deleteByExample(example);
    }

    @Override
    public List<T> selectByExample(Object example) {
        return mapper.selectByExample(example);
    }

    @Override
    public int selectCountByExample(Object example) {
        return mapper.selectCountByExample(example);
    }

    /**
     * 通用支持分页和条件查询
     *
     * @param example
     * @param rowBounds (offset,limit)
     * @return
     */
    @Override
    public List<T> selectByExampleAndRowBounds(Object example, RowBounds rowBounds) {
        return mapper.selectByExampleAndRowBounds(example, rowBounds);
    }

    /**
     * 按实体条件和偏移量查询
     *
     * @param record    条件实体
     * @param rowBounds offset开始位置，limit 条目数
     * @return 查询集合
     */
    @Override
    public List<T> selectByRowBounds(T record, RowBounds rowBounds) {
        return mapper.selectByRowBounds(record, rowBounds);
    }

    /**
     * 使用此方法，表主键必须为自动增长，且表对象属性id()需要加上注解@GeneratedValue(strategy = GenerationType.IDENTITY)
     *
     * @param record
     * @return
     */
    @Override
    public int insertUseGeneratedKeys(T record) {
        // Calls the mapper directly, so insertInit and paramNullCheckThr do not run on this path
        // and timestamps are stored as given.
        return mapper.insertUseGeneratedKeys(record);
    }


    @Override
    public boolean updateExample(T record, Object example) {
        // True when at least one row changed; null fields in record are skipped.
        return updateByExampleSelective(record, example) > 0;
    }

    @Override
    public boolean updateExampleNullValue(T record, Object example) {
        // True when at least one row changed; null fields in record are written to the matched
        // rows.
        return updateByExample(record, example) > 0;
    }


    /**
     * @param record
     * @return boolean false失败
     */
    @Override
    public boolean insertOne(T record) {
        // True only when the insert reports at least one row; exceptions from insert propagate
        // unchanged.
        return insert(record) > 0;
    }

    @Override
    public T select(T t, Object example) {
        // Returns the first row matched by example with a one-row bound, or null when nothing
        // matches.
        List<T> selectByExampleAndRowBounds = selectByExampleAndRowBounds(example, new RowBounds(0, 1));
        if (selectByExampleAndRowBounds.size() > 0) {
            return selectByExampleAndRowBounds.get(0);
        }
        return null;
    }

    @Override
    public PageInfo<T> selectPage(T t, Paging paging) {
        // startPage is called immediately before select so PageHelper applies the page to that
        // query; PageInfo then carries the list and the paging totals.
        startPage(paging);
        return new PageInfo<>(select(t));
    }


    @Override
    public PageInfo<T> selectPage(Paging paging) {
        // Same paging setup applied to the unfiltered selectAll.
        startPage(paging);
        return new PageInfo<>(selectAll());
    }

    /**
     * 根据主键判断主键是否为空
     *
     * @param t
     * @return false主键不为空
     */
    private boolean noPrimaryKey(T t) {
        // True when primaryKeyValue reports no value, which sends addOrUpdate and its variants
        // down the insert path.
        return _BasePoKt.primaryKeyValue(t) == null;
    }

    @Override
    public boolean addOrUpdate(T t) {
        // Returns true after an insert and false after an update, e.g. an entity whose key value
        // is 5 is updated selectively and the method gives false.
        boolean b = noPrimaryKey(t);
        if (!b) {
            //更新
            log.debug("更新对象");
            updateByPrimaryKeySelective(t);
        } else {
            //添加
            insertOne(t);
        }
        return b;
    }

    /**
     * 添加或更新，更新时为null的字段也会写入
     *
     * @param t
     * @return
     */
    @Override
    public boolean addOrUpdateUptNull(@NotNull T t) {
        // Like addOrUpdate, but the update branch uses the full updateByPrimaryKey, so null fields
        // overwrite stored values and a null gmtDatetime is set to now.
        boolean b = noPrimaryKey(t);
        if (!b) {
            //更新
            log.debug("更新对象");
            updateByPrimaryKey(t);
        } else {
            //添加
            insertOne(t);
        }
        return b;
    }


    @Override
    public PageInfo<T> fuzzySearch(T t, Paging paging) {
        // Paged form of fuzzySearch(t): every non-null field of t becomes a LIKE condition.
        startPage(paging);
        return new PageInfo<>(fuzzySearch(t));
    }

    @Override
    public JsonResp<PageInfo<T>> fuzzySearchJson(T t, Paging paging) {
        return JsonResp.pageInfo(fuzzySearch(t, paging));
    }

    /**
     * 判断是否主键存在
     *
     * @param t
     * @return true更新设置数据
     */
    private boolean isUpdate(T t, Class<?> clazz) throws NotPrimaryKeyException {
        //获取所有的属性
        Field[] fields = clazz.getDeclaredFields();
        // Only fields declared directly on clazz are scanned, so an @Id on an inherited field is
        // not seen and leads to NotPrimaryKeyException.
        boolean isUpdate = true;
        boolean hasId = false;
        for (Field f : fields) {
            //判断哪个属性上打了主键注解
            Id annotation = f.getAnnotation(Id.class);
            if (annotation != null) {
                hasId = true;
                // The getter name comes from the field name with its first letter capitalized,
                // e.g. field id gives getId; getMethod finds only public getters, and a missing
                // one becomes a FailException.
                try {
                    //获取此属性名
                    String propertyName = f.getName();
                    //首字母转小写
                    propertyName = propertyName.substring(0, 1).toLowerCase() + propertyName.substring(1);
                    //获取此属性的get方法
                    Method declaredMethod = clazz.getMethod("get" + propertyName.substring(0, 1).toUpperCase() + propertyName.substring(1));
                    try {
                        //执行get方法，获取对应对象的属性值
                        Object invoke = declaredMethod.invoke(t);
                        // The first @Id field holding null ends the scan with false, so with
                        // several @Id fields every one must be set for the result to be true.
                        if (invoke == null) {
                            isUpdate = false;
                            break;
                        }
                    } catch (IllegalAccessException | InvocationTargetException e) {
                        throw new FailException(e);
                    }
                } catch (
                        NoSuchMethodException e) {
                    throw new FailException(e);
                }
            }
        }
        // Checked after the loop so that an entity with no @Id field fails, even though isUpdate
        // is still true at that point.
        if (!hasId) throw new NotPrimaryKeyException("没有找到主键");
        return isUpdate;
    }


    /**
     * 分页查询，根据自定义提示，数据没找到会返回EmptyException错误并抛出。
     *
     * @param paging
     * @return
     */
    @Override
    public PageInfo<T> selectPageEmpty(Paging paging, String message) {
        // The empty check covers both a null list and an empty page; in that case the message goes
        // to JsonExceptionHandling.empty, otherwise the page is returned.
        PageInfo<T> selectPage = selectPage(paging);
        if (selectPage.getList() == null || selectPage.getList().size() <= 0) {
            JsonExceptionHandling.empty(message);
        }
        return selectPage;
    }

    /**
     * 数据没找到会返回EmptyException错误并抛出。
     *
     * @param paging
     * @return
     */
    @Override
    public PageInfo<T> selectPageEmpty(Paging paging) {
        // A null message leaves the not-found text to JsonExceptionHandling.empty.
        return selectPageEmpty(paging, null);
    }

    /**
     * 根据自定义提示，数据没找到会返回EmptyException错误并抛出。
     *
     * @param t
     * @param paging
     * @return
     */
    @Override
    public PageInfo<T> selectPageEmpty(T t, Paging paging, String message) {
        // Same as the Paging-only form, but t's non-null fields filter the paged select.
        PageInfo<T> selectPage = selectPage(t, paging);
        if (selectPage.getList() == null || selectPage.getList().size() <= 0) {
            JsonExceptionHandling.empty(message);
        }
        return selectPage;
    }

    /**
     * 数据没找到会返回EmptyException错误并抛出。
     *
     * @param t
     * @param paging
     * @return
     */
    @Override
    public PageInfo<T> selectPageEmpty(T t, Paging paging) {
        return selectPageEmpty(t, paging, null);
    }

    @Override
    public boolean deleteIds(List<Object> ids) {
        // A null or empty list is rejected before any Example is built or query runs.
        if (ids == null || ids.isEmpty()) {
            throw new ParameterException("删除主键不能为空");
        } else {
            Example e = getExample();
            e.createCriteria().andIn("id", ids);
            int i = deleteByExample(e);
            // True only when the delete count equals the list size, so duplicate or absent ids
            // give false, e.g. ids [1, 1, 2] delete at most two rows and 2 is not 3.
            return i == ids.size();
        }
    }

    @Override
    public boolean deleteIds(Object[] ids) {
        return deleteIds(Arrays.asList(ids));
    }

    /**
     * Delegates to the List form under the same rollback-for-Throwable transaction.
     */
    @Transactional(rollbackFor = Throwable.class)
    @Override
    public void deleteIdsAll(Object[] ids) {
        deleteIdsAll(Arrays.asList(ids));
    }

    @Transactional(rollbackFor = Throwable.class)
    @Override
    public void deleteIdsAll(List<Object> ids) {
        // Throwing turns a partial delete into a rollback of the rows already deleted, because the
        // transaction rolls back on any Throwable.
        if (!deleteIds(ids)) throw new RuntimeException("批量删除未完全删除");

    }

    @Override
    public JsonResp selectById(Object id, String message) {
        // The same message serves both as the not-found parameter error and as the message of the
        // success response.
        T key = selectByPrimaryKey(id);
        if (key == null) {
            JsonExceptionHandling.parameter(message);
        }
        return JsonResp.ok(message, key);
    }

    /**
     * 根据ID查询数据,无则按参数异常处理
     *
     * @param id
     * @return
     */
    @Override
    public JsonResp selectById(Object id) {
        return selectById(id, "主键不存在");
    }


    /**
     * 查询全部对象，数据没找到返回empty状态的json
     */
    @Override
    public JsonResp<List<T>> selectJson(String message) {
        // An empty table is reported through json.empty rather than by throwing; message may be
        // null.
        List<T> selectAll = selectAll();
        JsonResp<List<T>> json = new JsonResp<>();
        if (selectAll.isEmpty()) {
            json.empty(message);
        } else json.succ(selectAll);
        return json;
    }

    @Override
    public JsonResp selectJson() {
        return selectJson(null);
    }


    @Override
    public List<T> fuzzySearch(T t, boolean isEmpty, String... excludeFields) {
        // isEmpty and excludeFields go to EntityUtils.getEntityAttrMap, which decides which of t's
        // fields become LIKE conditions.
        return selectByExample(parseLikeExample(t, isEmpty, excludeFields));
    }


    private Example parseLikeExample(T t, String... excludeFields) {
        // Fixes isEmpty to true for the selectByLikes family.
        return parseLikeExample(t, true, excludeFields);
    }


    private Example parseLikeExample(T t, boolean isEmpty, String... excludeFields) {
        // Every non-null value becomes a LIKE '%value%' condition on its property, built with
        // toString, e.g. a field holding 12 gives '%12%'; all conditions share one criteria, so
        // they are ANDed.
        Map<String, Object> map = EntityUtils.getEntityAttrMap(t, isEmpty, false, excludeFields);
        Example example = getExample();
        Example.Criteria criteria = example.createCriteria();
        for (Map.Entry<String, Object> attr : map.entrySet()) {
            Object value = attr.getValue();
            if (value != null) {
                criteria.andLike(attr.getKey(), "%" + value.toString() + "%");
            }
        }
        return example;
    }

    @Override
    public List<T> fuzzySearch(T t, Example example) {
        // Fuzzy-matches t's fields on top of the criteria already present in example.
        return fuzzySearchEmpty(t, example);
    }

    /**
     * 根据内容多字段模糊查询，排除主键
     *
     * @param t 判断内容
     * @return 查询集合
     */
    @Override
    public List<T> fuzzySearchExcludePrimaryKey(T t) {
        // Excludes the property named id so the key is not turned into a substring match.
        return fuzzySearchEmpty(t, "id");
    }


    @Override
    public List<T> fuzzySearchEmpty(T t, String... excludeFields) {
        return fuzzySearch(t, true, excludeFields);
    }

    @Override
    public PageInfo<T> fuzzySearch(T t, boolean isEmpty, Paging paging, String... excludeFields) {
        // Calls PageHelper directly rather than startPage, so Paging.init is skipped and paging
        // must be non-null.
        PageHelper.startPage(paging.getPageNum(), paging.getPageSize());
        return new PageInfo<>(fuzzySearch(t, isEmpty, excludeFields));
    }

    @Override
    public PageInfo<T> fuzzySearchEmpty(T t, Paging paging, String... excludeFields) {
        PageHelper.startPage(paging.getPageNum(), paging.getPageSize());
        return new PageInfo<>(fuzzySearchEmpty(t, excludeFields));
    }

    @Override
    public PageInfo<T> fuzzySearchExcludePrimaryKey(T t, Paging paging) {
        startPage(paging);
        return new PageInfo<>(fuzzySearchExcludePrimaryKey(t));
    }

    /**
     * 查询全部对象
     */
    @Override
    public JsonResp<List<T>> selectAllJson() {
        return JsonResp.list(selectAll());
    }

    /**
     * 批量更新对象
     *
     * @return 处理的条数
     */
    @Override
    public int updates(List<T> ts) {
        // Sums selective updates one entity at a time; an entity whose key matches no row adds 0.
        int l = 0;
        for (T t : ts) {
            l += updateByPrimaryKeySelective(t);
        }
        return l;
    }

    /**
     * 批量更新对象
     *
     * @return true成功，条数不符抛出RuntimeException
     */
    @Transactional(rollbackFor = Throwable.class)
    @Override
    public boolean updatesAll(List<T> ts) {
        int updates = updates(ts);
        // Any shortfall, e.g. 2 rows changed for 3 entities, throws, and the transaction rolls
        // back the updates already made.
        if (updates != ts.size()) {
            throw new RuntimeException("更新失败");
        }
        return true;
    }

    /**
     * 批量更新对象
     */
    @Override
    public JsonResp updatesJson(List<T> ts) {
        JsonResp json = new JsonResp();
        try {
            // Exceptions from updatesAll are caught and handed to JsonExceptionHandling.fail; null
            // is returned only if that call returns normally.
            boolean updatesAll = updatesAll(ts);
            if (updatesAll) {
                return json.succ("更新成功");
            }
            return json.failRes("更新成功,没完整更新");
        } catch (Exception e) {
            JsonExceptionHandling.fail("更新失败");
        }
        return null;
    }


    /**
     * 根据内容多字段模糊查询
     *
     * @param t             判断内容
     * @param example       特殊查询条件
     * @param excludeFields 排除字段
     * @return 查询集合
     */
    @Override
    public List<T> fuzzySearch(T t, boolean isEmpty, Example example, String... excludeFields) {
        Map<String, Object> map = EntityUtils.getEntityAttrMap(t, isEmpty, false, excludeFields);
        // New LIKE conditions join the first existing OR-group of example, or a new group when it
        // has none, so they are ANDed with conditions already there.
        List<Example.Criteria> criterias = example.getOredCriteria();
        Example.Criteria criteria = null;
        if (criterias != null && criterias.size() > 0) {
            criteria = criterias.get(0);
        }
        if (criteria == null) {
            criteria = example.createCriteria();
        }
        for (Map.Entry<String, Object> attr : map.entrySet()) {
            //获取属性的值
            Object value = attr.getValue();
            if (value != null) {
                criteria.andLike(attr.getKey(), "%" + value.toString() + "%");
            }
        }
        // The caller's Example keeps these added conditions after the call.
        return selectByExample(example);
    }

    @Override
    public List<T> fuzzySearchEmpty(T t, Example example, String... excludeFields) {
        return fuzzySearch(t, true, example, excludeFields);
    }

    @Override
    public List<T> fuzzySearchExcludePrimaryKey(T t, Example example) {
        return fuzzySearch(t, true, example, "id");
    }

    @Override
    public PageInfo<T> fuzzySearch(T t, boolean isEmpty, Paging paging, Example example, String... excludeFields) {
        PageHelper.startPage(paging.getPageNum(), paging.getPageSize());
        return new PageInfo<>(fuzzySearch(t, isEmpty, example, excludeFields));
    }

    @Override
    public PageInfo<T> fuzzySearchEmpty(T t, Paging paging, Example e, String... excludeFields) {
        // Passing null as fuzzy makes t itself the source of the LIKE conditions.
        return fuzzySearch(t, true, paging, e, null, excludeFields);
    }

    @Override
    public PageInfo<T> fuzzySearch(T t, boolean isEmpty, Paging paging, Example example, T fuzzy, String... excludeFields) {
        // startPage runs right before the query so PageHelper limits that query.
        startPage(paging);
        return new PageInfo<>(fuzzySearch(t, isEmpty, example, fuzzy, excludeFields));
    }

    @Override
    public List<T> fuzzySearch(T t, boolean isEmpty, Example example, T fuzzy, String... excludeFields) {
        // With fuzzy given, t's non-null fields become exact matches and fuzzy's become LIKE
        // matches; with fuzzy null, t alone is LIKE-matched and nothing is merged.
        if (fuzzy != null) {
            example = merge(t, example);
            t = fuzzy;
        }
        return fuzzySearch(t, isEmpty, example, excludeFields);
    }

    private Example merge(T t, Example e) {
        if (e == null) {
            e = getExample();
        }
        // Reuses the first criteria group so the equalities are ANDed with existing conditions.
        Example.Criteria criteria = getExampleCriteria(e);
        //获取固定查询条件参数
        Map<String, Object> entityAttrMap = EntityUtils.getEntityAttrMap(t, true, true);
        // Each non-null entry becomes a raw SQL condition "key =" with the value bound as a
        // parameter, so keys from getEntityAttrMap must be usable as SQL column text here, unlike
        // the property names passed to andLike.
        for (Map.Entry<String, Object> attr : entityAttrMap.entrySet()) {
            //获取属性的值
            Object value = attr.getValue();
            if (value != null) {
                criteria.andCondition(attr.getKey() + "=", attr.getValue());
            }
        }
        // Returns the passed Example with the added conditions, or a new one when e was null.
        return e;
    }

    @Override
    public List<T> fuzzySearch(T t, Example example, T fuzzy, String... excludeFields) {
        return fuzzySearch(t, true, example, fuzzy, excludeFields);
    }

    /**
     * @param t             固定的查询条件
     * @param fuzzy         模糊查询的条件
     * @param excludeFields 剔除的字段不作模糊查询
     */
    @Override
    public List<T> fuzzySearch(T t, T fuzzy, String... excludeFields) {
        // Starts from an empty Example, so only t's equalities and fuzzy's LIKE conditions apply.
        Example example = getExample();
        return fuzzySearch(t, example, fuzzy, excludeFields);
    }


    /**
     * @param t     固定的查询条件
     * @param fuzzy 模糊查询的条件
     */
    @Override
    public List<T> fuzzySearch(T t, T fuzzy) {
        // Passes an empty exclusion array so the varargs overload is chosen explicitly.
        return fuzzySearch(t, fuzzy, new String[0]);
    }

    /**
     * 分页查询 剔除主键
     *
     * @param t       查询主体
     * @param paging  分页
     * @param example
     * @return
     */
    @Override
    public PageInfo<T> fuzzySearchExcludePrimaryKey(T t, Paging paging, Example example) {
        // Excludes id from the LIKE conditions of the paged fuzzy search over example.
        return fuzzySearchEmpty(t, paging, example, "id");
    }

    /**
     * 分页查询…，封装json
     *
     * @param t
     * @param paging
     * @return JSON数据
     */
    @Override
    public JsonResp<PageInfo<T>> selectPageJson(T t, Paging paging) {
        // Equality filter from t, paged, and wrapped through pageInfoV2.
        return new JsonResp<PageInfo<T>>().pageInfoV2(selectPage(t, paging));
    }

    /**
     * 分页查询…，封装json
     *
     * @param paging
     * @return JSON数据
     */
    @Override
    public JsonResp<PageInfo<T>> selectPageJson(Example example, Paging paging) {
        return selectPageJson(example, paging, null);
    }

    /**
     * 分页查询…，封装json
     *
     * @param paging
     * @return JSON数据
     */
    @Override
    public JsonResp<PageInfo<T>> selectPageJson(Example example, Paging paging, T e) {
        // Argument order differs here: selectPage takes the Example first, then the entity e.
        return JsonResp.pageInfo(selectPage(example, e, paging));
    }

    /**
     * 分页...查询
     *
     * @param example pojo pagings
     * @return 查询集合
     */
    @Override
    public PageInfo<T> selectPage(Example example, T ex, Paging paging) {
        startPage(paging);
        // selects falls back to selectAll when both ex and example are null, so the page then
        // spans all rows.
        return new PageInfo<>(selects(ex, example));
    }


    /**
     * 分页...查询
     *
     * @param example [pojo,pagings,criterias, criterias ......]
     * @return 查询集合
     */
    @Override
    public PageInfo<T> selectPage(Example example, Paging paging) {
        startPage(paging);
        return new PageInfo<>(selectByExample(example));
    }

    /**
     * 分页...查询
     *
     * @param example [pojo,pagings,criterias, criterias ......]
     * @return JSON数据
     */
    @Override
    public JsonResp selectPageJSON(Example example, Paging paging) {
        return JsonResp.pageInfo(selectPage(example, paging));
    }

    /**
     * 分页查询…，封装json
     *
     * @param paging
     * @return JSON数据
     */
    @Override
    public JsonResp selectPageJson(Paging paging) {
        return JsonResp.pageInfo(selectPage(paging));
    }

    @Override
    public void startPage(Paging paging) {
        // Paging.init runs first; PageHelper then holds the page for the next query on this
        // thread, so every caller issues its query right after this call.
        paging = Paging.init(paging);
        PageHelper.startPage(paging.getPageNum(), paging.getPageSize());
    }


    @Override
    public Example getExample() {
        // Every Example built here is bound to persistentClass, so all criteria-based methods
        // depend on the generic type having been resolved.
        return new Example(persistentClass);
    }

    /**
     * 添加数据，失败抛出FailException
     *
     * @param t
     */
    @Override
    public void add(T t) {
        // Same as insertJson without the response: an insert that reports no row becomes a
        // FailException.
        if (!insertOne(t)) {
            throw new FailException("添加纪录失败");
        }
    }

    /**
     * 按条件实体update
     *
     * @param data
     * @param e    条件实体，为null时按data更新全部记录
     * @return
     */
    @Override
    public int update(T data, T e) {
        // A null condition entity falls back to update(data), a full update of every row with
        // nulls written; otherwise the update is selective and limited to rows equal on e's
        // non-null fields.
        if (e == null) return update(data);
        Example example = getExample();
        example = merge(e, example);
        return updateByExampleSelective(data, example);
    }

    @Override
    public List<T> selects(T t, Example example) {
        // With t null the Example is used as is; with example null and t set, merge creates one.
        if (t == null && example == null) {
            return selectAll();
        }
        if (t != null)
            example = merge(t, example);
        return selectByExample(example);
    }

    @Override
    public JsonResp<List<T>> selectsJson(T t, Example example) {
        return JsonResp.list(selects(t, example));
    }

    @Override
    public PageInfo<T> selects(Paging paging, T t, Example example) {
        startPage(paging);
        return new PageInfo<>(selects(t, example));
    }

    @Override
    public JsonResp selectsJson(Paging paging, T t, Example example) {
        return JsonResp.pageInfo(selects(paging, t, example));
    }

    @Override
    public JsonResp<List<T>> selectsJson(T t) {
        return JsonResp.list(select(t));
    }

    @Override
    public JsonResp selectsByIdsJson(Object[] ids) {
        // Null or empty arrays are rejected here before Arrays.asList is reached.
        if (ArrayUtils.isEmpty(ids))
            throw new ParameterException("查询主键参数不能为空");
        return JsonResp.list(selectsByIds(ids));
    }

    @Override
    public List<T> fuzzySearch(T t, boolean isEmpty) {
        // An empty exclusion array picks the varargs overload.
        return fuzzySearch(t, isEmpty, new String[0]);
    }

    /**
     * 一次条件模糊查询的封装
     *
     * @param t 例子
     * @return 按照条件
     */
    @Override
    public List<T> fuzzySearch(T t) {
        return fuzzySearch(t, true);
    }

    @Override
    public List<T> selectsByIds(Object[] ids) {
        return selectsByIds(Arrays.asList(ids));
    }

    @Override
    public List<T> selectsByIds(List<?> ids) {
        // Ids are matched with IN on the id property; result order follows the query, not the
        // list.
        if (ids == null || ids.isEmpty())
            throw new ParameterException("查询主键不能为空");
        Example e = getExample();
        e.createCriteria().andIn("id", ids);
        return selectByExample(e);
    }

    /**
     * 在表删除对象
     *
     * @param t
     * @return
     */
    @Override
    public JsonResp deleteJson(T t) {
        // delete(t) matches by the entity's fields; zero deleted rows gives an empty-status
        // response rather than an error.
        int i = delete(t);
        JsonResp json = new JsonResp();
        if (i <= 0)
            json.empty("没有可删除的数据");
        else json.setSucc("删除成功");
        return json;
    }


    /**
     * 高级模糊查询加入example
     *
     * @param t
     * @param example 高级查询条件
     * @return
     */
    @Override
    public JsonResp fuzzySearchJson(T t, Example example) {
        return JsonResp.list(fuzzySearch(t, example));
    }

    /**
     * 封装json的模糊查询，字符串按 like %值% 匹配
     *
     * @param t
     * @return
     */
    @Override
    public JsonResp fuzzySearchJson(T t) {
        return JsonResp.list(fuzzySearch(t));
    }

    @Override
    public JsonResp<?> addOrUpdateJson(T t) {
        // The insert-or-update flag from addOrUpdate is dropped, so both paths report the same
        // message.
        addOrUpdate(t);
        return new JsonResp().succ("操作成功");
    }

    /**
     * 主键删除
     *
     * @param ids 主键数组
     * @return
     */
    @Override
    public JsonResp<?> deleteIdsJson(Object[] ids) {
        return deleteIdsJson(Arrays.asList(ids));
    }

    @Override
    public JsonResp<?> deleteIdsJson(List<Object> ids) {
        // The boolean from deleteIds is not checked, so a partial delete still reports success;
        // empty input still throws ParameterException.
        deleteIds(ids);
        return new JsonResp().succ("删除成功");
    }

    /**
     * 通过判断创建和更新日期大于或小于查询
     *
     * @param t         日期条件
     * @param fuzzyBase 比较方式
     * @return
     */
    private Example baseFieldGenerateExample(T t, FuzzyBase fuzzyBase) {
        //获取参数
        boolean dateContain = fuzzyBase.isDateContain();
        // upt chooses the column (update time instead of creation time), greaterThan the
        // direction, and dateContain whether the bound is inclusive.
        boolean upt = fuzzyBase.isUpt();
        boolean greaterThan = fuzzyBase.isGreaterThan();

        final Example example = getExample();
        String name = FuzzyBase.gmtName;
        String than;
        if (upt) {// 增加或者修改时间
            name = FuzzyBase.uptName;
        }
        // Operator table: greaterThan with dateContain gives >=, greaterThan alone gives >, and
        // otherwise the result is <= or < by the same flag.
        than = ">";
        if (dateContain) {
            than += "=";
        }
        if (!greaterThan) {
            than = "<";
            if (dateContain) {
                than += "=";
            }
        }

        // Both bound values are read from t regardless of upt; that flag only selects which column
        // they are compared with.
        Date createDatetime = t.getGmtDatetime();
        Date uptDatetime = t.getUptDatetime();
        //创建条件对象
        Example.Criteria criteria = example.createCriteria();
        //在Example的内部类中查找column方法，用来把属性名转换成列名
        Method column = null;

        // Example's nested classes are searched for a one-String method named column, which turns
        // the property name into a column name; when several declare it the last one found is
        // kept, and none found becomes a FailException.
        Class<?>[] declaredClasses = Example.class.getDeclaredClasses();
        for (Class<?> declaredClass : declaredClasses) {
            try {
                //获取column方法
                column = declaredClass.getDeclaredMethod("column", String.class);
            } catch (NoSuchMethodException e) {
                log.debug("ERROR", e);
            }
        }
        if (column == null) {
            throw new FailException();
        }
        try {
            //开放column方法的访问权限
            column.setAccessible(true);
            //拼接
            final String condition = column.invoke(criteria, name) + than;
            // 获取查询条件
            if (createDatetime != null && uptDatetime != null) {
                // With both dates the column must lie between the creation and update values and
                // the operator is not used; with one date, that date is compared using the
                // operator, e.g. upt false, greaterThan true, dateContain true and only
                // gmtDatetime set gives creation column >= that date; with neither, no date
                // condition is added.
                criteria.andBetween(name, createDatetime, uptDatetime);
            } else if (createDatetime != null) {
                criteria.andCondition(condition, createDatetime);
            } else if (uptDatetime != null) {
                criteria.andCondition(condition, uptDatetime);
            }
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new RuntimeException(e);
        }
        return example;
    }

    @Override
    public PageInfo<T> fuzzyBaseField(T t, FuzzyBase fuzzyBase, Paging paging) {
        // Paged; the date Example from baseFieldGenerateExample then gets t's fields added as LIKE
        // conditions.
        startPage(paging);
        return new PageInfo<>(fuzzyBaseField(t, fuzzyBase));
    }

    @Override
    public List<T> selectBaseField(T t, T n, FuzzyBase fuzzyBase) {
        // t supplies the date range and n the equality conditions merged into the same criteria.
        Example example = baseFieldGenerateExample(t, fuzzyBase);
        return selectByExample(merge(n, example));
    }


    @Override
    public PageInfo<T> selectBaseFieldPage(T t, T n, FuzzyBase fuzzyBase, Paging paging) {
        startPage(paging);
        return new PageInfo<>(selectBaseField(t, n, fuzzyBase));
    }

    @Override
    public JsonResp<PageInfo<T>> fuzzyBaseFieldJson(T t, FuzzyBase fuzzyBase, Paging paging) {
        return JsonResp.pageInfo(fuzzyBaseField(t, fuzzyBase, paging));
    }

    @Override
    public JsonResp<List<T>> fuzzyBaseFieldJson(T t, FuzzyBase fuzzyBase) {
        return JsonResp.list(fuzzyBaseField(t, fuzzyBase));
    }

    @Override
    public PageInfo<T> selectBaseField(T t, FuzzyBase fuzzyBase, Paging paging) {
        Example example = baseFieldGenerateExample(t, fuzzyBase);
        // t is used twice: its dates build the range and its non-null fields are merged as
        // equalities.
        return selects(paging, t, example);
    }

    @Override
    public List<T> selectBaseField(T t, FuzzyBase fuzzyBase) {
        Example example = baseFieldGenerateExample(t, fuzzyBase);
        return selects(t, example);
    }

    @Override
    public JsonResp<PageInfo<T>> selectBaseFieldJson(T t, FuzzyBase fuzzyBase, Paging paging) {
        return JsonResp.pageInfo(selectBaseField(t, fuzzyBase, paging));
    }

    @Override
    public JsonResp<List<T>> selectBaseFieldJson(T t, FuzzyBase fuzzyBase) {
        return JsonResp.list(selectBaseField(t, fuzzyBase));
    }

    @Override
    public List<T> fuzzyBaseField(T t, FuzzyBase fuzzyBase) {
        Example example = baseFieldGenerateExample(t, fuzzyBase);
        // The LIKE conditions go into the same criteria as the date condition.
        return fuzzySearch(t, example);
    }

    /**
     * t的字段拼接LIKE条件，n的字段拼接等值条件
     *
     * @return
     */
    @Override
    public List<T> selectByLikes(T t, T n) {
        // With n null, selects runs the LIKE Example directly.
        Example example = parseLikeExample(t);
        return selects(n, example);
    }

    @Override
    public List<T> selectByLikes(T t, T n, Consumer<Example> exampleFun) {
        Example example = parseLikeExample(t);
        // The callback can add conditions before the equalities from n are merged in.
        exampleFun.accept(example);
        return selects(n, example);
    }

    @Override
    public List<T> selectByLikes(T t) {
        Example example = parseLikeExample(t);
        return selectByExample(example);
    }

    @Override
    public PageInfo<T> selectByLikesPage(T t, T n, Paging page) {
        startPage(page);
        return new PageInfo<T>(selectByLikes(t, n));
    }

    @Override
    public PageInfo<T> selectByLikesPage(T t, T n, Paging page, Consumer<Example> exampleFun) {
        startPage(page);
        return new PageInfo<T>(selectByLikes(t, n, exampleFun));
    }

    @Override
    public PageInfo<T> selectByLikesPage(T t, Paging page) {
        startPage(page);
        return new PageInfo<T>(selectByLikes(t));

    }

    @Override
    public void cleanBaseValue(T t) {
        // Clearing id and both timestamps lets the entity be saved again as a new row, with
        // insertInit stamping fresh times on insert.
        t.setGmtDatetime(null);
        t.setUptDatetime(null);
        t.setId(null);
    }
}
