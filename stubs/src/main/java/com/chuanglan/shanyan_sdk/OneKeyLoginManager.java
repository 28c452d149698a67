// Stand-in for the ShanYan one-key login SDK (not served; the operator sign-in service): answers as the
// service does for a user who agrees to sign in with this device's number. Callbacks run on the main thread.
package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

import java.util.UUID;

public class OneKeyLoginManager {
    public static final int SUCCESS = 1000;
    public static final int INIT_SUCCESS = 1022;
    public static final int NOT_INITIALISED = 1023;
    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();
    private final Handler main = new Handler(Looper.getMainLooper());
    private Context context;
    private String appId;
    private ShanYanUIConfig config;
    private boolean authPageOpen;

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, InitListener listener) {
        this.context = context.getApplicationContext();
        this.appId = appId;
        // the operator SDKs it fronts (China Telecom's among them) are set up with the same context
        cn.com.chinatelecom.account.api.CtAuth.mContext = this.context;
        main.post(() -> listener.getInitStatus(INIT_SUCCESS, "{\"innerDesc\":\"init ok\"}"));
    }

    public void getPhoneInfo(GetPhoneInfoListener listener) {
        boolean ready = context != null;
        main.post(() -> listener.getPhoneInfoStatus(ready ? INIT_SUCCESS : NOT_INITIALISED,
                ready ? "{\"innerDesc\":\"pre-fetched\"}" : "{\"innerDesc\":\"not initialised\"}"));
    }

    public void setAuthThemeConfig(ShanYanUIConfig config) {
        this.config = config;
    }

    /** Opens the sign-in page; the user accepts at once, so the login result (a token) follows. */
    public void openLoginAuth(boolean finishOnLogin, OpenLoginAuthListener openListener, OneKeyLoginListener loginListener) {
        if (context == null) {
            main.post(() -> openListener.getOpenLoginAuthStatus(NOT_INITIALISED, "{\"innerDesc\":\"not initialised\"}"));
            return;
        }
        authPageOpen = true;
        main.post(() -> {
            openListener.getOpenLoginAuthStatus(SUCCESS, "{\"innerDesc\":\"auth page opened\"}");
            loginListener.getOneKeyLoginStatus(SUCCESS, "{\"token\":\"" + token() + "\"}");
            if (finishOnLogin) {
                authPageOpen = false;
            }
        });
    }

    public void finishAuthActivity() {
        authPageOpen = false;
    }

    public boolean isAuthPageOpen() {
        return authPageOpen;
    }

    public ShanYanUIConfig getAuthThemeConfig() {
        return config;
    }

    /** The operator's one-time token for this device's number: the app id and a per-install device key. */
    private String token() {
        SharedPreferences prefs = context.getSharedPreferences("shanyan", Context.MODE_PRIVATE);
        String device = prefs.getString("device", null);
        if (device == null) {
            device = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("device", device).apply();
        }
        return appId + "." + device + "." + System.nanoTime();
    }
}
