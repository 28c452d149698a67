/*
 * Non-cancelable dialog for an invitation from another user. The constructor fills the inviter's
 * avatar and nickname into dialog_pk_invite, and setContent sets the message. A subclass
 * implements confirm and reject, and the dialog dismisses itself before calling either one exactly
 * once.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.calrorix.hh.base.utils.ImageLoader;

import com.csh.chat.app.R;

/**
 * A user invites the current user (layout dialog_pk_invite): the inviter's avatar and name and
 * the invitation text; confirm() or reject().
 */
public abstract class PkInviteDialog extends Dialog {
    private final TextView mContent;

    public PkInviteDialog(Context context, String headPic, String nickName) {
        super(context, x.lib.R.style.alert_dialog);
        setContentView(R.layout.dialog_pk_invite);
        setCancelable(false);
        ImageView avatar = findViewById(R.id.pk_invite_avatar);
        // The app logo is given as the placeholder for the inviter's picture, which is loaded from
        // headPic.
        ImageLoader.loadImage(headPic, avatar, ImageLoader.placeholderOptions(R.mipmap.ic_logo));
        ((TextView) findViewById(R.id.pk_invite_name)).setText(nickName);
        mContent = findViewById(R.id.pk_invite_content);
        findViewById(R.id.pk_invite_agree).setOnClickListener(v -> {
            dismiss();
            confirm();
        });
        findViewById(R.id.pk_invite_reject).setOnClickListener(v -> {
            dismiss();
            reject();
        });
    }

    /**
     * Returns this, so a caller can chain new PkInviteDialog(...){...}.setContent(text).show().
     */
    public PkInviteDialog setContent(String content) {
        mContent.setText(content);
        return this;
    }

    public abstract void confirm();

    public abstract void reject();
}
