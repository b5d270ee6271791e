/*
 * Closes the account-bind screen by calling finish on the activity it was built with, when its
 * back control is clicked.
 */
package com.kwai.sogame.combus.setting.activity;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;

class AccountBindBackListener extends SafeClickListener {
    final AccountBindActivity activity;

    AccountBindBackListener(AccountBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        activity.finish();
    }
}
