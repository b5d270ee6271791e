/*
 * Adapts ViewDragHelper callbacks to DraggableSquareView: capturing records the touched child as
 * the owner's dragging view, position changes of that view are forwarded to the owner, and release
 * and position clamping are delegated to the item itself.
 */
package com.kwai.sogame.subbus.diandian.ui;

import android.support.v4.widget.ViewDragHelper;
import android.view.View;

class DragCallback extends ViewDragHelper.Callback {

    final DraggableSquareView owner;
    DragCallback(DraggableSquareView view){
        this.owner = view;
    }

    @Override
    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        // Changes reported for any view other than draggingView are ignored.
        if (changedView == owner.draggingView) {
            DraggableItemView draggedView = (DraggableItemView)changedView;
            owner.onItemPositionChanged(draggedView);
        }
    }

    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        // The child is stored as draggingView even when it is not draggable; returning false then
        // refuses the capture.
        owner.draggingView = (DraggableItemView) child;
        if (owner.draggingView.isDraggable()) {
            owner.onItemCaptured(owner.draggingView);
        }
        // Once a draggable item is captured, the parent is asked not to intercept touches so it
        // cannot take over the gesture mid-drag.
        if (owner.draggingView.isDraggable())
            owner.getParent().requestDisallowInterceptTouchEvent(true);
        return owner.draggingView.isDraggable();
    }

    @Override
    public void onViewReleased(View changedView, float xvel, float yvel) {
        ((DraggableItemView)changedView).onDragRelease();
    }

    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {
        // The item computes its new left from dx alone; the proposed left from the helper is not
        // used.
        return ((DraggableItemView)child).computeDraggingX(dx);
    }

    @Override
    public int clampViewPositionVertical(View child, int top, int dy) {
        return ((DraggableItemView) child).computeDraggingY(dy);
    }

}
