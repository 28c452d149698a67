/*
 * Holds the bound phone number and passSet, whether a password is set, both read-only.
 */
package cn.calrorix.hh.base.net.model;

public class BingAccountInfo {
    private String userPhone;
    private boolean passSet;

    public String getUserPhone() {
        return userPhone;
    }

    public boolean isPassSet() {
        return passSet;
    }
}
