/*
 * Shows a user's follow and fan lists as two swipeable pages under a tab strip. onCreate reads
 * USER_ID and type from the intent before initViews, because each SocialFragment the pager builds
 * receives that type and user id. The type value also picks the opening page. Tapping a tab moves
 * the pager, and ViewPagerHelper keeps the strip in step with swipes. getRoomInfo overrides the
 * base class to open an audio room, asking once for a password when the room needs one.
 */
package cn.calrorix.hh.mt.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calrorix.hh.base.net.model.RoomInfoEntity;
import cn.calrorix.hh.mt.adapter.TabTitleAdapter;
import cn.calrorix.hh.mt.fragment.SocialFragment;
import cn.calrorix.hh.mt.widget.dialog.InputRoomPwdDialog;

import com.csh.chat.app.R;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import app.api.RetrofitClient;
import app.api.RoomApi;
import app.api.RequestHelper;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;

public class FansFollowActivity extends BaseActivity {
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.order_indicator)
    MagicIndicator mMagicIndicator;
    /**
     * Set from the intent in onCreate, together with mType, and handed to every SocialFragment the
     * pager creates.
     */
    private String mUserId;
    private int mType;
    private int mPosition;

    @Override
    public void initViews() {
        // This order fixes the page indexes: 0 is the focus list and 1 the fans list, matching the
        // position given to SocialFragment.newInstance.
        String[] titles = {getString(R.string.focus), getString(R.string.fans)};
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter builds pages lazily, so mType and mUserId are read when a
                // page is first needed, after onCreate has set them.
                SocialFragment inputDialog = SocialFragment.newInstance(position);
                inputDialog.setTypeAndUserId(mType, mUserId);
                return inputDialog;
            }
        });
        // The listener methods do nothing; tab state is kept in sync by ViewPagerHelper.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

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


        commonNavigatorAdapter.setColors(R.color.txt_white_60, R.color.txt_yellow);
        commonNavigatorAdapter.setTextSize(16, 17);
        commonNavigatorAdapter.setIndicatorSize(0, 0, 0);
        commonNavigator.setAdapter(commonNavigatorAdapter);
        mMagicIndicator.setNavigator(commonNavigator);

        // Bound after the navigator is set, so page changes from swipes drive the tab highlight.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);

        // Opens on the page given by the type extra, and ViewPager clamps values outside 0..1. For
        // example, type 1 opens the fans page and the default 0 opens the focus page.
        mViewPager.setCurrentItem(mType);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans_follow);
        ButterKnife.bind(this);
        // The extras are read before initViews because the pager and its first page depend on
        // them.
        mUserId = getIntent().getStringExtra("USER_ID");
        mType = getIntent().getIntExtra("type", 0);
        initViews();
        init();
    }
    @OnClick(R.id.order_back)
    public void onBackClick(){
        finish();
    }


    /**
     * The first call, with isSecond false, shows InputRoomPwdDialog when the room needs a
     * password. Confirming calls back with the typed password and isSecond true, and that second
     * reply starts the room even if it still reports a password is needed. Rooms without a
     * password start straight away, cancelling the dialog does nothing, and a failed reply only
     * toasts the server message.
     */
    @Override
    public void getRoomInfo(String roomId, String pass, boolean isSecond) {
        RequestHelper.request(mContext, RetrofitClient.createService(RoomApi.class).getRoomInfo(roomId, pass))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<RoomInfoEntity>>() {
                    @Override
                    public void onNext(ResultEntity<RoomInfoEntity> entity) {
                        if (entity.isSuccess()) {
                            if (entity.getData().isNeedPass()) {
                                if (!isSecond) {
                                    new InputRoomPwdDialog(mContext)
                                            .setCancelClickListener(dialog -> {
                                            })
                                            .setConfirmClickListener((dialog, pwd) -> getRoomInfo(roomId, pwd, true))
                                            .show();
                                } else startAudioRoom(entity.getData());
                            } else startAudioRoom(entity.getData());
                        } else XToast.showToast(entity.getMsg());
                    }

                    @Override
                    public void error(Throwable e) {
                    }
                }));
    }

}
