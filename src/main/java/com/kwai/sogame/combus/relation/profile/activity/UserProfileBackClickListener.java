/*
 * Finishes the other-user profile activity when the bound view is tapped; no state is saved here.
 */
package com.kwai.sogame.combus.relation.profile.activity;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;

class UserProfileBackClickListener extends SafeClickListener {

    final UserProfileActivity activity;

    UserProfileBackClickListener(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        activity.finish();
    }
}
