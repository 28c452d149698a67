// Stand-in for China Telecom's CtAuth sign-in SDK (operator service): only the application Context its report log flushes with.
package cn.com.chinatelecom.account.api;

import android.content.Context;

public class CtAuth {
    public static Context mContext;
}
