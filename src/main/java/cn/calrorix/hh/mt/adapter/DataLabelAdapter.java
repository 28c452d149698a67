/*
 * Sets each chip's text and recolours it from the two colour strings given at construction. Each
 * colour is applied only when it parses.
 */
package cn.calrorix.hh.mt.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

import org.jetbrains.annotations.NotNull;

/**
 * Profile labels as chips in the colours the profile group gives ("#RRGGBB" text and tag
 * colours); a missing or malformed colour keeps the layout's own.
 */
public class DataLabelAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private final String textColor;
    private final String tagColor;

    public DataLabelAdapter(String textColor, String tagColor) {
        super(R.layout.item_data_label);
        this.textColor = textColor;
        this.tagColor = tagColor;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, String label) {
        TextView tvLabel = holder.getView(R.id.tv_label);
        tvLabel.setText(label);
        // Parsing runs again for every row that is bound, even though the strings never change
        // after construction.
        Integer text = parse(textColor);
        if (text != null) {
            tvLabel.setTextColor(text);
        }
        Integer tag = parse(tagColor);
        if (tag != null) {
            // Tinting the background recolours the layout's own background drawable while keeping
            // its shape.
            tvLabel.setBackgroundTintList(ColorStateList.valueOf(tag));
        }
    }

    /**
     * Color.parseColor also accepts "#AARRGGBB" and colour names such as "red". For example,
     * "#FF0000" gives 0xFFFF0000, while "xyz" or an empty string gives null.
     */
    private static Integer parse(String color) {
        if (TextUtils.isEmpty(color)) {
            return null;
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
