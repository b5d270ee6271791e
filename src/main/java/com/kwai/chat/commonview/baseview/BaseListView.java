/*
 * ListView whose three constructors each turn off the overscroll effect by calling
 * disableOverScroll after the superclass constructor has run.
 */
package com.kwai.chat.commonview.baseview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class BaseListView extends ListView {

	/**
	 * 重写三个构造函数，调用父类三个构造函数，并设置overscroll模式.
	 *
	 * @param context
	 * @param attrs
	 */
	public BaseListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		disableOverScroll();
	}


	public BaseListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		disableOverScroll();
	}


	public BaseListView(Context context) {
		super(context);
		disableOverScroll();
	}


	/**
	 * Private, so IndexableListView's public disableOverScroll does not override it, and the
	 * constructors here always run this version.
	 */
	private void disableOverScroll() {
		setOverScrollMode(OVER_SCROLL_NEVER);
	}
}
