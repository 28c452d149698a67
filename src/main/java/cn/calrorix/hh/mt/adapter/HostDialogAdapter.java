/*
 * Binds SeatUserEntity items to rows showing name, avatar and an "ID: " line built from the user
 * number. Each row's revoke button calls the abstract revoke method with that row's user id.
 * Subclasses supply the revoke action, and the initial list is passed to the constructor.
 */
package cn.calrorix.hh.mt.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.calrorix.hh.base.msg.LiveUserProfile;
import cn.calrorix.hh.base.net.model.SeatUserEntity;
import cn.calrorix.hh.base.utils.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

import java.util.List;

public abstract class HostDialogAdapter extends BaseQuickAdapter<SeatUserEntity, BaseViewHolder> {

    public HostDialogAdapter(@Nullable List<SeatUserEntity> data) {
        super(R.layout.itme_host_dialog, data);
    }

    @Override
    public void convert(BaseViewHolder helper, SeatUserEntity item) {
        helper.setText(R.id.item_wheat_name, item.getUserName());
        ImageView iv = helper.getView(R.id.item_wheat_avatar);
        ImageLoader.loadImage(item.getUserAvatar(), iv, ImageLoader.placeholderOptions(R.mipmap.ic_logo));
        // String.format with %s prints "null" when the user number is null.
        helper.setText(R.id.item_wheat_content, String.format("ID: %s", item.getUserNo()));
        if(!TextUtils.isEmpty(item.getProfileString())) {
            LiveUserProfile profile = new LiveUserProfile();
            profile.setProfileString(item.getProfileString());
        }
        // The lambda captures this bind's item, so a recycled view gets a new listener pointing at
        // its new user on the next bind.
        helper.getView(R.id.item_wheat_revoke).setOnClickListener(view -> revoke(item.getUserId()));
    }

    /**
     * Implemented by the owner to act on the seat user whose revoke button was tapped. It receives
     * that user's id as given by the entity.
     */
    public abstract void revoke(String userId);

}
