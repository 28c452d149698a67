/*
 * Shows itself from showNobleNoticeInfo and arms one shared dismiss task on the animation view.
 * dismiss() cancels that task and releases the animation view. Whichever comes first (the timer,
 * the animation's end or a tap outside) closes the dialog. For the others, the timer has been
 * removed and the end callback sees the dialog is no longer showing.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.calrorix.hh.base.net.model.RoomNoticeInfo;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.mt.widget.PagView;

import com.csh.chat.app.R;

import org.libpag.PAGView;

/**
 * Shows a nobility notice (layout dialog_noble_notice): the user's avatar and the notice text
 * over the notice's animation. It closes itself when the animation ends, or after the notice's
 * stay time (3 s when none) if there is no animation.
 */
public class NobleNoticeInfoDialog extends Dialog implements PAGView.PAGViewListener {
    private final PagView mPagView;
    private final ImageView mAvatar;
    private final TextView mText;
    /**
     * Kept as one Runnable instance so that removeCallbacks in dismiss() can cancel exactly the
     * delayed close that was posted.
     */
    private final Runnable mDismissTask = this::dismiss;

    public NobleNoticeInfoDialog(Context context) {
        super(context, x.lib.R.style.alert_dialog);
        setContentView(R.layout.dialog_noble_notice);
        mPagView = findViewById(R.id.noble_notice_pag);
        mAvatar = findViewById(R.id.noble_notice_avatar);
        mText = findViewById(R.id.noble_notice_text);
        mPagView.addListener(this);
        setCanceledOnTouchOutside(true);
    }

    public void showNobleNoticeInfo(RoomNoticeInfo info) {
        ImageLoader.loadImage(info.getUserAvatar(), mAvatar, ImageLoader.placeholderOptions(R.mipmap.ic_logo));
        mText.setText(info.getMessage());
        show();
        if (TextUtils.isEmpty(info.getAnimationFile())) {
            // With no animation, the stay time is used as milliseconds. For example, 0 or a
            // negative value gives 3000, and 5000 stays 5000.
            mPagView.postDelayed(mDismissTask, info.getStayTime() > 0 ? info.getStayTime() : 3000);
        } else {
            // Plays once, so the end callback fires after a single play and closes the dialog.
            mPagView.setRepeatCount(1);
            mPagView.startDowloadInternetAnimatoin(getContext(), info, info.getAnimationFile());
            // A backup close in case the animation never reports its end, waiting at least 10000
            // ms. For example, a stay time of 4000 still waits 10000, and 15000 waits 15000.
            mPagView.postDelayed(mDismissTask, Math.max(info.getStayTime(), 10000));
        }
    }

    @Override
    public void dismiss() {
        mPagView.removeCallbacks(mDismissTask);
        // Runs after the pending close is removed, so the timer cannot fire against a released
        // animation view.
        mPagView.onDestory();
        super.dismiss();
    }

    @Override
    public void onAnimationStart(PAGView view) {
    }

    @Override
    public void onAnimationEnd(PAGView view) {
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public void onAnimationCancel(PAGView view) {
    }

    @Override
    public void onAnimationRepeat(PAGView view) {
    }

    @Override
    public void onAnimationUpdate(PAGView view) {
    }
}
