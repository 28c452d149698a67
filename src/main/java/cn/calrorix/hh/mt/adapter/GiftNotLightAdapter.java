/*
 * Shows gifts that are not yet lit as rows with the icon, the name, a progress bar of nowStep
 * against limitNum, and a row of gray stars. The number of stars equals the gift level.
 */
package cn.calrorix.hh.mt.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import cn.calrorix.hh.base.BaseApp;
import cn.calrorix.hh.base.net.model.GiftEntity;
import cn.calrorix.hh.base.utils.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class GiftNotLightAdapter extends BaseQuickAdapter<GiftEntity,BaseViewHolder> {
    public GiftNotLightAdapter() {
        super(R.layout.item_gift_not_light);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, GiftEntity item) {
        ImageLoader.loadImage(item.getGiftIcon(),(ImageView) helper.getView(R.id.iv_gift_icon));
        helper.setText(R.id.tv_gift_name,item.getGiftName());
        // The maximum is set before the progress, so ProgressBar clamps against this item's limit
        // rather than a recycled row's. For example, 3 of 10 shows "3/10" and a bar at 30%.
        helper.setText(R.id.tv_progress,item.getNowStep()+"/"+ item.getLimitNum());
        ProgressBar bar=helper.getView(R.id.progress);
        bar.setMax(item.getLimitNum());
        bar.setProgress(item.getNowStep());
        LinearLayout linearLayout=helper.getView(R.id.ll_star);
        // Stars are rebuilt on every bind; clearing first stops a recycled row from piling up
        // stars from earlier items.
        linearLayout.removeAllViews();
        int level=item.getGiftLevel();
        for (int i=0;i<level;i++){
            ImageView iv=new ImageView(getContext());
            iv.setImageResource(R.drawable.icon_star_gray);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            linearLayout.addView(iv);
            // LayoutParams exist only after addView, which is why they are read and sized to 8dp
            // square afterwards. A 2dp left margin applies when the row's layout position is not
            // 0.
            LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) iv.getLayoutParams();
            layoutParams.height= AutoSizeUtils.dp2px(BaseApp.getInstance(),8);
            layoutParams.width= AutoSizeUtils.dp2px(BaseApp.getInstance(),8);
            if (helper.getLayoutPosition() !=0){
                layoutParams.leftMargin=AutoSizeUtils.dp2px(BaseApp.getInstance(),2);
            }
            iv.setLayoutParams(layoutParams);
        }
    }
}
