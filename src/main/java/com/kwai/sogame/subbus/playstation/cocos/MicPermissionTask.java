/*
 * Runnable that asks for the record-audio permission on the activity, with a localized title and
 * message, only when it is not already granted; otherwise it does nothing.
 */
package com.kwai.sogame.subbus.playstation.cocos;

import com.kwai.chat.components.clogic.app.AppContextHolder;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.permission.PermissionUtils;

class MicPermissionTask implements Runnable {

    final MyCocosActivity activity;

    MicPermissionTask(MyCocosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!PermissionUtils.hasRecordAudioPermission(activity)) {
            PermissionUtils.requestRecordAudioPermission(activity,
                    AppContextHolder.getContext().getResources().getString(R.string.mic_permission_title),
                    AppContextHolder.getContext().getResources().getString(R.string.mic_permission_content));
        }
    }
}
