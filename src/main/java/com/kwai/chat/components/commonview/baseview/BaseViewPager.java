/*
 * ViewPager with two switches: with paging off it ignores all touches so swipes cannot change
 * pages, and with smooth scroll off every setCurrentItem jumps without animation. Throwables
 * raised by the superclass touch handling are caught, and the event is then reported as unhandled.
 */
package com.kwai.chat.components.commonview.baseview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class BaseViewPager extends ViewPager {

	private boolean pagingEnabled = true;
	private boolean smoothScrollEnabled = true;

	public BaseViewPager(Context context) {
		super(context);
	}

	public BaseViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean isPagingEnabled() {
		return pagingEnabled;
	}

	public void setPagingEnabled(boolean pagingEnabled) {
		this.pagingEnabled = pagingEnabled;
	}

	public void setSmoothScrollEnabled(boolean enabled) {
		smoothScrollEnabled = enabled;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (this.pagingEnabled) {
			try {
				return super.onInterceptTouchEvent(event);
			} catch (Throwable e) {
			}
		}

		// Returning false when paging is off lets child views and parents handle the touch
		// instead.
		return false;

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (this.pagingEnabled) {
			try {
				return super.onTouchEvent(event);
			} catch (Throwable e) {
			}
		}

		return false;
	}

	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		// With smooth scroll off the smoothScroll argument is ignored and false is passed.
		if (smoothScrollEnabled) {
			super.setCurrentItem(item, smoothScroll);
		} else {
			super.setCurrentItem(item, false);
		}
	}

	@Override
	public void setCurrentItem(int item) {
		if (smoothScrollEnabled) {
			super.setCurrentItem(item);
		} else {
			super.setCurrentItem(item, false);
		}
	}
}
