package com.kwai.logger;

import android.content.Context;

import com.kwai.middleware.azeroth.AzerothHub;

/**
 * Public face of the logging SDK: set up once, then log and tie the log to the signed-in user.
 */
public final class KwaiLog {
  private static volatile String sUserId = "";

  private KwaiLog() {
  }

  public static void init(Context context, KwaiLogConfig config) {
    if (AzerothHub.getInstance().getContext() == null) {
      AzerothHub.getInstance().init(context, null);
    }
    if (config.getDid() != null) {
      AzerothHub.getInstance().getCommonParams().setDeviceId(config.getDid());
    }
    LogManager.init2(context, config);
  }

  /** Registers the SDK with the middleware, which then delivers its config topic. */
  public static void register() {
    AzerothHub.getInstance().getModules().register("obiwan", "2.0.10");
  }

  public static void signIn(String userId) {
    sUserId = userId == null ? "" : userId;
    AzerothHub.getInstance().getConfig().setUserId(sUserId);
  }

  public static void signOut() {
    signIn("");
  }

  public static String getUserId() {
    return sUserId;
  }

  public static void info(String tag, String message, Object... args) {
    LogManager.info(tag, message, args);
  }

  public static void error(String tag, String message, Throwable throwable) {
    LogManager.error(tag, message, throwable);
  }
}
