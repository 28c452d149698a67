/*
 * Shows a two-page finance record screen whose pages are FinanceRecordFragment instances for
 * positions 0 and 1, each given the walletType int from the launching Intent (0 when the extra is
 * absent). Two TextView tabs and a ViewPager stay in step both ways: tapping a tab sets the
 * pager's current item, and every page selection, by swipe or by tap, calls switchTab to restyle
 * the tabs. onCreate binds the views with ButterKnife before initViews, since initViews uses the
 * bound pager and tabs.
 */
package cn.calrorix.hh.mt.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.mt.fragment.FinanceRecordFragment;

import com.csh.chat.app.R;

import x.lib.view.toolbar.XToolBar;

public class FinanceRecordActivity extends BaseActivity {

    @BindView(R.id.finance_record_tv_expend)
    TextView mTvExpend;
    @BindView(R.id.finance_record_tv_recharge)
    TextView mTvRecharge;

    @BindView(R.id.finance_record_pager)
    ViewPager mViewPager;
    private XToolBar mToolBar;
    private int walletType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE); // 防止截屏
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finance_record);
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * Highlights the tab at index and dims the other: the selected tab gets the btn_login
     * background and bg1B1B1B text, the other a transparent background and txt_white_60 text.
     * Index 0 is the expend tab and 1 the recharge tab; any other value dims both.
     */
    private void switchTab(int index) {
        mTvExpend.setBackgroundResource(index == 0 ? R.drawable.btn_login : R.color.transparent);
        mTvExpend.setTextColor(ResourceUtils.getColor(index == 0 ? R.color.bg1B1B1B : R.color.txt_white_60));
        mTvRecharge.setBackgroundResource(index == 1 ? R.drawable.btn_login : R.color.transparent);
        mTvRecharge.setTextColor(ResourceUtils.getColor(index == 1 ? R.color.bg1B1B1B : R.color.txt_white_60));
    }

    @Override
    public void initViews() {
        // Read before the adapter is built, because getItem uses this field when it creates each
        // page.
        walletType = getIntent().getIntExtra("walletType", 0);
        mToolBar = new XToolBar(this, R.id.finance_record_toolbar);
        mToolBar.setTitle(getString(R.string.detail));
        // FragmentPagerAdapter calls getItem only for a position it has no fragment for yet, so a
        // page keeps the walletType it was created with.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public Fragment getItem(int position) {
                return FinanceRecordFragment.newInstance(position, walletType);
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                switchTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // onPageSelected does not fire for the pager's initial page, so the first tab is styled
        // here by hand.
        switchTab(0);
    }

    /**
     * Tab taps only move the pager; the page-change listener then restyles the tabs.
     */
    @OnClick({R.id.finance_record_tv_expend, R.id.finance_record_tv_recharge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.finance_record_tv_expend:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.finance_record_tv_recharge:
                mViewPager.setCurrentItem(1);
                break;
        }
    }

}
