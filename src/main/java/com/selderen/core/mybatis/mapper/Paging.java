/*
 * Page number and size, both nullable, so an unbound request parameter stays null until init
 * applies the defaults.
 */
package com.selderen.core.mybatis.mapper;

/**
 * 分页参数，从请求参数 pageNum、pageSize 绑定
 */
public class Paging {

    public static final int DEFAULT_PAGE_NUM = 1;

    public static final int DEFAULT_PAGE_SIZE = 10;

    private Integer pageNum;

    private Integer pageSize;

    public Paging() {
    }

    public Paging(Integer pageNum, Integer pageSize) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    /**
     * 没有分页对象或页码、条数小于1时用默认值
     */
    public static Paging init(Paging paging) {
        // The given object is changed in place and returned; a new one is made only for null
        // input.
        Paging p = paging == null ? new Paging() : paging;
        // E.g. pageNum 0 and pageSize null become 1 and 10.
        if (p.pageNum == null || p.pageNum < 1) p.pageNum = DEFAULT_PAGE_NUM;
        if (p.pageSize == null || p.pageSize < 1) p.pageSize = DEFAULT_PAGE_SIZE;
        return p;
    }

    public Integer getPageNum() {
        return pageNum;
    }

    public void setPageNum(Integer pageNum) {
        this.pageNum = pageNum;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
