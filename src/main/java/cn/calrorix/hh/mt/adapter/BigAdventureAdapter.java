/*
 * Edits a list of key/value config entries in place. Each row has two edit fields, and
 * TextWatchers write what is typed there straight back into the bound entity. Each field keeps its
 * current watcher in a view tag keyed by the field's own id, so the next bind can find it and
 * detach it. The order inside convert matters: old watchers are removed first, then the text is
 * set, then new watchers are attached.
 */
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
        // The old watcher must be detached before setText runs below, or that setText would fire
        // it and copy this item's text into the entity the recycled row showed before.
        Object oldUrlWatcher = edtUrl.getTag(R.id.edt_key);
        if (oldUrlWatcher instanceof TextWatcher) {
            edtUrl.removeTextChangedListener((TextWatcher) oldUrlWatcher);
        }
        Object oldConentWatcher = edtConent.getTag(R.id.edt_conent);
        if (oldConentWatcher instanceof TextWatcher) {
            edtConent.removeTextChangedListener((TextWatcher) oldConentWatcher);
        }
        // Empty key or value clears the field, so a recycled row shows only this item's text.
        if (!TextUtils.isEmpty(item.getItemKey())) {
            edtUrl.setText(item.getItemKey());
        } else {
            edtUrl.setText("");
        }
        if (!TextUtils.isEmpty(item.getItemValue())) {
            edtConent.setText(item.getItemValue());
        } else {
            edtConent.setText("");
        }
        // The watcher of the previous bind is removed above, so a recycled field writes its edits
        // only into the item it currently shows.
        TextWatcher urlWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs after every change, each keystroke included, so the entity always
                // holds the field's current text. Clearing the field stores an empty string.
                item.setItemKey(s.toString());
            }
        };
        edtUrl.addTextChangedListener(urlWatcher);
        // The tag is keyed by the field's id, so the two watchers use separate slots and the next
        // bind of this holder can remove this one.
        edtUrl.setTag(R.id.edt_key, urlWatcher);
        TextWatcher conentWatcher = new TextWatcher() {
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
        };
        edtConent.addTextChangedListener(conentWatcher);
        edtConent.setTag(R.id.edt_conent, conentWatcher);
    }
}
