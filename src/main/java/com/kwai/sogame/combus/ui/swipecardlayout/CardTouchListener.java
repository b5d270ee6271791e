/*
 * Tells a drag apart from a hold on a card. A press starts a 500 ms timer through
 * LongPressHandler. Moving beyond the touch slop before the timer fires passes the card's view
 * holder to the adapter's ItemTouchHelper to start a swipe. Holding past 500 ms ends the pending
 * press and reports onDragEnd. Touches are ignored while the adapter's animating flag is set.
 * longPressPending is the state shared between onTouch and cancelLongPress, and the handler calls
 * cancelLongPress on the main looper.
 */
package com.kwai.sogame.combus.ui.swipecardlayout;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

class CardTouchListener implements View.OnTouchListener {
    final CardLayoutAdapter adapter;
    private float downX;
    private float downY;
    private float lastX;

    private float lastY;

    private long downTime;

    private boolean longPressPending;
    private Handler longPressHandler;

    CardTouchListener(CardLayoutAdapter adapter) {
        this.adapter = adapter;
        longPressPending = false;
        longPressHandler = new LongPressHandler(this, Looper.getMainLooper());
    }

    /**
     * Drops any queued timer message, then reports onDragEnd at the last touch position only if
     * the press was still pending. Repeated calls therefore report at most once per press.
     */
    final void cancelLongPress() {
        longPressHandler.removeCallbacksAndMessages(null);
        if (longPressPending) {
            longPressPending = false;
            if (adapter.callback != null) {
                adapter.callback.onDragEnd(lastX, lastY);
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false while a dismiss animation runs means this view receives no further
        // events of the current gesture.
        if (adapter.animating) {
            return false;
        }

        switch (MotionEventCompat.getActionMasked(event)) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                lastX = downX;
                lastY = downY;
                downTime = System.currentTimeMillis();
                longPressPending = true;
                // The message carries no data. LongPressHandler calls cancelLongPress when it
                // arrives, which ends the pending press after 500 ms.
                longPressHandler.sendEmptyMessageDelayed(0, 500);
                break;
            case MotionEvent.ACTION_MOVE:
                float offsetX = event.getX() - downX;
                float offsetY = event.getY() - downY;
                // Example: with a slop of 16 px, a move of 20 px on either axis starts the swipe,
                // while 10 px on both axes does not.
                int touchSlop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                if (longPressPending && (Math.abs(offsetX) > touchSlop
                        || Math.abs(offsetY) > touchSlop)) {
                    longPressPending = false;
                    longPressHandler.removeCallbacksAndMessages(null);
                    RecyclerView.ViewHolder holder = adapter.recyclerView.getChildViewHolder(v);
                    adapter.itemTouchHelper.startSwipe(holder);
                } else if (longPressPending && System.currentTimeMillis() - downTime > 500) {
                    cancelLongPress();
                    return false;
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                longPressHandler.removeCallbacksAndMessages(null);
                // onDrag is reported with the release point only when the press neither turned
                // into a swipe nor timed out.
                if (longPressPending && adapter.callback != null) {
                    adapter.callback.onDrag(event.getX(), event.getY());
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                longPressPending = false;
                longPressHandler.removeCallbacksAndMessages(null);
                break;
            default:
                break;
        }
        return true;
    }
}
