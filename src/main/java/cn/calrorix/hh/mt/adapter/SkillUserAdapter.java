/*
 * Binds each SkillUserEntity into the item_skill_user row: presence status, avatar, name, an age
 * badge styled by getUserSex(), a skill tag area, price with coin name and unit, and an optional
 * voice clip. The showSkillTag flag, fixed at construction, picks between two layouts of the tag
 * area for every row. The two sex icons are loaded once in the constructor and shared by all rows.
 * The class is abstract: subclasses receive row taps through onItemClick and voice taps through
 * onVoiceClick, both fired from listeners attached during convert.
 */
package cn.calrorix.hh.mt.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.calrorix.hh.base.BaseApp;
import cn.calrorix.hh.base.net.model.SkillUnit;
import cn.calrorix.hh.base.net.model.SkillUserEntity;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.base.utils.ResourceUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

import me.jessyan.autosize.utils.AutoSizeUtils;

import config.AppStateHolder;

import com.bumptech.glide.Glide;

import x.lib.utils.XDateUtils;
import x.lib.utils.XOnClickListener;

/**
 * @Description: 技能用户 item 适配器
 */
public abstract class SkillUserAdapter extends BaseQuickAdapter<SkillUserEntity, BaseViewHolder> {

    /**
     * Shared by every row; both icons have their bounds set once in the constructor so they can be
     * attached without further sizing.
     */
    public Drawable maleSkillIcon;
    public Drawable femaleSkillIcon;
    /**
     * True gives a 128dp tag background showing the skill name in white, with the level label
     * visible; false gives a 68dp background showing the tag name in the 606 colour, with the
     * level label gone.
     */
    public boolean showSkillTag;

    public SkillUserAdapter(boolean showSkillTag){
        // No data list is passed here, so the adapter starts empty.
        super(R.layout.item_skill_user, null);
        this.showSkillTag = showSkillTag;
        maleSkillIcon = ResourceUtils.getDrawable(R.drawable.icon_male_skill);
        // Bounds are required because convert attaches this icon with setCompoundDrawables, which
        // draws a drawable only at bounds that are already set, unlike the WithIntrinsicBounds
        // variant.
        maleSkillIcon.setBounds(0, 0, maleSkillIcon.getMinimumWidth(), maleSkillIcon.getMinimumHeight());
        femaleSkillIcon = ResourceUtils.getDrawable(R.drawable.icon_female_skill);
        femaleSkillIcon.setBounds(0, 0, femaleSkillIcon.getMinimumWidth(), femaleSkillIcon.getMinimumHeight());
    }

    /**
     * Rows are recycled, so each branch sets every view it touches; for example, the else branch
     * hides the status icon so a row that last showed a party gif does not keep it.
     */
    @Override
    public void convert(BaseViewHolder holder, SkillUserEntity entity) {
        // 最近在线状态 || 语音派对中
        if(entity.getIsOnline() == 1 && !TextUtils.isEmpty(entity.getRoomId())){
            // Both conditions are needed: a user who is online but has an empty roomId falls
            // through to the plain "online" text.
            holder.setText(R.id.item_skill_user_status, ResourceUtils.getString(R.string.in_party));
            holder.setTextColor(R.id.item_skill_user_status, ResourceUtils.getColor(R.color.txt_red));
            Glide.with(getContext()).asGif()
                    .load(R.drawable.playing_w)
                    .into((ImageView) holder.getView(R.id.item_skill_user_status_icon));
            holder.setGone(R.id.item_skill_user_status_icon, false);
        }else{
            // Offline users show a relative time built by XDateUtils.natureTime from
            // getUserUpdateTime().
            String status = entity.getIsOnline() == 1 ? ResourceUtils.getString(R.string.online) :
                    XDateUtils.natureTime(entity.getUserUpdateTime());
            holder.setText(R.id.item_skill_user_status, status);
            holder.setTextColor(R.id.item_skill_user_status, ResourceUtils.getColor(R.color.txt_909));
            holder.setGone(R.id.item_skill_user_status_icon, true);
        }
        // 用户头像
        ImageLoader.loadImage(entity.getUserAvatar(), (ImageView) holder.getView(R.id.item_skill_user_icon), ImageLoader.placeholderOptions(R.mipmap.ic_logo));
        // 用户昵称
        holder.setText(R.id.item_skill_user_name, entity.getUserName());
        // 年龄
        TextView ageView = holder.getView(R.id.item_skill_user_age);
        // An age of 0 or less shows empty text, but the colour, icon and background are still
        // applied from getUserSex().
        ageView.setText(entity.getUserAge() > 0 ? String.valueOf(entity.getUserAge()) : "");
        ageView.setTextColor(ResourceUtils.getColor(
                entity.getUserSex() == 1 ? R.color.txt_349 : R.color.txt_f77));
        ageView.setCompoundDrawables(entity.getUserSex() == 1 ? maleSkillIcon : femaleSkillIcon,
                null, null, null);
        ageView.setBackgroundResource(entity.getUserSex() == 1 ? R.drawable.shape_dce_c7 : R.drawable.shape_ffe_c7);
        // 设置标签区背景
        View skillTagBackground = holder.getView(R.id.item_skill_tag_bg);
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) skillTagBackground.getLayoutParams();
        // The dp width is converted to pixels, and the params are reassigned so the new width
        // takes effect on the view.
        lp.width = AutoSizeUtils.dp2px(BaseApp.getInstance(), showSkillTag ? 128 : 68);
        skillTagBackground.setLayoutParams(lp);
        skillTagBackground.setBackgroundResource(showSkillTag ? R.drawable.icon_skill_tag : R.drawable.icon_skill_tag_level);
        // 绑定数据
        holder.setGone(R.id.item_skill_user_tag_level, !showSkillTag);
        holder.setText(R.id.item_skill_user_tag, showSkillTag ? entity.getSkillName() : entity.getSkillTagName());
        holder.setTextColor(R.id.item_skill_user_tag, ResourceUtils.getColor(showSkillTag ? R.color.white : R.color.txt_606));
        holder.setText(R.id.item_skill_user_tag_level, entity.getSkillTagName());
        // 简介
        holder.setText(R.id.item_skill_user_intro, entity.getSkillIntro());
        // 价格
        holder.setText(R.id.item_skill_user_price, String.valueOf(entity.getOrderPrice()));
        // Text is AppStateHolder.coinName, a slash, then the unit label, for example "m/hour" when the
        // unit maps to an hourly value.
        holder.setText(R.id.item_skill_user_price_unit, AppStateHolder.coinName + "/" + SkillUnit.toEnum(entity.getUnit()).getValue());
        // 语音
        holder.setVisible(R.id.item_skill_user_voice_group, !TextUtils.isEmpty(entity.getVoice()));
        holder.setText(R.id.item_skill_user_voice_time, entity.getDuration() + "s");
        // 设置item点击事件
        holder.getView(R.id.item_cl_parent).setOnClickListener(new XOnClickListener() {
            @Override
            public void onXClick(View v) {
                // The position is read when the tap happens, not when the row was bound, so it
                // follows later moves; the entity is the one captured at bind time.
                SkillUserAdapter.this.onItemClick(holder.getLayoutPosition(), entity);
            }
        });
        // 语音点击
        holder.getView(R.id.item_skill_user_voice).setOnClickListener(new XOnClickListener() {
            @Override
            public void onXClick(View v) {
                // Passes the row's player view along so the subclass can drive playback display in
                // that row.
                SkillUserAdapter.this.onVoiceClick(holder.getLayoutPosition(), holder.getView(R.id.item_skill_user_player), entity);
            }
        });
    }

    /**
     * 语音点击回调
     */
    public abstract void onVoiceClick(int position, View playerView, SkillUserEntity entity);

    /**
     * item点击回调
     */
    public abstract void onItemClick(int position, SkillUserEntity entity);
}
