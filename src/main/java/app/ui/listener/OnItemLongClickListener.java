/*
 * Narrows the adapter library's item-long-click callback to an app-package type, redeclaring its
 * boolean-returning method with non-null adapter and view.
 */
package app.ui.listener;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface OnItemLongClickListener extends com.chad.library.adapter.base.listener.OnItemLongClickListener {
    boolean onItemLongClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position);
}
