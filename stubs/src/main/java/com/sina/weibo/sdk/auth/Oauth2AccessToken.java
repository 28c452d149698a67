// Stand-in for Weibo SDK 4.x access token (not served): uid, token and expiry, to and from the SDK's Bundle form.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

public class Oauth2AccessToken {
    public static final String KEY_UID = "uid";
    public static final String KEY_ACCESS_TOKEN = "access_token";
    public static final String KEY_EXPIRES_IN = "expires_in";
    public static final String KEY_REFRESH_TOKEN = "refresh_token";

    private String uid = "";
    private String token = "";
    private String refreshToken = "";
    private long expiresTime;

    public Oauth2AccessToken(String uid, String token, String refreshToken, long expiresInSeconds) {
        this.uid = uid;
        this.token = token;
        this.refreshToken = refreshToken;
        this.expiresTime = System.currentTimeMillis() + expiresInSeconds * 1000L;
    }

    private Oauth2AccessToken() {
    }

    /** Reads uid, access_token, refresh_token and expires_in (seconds, as text); null when no bundle. */
    public static Oauth2AccessToken parseAccessToken(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        Oauth2AccessToken token = new Oauth2AccessToken();
        token.uid = bundle.getString(KEY_UID, "");
        token.token = bundle.getString(KEY_ACCESS_TOKEN, "");
        token.refreshToken = bundle.getString(KEY_REFRESH_TOKEN, "");
        String expiresIn = bundle.getString(KEY_EXPIRES_IN);
        if (!TextUtils.isEmpty(expiresIn) && !"0".equals(expiresIn)) {
            try {
                token.expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L;
            } catch (NumberFormatException ignored) {
            }
        }
        return token;
    }

    public Bundle getBundle() {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_UID, uid);
        bundle.putString(KEY_ACCESS_TOKEN, token);
        bundle.putString(KEY_REFRESH_TOKEN, refreshToken);
        bundle.putString(KEY_EXPIRES_IN, String.valueOf(Math.max(0L, (expiresTime - System.currentTimeMillis()) / 1000L)));
        return bundle;
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(token) && expiresTime > System.currentTimeMillis();
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public long getExpiresTime() {
        return expiresTime;
    }
}
