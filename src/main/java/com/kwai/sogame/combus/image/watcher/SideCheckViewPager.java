/*
 * Detects when a drag tries to go past the first or last page and reports it when the finger
 * lifts. The page-change listener keeps scrollOffset up to date, and the touch handler compares
 * the raw X travel since ACTION_DOWN against the system touch slop. On ACTION_UP the
 * SideCheckListener is called for the side recorded at the last move. Every event still goes on to
 * ViewPager, and an IllegalArgumentException it throws is logged and swallowed.
 */
package com.kwai.sogame.combus.image.watcher;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.kwai.chat.components.mylogger.Logger;

import com.kwai.chat.components.clogic.base.AppContext;

public class SideCheckViewPager extends ViewPager {

    /**
     * Scaled touch slop, read from the app context once per instance; the finger must travel more
     * than this for a drag to count as a swipe.
     */
    private final float touchSlop = ViewConfiguration.get(AppContext.getContext())
            .getScaledTouchSlop();
    private SideCheckListener listener;
    private float downX = 0;
    // -1: no edge, 0: swiping past the first page, 1: swiping past the last page
    private int pendingSide = -1;
    /**
     * Pixel offset reported by onPageScrolled; 0 means the pager rests exactly on a page, and the
     * edge check requires that.
     */
    private int scrollOffset = 0;

    private OnPageChangeListener pageChangeListener = new OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            scrollOffset = positionOffsetPixels;
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    public SideCheckViewPager(Context context) {
        this(context, null);
    }

    public SideCheckViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(pageChangeListener);
    }

    public void setSideCheckListener(SideCheckListener l) {
        listener = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                pendingSide = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                // Each move recomputes the side, so only the state at the last move before release
                // counts. Example: down at 500 and now at 460 with a slop of 16 gives a travel of
                // 40, which is more than 16, so on the last page the side becomes 1.
                if (scrollOffset == 0 && downX - ev.getRawX() > touchSlop
                        && getCurrentItem() == getAdapter().getCount() - 1) {
                    pendingSide = 1;
                } else if (scrollOffset == 0 && ev.getRawX() - downX > touchSlop
                        && getCurrentItem() == 0) {
                    pendingSide = 0;
                } else {
                    pendingSide = -1;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    if (pendingSide == 0) {
                        listener.onLeftEdgeReleased();
                    } else if (pendingSide == 1) {
                        listener.onRightEdgeReleased();
                    }
                }
                break;
            default:
                break;
        }
        // Runs after the edge bookkeeping so the pager still scrolls normally; if ViewPager throws
        // IllegalArgumentException, it is logged and the event is reported as unhandled.
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            Logger.d(e.getMessage());
        }

        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            Logger.d(e.getMessage());
        }
        return false;
    }

    public interface SideCheckListener {
        void onLeftEdgeReleased();

        void onRightEdgeReleased();
    }
}
