/*
 * Feeds a ViewPager with blank placeholder pages, one per title, with page titles taken from the
 * title list. Removed pages go into a recycle list and are handed out again by createPage before
 * any new View is built. getItemPosition always returns POSITION_NONE, so every
 * notifyDataSetChanged makes the pager destroy and re-create its pages.
 */
package com.kwai.sogame.subbus.game.skin.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * @description PagerAdapter的实现,使用View模拟page
 */

public class GameSkinPagerAdapter extends PagerAdapter {
    private List<String> titles;
    private List<View> recycledViews;

    public GameSkinPagerAdapter() {
        titles = new ArrayList<>();
        recycledViews = new ArrayList<>();
    }

    public void setTitles(Collection<String> data) {
        // Null or empty input leaves the current titles unchanged.
        if (data != null && data.size() > 0) {
            titles.clear();
            titles.addAll(data);
            notifyDataSetChanged();
        }
    }

    public int getCount() {
        return this.titles != null ? this.titles.size() : 0;
    }

    public boolean isViewFromObject(View view, Object object) {
        // The object returned by instantiateItem is the View itself, so an identity comparison
        // matches them.
        return view == object;
    }

    public String getTitle(int position) {
        return titles.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getTitle(position);
    }

    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public View createPage(ViewGroup container, int position) {
        View view = null;
        // Reuses the first recycled page when one exists; position plays no part, since every page
        // is a plain empty View.
        if (recycledViews.size() > 0) {
            view = recycledViews.remove(0);
        }

        if (view == null) {
            view = new View(container.getContext());
        }

        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        View page = (View) object;
        container.removeView(page);

        // The removed page is kept for reuse by createPage; the list grows by one for each
        // destroyed page not yet reused.
        recycledViews.add(page);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createPage(container, position);
    }
}
