/*
 * Renders gifts into item_gift_grid cells with icon, name, price, checked state, count, score
 * badge, tag image and a level lock. The highlighted flag only swaps text colours, while
 * displayMode 3 turns on the naming switcher and the score badge. Cells are recycled, so each bind
 * resets the views it may change before applying the item's state. Level locks compare the item's
 * limit with the current user's level read from the GreenDao user store.
 */
package cn.calrorix.hh.mt.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.net.model.GiftEntity;
import cn.calrorix.hh.base.net.model.WalletTypeEnum;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.mt.widget.CustomTextSwitcher;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class GiftGridAdapter extends BaseQuickAdapter<GiftEntity, BaseViewHolder> {

    /**
     * Only the value 3 is tested; it enables the naming animation and the score badge.
     */
    public int displayMode;
    /**
     * When true, the name and price use the txt_white colour pair instead of the default white
     * name.
     */
    public boolean highlighted;

    public GiftGridAdapter(@Nullable List<GiftEntity> data,boolean highlighted, int displayMode) {
        super(R.layout.item_gift_grid, data);
        this.highlighted=highlighted;
        this.displayMode=displayMode;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, GiftEntity item) {
        ImageLoader.loadImage(item.getGiftIcon(),(ImageView) helper.getView(R.id.item_gift_grid_iv_icon),ImageLoader.defaultOptions());
        helper.setText(R.id.item_gift_grid_tv_name,item.getGiftName());
        helper.setTextColor(R.id.item_gift_grid_tv_name,ResourceUtils.getColor(R.color.white));
        // A non-empty price type name from the item is appended as is. Otherwise the name comes
        // from WalletTypeEnum for the numeric price type, for example 100 followed by that enum's
        // name.
        if (!TextUtils.isEmpty(item.getGiftPriceTypeName())){
            helper.setText(R.id.item_gift_grid_tv_price,item.getGiftPrice()+item.getGiftPriceTypeName());
        }else {
            helper.setText(R.id.item_gift_grid_tv_price,item.getGiftPrice()+ WalletTypeEnum.toEnum(item.getGiftPriceType()).getName());
        }
        if (highlighted){
            helper.setTextColor(R.id.item_gift_grid_tv_name,ResourceUtils.getColor(R.color.txt_white));
            helper.setTextColor(R.id.item_gift_grid_tv_price,ResourceUtils.getColor(R.color.txt_white_60));
        }
        // This resets the cell to the plain name before the mode-3 branch, so a recycled cell does
        // not keep a running switcher.
        helper.setVisible(R.id.item_gift_grid_tv_name,true);
        helper.setGone(R.id.item_gift_grid_tv_name_switcher,true);
        //礼物起名
        if (displayMode == 3) {
            helper.setText(R.id.item_gift_grid_tv_name,
                    TextUtils.isEmpty(item.getNamingUserId())?item.getGiftName():item.getNamingUserName());
            // With a naming user, the plain name stays laid out but invisible. The switcher then
            // alternates between the gift name and the naming user's name every 3000 ms.
            if (!TextUtils.isEmpty(item.getNamingUserId())) {
                helper.setVisible(R.id.item_gift_grid_tv_name,false);
                helper.setTextColor(R.id.item_gift_grid_tv_name,ResourceUtils.getColor(R.color.txt_gift_naming));
                CustomTextSwitcher tv = (CustomTextSwitcher) helper.getView(R.id.item_gift_grid_tv_name_switcher);
                tv.setInAnimation(R.anim.animation_down_up_in_animation)
                        .setOutAnimation(R.anim.animation_down_up_out_animation);
                // The item itself is modified here, so the contains check keeps the padding and
                // suffix from being appended again each time the same item is rebound.
                if (!TextUtils.isEmpty(item.getNamingUserName())&&!item.getNamingUserName().contains(ResourceUtils.getString(R.string.naming))){
                    item.setNamingUserName("    "+item.getNamingUserName()+ResourceUtils.getString(R.string.naming));
                }
                tv.bindData(new String[]{item.getGiftName(),item.getNamingUserName()}
                        ,new int[]{ResourceUtils.getColor(R.color.white), ResourceUtils.getColor(R.color.txt_gift_naming)},null);
                tv.setVisibility(View.VISIBLE);
                tv.startSwitch(3000L);
            }
        }

        // Checked items get the check drawable on the whole cell and on the name area, and
        // unchecked ones reset both to transparent.
        helper.itemView.setBackgroundResource(item.is_checked()?R.drawable.shape_gift_check:R.color.transparent);

        helper.setBackgroundResource(R.id.ll_name_root,item.is_checked()?R.drawable.shape_gift_item_name: R.color.transparent);
        //礼物赠送数量
        helper.setText(R.id.item_gift_grid_tv_count, String.valueOf(item.getQuantity()));
        // Counts of zero or below are hidden; a count of 2 shows "2".
        helper.setGone(R.id.item_gift_grid_tv_count,item.getQuantity()<=0);
        //礼物提交积分
        if (displayMode == 3) {
            helper.setGone(R.id.item_gift_grid_rtc_score,false);
            // Positive scores get a leading "+" and their own background. Negative ones already
            // carry "-" and get the red background. Zero hides the badge.
            if(item.getRtcScore()>0){
                helper.setText(R.id.item_gift_grid_rtc_score,"+"+item.getRtcScore());
                helper.setBackgroundResource(R.id.item_gift_grid_rtc_score,R.drawable.bg_3af_8_line);
            }else if(item.getRtcScore()<0){
                helper.setText(R.id.item_gift_grid_rtc_score,""+item.getRtcScore());
                helper.setBackgroundResource(R.id.item_gift_grid_rtc_score,R.drawable.bg_red_8);
            }else {
                helper.setGone(R.id.item_gift_grid_rtc_score,true);
            }
        }else {
            helper.setGone(R.id.item_gift_grid_rtc_score,true);
        }
        //礼物的tag标
        helper.setGone(R.id.item_gift_grid_iv_tag,true);
        // The tag was hidden just above and is shown again only once a URL is present, so cells
        // without a tag drop a recycled one.
        if (!TextUtils.isEmpty(item.get_tagImage())){
            ImageLoader.loadImage(item.get_tagImage(),(ImageView)helper.getView(R.id.item_gift_grid_iv_tag),ImageLoader.defaultOptions());
            helper.setGone(R.id.item_gift_grid_iv_tag,false);
        }
        //礼物限制财富等级或贵族等级
        if (item.getGiftCategory() == 10) {
            // Category 10 is limited by wealth level and category 12 by noble level. The tip shows
            // only while the user's level is below the limit. For example, level 3 against limit 5
            // shows the tip and dims the icon to 0.5.
            Integer wealthLevel= GreenDaoManager.getInstance().getUserDao().getWealthLevel();
            helper.setGone(R.id.tv_tips,wealthLevel>=item.getWealthLevelLimit());
            helper.setText(R.id.tv_tips,ResourceUtils.formatString(R.string.gift_wealth_tips_format,String.valueOf(item.getWealthLevelLimit())));
            helper.getView(R.id.item_gift_grid_iv_icon).setAlpha(wealthLevel<item.getWealthLevelLimit()? 0.5f: 1.0f);
        }else if (item.getGiftCategory() == 12){
            Integer nobleLevel= GreenDaoManager.getInstance().getUserDao().getNobleLevel();
            helper.setGone(R.id.tv_tips,nobleLevel>=item.getNobleLevelLimit());
            helper.setText(R.id.tv_tips,ResourceUtils.formatString(R.string.gift_nobel_tips_format,item.getNobleLevelLimitName()));
            helper.getView(R.id.item_gift_grid_iv_icon).setAlpha(nobleLevel<item.getNobleLevelLimit()? 0.5f: 1.0f);
        }else {
            helper.setGone(R.id.tv_tips,true);
        }

    }
}
