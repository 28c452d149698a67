/*
 * Runs a one-key phone-number login through the ShanYan SDK and falls back to LoginActivity
 * whenever that path is skipped or fails. requestOneKeyLogin stores the callback and shows a
 * loading dialog. Unless AppStateHolder.loginType is 1, it prefetches phone info, builds the auth
 * page with createLoginView and opens it with this object as both listeners.
 * getOpenLoginAuthStatus reports whether the page opened, and getOneKeyLoginStatus reports the
 * button press; on code 1000 the token from parseToken goes to the callback. Every path casts the
 * context to BaseActivity to show or hide the loading dialog.
 */
package cn.calrorix.hh.mt.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.calrorix.hh.base.BaseApp;
import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.mt.activity.BaseActivity;
import cn.calrorix.hh.mt.activity.LoginActivity;

import com.csh.chat.app.R;

import config.AppStateHolder;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;

import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.json.JSONObject;

import x.lib.task.BackgroundTasks;
import x.lib.utils.XLog;
import x.lib.utils.XOnClickListener;


/**
 * 闪验处理类
 */
public class ShanYanHelper implements OneKeyLoginListener, OpenLoginAuthListener {
    /**
     * Must be a BaseActivity, because the listener methods and requestOneKeyLogin cast it to
     * control the loading dialog; it also starts LoginActivity on every fallback.
     */
    public Context context;
    /**
     * Set by requestOneKeyLogin and called only from getOneKeyLoginStatus on code 1000; while it
     * is null, a successful login result is dropped silently.
     */
    public LoginCallback callback;

    public ShanYanHelper(Context context) {
        this.context = context;
    }

    /**
     * Receives the string from parseToken, which is empty when the result JSON cannot be parsed or
     * has no token field.
     */
    public interface LoginCallback {
        void callback(String token);
    }

    //授权页回调
    @Override
    public void getOneKeyLoginStatus(int code, String result) {
        XLog.e("点击一键登录code=" + code + "result==" + result);
        // Code 1000 is the only success path: the raw result JSON goes through parseToken and the
        // loading dialog is not dismissed in this branch.
        if (code == 1000) {
            if (callback != null) {
                callback.callback(parseToken(result));
            }
        } else {
            ((BaseActivity) context).dismissLoadingDialog();
            OneKeyLoginManager.getInstance().finishAuthActivity();
            // Every non-success code dismisses the dialog and closes the auth page first; only
            // codes other than 1011 then clear loginExtra and open LoginActivity, so 1011 closes
            // the page with no fallback screen.
            if (code != 1011) {
                AppStateHolder.loginExtra = "";
                Intent intent = new Intent(context, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    // 获取授权码回调
    @Override
    public void getOpenLoginAuthStatus(int code, String result) {
        XLog.e("getAuthCode=" + code + "result=" + result);
        ((BaseActivity) context).dismissLoadingDialog();
        // The dialog is dismissed for every outcome; only a code other than 1000 sends the user to
        // LoginActivity and closes the auth activity.
        if (code != 1000) {
            AppStateHolder.loginExtra = "";
            Intent intent = new Intent(context, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            OneKeyLoginManager.getInstance().finishAuthActivity();
        }
    }

    /**
     * Builds the auth page theme: a full page rather than a dialog, with background, logo, phone
     * number, login button, two privacy links with a checkbox, and an extra centred button for
     * logging in with another number. The custom view's 394 top margin plus its 48 height ends at
     * 442. If the builder offsets share its dp scale, that places it below the login button (330 +
     * 48 = 378) and above the privacy line at 458.
     */
    public final ShanYanUIConfig createLoginView(Context context) {
        TextView toOtherWay = new TextView(context);
        toOtherWay.setText("其他手机号码登录");
        toOtherWay.setTextColor(0xF01F2233);
        toOtherWay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        toOtherWay.setGravity(Gravity.CENTER);
        toOtherWay.setBackgroundResource(R.drawable.shape_0a1f2333_c24);
        // Width and height are converted from 295 by 48 dp to pixels, matching the 295 by 48 size
        // given to the SDK login button below.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AutoSizeUtils.dp2px(BaseApp.getInstance(), 295), AutoSizeUtils.dp2px(BaseApp.getInstance(), 48));
        params.setMargins(0, AutoSizeUtils.dp2px(BaseApp.getInstance(), 394), 0, 0);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        toOtherWay.setLayoutParams(params);
        // The privacy checkbox starts unchecked, and the nav back arrow and slogan are hidden.
        return new ShanYanUIConfig.Builder()
                .setDialogTheme(false, 360, 640, 0, 0, false)
                .setNavColor(0).setNavText("").setNavTextColor(0).setNavTextSize(20).setNavReturnImgHidden(true)
                .setAuthBGImgPath(ResourceUtils.getDrawable(R.drawable.bg_main)).setAuthNavHidden(false)
                .setLogoImgPath(ResourceUtils.getDrawable(R.mipmap.ic_logo)).setLogoWidth(80).setLogoHeight(80).setLogoOffsetY(120).setLogoHidden(false)
                .setNumberColor(0xFF303133).setNumFieldOffsetY(212).setNumberSize(30).setNumFieldWidth(180).setNumberBold(true)
                .setLogBtnText(ResourceUtils.getString(R.string.login_fast)).setLogBtnTextColor(Color.WHITE)
                .setLogBtnTextSize(16).setLogBtnImgPath(ResourceUtils.getDrawable(R.drawable.btn_login))
                .setLogBtnOffsetY(330).setLogBtnWidth(295).setLogBtnHeight(48)
                .setAppPrivacyOne("示例用户协议", "https://res.app.example/agreementNew/user.html")
                .setAppPrivacyTwo("示例隐私协议", "https://res.app.example/agreementNew/privacy.html")
                .setPrivacyOffsetY(458).setPrivacyText(ResourceUtils.getString(R.string.login_agreement_e),"","","","").setPrivacyTextSize(12)
                .setAppPrivacyColor(0xFF909399, 0xFF0085D0).setUncheckedImgPath(ResourceUtils.getDrawable(R.drawable.icon_uncheck))
                .setCheckedImgPath(ResourceUtils.getDrawable(R.drawable.icon_check))
                .setPrivacyState(false).setCheckBoxHidden(false).setPrivacyOffsetGravityLeft(true).setSloganTextColor(0xFF999999).setSloganOffsetY(40).setSloganTextSize(9).setSloganHidden(true)
                .addCustomView(toOtherWay, false, false, new ShanYanCustomInterface() {
                    @Override
                    public void onClick(Context context, View view) {
                        // Rapid repeat taps return early, so LoginActivity is not started twice.
                        if (XOnClickListener.isFastDoubleClick()) {
                            return;
                        }
                        AppStateHolder.loginExtra = "";
                        // Uses the helper's stored context rather than the click's context
                        // parameter, which here is the application context the theme was built
                        // with.
                        Intent intent = new Intent(ShanYanHelper.this.context, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ShanYanHelper.this.context.startActivity(intent);
                        // The auth page is closed after LoginActivity is launched, the same order
                        // used in getOpenLoginAuthStatus.
                        OneKeyLoginManager.getInstance().finishAuthActivity();
                    }
                }).build();
    }

    /**
     * Returns the token field of the SDK result JSON, or an empty string when the field is missing
     * or the text is not JSON. For example, {token: abc} in JSON form gives abc and malformed text
     * gives empty. Only whether a token arrived is logged, never its value.
     */
    public final String parseToken(String json) {
        String token = "";
        try {
            JSONObject tokenObj = new JSONObject(json);
            token = tokenObj.optString("token");
            XLog.v("token received: " + !token.isEmpty());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return token;
    }

    @SuppressLint("CheckResult")
    public void requestOneKeyLogin(LoginCallback callback) {
        // Stored before the flow starts so that getOneKeyLoginStatus can deliver the token later.
        this.callback = callback;

        //闪验
        ((BaseActivity) context).showLoadingDialog();
        // loginExtra is cleared at the start of every attempt, and again on each fallback to
        // LoginActivity.
        AppStateHolder.loginExtra="";
        // loginType 1 skips the SDK entirely: the dialog shown just above is dismissed and
        // LoginActivity opens directly.
        if(AppStateHolder.loginType== 1){
            ((BaseActivity) context).dismissLoadingDialog();
            AppStateHolder.loginExtra="";
            Intent intent = new Intent(context, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            OneKeyLoginManager.getInstance().finishAuthActivity();
        }else{
            // The prefetch result code is only logged, so the auth page opens whatever the
            // prefetch returned.
            OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
                @Override
                public void getPhoneInfoStatus(int i, String s) {
                    XLog.i("ShanYanHelper","getPhoneInfo预取号=" + i + ", result=" + s);
                    // After a 300 ms delay on BackgroundTasks, the theme is set before
                    // openLoginAuth so the page opens with this layout.
                    BackgroundTasks.getInstance().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            OneKeyLoginManager.getInstance().setAuthThemeConfig(createLoginView(context.getApplicationContext()));
                            OneKeyLoginManager.getInstance().openLoginAuth(false, ShanYanHelper.this, ShanYanHelper.this);
                        }
                    }, 300);
                }
            });
        }

    }
}
