/*
 * Starts a drag through the adapter's ItemTouchHelper as soon as a finger touches down on the
 * tagged view, so reordering begins without a long press.
 */
package com.kwai.sogame.subbus.feed.publish.adapter;

import android.view.MotionEvent;
import android.view.View;

import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.sogame.R;

class PublishTouchListener implements View.OnTouchListener{

    final FeedPublishAdapter adapter;

    PublishTouchListener(FeedPublishAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            BaseRecyclerViewHolder holder = (BaseRecyclerViewHolder) view.getTag(R.id.tag_view_holder);
            if (adapter.itemTouchHelper != null) {
                adapter.itemTouchHelper.startDrag(holder);
            }
        }
        // Returning false leaves the event unconsumed, so the view's normal click handling still
        // runs.
        return false;
    }
}
