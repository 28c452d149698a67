/*
 * Binds scene entries into item_gift_scene rows, showing the title and copying the entry's
 * selected flag onto the name view's selected state, which state-list drawables and colours
 * follow.
 */
package cn.calrorix.hh.mt.adapter;

import androidx.annotation.NonNull;

import cn.calrorix.hh.base.net.model.GiftSceneEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

public class GiftSceneAdapter extends BaseQuickAdapter<GiftSceneEntity,BaseViewHolder> {

    public GiftSceneAdapter() {
        super(R.layout.item_gift_scene);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, GiftSceneEntity item) {
        helper.setText(R.id.tv_name,item.getTitle());
        helper.getView(R.id.tv_name).setSelected(item.isSelected());
    }
}
