/*
 * Callback for drag reordering: item moves by old and new position, plus the start and end of each
 * drag.
 */
package com.kwai.sogame.subbus.feed.publish.adapter;

import android.support.v7.widget.RecyclerView;

public interface DragCallback {
    // 移动item
    void onItemMove(int oldPosition, int newPosition);

    // 开始移动
    void onDragStart(RecyclerView.ViewHolder viewHolder);

    // 停止移动
    void onDragEnd(RecyclerView.ViewHolder viewHolder);
}
