/*
 * ViewPager with two switches, both starting true: one gates all touch handling and the other
 * controls whether page changes may animate.
 */
package com.kwai.chat.commonview.baseview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that swallows exceptions thrown while handling touch events.
 */
public class BaseViewPager extends ViewPager {
    /**
     * When false, both touch methods return false without reaching ViewPager, so the pager neither
     * intercepts nor consumes swipes.
     */
    private boolean swipeEnabled = true;

    /**
     * When false, both setCurrentItem overloads jump to the page without animation, whatever
     * smoothScroll value the caller passed.
     */
    private boolean smoothScrollEnabled = true;

    public BaseViewPager(Context context) {
        super(context);
    }

    public BaseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (swipeEnabled) {
            try {
                // Any Throwable raised by ViewPager's touch handling is swallowed and reported as
                // not intercepted, so the gesture goes on to the children.
                return super.onInterceptTouchEvent(event);
            } catch (Throwable ex) {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (swipeEnabled) {
            try {
                return super.onTouchEvent(event);
            } catch (Throwable ex) {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (smoothScrollEnabled) {
            super.setCurrentItem(item, smoothScroll);
        } else {
            super.setCurrentItem(item, false);
        }
    }

    @Override
    public void setCurrentItem(int item) {
        if (smoothScrollEnabled) {
            // The one-argument form lets ViewPager apply its own default smooth-scroll choice.
            super.setCurrentItem(item);
        } else {
            super.setCurrentItem(item, false);
        }
    }

}
