/*
 * Renders broadcast-wall entries whose look depends on showType. Types 0, 1 and 2 give a
 * gift-style row with an icon, types 4 and 5 give a ranking-style row, and other values set only
 * the shared parts. Each case builds the top line in a SpannableStringBuilder with the user name
 * colored, and sets the bottom tips and the row background. A shared tail then applies the top
 * text and adds or clears a coin drawable, depending on whether the gift icon ended up visible.
 * Cases with a missing name return before that tail runs.
 */
package cn.calrorix.hh.mt.adapter;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.calrorix.hh.base.net.model.RelatinoEntity;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.base.utils.ResourceUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

/**
 * 直播广播墙
 */
public class BraodCastWallAdapter extends BaseQuickAdapter<RelatinoEntity, BaseViewHolder> {

    /**
     * One span instance is shared by every row of types 1 and 2, and each bind attaches it to a
     * new builder.
     */
    public ForegroundColorSpan nameColorSpan = new ForegroundColorSpan(ResourceUtils.getColor(R.color.txt_yellow));
    
    public BraodCastWallAdapter() {
        super(R.layout.item_braod_cast_wall);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, RelatinoEntity item) {
        ImageLoader.loadImage(item.getUserAvatar(), (ImageView) helper.getView(R.id.iv_avatar));
        SpannableStringBuilder topSpan = new SpannableStringBuilder();
        // Default action view: an image for types 4 and up, text below 4. Case 0 overrides this
        // further down to show the image.
        helper.setVisible(R.id.iv_action, item.getShowType() >= 4);
        helper.setVisible(R.id.tv_action, item.getShowType() < 4);
        switch (item.getShowType()) {
            case 1: {
                if (TextUtils.isEmpty(item.getUserName())) return;
                helper.setText(R.id.tv_action, getContext().getString(R.string.onlookers));
                topSpan.append(getContext().getString(R.string.board_name_third_format, item.getUserName(), item.getRemark()));
                // The name is found by its first occurrence in the formatted text. For a name
                // "Ann" that starts at index 5, the span covers 5 to 8.
                topSpan.setSpan(nameColorSpan, topSpan.toString().indexOf(item.getUserName()), topSpan.toString().indexOf(item.getUserName()) + item.getUserName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setVisible(R.id.iv_gift_icon, true);
                ImageLoader.loadImage(item.getIconUrl(), (ImageView) helper.getView(R.id.iv_gift_icon));
                // The cost value is joined to an empty string so the format receives it as text.
                helper.setText(R.id.tv_botom_tips, getContext().getString(R.string.board_gift_format, item.getCostNum(), "" + item.getCostValue()));
                helper.setBackgroundResource(R.id.fl_parent,R.drawable.icon_board_third);
            }
            break;
            case 2: {
                if (TextUtils.isEmpty(item.getUserName())) return;
                helper.setText(R.id.tv_action, getContext().getString(R.string.open_guard_title));
                topSpan.append(getContext().getString(R.string.board_name_fourth_format, item.getUserName(),item.getRemark()));
                topSpan.setSpan(nameColorSpan, topSpan.toString().indexOf(item.getUserName()), topSpan.toString().indexOf(item.getUserName()) + item.getUserName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setVisible(R.id.iv_gift_icon, true);
                ImageLoader.loadImage(item.getIconUrl(), (ImageView) helper.getView(R.id.iv_gift_icon));
                helper.setBackgroundResource(R.id.fl_parent,R.drawable.icon_board_third);
                helper.setText(R.id.tv_botom_tips, getContext().getString(R.string.board_gift_format_second, item.getCostNum()));
            }
            break;
            case 0: {
                if (TextUtils.isEmpty(item.getUserName()) || TextUtils.isEmpty(item.getTargetUserName()))
                    return;
                helper.setText(R.id.tv_action, getContext().getString(R.string.onlookers));
                helper.setTextColor(R.id.tv_top_tips, Color.parseColor("#ffffff"));
                ForegroundColorSpan color = new ForegroundColorSpan(Color.parseColor("#20578A"));
                topSpan.append(getContext().getString(R.string.board_name_second_format, item.getUserName(), item.getTargetUserName()));
                // The target's range is found with indexOf, but the sender's range below starts at
                // index 0, so the format must put the sender's name first.
                topSpan.setSpan(color, topSpan.toString().indexOf(item.getTargetUserName()), topSpan.toString().indexOf(item.getTargetUserName()) + item.getTargetUserName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // A span object can only cover one range, so the sender's name needs its own
                topSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#20578A")), 0, item.getUserName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setVisible(R.id.iv_gift_icon, true);
                ImageLoader.loadImage(item.getIconUrl(), (ImageView) helper.getView(R.id.iv_gift_icon));
                helper.setText(R.id.tv_botom_tips, getContext().getString(R.string.board_gift_format, item.getCostNum(), "" + item.getCostValue()));
                helper.setBackgroundResource(R.id.fl_parent,R.drawable.icon_bord_third);
                helper.setVisible(R.id.iv_action, true);
                helper.setVisible(R.id.tv_action, false);
            }
            break;
            case 4:
            case 5: {
                if (TextUtils.isEmpty(item.getUserName())) return;
                topSpan.append(getContext().getString(R.string.board_name_format,  item.getUserName()));
                // Types 4 and 5 differ only in name color, list label and background.
                int nameColor = Color.parseColor(item.getShowType() == 4 ? "#51249B" : "#985E1B");
                topSpan.setSpan(
                        new ForegroundColorSpan(nameColor),
                        topSpan.toString().indexOf(item.getUserName()),
                        topSpan.toString().indexOf(item.getUserName()) + item.getUserName().length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The later setGone(true) call leaves the gift icon hidden for these types, so the
                // tail clears the coin drawable.
                helper.setGone(R.id.iv_gift_icon, false);

                SpannableStringBuilder bottomSpan = new SpannableStringBuilder();
                bottomSpan.append(getContext().getString(R.string.board_gift_second_format, item.getShowType() == 4 ? getContext().getString(R.string.charm_list): getContext().getString(R.string.rich_list)));
                // Every character but the last three of the formatted label gets the fixed tint;
                // those three keep the view's own color.
                bottomSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#B3FFFFFF")), 0, bottomSpan.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.tv_botom_tips, bottomSpan);
                helper.setGone(R.id.iv_gift_icon, true);

                helper.setText(R.id.tv_action, getContext().getString(R.string.see));
                helper.setBackgroundResource(R.id.fl_parent, item.getShowType() == 4 ? R.drawable.icon_bord_first : R.drawable.icon_board_second);
            }
            ;
            break;
            // Unknown types add no top text, so the top view is set to an empty string and the
            // gift icon keeps its previous visibility.
            default: {
                break;
            }
        }
        // 设置富文本
        helper.setText(R.id.tv_top_tips, topSpan);

        // The coin drawable is added only when the gift icon is visible, and is cleared otherwise.
        if (((ImageView)helper.getView(R.id.iv_gift_icon)).getVisibility() == View.VISIBLE) {
            TextView coinView = helper.getView(R.id.tv_botom_tips);
            // The coin is placed at the end side of the bottom text, which is the right side in
            // left-to-right layouts.
            coinView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ResourceUtils.getDrawable(R.drawable.ic_pay_coin),  null);
        } else {
            ((TextView) helper.getView(R.id.tv_botom_tips)).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        }
    }
}
