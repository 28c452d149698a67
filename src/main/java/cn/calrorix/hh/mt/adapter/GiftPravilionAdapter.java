/*
 * Lists gifts in item_layout_gift_pravilion rows with the icon, name, owner avatar and a star row
 * sized by gift level, and position 0 gets a distinct background. The list can be capped: while
 * limited is true, getItemCount reports at most limitCount rows. setLimit refreshes the whole list
 * so a new cap applies at once.
 */
package cn.calrorix.hh.mt.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import cn.calrorix.hh.base.BaseApp;
import cn.calrorix.hh.base.net.model.GiftEntity;
import cn.calrorix.hh.base.utils.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class GiftPravilionAdapter extends BaseQuickAdapter<GiftEntity,BaseViewHolder> {

    /**
     * This cap is read only while limited is true, and it defaults to 4.
     */
    public int limitCount=4;
    public boolean limited;

    public GiftPravilionAdapter() {
        super(R.layout.item_layout_gift_pravilion);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, GiftEntity item) {
        View view=helper.getView(R.id.cl_parent);
        // Position 0 gets the first-item background and every other position the standard one.
        view.setBackgroundResource(helper.getLayoutPosition()==0?R.drawable.shape_gift_first_bg : R.drawable.shape_gift_pravil);
        helper.setText(R.id.tv_gift_name,item.getGiftName());
        //礼物图标
        ImageLoader.loadImage(item.getGiftIcon(),(ImageView)helper.getView(R.id.iv_gift_icon));
        //拥有者头像
        ImageLoader.loadImage(item.getWinnerAvatar(),(ImageView)helper.getView(R.id.iv_avatar));
        LinearLayout linearLayout=helper.getView(R.id.ll_star);
        // Cleared so stars from a recycled row are not kept before the level's stars are added.
        linearLayout.removeAllViews();
        int level=item.getGiftLevel();
        for (int i=0;i<level;i++){
            ImageView iv=new ImageView(getContext());
            iv.setImageResource(R.drawable.icon_item_star);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            linearLayout.addView(iv);
            LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) iv.getLayoutParams();
            layoutParams.height=AutoSizeUtils.dp2px(BaseApp.getInstance(),8);
            layoutParams.width=AutoSizeUtils.dp2px(BaseApp.getInstance(),8);
            if (helper.getLayoutPosition() !=0){
                layoutParams.leftMargin=AutoSizeUtils.dp2px(BaseApp.getInstance(),2);
            }
            iv.setLayoutParams(layoutParams);
        }
    }

    /**
     * Either value changes the reported item count, so a full notifyDataSetChanged follows.
     */
    public final void setLimit(boolean limited, int limitCount) {
        this.limited = limited;
        this.limitCount = limitCount;
        notifyDataSetChanged();
    }

    public void setLimited(boolean limited) {
        setLimit(limited,4);
    }

    @Override
    public int getItemCount() {
        // With limited on and limitCount 4, 10 items report 4, while 3 items report 3, so the cap
        // never adds rows.
        return limited && super.getItemCount() > limitCount ? limitCount : super.getItemCount();
    }
}
