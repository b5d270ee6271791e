/*
 * Retries the game load from the error view, but only when the network is available; otherwise the
 * click leaves the error view showing.
 */
package com.kwai.sogame.subbus.playstation.Intermodalh5;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.utils.NetworkUtils;

class RetryClickListener extends SafeClickListener {

    final JointOperationH5GameActivity activity;

    RetryClickListener(JointOperationH5GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View view) {
        if (NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            activity.loadGameUrl();
            // emptyView exists here because this listener is only attached after showLoadError
            // creates it.
            activity.emptyView.setVisibility(View.GONE);
        }
    }
}
