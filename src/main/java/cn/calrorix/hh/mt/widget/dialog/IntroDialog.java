/*
 * A reusable info dialog whose title, text and button background are set after construction
 * through the three setters. The button only dismisses it.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.csh.chat.app.R;

/**
 * An explanation with a title, a text and an "I know" button (layout dialog_intro).
 */
public class IntroDialog extends Dialog {
    private final TextView mTitle;
    private final TextView mContent;
    private final TextView mKnow;

    public IntroDialog(Context context) {
        super(context, x.lib.R.style.alert_dialog);
        setContentView(R.layout.dialog_intro);
        mTitle = findViewById(R.id.intro_title);
        mContent = findViewById(R.id.intro_content);
        mKnow = findViewById(R.id.intro_know);
        mKnow.setOnClickListener(v -> dismiss());
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setContent(String content) {
        mContent.setText(content);
    }

    /**
     * Takes a drawable resource id and replaces the button's whole background, not just a tint.
     */
    public void setTvKnowBg(int drawableRes) {
        mKnow.setBackgroundResource(drawableRes);
    }
}
