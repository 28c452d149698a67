// Stand-in for Weibo SDK 4.x token store (not served): keeps the last token in private SharedPreferences.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AccessTokenKeeper {
    private static final String PREFERENCES_NAME = "com_weibo_sdk_android";

    public static void writeAccessToken(Context context, Oauth2AccessToken token) {
        if (context == null || token == null) {
            return;
        }
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
                .putString(Oauth2AccessToken.KEY_UID, token.getUid())
                .putString(Oauth2AccessToken.KEY_ACCESS_TOKEN, token.getToken())
                .putString(Oauth2AccessToken.KEY_REFRESH_TOKEN, token.getRefreshToken())
                .putLong(Oauth2AccessToken.KEY_EXPIRES_IN, token.getExpiresTime())
                .apply();
    }
}
