/*
 * Writes the video record switch's current checked state to the KEY_ALLOW_VIDEO_RECORD preference,
 * which VideoRecordSettingActivity reads on create.
 */
package com.kwai.sogame.combus.setting.activity;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.chat.components.clogic.PrefsHelper;

class VideoRecordSwitchListener extends SafeClickListener {
    final VideoRecordSettingActivity activity;

    VideoRecordSwitchListener(VideoRecordSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        PrefsHelper.putBoolean("KEY_ALLOW_VIDEO_RECORD", activity.switchButton.isChecked());
    }
}
