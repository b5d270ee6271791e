/*
 * Pager adapter over a fixed list of views that loops when it has more than one: getCount is
 * Integer.MAX_VALUE and each position picks the view at position modulo the list size. destroyItem
 * leaves views in place, and instantiateItem moves a view from its old parent into the container.
 */
package com.kwai.chat.components.commonview.carousel;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.List;

public class CarouselViewAdapter extends PagerAdapter {

    private List<View> views;

    protected int realCount;

    public CarouselViewAdapter(List<View> views, int realCount) {
        super();
        this.views = views;
        this.realCount = realCount;
    }

    public int getRealCount() {
        return realCount;
    }

    @Override
    public int getCount() {
        //当只有展示的count只有一个时，不支持循环滚动
        if (realCount <= 1) {
            return realCount;
        }
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Also turns a negative position into an index within the list.
        position = position % views.size();
        if (position < 0) {
            position = position + views.size();
        }
        View view = views.get(position);
        ViewParent parent = view.getParent();
        // A view may be asked for again while still attached elsewhere; addView rejects a view
        // that already has a parent.
        if (parent != null) {
            ((ViewGroup) parent).removeView(view);
        }
        container.addView(view);
        return view;
    }

}
