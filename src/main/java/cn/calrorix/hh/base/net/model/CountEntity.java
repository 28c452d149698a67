/*
 * Wraps one count from a reply. No code here assigns count, so getCount returns 0 unless the field
 * is filled from outside.
 */
package cn.calrorix.hh.base.net.model;

public class CountEntity {
    private int count;

    public int getCount() {
        return count;
    }
}
