/*
 * Wraps a UserAvatarView that fills this frame, and remembers the last avatar URL so headwear can
 * be added in a later call. setAvatarSize must come before setHeadwearId, which reloads with the
 * stored URL; that URL is empty until setAvatarSize runs.
 */
package cn.calrorix.hh.mt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.calrorix.hh.base.weight.UserAvatarView;

/**
 * A list-row avatar with optional headwear, drawn by a {@link UserAvatarView} inside it.
 */
public class UserHead extends FrameLayout {
    private final UserAvatarView avatarView;
    /**
     * Never null, because a null URL is stored as an empty string.
     */
    private String avatarUrl = "";

    public UserHead(Context context) {
        this(context, null);
    }

    public UserHead(Context context, AttributeSet attrs) {
        super(context, attrs);
        avatarView = new UserAvatarView(context);
        addView(avatarView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Shows the avatar; with clearHeadwear the headwear of a recycled row goes first.
     */
    public void setAvatarSize(String url, boolean clearHeadwear) {
        avatarUrl = url == null ? "" : url;
        if (clearHeadwear) {
            avatarView.clear();
        }
        avatarView.loadHead(avatarUrl, null, false);
    }

    /**
     * Puts the headwear animation on the avatar; in the "list" scene its still thumbnail is used.
     */
    public void setHeadwearId(String animationId, String scene) {
        // Always clears first, then reloads the avatar and headwear together.
        avatarView.clear();
        avatarView.loadHead(avatarUrl, animationId, "list".equals(scene));
    }

    public void clear() {
        avatarView.clear();
    }
}
