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

import d1.c_2;
import d1.d_2;
import d1.e_2;

import e1.b_2;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.json.JSONObject;

import x.lib.task.BackgroundTasks;
import x.lib.utils.XLog;
import x.lib.utils.XOnClickListener;

import y0.a_2;

/**
 * 闪验处理类
 */
public class ShanYanHelper implements d_2, c_2 {
    public Context context;
    public LoginCallback callback;

    public ShanYanHelper(Context context) {
        this.context = context;
    }

    public interface LoginCallback {
        void callback(String token);
    }

    //授权页回调
    @Override
    public void a(int code, String result) {
        XLog.e("点击一键登录code=" + code + "result==" + result);
        if (code == 1000) {
            if (callback != null) {
                callback.callback(parseToken(result));
            }
        } else {
            ((BaseActivity) context).dismissLoadingDialog();
            a_2.b().a();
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
    public void b(int code, String result) {
        XLog.e("getAuthCode=" + code + "result=" + result);
        ((BaseActivity) context).dismissLoadingDialog();
        if (code != 1000) {
            AppStateHolder.loginExtra = "";
            Intent intent = new Intent(context, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            a_2.b().a();
        }
    }

    public final b_2 createLoginView(Context context) {
        TextView toOtherWay = new TextView(context);
        toOtherWay.setText("其他手机号码登录");
        toOtherWay.setTextColor(0xF01F2233);
        toOtherWay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        toOtherWay.setGravity(Gravity.CENTER);
        toOtherWay.setBackgroundResource(R.drawable.shape_0a1f2333_c24);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AutoSizeUtils.dp2px(BaseApp.getInstance(), 295), AutoSizeUtils.dp2px(BaseApp.getInstance(), 48));
        params.setMargins(0, AutoSizeUtils.dp2px(BaseApp.getInstance(), 394), 0, 0);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        toOtherWay.setLayoutParams(params);
        return new b_2.b_3()
                .R1(false, 360, 640, 0, 0, false)
                .e2(0).g2("").h2(0).i2(20).f2(true)
                .O1(ResourceUtils.getDrawable(R.drawable.bg_main)).P1(false)
                .b2(ResourceUtils.getDrawable(R.mipmap.ic_logo)).d2(80).Z1(80).c2(120).a2(false)
                .m2(0xFF303133).j2(212).n2(30).k2(180).l2(true)
                .V1(ResourceUtils.getString(R.string.login_fast)).W1(Color.WHITE)
                .X1(16).T1(ResourceUtils.getDrawable(R.drawable.btn_login))
                .U1(330).Y1(295).S1(48)
                .M1("示例用户协议", "https://res.app.example/agreementNew/user.html")
                .N1("示例隐私协议", "https://res.app.example/agreementNew/privacy.html")
                .p2(458).s2(ResourceUtils.getString(R.string.login_agreement_e),"","","","").t2(12)
                .L1(0xFF909399, 0xFF0085D0).y2(ResourceUtils.getDrawable(R.drawable.icon_uncheck))
                .Q1(ResourceUtils.getDrawable(R.drawable.icon_check))
                .r2(false).q2(false).o2(true).w2(0xFF999999).v2(40).x2(9).u2(true)
                .J1(toOtherWay, false, false, new e_2() {
                    @Override
                    public void a(Context context, View view) {
                        if (XOnClickListener.isFastDoubleClick()) {
                            return;
                        }
                        AppStateHolder.loginExtra = "";
                        Intent intent = new Intent(ShanYanHelper.this.context, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ShanYanHelper.this.context.startActivity(intent);
                        a_2.b().a();
                    }
                }).K1();
    }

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
        this.callback = callback;

        //闪验
        ((BaseActivity) context).showLoadingDialog();
        AppStateHolder.loginExtra="";
        if(AppStateHolder.loginType== 1){
            ((BaseActivity) context).dismissLoadingDialog();
            AppStateHolder.loginExtra="";
            Intent intent = new Intent(context, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            a_2.b().a();
        }else{
            a_2.b().c(new d1.a_2() {
                @Override
                public void a(int i, String s) {
                    XLog.i("ShanYanHelper","getPhoneInfo预取号=" + i + ", result=" + s);
                    BackgroundTasks.getInstance().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            a_2.b().f(createLoginView(context.getApplicationContext()));
                            a_2.b().e(false, ShanYanHelper.this, ShanYanHelper.this);
                        }
                    }, 300);
                }
            });
        }

    }
}
