/*
 * Routes a tap on the bound view to the profile editor's handleCancel, leaving every decision to
 * that method.
 */
package com.kwai.sogame.combus.relation.profile.activity;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;

class ProfileEditFirstClickListener extends SafeClickListener {

    final ProfileEditActivity activity;

    ProfileEditFirstClickListener(ProfileEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        activity.handleCancel();
    }
}
