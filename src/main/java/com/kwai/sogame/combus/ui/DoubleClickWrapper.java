/*
 * Separates single clicks from double clicks. The first click is held back for the system
 * double-tap timeout by posting this object to the view. A second click inside that window cancels
 * the post and fires the double-click listener instead.
 */
package com.kwai.sogame.combus.ui;

import android.view.View;
import android.view.ViewConfiguration;

import java.lang.ref.WeakReference;

public class DoubleClickWrapper implements View.OnClickListener, Runnable {
    public interface OnDoubleClickListener {
        void onDoubleClick(View v);
    }

    private View.OnClickListener clickListener;
    private OnDoubleClickListener doubleClickListener;

    private long lastClickTime = 0L;
    private long doubleTapTimeout;

    private WeakReference<View> viewRef;

    public DoubleClickWrapper(View.OnClickListener clickListener, OnDoubleClickListener doubleClickListener) {
        doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout();
        this.clickListener = clickListener;
        this.doubleClickListener = doubleClickListener;
    }

    public void onClick(View v) {
        long current = System.currentTimeMillis();
        long diff = current - lastClickTime;
        // With a 300 ms timeout, clicks at 1000 and 1200 give a diff of 200, which counts as a
        // double click. Because lastClickTime starts at 0, a first click always takes the else
        // branch.
        if (diff < doubleTapTimeout) {
            lastClickTime = 0L;
            // remove click pending task
            v.removeCallbacks(this);
            if (doubleClickListener == null) {
                return;
            }
            doubleClickListener.onDoubleClick(v);
        } else {
            lastClickTime = current;
            viewRef = new WeakReference<>(v);
            v.postDelayed(this, doubleTapTimeout);
        }
    }

    public void run() {
        // Zero means a double click already used up this tap, so a late run does nothing.
        if (lastClickTime > 0L) {
            lastClickTime = 0L;
            View v = viewRef == null ? null : viewRef.get();
            viewRef = null;
            if (clickListener == null || v == null) {
                return;
            }
            clickListener.onClick(v);
        }
    }
}
