/*
 * Renders headwear bag entries with a preview that places the headwear over the current user's
 * avatar, plus an enable button whose look follows is_check(). Rows with no headwear entity are
 * left unbound. The animated frame comes from MedalManager by animation id, with the static
 * preview image as the fallback. Taps on the button reach the subclass through onUseClick with the
 * row's current position.
 */
package cn.calrorix.hh.mt.adapter;

import android.text.TextUtils;
import android.view.View;

import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.manager.MedalManager;
import cn.calrorix.hh.base.net.model.BagItem;
import cn.calrorix.hh.base.net.model.GiftAnimationEntity;
import cn.calrorix.hh.base.net.model.HeadwearEntity;
import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.mt.widget.HeadwearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

import java.util.List;

import x.lib.utils.XDateUtils;
import x.lib.utils.XOnClickListener;

public abstract class PackageHeadwearAdapter extends BaseQuickAdapter<BagItem<HeadwearEntity>, BaseViewHolder> {

    @Override
    public void convert(BaseViewHolder holder, BagItem<HeadwearEntity> item) {
        // This early return skips every later step, including attaching the click listener.
        if (item.getItem() == null) {
            return;
        }
        holder.setText(R.id.headwear_name, item.getItem().getHeadwearName());
        // Permanent headwear (expire time -1) shows no expiry text, while any other value is
        // formatted by XDateUtils.formatSeconds.
        holder.setText(R.id.headwear_time, item.getExpireTime() == -1L ? "" : XDateUtils.formatSeconds(item.getExpireTime()));

        HeadwearLayout headwearLayout = holder.getView(R.id.headwear_icon);
        // The avatar comes from the locally stored user record, so every row shows the same avatar
        // under its own headwear.
        headwearLayout.setAvatarSize(48, GreenDaoManager.getInstance().getUserDao().getAvatar());
        // A failed lookup, a null entity and an empty animation file all lead to the same
        // fallback: format -1 with the static preview.
        try {
            GiftAnimationEntity animationEntity = MedalManager.getInstance().getAnimationById(item.getItem().getAnimationId());
            if (animationEntity == null || TextUtils.isEmpty(animationEntity.getAnimationFile())) {
                headwearLayout.setHeadwear(-1, item.getItem().getHeadwearPreview());
            } else {
                headwearLayout.setHeadwear(animationEntity.getAnimationFormat(), animationEntity.getAnimationFile());
            }
        } catch (Exception e) {
            headwearLayout.setHeadwear(-1, item.getItem().getHeadwearPreview());
        }

        // is_check() drives three properties together: the enabled text, the color00FF38 color and
        // the stroke_red_c25 background, or else the enable text, the bg1B1B1B color and the
        // btn_login background.
        holder.setText(R.id.headwear_use, getContext().getString(item.is_check() ? R.string.enabled : R.string.enable));
        holder.setTextColor(R.id.headwear_use, ResourceUtils.getColor(item.is_check() ? R.color.color00FF38 : R.color.bg1B1B1B));
        holder.setBackgroundResource(R.id.headwear_use, item.is_check() ? R.drawable.stroke_red_c25 : R.drawable.btn_login);

        holder.setVisible(R.id.item_package_prop_desc, !TextUtils.isEmpty(item.getItem().getRemark()));
        holder.setText(R.id.item_package_prop_desc, item.getItem().getRemark());

        // The position is read when the button is clicked, not when the row is bound, so the
        // callback gets the row's current place even after rows above it have moved.
        holder.getView(R.id.headwear_use).setOnClickListener(new XOnClickListener() {
            @Override
            public void onXClick(View v) {
                onUseClick(holder.getLayoutPosition(), item);
            }
        });

    }

    public abstract void onUseClick(int position, BagItem<HeadwearEntity> item);

    public PackageHeadwearAdapter(List<BagItem<HeadwearEntity>> list) {
        super(R.layout.item_package_headwear, list);
    }

}
