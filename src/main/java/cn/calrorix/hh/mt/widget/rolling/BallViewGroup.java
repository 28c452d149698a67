/*
 * A plain FrameLayout with no behaviour of its own: both constructors only pass their arguments
 * on, so children are stacked and placed as a FrameLayout places them.
 */
package cn.calrorix.hh.mt.widget.rolling;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The area of the speed-dating screen in which the user balls are laid out.
 */
public class BallViewGroup extends FrameLayout {

    public BallViewGroup(Context context) {
        super(context);
    }

    public BallViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
