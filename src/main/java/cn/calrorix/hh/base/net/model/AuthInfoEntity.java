/*
 * Holds only authStatus, exposed through the is-style getter isAuthStatus.
 */
package cn.calrorix.hh.base.net.model;

public class AuthInfoEntity {
    private boolean authStatus;

    public boolean isAuthStatus() {
        return authStatus;
    }
}
