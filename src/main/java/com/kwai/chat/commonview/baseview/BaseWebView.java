/*
 * WebView subclass that adds no behavior; each of its four constructors passes its arguments
 * straight to the matching WebView constructor, including the one with the private-browsing flag.
 */
package com.kwai.chat.commonview.baseview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class BaseWebView extends WebView {

	public BaseWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	public BaseWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}


	public BaseWebView(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing) {
		super(context, attrs, defStyle, privateBrowsing);
	}

    public BaseWebView(Context context) {
        super(context);
    }
}
