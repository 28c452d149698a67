/*
 * Two read-only fields: a queue flag, false when unset, and an RtcAuthInfo whose token comes from
 * getAuthInfo().getToken().
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

/** Result of taking a seat: queued or seated (with RTC sign-in data). */
public class SitSeatEntity implements Serializable {
    private boolean queue;
    private RtcAuthInfo authInfo;

    public boolean isQueue() {
        return queue;
    }

    public RtcAuthInfo getAuthInfo() {
        return authInfo;
    }
}
