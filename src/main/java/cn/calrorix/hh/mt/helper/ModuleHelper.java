/*
 * openModule is the single entry point, turning an action type, a module type and ModuleParams
 * into one started screen. It tries the in-app module first. Whenever that branch finds nothing to
 * open, it falls through to the H5 address, so one params object can carry both targets.
 */
package cn.calrorix.hh.mt.helper;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.calrorix.hh.mt.activity.BaseActivity;
import cn.calrorix.hh.mt.activity.HeadlineActivity;
import cn.calrorix.hh.mt.activity.PackageActivity;
import cn.calrorix.hh.mt.activity.RechargeActivity;
import cn.calrorix.hh.mt.activity.TaskCenterActivity;
import cn.calrorix.hh.mt.activity.UserActivity;
import cn.calrorix.hh.mt.activity.WebViewActivity;

import com.privobex.chat.activity.WalletActivity;

/**
 * Opens what an entrance or a system message points at. Action type 0 opens nothing, 1 opens the
 * H5 address, 2 opens the app module named by the module type ("room" and "user" take the module
 * id); an unknown module falls back to the H5 address.
 */
public class ModuleHelper {

    /**
     * Holds the values and never changes them. The two-argument constructor leaves moduleId null,
     * which sends "room" and "user" to the H5 address instead.
     */
    public static class ModuleParams {
        public final String moduleId;
        public final String title;
        public final String h5Url;

        public ModuleParams(String title, String h5Url) {
            this(null, title, h5Url);
        }

        public ModuleParams(String moduleId, String title, String h5Url) {
            this.moduleId = moduleId;
            this.title = title;
            this.h5Url = h5Url;
        }
    }

    public static void openModule(Context context, int actionType, String moduleType, ModuleParams params) {
        // A null context, null params or action type 0 starts nothing.
        if (context == null || params == null || actionType == 0) {
            return;
        }
        // Any action type other than 0 and 2, such as 1, skips straight to the H5 address. So does
        // type 2 with an empty module type.
        if (actionType == 2 && !TextUtils.isEmpty(moduleType)) {
            Class<?> screen = null;
            switch (moduleType) {
                case "room":
                    // A room opens only from a BaseActivity context with a non-empty id, through
                    // its room lookup with no password. Otherwise the switch breaks and the H5
                    // address is tried.
                    if (context instanceof BaseActivity && !TextUtils.isEmpty(params.moduleId)) {
                        ((BaseActivity) context).getRoomInfo(params.moduleId, null, false);
                        return;
                    }
                    break;
                case "user":
                    if (!TextUtils.isEmpty(params.moduleId)) {
                        Intent intent = new Intent(context, UserActivity.class);
                        // The user screen receives the id under "USER_ID".
                        intent.putExtra("USER_ID", params.moduleId);
                        context.startActivity(intent);
                        return;
                    }
                    break;
                case "wallet":
                    screen = WalletActivity.class;
                    break;
                case "recharge":
                    screen = RechargeActivity.class;
                    break;
                case "task":
                    screen = TaskCenterActivity.class;
                    break;
                case "package":
                    screen = PackageActivity.class;
                    break;
                case "headline":
                    screen = HeadlineActivity.class;
                    break;
                default:
                    break;
            }
            // screen is still null for unknown module types and for "room" or "user" when they
            // broke out of the switch.
            if (screen != null) {
                context.startActivity(new Intent(context, screen));
                return;
            }
        }
        // For example, action 2 with module "room" from a non-activity context opens the web
        // screen with the URL and title. If h5Url is empty, nothing opens at all.
        if (!TextUtils.isEmpty(params.h5Url)) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("url", params.h5Url);
            intent.putExtra("title", params.title);
            context.startActivity(intent);
        }
    }
}
