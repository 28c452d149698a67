/*
 * Binds a list of HotLoveUserEntity rows to the item_user_rank layout, showing each user's avatar
 * and name. The app logo mipmap is the avatar placeholder.
 */
package cn.calrorix.hh.mt.adapter;

import android.widget.ImageView;

import cn.calrorix.hh.base.net.model.HotLoveUserEntity;
import cn.calrorix.hh.base.utils.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class UserRankAdapter extends BaseQuickAdapter<HotLoveUserEntity, BaseViewHolder> {
    public UserRankAdapter(List<HotLoveUserEntity> data) {
        super(R.layout.item_user_rank, data);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, HotLoveUserEntity entity) {
        // ImageLoader takes an ImageView, so the holder's view is cast before loading.
        ImageLoader.loadImage(entity.getUserAvatar(), (ImageView) holder.getView(R.id.item_user_rank_avatar), ImageLoader.placeholderOptions(R.mipmap.ic_logo));
        holder.setText(R.id.item_user_rank_name, entity.getUserName());
    }
}
