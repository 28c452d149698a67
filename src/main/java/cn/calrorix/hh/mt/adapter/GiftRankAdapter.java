/*
 * Binds ranking entries into item_gift_rank rows showing the rank number, avatar, name, update
 * time to the second and sent count. Only rank 1 shows the title view.
 */
package cn.calrorix.hh.mt.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.calrorix.hh.base.net.model.PavRankEntity;
import cn.calrorix.hh.base.utils.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

import x.lib.utils.XDateUtils;

public class GiftRankAdapter extends BaseQuickAdapter<PavRankEntity, BaseViewHolder> {

    public GiftRankAdapter() {
        super(R.layout.item_gift_rank);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, PavRankEntity item) {
        //排行
        helper.setText(R.id.tv_rank, item.getRank() + "");
        //用户头像
        ImageLoader.loadImage(item.getUserAvatar(), (ImageView) helper.getView(R.id.iv_avatar));
        //王者标志
        helper.getView(io.rong.imkit.R.id.tv_title).setVisibility(item.getRank() == 1 ? View.VISIBLE : View.GONE);
        //用户昵称
        helper.setText(R.id.tv_name, item.getUserName());
        //获取时间
        helper.setText(R.id.tv_time, XDateUtils.formatMillisToDate(item.getUpdateTime(), "yyyy-MM-dd HH:mm:ss"));
        // The title view above uses an id from the io.rong.imkit resource class and is gone for
        // every rank but 1. The sent count is turned into a string and fed to the gift_unit_foramt
        // format.
        helper.setText(R.id.tv_num,getContext().getString(R.string.gift_unit_foramt,""+item.getSendNum()));
    }

}
