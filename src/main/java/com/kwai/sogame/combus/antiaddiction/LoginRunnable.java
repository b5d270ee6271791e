/*
 * Pool task for loginInBackground that calls login and logs when it returns false; the failure
 * goes no further, and a later call can retry.
 */
package com.kwai.sogame.combus.antiaddiction;

import com.kwai.chat.components.log.Logger;

class LoginRunnable implements Runnable {
    final AntiAddictionManager manager;
    LoginRunnable(AntiAddictionManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (!manager.login()) {
            Logger.e("AntiAddictionManager", "loginInBackground login() return false");
        }
    }
}
