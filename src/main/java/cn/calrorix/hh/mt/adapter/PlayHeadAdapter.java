/*
 * Renders headline entries as item_play_head_line rows. Each row loads the user's avatar and fades
 * its background. bindHeadline then builds an HTML-styled sentence and tints that background
 * according to the entry's top type. Every known type puts the user name first in one colour and a
 * skill name or fixed word second in another, joined by localized strings. bindHeadline depends on
 * getContext, so it needs the adapter attached.
 */
package cn.calrorix.hh.mt.adapter;

import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.calrorix.hh.base.net.model.PlayTopEntity;
import cn.calrorix.hh.base.utils.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

import org.jetbrains.annotations.NotNull;

public class PlayHeadAdapter extends BaseQuickAdapter<PlayTopEntity, BaseViewHolder> {

    public PlayHeadAdapter() {
        super(R.layout.item_play_head_line);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, PlayTopEntity playTopEntity) {

        ImageLoader.loadImage(playTopEntity.getUserAvatar(), baseViewHolder.getView(R.id.iv_avatar));
        LinearLayout layout = baseViewHolder.getView(R.id.ll_parent);
        // mutate() gives this row its own drawable state, so the alpha of 20 out of 255 and the
        // colour set in bindHeadline do not spill into other views using the same background
        // resource.
        layout.getBackground().mutate().setAlpha(20);
        // The cast requires the ll_parent background to be a GradientDrawable; any other drawable
        // type throws ClassCastException here.
        bindHeadline(playTopEntity, (GradientDrawable) layout.getBackground(), baseViewHolder.getView(R.id.tv_content));
    }

    //绑定头条数据
    public void bindHeadline(PlayTopEntity headline, GradientDrawable shapeDrawable, TextView tvContent) {
        // Types 101, 201, 301 and 401 each pick their own sentence and background colour. Any
        // other type matches no case and leaves the text and tint as they were.
        switch (headline.getTopType()) {
            case 101:
                // Html.fromHtml turns the font tags into coloured spans. The spaces inside the
                // tags separate the names from the neighbouring localized text.
                String format = "<font color='#FF4D79'> " + headline.getUserName() + "</font>"
                        + getContext().getString(R.string.play_passed)
                        + " <font color='#9A1BF9'>" + headline.getSkillName() + " </font>"
                        + getContext().getString(R.string.play_certification);

                shapeDrawable.setColor(ContextCompat.getColor(getContext(), R.color.colorSkill));
                tvContent.setText(Html.fromHtml(format));
                break;
            case 201:
                tvContent.setText(Html.fromHtml("<font color='#FF4D79'> " + headline.getUserName() + "</font>"
                        + getContext().getString(R.string.play_top_tips)
                        + " <font color='#9A1BF9'>" + headline.getSkillName() + " </font>"
                        + getContext().getString(R.string.play_top_service)));
                shapeDrawable.setColor(ContextCompat.getColor(getContext(), R.color.colorPlay));
                break;
            case 301:
                // Type 301 also appends the income through the play_made_money_format string,
                // after a full-width comma.
                tvContent.setText(Html.fromHtml("<font color='#FF4D79'> " + headline.getUserName() + "</font>"
                        + getContext().getString(R.string.play_pass)
                        + " <font color='#9A1BF9'>" + headline.getSkillName() + " </font>，"
                        + getContext().getString(R.string.play_made_money_format, headline.getIncome())));
                shapeDrawable.setColor(ContextCompat.getColor(getContext(), R.color.colorOrder));
                break;
            case 401:
                // Type 401 puts the fixed play_head_dynamic string in the second coloured slot
                // instead of a skill name.
                tvContent.setText(Html.fromHtml("<font color='#FF4D79'> " + headline.getUserName() + "</font>"
                        + getContext().getString(R.string.play_head_publish)
                        + " <font color='#9A1BF9'>" + getContext().getString(R.string.play_head_dynamic) + " </font>"
                ));
                shapeDrawable.setColor(ContextCompat.getColor(getContext(), R.color.colorPublish));
                break;
        }
    }
}
