/*
 * Whole kilobytes rounded down, e.g. 1500 bytes gives 1; a missing file gives 0.
 */
package x.lib.utils;

import java.io.File;

/**
 * File sizes.
 */
public class XFileUtils {
    public static long getFileSizeKb(File file) {
        return file.exists() ? file.length() / 1024 : 0;
    }
}
