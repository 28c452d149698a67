/*
 * Delegates to XStringUtils.isEmptyStr, so null, blank and "null" all count as empty.
 */
package x.lib.utils;

/**
 * Empty-text check, as XStringUtils.isEmptyStr.
 */
public class StringUtils {
    public static boolean isEmptyStr(String text) {
        return XStringUtils.isEmptyStr(text);
    }
}
