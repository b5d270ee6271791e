/*
 * Swipe-refresh container that can take over a vertical gesture once the finger moves upward past
 * the touch slop, and that reports the lift of such a gesture to a listener. onInterceptTouchEvent
 * records where the gesture starts and sets the shared pulling flag, and onTouchEvent reads that
 * flag on ACTION_UP. Two flags set from outside decide whether the container intercepts at all.
 */
package com.kwai.sogame.subbus.game.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.kwai.chat.components.commonview.myswiperefresh.view.MySwipeRefreshLayout;

public class GameHomeSwipeRefreshLayout extends MySwipeRefreshLayout {

    private boolean interceptEnabled = false;
    private boolean refreshEnabled = false;
    private int downY = 0;
    private boolean pulling = false;
    /**
     * Distance in pixels, scaled for the device, that the finger must travel before a move counts
     * as a drag. It is read once in each constructor.
     */
    private int touchSlop;
    private OnReleaseListener releaseListener;

    public GameHomeSwipeRefreshLayout(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public GameHomeSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public interface OnReleaseListener {
        void onRelease();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev){
        switch(ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                pulling = false;
                downY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // an upward drag beyond the touch slop marks the gesture as pulling
                int moveY = (int) ev.getY();
                int yDiff = moveY-downY;
                // Example: with downY 500 and touchSlop 16, moveY 480 gives yDiff -20, which is
                // below -16, so pulling becomes true. moveY 490 gives -10, which leaves it
                // unchanged.
                if (yDiff < -touchSlop) {
                    pulling = true;
                }

        }
        // Returning true steals the rest of the gesture from child views, so later events go to
        // onTouchEvent. This happens whatever interceptEnabled says.
        if(refreshEnabled && pulling) {
            return true;
        }
        // Otherwise the parent swipe-refresh logic decides only when interception is enabled. With
        // both flags false, children keep every event.
        if(interceptEnabled) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    public void setInterceptEnabled(boolean interceptEnabled){
        this.interceptEnabled = interceptEnabled;
    }

    public void setRefreshEnabled(boolean refreshEnabled){
        this.refreshEnabled = refreshEnabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event){
        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN:
                downY = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // pulling is set only in onInterceptTouchEvent and is cleared only by the next
                // ACTION_DOWN seen there, so the flag still holds when the finger lifts.
                if(releaseListener != null && pulling) {
                    releaseListener.onRelease();
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setReleaseListener(OnReleaseListener releaseListener){
        this.releaseListener = releaseListener;
    }
}
