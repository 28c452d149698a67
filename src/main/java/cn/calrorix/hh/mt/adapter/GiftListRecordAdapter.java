/*
 * Binds gift records into item_gift_list_record rows: the receiver's name and avatar, the gift
 * icon with an "x" quantity, the sender's avatar, the content and the record time.
 */
package cn.calrorix.hh.mt.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.calrorix.hh.base.net.model.GiftListEntity;
import cn.calrorix.hh.base.utils.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

import x.lib.utils.XDateUtils;

public class GiftListRecordAdapter extends BaseQuickAdapter<GiftListEntity,BaseViewHolder> {

    public GiftListRecordAdapter() {
        super(R.layout.item_gift_list_record);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, GiftListEntity item) {
        helper.setText(R.id.tv_name,item.getReceiveUserName());
        ImageLoader.loadImage(item.getReceiveUserAvatar(),(ImageView) helper.getView(R.id.iv_avatar));
        ImageLoader.loadImage(item.getGiftIcon(),(ImageView) helper.getView(R.id.iv_gift));
        helper.setText(R.id.tv_gift_count,"x"+item.getQuantity());
        ImageLoader.loadImage(item.getSenderUserAvatar(),(ImageView) helper.getView(R.id.iv_send_avatar));
        helper.setText(R.id.tv_content,item.getContent());
        // createTime is passed to XDateUtils as milliseconds with the pattern yyyy.MM.dd HH:mm.
        // The result has dot-separated date parts and minute precision, with no seconds.
        helper.setText(R.id.tv_date, XDateUtils.formatMillisToDate(item.getCreateTime(),"yyyy.MM.dd HH:mm"));
    }
}
