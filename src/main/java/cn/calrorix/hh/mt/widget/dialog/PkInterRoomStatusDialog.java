/*
 * Bottom sheet that mirrors a cross-room PK match. It starts in the matching state with only the
 * cancel button showing. The caller then drives it with setRoomInfo for this room, followed by
 * matchResult, cancelMatch or setStopView as the match changes. Each of those ends in showState,
 * which writes the status text and leaves exactly one of the three action buttons visible. Taps
 * are only forwarded to the listener, and the sheet never changes its own state on a tap, so the
 * caller must call cancelMatch or another setter after handling one.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.calrorix.hh.base.utils.ImageLoader;

import com.csh.chat.app.R;

import x.lib.base.dialog.BaseBottomDialog;

/**
 * The state of a cross-room PK match (layout dialog_pk_inter_room_status): this room, the
 * opponent once matched, and the action of the moment: cancel while matching, start again after
 * a cancel, end while a PK with a matched room runs.
 */
public class PkInterRoomStatusDialog extends BaseBottomDialog {

    /**
     * The cancel, start and stop buttons call onCancelBattle, onStartBattle and onClose in that
     * order.
     */
    public interface OnClickListener {
        void onCancelBattle();

        void onStartBattle();

        void onClose();
    }

    private final ImageView mMyAvatar;
    private final TextView mMyName;
    private final ImageView mOtherAvatar;
    private final TextView mOtherName;
    private final TextView mState;
    private final View mCancel;
    private final View mStart;
    private final View mStop;
    /**
     * Stays null until setOnClickListener is called; the null checks in the button handlers ignore
     * taps made before that.
     */
    private OnClickListener mListener;

    public PkInterRoomStatusDialog(Context context) {
        super(context, R.style.BottomDialog);
        mMyAvatar = mView.findViewById(R.id.pk_status_my_avatar);
        mMyName = mView.findViewById(R.id.pk_status_my_name);
        mOtherAvatar = mView.findViewById(R.id.pk_status_other_avatar);
        mOtherName = mView.findViewById(R.id.pk_status_other_name);
        mState = mView.findViewById(R.id.pk_status_state);
        mCancel = mView.findViewById(R.id.pk_status_cancel);
        mStart = mView.findViewById(R.id.pk_status_start);
        mStop = mView.findViewById(R.id.pk_status_stop);
        mCancel.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onCancelBattle();
            }
        });
        mStart.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onStartBattle();
            }
        });
        mStop.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClose();
            }
        });
        // A freshly built sheet shows the matching text with only cancel visible, so the caller is
        // expected to show it once matching has begun.
        showState("匹配中…", mCancel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_pk_inter_room_status;
    }

    @Override
    public boolean isTransparent() {
        return true;
    }

    /**
     * Compares action by reference against the three button fields; passing any other view, or
     * null, hides all three buttons.
     */
    private void showState(String state, View action) {
        mState.setText(state);
        mCancel.setVisibility(action == mCancel ? View.VISIBLE : View.GONE);
        mStart.setVisibility(action == mStart ? View.VISIBLE : View.GONE);
        mStop.setVisibility(action == mStop ? View.VISIBLE : View.GONE);
    }

    public void setRoomInfo(String roomName, String roomCover) {
        mMyName.setText(roomName);
        ImageLoader.loadImage(roomCover, mMyAvatar, ImageLoader.placeholderOptions(R.mipmap.ic_logo));
    }

    /**
     * A PK with the room matchRoomId (battle id) is running: the dialog offers to end it.
     */
    public void setStopView(String matchRoomId, String id) {
        showState("PK进行中", mStop);
    }

    public void setOnClickListener(OnClickListener listener) {
        mListener = listener;
    }

    /**
     * Matching was cancelled: the dialog stays and offers to start again.
     */
    public void cancelMatch() {
        // Clears the opponent slot so that a later matchResult starts empty rather than showing
        // the previous opponent's cover and name.
        mOtherAvatar.setImageDrawable(null);
        mOtherName.setText("");
        showState("已取消匹配", mStart);
    }

    /**
     * Fills the opponent's cover and name and switches to the stop button, the same action that
     * setStopView shows.
     */
    public void matchResult(String imageUrl, String roomName) {
        ImageLoader.loadImage(imageUrl, mOtherAvatar, ImageLoader.placeholderOptions(R.mipmap.ic_logo));
        mOtherName.setText(roomName);
        showState("匹配成功", mStop);
    }
}
