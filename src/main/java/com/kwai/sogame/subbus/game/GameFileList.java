/*
 * Builds a list of games on the device from two sources: apps installed through VAManager, and
 * entries in the directory from AppUtils.getGrDir(). Installed apps get their name and cover from
 * cached game infos keyed by package name, while directory entries are kept only when
 * GameInfoCache knows their id. fillModifiedTimes fills in file timestamps for listed items.
 * deleteGame uninstalls or recursively deletes an item, depending on the source it was read from.
 */
package com.kwai.sogame.subbus.game;

import android.text.TextUtils;

import com.kwai.chat.components.utils.FileUtils;
import com.kwai.sogame.combus.va.VAManager;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.enums.GameEngineTypeEnum;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.AppUtils;
import app.core.GameCacheUtils;
import app.core.GameInfoCache;

public class GameFileList {

    /**
     * One listed game; fromRemote marks entries that came from VAManager and decides how
     * deleteGame removes them.
     */
    public static class GameFileItem {
        public boolean fromRemote = false;
        public String gameId;
        public String path;
        public String title;
        public String cover;
        /**
         * -1 means not read yet; fillModifiedTimes replaces any negative value.
         */
        public long lastModified = -1;
    }

    /**
     * Changes items in place and returns the same list, or null when given null. File.lastModified
     * returns 0 for a missing path, so such items end at 0 and are not read again.
     */
    public static List<GameFileItem> fillModifiedTimes(List<GameFileItem> fileList) {
        if (fileList != null) {
            for (GameFileItem item : fileList) {
                if (item.lastModified < 0) {
                    item.lastModified = new File(item.path).lastModified();
                }
            }
        }
        return fileList;
    }


    /**
     * Returns null when VAManager reports no installed apps and no directory entry matches a known
     * game. Otherwise installed entries come first, then directory entries.
     */
    public static List<GameFileItem> loadGameList() {
        List<GameFileItem> items = null;
        List<VAManager.InstalledAppEntry> installedAppEntries = VAManager.getInstance().getInstalledApps();
        if (installedAppEntries != null) {
            items = new ArrayList<>();
            // Keys are package names. Offline infos are put after online ones, so a package found
            // in both ends up mapped to the offline info.
            Map<String, GameInfo> vaGameIdToGameInfo = new HashMap<>();
            List<GameInfo> tempGameInfos = GameInfoCache.getInstance().getGameInfos();
            if (tempGameInfos != null) {
                for (GameInfo gameInfo : tempGameInfos) {
                    if (GameEngineTypeEnum.isVaGame(gameInfo.getEngineType()) && !TextUtils.isEmpty(gameInfo.getPackageName())) {
                        vaGameIdToGameInfo.put(gameInfo.getPackageName(), gameInfo);
                    }
                }
            }
            tempGameInfos = GameInfoCache.getInstance().getOfflineGameInfos();
            if (tempGameInfos != null) {
                for (GameInfo gameInfo : tempGameInfos) {
                    if (GameEngineTypeEnum.isVaGame(gameInfo.getEngineType()) && !TextUtils.isEmpty(gameInfo.getPackageName())) {
                        vaGameIdToGameInfo.put(gameInfo.getPackageName(), gameInfo);
                    }
                }
            }
            for (VAManager.InstalledAppEntry installedAppEntry : installedAppEntries) {
                GameFileItem item = new GameFileItem();
                item.fromRemote = true;
                // The title falls back to the package name when no cached info matches.
                item.gameId = installedAppEntry.installedAppInfo.packageName;
                // Uses the parent directory of the installed path, not the installed file itself.
                item.path = new File(installedAppEntry.installedAppInfo.getInstalledPath()).getParent();
                item.title = installedAppEntry.installedAppInfo.packageName;
                if (vaGameIdToGameInfo.containsKey(installedAppEntry.installedAppInfo.packageName)) {
                    item.title = vaGameIdToGameInfo.get(installedAppEntry.installedAppInfo.packageName).getName();
                    item.cover = vaGameIdToGameInfo.get(installedAppEntry.installedAppInfo.packageName).getCoverUrl();
                }
                items.add(item);
            }
        }
        File[] files = AppUtils.getGrDir().listFiles();
        if (files != null && files.length > 0) {
            for (File file : files) {
                if (file != null) {
                    // parts[0] is used as the game id for the lookup. An entry whose id is not in
                    // GameInfoCache is skipped, and gameId is never set for these items.
                    String[] parts = GameCacheUtils.splitNameVersion(file.getName());
                    GameFileItem item = new GameFileItem();
                    item.fromRemote = false;
                    item.path = file.getAbsolutePath();
                    GameInfo gameInfo = GameInfoCache.getInstance().getGameInfo(parts[0]);
                    if (gameInfo != null) {
                        item.title = gameInfo.getName();
                        item.cover = gameInfo.getCoverUrl();
                        // Created here if needed, because the VAManager branch leaves the list
                        // null when there are no installed apps.
                        if (items == null) {
                            items = new ArrayList<>();
                        }
                        items.add(item);
                    }
                }
            }
        }
        return items;
    }

    /**
     * Returns false for null input; otherwise returns the result of the uninstall or delete call.
     */
    public static boolean deleteGame(GameFileItem data) {
        if (data != null) {
            if (data.fromRemote) {
                return VAManager.getInstance().uninstall(data.gameId);
            } else {
                return FileUtils.deleteRecursively(new File(data.path));
            }
        }
        return false;
    }

}
