/*
 * Runnable that checks record-audio permission on the activity and shows a permission dialog with
 * the mic title and content strings only when that permission is missing.
 */
package com.kwai.sogame.subbus.playstation.cocos;

import com.kwai.chat.components.clogic.base.AppBiz;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.permission.PermissionUtils;

class MicPermissionRunnable implements Runnable {
    final MyCocosActivity activity;

    MicPermissionRunnable(MyCocosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Nothing happens when permission is already granted. The dialog strings come from the
        // application context, not the activity.
        if (!PermissionUtils.hasRecordAudioPermission(activity)) {
            PermissionUtils.showPermissionDialog(activity,
                    AppBiz.getContext().getResources().getString(R.string.mic_permission_title),
                    AppBiz.getContext().getResources().getString(R.string.mic_permission_content));
        }
    }
}
