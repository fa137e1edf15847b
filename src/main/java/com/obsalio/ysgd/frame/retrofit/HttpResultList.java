/*
 * Read-only paged payload in which T is the type of dataList itself, so a caller asks for
 * HttpResultList<List<Item>> to get a list.
 */
package com.obsalio.ysgd.frame.retrofit;

/**
 * 分页列表：page 当前页，total 总页数，records 总条数
 */
public class HttpResultList<T> {
    private T dataList;
    private int page;
    private int total;
    private int records;

    public T getDataList() {
        return dataList;
    }

    public int getPage() {
        return page;
    }

    public int getTotal() {
        return total;
    }

    public int getRecords() {
        return records;
    }
}
