/*
 * Subclasses SmartRefreshLayout with no added behaviour, providing the code and XML constructors
 * so screens can use it by this name.
 */
package cn.calrorix.hh.mt.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The app's pull-to-refresh / load-more container used in list screens.
 */
public class RefreshLayout extends SmartRefreshLayout {

    public RefreshLayout(Context context) {
        super(context);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
