/*
 * Paging request body: page number and page size, 1 and 20 unless set, plus the query object vo
 * sent with them.
 */
package com.welnevan.rxretrofit.bean;

/**
 * The page a list asks for.
 */
public class PageVo<T> {
    private int pageNum = 1;
    private int pageSize = 20;
    private T vo;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public T getVo() {
        return vo;
    }

    public void setVo(T vo) {
        this.vo = vo;
    }
}
