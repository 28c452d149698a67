/*
 * Wraps the WeChat SDK for the install check, image and webpage sharing, and login started through
 * WXActivity. The constructor sets the static appId from preferences, and isWeixinInstalled uses
 * whatever appId currently holds. The sharing methods take an IWXAPI from the caller and pick the
 * chat or timeline scene from an int. login launches WXActivity for a result, and the sign-in code
 * and pay result come back through the static fields.
 */
package cn.calrorix.hh.mt.helper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.base.utils.SpUtils;
import cn.calrorix.hh.mt.activity.BaseActivity;
import cn.calrorix.hh.mt.wxapi.WXActivity;

import com.csh.chat.app.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

import x.lib.toast.XToast;
import x.lib.utils.XLog;

/**
 * 微信操作类
 */
public class WeixinHelper {
    public Context context;

    public WeixinHelper(Context context) {
        this.context = context;
        // Overwrites the static appId for every caller, with an empty string when App_ID_WX is not
        // saved.
        appId = SpUtils.get(context, "App_ID_WX", "");
    }

    public static String appId = "YOUR_WX_APP_ID";
    /**
     * Edge length in pixels of the first share thumbnail; shareImage falls back to thumbSize minus
     * 50.
     */
    public static int thumbSize = 100;
    /** The sign-in code and the payment result WXActivity received from WeChat (read by BaseActivity). */
    public static String authCode;
    public static int payResultCode = -1;

    public static String buildTransaction(final String type) {
        // Appends the current millisecond time to type, so img becomes img followed by the millis;
        // a null type gives the time alone.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * PNG-encodes the bitmap and recycles the source only when isRecycle is true, so callers that
     * still need the bitmap pass false.
     */
    public static byte[] bitmapToPngBytes(Bitmap bitmap, boolean isRecycle) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        if (isRecycle) {
            bitmap.recycle();
        }

        byte[] result = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    // 判断是否安装
    public static boolean isWeixinInstalled(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId, true);
        // Starts as not installed, so an exception from isWXAppInstalled makes the method return
        // false.
        boolean notInstalled = true;
        try {
            notInstalled = !(api.isWXAppInstalled());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!notInstalled) {
            // 微信已安装
            return true;
        }
        // 微信未安装
        return false;
    }

    /**
     * @param scene 0-分享到会话 1 分享到朋友圈
     */
    public static void shareImage(final IWXAPI api, Bitmap bmp, int scene) {
        WXImageObject imgObj = new WXImageObject(bmp);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        // The thumbnail is first scaled to 100 by 100 and encoded. If its size divided by 1024
        // with integer division is 32 or more, it is rescaled to 50 by 50. For example, 40000
        // bytes gives 39 and triggers the rescale, while 32767 bytes gives 31 and keeps the first
        // thumbnail.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, thumbSize, thumbSize, true);
        msg.thumbData = bitmapToPngBytes(thumbBmp, false);
        XLog.i("——1 - msg.thumbData/1024 = " + msg.thumbData.length / 1024);
        if ((msg.thumbData.length / 1024) >= 32) {
            thumbBmp = Bitmap.createScaledBitmap(thumbBmp, thumbSize - 50, thumbSize - 50, true);
            msg.thumbData = bitmapToPngBytes(thumbBmp, false);
            XLog.i("——2 - msg.thumbData/1024 = " + msg.thumbData.length / 1024);
            thumbBmp.recycle();
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        // 发送到朋友圈，WXSceneTimeline。WXSceneSession 为发送到好友
        req.scene = scene == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        // Any scene value other than 0, not just 1, was mapped to the timeline above.
        api.sendReq(req);
    }

    public static String pendingTransaction;
    public static int retryCount;

    /**
     * 分享网页
     */
    public static void shareWebpage(Context context, int scene, Bitmap thumb, final IWXAPI api, String link, String title, String description) {
        WXWebpageObject imgObj = new WXWebpageObject();
        imgObj.webpageUrl = link;
        WXMediaMessage msg = new WXMediaMessage(imgObj);
        msg.title = title;
        msg.description = description;
        // The caller's thumb bitmap is passed in unchanged, without the size check that shareImage
        // applies.
        msg.setThumbImage(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is the bare millisecond time, without a type prefix from
        // buildTransaction.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // 发送到聊天界面 — WXSceneSession 渠道 | 发送到朋友圈 — WXSceneTimeline
        req.scene = scene == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    /**
     * Shows only a toast when WeChat is missing. Otherwise WXActivity opens with wx_login set, for
     * a result with request code 98 when isOauth is true and 101 otherwise, which lets the caller
     * tell binding from login. The context must be a BaseActivity.
     */
    public void login(boolean isOauth) {
        if (isWeixinInstalled(context)) {
            Intent intent = new Intent(context, WXActivity.class);
            intent.putExtra("wx_login", true);

            if (isOauth) {
                ((BaseActivity) context).startActivityForResult(intent, 98);
            } else {
                ((BaseActivity) context).startActivityForResult(intent, 101);
            }
        } else {
            XToast.showToast(ResourceUtils.getString(R.string.installed_wechat_yet));
        }
    }
}
