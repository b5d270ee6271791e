/*
 * Starts dragging a publish media row once a press has lasted 250 ms, using the adapter's shared
 * enabled flag and its ItemTouchHelper.
 */
package com.kwai.sogame.subbus.feed.publish.adapter;

import android.view.MotionEvent;
import android.view.View;

import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.sogame.R;

class TouchDragListener implements View.OnTouchListener {

    final FeedPublishAdapter adapter;

    TouchDragListener(FeedPublishAdapter p) {
        adapter = p;
    }

    @Override
    public boolean onTouch(final View v, MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {

            // enabled marks a press in progress; an up or cancel event clears it so the delayed
            // task skips the drag. The flag lives on the adapter, so every row shares it.
            adapter.enabled = true;
            v.postDelayed(() -> {
                if (adapter.enabled) {
                    BaseRecyclerViewHolder viewHolder = (BaseRecyclerViewHolder) v.getTag(R.id.tag_view_holder);
                    if (adapter.itemTouchHelper != null) {
                        adapter.itemTouchHelper.startDrag(viewHolder);
                    }
                    // Cleared after starting so the same press cannot start a second drag.
                    adapter.enabled = false;
                }
            }, 250L);

        } else if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
            adapter.enabled = false;
        }
        // Returning false passes the touch on, so click handling still runs.
        return false;
    }
}
