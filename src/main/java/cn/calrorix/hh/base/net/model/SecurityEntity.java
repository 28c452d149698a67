/*
 * Read-only captcha result: session id, signature, token and scene strings, each returned
 * unchanged by its getter and null when unset.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

/** The captcha result that lets an SMS code be sent. */
public class SecurityEntity implements Serializable {
    private String sessionId;
    private String sig;
    private String token;
    private String scene;

    public String getSessionId() {
        return sessionId;
    }

    public String getSig() {
        return sig;
    }

    public String getToken() {
        return token;
    }

    public String getScene() {
        return scene;
    }
}
