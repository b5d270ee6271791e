/*
 * Builds the swipe-back layout for an activity and wires the layout's callbacks back to that
 * activity. setupSwipeBack must run before attachToActivity, because it creates the layout that
 * attaching uses. Until then, findViewById and getSwipeBackLayout return null.
 */
package com.kwai.sogame.combus.ui.swipeback.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import com.kwai.sogame.R;

import com.kwai.chat.components.appbiz.activity.ActivityHelper;

public class SwipeBackActivityHelper {

	private Activity activity;
	private SwipeBackLayout swipeBackLayout;

	public SwipeBackActivityHelper(Activity activity) {
		this.activity = activity;
	}

	public void setupSwipeBack() {
		// The window is given a transparent background and the decor view loses its own, so
		// neither draws an opaque fill behind the content.
		activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		activity.getWindow().getDecorView().setBackgroundDrawable(null);
		// The root of the inflated layout must be a SwipeBackLayout, or this cast throws
		// ClassCastException.
		swipeBackLayout = (SwipeBackLayout) LayoutInflater.from(activity).inflate(R.layout.swipeback_layout, null);
        swipeBackLayout.setSwipeListener(new SwipeBackLayout.SwipeListener() {
                
                @Override
                public void onSwipeToFinish(int edgeFlag) {
                    // Only the two Rx base activities are routed through their own
                    // scrollToFinishActivity. Any other activity, including
                    // SwipeBackPreferenceActivity, gets ActivityHelper.onSwipeFinish directly.
                    if (activity instanceof BaseSwipeBackRxActivity) {
                        ((BaseSwipeBackRxActivity) activity).scrollToFinishActivity();
                    } else if (activity instanceof BaseSwipeBackRxFragmentActivity) {
                        ((BaseSwipeBackRxFragmentActivity) activity).scrollToFinishActivity();
                    }else{
                        ActivityHelper.onSwipeFinish(activity);
                    }
                }

                @Override
                public void onEdgeTouch() {
                    // Edge touches reach any host that implements SwipeBackActivity.
                    if (activity instanceof SwipeBackActivity) {
                        ((SwipeBackActivity) activity).onEdgeTouch();
                    }
                }

                @Override
                public void onScrollOverThreshold() {
                    //do nothing
                }

                @Override
                public void onScrollProgress(int edgeFlag, float progress) {
                    //do nothing
                }
        });
		// One fixed edge size of 50 is used for every activity set up by this helper.
		swipeBackLayout.setEdgeSize(50);
	}

	public void attachToActivity() {
		swipeBackLayout.attachToActivity(activity);
	}

	public View findViewById(int id) {
		if (swipeBackLayout != null) {
			return swipeBackLayout.findViewById(id);
		}
		return null;
	}

	public SwipeBackLayout getSwipeBackLayout() {
		return swipeBackLayout;
	}

}
