/*
 * Holds process-wide settings for the key-value store (database name prefix and the type used for
 * preferences) and lazily builds one shared KvtDao. init records the settings once and marks the
 * store ready. close clears only the ready flag. releaseClose also drops the DAO and resets every
 * setting. All of these, and the DAO getter, synchronize on the class.
 */
package com.kwai.chat.components.appbiz.kvt;

import android.text.TextUtils;

import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.mylogger.MyAssert;
import com.kwai.chat.components.mylogger.MyLog;

public class KvtManager {
    private static final String TAG = "KvtManager";
    private static volatile KvtDao sKvtDaoInstance;

    private static boolean sAddDBNamePrefix;
    private static String sDBNamePrefix;
    /**
     * Stays -1 until init; PreferenceKvtBiz stores and reads every row under this type.
     */
    private static int sPreferenceKvtType = -1;

    private static volatile boolean sInited = false;

    public static boolean isAddDBNamePrefix() {
        return sAddDBNamePrefix;
    }

    public static String getDBNamePrefix() {
        return sDBNamePrefix;
    }

    public static int getPreferenceKvtType() {
        return sPreferenceKvtType;
    }

    public synchronized static void init(boolean addDBNamePrefix, String dbNamePrefix, int preferenceKvtType) {
        // Later calls are ignored while initialized, so close or releaseClose must come first to
        // change the settings.
        if (!sInited) {
            MyLog.v(KvtManager.TAG, "init start");
            sAddDBNamePrefix = addDBNamePrefix;
            sDBNamePrefix = dbNamePrefix;
            MyAssert.forceAssert((!sAddDBNamePrefix) || !TextUtils.isEmpty(sDBNamePrefix), "WTF! dbNamePrefix is empty!");
            sPreferenceKvtType = preferenceKvtType;

            // Drops any cached DAO so the next one is built with the database name derived from
            // the new prefix.
            sKvtDaoInstance = null;

            sInited = true;
        }
    }

    public synchronized static void close() {
        MyLog.v(KvtManager.TAG, "close");
        // The DAO and settings are kept, and getKvtDaoInstance checks init only when it builds a
        // DAO, so a cached one is still returned after this.
        sInited = false;
    }

    public synchronized static void releaseClose() {
        MyLog.v(KvtManager.TAG, "releaseClose");

        sKvtDaoInstance = null;

        sAddDBNamePrefix = false;
        sDBNamePrefix = null;
        sPreferenceKvtType = -1;

        sInited = false;
    }

    /**
     * 调用前，请保证Kvt已经初始化.
     */
    synchronized static KvtDao getKvtDaoInstance() {
        if (sKvtDaoInstance == null) {
            checkInited();

            // The helper reads the prefix settings when asked for its name, so they must be set
            // before this point.
            sKvtDaoInstance = new KvtDao(new KvtDatabaseHelper(), GlobalData.app());
        }
        return sKvtDaoInstance;
    }

    private static void checkInited() {
        MyAssert.forceAssert(sInited, "WTF! kvt is not inited!");
    }

}
