package com.lanmevel.xdy.model;

/**
 * 分页数据的基类：服务器返回的页码、每页条数、总条数和总页数。
 * Subclasses add the page's items as resultObj. pageIndex counts from 0, and a totalPage of 0
 * means the list is empty.
 */
public class PageBean {
    private int pageIndex;
    private int pageSize;
    private int totalCount;
    private int totalPage;

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
