/*
 * Builds a PhotoPicker fixed to one pick; the caller still sets the filter and calls
 * start(requestCode) to open it.
 */
package album;

import android.app.Activity;

import com.luck.picture.lib.engine.ImageEngine;

/**
 * Opens the picker for one picture (from the camera or the gallery); the pick comes back as
 * PhotoPicker describes.
 */
public class AlbumCreator {

    public static PhotoPicker createAlbum(Activity activity, boolean useCamera, ImageEngine engine) {
        return PhotoPicker.create(activity, useCamera, engine).count(1);
    }
}
