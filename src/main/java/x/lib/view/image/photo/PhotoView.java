/*
 * Sends every touch to a GestureDetector, which passes a confirmed single tap to onTap. onTap maps
 * the drawable's bounds through the image matrix, then calls the photo listener with relative
 * coordinates or, failing that, the view listener with raw ones.
 */
package x.lib.view.image.photo;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image that tells a tap on the photo (onPhotoTap, with the place in the photo) from a tap
 * beside it (onViewTap).
 */
public class PhotoView extends AppCompatImageView {
    private PhotoViewAttacher.OnViewTapListener viewTapListener;
    private PhotoViewAttacher.OnPhotoTapListener photoTapListener;
    private final GestureDetector detector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                onTap(e.getX(), e.getY());
                return true;
            }
        });
    }

    public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
        viewTapListener = listener;
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the detector consumes the event, the base ImageView handling is skipped.
        return detector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    void onTap(float x, float y) {
        Drawable drawable = getDrawable();
        if (drawable != null && photoTapListener != null) {
            RectF photo = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            getImageMatrix().mapRect(photo);
            // The image matrix places the drawable inside the padding, so the padding is added to
            // reach view coordinates.
            photo.offset(getPaddingLeft(), getPaddingTop());
            if (photo.contains(x, y)) {
                // E.g. a photo mapped to left 100 with width 400, tapped at x 300, gives 0.5
                // across.
                photoTapListener.onPhotoTap(this, (x - photo.left) / photo.width(), (y - photo.top) / photo.height());
                return;
            }
        }
        // Reached when there is no drawable, no photo listener, or a tap outside the photo.
        if (viewTapListener != null) {
            viewTapListener.onViewTap(this, x, y);
        }
    }
}
