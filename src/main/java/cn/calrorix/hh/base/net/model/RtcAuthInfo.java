/*
 * Holds one token string, returned unchanged by getToken; null when unset.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

/** RTC sign-in data for a room. */
public class RtcAuthInfo implements Serializable {
    private String token;

    public String getToken() {
        return token;
    }
}
