/*
 * Shows one of the top ranked users: a rank tag, an avatar, a name, a wealth-level badge and an
 * amount. setRank chooses the tag image and places the avatar with fresh layout params.
 * setRankInfo fills the rest from a RankEntity and keeps it for getRankInfo.
 */
package cn.calrorix.hh.mt.widget.include;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calrorix.hh.base.BaseApp;
import cn.calrorix.hh.base.net.model.RankEntity;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.base.utils.ResourceUtils;

import com.csh.chat.app.R;

import me.jessyan.autosize.utils.AutoSizeUtils;

import config.AppStateHolder;

import x.lib.base.include.XBaseInclude;

public class IncludeRankTop extends XBaseInclude {
    @BindView(R.id.include_rank_tag)
    ImageView mIvTag;
    @BindView(R.id.include_rank_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.include_rank_name)
    TextView mTvName;
    @BindView(R.id.include_rank_focus)
    TextView mTvFocus;
    @BindView(R.id.include_rank_level)
    TextView mTvLevel;
    @BindView(R.id.include_rank_coin)
    TextView mTvCoin;

    private RankEntity mRankInfo;

    public IncludeRankTop(View source, int resId) {
        super(source, resId);
        ButterKnife.bind(this, view);
        // The follow view is INVISIBLE rather than GONE, so it still takes its space and the
        // layout does not shift.
        mTvFocus.setVisibility(View.INVISIBLE);
    }

    /**
     * Ranks 1 to 3 each get their own tag image and avatar margins. Any other rank keeps the
     * current tag image but still gets new params with zero margins; for example, rank 4 places
     * the avatar at the top left.
     */
    public IncludeRankTop setRank(int rank) {
        // These params replace the avatar's existing ones, so only WRAP_CONTENT size and the
        // margins below remain.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (rank == 1) {
            mIvTag.setImageResource(R.drawable.rank_tag_1);
            // Margins are given in dp and converted to px; first place uses 11 dp on the left and
            // 13 dp on the top.
            params.setMargins(AutoSizeUtils.dp2px(BaseApp.getInstance(), 11), AutoSizeUtils.dp2px(BaseApp.getInstance(), 13), 0, 0);
        } else if (rank == 2) {
            mIvTag.setImageResource(R.drawable.rank_tag_2);
            params.setMargins(AutoSizeUtils.dp2px(BaseApp.getInstance(), 3), AutoSizeUtils.dp2px(BaseApp.getInstance(), 5), 0, 0);
        } else if (rank == 3) {
            mIvTag.setImageResource(R.drawable.rank_tag_3);
            params.setMargins(AutoSizeUtils.dp2px(BaseApp.getInstance(), 6), AutoSizeUtils.dp2px(BaseApp.getInstance(), 4), 0, 0);
        }
        mIvAvatar.setLayoutParams(params);
        return this;
    }

    /**
     * info must not be null, because its fields are read right away.
     */
    public void setRankInfo(RankEntity info) {
        mRankInfo = info;

        mTvName.setText(info.getUserName());
        ImageLoader.loadImage(info.getUserAvatar(), mIvAvatar, ImageLoader.placeholderOptions(R.mipmap.ic_logo));

        // The badge comes from the same ResourceUtils wealth-level lookup that IncludeLiveEnter
        // uses.
        mTvLevel.setBackgroundResource(ResourceUtils.getWealthLevelIcon(info.getWealthLevel()));
        // The amount is joined directly to AppStateHolder.coinName with no separator, so 120
        // becomes "120" followed by the unit.
        mTvCoin.setText(info.getAmount() + AppStateHolder.coinName);
    }

    public RankEntity getRankInfo() {
        return mRankInfo;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void onClick(View v) {

    }
}
