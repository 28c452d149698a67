package cn.calrorix.hh.mt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.calrorix.hh.base.weight.UserAvatarView;

/**
 * A list-row avatar with the user's headwear, drawn by a UserAvatarView that fills this view.
 */
public class UserHead extends FrameLayout {
    private final UserAvatarView mAvatarView;
    private String mAvatarUrl = "";

    public UserHead(Context context) {
        this(context, null);
    }

    public UserHead(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAvatarView = new UserAvatarView(context);
        addView(mAvatarView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Shows the avatar; clearHeadwear first drops the headwear a recycled row still shows.
     */
    public void setAvatarSize(String url, boolean clearHeadwear) {
        mAvatarUrl = url == null ? "" : url;
        if (clearHeadwear) {
            mAvatarView.clear();
        }
        mAvatarView.loadHead(mAvatarUrl, null, false);
    }

    /**
     * Puts the headwear animation on the avatar; in the "list" scene its still thumbnail is shown.
     */
    public void setHeadwearId(String animationId, String scene) {
        mAvatarView.clear();
        mAvatarView.loadHead(mAvatarUrl, animationId, "list".equals(scene));
    }

    public void clear() {
        mAvatarView.clear();
    }
}
