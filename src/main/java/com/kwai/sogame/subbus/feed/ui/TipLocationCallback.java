/*
 * Callback for the location tip: a tap asks for the fine-location permission, and any dismissal
 * records when it happened.
 */
package com.kwai.sogame.subbus.feed.ui;

import android.app.Activity;
import android.view.View;

import com.kwai.chat.components.clogic.PrefsHelper;
import com.kwai.sogame.combus.permission.PermissionActivity;

class TipLocationCallback implements TipViewHelper.TipCallback {
    TipViewHelper.TipLayout layout;

    TipLocationCallback(TipViewHelper.TipLayout tipLayout) {
        this.layout = tipLayout;
    }

    @Override
    public void onClick(View view) {
        // The cast holds because the location tip is only created when the layout's context is an
        // Activity.
        PermissionActivity.start((Activity) layout.getContext(), "android.permission.ACCESS_FINE_LOCATION",
                8006);
    }

    @Override
    public void onDismiss(View view) {
        // Tip.onClick calls dismiss after onClick, so this timestamp is written for taps as well
        // as for the close button.
        PrefsHelper.putLong2("KEY_LOCATION_FIRST_REQUIRE_TODAY", System.currentTimeMillis());
        layout.removeTip(view);
    }
}
