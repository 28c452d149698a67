/*
 * A category's id, its name and a makeFriend int code, all read-only.
 */
package cn.calrorix.hh.base.net.model;

/**
 * A room category; toString gives the name shown by the option picker.
 */
public class LiveCategory {
    private String categoryId;
    private String categoryName;
    private int makeFriend;

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getMakeFriend() {
        return makeFriend;
    }

    /**
     * Returns categoryName as is, so a category without a name yields null here.
     */
    @Override
    public String toString() {
        return categoryName;
    }
}
