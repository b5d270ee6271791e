/*
 * List view that overlays a SideBarView built from a SectionIndexer. setSectionIndexer creates the
 * bar, after which draw, size changes and touch events are forwarded to it. Touches inside the
 * visible bar are claimed before the list or its children see them. Every constructor calls
 * setOnScrollListener(null), so the list always carries a ScrollListenerWrapper even when no
 * listener is given.
 */
package com.kwai.chat.commonview.customlistview.indexablelistview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.SectionIndexer;

import com.kwai.chat.commonview.baseview.BaseListView;

/**
 * An IndexableListView is a {@link com.kwai.chat.commonview.baseview.BaseListView} that display a indexer.
 *
 */
public class IndexableListView extends BaseListView {

    /**
     * Null until setSectionIndexer receives a non-null indexer; every method here checks it for
     * null before use.
     */
    SideBarView sideBar = null;
    @SuppressWarnings("rawtypes")
    private SectionIndexer sectionIndexer = null;

    public IndexableListView(Context context) {
        super(context);
        // Goes through the override below, which installs a ScrollListenerWrapper around a null
        // listener.
        setOnScrollListener(null);
    }


    public IndexableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(null);
    }


    public IndexableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnScrollListener(null);
    }

    /**
     * 设置侧边栏的显示与隐藏.
     *
     * @param isVisible
     */
    public void setSideBarVisible(boolean isVisible) {
        if (sideBar != null) {
            sideBar.setVisible(isVisible);
        }
    }

    /**
     * A new public method, not an override of BaseListView's private one; it acts on the side bar
     * only and does nothing before a bar exists.
     */
    public void disableOverScroll() {
        if(sideBar != null) {
            sideBar.disableOverScroll();
        }
    }

    @SuppressWarnings("rawtypes")
    public void setSectionIndexer(SectionIndexer sectionIndexer) {
        this.sectionIndexer = sectionIndexer;
        // Passing null leaves any existing bar built from the old indexer in place, while a
        // non-null indexer always replaces the bar with a new one.
        if(this.sectionIndexer != null) {
            sideBar = new SideBarView(getContext(), this, this.sectionIndexer);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (sideBar != null) {
            // Drawn after super.draw, so the bar is painted on top of the list items.
            sideBar.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (sideBar != null && sideBar.isVisible()) {
            if (sideBar.contains(event.getX(), event.getY())) {
                // If the bar does not consume the event, it falls through to normal list handling
                // below.
                if (sideBar.onTouchEvent(event)) {
                    return true;
                }
            } else {
                if (sideBar.isTouching()) {
                    // touch left the side bar: cancel its gesture
                    event.setAction(MotionEvent.ACTION_CANCEL);
                    sideBar.onTouchEvent(event);
                    // Schedules a redraw so the cancelled bar state is shown.
                    postInvalidate();
                }
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting here routes the rest of the gesture to onTouchEvent instead of the child
        // item views.
        if (sideBar != null && sideBar.isVisible() && sideBar.contains(ev.getX(), ev.getY())) {
            return true;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (sideBar != null) {
            sideBar.onSizeChanged(w, h, oldw, oldh);
        }
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        // Every listener, null included, is wrapped together with this view, so the list never
        // holds the caller's listener directly.
        super.setOnScrollListener(new ScrollListenerWrapper(this, l));
    }
}
