/*
 * Stores or clears the youth-mode password in SpUtils under one key, and treats an empty stored
 * value as mode off. The state text is set once at start. The commit button then saves a new
 * password, clears a matching one, or rejects a wrong one.
 */
package cn.calrorix.hh.mt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import cn.calrorix.hh.base.utils.SpUtils;

import com.csh.chat.app.R;

import x.lib.toast.XToast;
import x.lib.view.toolbar.XToolBar;

/**
 * Youth mode. Off: a 4-digit password turns it on (it is kept as "YOUTH_MODE_PWD", and launch then
 * opens this screen instead of the home screen). On: the same password turns it off and opens the
 * home screen.
 */
public class YouthModeActivity extends BaseActivity {

    private static final String KEY = "YOUTH_MODE_PWD";

    private TextView mState;
    private EditText mPassword;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youth_mode);
        initViews();
        initClicks();
    }

    private String savedPassword() {
        // The default "" means no password is saved, which every check here reads as off.
        return SpUtils.get(this, KEY, "");
    }

    @Override
    public void initViews() {
        new XToolBar(this, R.id.youth_toolbar).setTitle("青少年模式");
        mState = findViewById(R.id.youth_state);
        mPassword = findViewById(R.id.youth_pwd);
        mState.setText(TextUtils.isEmpty(savedPassword())
                ? "设置4位数字密码后开启青少年模式，开启后仅可使用部分功能"
                : "青少年模式已开启，输入密码关闭");
    }

    @Override
    public void initClicks() {
        findViewById(R.id.youth_commit).setOnClickListener(v -> {
            String input = mPassword.getText().toString();
            // Only the length is checked: the input must be exactly four characters.
            if (input.length() != 4) {
                XToast.showToast(R.string.please_input_pwd_hint);
                return;
            }
            String saved = savedPassword();
            if (TextUtils.isEmpty(saved)) {
                SpUtils.put(this, KEY, input);
                XToast.showToast("青少年模式已开启");
                finish();
            } else if (saved.equals(input)) {
                // Writing "" is what marks the mode as off.
                SpUtils.put(this, KEY, "");
                XToast.showToast("青少年模式已关闭");
                // When this screen is the only one in its task, the home screen is started first
                // so that finishing leaves the user somewhere.
                if (isTaskRoot()) {
                    startActivity(new Intent(this, MainActivity.class));
                }
                finish();
            } else {
                XToast.showToast("密码错误");
            }
        });
    }
}
