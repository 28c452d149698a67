/*
 * Binds ScoreEntity rows to a ranked list capped at ten entries. Each row shows the rank, the user
 * name, the scaled assist score with a heart icon, and the avatar. The two heart drawables are
 * built once per adapter and shared by every row.
 */
package cn.calrorix.hh.mt.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import cn.calrorix.hh.base.net.model.ScoreEntity;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.base.utils.ResourceUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

import java.util.List;

import x.lib.utils.XArithUtil;

/**
 * Binds up to ten score rows, numbered from first place.
 */
public class ScoreAdapter extends BaseQuickAdapter<ScoreEntity, BaseViewHolder> {

    /**
     * The default heart, used for assist scores of zero or more.
     */
    public Drawable heartDrawable;
    /**
     * The alternate heart, used when the assist score is negative.
     */
    public Drawable heartYDrawable;

    public ScoreAdapter(List<ScoreEntity> data) {
        super(R.layout.item_score, data);
        heartDrawable = ResourceUtils.getDrawable(R.drawable.icon_blind_heart);
        // setCompoundDrawables uses each drawable's existing bounds, so both hearts are given
        // their minimum size as bounds once, here.
        heartDrawable.setBounds(0, 0, heartDrawable.getMinimumWidth(), heartDrawable.getMinimumHeight());
        heartYDrawable = ResourceUtils.getDrawable(R.drawable.icon_blind_heart_y);
        heartYDrawable.setBounds(0, 0, heartYDrawable.getMinimumWidth(), heartYDrawable.getMinimumHeight());
    }

    /**
     * The cap limits binding to the first ten entries while getData still holds them all; for
     * example, 15 rows yield a count of 10.
     */
    @Override
    public int getItemCount() {
        // At most ten rows.
        return Math.min(10, getData().size());
    }

    @Override
    public void convert(BaseViewHolder holder, ScoreEntity item) {
        // The number is the row position plus 1, so position 0 shows 1 and position 9 shows 10.
        holder.setText(R.id.item_score_number, String.valueOf(holder.getLayoutPosition() + 1));
        holder.setText(R.id.item_score_name, item.getUserName());
        TextView view = holder.getView(R.id.item_score_value);
        // XArithUtil.scale formats the displayed score, while the icon choice below uses the raw
        // value's sign, so -3 gets the alternate heart.
        view.setText(XArithUtil.scale(item.getAssistScore()));
        view.setCompoundDrawables(item.getAssistScore() < 0 ? heartYDrawable : heartDrawable, null, null, null);
        ImageLoader.loadImage(item.getUserAvatar(), (ImageView) holder.getView(R.id.item_score_avatar),ImageLoader.placeholderOptions(R.mipmap.ic_logo));
    }
}
