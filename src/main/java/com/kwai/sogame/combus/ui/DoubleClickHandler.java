/*
 * Splits taps on a view into single and double clicks. A first tap records its time and schedules
 * this handler to run after the double-tap timeout. A second tap inside that window cancels the
 * scheduled run and fires the double-click listener instead. The view is held only weakly while
 * the single click waits.
 */
package com.kwai.sogame.combus.ui;

import android.view.View;
import android.view.ViewConfiguration;

import java.lang.ref.WeakReference;

public class DoubleClickHandler implements View.OnClickListener, Runnable {

  private long mLastClick;
  private long mDblTimeout;

  private View.OnClickListener mClickLsnr;
  private OnDoubleClickListener mDblClickLsnr;

  private WeakReference<View> mViewRef;

  public interface OnDoubleClickListener {

    void onDoubleClick(View v);
  }

  public DoubleClickHandler(View.OnClickListener l, OnDoubleClickListener dl) {
    mLastClick = 0;
    mDblTimeout = ViewConfiguration.getDoubleTapTimeout();

    mClickLsnr = l;
    mDblClickLsnr = dl;
  }

  @Override
  public void onClick(View v) {
    long curClick = java.lang.System.currentTimeMillis();
    // For example, with a 300 ms timeout, taps at 1000 and 1200 give 200 < 300, so only
    // onDoubleClick fires.
    if (curClick - mLastClick < mDblTimeout) {
      mLastClick = 0;
      v.removeCallbacks(this);
      if (mDblClickLsnr != null) {
        mDblClickLsnr.onDoubleClick(v);
      }
    } else {
      mLastClick = curClick;
      mViewRef = new WeakReference<>(v);
      v.postDelayed(this, mDblTimeout);
    }
  }

  @Override
  public void run() {
    // Zero means the pending single click was superseded by a double click or already delivered.
    if (mLastClick > 0) {
      mLastClick = 0;
      View v = (mViewRef == null) ? null : mViewRef.get();
      mViewRef = null;
      if (mClickLsnr != null && v != null) {
        mClickLsnr.onClick(v);
      }
    }
  }

}
