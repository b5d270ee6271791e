/*
 * Pre-init callback for the X5 web core that logs both init stages. When view init finishes, it
 * also marks X5 init as finished on the game WebView manager.
 */
package com.kwai.sogame.combus.launch;

import com.kwai.chat.components.log.AppLog;
import com.kwai.sogame.subbus.game.GameWebViewManager;
import com.tencent.smtt.sdk.QbSdk;

class X5PreInitCallback implements QbSdk.PreInitCallback {
    final LaunchContext launchContext;

    X5PreInitCallback(LaunchContext launchContext) {
        this.launchContext = launchContext;
    }

    @Override
    public void onViewInitFinished(boolean x5Inited) {
        AppLog.warn("onViewInitFinished isX5Core=" + x5Inited);
        // Set to true even when x5Inited is false, so the flag means init has finished, not that
        // the X5 core is in use.
        GameWebViewManager.getInstance().setX5InitFinished(true);
    }

    @Override
    public void onCoreInitFinished() {
        AppLog.warn("onCoreInitFinished");
    }
}
