/*
 * Lists seated users in a room dialog as numbered rows with avatar, name and a gender icon. The
 * row whose user id matches the id from GreenDaoManager's user store shows a "me" marker in place
 * of its number.
 */
package cn.calrorix.hh.mt.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.net.model.SeatUserEntity;
import cn.calrorix.hh.base.utils.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

import java.util.List;

/**
 * 房间内 更多 麦秀场
 * <p>
 * 更多
 */
public class WheatBlindDialogAdapter extends BaseQuickAdapter<SeatUserEntity, BaseViewHolder> {

    public WheatBlindDialogAdapter(@Nullable List<SeatUserEntity> data) {
        super(R.layout.itme_wheat_dialog_blind, data);
    }


    @Override
    public void convert(BaseViewHolder helper, SeatUserEntity seatUserEntity) {
        // The number is the layout position plus one, so the first row reads 1.
        helper.setText(R.id.item_wheat_nums, String.valueOf(helper.getLayoutPosition() + 1));
        if (seatUserEntity.getUserId().equals(GreenDaoManager.getInstance().getUserDao().getUserId())) {
            // setVisible(false) keeps the number's space while the "me" marker shows.
            helper.setVisible(R.id.item_wheat_nums, false);
            helper.setVisible(R.id.item_wheat_me, true);
        } else {
            helper.setVisible(R.id.item_wheat_nums, true);
            // setGone with true removes the "me" marker from layout for other users.
            helper.setGone(R.id.item_wheat_me, true);
        }
        helper.setText(R.id.item_wheat_name, seatUserEntity.getUserName());
        // The gender icon shows only when sex is set and not 0.
        helper.setVisible(R.id.item_wheat_sex, seatUserEntity.getUserSex() != null && seatUserEntity.getUserSex() != 0);
        ImageLoader.loadImage(seatUserEntity.getUserAvatar(), (ImageView) helper.getView(R.id.item_wheat_avatar), ImageLoader.placeholderOptions(R.mipmap.ic_logo));
        // Sex 1 gives the boy icon and any other non-zero value gives the girl icon. Null or 0
        // also picks the boy icon, but the line above has already hidden it.
        helper.setImageResource(R.id.item_wheat_sex, seatUserEntity.getUserSex() != null && (seatUserEntity.getUserSex() != 0 && seatUserEntity.getUserSex() != 1) ?
                R.drawable.icon_girl_blind : R.drawable.icon_boy_blind);
    }
}
