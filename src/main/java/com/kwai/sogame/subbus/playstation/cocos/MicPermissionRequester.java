/*
 * Shows the microphone permission dialog only while record-audio permission is still missing, with
 * its title and content read from string resources. Once the permission is granted it does
 * nothing, so posting it more than once shows no dialog after the grant.
 */
package com.kwai.sogame.subbus.playstation.cocos;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.permission.PermissionChecker;

class MicPermissionRequester implements Runnable {

    final MyCocosActivity activity;

    MicPermissionRequester(final MyCocosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!PermissionChecker.hasRecordAudioPermission(activity)) {
            PermissionChecker.showMicPermissionDialog(activity,
                    AppContext.getContext().getResources().getString(R.string.mic_permission_title),
                    AppContext.getContext().getResources().getString(R.string.mic_permission_content));
        }
    }
}
