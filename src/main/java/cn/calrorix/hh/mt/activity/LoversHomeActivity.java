/*
 * Shows the two partners of a couple side by side, each with an avatar and a name taken from their
 * profile. start is the entry point and puts both user ids in the intent. initViews fills slot one
 * from "senderId" and slot two from "otherId". Each slot is filled by its own profile request, so
 * they load independently and can answer in either order.
 */
package cn.calrorix.hh.mt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.RequestHelper;
import app.api.RetrofitClient;
import app.api.UserApi;

import cn.calrorix.hh.base.net.model.UserEntity;
import cn.calrorix.hh.base.utils.ImageLoader;

import com.csh.chat.app.R;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.view.toolbar.XToolBar;

/**
 * The couple's home: the two partners (the one who proposed first); a tap opens a profile.
 */
public class LoversHomeActivity extends BaseActivity {

    public static void start(Context context, String senderId, String otherId) {
        Intent intent = new Intent(context, LoversHomeActivity.class);
        intent.putExtra("senderId", senderId);
        intent.putExtra("otherId", otherId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lovers_home);
        initViews();
    }

    @Override
    public void initViews() {
        new XToolBar(this, R.id.lovers_toolbar).setTitle("爱的小屋");
        show(getIntent().getStringExtra("senderId"), R.id.lovers_avatar_1, R.id.lovers_name_1);
        show(getIntent().getStringExtra("otherId"), R.id.lovers_avatar_2, R.id.lovers_name_2);
    }

    /**
     * Wires one slot: the avatar tap opens UserActivity for this id, and the profile answer fills
     * only this slot's views.
     */
    private void show(String userId, int avatarId, int nameId) {
        ImageView avatar = findViewById(avatarId);
        // The click handler is set before the request, so the avatar is tappable even before the
        // profile arrives.
        avatar.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, UserActivity.class);
            intent.putExtra("USER_ID", userId);
            startActivity(intent);
        });
        RequestHelper.request(mContext, RetrofitClient.createService(UserApi.class).getProfile(userId))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<UserEntity>>() {
                    @Override
                    public void onNext(ResultEntity<UserEntity> result) {
                        // A failed request or empty data changes nothing, so the slot keeps what
                        // the layout shows.
                        if (result.isSuccess() && result.getData() != null) {
                            ImageLoader.loadImage(result.getData().getUserAvatar(), avatar, ImageLoader.placeholderOptions(R.mipmap.ic_logo));
                            ((TextView) findViewById(nameId)).setText(result.getData().getUserName());
                        }
                    }
                }, false));
    }
}
