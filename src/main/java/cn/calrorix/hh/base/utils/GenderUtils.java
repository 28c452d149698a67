package cn.calrorix.hh.base.utils;

import com.csh.chat.app.R;

/**
 * Gender codes: 1 man, 2 woman; any other value, or none, is the default label.
 */
public class GenderUtils {

    public static String getGenderName(Integer gender) {
        if (gender != null && gender == 1) {
            return ResourceUtils.getString(R.string.man);
        }
        if (gender != null && gender == 2) {
            return ResourceUtils.getString(R.string.woman);
        }
        return ResourceUtils.getString(R.string.gender_default);
    }
}
