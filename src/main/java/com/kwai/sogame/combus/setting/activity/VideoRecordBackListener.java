/*
 * Closes the video record setting screen by calling finish on its activity when the title bar back
 * button is clicked.
 */
package com.kwai.sogame.combus.setting.activity;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;

class VideoRecordBackListener extends SafeClickListener {
    final VideoRecordSettingActivity activity;

    VideoRecordBackListener(VideoRecordSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        activity.finish();
    }
}
