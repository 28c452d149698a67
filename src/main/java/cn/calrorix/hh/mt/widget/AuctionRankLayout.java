/*
 * Builds its single centred white text view in code and shows a bidder as one line of place, name
 * and value.
 */
package cn.calrorix.hh.mt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.calrorix.hh.base.net.model.AuctionEntity;

/**
 * One place (first, second, third) of the auction room's bidder ranking: the bidder's name and
 * the diamonds bid, blank while the place is free.
 */
public class AuctionRankLayout extends LinearLayout {

    private final TextView mText;

    public AuctionRankLayout(Context context) {
        this(context, null);
    }

    public AuctionRankLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        mText = new TextView(context);
        mText.setTextColor(0xFFFFFFFF);
        mText.setTextSize(11);
        addView(mText);
    }

    public void setBidder(int place, AuctionEntity.Bidder bidder) {
        // A null bidder blanks the text; place 2, name "x" and value 300 show as "2 x 300".
        mText.setText(bidder == null ? "" : place + " " + bidder.getUserName() + " " + bidder.getValue());
    }
}
