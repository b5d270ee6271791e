/*
 * Tells a single tap from a double tap on a view. The first click is held for the system
 * double-tap timeout and forwarded to the delegate only if no second click arrives in time. A
 * second click within the timeout cancels the pending forward and fires the double-tap callback
 * instead.
 */
package com.kwai.sogame.combus.ui;

import android.view.View;
import android.view.ViewConfiguration;

import java.lang.ref.WeakReference;

public class DoubleTapClickListener implements View.OnClickListener, Runnable {

    private View.OnClickListener delegate;
    // 双击之间的间隔时间
    private long doubleTapTimeout;
    // 上次点击的时间
    private long lastClickTime = 0;

    private WeakReference<View> viewRef;

    private DoubleTapCallback doubleTapCallback;

    public DoubleTapClickListener(View.OnClickListener delegate, DoubleTapCallback doubleTapCallback) {
        this.doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout();
        this.delegate = delegate;
        this.doubleTapCallback = doubleTapCallback;
    }

    @Override
    public void onClick(View v) {
        long clickTime = System.currentTimeMillis();
        // With a 300 ms timeout, clicks at 1000 and 1200 differ by 200 and count as a double tap.
        // Clicks at 1000 and 1400 differ by 400, so the later click starts a new wait.
        if (clickTime - lastClickTime < doubleTapTimeout) {
            lastClickTime = 0;
            v.removeCallbacks(this);
            if (this.doubleTapCallback != null) {
                this.doubleTapCallback.onDoubleTap(v);
            }
        } else {
            lastClickTime = clickTime;
            // Held weakly so the delayed forward does not keep the view alive; run() skips the
            // delegate if the view was collected.
            viewRef=new WeakReference<>(v);
            v.postDelayed(this, doubleTapTimeout);
        }
    }

    @Override
    public void run() {
        // A double tap resets lastClickTime to 0, so a run() that fires late forwards nothing.
        if (lastClickTime > 0) {
            lastClickTime = 0;
            View v = viewRef == null ? null : viewRef.get();
            viewRef = null;
            if (delegate != null && v != null) {
                delegate.onClick(v);
            }
        }
    }

    public interface DoubleTapCallback {
        void onDoubleTap(View v);
    }

}
