/*
 * Holds the views of an entry notice built from the live_enter layout: a level badge, three icon
 * views and a text. The fields are public, so callers fill them directly. The only setter picks a
 * wealth-level background for the badge and makes it visible.
 */
package cn.calrorix.hh.mt.widget.include;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calrorix.hh.base.utils.ResourceUtils;

import com.csh.chat.app.R;

import x.lib.base.include.XBaseInclude;

public class IncludeLiveEnter extends XBaseInclude {
    @BindView(R.id.live_enter_level)
    public TextView mTvLevel;
    @BindView(R.id.live_enter_noble)
    public ImageView mIvNoble;
    @BindView(R.id.live_enter_guarder)
    public ImageView mIvGuarder;
    @BindView(R.id.live_enter_master)
    public ImageView mIvMaster;
    @BindView(R.id.live_enter_txt)
    public TextView mTvEnterTxt;

    /**
     * The layout is fixed here, so unlike the other includes no layout id is passed in.
     */
    public IncludeLiveEnter(Context source) {
        super(source, R.layout.live_enter);
        ButterKnife.bind(this, view);
    }

    @Override
    public void initViews() {

    }

    /**
     * This is the only code here that changes the badge's visibility; nothing in this class hides
     * it again.
     */
    public void setLevel(int level) {
        mTvLevel.setBackgroundResource(ResourceUtils.getWealthLevelIcon(level));
        mTvLevel.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) { }
}
