/*
 * Static helpers return device and app identity strings from the AzerothHub singleton or a given
 * Context. The Android ID and app version lookups turn a null result or any exception into an
 * empty string instead of throwing.
 */
package com.kwai.logger.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.provider.Settings;

import com.kwai.middleware.azeroth.AzerothHub;

/**
 * Device and app identity sent with an upload.
 */
public final class DeviceInfo {
  private DeviceInfo() {
  }

  public static String getDeviceId() {
    return AzerothHub.getInstance().getCommonParams().getDeviceId();
  }

  /**
   * Returns an empty string while the hub has no context, so callers get a string and need no null
   * check.
   */
  public static String getAndroidId() {
    Context context = AzerothHub.getInstance().getContext();
    if (context == null) {
      return "";
    }
    try {
      String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
      return id == null ? "" : id;
    } catch (Exception e) {
      return "";
    }
  }

  public static String getAppVersion(Context context) {
    try {
      // Flag 0 asks for no extra package data, since only versionName is read.
      PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      return info.versionName == null ? "" : info.versionName;
    } catch (Exception e) {
      return "";
    }
  }
}
