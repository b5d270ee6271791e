/*
 * Reacts to a newly installed package while a user is logged in, doing all its work on a
 * short-task thread pool. It first looks the package up among the package-engine games in the game
 * list and, on a match, tracks an install statistic. It then asks GameCacheUtils to clean the
 * installed apk and uninstalls the same package from VAManager if it is present there. Finally it
 * posts a GameNameEvent carrying the package name.
 */
package com.kwai.sogame.subbus.game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.statistics.Statistics;
import com.kwai.sogame.combus.va.VAManager;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.enums.GameEngineTypeEnum;
import com.kwai.sogame.subbus.game.event.GameNameEvent;
import com.kwai.sogame.subbus.game.cache2.GameListManager;

import java.util.HashMap;

import app.core.AccountManager2;
import app.core.EventBusHelper;
import app.core.GameCacheUtils;
import app.core.ThreadPoolManager;

/**
 * 包安装的时候
 */
public class GameInstallApkReceiver extends BroadcastReceiver {
    /**
     * Ignores a null intent, any action other than package-added, and broadcasts that arrive while
     * no user is logged in.
     */
    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (intent == null) {
            return;
        }

        if (android.content.Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) && AccountManager2.getInstance().isLoggedIn()) { // 安装
            if (Logger.isEnabled()) {
                Logger.log("GameInstallApkReceiver receive");
            }
            // onReceive returns right after queuing this task; the final intent is read later on
            // the pool thread.
            ThreadPoolManager.executeShort(() -> {
                // Package broadcasts carry a "package:" data URI, and its scheme-specific part is
                // the bare package name.
                String pkgName = intent.getData().getSchemeSpecificPart();
                String name = pkgName;

                // The game of that package, in the game list that the app keeps and downloads from.
                GameInfo gameInfo = null;
                // The loop has no break, so if several games share the package name, the last
                // match wins.
                for (GameInfo game : GameListManager.getInstance().getAllGames()) {
                    if (GameEngineTypeEnum.isPackageEngine(game.getGameEngineType()) && pkgName.equals(game.getPackageName())) {
                        gameInfo = game;
                    }
                }
                if(gameInfo != null) {
                    HashMap<String, String> map = new HashMap<>();
                    // type is "1" when isType4Variant2 holds and "2" otherwise; action is always
                    // "2".
                    map.put("type", GameEngineTypeEnum.isType4Variant2(gameInfo.getGameEngineType()) ? "1" : "2");
                    map.put("action", "2");
                    map.put("game_id", gameInfo.getGameId());
                    Statistics.trackEvent("JOINT_OPERATION_INSTALL", map);
                }

                // Runs even when no game matched, so gameInfo may be null here.
                GameCacheUtils.cleanInstalledApk(gameInfo);
                 if(VAManager.getInstance().isInstalled(pkgName)){
                     VAManager.getInstance().uninstall(pkgName);
                }
                // name is only ever assigned pkgName, so the event carries the package name.
                EventBusHelper.post3(new GameNameEvent(name));
                if (Logger.isEnabled()) {
                    Logger.log("GameInstallApkReceiver onReceive pkgname=" + pkgName + ", name=" + name);
                }
            });
        }
    }

}
