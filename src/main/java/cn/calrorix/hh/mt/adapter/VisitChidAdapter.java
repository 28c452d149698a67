/*
 * Binds one visitor row inside one day's nested list. A row shows the avatar, name, a
 * gender-styled age badge, a visit-count line with the count highlighted, an online dot and a
 * status button styled by the visitor's state. viewMode comes from the parent adapter at
 * construction and picks the wording of the visit-count line. The parent registers the ll_status
 * container for child clicks, so the text and background set here mark the tap target.
 */
package cn.calrorix.hh.mt.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calrorix.hh.base.net.model.VisitorEntity;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.base.utils.ResourceUtils;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;
import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.github.penfeizhou.animation.webp.WebPDrawable;

import com.bumptech.glide.Glide;

import x.lib.viewtext.XTextViewSetSpan;

/**
 * 来客列表item的直接适配器
 */
public class VisitChidAdapter extends BaseQuickAdapter<VisitorEntity, BaseViewHolder> {
    /**
     * 0=查看我的主页，1=查看他人的主页
     */
    public int viewMode;

    /**
     * No data is given here; the parent adapter sets each day's list after attaching this adapter.
     */
    public VisitChidAdapter(int viewMode) {
        super(R.layout.item_child_visitor);
        this.viewMode = viewMode;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, VisitorEntity entity) {
        ImageLoader.loadImage(entity.getUserAvatar(), (ImageView) holder.getView(R.id.item_visitor_avatar), ImageLoader.placeholderOptions(R.mipmap.ic_logo));
        holder.setText(R.id.item_visitor_name, entity.getUserName());
        // 年龄性别
        holder.getView(R.id.me_sex).setBackgroundResource(entity.getUserSex() == 1 ?
                R.drawable.shape_me_male : R.drawable.shape_me_female);
        ((TextView) holder.getView(R.id.me_sex)).setCompoundDrawablesRelativeWithIntrinsicBounds(
                ResourceUtils.getDrawable(entity.getUserSex() == 1 ? R.drawable.ic_me_male : R.drawable.ic_me_female), null, null, null);
        // The age is joined with "" so setText gets a String and not an int that would be read as
        // a resource id.
        holder.setText(R.id.me_sex, entity.getUserAge() + "");
        // 来访次数
        String str;
        // Mode 0 uses the "visit me" format; any other value uses the "visit ta" format.
        if (viewMode == 0)
            str = getContext().getString(R.string.visit_me_time_format, entity.getHisTimes() + "");
        else
            str = getContext().getString(R.string.visit_ta_time_format, entity.getHisTimes() + "");
        // The first match of the count's digits in the formatted text is coloured. A count of 12
        // starting at index 4 colours characters 4 up to 6. This is done because the format's
        // wording varies around the number.
        int index = str.indexOf(entity.getHisTimes() + "");
        // If the digits are not found (index -1), the line is set as plain text with no colour.
        if (index != -1)
            new XTextViewSetSpan((TextView) holder.getView(R.id.item_visitor_time), str)
                    .setForegroundColorSpan(index, (index + (entity.getHisTimes() + "").length()),
                            ResourceUtils.getColor(R.color.txt_yellow))
                    .show();
        else
            holder.setText(R.id.item_visitor_time, str);
        ImageView iv_status = (ImageView) holder.getView(R.id.iv_status);
        // The online dot shows only when isOnline is 1. Status text is dark for state 3 and white
        // for every other state.
        holder.setVisible(R.id.iv_online, entity.getIsOnline() == 1);
        ((TextView) holder.getView(R.id.tv_status)).setTextColor(ResourceUtils.getColor(entity.getUserState() == 3 ?
                R.color.bg1B1B1B : R.color.txt_white));
        // States 1 and 2 show the animated icon with "live" or "from party" on a red background.
        // State 3 shows "focus" and state 4 shows "chat focus". Any other state leaves these views
        // as a recycled row had them, since there is no default branch.
        switch (entity.getUserState()) {
            case 1:
            case 2:
                iv_status.setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_status, getContext().getString(entity.getUserState() == 1 ? R.string.live : R.string.from_party));
                holder.getView(R.id.ll_status).setBackgroundResource(R.drawable.shape_c12_red);
                // The local drawable is loaded through Glide rather than set directly, so it goes
                // through Glide's decoders and the listener below can act on animated results.
                Glide.with(holder.getView(R.id.iv_status))
                        .load(Integer.valueOf(R.drawable.icon_visit_living_white))
                        .addListener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // Returning false lets Glide handle the failure in its usual way.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // APNG and WebP results get a loop limit of 0 and are reset, so
                                // they restart from the first frame. Returning false still lets
                                // Glide put the drawable into the view.
                                if (resource instanceof APNGDrawable) {
                                    APNGDrawable apngDrawable = (APNGDrawable) resource;
                                    apngDrawable.setLoopLimit(0);
                                    apngDrawable.reset();
                                } else if (resource instanceof WebPDrawable) {
                                    WebPDrawable webPDrawable = (WebPDrawable) resource;
                                    webPDrawable.setLoopLimit(0);
                                    webPDrawable.reset();
                                }
                                return false;
                            }
                        })
                        .into((ImageView) holder.getView(R.id.iv_status));
                break;
            case 3:
                // State 3 hides the icon view even though it also sets the follow image on it.
                iv_status.setVisibility(View.GONE);
                iv_status.setImageResource(R.drawable.icon_add_focus);
                holder.setText(R.id.tv_status, getContext().getString(R.string.focus));
                holder.getView(R.id.ll_status).setBackgroundResource(R.drawable.shape_c12_focus);
                break;
            case 4:
                // State 4 hides the icon view and leaves whatever image it last held.
                iv_status.setVisibility(View.GONE);
                holder.setText(R.id.tv_status, getContext().getString(R.string.chat_focus));
                holder.getView(R.id.ll_status).setBackgroundResource(R.drawable.bg_btn_chat);
                break;
        }
    }
}
