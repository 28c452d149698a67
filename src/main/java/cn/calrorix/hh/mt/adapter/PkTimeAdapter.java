/*
 * Lists PkTimeEntity options as item_pk_time rows showing the config name. The content view's
 * selected state mirrors isSelect, so any state-list drawable or colour on that view reflects the
 * chosen option.
 */
package cn.calrorix.hh.mt.adapter;

import android.widget.TextView;

import cn.calrorix.hh.base.net.model.PkTimeEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

import org.jetbrains.annotations.NotNull;

public class PkTimeAdapter extends BaseQuickAdapter<PkTimeEntity, BaseViewHolder> {

    public PkTimeAdapter() {
        super(R.layout.item_pk_time);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, PkTimeEntity pkTimeEntity) {
        baseViewHolder.setText(R.id.tv_content, pkTimeEntity.getConfigName());
        baseViewHolder.<TextView>getView(R.id.tv_content).setSelected(pkTimeEntity.isSelect());
    }
}
