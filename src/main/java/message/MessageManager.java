/*
 * Wraps SpUtils preferences under three keys: the switch records as a plain string, and the latest
 * system message and the full message list as JSON through XJSONUtils. The system-message methods
 * take their context from XLibrary, so XLibrary.init must have run first. The switch methods use
 * the context they are given.
 */
package message;

import android.content.Context;
import android.text.TextUtils;

import cn.calrorix.hh.base.msg.SystemMsg;
import cn.calrorix.hh.base.utils.SpUtils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import x.lib.XLibrary;
import x.lib.utils.XJSONUtils;

/**
 * Keeps on the device between runs: the user's switch records (JSON text) and the inbox system
 * messages with the latest one and its unread count.
 */
public class MessageManager {

    private static final String KEY_USER_SWITCH = "user_switch_list";

    private static final MessageManager INSTANCE = new MessageManager();

    public static MessageManager getInstance() {
        return INSTANCE;
    }

    public String getString(Context context, String defaultValue) {
        // Answers defaultValue while nothing has been saved under the key.
        return SpUtils.get(context, KEY_USER_SWITCH, defaultValue);
    }

    public void saveString(Context context, String value) {
        SpUtils.putString(context, KEY_USER_SWITCH, value);
    }

    private static final String KEY_SYSTEM_MSG = "system_msg";

    private static final String KEY_SYSTEM_MSGS = "system_msg_list";

    /**
     * The latest inbox system message with the unread count, or null before the first one.
     */
    public SystemMsg getSystemMsg() {
        String json = SpUtils.get(XLibrary.getAppContext(), KEY_SYSTEM_MSG, "");
        return TextUtils.isEmpty(json) ? null : XJSONUtils.fromJson(json, SystemMsg.class);
    }

    public void saveSystemMsg(SystemMsg systemMsg) {
        SpUtils.putString(XLibrary.getAppContext(), KEY_SYSTEM_MSG, XJSONUtils.toJson(systemMsg));
    }

    /**
     * The inbox system messages kept on the device, oldest first.
     */
    /**
     * Keeps a newly received inbox message at the end of the list and as the latest one, one more unread; answers
     * the latest.
     */
    public SystemMsg addSystemMsg(SystemMsg systemMsg) {
        SystemMsg latest = getSystemMsg();
        // The count grows from the last saved message: a latest count of 3 gives this one 4, and
        // no saved latest gives 1. The passed object itself is changed.
        systemMsg.set_unreadCount(latest == null ? 1 : latest.get_unreadCount() + 1);
        List<SystemMsg> list = getSystemMsgs();
        list.add(systemMsg);
        // The whole list is read, extended and written back on every call.
        SpUtils.putString(XLibrary.getAppContext(), KEY_SYSTEM_MSGS, XJSONUtils.toJson(list));
        // Written after the list, so the stored latest always carries the count just assigned.
        saveSystemMsg(systemMsg);
        return systemMsg;
    }

    public List<SystemMsg> getSystemMsgs() {
        String json = SpUtils.get(XLibrary.getAppContext(), KEY_SYSTEM_MSGS, "");
        if (TextUtils.isEmpty(json)) {
            // With no saved list, a new mutable list is returned, so addSystemMsg can append to
            // it.
            return new ArrayList<>();
        }
        // The TypeToken subclass keeps the element type, so the JSON turns into SystemMsg objects
        // rather than plain maps.
        return XJSONUtils.fromJson(json, new TypeToken<List<SystemMsg>>() {
        }.getType());
    }
}
