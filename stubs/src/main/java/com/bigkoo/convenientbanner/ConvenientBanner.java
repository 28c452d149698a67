// Stand-in for ConvenientBanner (not served here): a ViewPager with one page per item rendered by holders from the creator, optional looping, turning pages on a timer, dot indicators and item clicks reported with the real position (a tap on the banner itself is one on the page on show).
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.List;

public class ConvenientBanner<T> extends RelativeLayout {
    private static final int LOOP_ROUNDS = 1000;
    private final ViewPager mPager;
    private final LinearLayout mDots;
    private CBViewHolderCreator<? extends Holder<T>> mCreator;
    private List<T> mData;
    private boolean mCanLoop = true;
    private int[] mIndicatorRes;
    private OnItemClickListener mClickListener;
    private long mTurnInterval;
    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            if (mData != null && !mData.isEmpty()) {
                int next = mPager.getCurrentItem() + 1;
                mPager.setCurrentItem(looping() || next < mData.size() ? next : 0, true);
            }
            postDelayed(this, mTurnInterval);
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mDots = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        lp.bottomMargin = (int) (8 * getResources().getDisplayMetrics().density + 0.5f);
        addView(mDots, lp);
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDot(realPosition(position));
            }
        });
    }

    public ConvenientBanner setPages(CBViewHolderCreator<? extends Holder<T>> holderCreator, List<T> data) {
        mCreator = holderCreator;
        mData = data;
        mPager.setAdapter(new BannerAdapter());
        mPager.setCurrentItem(looping() ? mData.size() * (LOOP_ROUNDS / 2) : 0, false);
        buildDots();
        return this;
    }

    /**
     * The library refreshes its looping pager as soon as this is set; this stub only stores the
     * flag, so it takes effect at the next setPages.
     */
    public void setCanLoop(boolean canLoop) {
        mCanLoop = canLoop;
    }

    public ConvenientBanner setPageIndicator(int[] indicatorRes) {
        mIndicatorRes = indicatorRes;
        buildDots();
        return this;
    }

    public ConvenientBanner setPageTransformer(ViewPager.PageTransformer transformer) {
        mPager.setPageTransformer(true, transformer);
        return this;
    }

    public ConvenientBanner setOnItemClickListener(OnItemClickListener listener) {
        mClickListener = listener;
        // a tap on the banner lands on the page on show
        setOnClickListener(v -> {
            if (mData != null && !mData.isEmpty()) {
                listener.onItemClick(realPosition(mPager.getCurrentItem()));
            }
        });
        return this;
    }

    /** Moves to the next page every interval until stopTurning. */
    public ConvenientBanner startTurning(long interval) {
        // The library also stops turning while a finger is down on the banner and resumes on
        // release; this stub has no touch handling, so pages keep turning while touched.
        stopTurning();
        mTurnInterval = interval;
        postDelayed(mTurn, interval);
        return this;
    }

    public void stopTurning() {
        removeCallbacks(mTurn);
        mTurnInterval = 0;
    }

    public boolean isTurning() {
        return mTurnInterval > 0;
    }

    private boolean looping() {
        return mCanLoop && mData != null && mData.size() > 1;
    }

    private int realPosition(int position) {
        return mData == null || mData.isEmpty() ? 0 : position % mData.size();
    }

    private void buildDots() {
        mDots.removeAllViews();
        if (mIndicatorRes == null || mIndicatorRes.length < 2 || mData == null) {
            return;
        }
        int gap = (int) (3 * getResources().getDisplayMetrics().density + 0.5f);
        for (int i = 0; i < mData.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(gap, 0, gap, 0);
            mDots.addView(dot);
        }
        showDot(realPosition(mPager.getCurrentItem()));
    }

    private void showDot(int index) {
        for (int i = 0; i < mDots.getChildCount(); i++) {
            ((ImageView) mDots.getChildAt(i)).setImageResource(mIndicatorRes[i == index ? 1 : 0]);
        }
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mData == null ? 0 : looping() ? mData.size() * LOOP_ROUNDS : mData.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            final int real = realPosition(position);
            Holder<T> holder = mCreator.createHolder();
            View page = holder.createView(getContext());
            holder.UpdateUI(getContext(), real, mData.get(real));
            page.setOnClickListener(v -> {
                if (mClickListener != null) {
                    mClickListener.onItemClick(real);
                }
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
