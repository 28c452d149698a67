/*
 * Splits the spacing between neighbouring cells so that every cell gives up the same width.
 */
package x.lib.base.recycler;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing between the cells of a grid of spanCount columns (no spacing at the outer edges).
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int spacing;

    public GridSpacingItemDecoration(int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        // With 3 columns and spacing 30: column 0 gets left 0 and right 20, column 1 gets left 10
        // and right 10, column 2 gets left 20 and right 0, so each gives up 20 in all.
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        // Items in the first row get no top space.
        if (position >= spanCount) {
            outRect.top = spacing;
        }
    }
}
