/*
 * Extends the banner library's holder with a view builder and an updater given position and data.
 */
package ui;

import android.content.Context;
import android.view.View;

import com.bigkoo.convenientbanner.holder.Holder;

public interface ViewRenderer<T> extends Holder<T> {
    public View createView(Context context);
    public void UpdateUI(Context context, int pos,T data);
}
