/*
 * Lists game resource files already downloaded to the device, reports their disk usage, and
 * deletes them. getExistedGameInfo scans the resource directory and keeps a file only if its split
 * name matches a game in the in-memory list cache. computeSpaceSize then fills in sizes lazily on
 * the same objects, and delete removes one file after putting the online game info back into the
 * cache.
 */
package com.kwai.sogame.subbus.game;

import com.kwai.chat.components.utils.FileUtils;
import com.kwai.sogame.combus.utils.BizUtils;
import com.kwai.sogame.subbus.game.biz.BaseGameBiz;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.mgr.GameListInternalMgr;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LocalExistedGameManager {
    public static class LocalExistedGameInfo {
        public String gameId;
        public String name;
        public String iconUrl;
        public String resourceFilePath;
        // 文件总占用大小
        public long sizeInBytes = -1;
    }

    /**
     * Mutates the given objects in place and returns the same list, or null when given null. Sizes
     * already computed are left alone, so a repeated call costs no file access.
     */
    public static List<LocalExistedGameInfo> computeSpaceSize(List<LocalExistedGameInfo> data) {
        if (data != null) {
            for (LocalExistedGameInfo info : data) {
                if (info.sizeInBytes < 0) {
                    info.sizeInBytes = FileUtils.getFileSize(info.resourceFilePath);
                }
            }
        }
        return data;
    }

    public static List<LocalExistedGameInfo> getExistedGameInfo() {
        File dir = BizUtils.getGameResourceSdcardDir();
        File[] resourceFiles = dir.listFiles();
        List<LocalExistedGameInfo> existedGameInfos = null;
        // Returns null rather than an empty list when the directory is empty or cannot be listed.
        if (resourceFiles != null && resourceFiles.length > 0) {
            existedGameInfos = new ArrayList<>();
            for (File resourceFile : resourceFiles) {
                if (resourceFile != null) {
                    String[] fileInfo = BaseGameBiz.splitFileName(resourceFile.getName());
                    LocalExistedGameInfo existedGameInfo = new LocalExistedGameInfo();
                    existedGameInfo.resourceFilePath = resourceFile.getAbsolutePath();
                    // The first part of the split file name is the lookup key, and only the cache
                    // is consulted. Files whose game is not cached are dropped from the result.
                    GameInfo gameInfo = GameListInternalMgr.getInstance().getGameInfoOnlyInCache(fileInfo[0]);
                    if (gameInfo != null) {
                        existedGameInfo.name = gameInfo.getName();
                        existedGameInfo.gameId = gameInfo.getId();
                        existedGameInfo.iconUrl = gameInfo.getCoverImage();
                        existedGameInfos.add(existedGameInfo);
                    }
                }
            }
        }
        return existedGameInfos;
    }

    // puts the online game info back into the cache, then deletes the local resource file
    public static boolean delete(LocalExistedGameInfo existedGameInfo) {
        if (existedGameInfo != null) {
            GameInfo oldGameInfo = GameListInternalMgr.getInstance().getOnlineGameInfo(existedGameInfo.gameId);
            GameListInternalMgr.getInstance().addOnlineGameInfoInCache(oldGameInfo);
            // Returns whether the file deletion succeeded. A null argument returns false and
            // touches nothing.
            return FileUtils.deleteFile(new File(existedGameInfo.resourceFilePath));
        }
        return false;
    }
}
