/*
 * Title-bar click listener that closes the AppVoiceSettingActivity by calling finish on it.
 */
package com.kwai.sogame.combus.setting.activity;

import android.view.View;

import com.kwai.chat.components.common.view.TitleClickListener;

class AppVoiceSettingBackListener extends TitleClickListener {

    final AppVoiceSettingActivity activity;

    AppVoiceSettingBackListener(AppVoiceSettingActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onViewClick(View v) {
        activity.finish();
    }
}
