// Stand-in for Weibo SDK 4.x sign-in (not served): authorizes as a user who agrees; the uid is made from the app key, the token from the uid and a counter.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

import java.util.concurrent.atomic.AtomicInteger;

public class SsoHandler {
    private static final long EXPIRES_IN = 2592000L;
    private static final AtomicInteger tokenCounter = new AtomicInteger();

    public SsoHandler(Activity activity) {
    }

    /**
     * No Weibo app or page opens in this stub. Each call succeeds after one main-thread post with
     * a made-up token, whereas the Weibo SDK asks the user and can cancel or fail.
     */
    public void authorize(WbAuthListener listener) {
        AuthInfo info = WbSdk.getAuthInfo();
        Handler main = new Handler(Looper.getMainLooper());
        if (info == null) {
            main.post(() -> listener.onFailure(new WbConnectErrorMessage("sdk_not_init", "please init sdk before use it. Wb.install()")));
            return;
        }
        String appKey = info.getAppKey() == null ? "" : info.getAppKey();
        String uid = String.valueOf(5000000000L + (appKey.hashCode() & 0x7fffffffL));
        Oauth2AccessToken token = new Oauth2AccessToken(uid, uid + "." + tokenCounter.incrementAndGet(), "", EXPIRES_IN);
        main.post(() -> listener.onSuccess(token));
    }

    /** Results are delivered directly by authorize, so no Activity result belongs to Weibo. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
