/*
 * Retries on click. It re-checks connectivity and, if the network is now available, reloads the
 * page, restores a bold title and hides the empty view.
 */
package com.kwai.sogame.combus.webview;

import android.text.TextUtils;
import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.utils.NetworkUtils;

class ViewClickHandler extends SafeClickListener {

    final SogameWebViewActivity activity;

    ViewClickHandler(SogameWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        // The result is stored on the activity, so its networkAvailable flag reflects this latest
        // check even when the retry does nothing.
        activity.networkAvailable = NetworkUtils.isNetworkAvailable(AppContext.getContext());
        if (activity.networkAvailable) {
            activity.loadUrl();
            // An empty title leaves the title view's current text unchanged.
            if (!TextUtils.isEmpty(activity.title)) {
                activity.titleView.setText(activity.title);
                activity.titleView.getPaint().setFakeBoldText(true);
            }
            activity.emptyView.setVisibility(View.GONE);
        }
    }

}
