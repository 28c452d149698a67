/*
 * Looks up each view of a RoomBottomLayout by id and stores it in the layout's fields. unbind
 * clears those fields again. No click listeners are attached here, because the layout sets its own
 * in setOnClickListener. The binding holds its target until unbind, and a second unbind call
 * throws.
 */
package cn.calrorix.hh.mt.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.csh.chat.app.R;

public class RoomBottomLayout_ViewBinding implements Unbinder {
    private RoomBottomLayout target;

    @UiThread
    public RoomBottomLayout_ViewBinding(RoomBottomLayout target) {
        // The layout is its own search root, so its XML must already be inflated when this binding
        // is created.
        this(target, target);
    }

    @UiThread
    public RoomBottomLayout_ViewBinding(RoomBottomLayout target, View source) {
        this.target = target;


        // Each lookup throws if the id is missing or the view is not of the given class, and the
        // message names the field.
        target.mChatView = Utils.findRequiredViewAsType(source, R.id.bottom_chat, "field 'mChatView'", ImageView.class);
        target.mSoundView = Utils.findRequiredViewAsType(source, R.id.bottom_sound, "field 'mSoundView'", ImageView.class);
        target.mMacView = Utils.findRequiredViewAsType(source, R.id.bottom_mac, "field 'mMacView'", ImageView.class);
        target.mEmojiView = Utils.findRequiredViewAsType(source, R.id.bottom_emoji, "field 'mEmojiView'", ImageView.class);
        target.mMenuView = Utils.findRequiredViewAsType(source, R.id.bottom_menu, "field 'mMenuView'", ImageView.class);
        target.mActivityRecycler = Utils.findRequiredViewAsType(source, R.id.bottom_activity, "field 'mActivityRecycler'", RecyclerView.class);
        target.mCustomView = Utils.findRequiredViewAsType(source, R.id.bottom_custom, "field 'mCustomView'", ImageView.class);
        target.mGiftView = Utils.findRequiredViewAsType(source, R.id.bottom_gift, "field 'mGiftView'", ImageView.class);
        // mMsgView is declared as a plain View, so this lookup does no type cast.
        target.mMsgView = Utils.findRequiredView(source, R.id.room_notice_iv, "field 'mMsgView'");
        target.mMsgTextView = Utils.findRequiredViewAsType(source, R.id.room_notice_point, "field 'mMsgTextView'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        final RoomBottomLayout target = this.target;
        // A null target means unbind has already run, and a repeated call is reported as an error.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing the target before the fields means a later call fails at the check above.
        this.target = null;

        target.mChatView = null;
        target.mSoundView = null;
        target.mMacView = null;
        target.mEmojiView = null;
        target.mMenuView = null;
        target.mActivityRecycler = null;
        target.mCustomView = null;
        target.mGiftView = null;
        target.mMsgView = null;
        target.mMsgTextView = null;
    }
}
