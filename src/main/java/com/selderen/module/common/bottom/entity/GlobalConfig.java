/*
 * One configuration entry, made of the ConfigOpt key and its value as JSON text, whose Java type
 * is given by that key's type property.
 */
package com.selderen.module.common.bottom.entity;

import com.selderen.module.common.bottom.entity.enums.ConfigOpt;
import com.selderen.module.common.mybatis.MainField;
import com.selderen.utils.Intro;

/**
 * 全局配置
 */
@Intro("全局配置")
public class GlobalConfig extends Base {

    @MainField
    @Intro("配置项")
    private ConfigOpt name;

    /**
     * Stored as raw text; parsing is left to callers.
     */
    @Intro("值(JSON)")
    private String value;

    public ConfigOpt getName() {
        return name;
    }

    public void setName(ConfigOpt name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
