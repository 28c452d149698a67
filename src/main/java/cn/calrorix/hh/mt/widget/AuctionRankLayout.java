package cn.calrorix.hh.mt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * One place (first, second, third) of the auction room's bidder ranking.
 */
public class AuctionRankLayout extends LinearLayout {

    public AuctionRankLayout(Context context) {
        super(context);
    }

    public AuctionRankLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
