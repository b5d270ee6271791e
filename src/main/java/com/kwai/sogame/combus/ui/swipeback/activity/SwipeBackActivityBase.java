package com.kwai.sogame.combus.ui.swipeback.activity;

/**
 * Implemented by activities that host a SwipeBackLayout and can be closed by swiping.
 */
public interface SwipeBackActivityBase {
    /**
     * @return the SwipeBackLayout associated with this activity.
     */
    SwipeBackLayout getSwipeBackLayout();

    void setSwipeBackEnable(boolean enable);

    /**
     * Scroll out contentView and finish the activity
     */
    void scrollToFinishActivity();

    void scrolled();
}
