/*
 * Lets the user share a room through three tabs, search, focus and fans, each a RoomShareFragment
 * built with index 0, 1 or 2. start packs the RoomInfo into the roomInfo extra, initViews reads it
 * back, and getRoomInfo exposes it. A FragmentPagerAdapter serves the three fragments to the
 * pager. A CommonNavigator of custom title views is bound to that pager through ViewPagerHelper,
 * so tab and page selection follow each other.
 */
package cn.calrorix.hh.mt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calrorix.hh.base.net.model.RoomInfo;
import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.mt.adapter.TabTitleAdapter;
import cn.calrorix.hh.mt.fragment.RoomShareFragment;
import cn.calrorix.hh.mt.widget.MViewPager;

import com.csh.chat.app.R;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import x.lib.utils.XKeyboardUtil;
import x.lib.view.toolbar.XToolBar;

public class RoomShareActivity extends BaseActivity {
    @BindView(R.id.tabs)
    MagicIndicator mTabs;
    @BindView(R.id.vp_content)
    MViewPager mVpContent;

    private RoomInfo mRoomInfo;
    private RoomShareFragment mRoomShareSearchFragment;
    private RoomShareFragment mRoomShareFocusFragment;
    private RoomShareFragment mRoomShareFansFragment;

    public static void start(Context context, RoomInfo roomInfo) {
        Intent intent = new Intent(context, RoomShareActivity.class);
        // initViews reads this back with getSerializableExtra, so RoomInfo has to travel as a
        // Serializable.
        intent.putExtra("roomInfo", roomInfo);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_share);
        ButterKnife.bind(this);
        // initViews runs first, so the room, fragments and pager are in place before init.
        initViews();
        init();
    }

    @Override
    public void initViews() {
        //标题工具栏
        new XToolBar(this, R.id.room_share_toolbar)
                .setTitle(getString(R.string.share_room));

        mRoomInfo = (RoomInfo) getIntent().getSerializableExtra("roomInfo");

        String[] titles = new String[]{
                ResourceUtils.getString(R.string.search),
                ResourceUtils.getString(R.string.focus),
                ResourceUtils.getString(R.string.fans)};

        // The fragments are created once and kept in fields, and getItem always hands back these
        // same instances.
        mRoomShareSearchFragment = RoomShareFragment.newInstance(0);
        mRoomShareFocusFragment = RoomShareFragment.newInstance(1);
        mRoomShareFansFragment = RoomShareFragment.newInstance(2);

        mVpContent.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int i) {
                // Index 0 is search, 1 is focus, and any other index falls through to fans;
                // getCount limits it to 0 to 2.
                return i == 0 ? mRoomShareSearchFragment : i == 1 ? mRoomShareFocusFragment : mRoomShareFansFragment;
            }

            @Override
            public int getCount() {
                return titles.length;
            }
        });
        mVpContent.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Switching pages hides the soft keyboard so it does not stay open over the new
                // page.
                XKeyboardUtil.hideKeyboard(RoomShareActivity.this);
            }
        });

        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(new TabTitleAdapter(mContext, titles) {
            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(RoomShareActivity.this.mContext);
                commonPagerTitleView.setContentView(R.layout.item_magic_layout);
                final TextView tvTitle = commonPagerTitleView.findViewById(R.id.item_tab);
                tvTitle.setText(titles[index]);
                // Selected and deselected states differ only in text colour and background; the
                // size stays 14 in both.
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onDeselected(int index, int totalCount) {
                        tvTitle.setTextSize(14);
                        tvTitle.setTextColor(ResourceUtils.getColor(R.color.txt_909));
                        tvTitle.setBackground(ResourceUtils.getDrawable(R.drawable.bg_grey_14));
                    }

                    @Override
                    public void onSelected(int index, int totalCount) {
                        tvTitle.setTextSize(14);
                        tvTitle.setTextColor(ResourceUtils.getColor(R.color.white));
                        tvTitle.setBackground(ResourceUtils.getDrawable(R.drawable.bg_red_14));
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                    }
                });
                // A click on the title view itself moves the pager, as onTabClicked below also
                // does.
                commonPagerTitleView.setOnClickListener(v -> mVpContent.setCurrentItem(index));
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator is supplied; the selected tab is shown only by its title styling.
                return null;
            }

            @Override
            public void onTabClicked(int index) {
                mVpContent.setCurrentItem(index);
            }
        });

        mTabs.setNavigator(commonNavigator);
        // Links indicator and pager so scrolling and selection on one update the other.
        ViewPagerHelper.bind(mTabs, mVpContent);
    }

    public RoomInfo getRoomInfo() {
        return mRoomInfo;
    }
}
