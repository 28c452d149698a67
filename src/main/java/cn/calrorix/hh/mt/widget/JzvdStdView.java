/*
 * Subclasses JzvdStd without changes, with the code and XML constructors, so app layouts can name
 * the player.
 */
package cn.calrorix.hh.mt.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * The app's standard video player view.
 */
public class JzvdStdView extends JzvdStd {

    public JzvdStdView(Context context) {
        super(context);
    }

    public JzvdStdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
