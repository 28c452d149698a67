/*
 * Binds each bank card to the item_chose_bank row. The logo is loaded through ImageLoader with a
 * wallet bank drawable as placeholder, and the name and masked number are set as text.
 */
package cn.calrorix.hh.mt.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.calrorix.hh.base.net.model.BankListEntity;
import cn.calrorix.hh.base.utils.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 * The user's bank cards to pick from: logo, bank name, masked number, and a tick on the card
 * chosen now.
 */
public class ChoseBankAdapter extends BaseQuickAdapter<BankListEntity.ListBean, BaseViewHolder> {

    public ChoseBankAdapter(@Nullable List<BankListEntity.ListBean> data) {
        super(R.layout.item_chose_bank, data);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, BankListEntity.ListBean item) {
        ImageLoader.loadImage(item.getBankLogo(), (ImageView) holder.getView(R.id.item_bank_logo),
                ImageLoader.placeholderOptions(R.drawable.ic_wallet_bank));
        holder.setText(R.id.item_bank_name, item.getBankName());
        holder.setText(R.id.item_bank_card_no, item.getCardNoMask());
        // The tick shows only where isSelect is true. The selection lives on the items themselves,
        // so a change appears only after the rows are bound again.
        holder.setVisible(R.id.item_bank_check, item.isSelect());
    }
}
