/*
 * List view that can draw a section index strip along its right edge and jump the list when that
 * strip is touched. Setting a SectionIndexer creates a SectionIndexOverlay. The view then forwards
 * drawing, size changes and touches to the overlay, and it wraps every scroll listener in
 * IndexScrollListener so the overlay follows scrolling. The overlay learns its size only in
 * onSizeChanged.
 */
package com.kwai.chat.components.commonview.indexablelistview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.SectionIndexer;

import com.kwai.chat.components.commonview.baseview.BaseListView;

public class IndexableListView extends BaseListView {

    SectionIndexOverlay overlay = null;
    private SectionIndexer sectionIndexer = null;

    public IndexableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Passing null still installs the IndexScrollListener wrapper, so the overlay tracks
        // scrolling even if no client listener is ever set.
        setOnScrollListener(null);
    }

    public IndexableListView(Context context) {
        super(context);
        setOnScrollListener(null);
    }

    public IndexableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(null);
    }

    public void setHighlighted(boolean value) {
        if (overlay != null) {
            overlay.setHighlighted(value);
        }
    }

    public void refreshSections() {
        if (overlay != null) {
            overlay.refreshSections();
        }
    }

    /**
     * Each non-null indexer builds a fresh overlay, which drops any highlight setting and size
     * from the old one. Passing null leaves the existing overlay in place.
     */
    public void setSectionIndexer(SectionIndexer indexer) {
        sectionIndexer = indexer;
        if (sectionIndexer != null) {
            overlay = new SectionIndexOverlay(getContext(), this, sectionIndexer);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // The strip is drawn after the rows so it appears on top of them.
        super.draw(canvas);
        if (overlay != null) {
            overlay.drawIndex(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch inside the strip is consumed when the overlay handles it. If the finger leaves
        // the strip while pressed, the event itself is changed to ACTION_CANCEL so the overlay
        // clears its press, and the list below also receives that cancel.
        if (overlay != null && overlay.isActive()) {
            if (overlay.isTouchInside(event.getX(), event.getY())) {
                if (overlay.handleTouch(event)) {
                    return true;
                }
            } else if (overlay.isPressed()) {
                event.setAction(MotionEvent.ACTION_CANCEL);
                overlay.handleTouch(event);
                postInvalidate();
            }
        }

        return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Touches that land on the strip are taken from the child rows so that onTouchEvent can
        // pass them to the overlay.
        if (overlay != null && overlay.isActive()) {
            if (overlay.isTouchInside(event.getX(), event.getY())) {
                return true;
            }
        }

        return super.onInterceptTouchEvent(event);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (overlay != null) {
            overlay.setSize(w, h, oldw, oldh);
        }
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        // Every listener, including null, is wrapped, so callers never replace the index tracking.
        super.setOnScrollListener(new IndexScrollListener(this, l));
    }
}
