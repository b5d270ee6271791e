/*
 * One-shot layout listener that copies the expandable text view's measured width into the adapter
 * once layout has happened.
 */
package com.kwai.sogame.subbus.feed;

import android.view.ViewTreeObserver;

import com.kwai.chat.components.commonview.textview.ExpandableTextView;

class FeedAdapterLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final FeedAdapter adapter;
    final ExpandableTextView textView;

    FeedAdapterLayoutListener(FeedAdapter adapter, ExpandableTextView textView) {
        this.adapter = adapter;
        this.textView = textView;
    }

    @Override
    public void onGlobalLayout() {
        adapter.textWidth = textView.getWidth();
        // Removing itself means later layout passes cannot overwrite textWidth, so only the first
        // measured width is kept.
        textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
