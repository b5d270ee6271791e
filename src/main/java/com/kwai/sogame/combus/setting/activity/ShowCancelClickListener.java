/*
 * When the settings view gets a safe click, opens the account cancellation screen through
 * AccountCancelActivity.start, with the settings activity as context.
 */
package com.kwai.sogame.combus.setting.activity;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;

class ShowCancelClickListener extends SafeClickListener {

    final SettingActivity activity;

    ShowCancelClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        AccountCancelActivity.start(activity);
    }


}
