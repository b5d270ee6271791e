/*
 * Closes the app voice setting screen by calling finish on the activity it holds, when its back
 * control is clicked.
 */
package com.kwai.sogame.combus.setting.activity;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;

class AppVoiceBackListener extends SafeClickListener {
    final AppVoiceSettingActivity activity;
    AppVoiceBackListener(AppVoiceSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        activity.finish();
    }
}
