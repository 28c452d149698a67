package cn.calrorix.hh.mt.widget.include;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;

import x.lib.base.include.XBaseInclude;

/**
 * The row of entry banners (an icon and five banners), bound by IncludeEntry_ViewBinding.
 */
public class IncludeEntry extends XBaseInclude {
    ImageView mEntryIcon0;
    ConvenientBanner mEntryBanner;
    ConvenientBanner mEntryBanner1;
    ConvenientBanner mEntryBanner2;
    ConvenientBanner mEntryBanner3;
    ConvenientBanner mEntryBanner4;

    public IncludeEntry(View parent, int includeId) {
        super(parent, includeId);
        ButterKnife.bind(this, view);
    }

    @Override
    public void initViews() {
    }

    @Override
    public void onClick(View v) {
    }
}
