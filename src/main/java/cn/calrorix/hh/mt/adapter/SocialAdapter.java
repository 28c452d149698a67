/*
 * Binds SocialEntity rows into item_social: avatar, name, an online marker, an age badge whose
 * background and icon are chosen by getUserSex(), and a status button whose look follows
 * getUserState(). The public fields type and hideFocus are read on every bind, so changing them
 * affects rows bound afterwards. States 1 and 2 load an animated icon through Glide with a
 * listener that adjusts APNG or WebP animations; state 3 shows a static icon; state 4 hides the
 * icon.
 */
package cn.calrorix.hh.mt.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.calrorix.hh.base.net.model.SocialEntity;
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

import java.util.List;

import com.bumptech.glide.Glide;

/**
 * @Description: 社交item 适配器
 */
public class SocialAdapter extends BaseQuickAdapter<SocialEntity,BaseViewHolder> {

    public int type;

    /**
     * When true, this also hides the ll_status area.
     */
    public boolean hideFocus = false;

    public SocialAdapter(int type,@Nullable List<SocialEntity> data) {
        super(R.layout.item_social, data);
        this.type = type;
    }

    @Override
    public void convert(BaseViewHolder helper, SocialEntity item) {
        // 设置数据
        ImageLoader.loadImage(item.getUserAvatar(),(ImageView) helper.getView(R.id.item_avatar),ImageLoader.placeholderOptions(R.mipmap.ic_logo));
        helper.setText(R.id.tv_name, item.getUserName());
        helper.setVisible(R.id.iv_online, item.getIsOnline() == 1);
        helper.setGone(R.id.tv_cancel_focus,hideFocus);
        helper.setGone(R.id.ll_status,hideFocus);
        helper.getView(R.id.me_sex).setBackgroundResource(item.getUserSex() == 1 ? R.drawable.shape_me_male : R.drawable.shape_me_female);
        // The raw age is shown, so an age of 0 appears as "0".
        helper.setText(R.id.me_sex, "" + item.getUserAge());
        // This later call decides the final visibility of tv_cancel_focus: it is gone whenever
        // type is not 0, whatever hideFocus is.
        helper.setGone(R.id.tv_cancel_focus,type != 0);

        ImageView statusIV = helper.getView(R.id.iv_status);
        TextView me_sex = helper.getView(R.id.me_sex);

        // The WithIntrinsicBounds variant sizes the icon itself, so no setBounds call is needed
        // here.
        me_sex.setCompoundDrawablesRelativeWithIntrinsicBounds(
                ResourceUtils.getDrawable(item.getUserSex() == 1 ? R.drawable.ic_me_male : R.drawable.ic_me_female),null, null, null);

        // Any state other than 1 to 4 matches no case, so the status views keep whatever the
        // recycled row last had.
        switch (item.getUserState()) {
            case 1: // 直播
            case 2: { // 在房间
                statusIV.setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_status, item.getUserState() == 1 ? getContext().getString(R.string.live) : getContext().getString(R.string.from_party));
                helper.getView(R.id.ll_status).setBackgroundResource(R.drawable.shape_c12_red);
                // Glide is scoped to the status view, and the listener runs before the drawable is
                // placed into it.
                Glide.with(helper.getView(R.id.iv_status))
                        .load(R.drawable.icon_visit_living_white)
                        .addListener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // Returning false lets Glide carry on with its default failure
                                // handling.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                                if(resource instanceof APNGDrawable){
                                    APNGDrawable drawable = (APNGDrawable) resource;
                                    // The loop limit is set and the animation is reset before
                                    // display, so playback starts from its first frame under that
                                    // limit.
                                    drawable.setLoopLimit(0);
                                    drawable.reset();
                                }
                                else if(resource instanceof WebPDrawable){
                                    WebPDrawable drawable = (WebPDrawable) resource;
                                    drawable.setLoopLimit(0);
                                    drawable.reset();
                                }
                                // Returning false lets Glide place the resource into the target as
                                // usual.
                                return false;
                            }
                        })
                        .into((ImageView) helper.getView(R.id.iv_status));
                break;
            }
            case 3: { // 可关注
                // Unlike cases 1 and 2, this sets a static resource directly and does not go
                // through Glide.
                statusIV.setImageResource(R.drawable.icon_add_focus);
                statusIV.setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_status, getContext().getString(R.string.focus));
                helper.getView(R.id.ll_status).setBackgroundResource(R.drawable.shape_c12_focus);
                break;
            }
            case 4: { // 可聊天
                statusIV.setVisibility(View.GONE);
                helper.setText(R.id.tv_status, getContext().getString(R.string.chat_focus));
                helper.getView(R.id.ll_status).setBackgroundResource(R.drawable.bg_btn_chat);
                break;
            }
        }
    }
}
