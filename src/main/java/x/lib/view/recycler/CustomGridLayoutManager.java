/*
 * Passes the context and span count straight to GridLayoutManager and adds no layout or scroll
 * behaviour of its own.
 */
package x.lib.view.recycler;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * The app's grid layout manager (subclassed where a grid must not scroll on its own).
 */
public class CustomGridLayoutManager extends GridLayoutManager {
    public CustomGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
