/*
 * Scroll listener that IndexableListView always installs in place of the client's listener. On
 * each scroll it lets the owner's overlay update the section for the first visible row, then
 * forwards both callbacks to the wrapped listener, which may be null.
 */
package com.kwai.chat.components.commonview.indexablelistview;

import android.widget.AbsListView;

class IndexScrollListener implements AbsListView.OnScrollListener {

    /**
     * The owner's overlay is read on every scroll rather than kept here, because the list may
     * create or replace it after this listener is installed.
     */
    IndexableListView owner;
    AbsListView.OnScrollListener listener;

    IndexScrollListener(IndexableListView owner, AbsListView.OnScrollListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (owner.overlay != null) {
            owner.overlay.updateSectionForPosition(firstVisibleItem);
        }
        if (listener != null) {
            listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (listener != null) {
            listener.onScrollStateChanged(view, scrollState);
        }

    }

}
