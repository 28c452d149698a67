// Stand-in for the ShanYan one-key login SDK (not served): its sign-in page, plain: the login button with the
// app's text, then the views the app added (their clicks go to the app's callbacks).
package com.chuanglan.shanyan_sdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

public class AuthPageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OneKeyLoginManager manager = OneKeyLoginManager.getInstance();
        manager.page = this;
        ShanYanUIConfig config = manager.getAuthThemeConfig() != null ? manager.getAuthThemeConfig() : new ShanYanUIConfig();
        // The page holds only the login button and the app's custom views, while the SDK's own
        // page also shows the masked number, logo, slogan and privacy terms.
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        Button login = new Button(this);
        login.setText(config.logBtnText);
        login.setOnClickListener(v -> {
            manager.answer(true);
            if (getIntent().getBooleanExtra("finishOnLogin", false)) {
                manager.finishAuthActivity();
            }
        });
        page.addView(login);
        for (int i = 0; i < config.customViews.size(); i++) {
            View view = config.customViews.get(i);
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            int index = i;
            view.setOnClickListener(v -> config.customListeners.get(index).onClick(this, v));
            page.addView(view);
        }
        setContentView(page);
    }

    @Override
    public void onBackPressed() {
        OneKeyLoginManager.getInstance().answer(false);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (OneKeyLoginManager.getInstance().page == this) {
            OneKeyLoginManager.getInstance().page = null;
        }
    }
}
