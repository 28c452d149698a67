/*
 * Shows the settings screen: three privacy switches synced with the server, links to account,
 * message, visitor and agreement screens, cache clearing and logout. The switches are first set
 * from getUserSwitch; after that only a change made by the user's own tap is sent, and a change
 * the server refuses or that errors is undone. Clearing the cache empties the internal and
 * external cache directories but keeps the directories.
 */
package cn.calrorix.hh.mt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import app.api.RequestHelper;
import app.api.RetrofitClient;
import app.api.UserApi;

import butterknife.ButterKnife;

import cn.calrorix.hh.base.manager.DialogHelper;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.UserSwitchEntity;

import com.csh.chat.app.R;
import com.privobex.chat.activity.AboutActivity;
import com.privobex.chat.activity.AccountSecurityActivity;

import java.io.File;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.utils.XAppManager;
import x.lib.view.toolbar.XToolBar;

/**
 * Settings: privacy switches (user switch types 1103 hide me in ranks, 1104 hide my gift wall,
 * 1105 personal recommendations), account screens, agreements, cache and logout.
 */
public class SettingActivity extends BaseActivity {

    /**
     * Switch type codes sent to and read from the user switch API: hide in ranks, hide gift wall,
     * personal recommendations.
     */
    private static final int SWITCH_HIDE_RANK = 1103;
    private static final int SWITCH_HIDE_GIFT = 1104;
    private static final int SWITCH_RECOMMEND = 1105;

    TextView mTvUserSetting;
    Switch mSwitchRank;
    Switch mSwitchGift;
    Switch mSwitchRecommamd;
    TextView mLogout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Binding comes before initViews and initClicks, which dereference these fields.
        ButterKnife.bind(this);
        initViews();
        initClicks();
        init();
    }

    @Override
    public void initViews() {
        new XToolBar(this, R.id.setting_toolbar).setTitle("设置");
    }

    @Override
    public void initClicks() {
        mTvUserSetting.setOnClickListener(v -> startActivity(new Intent(mContext, UserSetActivity.class)));
        bindSwitch(mSwitchRank, SWITCH_HIDE_RANK);
        bindSwitch(mSwitchGift, SWITCH_HIDE_GIFT);
        bindSwitch(mSwitchRecommamd, SWITCH_RECOMMEND);
    }

    /**
     * Shows the stored switches; only the user's own taps are sent, and a refused change is undone.
     */
    @Override
    public void init() {
        RequestHelper.request(mContext, RetrofitClient.createService(UserApi.class).getUserSwitch())
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<UserSwitchEntity>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<UserSwitchEntity>> result) {
                        if (!result.isSuccess() || result.getData() == null || result.getData().getList() == null) {
                            return;
                        }
                        for (UserSwitchEntity entity : result.getData().getList()) {
                            // Maps each stored switch type to its view; unknown types get null and
                            // are skipped.
                            Switch view = entity.getType() == SWITCH_HIDE_RANK ? mSwitchRank
                                    : entity.getType() == SWITCH_HIDE_GIFT ? mSwitchGift
                                    : entity.getType() == SWITCH_RECOMMEND ? mSwitchRecommamd : null;
                            if (view != null) {
                                // A status of 1 means on, any other value off.
                                view.setChecked(entity.getSwitchStatus() == 1);
                            }
                        }
                    }
                }, false));
    }

    private void bindSwitch(Switch view, int type) {
        view.setOnCheckedChangeListener((button, checked) -> {
            // setChecked from init or from a rollback also fires this listener; the pressed check
            // keeps those from sending a request, which would otherwise resend every loaded value
            // and loop on rollback.
            if (!button.isPressed()) {
                return;
            }
            RequestHelper.request(mContext, RetrofitClient.createService(UserApi.class).setSwitch(type, checked ? 1 : 0, null))
                    .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {
                        @Override
                        public void onNext(ResultEntity result) {
                            if (!result.isSuccess()) {
                                XToast.showToast(result.getMsg());
                                // The rollback runs while the switch is not pressed, so it is not
                                // sent again.
                                view.setChecked(!checked);
                            }
                        }

                        @Override
                        public void error(Throwable e) {
                            view.setChecked(!checked);
                        }
                    }));
        });
    }

    /**
     * Dispatches the settings rows by view id; ids not listed do nothing.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.setting_cache) {
            clearCache();
        } else if (id == R.id.setting_black) {
            startActivity(new Intent(mContext, BlackActivity.class));
        } else if (id == R.id.setting_about) {
            startActivity(new Intent(mContext, AboutActivity.class));
        } else if (id == R.id.setting_agreement) {
            openWeb("https://res.app.example/agreementNew/user.html", getString(R.string.user_agreement));
        } else if (id == R.id.setting_privacy) {
            openWeb("https://res.app.example/agreementNew/privacy.html", getString(R.string.privacy_agreement));
        } else if (id == R.id.setting_third_party) {
            openWeb("https://res.app.example/agreementNew/third.html", "第三方信息共享清单");
        } else if (id == R.id.setting_account_security) {
            startActivity(new Intent(mContext, AccountSecurityActivity.class));
        } else if (id == R.id.setting_youth_mode) {
            startActivity(new Intent(mContext, YouthModeActivity.class));
        } else if (id == R.id.setting_message) {
            startActivity(new Intent(mContext, SystemMessageActivity.class));
        } else if (id == R.id.setting_visit) {
            startActivity(new Intent(mContext, VisitorActivity.class));
        } else if (id == R.id.setting_logout) {
            // After confirming, logout is called and every activity except MainActivity is
            // finished.
            DialogHelper.showConfirmDialog(mContext, "确定退出登录吗？", true, dialog -> {
                dialog.dismiss();
                logout();
                XAppManager.getAppManager().finishOthersActivity(MainActivity.class);
            });
        }
    }

    private void openWeb(String url, String title) {
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    private void clearCache() {
        deleteContents(getCacheDir());
        deleteContents(getExternalCacheDir());
        XToast.showToast(R.string.operation_success);
    }

    /**
     * Directories are emptied first because File.delete cannot remove a non-empty directory;
     * failed deletes are ignored, and dir itself is kept.
     */
    private static void deleteContents(File dir) {
        // A null directory, such as a missing external cache, or an unreadable listing deletes
        // nothing.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            file.delete();
        }
    }
}
