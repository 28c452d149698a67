/*
 * Holds the views of one rank list row as public fields: avatar, rank, name, noble and value. It
 * also holds a nested IncludeUserTag for the row's tag area. All filling of these views is left to
 * callers.
 */
package cn.calrorix.hh.mt.widget.include;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.csh.chat.app.R;

import x.lib.base.include.XBaseInclude;

public class IncludeRank extends XBaseInclude {
    @BindView(R.id.item_rank_iv_avatar)
    public ImageView mIvAvatar;
    @BindView(R.id.item_rank_tv_rank)
    public TextView mTvRank;
    @BindView(R.id.item_rank_tv_name)
    public TextView mTvName;
    @BindView(R.id.item_rank_tv_noble)
    public TextView mTvNoble;
    @BindView(R.id.item_rank_tv_value)
    public TextView mTvValue;

    public IncludeUserTag mUserTag;

    public IncludeRank(View source, int resId) {
        super(source, resId);
        ButterKnife.bind(this, view);
        // The tag include is looked up by id inside this row's view, so it can only be created
        // after super and binding have run.
        mUserTag = new IncludeUserTag(view, R.id.item_rank_tags);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void onClick(View v) {

    }
}
