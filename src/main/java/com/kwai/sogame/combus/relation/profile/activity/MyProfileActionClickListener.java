/*
 * Tapping the bound view asks the own-profile activity to show its cover dialog; this listener
 * keeps only that activity reference.
 */
package com.kwai.sogame.combus.relation.profile.activity;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;

class MyProfileActionClickListener extends SafeClickListener {

    final MyProfileActivity activity;

    MyProfileActionClickListener(MyProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        activity.showCoverDialog();
    }
}
