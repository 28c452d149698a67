/*
 * Routes one URL string by its prefix to the web screen, a room join or the router. An empty URL,
 * a null context, or a URL with none of these prefixes does nothing.
 */
package cn.calrorix.hh.mt.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.calrorix.hh.base.utils.RouteUtil;

import cn.calrorix.hh.mt.activity.WebViewActivity;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Opens a banner's target: a web address in the web screen, a room's join route
 * ("/joinRoom/RoomJoinActivity?roomId=<id>") through RouteUtil.joinRoom, an app route ("/group/Name")
 * through the router.
 */
public class PagerHelper {

    private final Context mContext;

    public PagerHelper(Context context) {
        mContext = context;
    }

    public void navigate(String url) {
        if (TextUtils.isEmpty(url) || mContext == null) {
            return;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("url", url);
            mContext.startActivity(intent);
        } else if (url.startsWith("/joinRoom/RoomJoinActivity?")) {
            // For example, "/joinRoom/RoomJoinActivity?roomId=12" passes "12". Without a roomId
            // parameter, the argument is null.
            RouteUtil.INSTANCE.joinRoom(Uri.parse(url).getQueryParameter("roomId"));
        } else if (url.startsWith("/")) {
            ARouter.getInstance().build(url).navigation(mContext);
        }
    }
}
