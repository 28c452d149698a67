/*
 * Has the same shape as CountEntity but is a separate type. count defaults to 0 when it is not
 * supplied.
 */
package cn.calrorix.hh.base.net.model;

public class DispactchCountEntity {
    private int count;

    public int getCount() {
        return count;
    }
}
