// Stand-in for QQ Connect (sign-in/share service, not served): answers as QQ does for a user who agrees; the openid is made from the app id, the token from the openid and a counter.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.connect.share.QQShare;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class Tencent {
    private static final long EXPIRES_IN = 7776000L;
    private static final Map<String, Tencent> instances = new HashMap<>();
    private static final AtomicInteger tokenCounter = new AtomicInteger();

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId == null ? "" : appId;
    }

    public static synchronized Tencent createInstance(String appId, Context context) {
        Tencent tencent = instances.get(appId);
        if (tencent == null) {
            tencent = new Tencent(appId);
            instances.put(appId, tencent);
        }
        return tencent;
    }

    public static Tencent createInstance(String appId, Context context, String authorities) {
        // The authorities argument is dropped here; the QQ SDK uses it to share files through its
        // FileProvider.
        return createInstance(appId, context);
    }

    /** Signs in at once (no QQ app here): the listener gets QQ's login JSON. Returns 0 as a started login does. */
    public int login(Activity activity, String scope, IUiListener listener) {
        // The activity and scope are ignored here; the real SDK opens QQ, or a web page without
        // it, to ask the user for that scope.
        String openId = md5Hex("qq:" + appId);
        JSONObject response = new JSONObject();
        try {
            response.put("ret", 0);
            response.put("openid", openId);
            response.put("access_token", openId + "." + tokenCounter.incrementAndGet());
            response.put("expires_in", EXPIRES_IN);
            response.put("msg", "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        deliver(() -> listener.onComplete(response));
        return 0;
    }

    /** Shares at once; a share without its required fields fails as QQ's parameter check does. */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        boolean image = params.getInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT) == QQShare.SHARE_TO_QQ_TYPE_IMAGE;
        boolean valid = image
                ? !TextUtils.isEmpty(params.getString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL))
                : !TextUtils.isEmpty(params.getString(QQShare.SHARE_TO_QQ_TITLE)) && !TextUtils.isEmpty(params.getString(QQShare.SHARE_TO_QQ_TARGET_URL));
        if (!valid) {
            deliver(() -> listener.onError(new UiError(-6, "Invalid share parameters", null)));
            return;
        }
        JSONObject response = new JSONObject();
        try {
            response.put("ret", 0);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        deliver(() -> listener.onComplete(response));
    }

    /** Results are delivered directly by login/shareToQQ, so no Activity result belongs to QQ. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    private static void deliver(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    private static String md5Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
