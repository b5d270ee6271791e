/*
 * Hides the keyboard when a touch lands below the text field.
 */
package com.kwai.sogame.subbus.feed.publish;

import android.view.MotionEvent;

import com.kwai.sogame.combus.util.KeyboardUtils;
import com.kwai.sogame.subbus.feed.publish.widget.TouchListener;

class FeedPublishTouchListener implements TouchListener {

    final FeedPublishActivity activity;

    FeedPublishTouchListener(FeedPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTouch(MotionEvent event) {
        // A touch whose y is at or above the field's bottom edge leaves the keyboard open.
        if (event.getY() > this.activity.contentEdit.getBottom()) {
            KeyboardUtils.hideKeyboard(this.activity.contentEdit);
        }
    }
}
