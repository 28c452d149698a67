/*
 * Renders room users as rows with a name, medal, avatar with headwear, user number, wealth-level
 * icon and two action frames. The subclass decides what taps do: the cancel frame calls remove
 * with the row's position and the go frame calls onWheat. convert reattaches both listeners on
 * every bind, so each listener captures the entity the row now shows.
 */
package cn.calrorix.hh.mt.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import cn.calrorix.hh.base.manager.MedalManager;
import cn.calrorix.hh.base.msg.LiveUserProfile;
import cn.calrorix.hh.base.net.model.MedalEntity;
import cn.calrorix.hh.base.net.model.SeatUserEntity;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.base.weight.GrayImageView;
import cn.calrorix.hh.mt.widget.UserHead;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

import java.util.List;

public abstract class OnlineUserAdapter extends BaseQuickAdapter<SeatUserEntity, BaseViewHolder> {

    public OnlineUserAdapter(@Nullable List<SeatUserEntity> data) {
        super(R.layout.itme_online_room, data);
    }

    @Override
    public void convert(BaseViewHolder holder, SeatUserEntity entity) {
        holder.setText(R.id.item_wheat_name, entity.getUserName());

        // The medal view starts hidden on every bind. It is shown only when the medal id resolves
        // through MedalManager to an entity with a non-empty image, so a recycled row never keeps
        // the previous user's medal.
        holder.setGone(R.id.item_wheat_noble, true);
        if (!TextUtils.isEmpty(entity.getMedalId())) {
            MedalEntity medalen = MedalManager.getInstance().getMedal(entity.getMedalId());
            if (medalen != null) {
                if (!TextUtils.isEmpty(medalen.getMedalImage())) {
                    holder.setGone(R.id.item_wheat_noble, false);
                    ImageLoader.loadImage(medalen.getMedalImage(), holder.getView(R.id.item_wheat_noble));
                }
            }
        }

        UserHead userHead = holder.getView(R.id.userHead);
        userHead.setAvatarSize(entity.getUserAvatar(), true);
        if (entity.getHeadwear() != null) {
            userHead.setHeadwearId(entity.getHeadwear().getAnimationId(), "list");
        } else {
            userHead.clear();
        }

        holder.setText(R.id.item_wheat_content, String.format("ID: %s", entity.getUserNo()));

        GrayImageView imageView = holder.getView(R.id.item_wheat_level);

        // Gray mode turns on only when a shiny status exists and its wealthLevel is not 1; with no
        // shiny status the icon is drawn normally.
        boolean grayMode = false;
        if (entity.getMedalShinyStatus() != null && entity.getMedalShinyStatus().getWealthLevel() != 1) {
            grayMode = true;
        }
        imageView.setGrayMode(grayMode);

        // The wealth level comes from the entity unless a profile string is present; in that case
        // a LiveUserProfile built from that string supplies it.
        if (TextUtils.isEmpty(entity.getProfileString())) {
            holder.setImageResource(R.id.item_wheat_level, ResourceUtils.getWealthLevelIcon(entity.getWealthLevel()));
        } else {
            LiveUserProfile profile = new LiveUserProfile();
            profile.setProfileString(entity.getProfileString());
            holder.setImageResource(R.id.item_wheat_level, ResourceUtils.getWealthLevelIcon(profile.getWealthLevel()));
        }

        // Each frame shows only when its own flag is set, isRemove for cancel and isAdd for go, so
        // both can show at once.
        holder.setGone(R.id.item_wheat_cancel_fl, !entity.isRemove());
        holder.setGone(R.id.item_wheat_go_fl, !entity.isAdd());
        holder.getView(R.id.item_wheat_cancel_fl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, not when the row was bound.
                remove(holder.getLayoutPosition(), entity);
            }
        });

        holder.getView(R.id.item_wheat_go_fl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onWheat(entity);
            }
        });

    }

    public abstract void onWheat(SeatUserEntity entity);

    public abstract void remove(int getLayoutPosition, SeatUserEntity entity);
}
