/*
 * Renders props bag entries in item_package_prop with icon, name, an "x"-prefixed quantity,
 * expiry, and an intro text that a mark icon opens and closes. The use button appears only for
 * props whose action is not NONE. Its taps go to the subclass through onUseClick with the row's
 * current position.
 */
package cn.calrorix.hh.mt.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.calrorix.hh.base.net.model.BagItem;
import cn.calrorix.hh.base.net.model.PropsActionEnum;
import cn.calrorix.hh.base.net.model.PropsEntity;
import cn.calrorix.hh.base.utils.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

import java.util.List;

import x.lib.utils.XDateUtils;
import x.lib.utils.XOnClickListener;

public abstract class PackagePropAdapter extends BaseQuickAdapter<BagItem<PropsEntity>, BaseViewHolder> {


    @Override
    public void convert(BaseViewHolder holder, BagItem<PropsEntity> item) {
        holder.setVisible(R.id.item_package_prop_switch, false);
        // The null guard inside this expression lets it run before the early return, so a row with
        // no entity ends up with the button hidden.
        holder.setVisible(R.id.item_package_prop_use, item.getItem() != null && item.getItem().getPropsAction() != PropsActionEnum.NONE.getValue());
        // Each bind collapses the intro again, so a recycled row never comes back expanded.
        holder.setGone(R.id.item_package_prop_intro, true);

        if (item.getItem() == null) {
            return;
        }

        ImageLoader.loadImage(item.getItem().getPropsIcon(), (ImageView) holder.getView(R.id.item_package_prop_icon));
        holder.setText(R.id.item_package_prop_name, item.getItem().getPropsName());
        // For a quantity of 3 the view reads "x3".
        holder.setText(R.id.item_package_prop_quantity, "x" + item.getQuantity());
        holder.setText(R.id.item_package_prop_time, item.getExpireTime() == -1L ? "" : XDateUtils.formatSeconds(item.getExpireTime()));
        // The mark is visible only when there is intro text to reveal; the same text also goes
        // into the desc view.
        holder.setVisible(R.id.item_package_prop_mark, !TextUtils.isEmpty(item.getItem().getPropsIntro()));
        holder.setText(R.id.item_package_prop_intro, item.getItem().getPropsIntro());
        holder.setText(R.id.item_package_prop_desc, item.getItem().getPropsIntro());
        ImageView markView = holder.getView(R.id.item_package_prop_mark);
        TextView introView = holder.getView(R.id.item_package_prop_intro);
        markView.setOnClickListener(v -> toggleIntro(introView, v));
        holder.getView(R.id.item_package_prop_use).setOnClickListener(new XOnClickListener() {
            @Override
            public void onXClick(View v) {
                onUseClick(holder.getLayoutPosition(), item);
            }
        });
    }


    public abstract void onUseClick(int position, BagItem<PropsEntity> item);

    public PackagePropAdapter(List<BagItem<PropsEntity>> list) {
        super(R.layout.item_package_prop, list);
    }

    /**
     * Flips the text view between VISIBLE and GONE; any other state, such as INVISIBLE, becomes
     * VISIBLE.
     */
    public static void toggleIntro(TextView textView, View view) {
        textView.setVisibility(textView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }


}
