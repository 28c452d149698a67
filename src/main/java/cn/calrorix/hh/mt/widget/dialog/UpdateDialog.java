package cn.calrorix.hh.mt.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.csh.chat.app.R;

/**
 * Offers a new app version (layout dialog_update): version, size and notes, the download
 * progress once it runs; a forced update hides cancel and cannot be dismissed.
 */
public class UpdateDialog extends Dialog {

    public interface OnMitClickListener {
        void onClick(UpdateDialog dialog);
    }

    private final TextView mVersion;
    private final TextView mSize;
    private final TextView mRemarks;
    private final ProgressBar mProgress;
    private final TextView mCancel;
    private final TextView mConfirm;

    public static UpdateDialog getInstance(Context context) {
        return new UpdateDialog(context);
    }

    private UpdateDialog(Context context) {
        super(context, x.lib.R.style.alert_dialog);
        setContentView(R.layout.dialog_update);
        mVersion = findViewById(R.id.update_version);
        mSize = findViewById(R.id.update_size);
        mRemarks = findViewById(R.id.update_remarks);
        mProgress = findViewById(R.id.update_progress);
        mCancel = findViewById(R.id.update_cancel);
        mConfirm = findViewById(R.id.update_confirm);
        mProgress.setMax(100);
        mProgress.setVisibility(View.GONE);
    }

    public UpdateDialog setVersion(String versionCode, String fileSize, String remarks) {
        mVersion.setText("V" + versionCode);
        mSize.setText(fileSize);
        mRemarks.setText(remarks);
        return this;
    }

    public UpdateDialog setForce(boolean force) {
        setCancelable(!force);
        mCancel.setVisibility(force ? View.GONE : View.VISIBLE);
        return this;
    }

    public UpdateDialog setConfirmClickListener(OnMitClickListener listener) {
        mConfirm.setOnClickListener(v -> listener.onClick(this));
        return this;
    }

    public UpdateDialog setCancelClickListener(OnMitClickListener listener) {
        mCancel.setOnClickListener(v -> listener.onClick(this));
        return this;
    }

    public void showDialog() {
        show();
    }

    public void setProgress(int progress) {
        mProgress.setVisibility(View.VISIBLE);
        mProgress.setProgress(progress);
        mConfirm.setText(progress >= 100 ? "安装" : progress + "%");
    }
}
