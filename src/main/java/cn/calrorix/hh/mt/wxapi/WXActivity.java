/*
 * Sends requests to WeChat and receives its answers in one screen. onCreate registers the API and
 * then takes one path: it passes an incoming WeChat intent to onReq or onResp, sends a sign-in
 * request, or loads a thumbnail with Glide and shares a page. When none of these applies, it
 * finishes at once. mSent records that a request went out, so onRestart, reached when the user
 * comes back from WeChat, can end the screen with RESULT_OK even if no answer arrived here.
 * Answers are written to WeixinHelper's static fields before the screen finishes.
 */
package cn.calrorix.hh.mt.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calrorix.hh.mt.helper.WeixinHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.csh.chat.app.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import x.lib.toast.XToast;

/**
 * Talks to WeChat: sign-in ("wx_login"), sharing a web page (the "wx_share_*" extras, type 0 to a
 * chat, 1 to moments) and WeChat's answers (it is also WeChat's entry screen). A sign-in code goes
 * to WeixinHelper.authCode and a payment result to WeixinHelper.payResultCode; the screen started
 * for a result answers RESULT_OK once WeChat has answered.
 */
public class WXActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Created and registered in onCreate before any other use; onNewIntent relies on this.
     */
    private IWXAPI mApi;
    /**
     * True once sendReq has accepted a sign-in request or a share has started. Only then does
     * returning to this screen finish it.
     */
    private boolean mSent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApi = WXAPIFactory.createWXAPI(this, WeixinHelper.appId, true);
        mApi.registerApp(WeixinHelper.appId);
        // When the intent is a WeChat callback, the SDK passes it to onReq or onResp, both of
        // which finish the screen, so no new request is sent.
        if (mApi.handleIntent(getIntent(), this)) {
            return;
        }
        // Without WeChat installed the request cannot be delivered, so the screen shows a toast
        // and ends without setting a result, which the caller receives as cancelled.
        if (!mApi.isWXAppInstalled()) {
            XToast.showToast(R.string.installed_wechat_yet);
            finish();
            return;
        }
        if (getIntent().getBooleanExtra("wx_login", false)) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = WeixinHelper.buildTransaction("login");
            mSent = mApi.sendReq(req);
            // When the SDK refuses the request, the screen closes without a result, and the caller
            // sees a cancel.
            if (!mSent) {
                finish();
            }
        } else if (getIntent().hasExtra("wx_share_url")) {
            share();
        } else {
            finish();
        }
    }

    private void share() {
        // Defaults to 0, the chat scene, when the extra is absent.
        int scene = getIntent().getIntExtra("wx_share_type", 0);
        String url = getIntent().getStringExtra("wx_share_url");
        String title = getIntent().getStringExtra("wx_share_title");
        String description = getIntent().getStringExtra("wx_share_description");
        // Set before the asynchronous image load, so returning from WeChat after the share
        // finishes the screen.
        mSent = true;
        Glide.with(this).asBitmap().load(getIntent().getStringExtra("wx_share_avatar"))
                .into(new CustomTarget<Bitmap>(WeixinHelper.thumbSize, WeixinHelper.thumbSize) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        WeixinHelper.shareWebpage(WXActivity.this, scene, resource, mApi, url, title, description);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // When the avatar cannot be loaded, including when the URL extra is
                        // missing, the app logo is shared instead, so the share still goes out.
                        Bitmap logo = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_logo);
                        WeixinHelper.shareWebpage(WXActivity.this, scene, logo, mApi, url, title, description);
                    }

                    // Nothing to release here, because the bitmap is handed straight to
                    // shareWebpage and not kept.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls see it, then lets the SDK pass it to
        // onReq or onResp.
        setIntent(intent);
        mApi.handleIntent(intent, this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from WeChat: the request has been answered (or abandoned).
        if (mSent) {
            // RESULT_OK is set whether or not WeChat answered, so the caller has to read
            // WeixinHelper's fields to learn the outcome.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests coming from WeChat are not acted on; the screen only closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // A failed or cancelled sign-in leaves authCode untouched. Other answer types, such as a
        // share result, only finish the screen.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            WeixinHelper.authCode = ((SendAuth.Resp) resp).code;
        } else if (resp instanceof PayResp) {
            // Stored even when the payment failed or was cancelled, so the reader can tell the
            // outcomes apart by the code.
            WeixinHelper.payResultCode = resp.errCode;
        }
        // RESULT_OK here only means that an answer arrived, not that the request succeeded.
        setResult(RESULT_OK);
        finish();
    }
}
