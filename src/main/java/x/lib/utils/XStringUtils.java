/*
 * Two emptiness tests of different strictness.
 */
package x.lib.utils;

/**
 * Empty-text checks: isEmptyStr also treats "null" and blank text as empty.
 */
public class XStringUtils {
    public static boolean isEmpty(CharSequence text) {
        // Checks length only, so " " is not empty here.
        return text == null || text.length() == 0;
    }

    public static boolean isEmptyStr(String text) {
        // "null" is matched exactly, so " null " and "NULL" are not empty.
        return text == null || text.trim().isEmpty() || "null".equals(text);
    }
}
