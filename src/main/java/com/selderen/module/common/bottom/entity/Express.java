/*
 * Courier company row with a main name and a code; number is @Transient, so it travels with the
 * object but has no column.
 */
package com.selderen.module.common.bottom.entity;

import com.selderen.module.common.mybatis.MainField;
import com.selderen.utils.Intro;
import javax.persistence.Transient;

/**
 * 快递公司
 */
@Intro("快递公司")
public class Express extends Base {

    @MainField
    @Intro("快递公司名称")
    private String name;

    @Intro("快递公司代码")
    private String code;

    /**
     * Being transient, it is lost on any reload from the database.
     */
    @Transient
    @Intro("快递单号")
    private String number;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
