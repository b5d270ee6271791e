/*
 * Closes the settings activity when its view is clicked, with the click delivered through
 * SafeClickListener's onSafeClick rather than onClick.
 */
package com.kwai.sogame.combus.setting.activity;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;

class FinishClickListener extends SafeClickListener {

    final SettingActivity activity;

    FinishClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        activity.finish();
    }
}
