package ui;

import android.content.Context;
import android.view.View;

public interface ViewRenderer<T> {
    /**
     * Builds the view once; UpdateUI then fills it for each position and item.
     */
    public View createView(Context context);
    public void UpdateUI(Context context, int pos,T data);
}
