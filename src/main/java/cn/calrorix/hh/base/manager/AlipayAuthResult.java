/*
 * An immutable holder for the code carried by that event; the code is fixed when the object is
 * constructed.
 */
package cn.calrorix.hh.base.manager;

/**
 * The outcome of an Alipay authorisation, posted as the "ALIPAY_AUTH_RESULT" event.
 */
public class AlipayAuthResult {

    private final String authCode;

    public AlipayAuthResult(String authCode) {
        this.authCode = authCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
