/*
 * Data set observer that redraws the stack and requests a new layout when the adapter reports a
 * change, letting onLayout add cards for new items.
 */
package com.kwai.sogame.combus.ui.swipestack;

import android.database.DataSetObserver;

class SwipeStackObserver extends DataSetObserver {
    final SwipeStack stack;

    SwipeStackObserver(SwipeStack stack) {
        this.stack = stack;
    }

    @Override
    public void onChanged() {
        super.onChanged();
        stack.invalidate();
        stack.requestLayout();
    }
}
