/*
 * Builds a PictureSelector request from the picker's settings and turns the picks into Photo
 * records handed back through the activity's own onActivityResult. create stores the activity, the
 * camera flag and the image engine, and count and filter adjust the pick. start chooses image or
 * video and opens the camera or the gallery. Its listener calls deliver, which converts each
 * LocalMedia with toPhoto and invokes onActivityResult with RESULT_OK. count and filter only take
 * effect when called before start, because start reads them once.
 */
package album;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * The app's photo / video picker front, on PictureSelector: create, set count and filter, then
 * start(requestCode). The picks come back to the activity's onActivityResult(requestCode,
 * RESULT_OK, data) with the first one under KEY_RESULT and all of them under KEY_RESULT_LIST, as
 * Photo records; cancelling delivers nothing.
 */
public class PhotoPicker {
    /**
     * The two extras of the result Intent: deliver puts the first Photo under KEY_RESULT and the
     * whole list under KEY_RESULT_LIST, and callers read them back under the same keys.
     */
    public static final String KEY_RESULT = "keyOfEasyPhotosResult";
    public static final String KEY_RESULT_LIST = "keyOfEasyPhotosResultArrayList";

    private final Activity activity;
    private final boolean useCamera;
    private final ImageEngine engine;
    /**
     * Starts at 1, and count() keeps it at 1 or more. Only the gallery path reads it.
     */
    private int count = 1;
    /**
     * Set only by filter; false means pictures.
     */
    private boolean video;

    private PhotoPicker(Activity activity, boolean useCamera, ImageEngine engine) {
        this.activity = activity;
        this.useCamera = useCamera;
        this.engine = engine;
    }

    /**
     * @param useCamera true takes a picture with the camera instead of opening the gallery
     */
    public static PhotoPicker create(Activity activity, boolean useCamera, ImageEngine engine) {
        return new PhotoPicker(activity, useCamera, engine);
    }

    /**
     * PictureSelector's camera shares its pictures through its own provider, so the app's
     * authority is not needed.
     */
    public PhotoPicker fileProvider(String authority) {
        return this;
    }

    public PhotoPicker count(int count) {
        // Values below 1 become 1, e.g. count(0) or count(-3) gives 1, so setMaxSelectNum never
        // gets zero.
        this.count = Math.max(1, count);
        return this;
    }

    /**
     * "video" picks videos; anything else keeps pictures.
     */
    public PhotoPicker filter(String type) {
        video = "video".equals(type);
        return this;
    }

    public void start(int requestCode) {
        // Read when start runs, so filter must be called before start to take effect.
        int mimeType = video ? SelectMimeType.ofVideo() : SelectMimeType.ofImage();
        OnResultCallbackListener<LocalMedia> listener = new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                deliver(requestCode, result);
            }

            @Override
            public void onCancel() {
            }
        };
        // The camera path ignores count and the image engine and returns whatever the camera
        // captures.
        if (useCamera) {
            PictureSelector.create(activity).openCamera(mimeType).forResult(listener);
        } else {
            // A count above 1 turns on multiple selection with that maximum, e.g. count(9) allows
            // up to nine picks, while a count of 1 uses single selection. isDisplayCamera(false)
            // leaves the camera tile out of the grid.
            PictureSelector.create(activity).openGallery(mimeType)
                    .setImageEngine(engine)
                    .setSelectionMode(count > 1 ? SelectModeConfig.MULTIPLE : SelectModeConfig.SINGLE)
                    .setMaxSelectNum(count)
                    .isDisplayCamera(false)
                    .forResult(listener);
        }
    }

    private void deliver(int requestCode, ArrayList<LocalMedia> result) {
        // A null or empty result returns before any Intent is built, so onActivityResult is not
        // called and the caller sees nothing, just as with a cancel.
        if (result == null || result.isEmpty()) {
            return;
        }
        ArrayList<Photo> photos = new ArrayList<>();
        for (LocalMedia media : result) {
            photos.add(toPhoto(media));
        }
        Intent data = new Intent();
        // The first pick goes under KEY_RESULT for single-pick callers. The list keeps the picks
        // in the order PictureSelector returned them.
        data.putExtra(KEY_RESULT, photos.get(0));
        data.putParcelableArrayListExtra(KEY_RESULT_LIST, photos);
        try {
            // onActivityResult is protected; it is the one place every caller reads picks from.
            Method method = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            method.setAccessible(true);
            method.invoke(activity, requestCode, Activity.RESULT_OK, data);
        } catch (ReflectiveOperationException e) {
            // If the method cannot be found or invoked, the listener throws an unchecked exception
            // instead of ignoring the failure.
            throw new IllegalStateException(e);
        }
    }

    private static Photo toPhoto(LocalMedia media) {
        // Prefers the real path and falls back to the available path when the real one is null or
        // empty.
        String path = TextUtils.isEmpty(media.getRealPath()) ? media.getAvailablePath() : media.getRealPath();
        String source = media.getPath();
        Uri uri = source != null && source.startsWith("content://") ? Uri.parse(source) : Uri.fromFile(new File(path));
        return new Photo(media.getFileName(), uri, path, media.getDateAddedTime(), media.getWidth(), media.getHeight(),
                0, media.getSize(), media.getDuration(), media.getMimeType());
    }
}
