/*
 * Saves the manager's avatarUrl under the avatar preference key. It reads the field when run, not
 * when created.
 */
package com.kwai.sogame.subbus.diandian;

import com.kwai.chat.components.clogic.PrefsHelper;

class SaveAvatarOnUpdateTask implements Runnable {
    final DiandianManager manager;

    SaveAvatarOnUpdateTask(DiandianManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        PrefsHelper.putString2("sp_key_diandian_avatar", manager.avatarUrl);
    }
}
