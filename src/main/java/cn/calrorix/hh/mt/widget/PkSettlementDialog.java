/*
 * Shows the end-of-PK settlement panel: an MVP card with a looping animation above two lists of
 * contributors, one per side. The constructor builds everything once. The mine flag chooses the
 * scroll height, the score colour, the adapter mode and whether the side titles appear.
 * setBattleInfo then fills the MVP card and both lists. Taps on any list row or on the MVP card go
 * to one PkSettleListener, set through setOnPkSettleListener, and are ignored while none is set.
 */
package cn.calrorix.hh.mt.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calrorix.hh.base.BaseApp;
import cn.calrorix.hh.base.msg.RtcBattleRoomInStatusMsg.BattleVip;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.mt.adapter.PkSettleAdapter;
import cn.calrorix.hh.mt.widget.animation.LottieAnimation;

import com.csh.chat.app.R;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import x.lib.view.recycler.CustomLinearLayoutManager;

/**
 * PK 结算面板
 *
 */
public class PkSettlementDialog extends Dialog {

    @BindView(R.id.scroll)
    View mScrollView;

    @BindView(R.id.pk_settle_recycler_l)
    RecyclerView mLeftRecycler;

    @BindView(R.id.pk_settle_recycler_r)
    RecyclerView mRightRecycler;

    @BindView(R.id.pk_settle_mvp_name)
    TextView mTvMvpName;

    @BindView(R.id.pk_settle_mvp_score)
    TextView mTvMvpScore;

    @BindView(R.id.pk_settle_mvp_avatar)
    ImageView mAvatar;

    @BindView(R.id.pk_settle_mvp_lottie)
    LottieAnimation mLottieAnimationView;

    private PkSettleAdapter mLeftSettleAdapter;
    private PkSettleAdapter mRightSettleAdapter;

    /**
     * Null until setBattleInfo runs, so a tap on the MVP card before then passes null to the
     * listener.
     */
    private BattleVip mMvpBattleVip; // mvp值

    private PkSettleListener mPkSettleListener;

    public PkSettlementDialog(Context context, boolean mine) {
        // ButterKnife.bind searches the dialog's window, so it must follow setContentView for the
        // @BindView fields to resolve.
        super(context, x.lib.R.style.alert_dialog);
        setContentView(R.layout.dialog_pk_settlement);
        ButterKnife.bind(this);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // The cast requires the scroll view to sit in a ConstraintLayout. Its height becomes 240
        // dp when mine is true and 216 dp otherwise, converted to pixels.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mScrollView.getLayoutParams();
        layoutParams.height = AutoSizeUtils.dp2px(BaseApp.getInstance(), mine ? 240 : 216);
        mScrollView.setLayoutParams(layoutParams);
        // Name and score start empty, and they stay empty if setBattleInfo gets an MVP without a
        // user card.
        mTvMvpName.setText("");
        mTvMvpScore.setText("");
        mTvMvpScore.setTextColor(mine ? 0xffff4d79 : 0x661d1c1f);

        // Nested scrolling is turned off in both lists so the outer scroll view does the
        // scrolling.
        mLeftRecycler.setNestedScrollingEnabled(false);
        mRightRecycler.setNestedScrollingEnabled(false);
        mLeftRecycler.setLayoutManager(new CustomLinearLayoutManager(context));
        mRightRecycler.setLayoutManager(new CustomLinearLayoutManager(context));
        // Both adapters get the same mine flag and differ only in the first argument, 1 for the
        // left list and 2 for the right.
        mLeftSettleAdapter = new PkSettleAdapter(1, mine);
        mRightSettleAdapter = new PkSettleAdapter(2, mine);
        mLeftRecycler.setAdapter(mLeftSettleAdapter);
        mRightRecycler.setAdapter(mRightSettleAdapter);

        // 主场 / 客场 标题头
        if (mine) {
            TextView leftTitle = new TextView(context);
            // Each title is full width (-1) and 20 dp tall, and is added as an adapter header so
            // it scrolls with its list.
            leftTitle.setLayoutParams(new FrameLayout.LayoutParams(-1, AutoSizeUtils.dp2px(BaseApp.getInstance(), 20)));
            leftTitle.setBackgroundResource(R.drawable.shape_409fff_t10_c12_top);
            leftTitle.setText(ResourceUtils.getString(R.string.home_court));
            leftTitle.setTextColor(0xff409fff);
            leftTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            leftTitle.setGravity(Gravity.CENTER);
            leftTitle.getPaint().setFakeBoldText(true);
            mLeftSettleAdapter.addHeaderView(leftTitle);

            TextView rightTitle = new TextView(context);
            rightTitle.setLayoutParams(new FrameLayout.LayoutParams(-1, AutoSizeUtils.dp2px(BaseApp.getInstance(), 20)));
            rightTitle.setBackgroundResource(R.drawable.shape_ff4d79_t10_c12_top);
            rightTitle.setText(ResourceUtils.getString(R.string.away_game));
            rightTitle.setTextColor(0xffff4d79);
            rightTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            rightTitle.setGravity(Gravity.CENTER);
            rightTitle.getPaint().setFakeBoldText(true);
            mRightSettleAdapter.addHeaderView(rightTitle);
        }

        // mvp
        mLottieAnimationView.loop(true);
        // The image folder is set before setAnimation so the animation can find the images its
        // JSON refers to.
        mLottieAnimationView.setImageAssetsFolder("json/pk/mvp/images");
        mLottieAnimationView.setAnimation("json/pk/mvp/mvp.json");
        mLottieAnimationView.playAnimation();

        /**
         * 点击条目，回调给监听
         */
        OnItemClickListener onItemClickListener = (adapter, view, position) -> {
            // One listener serves both adapters: the row is read from whichever adapter was tapped
            // and cast to BattleVip.
            BattleVip item = (BattleVip) adapter.getItem(position);
            if (null != mPkSettleListener) {
                mPkSettleListener.onSettleListener(item);
            }
        };
        mLeftSettleAdapter.setOnItemClickListener(onItemClickListener);
        mRightSettleAdapter.setOnItemClickListener(onItemClickListener);
    }

    /**
     * 点击MVP，回调给监听
     */
    @OnClick({R.id.pk_settle_mvp})
    public void onSettleMvp() {
        if (null != mPkSettleListener) {
            mPkSettleListener.onSettleListener(mMvpBattleVip);
        }
    }

    public void setBattleInfo(BattleVip mvpBattleVip, List<BattleVip> vips1, List<BattleVip> vips2) {
        this.mMvpBattleVip = mvpBattleVip;
        // mvpBattleVip must not be null, since it is read at once; only the card fields depend on
        // a non-null user card. The score reads as the contribute string, two spaces, then the
        // score.
        if (mvpBattleVip.getUserCardVO() != null) {
            ImageLoader.loadImage(mvpBattleVip.getUserCardVO().getUserAvatar(), mAvatar,
                    ImageLoader.avatarPlaceholder(mvpBattleVip.getUserCardVO().getUserSex()));
            mTvMvpName.setText(mvpBattleVip.getUserCardVO().getUserName());
            mTvMvpScore.setText(ResourceUtils.getString(R.string.contribute) + "  " + mvpBattleVip.getScore());
        }
        // Null lists become empty ones so each adapter always receives a list, and setNewInstance
        // replaces any rows set before.
        mLeftSettleAdapter.setNewInstance(vips1 == null ? new ArrayList<>() : vips1);
        mRightSettleAdapter.setNewInstance(vips2 == null ? new ArrayList<>() : vips2);
    }

    @OnClick({R.id.pk_settle_close})
    public void onClickClose() {
        dismiss();
    }

    public void setOnPkSettleListener(PkSettleListener pkSettleListener) {
        this.mPkSettleListener = pkSettleListener;
    }

    public interface PkSettleListener {
        void onSettleListener(BattleVip vip);
    }

}
