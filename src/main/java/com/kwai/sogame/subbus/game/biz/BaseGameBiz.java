/*
 * Stores and cleans up local game data in two forms: package files on disk, and JSON records in
 * the KvtBiz key-value store, where each numeric type code marks one kind of record (14 games, 16
 * fight stats, 17 engines, 34 and up for home groups). Server protobuf messages are turned into
 * GameInfo and GameEngineInfo objects, which can then be saved to the store. Lists of those
 * objects also drive clearExpireGameResource, which prunes the engine and resource directories by
 * the "<id or type>_<version>" file names that splitFileName parses. getExistedGameVersion reads
 * config.json only from a directory that genMarkFile has already marked with AutoGenMark.txt.
 * Match-filter and mic-help flags are kept in PreferenceKvtBiz settings.
 */
package com.kwai.sogame.subbus.game.biz;

import com.kwai.sogame.subbus.game.cache.GameResourceCache;

import com.kuaishou.im.game.nano.ImGameHall;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.chat.components.appbiz.kvt.KvtBiz;
import com.kwai.chat.components.appbiz.kvt.KvtDataObj;
import com.kwai.chat.components.appbiz.kvt.PreferenceKvtBiz;
import com.kwai.chat.components.mygson.MyGson;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.CloseUtils;
import com.kwai.chat.components.utils.FileUtils;
import com.kwai.sogame.combus.utils.BizUtils;
import com.kwai.sogame.subbus.game.data.DynamicGameInfo;
import com.kwai.sogame.subbus.game.data.GameEngineInfo;
import com.kwai.sogame.subbus.game.data.GameGroup;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.data.GameResourceConfig;
import com.kwai.sogame.subbus.game.data.UserFightStat;
import com.kwai.sogame.subbus.game.enums.GameEngineTypeEnum;
import com.kwai.sogame.subbus.game.enums.GameLaunchTypeEnum;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * 游戏相关biz
 */
public class BaseGameBiz {

    protected static final int GET_GAME_STAT_COUNT_LIMIT = 500;

    /**
     * Setting keys for the PreferenceKvtBiz getters and setters below, which read and write by
     * these exact strings.
     */
    protected static final String KEY_GAME_MATCH_USER_GENDER = "match_user_gender";

    protected static final String KEY_GAME_MATCH_USER_AGE = "match_user_age";

    protected static final String KEY_GAME_MATCH_USER_TIMES = "match_user_times";

    protected static final String KEY_GAME_SHOW_MIC_HELP = "show_mic_help";

    /**
     * Unlike clearExpireGameResource, this keeps nothing: both directories, including any .nomedia
     * or AutoGenMark.txt inside, are passed straight to FileUtils.deleteFile.
     */
    public static void clearAllGameResource(){
        FileUtils.deleteFile(BizUtils.getGameEngineSdcardDir());
        FileUtils.deleteFile(BizUtils.getGameResourceSdcardDir());
    }

    /**
     * Each list only prunes its own directory, and a null or empty list makes its helper return
     * before touching the disk.
     */
    public static void clearExpireGameResource(List<GameInfo> gameInfos, List<GameEngineInfo> gameEngineInfos){
        clearExpireGameFile(gameInfos);
        clearExpireGameEngineFile(gameEngineInfos);
    }

    /**
     * Builds a map from engine type, as a string, to the known version; when two entries share a
     * type, the later one wins. For example, with {"2":"1.0.3"} the file "2_1.0.2" is deleted
     * because isNotLessThan("1.0.2", "1.0.3") is false, while "2_1.0.3" is kept. A name whose type
     * is not in the map, including one without "_" (which splits to ["", ""]), is deleted unless
     * it is .nomedia.
     */
    private static void clearExpireGameEngineFile(List<GameEngineInfo> gameEngineInfos){
        if(gameEngineInfos == null || gameEngineInfos.isEmpty()){
            return;
        }
        Map<String, String> map = new HashMap<>();
        for (GameEngineInfo gameEngineInfo : gameEngineInfos) {
            if(gameEngineInfo != null){
                map.put(String.valueOf(gameEngineInfo.getEngineType()), gameEngineInfo.getVersion());
                MyLog.v("map engineType=" + gameEngineInfo.getEngineType() + ", ver=" + map.get(String.valueOf(gameEngineInfo.getEngineType())));
            }
        }

        File dir = BizUtils.getGameEngineSdcardDir();
        // listFiles returns null when the directory is missing or cannot be read, so the loop is
        // skipped rather than failing.
        File[] files = dir.listFiles();
        if(files != null && files.length > 0){
            for (File file : files) {
                if(file != null){
                    String fileName = file.getName();
                    String[] info = splitFileName(fileName);
                    MyLog.v("engineType=" + info[0] + ", ver=" + info[1]);
                    if(map.containsKey(info[0])){
                        if(!BizUtils.isNotLessThan(info[1], map.get(info[0]))){
                            FileUtils.deleteFile(file);
                        }
                    }else{
                        // The .nomedia entry is the only unknown name this sweep keeps.
                        if(!".nomedia".equals(fileName)) {
                            FileUtils.deleteFile(file);
                        }
                    }
                }

            }
        }
    }

    /**
     * Same sweep as the engine version, but keyed by game id and applied to the resource
     * directory.
     */
    private static void clearExpireGameFile(List<GameInfo> gameInfos){
        if(gameInfos == null || gameInfos.isEmpty()){
            return;
        }
        Map<String, String> map = new HashMap<>();
        for (GameInfo gameInfo : gameInfos) {
            if(gameInfo != null){
                map.put(gameInfo.getId(), gameInfo.getGameVersion());
            }
        }
        File dir = BizUtils.getGameResourceSdcardDir();
        File[] files = dir.listFiles();
        // The !map.isEmpty() check means a list holding only nulls leaves the resource directory
        // untouched.
        if(files != null && files.length > 0 && !map.isEmpty()){
            for (File file : files) {
                if(file != null){
                    String fileName = file.getName();
                    String[] info = splitFileName(fileName);
                    if(map.containsKey(info[0])){
                        if(!BizUtils.isNotLessThan(info[1], map.get(info[0]))){
                            FileUtils.deleteFile(file);
                        }
                    }else{
                        if(!".nomedia".equals(fileName)){
                            FileUtils.deleteFile(file);
                        }
                    }
                }
            }
        }
    }

    /**
     *
     * name should be like "1001_1.0.2"
     * @param name
     * @return id or type, version, e.g. ["1001", "1.0.2"], if format error, return ["", ""]
     */
    public static String[] splitFileName(String name){
        // Splits on every "_" and keeps only the first two parts, so "1001_1.0.2" gives ["1001",
        // "1.0.2"] and "1001_1.0.2_x" gives the same. A name with no "_", such as ".nomedia",
        // gives ["", ""], so callers can always read both slots without a length check.
        String[] result = new String[2];
        String[] info = name.split("_");

        if(info == null || info.length < 2){
            result[0] = "";
            result[1] = "";
        }else{
            result[0] = info[0];
            result[1] = info[1];
        }
        return result;
    }

    /**
     * True only when AutoGenMark.txt exists directly inside dir; getExistedGameVersion uses this
     * as its gate before it looks for config.json.
     */
    private static boolean checkMarkFile(File dir){
        if(dir == null){
            return false;
        }
        File markFile = new File(dir, "AutoGenMark.txt");
        if(markFile.exists() ){
            MyLog.v("mark file check exist dir=" + dir.getAbsolutePath());
            return true;
        }
        return false;
    }

    public static void setMatchUserGender(int gender) {
        PreferenceKvtBiz.setSettingInt(KEY_GAME_MATCH_USER_GENDER, gender);
    }

    /**
     * Returns 0 until setMatchUserGender has stored a value; getMatchUserAge works the same way
     * with its own key.
     */
    public static int getMatchUserGender() {
        return PreferenceKvtBiz.getSettingInt(KEY_GAME_MATCH_USER_GENDER, 0);
    }

    public static void setMatchUserAge(int age) {
        PreferenceKvtBiz.setSettingInt(KEY_GAME_MATCH_USER_AGE, age);
    }

    public static int getMatchUserAge() {
        return PreferenceKvtBiz.getSettingInt(KEY_GAME_MATCH_USER_AGE, 0);
    }

    /**
     * Defaults to true, so the help shows until disableShowMicHelp writes false; nothing here sets
     * it back to true.
     */
    public static boolean isShowMicHelp() {
        return PreferenceKvtBiz.getSettingBoolean(KEY_GAME_SHOW_MIC_HELP, true);
    }

    public static void disableShowMicHelp() {
        PreferenceKvtBiz.setSettingBoolean(KEY_GAME_SHOW_MIC_HELP, false);
    }

    /**
     * Writes the empty marker only into a directory that already exists, and does nothing if the
     * marker is already there. A failed create is only logged, so that directory stays unmarked
     * and getExistedGameVersion keeps returning null for it.
     */
    public static void genMarkFile(File dir){
        if(dir == null || !dir.exists()){
            return;
        }
        File markFile = new File(dir.getAbsolutePath(), "AutoGenMark.txt");
        if(markFile.exists()){
            return;
        }
        MyLog.v("mark file gen not exist dir=" + dir.getAbsolutePath());
        try{
            markFile.createNewFile();
        }catch (Exception e){
            MyLog.e(e);
        }
    }

    /**
     * Downloaded packages for games and engines share one directory, and the "g_" and "ge_"
     * prefixes keep a game and an engine with the same number apart. For example, game 1001 at
     * version 1.0.2 becomes "g_1001_1.0.2".
     */
    public static File getDownloadedFile(GameInfo gameInfo) {
        File file = null;
        if(gameInfo != null){
            file = new File(BizUtils.getDownloadingSdcardDir(),  "g_" + gameInfo.getId() + "_" + gameInfo.getGameVersion());
        }
        return file;
    }

    public static File getDownloadedFile(GameEngineInfo engineInfo) {
        File file = null;
        if(engineInfo != null){
            file = new File(BizUtils.getDownloadingSdcardDir(),  "ge_" + engineInfo.getEngineType() + "_" + engineInfo.getVersion());
        }
        return file;
    }

    /**
     * These path wrappers return null when the info object is null, since getDownloadedFile then
     * returns null.
     */
    public static String getDownloadedFilePath(GameInfo gameInfo){
        File file = getDownloadedFile(gameInfo);
        if(file != null){
            return file.getAbsolutePath();
        }
        return null;
    }

    public static String getDownloadedFilePath(GameEngineInfo engineInfo){
        File file = getDownloadedFile(engineInfo);
        if(file != null){
            return file.getAbsolutePath();
        }
        return null;
    }

    public static String getDownloadingFilePath(GameInfo gameInfo){
        File file = getDownloadingFile(gameInfo);
        if(file != null){
            return file.getAbsolutePath();
        }
        return null;
    }

    public static String getDownloadingFilePath(GameEngineInfo engineInfo){
        File file = getDownloadingFile(engineInfo);
        if(file != null){
            return file.getAbsolutePath();
        }
        return null;
    }



    /**
     * Same name as the finished download plus "_ing", for example "g_1001_1.0.2_ing". This lets a
     * partial file sit next to the completed one without the two names clashing.
     */
    public static File getDownloadingFile(GameInfo gameInfo) {
        File file = null;
        if(gameInfo != null){
            file = new File(BizUtils.getDownloadingSdcardDir(),  "g_" + gameInfo.getId() + "_" + gameInfo.getGameVersion() + "_ing");
        }
        return file;
    }

    public static File getDownloadingFile(GameEngineInfo engineInfo) {
        File file = null;
        if(engineInfo != null){
            file = new File(BizUtils.getDownloadingSdcardDir(),  "ge_" + engineInfo.getEngineType() + "_" + engineInfo.getVersion() + "_ing");
        }
        return file;
    }

    public static String getGameEngineFilePath(GameEngineInfo engineInfo){
        File file = getGameEngineFile(engineInfo);
        if(file != null){
            return file.getAbsolutePath();
        }
        return null;
    }

    public static String getGameResourceFilePath(GameInfo gameInfo){
        File file = getGameResourceFile(gameInfo);
        if(file != null){
            return file.getAbsolutePath();
        }
        return null;
    }

    /**
     * The installed engine is named "<type>_<version>" with no prefix, which is the form the
     * engine sweep in clearExpireGameEngineFile parses.
     */
    public static File getGameEngineFile(GameEngineInfo engineInfo){
        File file = null;
        if(engineInfo != null){
            file = new File(BizUtils.getGameEngineSdcardDir(), getGameEngineFileName(engineInfo));
        }
        return file;
    }

    /**
     * The location comes from GameResourceCache.getGameInstallFile rather than from
     * getGameResourceFileName.
     */
    public static File getGameResourceFile(GameInfo gameInfo){
        File file = null;
        if(gameInfo != null){
            file = GameResourceCache.getGameInstallFile(gameInfo);
        }
        return file;
    }

	/**
	 * Returns null in four cases: dir is null, AutoGenMark.txt is missing, config.json is missing,
	 * or config.json is empty. Read and parse errors are logged, and the method then also returns
	 * null. Lines are joined without separators, which JSON tolerates because line breaks in it
	 * are only whitespace. Both readers are closed quietly in finally, on success and on error.
	 */
	public static GameResourceConfig getExistedGameVersion(File existedGameDir) {
		if (existedGameDir == null || !checkMarkFile(existedGameDir)) {
			return null;
		}

		File existedConfigFile = new File(existedGameDir, "config.json");
		if (!existedConfigFile.exists()) {
			return null;
		}

		FileReader fileReader = null;
		BufferedReader bufferedReader = null;
		GameResourceConfig gameResourceConfig = null;

		try {
			fileReader = new FileReader(existedConfigFile);
			bufferedReader = new BufferedReader(fileReader);
			StringBuffer stringBuffer = new StringBuffer();
			String line;
			while ((line = bufferedReader.readLine()) != null) {
				stringBuffer.append(line);
			}

			if (stringBuffer.length() > 0) {
				gameResourceConfig = MyGson.fromJson(
						stringBuffer.toString(),
						GameResourceConfig.class
				);
			}
		} catch (Exception e) {
			// unreadable config counts as no config
			MyLog.e(e);
		} finally {
			CloseUtils.closeQuietly(fileReader);
			CloseUtils.closeQuietly(bufferedReader);
		}

		return gameResourceConfig;
	}

	/**
	 * Resolves the install directory through GameBiz.getGameResourceFile and then uses the
	 * marker-gated read above, so an unmarked directory yields null.
	 */
	public static GameResourceConfig getExistedGameVersion(GameInfo gameInfo) {
		if (gameInfo == null) {
			return null;
		}
		File gameResourceFile = GameBiz.getGameResourceFile(gameInfo);
		if (gameResourceFile != null) {
			return getExistedGameVersion(gameResourceFile);
		}
		return null;
	}

    /**
     * Reads every type-17 record and parses its JSON value. Returns null, not an empty list, when
     * nothing is stored.
     */
    public static List<GameEngineInfo> getGameEngineInfoListFromDB() {
        List<GameEngineInfo> result = null;
        List<KvtDataObj> dataObjList = KvtBiz.getKvtByType(17);

        if(dataObjList != null && !dataObjList.isEmpty()){
            result = new ArrayList<>(dataObjList.size());
            for (KvtDataObj dataObj : dataObjList) {
                if(dataObj != null){
                    result.add(MyGson.fromJson(dataObj.getValue(), GameEngineInfo.class));
                }
            }
        }
        return result;
    }

    public static boolean deleteAllGameEngineInfo(){
        return KvtBiz.deleteKvtByType(17, false);
    }

    public static boolean insertGameEngineInfo(GameEngineInfo data){
        int result = 0;
        if(data != null){
            // The key is the engine type as a string, the same key that clearExpireGameEngineFile
            // and getGameEngineFileName build from.
            KvtDataObj dataObj = new KvtDataObj(String.valueOf(data.getEngineType()), MyGson.toJson(data), 17);
            result = KvtBiz.insertKvt(dataObj, true);
        }
        return result > 0;
    }

    /**
     * Null elements are skipped. The result is true only when KvtBiz.bulkInsertKvt reports a count
     * above zero, so a null or empty list returns false.
     */
    public static boolean bulkInsertGameEngineInfo(List<GameEngineInfo> data){
        int result = 0;
        if(data != null && !data.isEmpty()){
            List<KvtDataObj> dataObjList = new ArrayList<>(data.size());
            for (GameEngineInfo engineInfo : data) {
                if(engineInfo != null){
                    KvtDataObj dataObj = new KvtDataObj(String.valueOf(engineInfo.getEngineType()), MyGson.toJson(engineInfo), 17);
                    dataObjList.add(dataObj);
                }
            }
            result = KvtBiz.bulkInsertKvt(dataObjList, true);
        }

        return result > 0;
    }

    /**
     * Mirrors the engine read for type 14, where each record is keyed by game id; returns null
     * when nothing is stored.
     */
    public static List<GameInfo> getGameListFromDB() {
        List<GameInfo> result = null;
        List<KvtDataObj> dataObjList = KvtBiz.getKvtByType(14);

        if(dataObjList != null && !dataObjList.isEmpty()){
            result = new ArrayList<>(dataObjList.size());
            for (KvtDataObj dataObj : dataObjList) {
                if(dataObj != null){
                    result.add(MyGson.fromJson(dataObj.getValue(), GameInfo.class));
                }
            }
        }
        return result;
    }

    public static boolean deleteAllGameInfo(){
        return KvtBiz.deleteKvtByType(14, false);
    }

    /**
     * Uses the single-argument insertKvt, while the engine insert passes true as a second
     * argument.
     */
    public static boolean insertGameInfo(GameInfo data){
        boolean result;
        if(data != null){
            KvtDataObj dataObj = new KvtDataObj(data.getId(), MyGson.toJson(data), 14);
            result = KvtBiz.insertKvt(dataObj) > 0;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Removes the single type-16 record whose key is targetId as a string, the same key the
     * inserts below write.
     */
    public static void deleteUserFightStat(long targetId, boolean sync){
        KvtBiz.deleteKvt(16, String.valueOf(targetId), sync);
    }

    public static boolean bulkInsertGameInfo(List<GameInfo> data){
        int result = 0;
        if(data != null && !data.isEmpty()){
            List<KvtDataObj> dataObjList = new ArrayList<>(data.size());
            for (GameInfo gameInfo : data) {
                if(gameInfo != null){
                    KvtDataObj dataObj = new KvtDataObj(gameInfo.getId(), MyGson.toJson(gameInfo), 14);
                    dataObjList.add(dataObj);
                }
            }
            result = KvtBiz.bulkInsertKvt(dataObjList, true);
        }
        return result > 0;
    }


    /**
     * Each stat is keyed by its targetId. The sync flag goes straight through to bulkInsertKvt.
     */
    public static boolean bulkInsertUserFightStatList(List<UserFightStat> data, boolean sync){
        int result = 0;
        if(data != null && !data.isEmpty()){
            List<KvtDataObj> dataObjList = new ArrayList<>(data.size());
            for (UserFightStat userFightStat : data) {
                if(userFightStat != null){
                    KvtDataObj dataObj = new KvtDataObj();
                    dataObj.setKey(String.valueOf(userFightStat.getTargetId()));
                    dataObj.setValue(MyGson.toJson(userFightStat));
                    dataObj.setType(16);
                    dataObjList.add(dataObj);
                }
            }
            result = KvtBiz.bulkInsertKvt(dataObjList, sync);
        }
        return result > 0;
    }


    public static List<UserFightStat> getAllUserFightStatFromDB() {
        List<UserFightStat> result = null;
        List<KvtDataObj> dataObjList = KvtBiz.getKvtByType(16);

        if(dataObjList != null && !dataObjList.isEmpty()){
            result = new ArrayList<>(dataObjList.size());
            for (KvtDataObj dataObj : dataObjList) {
                if(dataObj != null){
                    result.add(MyGson.fromJson(dataObj.getValue(), UserFightStat.class));
                }
            }
        }
        return result;
    }

    /**
     * Unlike getAllUserFightStatFromDB, this returns an empty map rather than null when nothing is
     * stored. If two records parse to the same targetId, the later one replaces the earlier.
     */
    public static Map<Long, UserFightStat> getAllUserFightStatAsMapFromDB() {
        Map<Long, UserFightStat> result = new HashMap<>();
        List<KvtDataObj> dataObjList = KvtBiz.getKvtByType(16);

        if(dataObjList != null && !dataObjList.isEmpty()){
            UserFightStat userFightStat;
            for (KvtDataObj dataObj : dataObjList) {
                if(dataObj != null){
                    userFightStat = MyGson.fromJson(dataObj.getValue(), UserFightStat.class);
                    result.put(userFightStat.getTargetId(), userFightStat);
                }
            }
        }
        return result;
    }

    /**
     * userId is looked up as the record key, which is the targetId written by updateUserFightStat
     * and bulkInsertUserFightStatList.
     */
    public static UserFightStat getUserFightStatFromDB(long userId) {
        UserFightStat result = null;
        KvtDataObj dataObj = KvtBiz.getKvt(16, String.valueOf(userId));
        if(dataObj != null){
            result = MyGson.fromJson(dataObj.getValue(), UserFightStat.class);
        }

        return result;
    }

    /**
     * Writes under the same targetId key through insertKvt(..., true). A null argument returns
     * false without touching the store.
     */
    public static boolean updateUserFightStat(UserFightStat data){
        boolean result;
        if(data != null){
            KvtDataObj dataObj = new KvtDataObj();
            dataObj.setKey(String.valueOf(data.getTargetId()));
            dataObj.setValue(MyGson.toJson(data));
            dataObj.setType(16);
            result = KvtBiz.insertKvt(dataObj, true) > 0;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Returns "" for null so that getGameEngineFile never builds a name from a null object; a
     * non-null engine gives, for example, "2_1.0.3".
     */
    private static String getGameEngineFileName(GameEngineInfo engineInfo){
        if(engineInfo == null){
            return "";
        }
        return engineInfo.getEngineType() + "_" + engineInfo.getVersion();
    }

    private static String getGameResourceFileName(GameInfo gameInfo){
        if(gameInfo == null){
            return "";
        }
        return gameInfo.getId() + "_" + gameInfo.getGameVersion();
    }

    /**
     * Copies the protobuf fields one to one, with a few renamed: crossScreen goes to
     * horizontalScreen, backgroundImage to coverImageClean, and tagImage to gameLabel. The
     * optional sub-messages jointOperation, dynamic and dynamicCover are applied only when
     * present, so otherwise their GameInfo fields keep their defaults.
     */
    public static GameInfo getLocalGameInfoFromPb(ImGameHall.GameInfo pbGameInfo){
        if(pbGameInfo == null){
            return null;
        }

        GameInfo gameInfo = new GameInfo(pbGameInfo.gameId);
        gameInfo.setName(pbGameInfo.gameName);
        gameInfo.setCoverImage(pbGameInfo.gameCoverImage);
        gameInfo.setBackgroundColor(pbGameInfo.gameBgColor);
        gameInfo.setGameVersion(pbGameInfo.gameVersion);
        gameInfo.setRank(pbGameInfo.rank);
        gameInfo.setGameEngineType(pbGameInfo.engineType);
        gameInfo.setMd5(pbGameInfo.gameMd5);
        gameInfo.setGameUpgradeUrl(pbGameInfo.gameUpgradeUrl);
        gameInfo.setAutoDownload(pbGameInfo.autoDownload);
        gameInfo.setDisable(pbGameInfo.disabled);
        gameInfo.setAutoLinkMicDisable(pbGameInfo.autoLinkMicDisabled);
        gameInfo.setHorizontalScreen(pbGameInfo.crossScreen);
        gameInfo.setCoverImageClean(pbGameInfo.backgroundImage);
        gameInfo.setGameMatchType(pbGameInfo.matchType);
        gameInfo.setGameLabel(pbGameInfo.tagImage);
        gameInfo.setGameLaunchType(pbGameInfo.launchType);
        gameInfo.setInviteHide(pbGameInfo.inviteHide);
        gameInfo.setDescription(pbGameInfo.description);
        gameInfo.setOnlineTime(pbGameInfo.onlineTime);
        gameInfo.setLinkUrl(pbGameInfo.linkUrl);
        gameInfo.setPreviewType(pbGameInfo.gamePreview);
        gameInfo.setButtonColor(pbGameInfo.gameButtonColor);
        gameInfo.setExtraMatchType(pbGameInfo.extraMatchType);

        if(pbGameInfo.jointOperation != null){
            gameInfo.setForceUpdate(pbGameInfo.jointOperation.isForceUpdate);
            gameInfo.setPackageName(pbGameInfo.jointOperation.pkgName);
        }

        if(pbGameInfo.dynamic != null){
            DynamicGameInfo dynamicGameInfo = new DynamicGameInfo(pbGameInfo.dynamic.gameId);
            dynamicGameInfo.setCount(pbGameInfo.dynamic.onlineCount);
            dynamicGameInfo.setOnLineFriendCount(pbGameInfo.dynamic.onlineFriendsCount);

            // Null entries in onlineUsers are skipped, so the uid list can be shorter than the
            // array.
            if(pbGameInfo.dynamic.onlineUsers != null){
                ArrayList<Long> idList = new ArrayList<>(pbGameInfo.dynamic.onlineUsers.length);
                for (ImBasic.User user : pbGameInfo.dynamic.onlineUsers) {
                    if(user != null){
                        idList.add(user.uid);
                    }
                }
                dynamicGameInfo.setUidList(idList);
            }
            gameInfo.setDynamicGameInfo(dynamicGameInfo);
        }

        if (pbGameInfo.dynamicCover != null) {
            gameInfo.setDynamicCoverImage(
                    pbGameInfo.dynamicCover.dynamicCoverImage
            );
        }
        return gameInfo;
    }

    /**
     * Copies only engine type, md5, upgrade URL and version.
     */
    public static GameEngineInfo getLocalGameEngineInfoFromPb(ImGameHall.GameEngineInfo pbEngineInfo){
        if(pbEngineInfo == null){
            return null;
        }
        GameEngineInfo engineInfo = new GameEngineInfo();
        engineInfo.setEngineType(pbEngineInfo.engineType);
        engineInfo.setMd5(pbEngineInfo.md5);
        engineInfo.setUpgradeUrl(pbEngineInfo.upgradeUrl);
        engineInfo.setVersion(pbEngineInfo.version);

        return engineInfo;
    }

    public static boolean bulkInsertHomeGameGroup(int openCloseType, List<GameGroup> data){
        int result = 0;
        // each positive open/close type is stored under its own kvt type
        int itemType = openCloseType <= 0 ? 34 : openCloseType + 10034;
        if(data != null && !data.isEmpty()){
            List<KvtDataObj> dataObjList = new ArrayList<>(data.size());
            for (int i = 0; i < data.size(); i++) {
                GameGroup gameGroup = data.get(i);
                if (gameGroup == null) {
                    continue;
                }
                // The key is the list index as a string, so a null group leaves a gap in the index
                // sequence rather than shifting the later keys.
                KvtDataObj dataObj = new KvtDataObj(
                        String.valueOf(i),
                        MyGson.toJson(gameGroup),
                        itemType
                );
                dataObjList.add(dataObj);
            }
            result = KvtBiz.bulkInsertKvt(dataObjList, true);
        }
        return result > 0;
    }

    public static List<GameGroup> getHomeGameGroupFromDB(int openCloseType) {
        List<GameGroup> result = null;
        int itemType = openCloseType <= 0 ? 34 : openCloseType + 10034;
        // Must match the type that bulkInsertHomeGameGroup wrote, or the read comes back empty;
        // returns null when nothing is stored.
        List<KvtDataObj> dataObjList = KvtBiz.getKvtByType(itemType);

        if(dataObjList != null && !dataObjList.isEmpty()){
            result = new ArrayList<>(dataObjList.size());
            for (KvtDataObj dataObj : dataObjList) {
                if(dataObj != null){
                    result.add(MyGson.fromJson(dataObj.getValue(), GameGroup.class));
                }
            }
        }
        return result;
    }

    public static boolean deleteHomeGameGroup(int openCloseType){
        int itemType = openCloseType <= 0 ? 34 : openCloseType + 10034;

        return KvtBiz.deleteKvtByType(itemType, false);
    }

    /**
     * A null game counts as single-player. Otherwise the result is true when isType5Variant2
     * matches the engine type, or when the launch type is "one" and the engine type is "five".
     */
    public static boolean isSinglePlayerGame(GameInfo gameInfo){
        if(gameInfo == null){
            return true;
        }
        return GameEngineTypeEnum.isType5Variant2(gameInfo.getGameEngineType()) || (GameLaunchTypeEnum.isLaunchTypeOne(gameInfo.getGameLaunchType()) && GameEngineTypeEnum.isEngineTypeFive(gameInfo.getGameEngineType()));
    }
}
