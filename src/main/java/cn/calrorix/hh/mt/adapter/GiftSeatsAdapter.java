/*
 * Shows seat avatars in item_gift_seat_set cells. Seats without a user hide the avatar. Seats with
 * a user show it at one of two sizes, depending on whether the seat is checked.
 */
package cn.calrorix.hh.mt.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calrorix.hh.base.BaseApp;
import cn.calrorix.hh.base.net.model.SeatInfo;
import cn.calrorix.hh.base.net.model.SeatUserEntity;
import cn.calrorix.hh.base.utils.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;
import com.google.android.material.imageview.ShapeableImageView;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class GiftSeatsAdapter extends BaseQuickAdapter<SeatInfo,BaseViewHolder> {

    public GiftSeatsAdapter() {
        super(R.layout.item_gift_seat_set);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, SeatInfo item) {
        ShapeableImageView iv=helper.getView(R.id.iv_avatar);
        SeatUserEntity user=item.getUser();
        if (user!=null){
            helper.setVisible(R.id.iv_avatar,true);
            // The cast succeeds only when the avatar's params are RecyclerView.LayoutParams; they
            // are then edited in place and set back below.
            ViewGroup.MarginLayoutParams layoutParams= (RecyclerView.LayoutParams) iv.getLayoutParams();
            // Unchecked seats are 25dp square with a 2dp top margin. Checked seats grow to 29dp
            // with no top margin, and the view's selected state is set to match.
            if (!item.is_check()){
               iv.setSelected(false);
               layoutParams.topMargin=AutoSizeUtils.dp2px(BaseApp.getInstance(),2);
               layoutParams.height=AutoSizeUtils.dp2px(BaseApp.getInstance(),25);
               layoutParams.width=AutoSizeUtils.dp2px(BaseApp.getInstance(),25);
            }else {
                layoutParams.topMargin=AutoSizeUtils.dp2px(BaseApp.getInstance(),0);
                layoutParams.height=AutoSizeUtils.dp2px(BaseApp.getInstance(),29);
                layoutParams.width=AutoSizeUtils.dp2px(BaseApp.getInstance(),29);
                iv.setSelected(true);
            }
            iv.setLayoutParams(layoutParams);
            ImageLoader.loadImage(user.getUserAvatar(),iv);
        }else {
            // The avatar is hidden here, and the user branch sets it visible again, because cells
            // are recycled between seats with and without users.
            helper.setGone(R.id.iv_avatar,true);
        }

    }
}
