/*
 * An abstract bottom sheet: the caller fills it with setData, and a subclass handles the pick in
 * option(int). Each call creates new TextView rows, each remembering its list index, and a tap
 * closes the sheet before option runs. The title row's visibility is toggled on its own, and the
 * cancel button only closes the sheet.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import cn.calrorix.hh.base.net.model.IntKeyValueEntity;

import com.csh.chat.app.R;

import x.lib.base.dialog.BaseBottomDialog;

/**
 * A bottom sheet listing options (layout dialog_options); a tap closes it and calls option() with
 * the option's index. Key/value options show their value, others their text.
 */
public abstract class OptionsDialog<T> extends BaseBottomDialog {
    private final View mTitle;
    private final LinearLayout mList;

    public OptionsDialog(Context context) {
        super(context, R.style.BottomDialog);
        mTitle = mView.findViewById(R.id.options_title);
        mList = mView.findViewById(R.id.options_list);
        mView.findViewById(R.id.options_cancel).setOnClickListener(v -> dismiss());
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_options;
    }

    @Override
    public boolean isTransparent() {
        return true;
    }

    public OptionsDialog<T> setData(T[] options) {
        // Arrays.asList wraps the array in a list, so the index passed to option() is the array
        // index.
        return setData(Arrays.asList(options));
    }

    public OptionsDialog<T> setData(List<T> options) {
        // Removes the rows from any earlier call, so calling setData twice replaces the options
        // instead of appending to them.
        mList.removeAllViews();
        for (int i = 0; i < options.size(); i++) {
            T option = options.get(i);
            TextView item = new TextView(getContext());
            // Anything other than a key/value option goes through String.valueOf, so a null option
            // shows the text null.
            item.setText(option instanceof IntKeyValueEntity ? ((IntKeyValueEntity) option).getValue() : String.valueOf(option));
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            item.setTextColor(Color.WHITE);
            item.setGravity(Gravity.CENTER);
            // Converts 14 dp to pixels for the current screen; for example, 42 px at density 3.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getContext().getResources().getDisplayMetrics());
            item.setPadding(0, padding, 0, padding);
            // Copied into a final local because the lambda cannot capture the changing loop
            // variable.
            final int index = i;
            item.setOnClickListener(v -> {
                dismiss();
                option(index);
            });
            mList.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return this;
    }

    public void setTitleVisibility(boolean visible) {
        mTitle.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public abstract void option(int index);
}
