/*
 * Shows a non-cancelable cross-room PK invitation that reuses the person-invite layout with the
 * avatar and name rows hidden. The caller sets the text through setContent, and a subclass decides
 * what agree and reject do.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.csh.chat.app.R;

/**
 * Another room invites this room to a cross-room PK (layout dialog_pk_invite, without the
 * inviter's avatar row): agree() or reject().
 */
public abstract class PkCrossInviteDialog extends Dialog {
    private final TextView mContent;

    public PkCrossInviteDialog(Context context) {
        super(context, x.lib.R.style.alert_dialog);
        setContentView(R.layout.dialog_pk_invite);
        setCancelable(false);
        findViewById(R.id.pk_invite_avatar).setVisibility(View.GONE);
        findViewById(R.id.pk_invite_name).setVisibility(View.GONE);
        mContent = findViewById(R.id.pk_invite_content);
        // Each button dismisses first and then calls its hook once. setCancelable(false) makes the
        // back key and outside taps do nothing, so these two buttons are the only way a user
        // closes the dialog.
        findViewById(R.id.pk_invite_agree).setOnClickListener(v -> {
            dismiss();
            agree();
        });
        findViewById(R.id.pk_invite_reject).setOnClickListener(v -> {
            dismiss();
            reject();
        });
    }

    public PkCrossInviteDialog setContent(String content) {
        mContent.setText(content);
        return this;
    }

    public abstract void agree();

    public abstract void reject();
}
