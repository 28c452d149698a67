/*
 * Starts Weibo SSO authorization and, on success, saves the token and either logs in or binds the
 * account through the BaseActivity context, chosen by loginMode. authorize sets loginMode right
 * after starting the request, and AuthListener.onSuccess reads it later when the result arrives.
 */
package cn.calrorix.hh.mt.helper;

import android.content.Context;
import android.os.Bundle;

import cn.calrorix.hh.base.utils.SpUtils;
import cn.calrorix.hh.mt.activity.BaseActivity;

import com.sina.weibo.sdk.auth.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

import app.api.RetrofitClient;
import app.api.UserAuthService;

import x.lib.utils.XLog;

/**
 * 微博操作类
 */
public class WeiboHelper {
    public Context context;
    public boolean loginMode;//用于微博登录和绑定的标识

    public WeiboHelper(Context context) {
        this.context = context;

        // Each construction overwrites the static appId with the saved App_ID_WEIBO value, or an
        // empty string when none is saved.
        appId = SpUtils.get(context, "App_ID_WEIBO", "");
    }

    public static String appId = "";

    public void authorize(SsoHandler sinaSsoHandler, boolean loginMode) {
        sinaSsoHandler.authorize(new AuthListener());
        this.loginMode = loginMode;
    }

    public class AuthListener implements WbAuthListener {
        @Override
        public void onSuccess(final Oauth2AccessToken token) {
            Bundle bundle = token.getBundle();
            String accessToken = bundle.getString("access_token");// token
            String expiresIn = bundle.getString("expires_in");
            String openId = bundle.getString("uid");// openId
            Oauth2AccessToken mAccessToken = Oauth2AccessToken.parseAccessToken(bundle);
            // The token is persisted only when it parses and its session is valid.
            if (mAccessToken != null && mAccessToken.isSessionValid()) {
                AccessTokenKeeper.writeAccessToken(context.getApplicationContext(), mAccessToken);
            }
            XLog.i("uid: " + mAccessToken.getUid());

            // Nothing happens beyond logging unless the context is a BaseActivity. Login mode
            // sends the access token to loginByThirdParty with type 41, and bind mode passes it
            // with the string 41 to bindOauth.
            if (context instanceof BaseActivity) {
                BaseActivity activity = (BaseActivity) context;
                if (loginMode) {
                    activity.login(RetrofitClient.createService(UserAuthService.class).loginByThirdParty(41, accessToken, null));
                } else {
                    activity.bindOauth("41", accessToken);
                }
            }
        }

        @Override
        public void cancel() {
            XLog.i("cancel");
        }

        @Override
        public void onFailure(WbConnectErrorMessage errorMessage) {
            // Failures and cancels are only logged, and nothing reaches the activity.
            XLog.i(errorMessage.getErrorCode() + ": " + errorMessage.getErrorMessage());
        }
    }
}
