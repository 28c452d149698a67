package cn.calrorix.hh.base.utils;

import cn.calrorix.hh.base.utils.picture.PictureGlideEngine;

import com.luck.picture.lib.engine.ImageEngine;

/**
 * Settings of the app's photo album (album.AlbumCreator / album.PhotoPicker).
 */
public class StorageUtils {

    /**
     * The engine the album shows its pictures with.
     */
    public static ImageEngine getAlbumSetting() {
        return PictureGlideEngine.createGlideEngine();
    }
}
