/*
 * Binds SignDayEntity rows to a sign-in reward list. Each row shows a day label numbered from its
 * position, the reward name and count, and the reward image. Selected days are fully opaque and
 * marked selected on their parent layout.
 */
package cn.calrorix.hh.mt.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.calrorix.hh.base.BaseApp;
import cn.calrorix.hh.base.net.model.SignDayEntity;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.base.utils.ResourceUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.jetbrains.annotations.NotNull;

public class SignInAdapter extends BaseQuickAdapter<SignDayEntity, BaseViewHolder> {

    public SignInAdapter() {
        super(R.layout.item_sign_in);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, SignDayEntity item) {
        // Day numbers count from 1, so position 0 shows day 1 in the sign_day_format string.
        holder.setText(R.id.tv_day, ResourceUtils.formatString(R.string.sign_day_format,String.valueOf(holder.getLayoutPosition() + 1)));

        // The reward text joins the name, an "x" and the count; for example, the name "Rose" with
        // count 3 gives "Rosex3".
        holder.setText(R.id.tv_gift_name, item.getRewardName()+"x"+String.valueOf(item.getRewardNum()));
        ImageLoader.loadImage(item.getImgUrl(), (ImageView) holder.getView(R.id.iv_award));
        // Position 6, the seventh row, gets its parent widened to 136 dp, converted to pixels
        // through AutoSizeUtils.
        if (holder.getLayoutPosition() == 6) {
            LinearLayout linearLayout = holder.getView(R.id.ll_parent);
            ViewGroup.LayoutParams params = linearLayout.getLayoutParams();
            params.width = AutoSizeUtils.dp2px(BaseApp.getInstance(), 136);
            linearLayout.setLayoutParams(params);
        }
        // Unselected rewards are drawn at 60% opacity, selected ones fully opaque.
        holder.getView(R.id.iv_award).setAlpha(item.isSelect() ? 1 : 0.6f);
        holder.getView(R.id.ll_parent).setSelected(item.isSelect());
    }
}
