/*
 * Keeps the two platform constructors so a ViewSwitcher can be inflated from XML or built in code.
 */
package cn.calrorix.hh.mt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewSwitcher;

/**
 * A ViewSwitcher that can be declared in layouts.
 */
public class CustomViewSwitcher extends ViewSwitcher {

    public CustomViewSwitcher(Context context) {
        super(context);
    }

    public CustomViewSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
