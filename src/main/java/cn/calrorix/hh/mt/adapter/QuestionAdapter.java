/*
 * Lists SingelConentEntity entries as item_question rows, each binding only its content text into
 * tv_content, with no click or selection handling here.
 */
package cn.calrorix.hh.mt.adapter;

import cn.calrorix.hh.base.net.model.SingelConentEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

import org.jetbrains.annotations.NotNull;

public class QuestionAdapter extends BaseQuickAdapter<SingelConentEntity, BaseViewHolder> {

    public QuestionAdapter() {
        super(R.layout.item_question);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, SingelConentEntity singelConentEntity) {
        baseViewHolder.setText(R.id.tv_content, singelConentEntity.getContent());
    }
}
