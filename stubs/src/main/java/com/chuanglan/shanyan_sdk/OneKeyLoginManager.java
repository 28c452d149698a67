// Stand-in for the ShanYan one-key login SDK (not served; the operator sign-in service): its sign-in page
// (AuthPageActivity) signs in with this device's number when the user taps the login button; the app's own
// views on the page work as added; back cancels (1011). Callbacks run on the main thread.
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
    OneKeyLoginListener loginListener;
    AuthPageActivity page;

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, InitListener listener) {
        this.context = context.getApplicationContext();
        this.appId = appId;
        // the operator SDKs it fronts (China Telecom's among them) are set up with the same context
        cn.com.chinatelecom.account.api.CtAuth.mContext = this.context;
        // Init always reports success in this stub, posted to the main thread, without reaching
        // any service; the SDK's init can report failure.
        main.post(() -> listener.getInitStatus(INIT_SUCCESS, "{\"innerDesc\":\"init ok\"}"));
    }

    public void getPhoneInfo(GetPhoneInfoListener listener) {
        boolean ready = context != null;
        // Only checks that init ran, while the SDK pre-fetches the number from the operator and
        // can fail, for instance without mobile data.
        main.post(() -> listener.getPhoneInfoStatus(ready ? INIT_SUCCESS : NOT_INITIALISED,
                ready ? "{\"innerDesc\":\"pre-fetched\"}" : "{\"innerDesc\":\"not initialised\"}"));
    }

    public void setAuthThemeConfig(ShanYanUIConfig config) {
        this.config = config;
    }

    /** Opens the sign-in page; the login result (a token) follows the user's tap on its login button. */
    public void openLoginAuth(boolean finishOnLogin, OpenLoginAuthListener openListener, OneKeyLoginListener loginListener) {
        if (context == null) {
            main.post(() -> openListener.getOpenLoginAuthStatus(NOT_INITIALISED, "{\"innerDesc\":\"not initialised\"}"));
            return;
        }
        authPageOpen = true;
        this.loginListener = loginListener;
        context.startActivity(new android.content.Intent(context, AuthPageActivity.class)
                .putExtra("finishOnLogin", finishOnLogin).addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK));
        main.post(() -> openListener.getOpenLoginAuthStatus(SUCCESS, "{\"innerDesc\":\"auth page opened\"}"));
    }

    /** The page's answer: the login button (a token for this device's number) or back (cancelled). */
    void answer(boolean login) {
        if (login) {
            loginListener.getOneKeyLoginStatus(SUCCESS, "{\"token\":\"" + token() + "\"}");
        } else {
            authPageOpen = false;
            loginListener.getOneKeyLoginStatus(1011, "{\"innerDesc\":\"user cancelled\"}");
        }
    }

    public void finishAuthActivity() {
        authPageOpen = false;
        if (page != null) {
            page.finish();
            page = null;
        }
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
        // The token is built locally from the app id, a stored random device key and the
        // nanosecond clock, not issued by the operator service as in the SDK.
        return appId + "." + device + "." + System.nanoTime();
    }
}
