/*
 * Pre-init callback for the Tencent X5 web SDK. When view init finishes, game logic is enabled
 * whether or not the X5 core loaded; core init only logs.
 */
package com.kwai.sogame.combus.launch;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.subbus.game.GameLogicManager;
import com.tencent.smtt.sdk.QbSdk;

class X5InitCallback implements QbSdk.PreInitCallback {
    final SogameLaunchInitManager manager;

    X5InitCallback(SogameLaunchInitManager manager) {
        this.manager = manager;
    }


    @Override
    public void onViewInitFinished(boolean isX5Core) {
        Logger.warn("onViewInitFinished isX5Core=" + isX5Core);
        GameLogicManager.getInstance().setEnabled(true);
    }

    @Override
    public void onCoreInitFinished() {
        Logger.warn("onCoreInitFinished");
    }
}
