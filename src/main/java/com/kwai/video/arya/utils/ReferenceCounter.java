package com.kwai.video.arya.utils;

import android.support.annotation.Nullable;

import java.util.concurrent.atomic.AtomicInteger;

public class ReferenceCounter {

  /**
   * The count starts at 1, so the creator holds the first reference.
   */
  private final AtomicInteger refCount = new AtomicInteger(1);
  @Nullable
  private final Runnable releaseAction;

  public ReferenceCounter(
      @Nullable Runnable releaseAction) {
    this.releaseAction = releaseAction;
  }

  /**
   * Increments reference count by 1.
   */
  public void acquire() {
    refCount.incrementAndGet();
  }

  /**
   * Decrements reference count by 1 and invokes the supplied release action (if any) after all
   * references have been released.
   */
  public void release() {
    // The action runs on the release that brings the count to exactly zero. Later releases go
    // negative and do not run it.
    if(refCount.decrementAndGet() == 0 && releaseAction != null) {
      releaseAction.run();
    }
  }
}
