/*
 * Carries one auth code string, which nothing here sets; it is null unless supplied.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

public class WebTokenModel implements Serializable {
    private String authCode;

    public String getAuthCode() {
        return authCode;
    }
}
