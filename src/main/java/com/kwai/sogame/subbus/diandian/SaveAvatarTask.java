/*
 * Persists the manager's avatarUrl under the avatar preference key, reading the field at run time.
 */
package com.kwai.sogame.subbus.diandian;

import com.kwai.chat.components.clogic.PrefsHelper;

class SaveAvatarTask implements Runnable {
    final DiandianManager manager;

    SaveAvatarTask(DiandianManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        PrefsHelper.putString2("sp_key_diandian_avatar", manager.avatarUrl);
    }
}
