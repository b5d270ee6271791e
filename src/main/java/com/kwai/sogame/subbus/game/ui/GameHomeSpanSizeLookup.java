/*
 * Tells the home GridLayoutManager how many columns each position fills: header positions take the
 * span returned by the adapter's getRandomItemType, and every other position takes one column.
 */
package com.kwai.sogame.subbus.game.ui;

import android.support.v7.widget.GridLayoutManager;

class GameHomeSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final GameHomeFragment fragment;

    GameHomeSpanSizeLookup(GameHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        // While the activity is gone or finishing, or the adapter is not set, every position falls
        // back to one span and the adapter is not touched.
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing() || fragment.gameAdapter == null) {
            return 1;
        }
        // Position 0 is treated as a header whenever the adapter has a header view, whatever
        // isHeaderItem says about it.
        if (position == 0 && fragment.gameAdapter.hasHeaderView()) {
            return fragment.gameAdapter.getRandomItemType();
        }
        if (fragment.gameAdapter.isHeaderItem(position)) {
            return fragment.gameAdapter.getRandomItemType();
        } else {
            return 1;
        }
    }
}
