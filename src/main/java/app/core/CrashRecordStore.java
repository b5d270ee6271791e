/*
 * Keeps one crash record as a JSON string in a multi-process preferences file and reads it back
 * only if it is from today. saveRecord serializes the record and hands the string to
 * saveRecordJson. loadRecord parses the stored string back into a CrashRecord. While the global
 * context is absent, saving does nothing and loading returns null. Every error is logged and
 * swallowed.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.kwai.chat.kwailink.base.KwaiLinkGlobal;
import com.kwai.chat.kwailink.data.CrashRecord;
import com.kwai.chat.kwailink.debug.LogRouter;

import org.json.JSONObject;

public class CrashRecordStore {
    private static final String PREFS_NAME = "kwailink_crash_record";

    /**
     * Sole key the record is stored under, so each save overwrites the previous value.
     */
    private static final String KEY_CRASH_COUNT = "pref_key_crash_count";

    private static final String TAG2 = "CrashCUtils";

    public static void saveRecord(final CrashRecord record) {
        // A null record is stored as an empty string, which loadRecord treats as no record and
        // returns null for.
        String json = "";
        if (record != null) {
            json = record.toJson().toString();
        }
        saveRecordJson(json);
    }

    public static void saveRecordJson(final String json) {
        if (KwaiLinkGlobal.getContext() == null) return;

        try {
            SharedPreferences prefs = KwaiLinkGlobal.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString(KEY_CRASH_COUNT, json);
            edit.commit();
        } catch (Throwable t) {
            LogRouter.logError(TAG2, t);
        }
    }

    /**
     * Load the crash record from prefence.
     *
     * @return  如果今天没有崩溃过，就返回null，否则返回CrashRecord对象
     */
    public static CrashRecord loadRecord() {
        final Context context = KwaiLinkGlobal.getContext();
        if (context == null) return null;
        CrashRecord record = null;

        try {
            SharedPreferences prefs = KwaiLinkGlobal.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
            String recordJson = prefs.getString(KEY_CRASH_COUNT, "");

            if (TextUtils.isEmpty(recordJson)) return record;
            // The inner catch covers malformed JSON or a failing CrashRecord constructor, so a bad
            // stored value still ends in null. The outer catch covers failures opening or reading
            // the preferences.
            try {
                JSONObject object = new JSONObject(recordJson);
                if (object != null) {
                    CrashRecord loaded = new CrashRecord(object);
                    // A record from an earlier day stays in storage but is not returned.
                    if (loaded.isCrashedToday()) {
                        record = loaded;
                    }
                }
            } catch (Throwable t) {
                LogRouter.logError(TAG2, t);
            }
        } catch (Throwable t) {
            LogRouter.logError(TAG2, t);
        }
        return record;
    }
}
