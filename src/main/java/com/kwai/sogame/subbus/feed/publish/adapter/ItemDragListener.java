/*
 * Callbacks for drag reordering in a RecyclerView: the drag starting, each move from one position
 * to another, then the drag ending.
 */
package com.kwai.sogame.subbus.feed.publish.adapter;

import android.support.v7.widget.RecyclerView;

public interface ItemDragListener {
    void onDragStarted(RecyclerView.ViewHolder viewHolder);

    void onItemMove(int source, int target);

    void onDragEnded(RecyclerView.ViewHolder viewHolder);
}
