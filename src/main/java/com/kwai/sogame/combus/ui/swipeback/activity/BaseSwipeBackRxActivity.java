/*
 * Gives an RxActivity swipe-to-go-back behaviour by delegating to a SwipeBackActivityHelper.
 * onCreate builds and sets up the helper and onPostCreate attaches it, each only when
 * provideLifecycle passes. The other methods repeat the same check and return null or do nothing
 * when it fails.
 */
package com.kwai.sogame.combus.ui.swipeback.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.trello.rxlifecycle2.components.RxActivity;

import com.kwai.chat.components.appbiz.activity.ActivityHelper;

public class BaseSwipeBackRxActivity extends RxActivity implements SwipeBackActivity {

	private SwipeBackActivityHelper swipeBackHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (provideLifecycle()) {
			swipeBackHelper = new SwipeBackActivityHelper(this);
			swipeBackHelper.setupSwipeBack();
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		if (provideLifecycle()) {
			swipeBackHelper.attachToActivity();
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public <V extends View> V findViewById(int id) {
		// Views inside the swipe layout are looked up there only after the activity's own lookup
		// misses, and only once the helper exists.
		View view = super.findViewById(id);
		if (view == null && swipeBackHelper != null)
			return (V) swipeBackHelper.findViewById(id);
		return (V) view;
	}

	@Override
	public SwipeBackLayout getSwipeBackLayout() {
		if (provideLifecycle()) {
			return swipeBackHelper.getSwipeBackLayout();
		} else {
			return null;
		}
	}

	@Override
	public void setSwipeBackEnabled(boolean enabled) {
		if (provideLifecycle()) {
			this.getSwipeBackLayout().setSwipeEnabled(enabled);
		}
	}

	@Override
	public void scrollToFinishActivity() {
        // Runs before the swipe check and whatever its result, so it happens even when no swipe
        // layout is in use.
        ActivityHelper.onSwipeFinish(this);
		if (provideLifecycle()) {
			if (this.getSwipeBackLayout() != null) {
				this.getSwipeBackLayout().scrollToFinishActivity();
			}
		}
	}

	@Override
	public void onEdgeTouch() {
		// Do nothing
	}

	/**
	 * An override returning false makes provideLifecycle fail, so no helper is built and
	 * swipe-back is off for the activity.
	 */
	public boolean isSwipeBackEnabled() {
		return true;
	}

	// Swipe back only applies when enabled and the decor view's first child is a ViewGroup
	private boolean provideLifecycle() {
		ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
		View view = rootView.getChildAt(0);
		return isSwipeBackEnabled() && view != null && view instanceof ViewGroup;
	}

}
