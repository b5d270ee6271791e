/*
 * A lazily created singleton that registers two broadcast receivers on the application context and
 * later unregisters them. GameDownloadManagerReceiver listens for connectivity changes, and
 * GameInstallApkReceiver listens for package installs. Call register before unregister, since
 * unregister only removes receivers it still holds.
 */
package com.kwai.sogame.subbus.game;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.kwai.chat.components.utils.SystemUtils;

import app.core.AppContext;

public class GameReceiverManager {

    /**
     * volatile makes the double-checked locking in getInstance safe, so no thread sees a
     * half-built instance.
     */
    private static volatile GameReceiverManager instance;

    private GameReceiverManager() {
    }

    public static GameReceiverManager getInstance() {
        if (instance == null) {
            synchronized (GameReceiverManager.class) {
                if (instance == null) {
                    instance = new GameReceiverManager();
                }
            }
        }
        return instance;
    }

    /**
     * 游戏下载管理器的广播监听器
     */
    private GameDownloadManagerReceiver downloadReceiver = null;

    private GameInstallApkReceiver installReceiver = null;

    /**
     * 注册
     */
    public void register() {
        // 游戏下载管理器的广播监听
        downloadReceiver = new GameDownloadManagerReceiver();
        // Every register call creates fresh receivers and overwrites both fields, so unregister
        // only reaches the most recently registered pair.
        IntentFilter gameDownloadManagerFilter = new IntentFilter();
        // This filter matches connectivity changes only.
        gameDownloadManagerFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        SystemUtils.registerReceiverSafely(AppContext.getContext(), downloadReceiver, gameDownloadManagerFilter);

        installReceiver = new GameInstallApkReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        // Package-added intents carry a package: data URI, and a filter with no data scheme never
        // matches intents that have data, so this line is required.
        intentFilter.addDataScheme("package");
        SystemUtils.registerReceiverSafely(AppContext.getContext(), installReceiver, intentFilter);
    }

    /**
     * 取消注册
     */
    public void unregister() {
        // The null checks skip receivers that were never registered. The fields are not cleared
        // afterwards, so a second unregister passes the same receivers again.
        if (downloadReceiver != null) {
            SystemUtils.unregisterReceiverSafely(AppContext.getContext(), downloadReceiver);
        }

        if (installReceiver != null) {
            SystemUtils.unregisterReceiverSafely(AppContext.getContext(), installReceiver);
        }
    }

}
