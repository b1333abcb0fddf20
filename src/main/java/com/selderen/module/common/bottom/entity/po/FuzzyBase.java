package com.selderen.module.common.bottom.entity.po;

/**
 * 模糊查询相关的基类
 *
 */
public class FuzzyBase {

	/**
	 * 新增时间字段名
	 */
	public static String gmtName = "gmtDatetime";
	
	/**
	 * 修改时间字段名
	 */
	public static String uptName = "uptDatetime";
	
	/**
	 * 时间筛选时是否包含当前日期
	 */
	private boolean dateContain = true;
	
	/**
	 * 时间筛选时是否根据 修改时间(uptDatetime) 筛选
	 */
	private boolean upt = false;
	
	/**
	 * 时间筛选是否是大于(true)，还是小于(false)
	 * 默认为大于
	 */
	private boolean greaterThan = true;

	/**
	 * 获取upt
	 * @返回值 boolean
	 */
	public boolean isUpt() {
		// Chooses the field for date filtering: uptName when true, gmtName otherwise.
		return upt;
	}

	/**
	 * 设置upt
	 * @param upt
	 */
	public void setUpt(boolean upt) {
		// The static gmtName and uptName are shared by every instance, so changing one affects all
		// date filters.
		this.upt = upt;
	}

	/**
	 * 获取greaterThan
	 * @返回值 boolean
	 */
	public boolean isGreaterThan() {
		return greaterThan;
	}

	/**
	 * 设置greaterThan
	 * @param greaterThan
	 */
	public void setGreaterThan(boolean greaterThan) {
		this.greaterThan = greaterThan;
	}

	/**
	 * 获取dateContain
	 * @返回值 boolean
	 */
	public boolean isDateContain() {
		// Defaults to true, so the boundary date is part of the filter unless this is turned off.
		return dateContain;
	}

	/**
	 * 设置dateContain
	 * @param dateContain
	 */
	public void setDateContain(boolean dateContain) {
		this.dateContain = dateContain;
	}
}
