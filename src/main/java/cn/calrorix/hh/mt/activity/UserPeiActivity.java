/*
 * Shows one skill card for the user and skill ids from the intent, plays its voice sample on tap,
 * and places an order. init loads the card into a single-item adapter. order posts the order and
 * moves to OrderCenterActivity. play and releasePlayer manage one MediaPlayer, which onDestroy
 * releases.
 */
package cn.calrorix.hh.mt.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.FamilyService;
import app.api.RequestHelper;
import app.api.RetrofitClient;

import cn.calrorix.hh.base.net.model.AddOrderEntity;
import cn.calrorix.hh.base.net.model.SkillUserEntity;
import cn.calrorix.hh.mt.adapter.SkillUserAdapter;

import com.csh.chat.app.R;

import java.io.IOException;
import java.util.Collections;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.view.toolbar.XToolBar;

/**
 * A user's ("USER_ID") skill ("SKILL_ID"): the skill card with its voice sample, and an order of
 * one unit, which then waits in the order center to be paid.
 */
public class UserPeiActivity extends BaseActivity {

    private String mUserId;
    private String mSkillId;
    private SkillUserAdapter mAdapter;
    /**
     * At most one player exists, because each play releases the previous one first.
     */
    private MediaPlayer mPlayer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_pei);
        mUserId = getIntent().getStringExtra("USER_ID");
        mSkillId = getIntent().getStringExtra("SKILL_ID");
        initViews();
        // initViews must run first so mAdapter exists when the detail answer arrives.
        init();
    }

    @Override
    public void initViews() {
        new XToolBar(this, R.id.user_pei_toolbar).setTitle(R.string.tab_skill);
        // Tapping the voice button and tapping the card both play the sample.
        mAdapter = new SkillUserAdapter(true) {
            @Override
            public void onVoiceClick(int position, View playerView, SkillUserEntity entity) {
                play(entity.getVoice());
            }

            @Override
            public void onItemClick(int position, SkillUserEntity entity) {
                play(entity.getVoice());
            }
        };
        RecyclerView list = findViewById(R.id.user_pei_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(mAdapter);
        findViewById(R.id.user_pei_order).setOnClickListener(v -> order());
    }

    @Override
    public void init() {
        RequestHelper.request(mContext, RetrofitClient.createService(FamilyService.class).getSkillUserDetail(mUserId, mSkillId))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<SkillUserEntity>>() {
                    @Override
                    public void onNext(ResultEntity<SkillUserEntity> result) {
                        if (result.isSuccess() && result.getData() != null) {
                            // The list only ever holds this one entry.
                            mAdapter.setNewInstance(Collections.singletonList(result.getData()));
                        } else {
                            XToast.showToast(result.getMsg());
                        }
                    }
                }));
    }

    private void order() {
        // Orders a quantity of 1, passing an empty string and the current time in milliseconds as
        // the last two arguments.
        RequestHelper.request(mContext, RetrofitClient.createService(FamilyService.class)
                .addOrder(mUserId, mSkillId, 1, "", System.currentTimeMillis()))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<AddOrderEntity>>() {
                    @Override
                    public void onNext(ResultEntity<AddOrderEntity> result) {
                        if (result.isSuccess()) {
                            // On success this screen closes, so going back from the order center
                            // does not return here.
                            startActivity(new Intent(mContext, OrderCenterActivity.class));
                            finish();
                        } else {
                            XToast.showToast(result.getMsg());
                        }
                    }
                }));
    }

    private void play(String url) {
        // A skill without a voice URL does nothing and leaves any current playback running.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        releasePlayer();
        mPlayer = new MediaPlayer();
        try {
            mPlayer.setDataSource(url);
            // Playback starts only after the asynchronous preparation completes, which keeps the
            // main thread free.
            mPlayer.setOnPreparedListener(MediaPlayer::start);
            mPlayer.prepareAsync();
        } catch (IOException e) {
            // A data source that fails leaves no half-built player behind.
            releasePlayer();
        }
    }

    private void releasePlayer() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    @Override
    public void onDestroy() {
        releasePlayer();
        super.onDestroy();
    }
}
