/*
 * Converts a user id and a volume level to JSON bytes and back again. toBytes writes the user as a
 * decimal string and the volume as an int. parse reads that shape back and returns null on empty
 * input, a missing or non-numeric user, or malformed JSON. isValid then checks the value ranges
 * separately, so a parsed object can still be invalid.
 */
package com.kwai.sogame.subbus.linkmic.mgr.livesdk.aryalive;

import android.text.TextUtils;

import com.kwai.chat.components.mylogger.MyLog;

import org.json.JSONException;
import org.json.JSONObject;

public class AryaBroadcastData {
    private static final String TAG = "AryaBroadcastData";

    public long user;
    public int volume;

    public AryaBroadcastData(long user, int volume) {
        this.user = user;
        this.volume = volume;
    }

    public byte[] toBytes() {
        try {
            JSONObject object = new JSONObject();
            // The user goes out as a string, which is why parse reads it with optString and
            // converts it with Long.parseLong.
            object.put("user", String.valueOf(user));
            object.put("volume", volume);
            // getBytes and the new String in parse both use the platform default charset, so both
            // ends must agree on it.
            return object.toString().getBytes();
        } catch (JSONException e) {
            MyLog.e(TAG, "json exception(convert) --- " + e.getMessage());
        }
        return null;
    }

    public static AryaBroadcastData parse(byte[] datas) {
        if (datas == null || datas.length == 0) {
            return null;
        }
        String result = new String(datas);
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(result);
            String user = object.optString("user");
            if (TextUtils.isEmpty(user)) {
                return null;
            }
            // A non-numeric user such as "abc" throws NumberFormatException here; it is caught
            // below and parse returns null.
            long u = Long.parseLong(user);
            // A missing volume key yields 0 rather than failing.
            int volume = object.optInt("volume");
            return new AryaBroadcastData(u, volume);
        } catch (JSONException e) {
            MyLog.e(TAG, "json exception(parse) --- " + e.getMessage());
        } catch (NumberFormatException e) {
            MyLog.e(TAG, "json exception(parse) --- " + e.getMessage());
        }
        return null;
    }

    @Override
    public String toString() {
        return "AryaBroadcastData -- user:" + user + "  volume:" + volume;
    }

    /**
     * Valid only for a positive user and a volume from 0 to 100 inclusive. For example, user 7
     * with volume 100 passes, and volume 101 fails.
     */
    public boolean isValid() {
        if (user > 0 && volume >= 0 && volume <= 100) {
            return true;
        }
        return false;
    }
}
