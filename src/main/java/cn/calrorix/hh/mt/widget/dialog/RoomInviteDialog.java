/*
 * Dialog inviting the user into a room. setUserRoomGuideMsg stores the message and fills the
 * cover, name and text, and setCallback sets who handles the go button; both return this for
 * chaining. The go button does not dismiss the dialog; the callback receives the dialog itself so
 * it can close it when it chooses.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.calrorix.hh.base.net.model.UserRoomGuideMsg;
import cn.calrorix.hh.base.utils.ImageLoader;

import com.csh.chat.app.R;

/**
 * Invites the user into a room (layout dialog_room_invite): the room's cover, name and the
 * invitation; the go button hands the invitation to the callback, close dismisses.
 */
public class RoomInviteDialog extends Dialog {

    public interface Callback {
        void onClick(RoomInviteDialog dialog, UserRoomGuideMsg msg);
    }

    /**
     * Null until setUserRoomGuideMsg is called; a go tap before then passes null to the callback.
     */
    private UserRoomGuideMsg mMsg;
    private Callback mCallback;

    public RoomInviteDialog(Context context) {
        super(context, x.lib.R.style.alert_dialog);
        setContentView(R.layout.dialog_room_invite);
        findViewById(R.id.room_invite_close).setOnClickListener(v -> dismiss());
        findViewById(R.id.room_invite_go).setOnClickListener(v -> {
            if (mCallback != null) {
                mCallback.onClick(this, mMsg);
            }
        });
    }

    /**
     * msg must be non-null, since its getters are called directly.
     */
    public RoomInviteDialog setUserRoomGuideMsg(UserRoomGuideMsg msg) {
        mMsg = msg;
        ImageView cover = findViewById(R.id.room_invite_cover);
        ImageLoader.loadImage(msg.getRoomCover(), cover, ImageLoader.placeholderOptions(R.mipmap.ic_logo));
        ((TextView) findViewById(R.id.room_invite_name)).setText(msg.getRoomName());
        ((TextView) findViewById(R.id.room_invite_content)).setText(msg.getContent());
        return this;
    }

    public RoomInviteDialog setCallback(Callback callback) {
        mCallback = callback;
        return this;
    }
}
