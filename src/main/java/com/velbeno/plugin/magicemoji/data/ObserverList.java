/*
 * Base observer registry: an ArrayList of unique, non-null observers, changed only while holding
 * the list's own monitor. Subclasses read observers directly when they dispatch.
 */
package com.velbeno.plugin.magicemoji.data;

import android.util.Log;

import java.util.ArrayList;

public abstract class ObserverList<T> {
	private static final String TAG = "DataObserver";

	protected final ArrayList<T> observers = new ArrayList<T>();

	public void register(T observer) {
		if (observer == null) {
			Log.e(TAG, "The observer is null.");
			return;
		}
		synchronized (observers) {
			// Duplicates are found with equals, then logged and ignored, so each observer is
			// stored only once.
			if (observers.contains(observer)) {
				Log.e(TAG, "Observer " + observer + " is already registered.");
				return;
			}
			observers.add(observer);
		}
	}

	public void unregister(T observer) {
		if (observer == null) {
			Log.e(TAG, "The observer is null.");
			return;
		}
		synchronized (observers) {
			// Removes the first match by equals; an observer that was never registered is only
			// logged.
			int index = observers.indexOf(observer);
			if (index == -1) {
				Log.e(TAG, "Observer " + observer + " was not registered.");
				return;
			}
			observers.remove(index);
		}
	}

	public void clear() {
		synchronized (observers) {
			observers.clear();
		}
	}
}
