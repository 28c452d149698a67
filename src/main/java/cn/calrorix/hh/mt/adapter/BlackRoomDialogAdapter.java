/*
 * Lists room users under a restriction, with avatar, number, wealth badge and the name of the
 * restriction's duration. The cancel button calls remove, which the subclass must supply. Duration
 * names come from a JSON list of forbidden options kept in shared preferences under the key
 * FORBIDDEN, parsed again on every bind. The current user is found by comparing ids with the user
 * held in the local database.
 */
package cn.calrorix.hh.mt.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.msg.LiveUserProfile;
import cn.calrorix.hh.base.net.model.ConfigInfo;
import cn.calrorix.hh.base.net.model.SeatUserEntity;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.base.utils.SpUtils;
import cn.calrorix.hh.base.weight.GrayImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import x.lib.utils.XJSONUtils;

/**
 * 直播间管理
 */
public abstract class BlackRoomDialogAdapter extends BaseQuickAdapter<SeatUserEntity, BaseViewHolder> {


    public BlackRoomDialogAdapter(@Nullable List<SeatUserEntity> data) {
        super(R.layout.item_black_dialog_room, data);
    }

    @Override
    public void convert(BaseViewHolder helper, SeatUserEntity item) {

        // Only the current user's row swaps the number for the "me" marker; other rows are reset,
        // so a recycled row does not keep the marker.
        if (item.getUserId().equals(GreenDaoManager.getInstance().getUserDao().getUserId())) {
            helper.setVisible(R.id.item_wheat_nums, false);
            helper.setVisible(R.id.item_wheat_me, true);
        } else {
            helper.setVisible(R.id.item_wheat_nums, true);
            helper.setGone(R.id.item_wheat_me, true);
        }
        helper.setText(R.id.item_wheat_name, item.getUserName());

        ImageLoader.loadImage(item.getUserAvatar(), (ImageView) helper.getView(R.id.item_wheat_avatar), ImageLoader.placeholderOptions(R.mipmap.ic_logo));
        helper.setText(R.id.item_wheat_content, String.format("ID: %s", item.getUserNo()));
        GrayImageView grayImageView = helper.getView(R.id.item_wheat_level);
        // Gray mode is off when there is no shiny-medal status or its wealth level is 1, and on
        // for any other level.
        grayImageView.setGrayMode(!(item.getMedalShinyStatus() == null || item.getMedalShinyStatus().getWealthLevel() == 1));
        // A non-empty profile string wins: its wealth level is read through LiveUserProfile.
        // Without one, the entity's own wealth level is used.
        if (TextUtils.isEmpty(item.getProfileString())) {
            helper.setImageResource(R.id.item_wheat_level, ResourceUtils.getWealthLevelIcon(item.getWealthLevel()));
        } else {
            LiveUserProfile profile = new LiveUserProfile();
            profile.setProfileString(item.getProfileString());
            helper.setImageResource(R.id.item_wheat_level, ResourceUtils.getWealthLevelIcon(profile.getWealthLevel()));
        }
        helper.getView(R.id.item_wheat_cancel).setOnClickListener((v) -> {
            // remove is redeclared abstract at the bottom, so this call goes to the subclass's
            // implementation.
            remove(item);
        });
        List<ConfigInfo.Forbidden> list = XJSONUtils.fromJson(SpUtils.get(getContext(), "FORBIDDEN", ""), new TypeToken<List<ConfigInfo.Forbidden>>() {
        }.getType());
        // Every option is checked with no break, so if two options share the duration the last
        // match sets the text. With no match the time text is not set here.
        for (int i = 0; i < list.size(); i++) {
            if (item.getDuration().equals(list.get(i).getOptionDuration())) {
                helper.setText(R.id.item_time, list.get(i).getOptionName());
            }
        }

    }

    /**
     * Made abstract so that the subclass, not the base adapter, decides what removing a row does.
     */
    @Override
    abstract public void remove(SeatUserEntity item);
}
