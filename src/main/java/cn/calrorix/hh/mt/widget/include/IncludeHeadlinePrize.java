/*
 * Shows one prize entry: an icon loaded from a URL with default image options, a name and a coin
 * text. Each constructor passes its source and layout id to the base class and then binds the
 * three views, so setPrizeInfo can be used right after construction.
 */
package cn.calrorix.hh.mt.widget.include;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calrorix.hh.base.utils.ImageLoader;

import com.csh.chat.app.R;

import x.lib.base.include.XBaseInclude;

public class IncludeHeadlinePrize extends XBaseInclude {
    @BindView(R.id.headline_prize_icon)
    ImageView mPrizeIcon;
    @BindView(R.id.headline_prize_name)
    TextView mPrizeName;
    @BindView(R.id.headline_prize_coin)
    TextView mPrizeCoin;

    public IncludeHeadlinePrize(Context source, int resId) {
        super(source, resId);
        ButterKnife.bind(this, view);
    }

    public IncludeHeadlinePrize(View source, int resId) {
        super(source, resId);
        ButterKnife.bind(this, view);
    }

    public IncludeHeadlinePrize(Activity source, int resId) {
        super(source, resId);
        ButterKnife.bind(this, view);
    }

    @Override
    public void initViews() {

    }

    /**
     * The coin value is shown exactly as given; unlike IncludeRankTop, no unit is appended here.
     */
    public void setPrizeInfo(String icon, String name, String coin) {
        ImageLoader.loadImage(icon,mPrizeIcon, ImageLoader.defaultOptions());
        mPrizeName.setText(name);
        mPrizeCoin.setText(coin);
    }

    @Override
    public void onClick(View v) {

    }
}
