/*
 * Wires the three views of the web-view activity into its fields after its layout is inflated, and
 * clears them again on unbind. The constructor must run first; unbind then works once, because the
 * stored target is nulled before the fields are.
 */
package com.kwai.sogame.combus.webview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.titlebar.TitleBarStyleA;

public class SogameWebViewActivity_ViewBinding implements Unbinder {
    private SogameWebViewActivity target;

    @UiThread
    public SogameWebViewActivity_ViewBinding(SogameWebViewActivity target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBarStyleA.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SogameWebViewActivity target = this.target;
        // A second unbind finds the target already null and throws, so callers must unbind exactly
        // once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.progressBar = null;
        target.mWebView = null;
    }
}
