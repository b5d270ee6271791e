/*
 * Lists game packages cached on disk, deletes one, and fills in their sizes. listCachedGames pairs
 * each file in the game record directory with the game its name refers to. Listing leaves fileSize
 * at -1, so fillFileSizes is a separate later step.
 */
package com.kwai.sogame.subbus.game;

import com.kwai.chat.components.utils.FileUtils;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.game.cache.GameResourceCache;
import com.kwai.sogame.subbus.game.cache2.GameListManager;
import com.kwai.sogame.subbus.game.data.GameInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GameFileHelper {

    public static class CachedGameInfo {
        public String filePath;
        public String title;
        /**
         * -1 means not measured yet; fillFileSizes replaces only negative values.
         */
        public long fileSize = -1;
        public String gameId;
        public String coverUrl;
    }

    public static List<CachedGameInfo> listCachedGames() {
        File gameDir = AppUtils.getGameRecordDir();
        File[] gameZipArray = gameDir.listFiles();
        // Returns null, not an empty list, when the directory cannot be listed or holds no files.
        if (gameZipArray == null || gameZipArray.length <= 0) {
            return null;
        }
        List<CachedGameInfo> result = new ArrayList<>();
        for (File gameZipFile : gameZipArray) {
            if (gameZipFile == null) {
                continue;
            }
            // The first part parsed from the file name is used as the game id.
            String[] items = GameResourceCache.parseFileName(gameZipFile.getName());
            CachedGameInfo info = new CachedGameInfo();
            info.filePath = gameZipFile.getAbsolutePath();
            GameInfo gameInfo = GameListManager.getInstance().getGameInfo(items[0]);
            // Files whose game GameListManager does not know are left out of the result.
            if (gameInfo == null) {
                continue;
            }
            info.title = gameInfo.getName();
            info.gameId = gameInfo.getId();
            info.coverUrl = gameInfo.getCoverImg();
            result.add(info);
        }
        return result;
    }

    public static boolean deleteCachedGame(CachedGameInfo info) {
        if (info != null) {
            GameInfo gameInfo = GameListManager.getInstance().getCachedGameInfo(info.gameId);
            // Before the file is deleted, the cached game info for this id is added to the game
            // list manager. A null info deletes nothing and returns false.
            GameListManager.getInstance().addGameInfo(gameInfo);
            return FileUtils.deleteFile(new File(info.filePath));
        }
        return false;
    }

    public static List<CachedGameInfo> fillFileSizes(List<CachedGameInfo> infos) {
        if (infos != null) {
            for (CachedGameInfo info : infos) {
                // Sizes already measured are kept. The same list is changed in place and returned,
                // and null stays null.
                if (info.fileSize < 0) {
                    info.fileSize = FileUtils.getFileSize(info.filePath);
                }
            }
        }
        return infos;
    }
}
