/*
 * Adds the same swipe-back wiring as BaseSwipeBackRxActivity on top of RxFragmentActivity, gated
 * by onDismiss instead. It also adds an EdgeTouchListener hook: the helper's swipe listener
 * reports edge touches to onEdgeTouch, which passes them on to whatever getEdgeTouchListener
 * returns.
 */
package com.kwai.sogame.combus.ui.swipeback.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import com.kwai.chat.components.appbiz.activity.ActivityHelper;

public class BaseSwipeBackRxFragmentActivity extends RxFragmentActivity implements SwipeBackActivity {

	private SwipeBackActivityHelper swipeBackHelper;

	@SuppressWarnings("NullableProblems")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The helper is created only when the check passes; otherwise swipeBackHelper stays null
		// and findViewById falls back to the plain lookup.
		if (onDismiss()) {
			swipeBackHelper = new SwipeBackActivityHelper(this);
			swipeBackHelper.setupSwipeBack();
		}
	}

	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		if (onDismiss()) {
			swipeBackHelper.attachToActivity();
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public <V extends View> V findViewById(int id) {
		View view = super.findViewById(id);
		if (view == null && swipeBackHelper != null)
			return (V) swipeBackHelper.findViewById(id);
		return (V) view;
	}

	@Override
	public SwipeBackLayout getSwipeBackLayout() {
		if (onDismiss()) {
			return swipeBackHelper.getSwipeBackLayout();
		} else {
			return null;
		}
	}

	@Override
	public void setSwipeBackEnabled(boolean enabled) {
		if (onDismiss()) {
			this.getSwipeBackLayout().setSwipeEnabled(enabled);
		}
	}

	@Override
	public void scrollToFinishActivity() {
        // Called even when onDismiss fails, and before the layout's own finish scroll.
        ActivityHelper.onSwipeFinish(this);
		if (onDismiss()) {
			if (this.getSwipeBackLayout() != null) {
				this.getSwipeBackLayout().scrollToFinishActivity();
			}
		}
	}

	/**
	 * Receives edge touches forwarded from onEdgeTouch; supply one through getEdgeTouchListener.
	 */
	public interface EdgeTouchListener {
		void onEdgeTouch();
	}
	@Override
	public void onEdgeTouch() {
		if(getEdgeTouchListener() != null) {
			getEdgeTouchListener().onEdgeTouch();
		}
	}

	/**
	 * An override returning false makes onDismiss fail, so the whole swipe setup is skipped for
	 * this activity.
	 */
	public boolean isSwipeBackEnabled() {
		return true;
	}

	/**
	 * The default null means edge touches are ignored; override to return a listener.
	 */
	public EdgeTouchListener getEdgeTouchListener() {
		return null;
	}

	// Swipe back only applies when enabled and the decor view's first child is a ViewGroup
	private boolean onDismiss() {
		ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
		View view = rootView.getChildAt(0);
		return isSwipeBackEnabled() && view != null && view instanceof ViewGroup;
	}

}
