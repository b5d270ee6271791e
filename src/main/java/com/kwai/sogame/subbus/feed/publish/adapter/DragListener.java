/*
 * Callbacks for dragging RecyclerView items: a move between two positions, plus the view holder
 * when it is selected and when its drag is cleared.
 */
package com.kwai.sogame.subbus.feed.publish.adapter;

import android.support.v7.widget.RecyclerView;

public interface DragListener {

    /**
     * item被拖动
     */
    void onItemMove(int fromPosition, int toPosition);

    /**
     * item被拖动结束
     */
    void onItemClear(RecyclerView.ViewHolder vh);

    /**
     * 这个视图被选中的回调，在这个回调中修改添加背景啥的
     */
    void onItemSelected(RecyclerView.ViewHolder vh);
}
