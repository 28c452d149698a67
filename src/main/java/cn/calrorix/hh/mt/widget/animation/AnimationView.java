/*
 * Gives GiftAnimLayout its own type with the two standard view constructors, the two-argument one
 * being what layout inflation uses; it adds no behaviour of its own.
 */
package cn.calrorix.hh.mt.widget.animation;

import android.content.Context;
import android.util.AttributeSet;

import cn.calrorix.hh.mt.widget.GiftAnimLayout;

/**
 * The full-screen layer of a chat screen on which gift animations play, one after another.
 */
public class AnimationView extends GiftAnimLayout {

    public AnimationView(Context context) {
        super(context);
    }

    public AnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
