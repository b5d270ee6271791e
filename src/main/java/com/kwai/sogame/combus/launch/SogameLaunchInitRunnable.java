/*
 * Runnable that runs the manager's main-process initialisation, using the application fetched from
 * AppContext when it runs.
 */
package com.kwai.sogame.combus.launch;

import com.kwai.chat.components.clogic.base.AppContext;

class SogameLaunchInitRunnable implements Runnable {
    final SogameLaunchInitManager manager;

    SogameLaunchInitRunnable(SogameLaunchInitManager manager) {
        this.manager = manager;
    }


    @Override
    public void run() {
        manager.mainProcessInit(AppContext.getApplication());
    }
}
