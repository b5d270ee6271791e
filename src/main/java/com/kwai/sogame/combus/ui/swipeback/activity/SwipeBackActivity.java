/*
 * Contract the swipe helper uses to finish or notify its host activity.
 */
package com.kwai.sogame.combus.ui.swipeback.activity;

public interface SwipeBackActivity {

	SwipeBackLayout getSwipeBackLayout();
	
	void scrollToFinishActivity();

	void onEdgeTouch();

	void setSwipeBackEnabled(boolean enabled);
}
