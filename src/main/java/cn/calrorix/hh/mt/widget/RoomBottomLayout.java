/*
 * Builds a horizontal bottom bar of room controls (chat, sound, mic, emoji, menu, custom, gift and
 * message) and passes clicks to a single OnClickListener. The constructor inflates the layout,
 * binds the views, and starts with the mic view unselected. Callers then set visibility, selection
 * state, message text and the custom icon. The mic and sound views use their selected state as a
 * toggle that the host reads and flips. The custom button reports the action and URL stored by the
 * latest setCustomIcon call.
 */
package cn.calrorix.hh.mt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calrorix.hh.base.utils.ImageLoader;

import com.csh.chat.app.R;

import x.lib.utils.XOnClickListener;

public class RoomBottomLayout extends LinearLayout {
    @BindView(R.id.bottom_chat)
    ImageView mChatView;
    @BindView(R.id.bottom_sound)
    ImageView mSoundView;
    @BindView(R.id.bottom_mac)
    ImageView mMacView;
    @BindView(R.id.bottom_emoji)
    ImageView mEmojiView;
    @BindView(R.id.bottom_menu)
    ImageView mMenuView;
    @BindView(R.id.bottom_activity)
    RecyclerView mActivityRecycler;
    @BindView(R.id.bottom_custom)
    ImageView mCustomView;
    /**
     * This field holds the iconUrl argument of setCustomIcon and is passed to onCustom on click.
     */
    private String mCustomUrl;
    private int mAction;

    /**
     * The picture shown is loaded from url, while iconUrl and action are only stored for the later
     * click. This must be called after construction, since it uses the bound mCustomView.
     */
    public void setCustomIcon(int action, String url, String iconUrl) {
        mCustomUrl = iconUrl;
        mAction = action;
        ImageLoader.loadImage(url, mCustomView, ImageLoader.defaultOptions());
    }

    @BindView(R.id.bottom_gift)
    ImageView mGiftView;
    @BindView(R.id.room_notice_iv)
    View mMsgView;

    @BindView(R.id.room_notice_point)
    TextView mMsgTextView;
    public void setMsgTextView(String str) {
        mMsgTextView.setText(str);
    }
    public void setMsgTextViewVisible(int visible) {
        mMsgTextView.setVisibility(visible);
    }
    public void setMsgViewVisible(int visible) {
        mMsgView.setVisibility(visible);
    }

    public interface OnClickListener {
        void onChat();
        void onSound();
        void onMac();
        void onEmoji();
        void onMenu();
        void onCustom(int action, String url);
        void onGift();

        void onMsg();
    }

    public RoomBottomLayout(Context context) {
        this(context, null);
    }

    public RoomBottomLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public RoomBottomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.audio_bottom, this);
        ButterKnife.bind(this);
        // The orientation is forced to horizontal in code, so any orientation set in XML
        // attributes is replaced.
        setOrientation(HORIZONTAL);
        // The mic view starts unselected, so getMacSelected returns false until the host changes
        // it.
        setMacSelected(false);
    }

    public void setCustomVisibility(int visibility) {
        mCustomView.setVisibility(visibility);
    }

    public void setMacVisibility(int visibility) {
        mMacView.setVisibility(visibility);
    }

    public boolean getMacSelected() {
        return mMacView.isSelected();
    }

    public void setMacSelected(boolean isMute) {
        mMacView.setSelected(isMute);
    }

    /**
     * Flips the current selected state; calling it twice returns the view to its starting state.
     */
    public void setMacSelectChanged() {
        mMacView.setSelected(!mMacView.isSelected());
    }

    public boolean getSoundSelected() {
        return mSoundView.isSelected();
    }
    public void setSoundSelected(boolean isSoundOn) {
        mSoundView.setSelected(isSoundOn);
    }
    public void setSoundSelectChanged() {
        mSoundView.setSelected(!mSoundView.isSelected());
    }

    /**
     * This overloads View.setOnClickListener with a different parameter type, so it does not
     * replace the inherited method. Calling it again replaces every handler. A null listener is
     * accepted here, but the first click would then throw.
     */
    public void setOnClickListener(final OnClickListener listener) {
        // Chat, sound and mic use plain lambdas, while the remaining buttons go through
        // XOnClickListener.
        mChatView.setOnClickListener((view) -> listener.onChat());
        mSoundView.setOnClickListener((view) -> listener.onSound());
        mMacView.setOnClickListener((view) -> listener.onMac());
        mCustomView.setOnClickListener(new XOnClickListener() {
            @Override
            public void onXClick(View v) {
                // mAction and mCustomUrl are read when the click happens, so a setCustomIcon call
                // made after this listener is set still takes effect.
                listener.onCustom(mAction, mCustomUrl);
            }
        });
        mGiftView.setOnClickListener(new XOnClickListener() {
            @Override
            public void onXClick(View v) {
                listener.onGift();
            }
        });
        mMenuView.setOnClickListener(new XOnClickListener() {
            @Override
            public void onXClick(View v) {
                listener.onMenu();
            }
        });
        mEmojiView.setOnClickListener(new XOnClickListener() {
            @Override
            public void onXClick(View v) {
                listener.onEmoji();
            }
        });
        mMsgView.setOnClickListener(new XOnClickListener() {
            @Override
            public void onXClick(View v) {
                listener.onMsg();
            }
        });
    }
}
