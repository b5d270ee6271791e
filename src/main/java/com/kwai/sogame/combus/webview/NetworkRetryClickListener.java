/*
 * Retry button on the fragment's empty view. When a network is available, it reloads the
 * fragment's url and hides the empty view; offline, a tap does nothing.
 */
package com.kwai.sogame.combus.webview;

import android.text.TextUtils;
import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.chat.components.utils.NetworkUtils;

class NetworkRetryClickListener extends SafeClickListener {
    final H5AdjustableWebviewFragment fragment;

    NetworkRetryClickListener(H5AdjustableWebviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSafeClick(View v) {
        if (NetworkUtils.isNetworkAvailable(fragment.getContext())) {
            // With an empty url, the empty view is still hidden even though nothing loads.
            if (!TextUtils.isEmpty(fragment.url)) {
                fragment.webView.loadUrl(fragment.url);
            }
            fragment.emptyView.setVisibility(View.GONE);
        }
    }
}
