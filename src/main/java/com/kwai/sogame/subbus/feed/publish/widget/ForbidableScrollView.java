/*
 * A ScrollView whose interception of child touch gestures can be switched off, and which reports
 * each ACTION_DOWN it sees during interception to an optional listener. With interception off,
 * children keep drags that would otherwise start a scroll. The listener and the flag are
 * independent, so either can be set at any time.
 */
package com.kwai.sogame.subbus.feed.publish.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ForbidableScrollView extends ScrollView {

    private boolean interceptEnabled = true;

    public ForbidableScrollView(Context context) {
        super(context);
    }

    public ForbidableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ForbidableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setInterceptEnabled(boolean interceptEnabled) {
        this.interceptEnabled = interceptEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The down callback fires before the intercept decision, so the listener hears it even
        // when interception is disabled.
        if (null != touchListener && ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchListener.onTouchDown(ev);
        }
        // Returning false leaves the whole gesture with the child, and the ScrollView's own
        // intercept logic is skipped for that event.
        return interceptEnabled ? super.onInterceptTouchEvent(ev) : false;
    }

    private TouchListener touchListener;

    public void setTouchListener(TouchListener listener) {
        touchListener = listener;
    }

    public interface TouchListener {

        void onTouchDown(MotionEvent ev);
    }
}
