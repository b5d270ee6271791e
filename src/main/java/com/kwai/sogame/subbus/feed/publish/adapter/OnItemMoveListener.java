/*
 * Callbacks for drag-reordering RecyclerView items: moves report source and target positions,
 * framed by drag start and end.
 */
package com.kwai.sogame.subbus.feed.publish.adapter;

import android.support.v7.widget.RecyclerView;

public interface OnItemMoveListener {

    void onItemMoved(int fromPosition, int toPosition);

    void onItemDragStart(RecyclerView.ViewHolder viewHolder);

    // 拖拽停止和手指抬起时调用
    void onItemDragEnd(RecyclerView.ViewHolder viewHolder);

}
