/*
 * Binds user search results to item_user_search_result rows. Each row shows the avatar, the name,
 * an "ID: " line built from the user number, and a wealth-level badge. The adapter is built
 * without data, so the result list must be set later through the base adapter.
 */
package cn.calrorix.hh.mt.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.calrorix.hh.base.net.model.SearchEntity;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.base.utils.ResourceUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

public class UserSearchResultAdapter extends BaseQuickAdapter<SearchEntity, BaseViewHolder> {

    public UserSearchResultAdapter() {
        // Only the layout is given, so the list starts empty until a caller sets results.
        super(R.layout.item_user_search_result);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, SearchEntity searchEntity) {
        // Unlike the other rows here, no placeholder options are passed for the avatar.
        ImageLoader.loadImage(searchEntity.getUserAvatar(), (ImageView) baseViewHolder.getView(R.id.iv_head));
        // Each setter returns the holder, so the calls chain. A user number of 1234 shows as "ID:
        // 1234". The level badge is set as the view's background, not as an image source.
        baseViewHolder.setText(R.id.tv_name, searchEntity.getUserName())
                .setText(R.id.tv_desc, String.format("ID: %s", searchEntity.getUserNo()))
                .setBackgroundResource(R.id.item_search_level, ResourceUtils.getWealthLevelIcon(searchEntity.getWealthLevel()));
    }

}
