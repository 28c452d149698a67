/*
 * Adds mSpace pixels below each item of a RecyclerView except the last one.
 */
package cn.calrorix.hh.mt.widget.asymmetricgridview;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts the given space (px) between the items of a list: below every item but the last.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int mSpace;

    public SpacesItemDecoration(int space) {
        mSpace = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // With 5 items, positions 0 to 3 get the space and position 4 does not; a view without an
        // adapter position (-1) is also below count - 1 and gets it.
        if (adapter != null && position < adapter.getItemCount() - 1) {
            outRect.bottom = mSpace;
        }
    }
}
