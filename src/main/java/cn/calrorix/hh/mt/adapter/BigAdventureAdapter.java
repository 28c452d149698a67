package cn.calrorix.hh.mt.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.appcompat.widget.AppCompatEditText;

import cn.calrorix.hh.base.net.model.BigadventureConfigEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

import org.jetbrains.annotations.NotNull;

/**
 * 大冒险
 */
public class BigAdventureAdapter extends BaseQuickAdapter<BigadventureConfigEntity, BaseViewHolder> {

    public BigAdventureAdapter() {
        super(R.layout.item_big_adventure);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, BigadventureConfigEntity item) {
        AppCompatEditText edtConent = helper.getView(R.id.edt_conent);
        AppCompatEditText edtUrl = helper.getView(R.id.edt_key);
        // Empty key or value leaves the field as it was, so a recycled row can keep text from a
        // previous item.
        if (!TextUtils.isEmpty(item.getItemKey())) {
            edtUrl.setText(item.getItemKey());
        }
        if (!TextUtils.isEmpty(item.getItemValue())) {
            edtConent.setText(item.getItemValue());
        }
        // A new watcher is added on every bind and earlier ones are never removed, so a recycled
        // field writes its edits into every item it has shown.
        edtUrl.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Edits are written straight into the bound entity; reading the adapter data later
                // gives the typed text.
                item.setItemKey(s.toString());
            }
        });
        edtConent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                item.setItemValue(s.toString());
            }
        });
    }
}
