/*
 * Wraps any query object vo with the page number and page size requested, all as plain fields with
 * getters and setters.
 */
package cn.welnevan.hussars.model;

/**
 * A page request with its query object, sent as JSON.
 */
public class VoPage<T> {
    private int pageNumber;
    /**
     * Both ints are 0 on a new object until they are set.
     */
    private int pageSize;
    private T vo;

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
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
