/*
 * login records the mode and an in-progress flag, then starts the Tencent login. The shared
 * listener takes access_token from the JSON response and hands it to the host BaseActivity, which
 * either logs in through the third-party endpoint or binds the account. The flag makes the
 * listener act on one completion per login call; any completion that reaches it while no login is
 * pending is ignored. Sharing builds a QQShare bundle and passes the caller's own listener, not
 * this one.
 */
package cn.calrorix.hh.mt.helper;

import android.app.Activity;
import android.os.Bundle;

import app.api.RetrofitClient;
import app.api.UserAuthService;

import cn.calrorix.hh.mt.activity.BaseActivity;

import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

import x.lib.toast.XToast;
import x.lib.utils.XLog;

/**
 * QQ sign-in (log in, or bind to the signed-in account, with the QQ access token as oauth type 31)
 * and QQ sharing of a web page or a local image.
 */
public class QqHelper {

    /**
     * createInstance reads this value in the constructor, so it must be set before any helper is
     * created.
     */
    public static String appId = "";

    private final Activity mActivity;
    private final Tencent mTencent;
    private boolean mLoginMode;
    private boolean mLoggingIn;

    private final IUiListener mUiListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            if (!mLoggingIn) {
                return;
            }
            mLoggingIn = false;
            // A response that is not JSON gives null, and a missing key gives an empty string.
            // Either way the method returns without any message.
            String accessToken = response instanceof JSONObject ? ((JSONObject) response).optString("access_token") : null;
            if (accessToken == null || accessToken.isEmpty() || !(mActivity instanceof BaseActivity)) {
                return;
            }
            BaseActivity activity = (BaseActivity) mActivity;
            // Login mode calls the third-party login with oauth type 31 and a null third argument.
            // Otherwise the token is bound under type "31" as a string.
            if (mLoginMode) {
                activity.login(RetrofitClient.createService(UserAuthService.class).loginByThirdParty(31, accessToken, null));
            } else {
                activity.bindOauth("31", accessToken);
            }
        }

        @Override
        public void onError(UiError error) {
            // Error and cancel also clear the flag, so a later completion is not taken as a login
            // answer.
            mLoggingIn = false;
            XLog.i("QQ: " + error.errorCode + " " + error.errorMessage);
            XToast.showToast(error.errorMessage);
        }

        @Override
        public void onCancel() {
            mLoggingIn = false;
        }

        @Override
        public void onWarning(int code) {
        }
    };

    public QqHelper(Activity activity) {
        mActivity = activity;
        mTencent = Tencent.createInstance(appId, activity);
    }

    public void login(boolean isLoginMode) {
        mLoginMode = isLoginMode;
        mLoggingIn = true;
        mTencent.login(mActivity, "all", mUiListener);
    }

    /**
     * Exposed so the host can hand QQ's returned result to this same listener, which is where the
     * login answer is read.
     */
    public IUiListener getUiListener() {
        return mUiListener;
    }

    public void shareWebPage(String title, String content, String imageUrl, String url, IUiListener listener) {
        Bundle params = new Bundle();
        // The default type shares a web page: the title, summary and target URL, with the image
        // given as a URL.
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, content);
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url);
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, imageUrl);
        mTencent.shareToQQ(mActivity, params, listener);
    }

    public void shareImage(String path, IUiListener listener) {
        Bundle params = new Bundle();
        // The image type sends only a local file path, with no title or URL.
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, path);
        mTencent.shareToQQ(mActivity, params, listener);
    }
}
