/*
 * County row holding a code, a name and the owning city's code in provinceCode, plus a transient
 * RegionCity.
 */
package com.selderen.module.common.bottom.entity;

import com.selderen.module.common.mybatis.MainField;
import com.selderen.utils.Intro;
import javax.persistence.Transient;

/**
 * 区县，主键即区县代码；provinceCode为所属市的代码
 */
@Intro("区县")
public class RegionCounty extends Base {

    @Intro("区县代码")
    private Integer code;

    @MainField
    @Intro("区县名称")
    private String name;

    /**
     * Join on RegionCity.code when loading the transient regionCity.
     */
    @Intro("所属市")
    private Integer provinceCode;

    /**
     * Not a column; it stays null unless something outside this class sets it.
     */
    @Transient
    private RegionCity regionCity;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(Integer provinceCode) {
        this.provinceCode = provinceCode;
    }

    public RegionCity getRegionCity() {
        return regionCity;
    }

    public void setRegionCity(RegionCity regionCity) {
        this.regionCity = regionCity;
    }
}
