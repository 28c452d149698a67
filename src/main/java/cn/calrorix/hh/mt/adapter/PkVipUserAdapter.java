/*
 * Shows exactly three seat slots of users for one side of a PK. setNewInstance pads or trims the
 * incoming list to three entries and reverses them for the left side. convert then draws a
 * bordered avatar with a numbered badge for an occupied seat, or a side-specific empty-seat image
 * for a blank one. A seat counts as empty when its UserSimpleInfo has no user id.
 */
package cn.calrorix.hh.mt.adapter;

import android.graphics.Color;
import android.text.TextUtils;

import cn.calrorix.hh.base.BaseApp;
import cn.calrorix.hh.base.net.model.UserSimpleInfo;
import cn.calrorix.hh.base.utils.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import x.lib.view.image.round.RoundedImageView;

public class PkVipUserAdapter extends BaseQuickAdapter<UserSimpleInfo, BaseViewHolder> {

    //1 = left side, otherwise right side
    public int side;

    public PkVipUserAdapter(int side) {
        super(R.layout.item_pk_vip_user);
        this.side = side;
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, UserSimpleInfo userSimpleInfo) {
        RoundedImageView imageView = baseViewHolder.getView(R.id.item_user_avatar);
        // An occupied seat gets a 1dp border in the side colour plus the remote avatar. The else
        // branch resets the border to 0 so a recycled view does not keep it.
        if (!TextUtils.isEmpty(userSimpleInfo.getUserId())) {
            imageView.setBorderWidth((float) AutoSizeUtils.dp2px(BaseApp.getInstance(), 1f));
            imageView.setBorderColor(Color.parseColor(side == 1 ? "#4ca5fe" : "#ff66ae"));
            ImageLoader.loadImage(userSimpleInfo.getUserAvatar(), imageView, ImageLoader.placeholderOptions(R.mipmap.ic_logo));
        } else {
            imageView.setBorderWidth(0f);
            imageView.setImageResource(side == 1 ? R.drawable.pk_seat_left : R.drawable.pk_seat_right);
        }
        baseViewHolder.setBackgroundResource(R.id.item_user_number, side == 1 ? R.drawable.oval_4ca : R.drawable.oval_ff6);
        // Numbers run backwards on the left because the list was reversed. Left positions 0, 1, 2
        // read 3, 2, 1, so each user still shows their original rank; the right side reads 1, 2,
        // 3.
        baseViewHolder.setText(R.id.item_user_number, String.valueOf(side == 1 ? 3 - baseViewHolder.getLayoutPosition() : baseViewHolder.getLayoutPosition() + 1));
        // The badge is hidden for empty seats.
        baseViewHolder.setGone(R.id.item_user_number, TextUtils.isEmpty(userSimpleInfo.getUserId()));
    }

    @Override
    public void setNewInstance(@Nullable List<UserSimpleInfo> list) {
        // A null list becomes three blank seats.
        if (null == list) {
            list = new ArrayList<>();
            list.add(new UserSimpleInfo());
            list.add(new UserSimpleInfo());
            list.add(new UserSimpleInfo());
        }
        // Padding uses the size captured before the loop, so two users get one blank appended. A
        // non-null list passed in is modified in place.
        int size = list.size();
        for (int i = 0; i < 3 - size; i++) {
            list.add(new UserSimpleInfo());
        }
        // More than three entries are cut to the first three via subList, which is a view backed
        // by the original list.
        if (list.size() > 3) {
            list = list.subList(0, 3);
        }
        // Reversal happens after padding, so on the left the blanks come first and the first user
        // ends up at the last position.
        if (side == 1) {
            Collections.reverse(list);
        }
        super.setNewInstance(list);
    }
}
