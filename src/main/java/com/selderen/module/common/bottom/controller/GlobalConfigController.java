/*
 * Exposes list, page, insert, update and delete endpoints for GlobalConfig rows through
 * GlobalConfigService, plus read-only endpoints that return single settings such as the start
 * greeting, update tip and video transcoding address. Some settings hold a JSON array of strings
 * in their value column: find returns it as a list, while addValue and deleteValue read it, append
 * or filter one entry, serialize it again with fastjson and write back only the id and value. Bad
 * input and failed writes are reported by throwing ParameterException or EmptyException instead of
 * returning an error body.
 */
package com.selderen.module.common.bottom.controller;

import com.alibaba.fastjson.JSON;
import com.github.pagehelper.PageInfo;
import com.selderen.core.json.EmptyException;
import com.selderen.core.json.JsonResp;
import com.selderen.core.json.LoginExpiredException;
import com.selderen.core.json.ParameterException;
import com.selderen.core.mybatis.mapper.Paging;
import com.selderen.module.common.bottom.entity.GlobalConfig;
import com.selderen.module.common.bottom.entity.enums.ConfigOpt;
import com.selderen.module.common.bottom.service.GlobalConfigService;
import com.selderen.module.common.springmvc.annotation.AutoMapping;
import com.selderen.module.common.url.RequestDescription;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import net.sf.json.JSONArray;

import org.apache.commons.lang3.StringUtils;

@RequestDescription("全局配置")
@org.springframework.web.bind.annotation.RequestMapping
@org.springframework.stereotype.Controller
@org.springframework.web.bind.annotation.ResponseBody
@AutoMapping
public class GlobalConfigController extends BaseController {

	/**
	 * All config reads and writes go through this service; no endpoint here touches storage
	 * directly.
	 */
	@Resource
	private GlobalConfigService configService;

	@org.springframework.web.bind.annotation.RequestMapping
	@RequestDescription("获取APP启动问候语")
	public JsonResp<String> appStartGreetings() {
		boolean login;
		// getUserId is called only to probe the session: a LoginExpiredException marks the caller
		// as anonymous, and the greeting is then chosen with login set to false.
		try {
			getUserId();
			login= true;
		} catch (LoginExpiredException e) {
			log.debug(e.getMessage(),"not login");
			login= false;
		}
		return JsonResp.ok("get success", configService.appStartGreetings(login));
	}

	@org.springframework.web.bind.annotation.RequestMapping
	@RequestDescription("APP更新提示")
	public JsonResp<Boolean> appUpdateTip() {
		return JsonResp.ok(configService.appUpdateTip());
	}

	@org.springframework.web.bind.annotation.RequestMapping
	@RequestDescription("视频转码地址查询")
	public JsonResp<String> videoTransCodingAddress() {
		return JsonResp.ok("HTTP协议", configService.videoTransCodingAddress());
	}

	@org.springframework.web.bind.annotation.RequestMapping
	@RequestDescription("是否禁用微信登录")
	public JsonResp<Boolean> signInProhibitWeChat() {
		return JsonResp.ok(configService.signInProhibitWeChat());
	}

	@org.springframework.web.bind.annotation.RequestMapping
	@RequestDescription("查询")
	public JsonResp<List<GlobalConfig>> list(GlobalConfig config) {
		// Request fields are bound into a GlobalConfig that select takes as its criteria, the same
		// way insert looks rows up by name alone.
		final List<GlobalConfig> select = configService.select(config);
		return new JsonResp<List<GlobalConfig>>().succ("成功", select);
	}

	@org.springframework.web.bind.annotation.RequestMapping
	@RequestDescription("分页查询")
	public JsonResp<PageInfo<GlobalConfig>> page(GlobalConfig config, Paging paging) {
		return new JsonResp<PageInfo<GlobalConfig>>().succ("成功", configService.selectPage(config, paging));
	}

	@org.springframework.web.bind.annotation.RequestMapping
	@RequestDescription("添加config")
	public JsonResp insert(GlobalConfig config) {
		if (null == config) {
			throw new ParameterException("请输入配置名或者值");
		}
		// The name only has to be non-null while the value must be non-blank, so an empty name
		// string passes this check.
		if (null == config.getName()) {
			throw new ParameterException("请输入配置名");
		}
		if (StringUtils.isBlank(config.getValue())) {
			throw new ParameterException("请输入值");
		}
		// A probe object with only the name set looks for an existing row, so a second config with
		// the same name is refused before the insert runs.
		GlobalConfig config1 = new GlobalConfig();
		config1.setName(config.getName());
		final List<GlobalConfig> select = configService.select(config1);
		if (select.size() > 0) {
			throw new EmptyException("已存在该属性");
		}
		final int insertSelective = configService.insertSelective(config);
		// An affected-row count of zero or less is treated as a failed write; update and delete
		// follow the same rule.
		if (insertSelective <= 0) {
			throw new EmptyException("添加失败，请重试");
		}
		return new JsonResp<>().succ("成功");
	}

	@org.springframework.web.bind.annotation.RequestMapping
	@RequestDescription("修改config")
	public JsonResp<?> update(GlobalConfig config) {
		// Updates are keyed by primary key, so a request without an id is rejected before the
		// service is called.
		if (null == config || null == config.getId()) {
			throw new ParameterException("获取信息错误");
		}
		if (StringUtils.isBlank(config.getValue())) {
			throw new ParameterException("请输入值");
		}
		final int updated = configService.updateByPrimaryKeySelective(config);
		if (updated <= 0) {
			throw new EmptyException("修改失败，请重试");
		}
		return new JsonResp<>().succ("成功");
	}

	@org.springframework.web.bind.annotation.RequestMapping
	@RequestDescription("删除config")
	public JsonResp<?> delete(Long id) {
		if (null == id) {
			throw new ParameterException("获取删除主键失败");
		}
		final int deleteByPrimaryKey = configService.deleteByPrimaryKey(id);
		if (deleteByPrimaryKey <= 0) {
			throw new EmptyException("删除失败，请重试");
		}
		return new JsonResp<>().succ("成功");
	}

	@org.springframework.web.bind.annotation.RequestMapping
	@RequestDescription("查询对象")
	public JsonResp<?> find(ConfigOpt name) {
		if (null == name) {
			throw new ParameterException("参数缺失");
		}
		// find looks the row up with selectByOptionCheck, while addValue and deleteValue use
		// selectByOption; in all three a null row is reported as a ParameterException.
		GlobalConfig globalConfig = configService.selectByOptionCheck(name);
		if (null == globalConfig) {
			throw new ParameterException("查询失败，请重试");
		}
		String value = globalConfig.getValue();
		List<String> result = new ArrayList<>();
		if (StringUtils.isNotBlank(value)) {
			// The stored value is parsed as a JSON array with json-lib and copied into a new list,
			// so ["a","b"] returns ["a","b"] and a blank value returns an empty list.
			JSONArray jsonArray = JSONArray.fromObject(value);
			// The unchecked cast takes every array element to be a string.
			List<String> items = (List<String>) JSONArray.toCollection(jsonArray);
			for (int i = 0; i < items.size(); i++) {
				result.add(items.get(i));
			}
		}
		return JsonResp.ok(result);
	}

	@org.springframework.web.bind.annotation.RequestMapping
	@RequestDescription("添加Value")
	public JsonResp<?> addValue(ConfigOpt name, String value2) {
		if (null == name || StringUtils.isBlank(value2)) {
			throw new ParameterException("参数缺失");
		}
		GlobalConfig globalConfig = configService.selectByOption(name);
		if (null == globalConfig) {
			throw new ParameterException("查询失败，请重试");
		}
		String value = globalConfig.getValue();
		List<String> result = new ArrayList<>();
		if (StringUtils.isNotBlank(value)) {
			JSONArray jsonArray = JSONArray.fromObject(value);
			List<String> items = (List<String>) JSONArray.toCollection(jsonArray);
			for (int i = 0; i < items.size(); i++) {
				result.add(items.get(i));
			}
		}
		// The new entry is appended without a duplicate check, so adding "a" to ["a"] stores
		// ["a","a"].
		result.add(value2);
		// fastjson turns the list back into a JSON array string for the value column.
		String json = JSON.toJSON(result).toString();
		GlobalConfig config = new GlobalConfig();
		// Only id and value are set on the new object, so the selective update writes just the
		// value of the row that was found.
		config.setId(globalConfig.getId());
		config.setValue(json);
		final int updated = configService.updateByPrimaryKeySelective(config);
		if (updated <= 0) {
			throw new EmptyException("失败，请重试");
		}
		return new JsonResp<>().succ("成功");
	}

	@org.springframework.web.bind.annotation.RequestMapping
	@RequestDescription("删除Value")
	public JsonResp<?> deleteValue(ConfigOpt name, String value2) {
		if (null == name || StringUtils.isBlank(value2)) {
			throw new ParameterException("参数缺失");
		}
		GlobalConfig globalConfig = configService.selectByOption(name);
		if (null == globalConfig) {
			throw new ParameterException("查询失败，请重试");
		}
		String value = globalConfig.getValue();
		List<String> result = new ArrayList<>();
		if (StringUtils.isNotBlank(value)) {
			JSONArray jsonArray = JSONArray.fromObject(value);
			List<String> items = (List<String>) JSONArray.toCollection(jsonArray);
			for (int i = 0; i < items.size(); i++) {
				// Every entry equal to value2 is dropped, so removing "a" from ["a","b","a"]
				// stores ["b"]; if value2 is not present, the same list is written back unchanged.
				if (!value2.equals(items.get(i))) {
					result.add(items.get(i));
				}
			}
		}
		String json = JSON.toJSON(result).toString();
		GlobalConfig config = new GlobalConfig();
		config.setId(globalConfig.getId());
		config.setValue(json);
		final int updated = configService.updateByPrimaryKeySelective(config);
		if (updated <= 0) {
			throw new EmptyException("失败，请重试");
		}
		return new JsonResp<>().succ("成功");
	}

	@org.springframework.web.bind.annotation.RequestMapping
	@RequestDescription("升级老师提示语")
	public JsonResp<String> upgradeTeacherTip() {
		String s = configService.upgradeTeacherTip();
		return JsonResp.ok("get data", s);
	}
}
