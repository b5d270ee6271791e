/*
 * Routes a tap on the bound view to the profile editor's handleSave, so all saving logic stays in
 * that activity.
 */
package com.kwai.sogame.combus.relation.profile.activity;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;

class ProfileEditSecondClickListener extends SafeClickListener {

    final ProfileEditActivity activity;

    ProfileEditSecondClickListener(ProfileEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        activity.handleSave();
    }
}
