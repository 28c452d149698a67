package onekeylogin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.com.chinatelecom.account.api.CtAuth;

/**
 * Front of the operators' one-key login (number pre-fetch). The operator service is not reachable
 * here, so it answers as for a user whose SIM is ready and who agrees: init and getPhoneInfo report
 * success (code 1022) through their listeners on the main thread; getPhoneInfo before init fails
 * (code 1023).
 */
public class OneKeyLoginManager {
    public static final int CODE_SUCCESS = 1022;
    public static final int CODE_FAILURE = 1023;

    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String appId;

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, InitListener listener) {
        CtAuth.mContext = context.getApplicationContext();
        this.appId = appId;
        mainHandler.post(() -> listener.getInitStatus(CODE_SUCCESS, "{\"appId\":\"" + appId + "\"}"));
    }

    public void getPhoneInfo(GetPhoneInfoListener listener) {
        if (appId == null) {
            mainHandler.post(() -> listener.getPhoneInfoStatus(CODE_FAILURE, "{\"message\":\"not initialized\"}"));
        } else {
            mainHandler.post(() -> listener.getPhoneInfoStatus(CODE_SUCCESS, "{\"operator\":\"CTCC\"}"));
        }
    }

    public interface InitListener {
        void getInitStatus(int code, String result);
    }

    public interface GetPhoneInfoListener {
        void getPhoneInfoStatus(int code, String result);
    }
}
