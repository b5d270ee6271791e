/*
 * Callback for the sync-time tip: a tap opens the user's own profile screen, and dismissal drops
 * the tip from the layout so the next one shows.
 */
package com.kwai.sogame.subbus.feed.ui;

import android.view.View;

import com.kwai.sogame.combus.relation.profile.activity.MyProfileActivity;

class TipProfileCallback implements TipViewHelper.TipCallback {
    TipViewHelper.TipLayout layout;

    TipProfileCallback(TipViewHelper.TipLayout tipLayout) {
        this.layout = tipLayout;
    }

    @Override
    public void onClick(View view) {
        MyProfileActivity.start(layout.getContext());
    }

    @Override
    public void onDismiss(View view) {
        layout.removeTip(view);
    }
}
