/*
 * Carries one page's rows together with its page number, the total page count and whether another
 * page follows. content and list are two names for the same field, so setting either one replaces
 * the rows seen through both.
 */
package cn.welnevan.hussars.model;

import java.util.List;

/**
 * One page of a paged list as the back end returns it.
 */
public class AppPageData<T> {
    private List<T> content;
    private int pageNumber;
    private int totalPages;
    /**
     * Read through isHasNext. It is false on a new object until set.
     */
    private boolean hasNext;

    public List<T> getContent() {
        return content;
    }

    public void setContent(List<T> content) {
        this.content = content;
    }

    /**
     * The same rows as content.
     */
    public List<T> getList() {
        return content;
    }

    /**
     * Writes the same field as setContent, so whichever setter runs last decides the rows.
     */
    public void setList(List<T> list) {
        this.content = list;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }
}
