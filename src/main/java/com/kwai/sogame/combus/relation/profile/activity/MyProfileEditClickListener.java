/*
 * Opens the profile editing screen when the bound view is tapped, with the own-profile activity as
 * the starting context.
 */
package com.kwai.sogame.combus.relation.profile.activity;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;

class MyProfileEditClickListener extends SafeClickListener {

    final MyProfileActivity activity;

    MyProfileEditClickListener(MyProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        ProfileEditActivity.start(activity);
    }
}
