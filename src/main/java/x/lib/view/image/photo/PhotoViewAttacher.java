/*
 * Holds the two tap callbacks: one gets a tap's place in view coordinates, the other gets it as
 * fractions of the photo's size.
 */
package x.lib.view.image.photo;

import android.view.View;

/**
 * The tap callbacks of PhotoView.
 */
public class PhotoViewAttacher {
    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    public interface OnPhotoTapListener {
        /** x and y are the tap's place in the photo, as fractions of its width and height. */
        void onPhotoTap(View view, float x, float y);
    }
}
