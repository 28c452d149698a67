/*
 * Shows content tags as text items. On every bind, each item's isSelect flag is copied to the text
 * view's selected state, so the layout's selector handles the look and the caller keeps the
 * selection.
 */
package cn.calrorix.hh.mt.adapter;

import android.widget.TextView;

import cn.calrorix.hh.base.net.model.SingelConentEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

public class OtherSeting2Adapter extends BaseQuickAdapter<SingelConentEntity, BaseViewHolder> {

    public OtherSeting2Adapter() {
        super(R.layout.item_oteher_seting_2);
    }

    @Override
    public void convert(BaseViewHolder holder, SingelConentEntity o) {
        holder.setText(R.id.tv_assess_tag, o.getContent());
        TextView tv = holder.getView(R.id.tv_assess_tag);
        tv.setSelected(o.isSelect());
    }
}
