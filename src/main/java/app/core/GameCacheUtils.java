/*
 * Manages the local game cache on disk and in the key-value store. Installs live in the Ge, Gr, Va
 * and Ia folders as "<id>_<version>" entries. Downloads go to a separate downloading folder as
 * "g_" or "ge_" files, with an "_ing" suffix while in progress. The clean methods split folder
 * names with splitNameVersion and delete entries that don't match the server's game or engine
 * list. Game, engine, user-stat and level-group records are stored as Gson JSON in KvtItem rows,
 * grouped by types 14, 17, 16 and 34 and keyed by id. Converters turn server messages into these
 * records, and Preferences holds the match filters and a mic-help flag.
 */
package app.core;

import android.text.TextUtils;

import com.kuaishou.im.game.nano.ImGameHall;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.chat.components.mygson.GsonHelper;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.utils.FileUtils;
import com.kwai.chat.components.utils.IoUtils;
import com.kwai.sogame.combus.va.VAManager;
import com.kwai.sogame.subbus.game.data.DynamicGameInfo;
import com.kwai.sogame.subbus.game.data.EngineUpgradeInfo;
import com.kwai.sogame.subbus.game.data.GameGroup;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.data.UserStat;
import com.kwai.sogame.subbus.game.data.VersionInfo;
import com.kwai.sogame.subbus.game.enums.GameEngineTypeEnum;
import com.kwai.sogame.subbus.game.enums.GameLaunchTypeEnum;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameCacheUtils {

    protected static final int MAX_COUNT = 500;
    // 用户匹配资料
    protected static final String MATCH_USER_TIMES_KEY = "match_user_times";
    protected static final String MATCH_USER_GENDER_KEY = "match_user_gender";
    protected static final String MATCH_USER_AGE_KEY = "match_user_age";
    // 麦克风辅助按钮
    protected static final String SHOW_MIC_HELP_KEY = "show_mic_help";

    /**
     * Removes the four install folders recursively; the downloading folder and the stored
     * key-value records are not touched.
     */
    public static void clearCaches() {
        FileUtils.deleteRecursively(AppUtils.getGeDir());
        FileUtils.deleteRecursively(AppUtils.getGrDir());
        FileUtils.deleteRecursively(AppUtils.getVaDir());
        FileUtils.deleteRecursively(AppUtils.getIaDir());
    }

    /**
     * 清理多余的文件
     */
    public static void cleanStaleFiles(List<GameInfo> games, List<EngineUpgradeInfo> engineList) {
        // The three passes are independent. Each returns early on a null or empty list, so an
        // empty list never clears a folder.
        cleanGameFiles(games);
        cleanVaGameFiles(games);
        cleanEngineFiles(engineList);
    }

    private static void cleanEngineFiles(List<EngineUpgradeInfo> engineList) {
        if(engineList == null || engineList.isEmpty()) return;
        // Maps engine type (as a string, to match the folder-name prefix) to the listed version;
        // if a type appears twice, the last version wins.
        Map<String, String> map = new HashMap<>();
        for (EngineUpgradeInfo info : engineList) {
            if(info == null) continue;
            map.put(String.valueOf(info.getEngineType()), info.getVersion());
            Logger.log("map engineType=" + info.getEngineType() + ", ver=" + map.get(String.valueOf(info.getEngineType())));
        }

        File geDir = AppUtils.getGeDir();
        File[] files = geDir.listFiles();
        if (files != null && files.length > 0) {
            for (File file : files) {
                if(file == null) continue;
                String name = file.getName();
                // An entry named "3_1.2" yields type "3" and version "1.2"; a name without an
                // underscore yields two empty strings.
                String[] nameVer = splitNameVersion(name);
                Logger.log("engineType=" + nameVer[0] + ", ver=" + nameVer[1]);
                if(map.containsKey(nameVer[0])) {
                    // A known engine folder survives only when isVersionAtLeast(local, listed)
                    // holds. For example, "3_1.1" against a listed "1.2" is deleted when
                    // isVersionAtLeast("1.1", "1.2") is false.
                    if(!AppUtils.isVersionAtLeast(nameVer[1], map.get(nameVer[0]))) {
                        FileUtils.deleteRecursively(file);
                    }
                } else {
                    // Entries of unlisted types are removed, except the .nomedia marker. It splits
                    // to empty strings, so without this check it would be deleted as unknown.
                    if(".nomedia".equals(name)) {
                        //不删除
                    } else {
                        FileUtils.deleteRecursively(file);
                    }
                }
            }
        }
    }

    /**
     * Prunes the Gr folder against the game list, using the same keep/delete rule as the engine
     * pass but keyed by game id.
     */
    private static void cleanGameFiles(List<GameInfo> games) {
        if(games == null || games.isEmpty()) return;
        Map<String, String> map = new HashMap<>();
        for (GameInfo info : games) {
            if(info == null) continue;
            map.put(info.getGameId(), info.getGameVersion());
            Logger.log("map  gameId=" + info.getGameId() + ", ver=" + map.get(info.getGameId()));
        }

        File grDir = AppUtils.getGrDir();
        File[] files = grDir.listFiles();
        if (files != null && files.length > 0) {
            // If every listed game was null, the map is empty and the folder is left alone.
            if(map.isEmpty()){
                return ;
            }

            for (File file : files) {
                if(file == null) continue;
                String name = file.getName();
                String[] gameVer = splitNameVersion(name);
                Logger.log("gameid=" + gameVer[0] + ", version=" + gameVer[1]);
                // With map {"1001":"3"}: "1001_3" stays when isVersionAtLeast("3","3") holds,
                // "1001_2" goes when isVersionAtLeast("2","3") fails, and "1002_1" goes because
                // 1002 is not listed.
                if(map.containsKey(gameVer[0])) {
                    if(!AppUtils.isVersionAtLeast(gameVer[1], map.get(gameVer[0]))) {
                        FileUtils.deleteRecursively(file);
                    }
                } else {
                    if(".nomedia".equals(name)) {
                        //不删除
                    } else {
                        FileUtils.deleteRecursively(file);
                    }
                }

            }
        }
    }

    /**
     * Prunes the Va folder. Only games whose engine type is isType4Variant1 and that have
     * isFuEnabled count as listed, so a Va install of any other game is deleted as unknown. If no
     * game qualifies, the early return below leaves the folder untouched.
     */
    private static void cleanVaGameFiles(List<GameInfo> games) {
        if(games == null || games.isEmpty()) return;
        Map<String, String> map = new HashMap<>();
        for (GameInfo info : games) {
            if(info == null) continue;
            if(!GameEngineTypeEnum.isType4Variant1(info.getGameEngineType())) continue;
            if(!info.isFuEnabled()) continue;

            map.put(info.getGameId(), info.getGameVersion());
            Logger.log("map va gameId=" + info.getGameId() + ", ver=" + map.get(info.getGameId()));
        }

        File grDir = AppUtils.getVaDir();
        File[] files = grDir.listFiles();
        if (files != null && files.length > 0) {
            if(map.isEmpty()){
                return ;
            }

            for (File file : files) {
                if(file == null) continue;
                String name = file.getName();
                String[] gameVer = splitNameVersion(name);
                Logger.log("va gameid=" + gameVer[0] + ", version=" + gameVer[1]);
                if(map.containsKey(gameVer[0])) {
                    if(!AppUtils.isVersionAtLeast(gameVer[1], map.get(gameVer[0]))) {
                        FileUtils.deleteRecursively(file);
                    }
                } else {
                    if(".nomedia".equals(name)) {
                        //不删除
                    } else {
                        FileUtils.deleteRecursively(file);
                    }
                }

            }
        }
    }

    /**
     * Deletes every Ia entry whose id prefix equals this game's id, whatever its version; no
     * version comparison is made. A null gameInfo does nothing.
     */
    public static void cleanInstalledApk(GameInfo gameInfo){
        if(gameInfo == null) return;

        File grDir = AppUtils.getIaDir() ;
        File[] files = grDir.listFiles();
        if (files != null && files.length > 0) {
            for(File file : files){
                if(file == null) continue;
                String name = file.getName();
                String[] gameVer = splitNameVersion(name);
                Logger.d("installapk gameid=" + gameVer[0] + ", version=" + gameVer[1]);
                if(gameVer[0].equals(gameInfo.getGameId())){
                    FileUtils.deleteRecursively(file);
                }
            }
        }
    }

    /**
     * Splits on underscores and keeps the first two parts, so both "1001_2.0" and "1001_2.0_x"
     * give {"1001","2.0"}. With fewer than two parts, as for ".nomedia" or "abc_" (split drops the
     * trailing empty part), both slots are empty strings, never null. A version containing an
     * underscore is cut at that underscore.
     */
    public static String[] splitNameVersion(String name) {
        String[] res = new String[2];

        String[] gameVer = name.split("_");
        if(gameVer != null && gameVer.length >= 2){
            res[0] = gameVer[0];
            res[1] = gameVer[1];
        } else {
            res[0] = "";
            res[1] = "";
        }

        return res;
    }

    /**
     * True only when AutoGenMark.txt exists directly inside gameDir; readGameConfig relies on this
     * to ignore folders that createMarkFile has not marked.
     */
    private static boolean hasMarkFile(File gameDir) {
        //AutoGenMark.txt
        if(gameDir != null) {
            File markFile = new File(gameDir, "AutoGenMark.txt");
            if(markFile.exists()) {
                Logger.log("mark file check exist dir=" + gameDir.getAbsolutePath());
                return true;
            } else {
                return false;
            }
        }

        return false;
    }

    /**
     * Stored as an int; getMatchUserGender returns 0 until this is called.
     */
    public static void setMatchUserGender(int gender) {
        Preferences.putInt(MATCH_USER_GENDER_KEY,gender);
    }

    public static int getMatchUserGender() {
        return Preferences.getInt(MATCH_USER_GENDER_KEY, 0);
    }

    public static void setMatchUserAge(int age) {
        Preferences.putInt(MATCH_USER_AGE_KEY, age);
    }

    public static int getMatchUserAge() {
        return Preferences.getInt(MATCH_USER_AGE_KEY, 0);
    }

    /**
     * Defaults to true, so the help shows until disableMicHelp has been called once.
     */
    public static boolean shouldShowMicHelp() {
        return Preferences.getBoolean(SHOW_MIC_HELP_KEY, true);
    }

    public static void disableMicHelp() {
        Preferences.putBoolean(SHOW_MIC_HELP_KEY, false);
    }

    /**
     * Creates the empty AutoGenMark.txt marker that readGameConfig requires. A null or missing
     * folder is skipped, an existing marker is left as is, and an exception is only logged, which
     * leaves the folder unreadable to readGameConfig.
     */
    public static void createMarkFile(File gameDir) {

        if(gameDir == null || !gameDir.exists()) return ;

        File markFile = new File(gameDir.getAbsolutePath(), "AutoGenMark.txt");
        if(!markFile.exists()) {
            Logger.log("mark file gen not exist dir=" + gameDir.getAbsolutePath());
                //创建
            try {
                markFile.createNewFile();
            } catch (Exception e) {
                Logger.logException(e);
            }
        }

    }

    /**
     * Download target in the downloading folder, named "g_<id>_<version>"; game 1001 version 2
     * gives g_1001_2. The in-progress getter below adds "_ing", giving g_1001_2_ing. A null game
     * gives null.
     */
    public static File getGameFile(GameInfo game) {
        if (game != null) {
            return new File(AppUtils.getDownloadingDir(), "g_" + game.getGameId() + "_" + game.getGameVersion());
        }
        return null;
    }

    /**
     * Engine counterpart with the "ge_" prefix; type 3 version 1.2 gives ge_3_1.2.
     */
    public static File getEngineFile(EngineUpgradeInfo engineUpgradeInfo) {
        if(engineUpgradeInfo != null) {
            return new File(AppUtils.getDownloadingDir(), "ge_" + engineUpgradeInfo.getEngineType() + "_" + engineUpgradeInfo.getVersion());
        }

        return null;
    }

    /**
     * The path helpers wrap the file getters and return null for a null input.
     */
    public static String getGamePath(GameInfo game){
        File file = getGameFile(game) ;
        return file != null ? file.getAbsolutePath() : null ;
    }

    public static String getEnginePath(EngineUpgradeInfo engine){
        File file = getEngineFile(engine) ;
        return file != null ? file.getAbsolutePath() : null ;
    }

    public static String getGameIngPath(GameInfo game){
        File file = getGameIngFile(game) ;
        return file != null ? file.getAbsolutePath() : null ;
    }

    public static String getEngineIngPath(EngineUpgradeInfo engine){
        File file = getEngineIngFile(engine) ;
        return file != null ? file.getAbsolutePath() : null ;
    }

    public static File getGameIngFile(GameInfo game) {
        if (game != null) {
            return new File(AppUtils.getDownloadingDir(), "g_" + game.getGameId() + "_" + game.getGameVersion() + "_ing");
        }
        return null;
    }

    public static File getEngineIngFile(EngineUpgradeInfo engineUpgradeInfo) {
        if(engineUpgradeInfo != null) {
            return new File(AppUtils.getDownloadingDir(), "ge_" + engineUpgradeInfo.getEngineType() + "_" + engineUpgradeInfo.getVersion() + "_ing");
        }
        return null;
    }

    public static String getEngineCachePath(EngineUpgradeInfo engine){
        File file = getEngineCacheFile(engine) ;
        return file != null ? file.getAbsolutePath() : null ;
    }

    /**
     * Returns the install location from getGameInstallFile, not a file in the downloading folder.
     */
    public static String getGameCachePath(GameInfo game){

        File file = getGameInstallFile(game) ;
        return file != null ? file.getAbsolutePath() : null ;
    }

    /**
     * Engine install folder Ge/"<type>_<version>", the naming that cleanEngineFiles parses.
     */
    public static File getEngineCacheFile(EngineUpgradeInfo engineUpgradeInfo) {
        if (engineUpgradeInfo != null) {
            return new File(AppUtils.getGeDir(), engineFileName(engineUpgradeInfo));
        }
        return null;

    }

    /**
     * game file
     */
    public static File getGameInstallFile(GameInfo game) {
        // The folder depends on engine type: isType4Variant1 installs under Va, isType4Variant2
        // under Ia, and every other type under Gr. A variant-1 game 1001 at version 2 maps to
        // Va/1001_2.
        if (game != null) {
            if(GameEngineTypeEnum.isType4Variant1(game.getGameEngineType())) {
                return new File(AppUtils.getVaDir(), gameFileName(game));
            } else if(GameEngineTypeEnum.isType4Variant2(game.getGameEngineType())) {
                return new File(AppUtils.getIaDir(), gameFileName(game));
            }
            return new File(AppUtils.getGrDir(), gameFileName(game));
        }
        return null;
    }

    /**
     * Only isType4 games have an APK. It is named "<id>.apk", with ".va" added for variant 1, and
     * sits inside the install folder, e.g. Va/1001_2/1001.apk.va. Other types and a null game give
     * null, and the file's existence is not checked.
     */
    public static final File getGameApkFile(GameInfo game){
        File apkFile = null;
        if((game != null) && GameEngineTypeEnum.isType4(game.getGameEngineType())){
            String fileName = game.getGameId() + ".apk";
            if(GameEngineTypeEnum.isType4Variant1(game.getGameEngineType())){
                fileName = fileName + ".va";
            }

            apkFile = new File(getGameInstallFile(game), fileName);
        }
        return apkFile;
    }

    /**
     * 读取配置
     */
    public static VersionInfo readGameConfig(File file) {
        if(file == null) return null;

        // An unmarked folder yields null even when config.json is present.
        boolean mark = hasMarkFile(file);
        if(!mark) {
            return null;
        }

        File configFile = new File(file, "config.json");
        VersionInfo versionInfo = null;
        FileReader fileReader = null;
        BufferedReader reader = null;
        if(configFile.exists()) {
            try {
                fileReader = new FileReader(configFile);
                reader = new BufferedReader(fileReader);
                StringBuffer content = new StringBuffer();
                String line = null;
                // Lines are joined without newline separators; the JSON parser does not need
                // whitespace between tokens.
                while ((line = reader.readLine()) != null) {
                    content.append(line);
                }

                // A missing or empty config.json, and any read or parse error, all give null;
                // errors are only logged.
                if(content.length() > 0) {
                    versionInfo = GsonHelper.fromJson(content.toString(), VersionInfo.class);
                }
            } catch (Exception e) {
                Logger.logException(e);
            } finally {
                IoUtils.closeQuietly(fileReader);
                IoUtils.closeQuietly(reader);
            }
        }


        return versionInfo;
    }

    /**
     * Picks the version source by engine type. Variant-1 games take the version name VAManager
     * reports for the package name, which toGameInfo fills from jointOperation. Variant-2 games
     * have no config and give null. All other games read config.json from their marked install
     * folder.
     */
    public static VersionInfo loadGameConfig(GameInfo gameInfo){
        if (gameInfo == null) {
            return  null;
        }
        File file = getGameInstallFile(gameInfo);
        if (file == null){
            return null;
        }

        VersionInfo versionInfo = null;
        if (GameEngineTypeEnum.isType4Variant1(gameInfo.getGameEngineType())) {
            versionInfo = new VersionInfo();
            String versionName = VAManager.getInstance().getVersionName(gameInfo.getPackageName());
            versionInfo.version = versionName;
        } else if (GameEngineTypeEnum.isType4Variant2(gameInfo.getGameEngineType())) {
            // 该类型没有配置文件
        } else {
            versionInfo = GameCacheUtils.readGameConfig(file);
        }

        return versionInfo;
    }

    /**
     * Rebuilds engine info from the type-17 rows written by saveEngine and saveEngines; returns
     * null rather than an empty list when none are stored.
     */
    public static List<EngineUpgradeInfo> getEngineList() {
        List<KvtItem> dbList =  KeyValueQueries.queryByType(17);
        if(dbList == null || dbList.isEmpty()) return null;
        List<EngineUpgradeInfo> list = new ArrayList<>(dbList.size());
        for (KvtItem item : dbList) {
            if(item != null) {
                list.add(GsonHelper.fromJson(item.getValue(), EngineUpgradeInfo.class));
            }
        }
        return list;
    }

    /**
     * Deletes Va installs of this game whose version fails isVersionAtLeast against the game's
     * current version and keeps the rest. Other ids are untouched, and the method does nothing for
     * non-variant-1 games.
     */
    public static void cleanVaFiles(GameInfo game){
        if(game == null) {
            return ;
        }
        if(!GameEngineTypeEnum.isType4Variant1(game.getGameEngineType())) return ;

        File grDir = AppUtils.getVaDir();
        File[] files = grDir.listFiles();
        if (files != null && files.length > 0) {
            for (File file : files) {
                if(file != null){
                    String name = file.getName();
                    String[] gameVer = splitNameVersion(name);
                    if(gameVer[0].equals(game.getGameId())) {
                        if(!AppUtils.isVersionAtLeast(gameVer[1], game.getGameVersion())) {
                            FileUtils.deleteRecursively(file);
                        }
                    }
                }
            }
        }

    }

    /**
     * Chooses among this game's Va installs. The first match is taken, and a later one replaces it
     * whenever isVersionAtLeast(its version, current pick) holds, so among equal versions the last
     * one listed wins. The result points at "<id>.apk.va" inside the chosen folder; its existence
     * is not checked.
     */
    public static File findVaFile(GameInfo game){
        if(game == null) {
            return null;
        }
        if(!GameEngineTypeEnum.isType4Variant1(game.getGameEngineType())) return null;

        String version = null;
        File realFile = null;

        File grDir = AppUtils.getVaDir();
        File[] files = grDir.listFiles();
        if (files != null && files.length > 0) {
            for (File file : files) {
                if(file != null){
                    String name = file.getName();
                    String[] gameVer = splitNameVersion(name);
                    if(gameVer[0].equals(game.getGameId())) {
                        if(!TextUtils.isEmpty(version)) {
                            if(AppUtils.isVersionAtLeast(gameVer[1], version)){
                                version = gameVer[1];
                                realFile = file;
                            }
                        } else {
                            version = gameVer[1];
                            realFile = file;
                        }
                    }
                }
            }
        }

        if(realFile != null)
            return new File(realFile, game.getGameId() + ".apk.va") ;
        return null ;
    }

    public static boolean hasEngineList() {
        return KeyValueQueries.deleteByType(17, false);
    }

    /**
     * 本地缓存引擎信息
     */
    public static boolean saveEngine(EngineUpgradeInfo file) {
        boolean ret = false;
        if(file != null) {
            KvtItem temp = new KvtItem(String.valueOf(file.getEngineType()), GsonHelper.toJson(file), 17);
            int result = KeyValueQueries.save(temp, true);
            ret = result > 0;
        }
        return ret;
    }

    /**
     * 本地缓存引擎信息
     */
    public static boolean saveEngines(List<EngineUpgradeInfo> engineList) {
        // Batch form of saveEngine: null entries are skipped, the rest go through a single saveAll
        // call, and the result is true when it reports a positive count.
        boolean ret = false;
        if(engineList != null && !engineList.isEmpty()) {
            List<KvtItem> items = new ArrayList<>(engineList.size());
            for (EngineUpgradeInfo info : engineList) {
                if(info != null) {
                    KvtItem item = new KvtItem(String.valueOf(info.getEngineType()), GsonHelper.toJson(info), 17);
                    items.add(item);
                }
            }
            int result = KeyValueQueries.saveAll(items, true);
            ret = result > 0;
        }
    return ret;
    }

    /**
     * 本地缓存游戏信息
     */
    public static List<GameInfo> getGameList() {
        List<KvtItem> dbList =  KeyValueQueries.queryByType(14);
        if(dbList == null || dbList.isEmpty()) return null;
        List<GameInfo> list = new ArrayList<>(dbList.size());
        for (KvtItem item : dbList) {
            if(item != null) {
                list.add(GsonHelper.fromJson(item.getValue(), GameInfo.class));
            }
        }
        return list;
    }

    public static boolean hasGameList() {
        return KeyValueQueries.deleteByType(14, false);
    }

    /**
     * 本地缓存游戏信息
     */
    public static boolean saveGame(GameInfo game) {
        boolean ret = false;
        if(game != null) {
            KvtItem temp = new KvtItem(game.getGameId(), GsonHelper.toJson(game), 14);
            int result = KeyValueQueries.save(temp);
            ret = result > 0;
        }
        return ret;
    }

    /**
     * Removes the type-16 user stat keyed by the target id; sync is passed through to the store.
     */
    public static void deleteUserRecord(long targetId, boolean sync){
        KeyValueQueries.deleteByTypeAndKey(16, String.valueOf(targetId), sync);
    }

    /**
     * 本地缓存游戏信息
     */
    public static boolean saveGames(List<GameInfo> games) {
        boolean ret = false;
        if(games != null && !games.isEmpty()) {
            List<KvtItem> items = new ArrayList<>(games.size());
            for (GameInfo game : games) {
                if(game != null) {
                    KvtItem temp = new KvtItem(game.getGameId(), GsonHelper.toJson(game), 14);
                    items.add(temp);
                }
            }
            int result = KeyValueQueries.saveAll(items, true);
            ret = result > 0;
        }
    return ret;
    }

    /**
     * 本地缓存用户对战结果
     */
    public static boolean saveUserRecords(List<UserStat> userStats, boolean sync) {
        boolean ret = false;
        if(userStats != null && !userStats.isEmpty()) {
            List<KvtItem> items = new ArrayList<>(userStats.size());
            for (UserStat stat : userStats) {
                if(stat != null) {
                    KvtItem temp = new KvtItem();
                    temp.setKey(String.valueOf(stat.getTargetId()));
                    temp.setValue(GsonHelper.toJson(stat));
                    temp.setType(16);
                    items.add(temp);
                }
            }
            int result = KeyValueQueries.saveAll(items, sync);
            ret = result > 0;
        }
        return ret;
    }
    /**
     * 查询用户对战结果数据
     */
    public static List<UserStat> getUserRecords() {
        List<KvtItem> dbList =  KeyValueQueries.queryByType(16);
        if(dbList == null || dbList.isEmpty()) return null;
        List<UserStat> list = new ArrayList<>(dbList.size());
        for (KvtItem item : dbList) {
            if(item != null) {
                list.add(GsonHelper.fromJson(item.getValue(), UserStat.class));
            }
        }
        return list;
    }

    /**
     * 查询用户对战结果数据
     */
    public static Map<Long, UserStat> getUserRecordMap() {
        List<KvtItem> dbList =  KeyValueQueries.queryByType(16);

        Map<Long, UserStat> map = new HashMap<>();
        if(dbList == null || dbList.isEmpty()) return map;

        for (KvtItem item : dbList) {
            if(item != null) {
                UserStat temp = GsonHelper.fromJson(item.getValue(), UserStat.class);
                map.put(temp.getTargetId(), temp);
            }
        }
        return map;
    }

    /**
     * 查询用户对战结果数据
     */
    public static UserStat getUserRecord(long targetId) {
        KvtItem dbItem =  KeyValueQueries.queryByTypeAndKey(16, String.valueOf(targetId));
        if(dbItem != null) {
             return GsonHelper.fromJson(dbItem.getValue(), UserStat.class);
        }
        return null;
    }

    /**
     * 本地缓存用户对战结果
     */
    public static boolean saveUserRecord(UserStat userStat) {
        // Single-record form of saveUserRecords with the flag fixed to true.
        boolean ret = false;
        if(userStat != null) {
            KvtItem temp = new KvtItem();
            temp.setKey(String.valueOf(userStat.getTargetId()));
            temp.setValue(GsonHelper.toJson(userStat));
            temp.setType(16);
            int result = KeyValueQueries.save(temp, true);
            ret = result > 0;
        }
        return ret;
    }

    /**
     * Builds the install name "<type>_<version>", in the form splitNameVersion takes apart; a null
     * input gives an empty string.
     */
    private static String engineFileName(EngineUpgradeInfo engineInfo) {
        if(engineInfo == null) return "";
        return engineInfo.getEngineType() + "_" + engineInfo.getVersion();
    }

    private static String gameFileName(GameInfo game) {
        if(game == null) return "";
        return game.getGameId() + "_" + game.getGameVersion();
    }

    /**
     * Copies the server message field by field. Some fields change name: disabled becomes
     * localFlag, crossScreen becomes horizontalScreen and backgroundImage becomes coverImgClean. A
     * null input gives null.
     */
    public static GameInfo toGameInfo(ImGameHall.GameInfo gameInfo) {

        if(gameInfo == null) return null;

        GameInfo game = new GameInfo(gameInfo.gameId);
        game.setName(gameInfo.gameName);
        game.setCoverImg(gameInfo.gameCoverImage);
        game.setBgColor(gameInfo.gameBgColor);
        game.setGameVersion(gameInfo.gameVersion);
        game.setRank(gameInfo.rank);
        game.setGameEngineType(gameInfo.engineType);
        game.setMd5(gameInfo.gameMd5);
        game.setUpgradeUrl(gameInfo.gameUpgradeUrl);
        game.setAutoDownload(gameInfo.autoDownload);
        game.setLocalFlag(gameInfo.disabled);
        game.setAutoLinkMicDisable(gameInfo.autoLinkMicDisabled);
        game.setHorizontalScreen(gameInfo.crossScreen);
        game.setCoverImgClean(gameInfo.backgroundImage);
        game.setGameMatchType(gameInfo.matchType);
        game.setTagImage(gameInfo.tagImage);
        game.setGameLaunchType(gameInfo.launchType);
        game.setInviteHide(gameInfo.inviteHide);
        game.setDescription(gameInfo.description);
        game.setOnlineTime(gameInfo.onlineTime);
        game.setLinkUrl(gameInfo.linkUrl);

        // The force-update flag and package name are set only when jointOperation is present;
        // cleanVaGameFiles and loadGameConfig read them for variant-1 games.
        if(gameInfo.jointOperation != null){
            game.setFuEnabled(gameInfo.jointOperation.isForceUpdate);
            game.setPackageName(gameInfo.jointOperation.pkgName);
        }

        if(gameInfo.dynamic != null) {

            DynamicGameInfo dynamic = new DynamicGameInfo(gameInfo.dynamic.gameId);
            dynamic.setCount(gameInfo.dynamic.onlineCount);
            dynamic.setOnLineFriendCount(gameInfo.dynamic.onlineFriendsCount);
            // Only non-null online users add their uid; when the array itself is null, no uid list
            // is set at all.
            if(gameInfo.dynamic.onlineUsers != null) {
                ArrayList<Long> list = new ArrayList<>(gameInfo.dynamic.onlineUsers.length);

                for (ImBasic.User user : gameInfo.dynamic.onlineUsers) {
                    if (user != null) {
                        list.add(user.uid);
                    }
                }
                dynamic.setUidList(list);
            }
            game.setDynamicGameInfo(dynamic);
        }

        return game;
    }

    /**
     * The type and version copied here drive the ge_ download name and the Ge install name; a null
     * input gives null.
     */
    public static EngineUpgradeInfo toEngineInfo(ImGameHall.GameEngineInfo engineInfo) {
        if(engineInfo == null) return null;

        EngineUpgradeInfo engine = new EngineUpgradeInfo();
        engine.setEngineType(engineInfo.engineType);
        engine.setMd5(engineInfo.md5);
        engine.setUpgradeUrl(engineInfo.upgradeUrl);
        engine.setVersion(engineInfo.version);

        return engine;
    }

    /**
     * Each group's key is its list position as a string ("0", "1", ...) under type 34. A null
     * group still uses up its index, so keys can skip a number.
     */
    public static boolean saveLevelList(List<GameGroup> gameGroupInfoList) {
        boolean ret = false;
        if(gameGroupInfoList != null && !gameGroupInfoList.isEmpty()) {
            List<KvtItem> items = new ArrayList<>(gameGroupInfoList.size());
            for (int i = 0; i < gameGroupInfoList.size(); i++) {
                GameGroup group = gameGroupInfoList.get(i);
                if(group != null) {
                    KvtItem temp = new KvtItem(String.valueOf(i), GsonHelper.toJson(group), 34);
                    items.add(temp);
                }
            }
            int result = KeyValueQueries.saveAll(items, true);
            ret = result > 0;
        }
        return ret;
    }

    /**
     * Returns null when no type-34 rows exist; the index keys are not used to sort the result
     * here.
     */
    public static List<GameGroup> getLevelList() {
        List<KvtItem> dbList =  KeyValueQueries.queryByType(34);
        if(dbList == null || dbList.isEmpty()) return null;
        List<GameGroup> list = new ArrayList<>(dbList.size());
        for (KvtItem item : dbList) {
            if(item != null) {
                list.add(GsonHelper.fromJson(item.getValue(), GameGroup.class));
            }
        }
        return list;
    }

    public static boolean hasLevelList() {
        return KeyValueQueries.deleteByType(34, false);
    }


    /**
     * True for a null game, for isType4 and isType5 engine types, and for isType3 games whose
     * launch type passes isLaunchTypeOne; every other combination is false.
     */
    public static boolean isLaunchable(GameInfo game){
        if(game == null) return true;
        return GameEngineTypeEnum.isType4(game.getGameEngineType())
                    || GameEngineTypeEnum.isType5(game.getGameEngineType())
                    || (GameLaunchTypeEnum.isLaunchTypeOne(game.getGameLaunchType()) && GameEngineTypeEnum.isType3(game.getGameEngineType())) ;
    }
}
