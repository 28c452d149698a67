/*
 * Lists report reasons as rows, each holding a title and a radio button whose checked state
 * mirrors the entry's is_check flag.
 */
package cn.calrorix.hh.mt.adapter;

import android.widget.RadioButton;

import cn.calrorix.hh.base.net.model.ReportEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

import java.util.List;

public class ReportReasonAdapter extends BaseQuickAdapter<ReportEntity, BaseViewHolder> {

    public ReportReasonAdapter(List<ReportEntity> data) {
        super(R.layout.item_report, data);
    }

    @Override
    public void convert(BaseViewHolder holder, ReportEntity item) {
        holder.setText(R.id.item_report_title, item.getReasonValue());
        RadioButton mBtn = (RadioButton) holder.getView(R.id.item_report_radio);
        mBtn.setChecked(item.is_check());
        // The radio button does not take taps itself, so its checked state changes only when the
        // data flag changes and the row is rebound.
        mBtn.setClickable(false);
    }
}
