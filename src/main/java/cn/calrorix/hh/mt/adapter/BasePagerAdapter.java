/*
 * Pairs each pager page with its own view. instantiateItem builds the view through createPage and
 * adds it, destroyItem removes it, and the view itself is the key the pager matches against.
 */
package cn.calrorix.hh.mt.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

/**
 * A ViewPager adapter whose pages are plain views: the subclass builds page position in
 * createPage, this class adds it to the pager and removes it when the pager lets it go.
 */
public abstract class BasePagerAdapter extends PagerAdapter {
    protected Context context;

    public BasePagerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Must return a view that is not yet attached. instantiateItem adds it to the container, and a
     * view that already has a parent makes addView throw.
     */
    public abstract View createPage(ViewGroup container, int position);

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = createPage(container, position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
