/*
 * Hosts three search result pages, all results, rooms and users, under a tab bar, and runs a
 * search on all three fragments when the search or enter key is released in the box. The pager
 * keeps every page alive and refreshes its fragment fields as pages are instantiated, so search
 * reaches the instances actually attached. The "where" extra selects the page shown first.
 */
package cn.calrorix.hh.mt.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.calrorix.hh.mt.adapter.TabTitleAdapter;
import cn.calrorix.hh.mt.fragment.SearchComprehensiveFragment;
import cn.calrorix.hh.mt.fragment.SearchRoomFragment;
import cn.calrorix.hh.mt.fragment.SearchUserFragment;

import com.csh.chat.app.R;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import x.lib.utils.XKeyboardUtil;

/**
 * Search: all results, rooms and users on three pages, searched when the key is confirmed; a
 * found room is entered from here. The "where" extra picks the page shown first.
 */
public class SearchActivity extends BaseActivity {

    private EditText mSearch;
    private ViewPager mPager;
    /**
     * The first instances handed to the pager; instantiateItem may replace them with fragments the
     * fragment manager already holds.
     */
    private SearchComprehensiveFragment mAllFragment = SearchComprehensiveFragment.newInstance();
    private SearchRoomFragment mRoomFragment = new SearchRoomFragment();
    private SearchUserFragment mUserFragment = new SearchUserFragment();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_report_search);
        initViews();
        initClicks();
    }

    @Override
    public void initViews() {
        mSearch = findViewById(R.id.etSearch);
        mPager = findViewById(R.id.vpResult);
        Fragment[] pages = {mAllFragment, mRoomFragment, mUserFragment};
        String[] titles = {"综合", getString(R.string.search_room), getString(R.string.search_user)};
        // Keeps all three pages alive, so each fragment exists when search calls it, whichever
        // page is visible.
        mPager.setOffscreenPageLimit(pages.length);
        mPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return pages.length;
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // After recreation the fragment manager can return restored fragments instead of
                // the ones in pages; storing the returned item keeps search calling the attached
                // instances.
                Object item = super.instantiateItem(container, position);
                if (position == 0) {
                    mAllFragment = (SearchComprehensiveFragment) item;
                } else if (position == 1) {
                    mRoomFragment = (SearchRoomFragment) item;
                } else {
                    mUserFragment = (SearchUserFragment) item;
                }
                return item;
            }
        });
        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setAdjustMode(true);
        TabTitleAdapter titleAdapter = new TabTitleAdapter(this, titles) {
            @Override
            public void onTabClicked(int index) {
                mPager.setCurrentItem(index);
            }
        };
        titleAdapter.setTextSize(16, 16);
        titleAdapter.setColors(R.color.txt_white_60, R.color.txt_white);
        titleAdapter.setIndicatorSize(0, 0, 0);
        navigator.setAdapter(titleAdapter);
        MagicIndicator indicator = findViewById(R.id.magicIndicator);
        indicator.setNavigator(navigator);
        ViewPagerHelper.bind(indicator, mPager);
        // Index 0 to 2 in the order of pages; a missing extra opens the all-results page.
        selectedViewPager(getIntent().getIntExtra("where", 0));
    }

    @Override
    public void initClicks() {
        findViewById(R.id.tvCancel).setOnClickListener(v -> finish());
        findViewById(R.id.ivClear).setOnClickListener(v -> mSearch.setText(""));
        mSearch.setOnKeyListener((v, keyCode, event) -> {
            // Acting only on ACTION_UP makes one key press start one search instead of one for the
            // down and one for the up event.
            if ((keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_ENTER) && event.getAction() == KeyEvent.ACTION_UP) {
                search();
                return true;
            }
            return false;
        });
    }

    /**
     * All three result pages are searched at once, whichever page is showing.
     */
    private void search() {
        XKeyboardUtil.hideKeyboard(this);
        mAllFragment.search();
        mRoomFragment.initSearchKey();
        mUserFragment.doSearch();
    }

    /**
     * Returns the box's text with surrounding whitespace trimmed.
     */
    public String getSearchKey() {
        return mSearch.getText().toString().trim();
    }

    public void selectedViewPager(int index) {
        mPager.setCurrentItem(index);
    }
}
