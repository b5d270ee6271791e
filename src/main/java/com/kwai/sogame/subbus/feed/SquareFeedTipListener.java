/*
 * Callbacks for the square feed's publish tip. Dismissing it clears the fragment's publishTip and
 * removes the tip view, while a tap opens the user's own profile.
 */
package com.kwai.sogame.subbus.feed;

import android.view.View;

import com.kwai.sogame.combus.relation.profile.activity.MyProfileActivity;
import com.kwai.sogame.subbus.feed.ui.TipViewHelper;

class SquareFeedTipListener implements TipViewHelper.TipCallback {
    final SquareFeedFragment fragment;

    SquareFeedTipListener(SquareFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(View view) {
        fragment.publishTip = null;
        fragment.tipLayout.removeTip(view);
    }

    @Override
    public void onClick(View view) {
        MyProfileActivity.start(fragment.getBaseActivity());
    }
}
