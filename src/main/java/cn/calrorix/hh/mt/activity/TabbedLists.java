/*
 * Builds a pager of lists with a tab-title strip. Each page's RecyclerView is created on demand
 * from the matching entries of the adapters and spans arrays. Tapping a title moves the pager, and
 * ViewPagerHelper keeps the strip in step with swipes. The pager is returned so callers can react
 * to page changes.
 */
package cn.calrorix.hh.mt.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.calrorix.hh.mt.adapter.TabTitleAdapter;

import com.csh.chat.app.R;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * Screens made of titled list pages: layout activity_fans_follow (back, tab titles, pager), one
 * list per title (a grid when its span count is above 1).
 */
final class TabbedLists {

    private TabbedLists() {
    }

    /**
     * titles, adapters and spans (when given) are indexed by page. adapters, and spans when it is
     * not null, must therefore have at least titles.length entries.
     */
    static ViewPager show(Activity activity, String[] titles, RecyclerView.Adapter<?>[] adapters, int[] spans, int current) {
        activity.setContentView(R.layout.activity_fans_follow);
        activity.findViewById(R.id.order_back).setOnClickListener(v -> activity.finish());
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // A limit equal to the page count keeps every page alive, so lists are not rebuilt while
        // swiping.
        pager.setOffscreenPageLimit(titles.length);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // This holds because instantiateItem returns the view itself as the page key.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // A new RecyclerView is made each time but reuses the caller's adapter, so data
                // already set on the adapter shows again after a page is recreated.
                RecyclerView list = new RecyclerView(activity);
                list.setLayoutManager(spans != null && spans[position] > 1
                        ? new GridLayoutManager(activity, spans[position])
                        : new LinearLayoutManager(activity));
                list.setAdapter(adapters[position]);
                container.addView(list);
                return list;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        CommonNavigator navigator = new CommonNavigator(activity);
        TabTitleAdapter titleAdapter = new TabTitleAdapter(activity, titles) {
            @Override
            public void onTabClicked(int index) {
                pager.setCurrentItem(index);
            }
        };
        titleAdapter.setColors(R.color.txt_white_60, R.color.txt_yellow);
        titleAdapter.setTextSize(16, 17);
        titleAdapter.setIndicatorSize(0, 0, 0);
        navigator.setAdapter(titleAdapter);
        MagicIndicator indicator = activity.findViewById(R.id.order_indicator);
        indicator.setNavigator(navigator);
        ViewPagerHelper.bind(indicator, pager);
        // The index is clamped into range: for example, current 5 with three titles opens page 2,
        // and -1 opens page 0.
        pager.setCurrentItem(Math.max(0, Math.min(current, titles.length - 1)));
        return pager;
    }
}
