/*
 * Encodes a user id and a volume as a small JSON payload for broadcasting in the live stream, and
 * decodes received payloads back. toBytes writes the id as a string under "user" and the volume
 * under "volume". fromBytes reverses this and returns null on empty, malformed or non-numeric
 * input.
 */
package com.kwai.sogame.subbus.linkmic.mgr.livesdk.rtckit;

import android.text.TextUtils;

import com.kwai.chat.components.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class AryaBroadcastData {

  public long userId;
  public int volume;

  public AryaBroadcastData(long userId, int volume) {
    this.userId = userId;
    this.volume = volume;
  }

  /**
   * Returns null if building the JSON fails; bytes use the platform default charset, as does
   * fromBytes, so sender and receiver must share it. Example: user 42, volume 7 becomes
   * {"user":"42","volume":7}.
   */
  public byte[] toBytes() {
    byte[] towBytes = null;
    try {
      JSONObject json = new JSONObject();
      json.put("user", String.valueOf(userId));
      json.put("volume", volume);
      towBytes = json.toString().getBytes();
    } catch (JSONException e) {
      Logger.error("AryaBroadcastData", "json exception(convert) --- " + e.getMessage());
    }
    return towBytes;
  }

  public static AryaBroadcastData fromBytes(byte[] data) {
    if (data == null || data.length == 0) {
      return null;
    }

    String content = new String(data);
    if (TextUtils.isEmpty(content)) {
      return null;
    }

    try {
      JSONObject json = new JSONObject(content);
      // A missing or empty "user" key falls through to return null rather than throwing.
      String strUser = json.optString("user");
      if (!TextUtils.isEmpty(strUser)) {
        // The id travels as text, so non-numeric text raises NumberFormatException, caught below;
        // a missing volume defaults to 0 through optInt.
        long user = Long.parseLong(strUser);
        int volume = json.optInt("volume");
        return new AryaBroadcastData(user, volume);
      }
    } catch (JSONException e) {
      Logger.error("AryaBroadcastData", "json exception(parse) --- " + e.getMessage());
    } catch (NumberFormatException e2) {
      Logger.error("AryaBroadcastData", "json exception(parse) --- " + e2.getMessage());
    }
    return null;
  }

  @Override
  public String toString() {
    return "AryaBroadcastData -- user:" + userId + "  volume:" + volume;
  }

  /**
   * Needs a positive id and a volume from 0 to 100 inclusive; fromBytes does not apply this check
   * itself.
   */
  public boolean isValid() {
    return userId > 0 && volume >= 0 && volume <= 100;
  }
}
