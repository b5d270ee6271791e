/*
 * Maps game and engine descriptions to download, in-progress and install locations on disk, and
 * deletes install folders that no listed game or engine owns or whose version is outdated. It also
 * reads a game's config.json from its install folder, and stores game, engine, user and game-group
 * lists in CacheStore as JSON. Install folder names are built as "id_version", and parseFileName
 * splits them back so the clean-up can compare versions. config.json is read only from a folder
 * holding the AutoGenMark.txt file written by createMarkFile, so a folder must be marked once
 * unzipping completes. Match gender, age and the mic-help flag are kept in PrefsHelper.
 */
package com.kwai.sogame.subbus.game.cache;

import com.kuaishou.im.game.nano.ImGameHall;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.chat.components.clogic.PrefsHelper;
import com.kwai.chat.components.appbiz.store.CacheRecord;
import com.kwai.chat.components.appbiz.store.CacheStore;
import com.kwai.chat.components.log.AppLog;
import com.kwai.chat.components.mygson.GsonHelper;
import com.kwai.chat.components.utils.FileUtils;
import com.kwai.chat.components.utils.IoUtils;
import com.kwai.sogame.combus.util.AppUtils;

import com.kwai.chat.components.appbiz.kvt.KvtBiz;
import com.kwai.sogame.subbus.game.data.DynamicGameInfo;
import com.kwai.sogame.subbus.game.data.GameConfig;
import com.kwai.sogame.subbus.game.data.GameEngine;
import com.kwai.sogame.subbus.game.data.GameEngineInfo;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.data.GameGroupInfo;
import com.kwai.sogame.subbus.game.data.GameUserInfo;
import com.kwai.sogame.subbus.game.data.VersionInfo;
import com.kwai.sogame.subbus.game.enums.GameEngineTypeEnum;
import app.core.GameCacheUtils;
import com.kwai.sogame.subbus.game.enums.GameLaunchTypeEnum;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameResourceCache {
    /**
     * Games are cleaned before engines. Each pass returns at once on a null or empty list, so
     * passing null for one list leaves that folder untouched.
     */
    public static void cleanCache(List<GameInfo> gameInfoList, List<GameEngineInfo> engineInfoList) {
        cleanGameFiles(gameInfoList);
        cleanEngineFiles(engineInfoList);
    }

    private static void cleanEngineFiles(List<GameEngineInfo> engineInfoList) {
        if (engineInfoList == null || engineInfoList.isEmpty()) {
            return;
        }

        // Engine types become String keys so they can match the first part of a folder name. With
        // duplicate types, the later entry's version wins.
        Map<String, String> engineVerMap = new HashMap<>();
        for (GameEngineInfo engineInfo : engineInfoList) {
            if (engineInfo != null) {
                engineVerMap.put(String.valueOf(engineInfo.getEngineType()), engineInfo.getVersion());
                AppLog.debug("map engineType=" + engineInfo.getEngineType() + ", ver=" + engineVerMap.get(String.valueOf(engineInfo.getEngineType())));
            }
        }

        File[] files = AppUtils.getGameEngineDir().listFiles();
        if (files != null && files.length > 0) {
            for (File file : files) {
                if (file != null) {
                    String fileName = file.getName();
                    String[] arr = parseFileName(fileName);
                    AppLog.debug("engineType=" + arr[0] + ", ver=" + arr[1]);
                    // A folder of a listed type is kept only while isVersionUpToDate accepts its
                    // version against the listed one. Any other entry except .nomedia is deleted,
                    // loose files included. If the list held only nulls the map is empty, so this
                    // pass deletes everything but .nomedia.
                    if (engineVerMap.containsKey(arr[0])) {
                        if (!AppUtils.isVersionUpToDate(arr[1], engineVerMap.get(arr[0]))) {
                            FileUtils.delete(file);
                        }
                    } else {
                        if (!".nomedia".equals(fileName)) {
                            FileUtils.delete(file);
                        }
                    }
                }
            }
        }
    }

    private static void cleanGameFiles(List<GameInfo> gameInfoList) {
        if (gameInfoList == null || gameInfoList.isEmpty()) {
            return;
        }

        Map<String, String> gameVerMap = new HashMap<>();
        for (GameInfo gameInfo : gameInfoList) {
            if (gameInfo != null) {
                gameVerMap.put(gameInfo.getGameId(), gameInfo.getGameVersion());
            }
        }

        File[] files = AppUtils.getGameResourceDir().listFiles();
        // Unlike the engine pass, this also requires a non-empty version map, so a list of only
        // nulls deletes nothing here.
        if (files != null && files.length > 0 && !gameVerMap.isEmpty()) {
            for (File file : files) {
                if (file != null) {
                    String fileName = file.getName();
                    String[] arr = parseFileName(fileName);
                    if (gameVerMap.containsKey(arr[0])) {
                        if (!AppUtils.isVersionUpToDate(arr[1], gameVerMap.get(arr[0]))) {
                            FileUtils.delete(file);
                        }
                    } else {
                        if (!".nomedia".equals(fileName)) {
                            FileUtils.delete(file);
                        }
                    }
                }
            }
        }
    }

    /**
     * Splits on underscore and keeps only the first two parts: "1001_2.3_x" gives ["1001", "2.3"].
     * A name with fewer than two parts, such as ".nomedia", gives two empty strings, so callers
     * can index both slots without checks.
     */
    public static String[] parseFileName(String fileName) {
        String[] arr = new String[2];
        String[] temp = fileName.split("_");
        if (temp != null && temp.length >= 2) {
            arr[0] = temp[0];
            arr[1] = temp[1];
        } else {
            arr[0] = "";
            arr[1] = "";
        }
        return arr;
    }

    /**
     * A game is invalid when it is null, when GameEngineTypeEnum rejects its engine type, or when
     * it is launched by link and uses a web engine. Otherwise it is valid.
     */
    public static boolean isGameInvalid(GameInfo gameInfo) {
        if (gameInfo == null) {
            return true;
        }
        boolean ret = GameEngineTypeEnum.isInvalidEngine(gameInfo.getEngineType());
        if (!ret) {
            if(GameLaunchTypeEnum.isLinkLaunch(gameInfo.getLaunchType())){
                ret =GameEngineTypeEnum.isWebEngine(gameInfo.getEngineType());
            }
        }
        return ret;
    }

    /**
     * readGameConfig uses the presence of this mark file to decide whether a folder may be read.
     */
    private static boolean hasMarkFile(File installedAbsDir) {
        if (installedAbsDir != null) {
            File markFile = new File(installedAbsDir, "AutoGenMark.txt");
            if (markFile.exists()) {
                AppLog.debug("mark file check exist dir=" + installedAbsDir.getAbsolutePath());
                return true;
            }
        }
        return false;
    }

    /**
     * Does nothing for null or a missing folder, and leaves an existing mark in place. A failure
     * to create the mark is only logged, and the folder then stays unreadable to readGameConfig.
     */
    public static void createMarkFile(File installedAbsDir) {
        if (installedAbsDir != null && installedAbsDir.exists()) {
            File markFile = new File(installedAbsDir.getAbsolutePath(), "AutoGenMark.txt");
            if (!markFile.exists()) {
                AppLog.debug("mark file gen not exist dir=" + installedAbsDir.getAbsolutePath());
                try {
                    markFile.createNewFile();
                } catch (Exception e) {
                    AppLog.error(e);
                }
            }
        }
    }

    public static void setMatchUserGender(int gender) {
        PrefsHelper.putInt("match_user_gender", gender);
    }

    public static int getMatchUserGender() {
        // Gender and age both read as 0 until they have been set.
        return PrefsHelper.getInt("match_user_gender", 0);
    }

    public static void setMatchUserAge(int age) {
        PrefsHelper.putInt("match_user_age", age);
    }

    public static int getMatchUserAge() {
        return PrefsHelper.getInt("match_user_age", 0);
    }

    public static boolean shouldShowMicHelp() {
        // The mic help counts as due until dismissMicHelp stores false.
        return PrefsHelper.getBoolean("show_mic_help", true);
    }

    public static void dismissMicHelp() {
        PrefsHelper.putBoolean("show_mic_help", false);
    }

    public static File getGameDownloadFile(GameInfo gameInfo) {
        // Finished downloads are named with a g_ prefix for games and ge_ for engines, so both
        // kinds can share one download folder. The _ing variants below add a suffix for a download
        // still in progress.
        return gameInfo == null ? null
                : new File(AppUtils.getGameDownloadDir(),"g_" + gameInfo.getGameId() + "_" + gameInfo.getGameVersion());
    }

    public static File getEngineDownloadFile(GameEngineInfo engineInfo) {
        return engineInfo == null ? null
                : new File(AppUtils.getGameDownloadDir(),"ge_" + engineInfo.getEngineType() + "_" + engineInfo.getVersion());
    }

    public static String getGameDownloadPath(GameInfo gameInfo) {
        // The "download path" is the absolute path of the in-progress _ing file, not of the
        // finished download file.
        File file = getGameIngFile(gameInfo);
        return file == null ? null : file.getAbsolutePath();
    }

    public static String getEngineDownloadPath(GameEngineInfo engineInfo) {
        File file = getEngineIngFile(engineInfo);
        return file == null ? null : file.getAbsolutePath();
    }

    public static File getGameIngFile(GameInfo gameInfo) {
        return gameInfo == null ? null
                : new File(AppUtils.getGameDownloadDir(),"g_" + gameInfo.getGameId() + "_" + gameInfo.getGameVersion() + "_ing");
    }

    public static File getEngineIngFile(GameEngineInfo engineInfo) {
        return engineInfo == null ? null
                : new File(AppUtils.getGameDownloadDir(),"ge_" + engineInfo.getEngineType() + "_" + engineInfo.getVersion() + "_ing");
    }

    public static String getEngineInstallPath(GameEngineInfo engineInfo) {
        File file = getEngineInstallFile(engineInfo);
        return file == null ? null : file.getAbsolutePath();
    }

    public static String getGameInstallPath(GameInfo gameInfo) {
        File file = getGameInstallFile(gameInfo);
        return file == null ? null : file.getAbsolutePath();
    }

    public static File getEngineInstallFile(GameEngineInfo engineInfo) {
        // Install folders carry no prefix, only "type_version" or "gameId_version", which is the
        // shape parseFileName expects during clean-up.
        return engineInfo == null ? null
                : new File(AppUtils.getGameEngineDir(), buildEngineKey(engineInfo));
    }

    public static File getGameInstallFile(GameInfo gameInfo) {
        if (gameInfo != null && GameEngineTypeEnum.isType4(gameInfo.getGameEngineType())) {
            // a game that installs as an app: its files (and ID.apk) go where its apk is looked up
            return GameCacheUtils.getGameInstallFile(gameInfo);
        }
        // Returns null only for a null game. Every other game goes to the resource folder under
        // gameId_version.
        return gameInfo == null ? null
                : new File(AppUtils.getGameResourceDir(), buildGameKey(gameInfo));
    }

    // Only directories carrying the mark file are read.
    /* The download manager asks for the same files under these names, for games and engines. */

    public static File getDownloadingFile(GameInfo gameInfo) {
        return getGameIngFile(gameInfo);
    }

    public static File getZipFile(GameInfo gameInfo) {
        return getGameDownloadFile(gameInfo);
    }

    public static File getUnzipDir(GameInfo gameInfo) {
        return getGameInstallFile(gameInfo);
    }

    public static String getResourceDirPath(GameInfo gameInfo) {
        return getGameInstallPath(gameInfo);
    }

    public static String getDownloadPath(GameInfo gameInfo) {
        return getGameDownloadPath(gameInfo);
    }

    public static File getDownloadingFile(GameEngine engine) {
        // Each engine overload first copies the GameEngine into a GameEngineInfo with
        // toEngineInfo, so a null engine yields a null file or path.
        return getEngineIngFile(toEngineInfo(engine));
    }

    public static File getZipFile(GameEngine engine) {
        return getEngineDownloadFile(toEngineInfo(engine));
    }

    public static File getUnzipDir(GameEngine engine) {
        return getEngineInstallFile(toEngineInfo(engine));
    }

    public static String getResourceDirPath(GameEngine engine) {
        return getEngineInstallPath(toEngineInfo(engine));
    }

    public static String getDownloadPath(GameEngine engine) {
        return getEngineDownloadPath(toEngineInfo(engine));
    }

    /** The version of the installed files of a game, from its configuration file. */
    public static VersionInfo getVersionInfo(GameInfo gameInfo) {
        // Returns null whenever the config cannot be read, including for a folder that is not yet
        // marked. Only the version field is carried over.
        GameConfig config = getGameConfig(gameInfo);
        if (config == null) {
            return null;
        }
        VersionInfo info = new VersionInfo();
        info.version = config.version;
        return info;
    }

    /** Marks an unzipped directory as complete. */
    public static void markUnzipped(File installedAbsDir) {
        createMarkFile(installedAbsDir);
    }

    /**
     * Copies type, version, upgrade URL, md5 and local path. Fields of GameEngineInfo not listed
     * here are not copied.
     */
    private static GameEngineInfo toEngineInfo(GameEngine engine) {
        if (engine == null) {
            return null;
        }
        GameEngineInfo info = new GameEngineInfo();
        info.setEngineType(engine.getEngineType());
        info.setVersion(engine.getVersion());
        info.setUpgradeUrl(engine.getUpgradeUrl());
        info.setMd5(engine.getMd5());
        info.setLocalPath(engine.getLocalPath());
        return info;
    }

    /**
     * Returns null for a null or unmarked folder, a missing or empty config.json, or any read or
     * parse error. Lines are joined without their line breaks before the JSON is parsed.
     */
    public static GameConfig readGameConfig(File installedAbsDir) {
        if (installedAbsDir != null && hasMarkFile(installedAbsDir)) {
            File configFile = new File(installedAbsDir, "config.json");
            if (configFile.exists()) {
                FileReader in = null;
                BufferedReader reader = null;
                try {
                    in = new FileReader(configFile);
                    reader = new BufferedReader(in);
                    StringBuffer sb = new StringBuffer();
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }

                    if (sb.length() > 0) {
                        return GsonHelper.fromJson(sb.toString(), GameConfig.class);
                    }

                } catch (Exception e) {
                    // an unreadable config is treated as missing
                    AppLog.error(e);
                } finally {
                    // Both the FileReader and its BufferedReader wrapper are closed quietly, also
                    // after the early return of a parsed config.
                    IoUtils.closeQuietly(in);
                    IoUtils.closeQuietly(reader);
                }
            }
        }

        return null;
    }

    public static GameConfig getGameConfig(GameInfo gameInfo) {
        if (gameInfo != null) {
            // For a game that getGameInstallFile sends to GameCacheUtils, the config is read from
            // that folder instead of the resource folder.
            File dir = getGameInstallFile(gameInfo);
            if (dir != null) {
                return readGameConfig(dir);
            }
        }
        return null;
    }

    public static List<GameEngineInfo> getEngineInfoList() {
        // Engines are cached under type 17 keyed by engine type, games under 14 keyed by game ID,
        // and users under 16 keyed by uid. The list readers return null rather than an empty list
        // when nothing is stored.
        List<CacheRecord> list = CacheStore.getRecordsByType(17);
        if (list != null && !list.isEmpty()) {
            List<GameEngineInfo> ret = new ArrayList<>(list.size());
            for (CacheRecord appRecord : list) {
                if (appRecord != null) {
                    ret.add(GsonHelper.fromJson(appRecord.getValue(), GameEngineInfo.class));
                }
            }
            return ret;
        }
        return null;
    }

    public static boolean hasEngineInfoList() {
        return CacheStore.hasRecords(17, false);
    }

    public static boolean saveEngineInfo(GameEngine engineInfo) {
        // A single engine is stored through saveRecord with the replace flag true, under the same
        // engine-type key that saveEngineInfos uses.
        return engineInfo == null ? false
                : CacheStore.saveRecord(new CacheRecord(String.valueOf(engineInfo.getEngineType()),
                GsonHelper.toJson(engineInfo), 17), true) > 0;
    }

    /**
     * Accepts any GameEngine subtype. Null entries are dropped, and the batch counts as saved when
     * saveRecords reports more than zero.
     */
    public static boolean saveEngineInfos(List<? extends GameEngine> engineInfoList) {
        if (engineInfoList != null && !engineInfoList.isEmpty()) {
            List<CacheRecord> list = new ArrayList<>(engineInfoList.size());
            for (GameEngine engineInfo : engineInfoList) {
                if (engineInfo != null) {
                    list.add(new CacheRecord(String.valueOf(engineInfo.getEngineType()),
                            GsonHelper.toJson(engineInfo), 17));
                }
            }
            return CacheStore.saveRecords(list, true) > 0;
        }
        return false;
    }

    public static List<GameInfo> getGameInfoList() {
        List<CacheRecord> list = CacheStore.getRecordsByType(14);
        if (list != null && !list.isEmpty()) {
            List<GameInfo> ret = new ArrayList<>(list.size());
            for (CacheRecord appRecord : list) {
                if (appRecord != null) {
                    ret.add(GsonHelper.fromJson(appRecord.getValue(), GameInfo.class));
                }
            }
            return ret;
        }
        return null;
    }

    public static boolean hasGameInfoList() {
        return CacheStore.hasRecords(14, false);
    }

    public static boolean saveGameInfo(GameInfo gameInfo) {
        // A single game goes through insertRecord, while saveGameInfos writes lists through
        // saveRecords with the replace flag true.
        return gameInfo == null ? false
                : CacheStore.insertRecord(new CacheRecord(gameInfo.getGameId(),
                GsonHelper.toJson(gameInfo), 14)) > 0;
    }

    public static void setUserFlag(long uid, boolean flag) {
        // Passes the uid as a string key together with the flag to KvtBiz.deleteKvt under type 16.
        // Nothing is written to CacheStore here.
        KvtBiz.deleteKvt(16, String.valueOf(uid), flag);
    }

    public static boolean saveGameInfos(List<GameInfo> gameInfoList) {
        if (gameInfoList != null && !gameInfoList.isEmpty()) {
            List<CacheRecord> list = new ArrayList<>(gameInfoList.size());
            for (GameInfo gameInfo : gameInfoList) {
                if (gameInfo != null) {
                    list.add(new CacheRecord(gameInfo.getGameId(),
                            GsonHelper.toJson(gameInfo), 14));
                }
            }
            return CacheStore.saveRecords(list, true) > 0;
        }
        return false;
    }

    /**
     * The caller decides through replaceInsert how records whose uid key is already stored are
     * handled by saveRecords.
     */
    public static boolean saveUserInfos(List<GameUserInfo> userInfoList, boolean replaceInsert) {
        if (userInfoList != null && !userInfoList.isEmpty()) {
            List<CacheRecord> list = new ArrayList<>(userInfoList.size());
            for (GameUserInfo userInfo : userInfoList) {
                if (userInfo != null) {
                    CacheRecord record = new CacheRecord(String.valueOf(userInfo.getUid()),
                            GsonHelper.toJson(userInfo), 16);
                    list.add(record);
                }
            }
            return CacheStore.saveRecords(list, replaceInsert) > 0;
        }
        return false;
    }

    public static Map<Long, GameUserInfo> getUserInfoMap() {
        List<CacheRecord> list = CacheStore.getRecordsByType(16);
        // Unlike the list readers, this returns an empty map rather than null when nothing is
        // cached. A repeated uid keeps the last record read.
        Map<Long, GameUserInfo> map = new HashMap<>();
        if (list != null && !list.isEmpty()) {
            for (CacheRecord appRecord : list) {
                if (appRecord != null) {
                    GameUserInfo userInfo = GsonHelper.fromJson(appRecord.getValue(), GameUserInfo.class);
                    map.put(userInfo.getUid(), userInfo);
                }
            }
        }
        return map;
    }

    public static GameUserInfo getUserInfo(long uid) {
        // The uid is turned into its decimal string, the same key that saveUserInfo and
        // saveUserInfos write.
        CacheRecord record = CacheStore.getRecord(16, String.valueOf(uid));
        return record != null ? GsonHelper.fromJson(record.getValue(), GameUserInfo.class) : null;
    }

    public static boolean saveUserInfo(GameUserInfo userInfo) {
        if (userInfo != null) {
            CacheRecord record = new CacheRecord(String.valueOf(userInfo.getUid()),
                    GsonHelper.toJson(userInfo), 16);
            return CacheStore.saveRecord(record, true) > 0;
        }
        return false;
    }

    private static String buildEngineKey(GameEngineInfo engineInfo) {
        // Yields "type_version", for example "3_1.2.0", which parseFileName turns back into ["3",
        // "1.2.0"].
        return engineInfo == null ? "" : engineInfo.getEngineType() + "_"+engineInfo.getVersion();
    }

    private static String buildGameKey(GameInfo gameInfo) {
        return gameInfo == null ? "" : gameInfo.getGameId() + "_"+gameInfo.getGameVersion();
    }

    /**
     * Copies the plain fields one to one. The force-update flag and package name come only from
     * jointOperation, and the dynamic cover image only from dynamicCover; each is left unset when
     * its sub-message is null.
     */
    public static GameInfo fromProtoGameInfo(ImGameHall.GameInfo gameInfo) {
        if (gameInfo == null) {
            return null;
        }

        GameInfo info = new GameInfo(gameInfo.gameId);
        info.setGameName(gameInfo.gameName);
        info.setGameCoverImage(gameInfo.gameCoverImage);
        info.setGameBgColor(gameInfo.gameBgColor);
        info.setGameVersion(gameInfo.gameVersion);
        info.setRank(gameInfo.rank);
        info.setEngineType(gameInfo.engineType);
        info.setGameMd5(gameInfo.gameMd5);
        info.setGameUpgradeUrl(gameInfo.gameUpgradeUrl);
        info.setAutoDownload(gameInfo.autoDownload);
        info.setDisabled(gameInfo.disabled);
        info.setAutoLinkMicDisabled(gameInfo.autoLinkMicDisabled);
        info.setCrossScreen(gameInfo.crossScreen);
        info.setBackgroundImage(gameInfo.backgroundImage);
        info.setMatchType(gameInfo.matchType);
        info.setTagImage(gameInfo.tagImage);
        info.setLaunchType(gameInfo.launchType);
        info.setInviteHide(gameInfo.inviteHide);
        info.setDescription(gameInfo.description);
        info.setOnlineTime(gameInfo.onlineTime);
        info.setLinkUrl(gameInfo.linkUrl);
        info.setGamePreview(gameInfo.gamePreview);
        info.setGameButtonColor(gameInfo.gameButtonColor);
        info.setExtraMatchType(gameInfo.extraMatchType);
        info.setPlayback(gameInfo.playback);
        info.setLinkLoudspeaker(gameInfo.linkLoudspeaker);
        if(gameInfo.jointOperation!=null){
            info.setForceUpdate(gameInfo.jointOperation.isForceUpdate);
            info.setPkgName(gameInfo.jointOperation.pkgName);
        }

        if (gameInfo.dynamic != null) {
            DynamicGameInfo dynamicGameInfo = new DynamicGameInfo(gameInfo.dynamic.gameId);
            dynamicGameInfo.setCount(gameInfo.dynamic.onlineCount);
            dynamicGameInfo.setOnLineFriendCount(gameInfo.dynamic.onlineFriendsCount);
            // Online users are reduced to their uids and null entries are skipped. When
            // onlineUsers is null the uid list is never set.
            if (gameInfo.dynamic.onlineUsers != null) {
                ArrayList<Long> onlineFriends = new ArrayList<>(gameInfo.dynamic.onlineUsers.length);
                for (ImBasic.User user : gameInfo.dynamic.onlineUsers) {
                    if (user != null) {
                        onlineFriends.add(Long.valueOf(user.uid));
                    }
                }
                dynamicGameInfo.setUidList(onlineFriends);
            }
            info.setDynamicGameInfo(dynamicGameInfo);
        }
        if (gameInfo.dynamicCover != null) {
            info.setDynamicCoverImage(gameInfo.dynamicCover.dynamicCoverImage);
        }
        return info;
    }

    /**
     * Only engine type, md5, upgrade URL and version are carried over from the proto.
     */
    public static GameEngineInfo fromProtoEngineInfo(ImGameHall.GameEngineInfo engineInfo) {
        if (engineInfo == null) {
            return null;
        }

        GameEngineInfo info = new GameEngineInfo();
        info.setEngineType(engineInfo.engineType);
        info.setMd5(engineInfo.md5);
        info.setUpgradeUrl(engineInfo.upgradeUrl);
        info.setVersion(engineInfo.version);
        return info;
    }

    public static boolean saveTypeList(int type, List<GameGroupInfo> list) {
        // non-positive types share one cache slot, others get their own
        int cacheType;
        if (type <= 0) {
            cacheType = 34;
        } else {
            // For example, type 3 maps to cache type 10037, while 0 or -1 map to 34. getTypeList
            // and hasTypeList repeat this mapping and must stay in step with it.
            cacheType = type + 10034;
        }
        if (list != null && !list.isEmpty()) {
            List<CacheRecord> temp = new ArrayList<>(list.size());
            for (int i = 0; i < list.size(); i++) {
                GameGroupInfo gameTypeInfo = list.get(i);
                if (gameTypeInfo != null) {
                    // Each group is keyed by its position as "0", "1" and so on. A null entry is
                    // skipped and leaves a gap in that numbering.
                    temp.add(new CacheRecord(String.valueOf(i),
                            GsonHelper.toJson(gameTypeInfo), cacheType));
                }
            }
            return CacheStore.saveRecords(temp, true) > 0;
        }
        return false;
    }

    public static List<GameGroupInfo> getTypeList(int type) {
        int cacheType;
        // Uses the same type-to-cache mapping as saveTypeList, so groups saved for a type are read
        // back under the same slot.
        if (type <= 0) {
            cacheType = 34;
        } else {
            cacheType = type + 10034;
        }
        // Returns null rather than an empty list when the slot holds no records.
        List<CacheRecord> list = CacheStore.getRecordsByType(cacheType);
        if (list != null && !list.isEmpty()) {
            List<GameGroupInfo> ret = new ArrayList<>(list.size());
            for (CacheRecord appRecord : list) {
                if (appRecord != null) {
                    ret.add(GsonHelper.fromJson(appRecord.getValue(), GameGroupInfo.class));
                }
            }
            return ret;
        }
        return null;
    }

    public static boolean hasTypeList(int type) {
        int cacheType;
        // Uses the same mapping again, so this answers whether getTypeList would find anything for
        // the type.
        if (type <= 0) {
            cacheType = 34;
        } else {
            cacheType = type + 10034;
        }
        return CacheStore.hasRecords(cacheType, false);
    }
}
