/*
 * Gives each grid position its width in cells. The header at position 0 and the footer at the last
 * position take the full span count; every picture takes one cell.
 */
package com.kwai.sogame.subbus.kssync;

import android.support.v7.widget.GridLayoutManager;

import com.kwai.sogame.subbus.kssync.adapter.KsSyncAdapter;

/**
 * 快手同步列表的span处理
 */
class SyncSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final KsSyncSelectActivity activity;
    final KsSyncAdapter adapter;

    SyncSpanSizeLookup(KsSyncSelectActivity act, KsSyncAdapter mAdapter) {
        activity = act;
        adapter = mAdapter;
    }

    @Override
    public int getSpanSize(int position) {
        // Only these two positions fill a whole row; for example, with a span count of 3,
        // positions 1 to 3 share the first row of pictures.
        if (position == 0 || position == adapter.getItemCount() - 1) {
            return adapter.getSpanCount();
        }
        return 1;
    }
}
