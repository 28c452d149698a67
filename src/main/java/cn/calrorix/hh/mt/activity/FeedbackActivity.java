/*
 * The commit click sends the trimmed text to UserApi.submitSuggest along with FEED_TYPE and the
 * contact field. On success it closes the screen after a toast; otherwise it shows the server
 * message. Only the content is required.
 */
package cn.calrorix.hh.mt.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import app.api.RequestHelper;
import app.api.RetrofitClient;
import app.api.UserApi;

import com.csh.chat.app.R;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.view.toolbar.XToolBar;

/**
 * Help and feedback: a problem or suggestion with an optional contact number.
 */
public class FeedbackActivity extends BaseActivity {

    /**
     * Feedback type sent with the text (general feedback).
     */
    private static final int FEED_TYPE = 1;

    private EditText mContent;
    private EditText mContact;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initViews();
        initClicks();
    }

    @Override
    public void initViews() {
        // initViews runs before initClicks because the click reads mContent and mContact.
        new XToolBar(this, R.id.feedback_toolbar).setTitle(R.string.tab_help);
        mContent = findViewById(R.id.feedback_content);
        mContact = findViewById(R.id.feedback_contact);
    }

    @Override
    public void initClicks() {
        findViewById(R.id.feedback_commit).setOnClickListener(v -> {
            String content = mContent.getText().toString().trim();
            // Content made only of whitespace is trimmed to empty and refused here, before any
            // request.
            if (TextUtils.isEmpty(content)) {
                XToast.showToast(R.string.content_is_not_empty);
                return;
            }
            RequestHelper.request(mContext, RetrofitClient.createService(UserApi.class)
                    .submitSuggest(content, null, FEED_TYPE, mContact.getText().toString().trim()))
                    .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {
                        @Override
                        public void onNext(ResultEntity result) {
                            if (result.isSuccess()) {
                                XToast.showToast("感谢你的反馈");
                                // On failure the screen stays open with the typed text kept, so
                                // the user can send again.
                                finish();
                            } else {
                                XToast.showToast(result.getMsg());
                            }
                        }
                    }));
        });
    }
}
