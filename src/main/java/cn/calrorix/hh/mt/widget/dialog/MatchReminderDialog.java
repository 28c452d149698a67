/*
 * An abstract banner: subclasses supply goLookers() for the go button, and setContent fills the
 * cover, title and text after construction. The constructor reshapes the window to sit at the top
 * and span the full width, and turns off dimming of the screen behind it.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.calrorix.hh.base.utils.ImageLoader;

import com.csh.chat.app.R;

/**
 * A banner at the top of the screen that invites the user into a room (layout
 * dialog_match_reminder): the room's cover, a title and a text; the go button calls goLookers().
 */
public abstract class MatchReminderDialog extends Dialog {
    private final ImageView mCover;
    private final TextView mTitle;
    private final TextView mContent;

    public MatchReminderDialog(Context context) {
        super(context, x.lib.R.style.alert_dialog);
        setContentView(R.layout.dialog_match_reminder);
        mCover = findViewById(R.id.match_reminder_cover);
        mTitle = findViewById(R.id.match_reminder_title);
        mContent = findViewById(R.id.match_reminder_content);
        // goLookers() runs without a dismiss, so the banner stays up unless the subclass closes
        // it. A tap outside still closes it.
        findViewById(R.id.match_reminder_go).setOnClickListener(v -> goLookers());
        setCanceledOnTouchOutside(true);
        // The transparent background and zero dimAmount keep the rest of the screen visible and
        // unshaded around the banner.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setGravity(Gravity.TOP);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.dimAmount = 0;
        getWindow().setAttributes(lp);
    }

    public void setContent(String cover, String title, String content) {
        // Loads the cover with the app logo as its placeholder.
        ImageLoader.loadImage(cover, mCover, ImageLoader.placeholderOptions(R.mipmap.ic_logo));
        mTitle.setText(title);
        mContent.setText(content);
    }

    public abstract void goLookers();
}
