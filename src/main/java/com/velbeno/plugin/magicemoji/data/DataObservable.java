/*
 * Registration, removal and clearing all lock on the observer list itself. A subclass that reads
 * mObservers to notify can take that same lock.
 */
package com.velbeno.plugin.magicemoji.data;

import android.util.Log;

import java.util.ArrayList;

/**
 * Base class holding a synchronized list of observers of type {@code T}.
 */
public abstract class DataObservable<T> {

  private static final String TAG = "DataObserver";

  protected final ArrayList<T> mObservers = new ArrayList<T>();

  /**
   * Null and already-present observers, compared by equals, are logged and ignored, so each
   * observer appears at most once.
   */
  public void registerObserver(T observer) {
    if (observer == null) {
      Log.e(TAG, "The observer is null.");
      return;
    }

    synchronized (mObservers) {
      if (mObservers.contains(observer)) {
        Log.e(TAG, "Observer " + observer + " is already registered.");
        return;
      }
      mObservers.add(observer);
    }
  }

  /**
   * An observer that is not registered is logged and ignored. Removal by index drops the first
   * equal entry.
   */
  public void unregisterObserver(T observer) {
    if (observer == null) {
      Log.e(TAG, "The observer is null.");
      return;
    }

    synchronized (mObservers) {
      int index = mObservers.indexOf(observer);
      if (index == -1) {
        Log.e(TAG, "Observer " + observer + " was not registered.");
        return;
      }
      mObservers.remove(index);
    }
  }

  /**
   * Takes the same lock as registration, so the clear does not interleave with an add or remove.
   */
  public void unregisterAll() {
    synchronized (mObservers) {
      mObservers.clear();
    }
  }

}
