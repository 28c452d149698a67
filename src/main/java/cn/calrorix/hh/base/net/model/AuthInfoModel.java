/*
 * Same shape as AuthInfoEntity: one authStatus flag, false unless the decoded reply sets it.
 */
package cn.calrorix.hh.base.net.model;

/**
 * Reply of the coroutine WalletApi.getAuthInfo / getWithdrawalAuthInfo: whether the user passed real-name auth.
 */
public class AuthInfoModel {
    private boolean authStatus;

    public boolean isAuthStatus() {
        return authStatus;
    }
}
