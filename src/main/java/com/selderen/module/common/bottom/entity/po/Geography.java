/*
 * Holds a location as longitude/latitude and/or a detailed address, and checks that enough of it
 * is present. The static check throws ParameterException, and the instance check turns any failure
 * into false.
 */
package com.selderen.module.common.bottom.entity.po;

import com.selderen.core.json.ParameterException;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

/**
 * 地理位置相关类
 * 
 *
 */
public class Geography implements Serializable{

	/**
	 * 经度
	 */
	private Double longitude;

	/**
	 * 纬度
	 */
	private Double latitude;

	/**
	 * 详细地址
	 */
	private String address;
	
	public Geography(Double longitude, Double latitude) {
		super();
		this.longitude = longitude;
		this.latitude = latitude;
	}

	public Geography(){}
	/**
	 * 地址的构造函数
	 * @param address
	 */
	public Geography(String address) {
		super();
		this.address = address;
	}

	/**
	 * 获取详细地址
	 * @return
	 */
	public String getAddress() {
		return address;
	}
	
	/**
	 * 设置详细地址
	 * @param address
	 */
	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * 获取经度
	 * @返回值 Double
	 */
	public Double getLongitude() {
		return longitude;
	}

	/**
	 * 设置经度
	 * @param longitude
	 */
	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	/**
	 * 获取纬度
	 * @返回值 Double
	 */
	public Double getLatitude() {
		return latitude;
	}

	/**
	 * 设置纬度
	 * @param latitude
	 */
	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}
	
	/**
	 * Passes when both coordinates are set. Otherwise, with addressRequired null a non-blank
	 * address is enough, and with it true a blank address throws the address-only message. Every
	 * other path ends in the combined address/longitude/latitude message.
	 */
	private static void baseValidate(Geography entity, Boolean addressRequired){
		if (entity == null) {
			throw new ParameterException("Geography NULL");
		}
		// 经纬度齐全则通过
		if(entity.getLatitude() != null && entity.getLongitude() != null) {
			return;
		}
		String detailAdress = entity.getAddress();
		String address = "详细地址";
		if(addressRequired != null) {
			if(addressRequired && StringUtils.isBlank(detailAdress)) {
				throw new ParameterException(address + "不能为空");
			}
		} else if(!StringUtils.isBlank(detailAdress)) {
			return;
		}
		throw new ParameterException(address +"/经度/纬度不能为空");
	}


	public static void baseValidate(Geography entity){
		baseValidate(entity, null);
	}
	

	/**
	 * Prints the stack trace and returns false instead of propagating the exception, so it never
	 * returns null.
	 */
	public Boolean baseValidate(){
			try {
				baseValidate(this);
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
	}
}
