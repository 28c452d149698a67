/*
 * Holds three verification hints: the auth flag, goAuth as an int code and needFaceVerify; the
 * boolean getters use get, not is.
 */
package cn.calrorix.hh.base.net.model;

/**
 * Failure payload that asks for identity or face verification (see TokenPredicate).
 */
public class CoinOrderEntity {
    private boolean auth;
    private int goAuth;
    private boolean needFaceVerify;

    public boolean getAuth() {
        return auth;
    }

    public int getGoAuth() {
        return goAuth;
    }

    public boolean getNeedFaceVerify() {
        return needFaceVerify;
    }
}
