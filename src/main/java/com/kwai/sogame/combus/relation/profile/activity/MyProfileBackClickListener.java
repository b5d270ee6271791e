/*
 * Finishes the own-profile activity when the bound view is tapped; nothing else is cleaned up
 * here.
 */
package com.kwai.sogame.combus.relation.profile.activity;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;

class MyProfileBackClickListener extends SafeClickListener {

    final MyProfileActivity activity;

    MyProfileBackClickListener(MyProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        activity.finish();
    }
}
