/*
 * Hides the keyboard when a touch in the scroll view starts below the content editor's bottom
 * edge. Touches at or above that edge leave the keyboard open.
 */
package com.kwai.sogame.subbus.feed.publish;

import android.view.MotionEvent;

import com.kwai.sogame.combus.util.KeyboardUtil;
import com.kwai.sogame.subbus.feed.publish.widget.ForbidableScrollView;

class ScrollTouchListener implements ForbidableScrollView.TouchListener {
    final FeedPublishActivity activity;

    ScrollTouchListener(FeedPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTouchDown(MotionEvent ev) {
        if (ev.getY() > activity.contentEdit.getBottom()) {
            KeyboardUtil.hideKeyboard(activity.contentEdit);
        }
    }
}
