/*
 * WebView subclass with no added behavior; all four constructors, including the one taking a
 * private browsing flag, forward unchanged to WebView.
 */
package com.kwai.chat.components.commonview.baseview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class BaseWebView extends WebView {

	public BaseWebView(Context context) {
		super(context);
	}

	public BaseWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaseWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
    }
}
