/*
 * Sizes the grid cells of one category page: header rows span getRandomItemType columns, and every
 * other cell takes one column.
 */
package com.kwai.sogame.subbus.game.fragment;

import android.support.v7.widget.GridLayoutManager;

import com.kwai.sogame.subbus.game.adapter.GameHomeAdapter;

class BGameHomeCategorySpanLookup extends GridLayoutManager.SpanSizeLookup {

    final BGameHomeFragment.GameHomePagerAdapter categoryHolder;

    final GameHomeAdapter adapter;

    BGameHomeCategorySpanLookup(BGameHomeFragment.GameHomePagerAdapter target, GameHomeAdapter child) {
        categoryHolder = target;
        adapter = child;
    }

    @Override
    public int getSpanSize(int position) {
        // Falls back to one column when the pager adapter's activity is finishing or no adapter
        // was given, so no header lookup runs then.
        if (categoryHolder.activity.isFinishing()
                || adapter == null) {
            return 1;
        }
        if (position == 0 && adapter.hasHeaderView()) {
            return adapter.getRandomItemType();
        }
        if (adapter.isHeaderItem(position)) {
            return adapter.getRandomItemType();
        }
        return 1;
    }
}
