package cn.calrorix.hh.base.utils;

import java.io.File;

import cn.calrorix.hh.base.BaseApp;

/**
 * Folders in the app's external files area (the internal files folder when there is no external
 * storage). Paths end with a separator and the folders exist once returned.
 */
public class PathUtils {

    /**
     * The app's own folder; downloaded music is kept here under its music url.
     */
    public static String getBasePath() {
        File dir = BaseApp.getInstance().getExternalFilesDir(null);
        if (dir == null) {
            dir = BaseApp.getInstance().getFilesDir();
        }
        return folder(dir);
    }

    /**
     * Where cropped, compressed and saved pictures go.
     */
    public static String getImageDir() {
        return folder(new File(getBasePath(), "image"));
    }

    private static String folder(File dir) {
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }
}
