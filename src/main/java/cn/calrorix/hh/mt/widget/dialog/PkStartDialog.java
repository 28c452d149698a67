/*
 * Bottom sheet offering three choices. The in-room and cross-room buttons dismiss it and report
 * the choice to the listener as true or false. The record button calls onRecord and leaves the
 * sheet open.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.content.Context;

import com.csh.chat.app.R;

import x.lib.base.dialog.BaseBottomDialog;

/**
 * Chooses the kind of PK to start (layout dialog_pk_start): in this room or against another room;
 * the record button opens the PK history. type is the PK list type the caller keeps.
 */
public class PkStartDialog extends BaseBottomDialog {

    public interface OnClickListener {
        void onPkStart(boolean isRoom);

        void onRecord();
    }

    /**
     * listener must be non-null, because every button calls it without a check.
     */
    public PkStartDialog(int type, Context context, OnClickListener listener) {
        super(context, R.style.BottomDialog);
        mView.findViewById(R.id.pk_start_room).setOnClickListener(v -> {
            dismiss();
            listener.onPkStart(true);
        });
        mView.findViewById(R.id.pk_start_cross).setOnClickListener(v -> {
            dismiss();
            listener.onPkStart(false);
        });
        // Unlike the two start buttons, this one does not dismiss, so the sheet is still showing
        // after onRecord returns.
        mView.findViewById(R.id.pk_start_record).setOnClickListener(v -> listener.onRecord());
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_pk_start;
    }

    @Override
    public boolean isTransparent() {
        return true;
    }
}
