/*
 * Shows one text field and returns its text to the caller as an activity result. initViews fills
 * the field from the "name" extra. The toolbar's confirm button trims the text, refuses empty text
 * with a toast, and otherwise returns it under getResultKey() with RESULT_OK and finishes.
 * Subclasses change only the title and the result key.
 */
package cn.calrorix.hh.mt.audio;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import cn.calrorix.hh.mt.activity.BaseActivity;

import com.csh.chat.app.R;

import x.lib.toast.XToast;
import x.lib.view.toolbar.XToolBar;

/**
 * Edits the room name (the "name" extra) and answers it under "name"; the welcome text and rule
 * editors are the same screen with another title and result key.
 */
public class SetRoomNameActivity extends BaseActivity {

    private EditText mEdit;

    protected String getTitleText() {
        return getString(R.string.room_name);
    }

    protected String getResultKey() {
        return "name";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_room_name);
        initViews();
    }

    @Override
    public void initViews() {
        mEdit = findViewById(R.id.set_room_edit);
        // A missing extra gives null, which TextView shows as an empty field.
        mEdit.setText(getIntent().getStringExtra("name"));
        XToolBar toolBar = new XToolBar(this, R.id.set_room_toolbar).setTitle(getTitleText()).setEditText(getString(R.string.sure));
        toolBar.mTvEdit.setOnClickListener(v -> {
            // Trimming means text of only spaces counts as empty and is refused below.
            String text = mEdit.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                XToast.showToast(R.string.content_is_not_empty);
                return;
            }
            Intent data = new Intent();
            // The key comes from the override, so a subclass answers under its own key with no
            // other change.
            data.putExtra(getResultKey(), text);
            setResult(RESULT_OK, data);
            finish();
        });
    }
}
