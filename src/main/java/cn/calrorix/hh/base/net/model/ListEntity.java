/*
 * Holds one page of items of type T with the total and the page size. ListOnlineEntity extends it
 * without adding fields.
 */
package cn.calrorix.hh.base.net.model;

import java.util.List;

/**
 * A page of a list reply; curSeq is the cursor of the next page (null on the last page).
 */
public class ListEntity<T> {
    private List<T> list;
    private int total;
    private int pageSize;
    /**
     * curSeq is a boxed Long, so null can be told apart from 0. Unboxing it into a long without a
     * null check throws NullPointerException on the last page.
     */
    private Long curSeq;

    public List<T> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public int getPageSize() {
        return pageSize;
    }

    public Long getCurSeq() {
        return curSeq;
    }
}
