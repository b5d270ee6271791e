/*
 * Keeps a single crash record as JSON in a multi-process SharedPreferences file.
 * saveCrashCountInfo serializes a CrashRecord and hands the string to saveCrashRecord;
 * getTodayCrashInfo reads it back and returns it only when CrashRecord reports it as from today.
 * Without the global Context both sides do nothing or return null, and errors go to CrashLogger
 * instead of being thrown.
 */
package com.kwai.chat.kwailink.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.kwai.chat.kwailink.base.KwaiLinkGlobals;
import com.kwai.chat.kwailink.data.CrashRecord;
import com.kwai.chat.kwailink.debug.CrashLogger;

import org.json.JSONObject;

public class CrashCountUtils {
  private static final String TAG = "CrashCountUtils";

  private static final String PREF_FILE_NAME = "kwailink_crash_record";
  private static final String KEY_CRASH_RECORD = "pref_key_crash_count";


  public static void saveCrashCountInfo(CrashRecord crashRecord) {
    // A null record is stored as an empty string, which getTodayCrashInfo reads as no record.
    String json = "";
    if (crashRecord != null) {
      json = crashRecord.toJson().toString();
    }

    saveCrashRecord(json);
  }

  public static void saveCrashRecord(String json) {
    if (KwaiLinkGlobals.getContext() == null) {
      return;
    }

    try {
      SharedPreferences.Editor editor = KwaiLinkGlobals.getContext()
          .getSharedPreferences(PREF_FILE_NAME, Context.MODE_MULTI_PROCESS).edit();
      editor.putString(KEY_CRASH_RECORD, json);
      // apply updates the in-memory preferences at once and writes to disk in the background, so
      // this call does not wait on storage.
      editor.apply();
    } catch (Throwable t) {
      CrashLogger.error(TAG, t);
    }
  }

  public static CrashRecord getTodayCrashInfo() {
    if (KwaiLinkGlobals.getContext() == null) {
      return null;
    }

    String json = "";
    try {
      json = KwaiLinkGlobals.getContext().getSharedPreferences(PREF_FILE_NAME, Context.MODE_MULTI_PROCESS)
          .getString(KEY_CRASH_RECORD, "");
    } catch (Throwable t) {
      CrashLogger.error(TAG, t);
      return null;
    }

    if (TextUtils.isEmpty(json)) {
      return null;
    } else {
      try {
        JSONObject jsonObject = new JSONObject(json);
        CrashRecord crashRecord = new CrashRecord(jsonObject);
        // A record from an earlier day stays stored but is reported as absent.
        if (crashRecord.isCrashedToday()) {
          return crashRecord;
        } else {
          return null;
        }
      } catch (Throwable t) {
        CrashLogger.error(TAG, t);
        return null;
      }
    }
  }
}
