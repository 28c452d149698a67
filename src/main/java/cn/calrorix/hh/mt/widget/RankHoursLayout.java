/*
 * Presents a full-height panel of hourly rankings that slides in and out, and reports user actions
 * to a Callback. The constructor inflates the layout, binds the views, and sets up a RecyclerView
 * with a RankHoursAdapter. Callers chain setCallback and setTitle, supply rows with setData, and
 * then call show. Entering and leaving are driven by two lazily loaded animations. The shown flag
 * is set when the in-animation starts and cleared when the out-animation ends, and the Callback's
 * dismiss is called only after the panel has finished leaving.
 */
package cn.calrorix.hh.mt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calrorix.hh.base.manager.DialogHelper;
import cn.calrorix.hh.base.net.model.HourRankEntity;
import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.mt.adapter.RankHoursAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.csh.chat.app.R;

import java.util.List;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import x.lib.utils.XAppUtils;
import x.lib.view.recycler.CustomLinearLayoutManager;

public class RankHoursLayout extends ConstraintLayout {

    @BindView(R.id.rank_hours_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.rank_hours_cur)
    TextView mCurRank;
    @BindView(R.id.rank_hours_title)
    TextView mTitle;

    private RankHoursAdapter mRankHoursAdapter;
    private Animation mInAnimation;
    private Animation mOutAnimation;
    /**
     * This flag tracks the slide state, not real visibility; it is changed only by the animation
     * listeners below.
     */
    private boolean isShown = false;
    private Callback mCallback;

    public interface Callback {
        void dismiss();
        void onCurRankClick();
        void onItemClick(HourRankEntity hourRankEntity);
    }

    /**
     * This override replaces View.isShown, so callers get the animation-driven flag rather than
     * the view hierarchy's visibility state.
     */
    @Override
    public boolean isShown() {
        return this.isShown;
    }

    /**
     * The animation and its listener are created on the first call and reused afterwards. The flag
     * turns true as soon as the animation starts, not when it finishes.
     */
    public void show() {
        if (mInAnimation == null) {
            mInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rank_in);
            mInAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    isShown = true;
                }
                @Override
                public void onAnimationEnd(Animation animation) {
                }
                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
        startAnimation(mInAnimation);
    }


    /**
     * The Callback's dismiss runs from onAnimationEnd, so the host should remove or hide the panel
     * only after the slide-out is done. A null callback just skips that step.
     */
    public void dismiss() {
        if (mOutAnimation == null) {
            mOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rank_out);
            mOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }
                @Override
                public void onAnimationEnd(Animation animation) {
                    isShown = false;
                    if (mCallback != null) {
                        mCallback.dismiss();
                    }
                }
                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
        startAnimation(mOutAnimation);
    }
    public RankHoursLayout(@NonNull Context context) {
        this(context, null);
    }

    public RankHoursLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout is inflated before ButterKnife.bind, because binding looks up child ids that
     * exist only after inflation. The title's top margin is set to the status bar height so the
     * title sits below it.
     */
    public RankHoursLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.room_rank_hours, this);
        ButterKnife.bind(this);
        LayoutParams layoutParams = (LayoutParams) mTitle.getLayoutParams();
        layoutParams.topMargin = XAppUtils.getStatusBarHeight(context);
        mTitle.setLayoutParams(layoutParams);
        mRecyclerView.setLayoutManager(new CustomLinearLayoutManager(context));
        mRankHoursAdapter = new RankHoursAdapter();
        mRecyclerView.setAdapter(mRankHoursAdapter);
        // Tapping a row starts the slide-out and then reports the tapped entry right away, so
        // onItemClick fires before the dismiss callback that follows the animation.
        mRankHoursAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                dismiss();
                if (mCallback != null) {
                    mCallback.onItemClick((HourRankEntity) baseQuickAdapter.getItem(position));
                }
            }
        });
    }

    /**
     * All three ids are routed here by the generated binding, and the branch is chosen by the
     * clicked view's id.
     */
    @OnClick({R.id.rank_hours_view, R.id.rank_hours_h, R.id.rank_hours_cur})
    public void onViewClick(View v) {
        if (v.getId() == R.id.rank_hours_view) {
            dismiss();
        } else if (v.getId() == R.id.rank_hours_h) {
            DialogHelper.showTipDialog(getContext(), ResourceUtils.getString(R.string.rank_intro_title),
                ResourceUtils.getString(R.string.rank_intro_content),
                ResourceUtils.getString(R.string.i_know),
                true, null);
        } else if (v.getId() == R.id.rank_hours_cur) {
            // Unlike the other paths, this calls the Callback's dismiss directly, without running
            // the out-animation and without changing the shown flag.
            if (mCallback != null) {
                mCallback.onCurRankClick();
                mCallback.dismiss();
            }
        }
    }

    public RankHoursLayout setCallback(Callback callback) {
        mCallback = callback;
        return this;
    }

    public void setData(List<HourRankEntity> list) {
        // setNewInstance replaces the adapter's whole list with the one passed in, rather than
        // appending to it.
        mRankHoursAdapter.setNewInstance(list);
    }

    public RankHoursLayout setTitle(String title) {
        // A null title is shown as empty text.
        mTitle.setText(title == null ? "" : title);
        return this;
    }

    public void showCurRank(boolean isShow) {
        mCurRank.setVisibility(isShow ? VISIBLE : GONE);
    }
}
