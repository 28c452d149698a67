/*
 * Builds a ranked contributor list for one side of a PK settlement from BattleVip entries. Each
 * row gets a side-coloured background, either a medal icon for the top three or a rank number for
 * the rest, and the user's avatar, name and contribution score. Rank comes from the holder's
 * layout position, and reverseRank moves both the numbering and the medal range one position
 * later.
 */
package cn.calrorix.hh.mt.adapter;

import cn.calrorix.hh.base.msg.RtcBattleRoomInStatusMsg;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.base.utils.ResourceUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;

import org.jetbrains.annotations.NotNull;

public class PkSettleAdapter extends BaseQuickAdapter<RtcBattleRoomInStatusMsg.BattleVip, BaseViewHolder> {
    /**
     * 1 selects the left-side drawables; any other value selects the right-side ones.
     */
    public int side;
    /**
     * When true, the layout position is the rank itself and medals cover positions 1 to 3. When
     * false, the rank is position + 1 and medals cover positions 0 to 2.
     */
    public boolean reverseRank;


    public PkSettleAdapter(int side, boolean reverseRank) {
        super(R.layout.item_pk_rank);
        this.side = side;
        this.reverseRank = reverseRank;
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, RtcBattleRoomInStatusMsg.BattleVip battleVip) {
        baseViewHolder.itemView.setBackgroundResource(side == 1 ? R.drawable.shape_409fff_t10_c4 : R.drawable.shape_ff4d79_t10_c4);
        // The medal icon and the number text are mutually exclusive. With reverseRank false,
        // positions 0 to 2 show the icon and position 3 shows "4". With it true, the cutoff moves
        // to 3, so position 4 shows "4".
        baseViewHolder.setVisible(R.id.item_pk_rank_number_icon, baseViewHolder.getLayoutPosition() <= (reverseRank ? 3 : 2));
        baseViewHolder.setVisible(R.id.item_pk_rank_number, baseViewHolder.getLayoutPosition() > (reverseRank ? 3 : 2));
        baseViewHolder.setText(R.id.item_pk_rank_number, String.valueOf(reverseRank ? baseViewHolder.getLayoutPosition() : baseViewHolder.getLayoutPosition() + 1));
        // When getUserCardVO is null, the avatar, name and score views are left untouched.
        if (battleVip.getUserCardVO() != null) {
            // The avatar placeholder is chosen from the user's sex.
            ImageLoader.loadImage(battleVip.getUserCardVO().getUserAvatar(), baseViewHolder.getView(R.id.item_pk_rank_avatar), ImageLoader.avatarPlaceholder(battleVip.getUserCardVO().getUserSex()));
            baseViewHolder.setText(R.id.item_pk_rank_name, battleVip.getUserCardVO().getUserName());
            baseViewHolder.setText(R.id.item_pk_rank_score, ResourceUtils.getString(R.string.contribute) + "  " + battleVip.getScore());
        }

        // Picks the first, second or third medal in the side's left or right variant for the
        // matching position. Other positions keep the icon hidden by the visibility rule above.
        if (baseViewHolder.getLayoutPosition() == (reverseRank ? 1 : 0)) {
            baseViewHolder.setImageResource(R.id.item_pk_rank_number_icon, side == 1 ? R.drawable.pk_rank_l_1 : R.drawable.pk_rank_r_1);
        } else if (baseViewHolder.getLayoutPosition() == (reverseRank ? 2 : 1)) {
            baseViewHolder.setImageResource(R.id.item_pk_rank_number_icon, side == 1 ? R.drawable.pk_rank_l_2 : R.drawable.pk_rank_r_2);
        } else if (baseViewHolder.getLayoutPosition() == (reverseRank ? 3 : 2)) {
            baseViewHolder.setImageResource(R.id.item_pk_rank_number_icon, side == 1 ? R.drawable.pk_rank_l_3 : R.drawable.pk_rank_r_3);
        }

    }
}
