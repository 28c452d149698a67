/*
 * Holds three strings needed to set up the SDK and returns each unchanged. The class never sets
 * them, so each is null until supplied.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

/** Settings of the anti-fraud SDK. */
public class SmAuthInfo implements Serializable {
    private String organization;
    private String appId;
    private String androidPublicKey;

    public String getOrganization() {
        return organization;
    }

    public String getAppId() {
        return appId;
    }

    public String getAndroidPublicKey() {
        return androidPublicKey;
    }
}
