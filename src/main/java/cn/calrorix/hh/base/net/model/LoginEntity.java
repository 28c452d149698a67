/*
 * Carries a login result: the user id; the access, IM and refresh tokens; and flags for a new
 * user, a cool period, a needed profile and enabled market invites.
 */
package cn.calrorix.hh.base.net.model;

public class LoginEntity {
    private String userId;
    /**
     * These are three separate tokens, and nothing here refreshes or validates them.
     */
    private String token;
    private String imToken;
    private String refreshToken;
    /**
     * The flags default to false when the reply omits them, so a missing needProfile reads as not
     * needed.
     */
    private boolean isNew;
    private boolean coolPeriod;
    private boolean needProfile;
    private boolean enableMarketInvite;

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getImToken() {
        return imToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public boolean isNew() {
        return isNew;
    }

    public boolean isCoolPeriod() {
        return coolPeriod;
    }

    public boolean isNeedProfile() {
        return needProfile;
    }

    public boolean isEnableMarketInvite() {
        return enableMarketInvite;
    }
}
