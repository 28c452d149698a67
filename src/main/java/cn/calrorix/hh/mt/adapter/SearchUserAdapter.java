/*
 * Binds user search results to item_search_user. Each row shows the avatar, the name, either a
 * styled special number or the plain user number, and a follow toggle. reportMode swaps the follow
 * view for a report view. Taps on the follow view go to the listener set through setListener,
 * together with the row's position at tap time.
 */
package cn.calrorix.hh.mt.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.calrorix.hh.base.net.model.SearchEntity;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.base.utils.ResourceUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

import org.jetbrains.annotations.NotNull;

public class SearchUserAdapter extends BaseQuickAdapter<SearchEntity, BaseViewHolder> {

    public boolean reportMode = false;

    public SearchUserAdapter(boolean mode) {
        super(R.layout.item_search_user);
        reportMode = mode;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, SearchEntity e) {
        ImageLoader.loadImage(e.getUserAvatar(), (ImageView) holder.getView(R.id.iv_avatar));
        holder.setText(R.id.tv_name, e.getUserName());
        TextView textView = holder.getView(R.id.tv_id);
        // A non-empty niceNo replaces the plain ID with white text on a badge chosen by niceLevel.
        // Level 2 gives the third drawable, level 3 the first, and any other value the second.
        if (!TextUtils.isEmpty(e.getNiceNo())) {
            textView.setText(e.getNiceNo());
            textView.setTextColor(ResourceUtils.getColor(R.color.white));
            if (e.getNiceLevel() == 2) {
                textView.setBackgroundResource(R.drawable.icon_nice_no_third);
            } else if (e.getNiceLevel() == 3) {
                textView.setBackgroundResource(R.drawable.icon_nice_no_first);
            } else {
                textView.setBackgroundResource(R.drawable.icon_nice_no_second);
            }
        } else {
            // Without a niceNo, the row shows "ID " plus the user number in a fixed ARGB colour.
            // Padding and background are cleared so a recycled badge row loses its styling.
            textView.setText("ID " + e.getUserNo());
            textView.setTextColor(Color.parseColor("#8F1F2333"));
            textView.setPadding(0, 0, 0, 0);
            textView.setBackgroundResource(R.color.transparent);
        }
        // The two views exclude each other: report mode shows tvReport and removes the follow
        // view, and normal mode does the reverse.
        holder.setGone(R.id.tvReport, !reportMode);
        holder.setGone(R.id.tv_attention, reportMode);

        TextView tvAtt = holder.getView(R.id.tv_attention);
        // Both the selected state and the label follow isFocus, so the view's selected look and
        // its text stay in step.
        tvAtt.setSelected(e.isFocus());
        tvAtt.setText(e.isFocus() ? getContext().getString(R.string.search_focused) : getContext().getString(R.string.add_focus));
        // A new click listener is attached on each bind. getLayoutPosition is read inside onClick,
        // so the position reflects where the row is when tapped. While no listener is set, taps do
        // nothing.
        tvAtt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!= null){
                    listener.onItemChildClick(tvAtt, holder.getLayoutPosition());
                }
            }
        });

    }
    /**
     * Receives follow taps and may stay null.
     */
    public ItemChildClickListener listener;

    public void setListener(ItemChildClickListener listener) {
        this.listener = listener;
    }

    public interface ItemChildClickListener {
        void onItemChildClick(View view, int position);// 声明抽象方法
    }
}
