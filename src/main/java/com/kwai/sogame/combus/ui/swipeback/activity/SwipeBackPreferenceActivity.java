/*
 * Gives a PreferenceActivity swipe-back through SwipeBackActivityHelper with no enable check. The
 * helper is always set up in onCreate and attached in onPostCreate, so every method here assumes
 * it exists.
 */
package com.kwai.sogame.combus.ui.swipeback.activity;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.View;

public class SwipeBackPreferenceActivity extends PreferenceActivity implements SwipeBackActivity {

	private SwipeBackActivityHelper swipeBackHelper;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		swipeBackHelper = new SwipeBackActivityHelper(this);
		swipeBackHelper.setupSwipeBack();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		swipeBackHelper.attachToActivity();
	}

	@Override
	public View findViewById(int id) {
		View view = super.findViewById(id);
		if (view == null && swipeBackHelper != null)
			return swipeBackHelper.findViewById(id);
		return view;
	}

	@Override
	public SwipeBackLayout getSwipeBackLayout() {
		return swipeBackHelper.getSwipeBackLayout();
	}

	@Override
	public void setSwipeBackEnabled(boolean enabled) {
		this.getSwipeBackLayout().setSwipeEnabled(enabled);
	}

	@Override
	public void scrollToFinishActivity() {
		// Unlike the Rx base activities, this does not call ActivityHelper.onSwipeFinish. For this
		// class, the helper's swipe listener calls that instead of this method.
		this.getSwipeBackLayout().scrollToFinishActivity();
	}

	@Override
	public void onEdgeTouch() {
        
	}
}
