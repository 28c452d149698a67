/*
 * Forwards both constructors to LinearLayoutManager unchanged; the one-argument form gives a
 * vertical list that is not reversed, and no behaviour is added.
 */
package x.lib.view.recycler;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The app's linear layout manager (subclassed where a list must not scroll on its own).
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {
    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    public CustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
