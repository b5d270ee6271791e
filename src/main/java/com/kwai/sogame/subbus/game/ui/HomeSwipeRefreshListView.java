/*
 * List view whose refresh container can take over a short upward swipe when refresh is enabled. On
 * finger-up it intercepts the gesture if the finger moved up by more than the system touch slop
 * but by less than 171 dp. Every other event goes to the parent's own interception logic.
 */
package com.kwai.sogame.subbus.game.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.kwai.chat.components.commonview.myswiperefresh.view.MySwipeRefreshListView;
import com.kwai.chat.components.utils.DisplayUtils;

public class HomeSwipeRefreshListView extends MySwipeRefreshListView {
    private int touchSlop;//滑动的最小距离
    private int touchDownY; // 处理touch down事件的时候，记录当前纵坐标
    private int maxPullDistance;
    private boolean refreshEnabled = false;

    public HomeSwipeRefreshListView(Context context) {
        this(context, null);
    }

    public HomeSwipeRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        maxPullDistance = DisplayUtils.dp2px(context, 171f);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                int currentY = (int) ev.getY();
                int deltaY = currentY - touchDownY;
                // Example: with a slop of 16 px, a down at y 600 and an up at y 500 give deltaY
                // -100. That is past the slop and, wherever 171 dp exceeds 100 px, inside the
                // limit, so the event is intercepted and the children receive a cancel.
                if (refreshEnabled && deltaY < -touchSlop && deltaY > -maxPullDistance) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setRefreshEnabled(boolean refreshEnabled) {
        this.refreshEnabled = refreshEnabled;
    }
}
