/*
 * Binds HeartRateEntity items to rows that show an avatar, a name and a heart-rate line. The value
 * part of that line is coloured. A tap on a row's clear icon goes to an optional
 * ItemChildClickListener with the row's current layout position.
 */
package cn.calrorix.hh.mt.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.calrorix.hh.base.net.model.HeartRateEntity;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.base.utils.ResourceUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

import x.lib.viewtext.XTextViewSetSpan;

public class HeartRateAdapter extends BaseQuickAdapter<HeartRateEntity, BaseViewHolder> {

    /**
     * Holds the callback for clear-icon taps. It may be null, and clicks are then ignored. It is
     * public and can also be set through setListener.
     */
    public ItemChildClickListener listener;

    public HeartRateAdapter() {
        super(R.layout.item_heart_rate);
    }

    @Override
    public void convert(BaseViewHolder holder, HeartRateEntity item) {
        // The click handler is attached again on every bind. It reads getLayoutPosition at click
        // time rather than at bind time, so the index stays correct after rows move.
        holder.getView(R.id.iv_clear_heart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onItemChildClick(v, holder.getLayoutPosition());
                }
            }
        });
        ImageView iv = holder.getView(R.id.iv_avatar);
        ImageLoader.loadImage(item.getAvatar(), iv, ImageLoader.placeholderOptions(R.mipmap.ic_logo));
        holder.setText(R.id.tv_name, item.getName());
        holder.setText(R.id.tv_heart_rate, getContext().getString(R.string.heart_rate_format, item.getRate()));
        TextView tvHeartRate = (TextView) holder.getView(R.id.tv_heart_rate);
        // The same formatted string is built again so the span offsets below match exactly the
        // text shown in the view.
        String str = getContext().getString(R.string.heart_rate_format, item.getRate());
        // Colours everything after the first ':' up to the end. For a text "x:80" the span covers
        // indices 2 to 4. If there is no ':', indexOf gives -1, the start becomes 0, and the whole
        // text is coloured.
        new XTextViewSetSpan(tvHeartRate, str).setForegroundColorSpan(str.indexOf(":") + 1, str.length(), ResourceUtils.getColor(R.color.txt_FF008A)).show();
    }

    public interface ItemChildClickListener {
        void onItemChildClick(View view, int position);
    }

    /**
     * Static accessor returning the adapter's current listener, which may be null.
     */
    public static ItemChildClickListener getListener(HeartRateAdapter adapter) {
        return adapter.listener;
    }

    public void setListener(ItemChildClickListener listener) {
        this.listener = listener;
    }
}
