/*
 * Connects an ItemTouchHelper to a DragCallback so grid cells can be reordered by dragging in any
 * direction but never swiped. With long press and swipe both turned off, a drag starts only when
 * code calls startDrag on the helper. Each move step is passed on as a pair of adapter positions.
 * The holder picked up at drag start is kept, so the same holder is reported once the helper goes
 * idle.
 */
package com.kwai.sogame.subbus.feed.publish.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;

public class DragHelperCallback extends ItemTouchHelper.Callback {

    /**
     * Set when a drag begins and cleared at idle, so onDragEnd fires once per drag and never for
     * an idle change that had no drag.
     */
    private RecyclerView.ViewHolder selectedHolder;

    private DragCallback callback;

    public DragHelperCallback(@NonNull DragCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // the "add" item cannot be moved
        if (viewHolder instanceof BaseRecyclerViewHolder && ((BaseRecyclerViewHolder) viewHolder).getIndex() == 2) {
            int dragFlags = 0;
            int swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        }
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        int swipeFlags = 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }


    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // The callback reorders the list itself; returning false only means ItemTouchHelper does
        // not call onMoved afterwards.
        callback.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return false;
    }


    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }


    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }


    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        switch (actionState) {
            case ItemTouchHelper.ACTION_STATE_DRAG:
                this.selectedHolder = viewHolder;
                callback.onDragStart(selectedHolder);
                break;
            case ItemTouchHelper.ACTION_STATE_IDLE:
                if (selectedHolder != null) {
                    callback.onDragEnd(selectedHolder);
                    selectedHolder = null;
                }
                break;
        }
        super.onSelectedChanged(viewHolder, actionState);
    }
}
