package com.kwai.sogame.subbus.glory.activity;

import android.support.v7.widget.GridLayoutManager;

/**
 * The two section title rows take the whole width; every category or medal takes one column.
 */
class GloryGridSpanLookup extends GridLayoutManager.SpanSizeLookup {
    final MyGloryActivity activity;

    GloryGridSpanLookup(MyGloryActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        if (activity.gloryAdapter != null && activity.gloryAdapter.isCategoryPosition(position)) {
            return activity.gloryAdapter.getSpanCount();
        }
        return 1;
    }
}
