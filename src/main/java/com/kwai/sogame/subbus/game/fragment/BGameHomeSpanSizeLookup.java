package com.kwai.sogame.subbus.game.fragment;

import android.support.v7.widget.GridLayoutManager;

class BGameHomeSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final BGameHomeFragment outerFragment;

    BGameHomeSpanSizeLookup(BGameHomeFragment target) {
        outerFragment = target;
    }

    /**
     * Header, title and recent-game rows span getRandomItemType columns, which must not exceed the
     * grid's span count. Everything else takes one column. It falls back to 1 when the activity is
     * gone or finishing, or the adapter is null.
     */
    @Override
    public int getSpanSize(int position) {
        if (outerFragment.getActivity() == null
                || outerFragment.getActivity().isFinishing()
                || outerFragment.adapter == null) {
            return 1;
        }
        if (position == 0 && outerFragment.adapter.hasHeaderView()) {
            return outerFragment.adapter.getRandomItemType();
        }
        if (outerFragment.adapter.isHeaderItem(position)) {
            return outerFragment.adapter.getRandomItemType();
        }
        if (outerFragment.adapter.isRecentGameItem(position)) {
            return outerFragment.adapter.getRandomItemType();
        }
        return 1;
    }
}
