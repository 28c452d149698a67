/*
 * Wraps an RtcAuthInfo, so the refreshed token is read via getAuthInfo().getToken().
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

/** A refreshed RTC token (rtc/getRefreshToken). */
public class RtcZegoAuthInfo implements Serializable {
    private RtcAuthInfo authInfo;

    public RtcAuthInfo getAuthInfo() {
        return authInfo;
    }
}
