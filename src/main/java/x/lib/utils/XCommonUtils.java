/*
 * Clamps a scroll target into the list's range before scrolling smoothly to it.
 */
package x.lib.utils;

import androidx.recyclerview.widget.RecyclerView;

/**
 * List helpers.
 */
public class XCommonUtils {
    /** Scrolls smoothly toward the position, kept inside the list. */
    public static void smoothScrollToPosition(RecyclerView recyclerView, int position) {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        // With 5 items, 9 becomes 4 and -2 becomes 0; with no adapter or no items, nothing
        // scrolls.
        recyclerView.smoothScrollToPosition(Math.max(0, Math.min(position, adapter.getItemCount() - 1)));
    }
}
