/*
 * Looks up the photo view and video player in the inflated layout and assigns them to the
 * fragment's fields, failing if either is absent or of the wrong type. unbind nulls the target
 * reference and both fields, so a second call finds the target null and throws
 * IllegalStateException.
 */
package cn.calrorix.hh.mt.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calrorix.hh.mt.widget.JzvdStdView;

import com.csh.chat.app.R;

import x.lib.view.image.photo.PhotoView;

public class PreviewFragment_ViewBinding implements Unbinder {
    public PreviewFragment target;

    @UiThread
    public PreviewFragment_ViewBinding(PreviewFragment target, View source) {
        this.target = target;

        target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.preview_photo, "field 'mPhotoView'", PhotoView.class);
        target.mJzvdStdView = Utils.findRequiredViewAsType(source, R.id.preview_jzvd, "field 'mJzvdStdView'", JzvdStdView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PreviewFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPhotoView = null;
        target.mJzvdStdView = null;
    }
}
