/*
 * Bottom sheet for the in-room PK. The constructor labels its single button by isOpen, showing end
 * while a PK runs and start otherwise. The click goes straight to the caller's listener, which
 * must tell the two cases apart itself. setDuration fills the length line.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.csh.chat.app.R;

import x.lib.base.dialog.BaseBottomDialog;

/**
 * Starts or ends the PK inside the room (layout dialog_pk_start_room): shows the PK length and a
 * start button, or an end button while a PK runs; the button goes to the given listener.
 */
public class PkStartInRoomDialog extends BaseBottomDialog {
    private final TextView mDuration;

    public PkStartInRoomDialog(Context context, boolean isOpen, View.OnClickListener listener) {
        super(context, R.style.BottomDialog);
        mDuration = mView.findViewById(R.id.pk_room_duration);
        TextView start = mView.findViewById(R.id.pk_room_start);
        start.setText(isOpen ? "结束PK" : "开始PK");
        start.setOnClickListener(listener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_pk_start_room;
    }

    @Override
    public boolean isTransparent() {
        return true;
    }

    /**
     * duration in milliseconds.
     */
    public void setDuration(long duration) {
        // Integer division drops partial minutes: 150000 ms gives 2, and anything under 60000
        // gives 0.
        mDuration.setText("PK时长：" + duration / 60000 + "分钟");
    }
}
