/*
 * Callbacks that AppLifecycleMonitor fires when the app moves between foreground and background.
 */
package com.valretix.core.app;

/**
 * 应用程序可见性接口（前台、后台）。
 */
public interface AppVisibilityListener {

    void onAppEnterInForeground();

    void onAppEnterInBackground();
}
