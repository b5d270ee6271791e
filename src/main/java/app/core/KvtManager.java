/*
 * Holds the database naming settings and one lazily created KvtDao shared by all key-value calls.
 * init takes effect only once until close or release. getDao creates the DAO on first use and
 * asserts that init has run.
 */
package app.core;

import android.text.TextUtils;

import com.kwai.chat.components.mylogger.Asserts;
import com.kwai.chat.components.mylogger.Logger;

public class KvtManager {

    private static final String TAG = "KvtManager";

    private static boolean dbPrefixed;
    private static String dbNamePrefix;
    private static int dbVersion = -1;

    public static boolean getDbPrefixed() {
        return dbPrefixed;
    }

    public static String getDbNamePrefix() {
        return dbNamePrefix;
    }

    public static int getDbVersion() {
        return dbVersion;
    }

    private static volatile KvtDao dao = null;
    private static volatile boolean initialized = false;

    /**
     * A repeated call before close or release is ignored, so the first prefix and version stay.
     * When prefixed is true, the prefix must be non-empty.
     */
    public static synchronized void init(boolean prefixed, String prefixName, int version) {
        if (initialized) {
            return;
        }
        Logger.log(TAG, "init start");
        dbPrefixed = prefixed;
        dbNamePrefix = prefixName;
        Asserts.requireTrue(!dbPrefixed || !TextUtils.isEmpty(dbNamePrefix), "WTF! dbNamePrefix is empty!");
        dbVersion = version;
        dao = null;
        initialized = true;
    }

    /**
     * Only clears the flag. An already created DAO is kept and still returned by getDao, while a
     * later init may change the naming settings.
     */
    public static synchronized void close() {
        Logger.log(TAG, "close");
        initialized = false;
    }

    public static synchronized void release() {
        Logger.log(TAG, "releaseClose");
        dao = null;
        dbPrefixed = false;
        dbNamePrefix = null;
        dbVersion = -1;
        initialized = false;
    }

    static synchronized KvtDao getDao() {
        if (dao == null) {
            checkInited();
            dao = new KvtDao(new KvtDatabase(), AppContext.getContext());
        }
        return dao;
    }

    private static void checkInited() {
        Asserts.requireTrue(initialized, "WTF! kvt is not inited!");
    }
}
