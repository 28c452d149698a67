package message;

import android.content.Context;

import cn.calrorix.hh.base.utils.SpUtils;

/**
 * Keeps the user's switch records (JSON text) on the device between runs.
 */
public class MessageManager {

    private static final String KEY_USER_SWITCH = "user_switch_list";

    private static final MessageManager INSTANCE = new MessageManager();

    public static MessageManager getInstance() {
        return INSTANCE;
    }

    public String getString(Context context, String defaultValue) {
        return SpUtils.get(context, KEY_USER_SWITCH, defaultValue);
    }

    public void saveString(Context context, String value) {
        SpUtils.putString(context, KEY_USER_SWITCH, value);
    }
}
