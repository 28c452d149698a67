/*
 * Reuses the parent's web page and adds a size and gravity stored in its own arguments. These are
 * applied to the dialog window each time it starts.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.os.Bundle;
import android.view.Window;

/**
 * A web dialog of a given size (px) at a given gravity.
 */
public class PigSizeWebDialog extends PigWebDialog {

    public static PigSizeWebDialog getInstance(String url, int width, int height, int gravity) {
        PigSizeWebDialog dialog = new PigSizeWebDialog();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putInt("width", width);
        args.putInt("height", height);
        args.putInt("gravity", gravity);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onStart() {
        // Runs after the parent's onStart so these layout values are applied last. Without a
        // window or arguments, the dialog keeps its default size.
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null && getArguments() != null) {
            window.setLayout(getArguments().getInt("width"), getArguments().getInt("height"));
            window.setGravity(getArguments().getInt("gravity"));
        }
    }
}
