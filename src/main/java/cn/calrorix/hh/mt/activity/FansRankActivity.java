/*
 * Shows a user's fan ranking in four pages, day, week, month and total, each a FansRankFragment
 * for the same user id. Tapping a tab moves the pager, and ViewPagerHelper keeps the tab strip in
 * step with swipes. Pages report through setEmpty whether they have no data. The activity stores
 * each answer in mMagicEmpty and gives the tab strip the bg_rank_tab background while the shown
 * page is empty, and a transparent one otherwise.
 */
package cn.calrorix.hh.mt.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calrorix.hh.mt.adapter.TabTitleAdapter;
import cn.calrorix.hh.mt.fragment.FansRankFragment;

import com.csh.chat.app.R;
import com.gyf.immersionbar.ImmersionBar;

import java.util.HashMap;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

public class FansRankActivity extends BaseActivity {
    @BindView(R.id.rank_tab)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.rank_pager)
    ViewPager mViewPager;
    @BindView(R.id.rank_tab_view)
    View mRankTabView;
    /**
     * Maps a page index to its last reported emptiness; a page with no entry yet leaves the
     * background unchanged when it is selected.
     */
    private Map<Integer, Boolean> mMagicEmpty = new HashMap<>();
    private String mUserId;


    @Override
    public void initViews() {
        mUserId = getIntent().getStringExtra("USER_ID");
        // Index order (0 day, 1 week, 2 month, 3 total) is also the position passed to
        // FansRankFragment.newInstance.
        String[] titles = {getString(R.string.rank_tab_day), getString(R.string.rank_tab_week),
                getString(R.string.rank_tab_month), getString(R.string.rank_tab_total)};
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public Fragment getItem(int position) {
                return FansRankFragment.newInstance(mUserId, position);
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only pages that have already reported change the background. For example, after
                // setEmpty(2, true), swiping to page 2 applies bg_rank_tab, while swiping on to an
                // unreported page 3 keeps whatever page 2 set.
                if (mMagicEmpty.containsKey(position)) {
                    boolean isEmpty = mMagicEmpty.get(position);
                    mRankTabView.setBackgroundResource(isEmpty ? R.drawable.bg_rank_tab : R.color.transparent);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        CommonNavigator commonNavigator = new CommonNavigator(mContext);

        TabTitleAdapter commonNavigatorAdapter = new TabTitleAdapter(mContext, titles) {
            @Override
            public void onTabClicked(int index) {
                mViewPager.setCurrentItem(index);
            }
        };

        commonNavigatorAdapter.setColors(R.color.white, R.color.white);
        commonNavigatorAdapter.setTextSize(17, 20);
        commonNavigatorAdapter.setIndicatorSize(0, 0, 0);
        commonNavigator.setAdapter(commonNavigatorAdapter);
        // Adjust mode spreads the four titles evenly across the strip's width.
        commonNavigator.setAdjustMode(true);
        mMagicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans_rank);
        ButterKnife.bind(this);
        // Makes the status bar transparent so the layout is drawn beneath it.
        ImmersionBar.with(this).transparentStatusBar().init();
        initViews();
    }

    /**
     * The value is always stored, but the background is repainted only when index is the page now
     * shown; other pages apply their stored value later in onPageSelected.
     */
    public void setEmpty(int index, boolean isEmpty) {
        mMagicEmpty.put(index, isEmpty);
        if (index == mViewPager.getCurrentItem()) {
            mRankTabView.setBackgroundResource(isEmpty ? R.drawable.bg_rank_tab : R.color.transparent);
        }
    }

    @OnClick(R.id.rank_back)
    public void onViewClicked() {
        finish();
    }
}
