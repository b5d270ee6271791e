/*
 * Scroll listener that keeps two flags on the message view current: isFirstLoad records whether
 * the adapter's last item is on screen, and isRefreshing is true only while a fling is settling.
 */
package com.kwai.sogame.subbus.chat.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class MessageScrollListener extends RecyclerView.OnScrollListener {

    final ComposeMessageView messageView;

    MessageScrollListener(ComposeMessageView messageView) {
        this.messageView = messageView;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // remembers whether the last item is visible
        if (messageView.layoutManager != null) {
            int lastVisibleItem = messageView.layoutManager.findLastVisibleItemPosition();
            // Example: with 20 items, last visible position 19 gives 19 >= 19, so true; position
            // 18 gives false. An empty adapter reports -1, and -1 >= -1 is also true.
            messageView.isFirstLoad = lastVisibleItem >= messageView.adapter.getItemCount() - 1;
        } else {
            messageView.isFirstLoad = false;
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Idle and dragging states both clear the flag.
        if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
            messageView.isRefreshing = true;
        } else {
            messageView.isRefreshing = false;
        }
    }
}
