/*
 * Runs one speed-dating match. matching asks for suggested one-to-one rooms and picks one at
 * random. It shows the room's cover and the first seated user's avatar beside the user's own, then
 * enters the room through getRoomInfo after 1.5 s. reset returns the button and result view to
 * idle on every path: no rooms, an error, or just before entering. The pending entry is kept in
 * mEnter so onDestroy can remove it if the screen closes during the wait.
 */
package cn.calrorix.hh.mt.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.RequestHelper;
import app.api.RetrofitClient;
import app.api.RoomApi;

import butterknife.ButterKnife;

import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.RoomPageEntity;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.mt.widget.CustomViewSwitcher;
import cn.calrorix.hh.mt.widget.rolling.BallViewGroup;

import com.csh.chat.app.R;

import java.util.List;
import java.util.Random;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.task.BackgroundTasks;
import x.lib.toast.XToast;

/**
 * Speed dating: matches the user with a one-to-one voice room picked at random from the
 * suggested ones, shows the match for a moment and enters the room.
 */
public class SpeedDatingActivity extends BaseActivity {

    CustomViewSwitcher mCustomViewSwitcher;
    TextView mSecondFilterlView;
    BallViewGroup mBallViewGroup;
    TextView mMatching;
    View mResultView;
    ImageView mCover;
    ImageView mResultAvatar1;
    ImageView mResultAvatar2;

    private final Random mRandom = new Random();
    private Runnable mEnter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed_dating);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    public void initViews() {
        // The first avatar is always the signed-in user's, read from the local user store.
        ImageLoader.loadImage(GreenDaoManager.getInstance().getUserDao().getAvatar(), mResultAvatar1, ImageLoader.placeholderOptions(R.mipmap.ic_logo));
    }

    public void onClickListener(View view) {
        if (view.getId() == R.id.user_back) {
            finish();
        } else if (view.getId() == R.id.friend_second_filter) {
            // Cycles the filter text from default to man to woman and back to default. Any other
            // text also goes back to default.
            String current = mSecondFilterlView.getText().toString();
            mSecondFilterlView.setText(getString(R.string.gender_default).equals(current) ? getString(R.string.man)
                    : getString(R.string.man).equals(current) ? getString(R.string.woman) : getString(R.string.gender_default));
        }
    }

    public void matching() {
        // Disabled first, so repeated taps cannot start a second request while one is running.
        mMatching.setEnabled(false);
        mMatching.setText("匹配中…");
        RequestHelper.request(mContext, RetrofitClient.createService(RoomApi.class).getSingleRoomSuggestList())
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<RoomPageEntity>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<RoomPageEntity>> result) {
                        // A failed answer, missing data and an empty list are all treated as no
                        // match.
                        List<RoomPageEntity> rooms = result.isSuccess() && result.getData() != null ? result.getData().getList() : null;
                        if (rooms == null || rooms.isEmpty()) {
                            reset();
                            XToast.showToast("暂时没有匹配到，稍后再试");
                            return;
                        }
                        // nextInt(size) yields 0 to size - 1; with 4 rooms, any index from 0 to 3
                        // can be picked.
                        RoomPageEntity room = rooms.get(mRandom.nextInt(rooms.size()));
                        ImageLoader.loadImage(room.getRoomCover(), mCover, ImageLoader.placeholderOptions(R.mipmap.ic_logo));
                        // The second avatar keeps its previous image when nobody is seated.
                        if (room.getSeatUserList() != null && !room.getSeatUserList().isEmpty()) {
                            ImageLoader.loadImage(room.getSeatUserList().get(0).getUserAvatar(), mResultAvatar2, ImageLoader.placeholderOptions(R.mipmap.ic_logo));
                        }
                        mResultView.setVisibility(View.VISIBLE);
                        // The delay lets the match show before leaving. reset runs first, so the
                        // screen is idle if the user comes back.
                        mEnter = () -> {
                            reset();
                            getRoomInfo(room.getRoomId(), null, false);
                        };
                        BackgroundTasks.getInstance().postDelayed(mEnter, 1500);
                    }

                    @Override
                    public void error(Throwable e) {
                        reset();
                    }
                }, false));
    }

    private void reset() {
        mMatching.setEnabled(true);
        mMatching.setText("开始速配");
        mResultView.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        if (mEnter != null) {
            // Drops the pending entry so it does not run after the screen is gone.
            BackgroundTasks.getInstance().removeCallbacks(mEnter);
        }
        super.onDestroy();
    }
}
