/*
 * Superclass giving every entity an identity-generated id plus creation and modification times,
 * all marked @CanNull so they may be absent on input.
 */
package com.selderen.module.common.bottom.entity;

import com.selderen.module.common.mybatis.CanNull;
import com.selderen.utils.Intro;

import java.util.Date;

import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * 实体基类：主键、创建时间、修改时间
 */
public class Base {

    /**
     * IDENTITY means the database assigns the id on insert, so it is null before then.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @CanNull
    @Intro("主键")
    private Long id;

    /**
     * Example.addDateSection refers to this property by the string gmtDatetime, so renaming it
     * breaks that filter.
     */
    @CanNull
    @Intro("创建时间")
    private Date gmtDatetime;

    @CanNull
    @Intro("修改时间")
    private Date uptDatetime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getGmtDatetime() {
        return gmtDatetime;
    }

    public void setGmtDatetime(Date gmtDatetime) {
        this.gmtDatetime = gmtDatetime;
    }

    public Date getUptDatetime() {
        return uptDatetime;
    }

    public void setUptDatetime(Date uptDatetime) {
        this.uptDatetime = uptDatetime;
    }
}
