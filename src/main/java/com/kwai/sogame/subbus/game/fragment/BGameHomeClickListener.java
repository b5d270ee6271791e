/*
 * Retries loading from the empty view on a click, but only while the network is available; with no
 * network the click does nothing.
 */
package com.kwai.sogame.subbus.game.fragment;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.sogame.combus.util.AppUtils;

class BGameHomeClickListener extends SafeClickListener {

    final BGameHomeFragment outerFragment;

    BGameHomeClickListener(BGameHomeFragment target) {
        outerFragment = target;
    }

    @Override
    public void onSafeClick(View v) {
        if (AppUtils.isNetworkAvailable()) {
            outerFragment.controller.startRefreshTimer();
            outerFragment.emptyView.showLoading();
        }
    }
}
