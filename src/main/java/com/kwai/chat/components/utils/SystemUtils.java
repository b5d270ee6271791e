/*
 * Static helpers over the Android platform. They read PackageManager data for this app or another
 * package, inspect running tasks and processes, and fire install, uninstall and launch intents.
 * They also wrap receiver and service calls so exceptions are swallowed, and measure the screen
 * and system bars, partly by reflection on hidden platform classes. The methods share no state,
 * and errors are logged only when the "log_control_utils" trace flag is enabled.
 */
package com.kwai.chat.components.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.mylogger.TraceFlagRegistry;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class SystemUtils {
  /**
   * Returns the versionCode of the calling app's own package; a missing package or any other
   * exception gives -1.
   */
  public static int getVersionCode(Context context) {
    try {
      int i = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS).versionCode;
      return i;
    } catch (PackageManager.NameNotFoundException localNameNotFoundException) {
      if (TraceFlagRegistry.isFileEnabled("log_control_utils")) {
        Logger.error("cannot find package" + localNameNotFoundException);
      }
      return -1;
    } catch (Exception localException) {
      if (TraceFlagRegistry.isFileEnabled("log_control_utils")) {
        Logger.exception(localException);
      }
    }
    return -1;
  }

  /**
   * Same lookup as getVersionCode, but any failure gives the empty string.
   */
  public static String getVersionName(Context context) {
    try {
      String str = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS).versionName;
      return str;
    } catch (PackageManager.NameNotFoundException localNameNotFoundException) {
      if (TraceFlagRegistry.isFileEnabled("log_control_utils")) {
        Logger.error("cannot find package" + localNameNotFoundException);
      }
      return "";
    } catch (Exception localException) {
      if (TraceFlagRegistry.isFileEnabled("log_control_utils")) {
        Logger.exception(localException);
      }
    }
    return "";
  }

  public static boolean isPackageInstalled(String packageName, Context context) {
    PackageInfo localPackageInfo = null;
    try {
      localPackageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
      if (localPackageInfo != null)
        return true;
    } catch (PackageManager.NameNotFoundException localNameNotFoundException) {
    }
    return false;
  }

  /**
   * Scans up to 100 running tasks for one whose top and base activities both belong to
   * packageName, and moves the first match to the front. When none matches it starts the package's
   * launch intent instead. Any exception on either path is caught and only logged.
   */
  public static void bringAppToFront(String packageName, Context context) {
    try {
      ActivityManager localActivityManager = (ActivityManager) context.getSystemService("activity");
      List localList = localActivityManager.getRunningTasks(100);
      boolean bool = false;
      if (localList != null) {
        Iterator localIterator = localList.iterator();
        while (localIterator.hasNext()) {
          ActivityManager.RunningTaskInfo localRunningTaskInfo = (ActivityManager.RunningTaskInfo) localIterator.next();
          if ((!localRunningTaskInfo.topActivity.getPackageName().equals(packageName)) || (!localRunningTaskInfo.baseActivity.getPackageName().equals(packageName)))
            continue;
          bool = true;
          localActivityManager.moveTaskToFront(localRunningTaskInfo.id, 0);
          break;
        }
      }
      if (bool)
        return;
      context.startActivity(context.getPackageManager().getLaunchIntentForPackage(packageName));
    } catch (Exception localException) {
      if (TraceFlagRegistry.isFileEnabled("log_control_utils"))
        Logger.exception(localException);
    }
  }

  /**
   * Does nothing for a null or empty path or a path with no file; otherwise it opens the package
   * installer view on that file.
   */
  public static void installApk(String apkPath, Context context) {
    File localFile;
    if ((!TextUtils.isEmpty(apkPath)) && ((localFile = new File(apkPath)).exists())) {
      Intent localIntent = new Intent();
      localIntent.setAction("android.intent.action.VIEW");
      localIntent.setDataAndType(Uri.fromFile(localFile), "application/vnd.android.package-archive");
      // FLAG_ACTIVITY_NEW_TASK lets the context be a non-Activity context.
      localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(localIntent);
    }
  }

  /**
   * Starts the system uninstall flow through a "package:" URI; it does nothing when the name is
   * empty or the context is null.
   */
  public static void uninstallApp(String packageName, Context ctx) {
    if ((!TextUtils.isEmpty(packageName)) && (ctx != null)) {
      Uri localUri = Uri.parse("package:" + packageName);
      Intent localIntent = new Intent("android.intent.action.DELETE");
      localIntent.setData(localUri);
      ctx.startActivity(localIntent);
    }
  }

  /**
   * Creates an empty ".nomedia" marker in parent unless a regular file of that name already
   * exists; an IOException from creation is only logged.
   */
  public static void createNoMediaFile(File parent) {
    File localFile1 = new File(parent, ".nomedia");
    if ((!localFile1.exists()) || (!localFile1.isFile())) {
      try {
        localFile1.createNewFile();
      } catch (IOException e) {
        if (TraceFlagRegistry.isFileEnabled("log_control_utils"))
          Logger.exception(e);
      }
    }
  }

  /**
   * Looks only at the most recent running task and compares the package of its top activity. An
   * empty name, no tasks or a null top activity all give false.
   */
  public static boolean isAppForeground(String packageName, Context context) {
    if (TextUtils.isEmpty(packageName)) {
      if (TraceFlagRegistry.isTraceEnabled("log_control_utils"))
        Logger.trace(" isAppForeground packageName is empty");
      return false;
    }
    ActivityManager localActivityManager = (ActivityManager) context.getSystemService("activity");
    List localList = localActivityManager.getRunningTasks(1);
    if ((localList == null) || (localList.isEmpty()))
      return false;
    ComponentName localComponentName = ((ActivityManager.RunningTaskInfo) localList.get(0)).topActivity;
    if ((localComponentName != null) && (localComponentName.getPackageName().equals(packageName)))
      return true;
    return false;
  }

  /**
   * Compares clazz with the full class name of the most recent task's top activity, so
   * "com.example.MainActivity" can match but "MainActivity" cannot.
   */
  public static boolean isTopActivity(Context context, String clazz) {
    if ((context == null) || (TextUtils.isEmpty(clazz))) {
      return false;
    }

    ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
    List runList = activityManager.getRunningTasks(1);

    return (runList != null) && (runList.size() > 0) && (clazz.equals(((ActivityManager.RunningTaskInfo) runList.get(0)).topActivity.getClassName()));
  }

  /**
   * True when at least one activity resolves the intent; a null result list counts as none.
   */
  public static boolean canHandleIntent(Context ctx, Intent intent) {
    // MATCH_DEFAULT_ONLY: only activities that accept the default category count.
    List localList = ctx.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
    if (localList == null)
      return false;
    return localList.size() > 0;
  }

  /**
   * Returns the path of this app's installed APK file, or null when its own package cannot be
   * found.
   */
  public static String getApkPath(Context context) {
    try {
      String str = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0).sourceDir;
      return str;
    } catch (PackageManager.NameNotFoundException localNameNotFoundException) {
      if (TraceFlagRegistry.isFileEnabled("log_control_utils"))
        Logger.exception("error in get package path...", localNameNotFoundException);
    }
    return null;
  }

  /**
   * Walks every installed package in order and collects the non-system ones into a new list.
   */
  public static List<PackageInfo> getNonSystemPackages(Context ctx) {
    ArrayList localArrayList = new ArrayList();
    List localList = ctx.getPackageManager().getInstalledPackages(0);
    for (int i = 0; i < localList.size(); i++) {
      PackageInfo localPackageInfo = (PackageInfo) localList.get(i);
      // Keeps a package only when the ApplicationInfo.FLAG_SYSTEM bit is clear.
      if ((localPackageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0)
        localArrayList.add(localPackageInfo);
    }
    return localArrayList;
  }

  /**
   * Null arguments are ignored, and so is any exception, such as the one raised for a receiver
   * that was never registered.
   */
  public static void unregisterReceiverSafely(Context ctx, BroadcastReceiver bcr) {
    if ((ctx == null) || (bcr == null))
      return;
    try {
      ctx.unregisterReceiver(bcr);
      return;
    } catch (Exception localException) {
    }
  }

  /**
   * Returns what registerReceiver returns, which is the current matching sticky broadcast or null.
   * It also returns null for a null context or receiver and when the call throws.
   */
  public static Intent registerReceiverSafely(Context ctx, BroadcastReceiver receiver, IntentFilter filter) {
    if ((ctx == null) || (receiver == null))
      return null;
    try {
      Intent localIntent = ctx.registerReceiver(receiver, filter);
      return localIntent;
    } catch (Exception localException) {
    }
    return null;
  }

  /**
   * Returns the started service's component, or null for null arguments or when startService
   * throws.
   */
  public static ComponentName startServiceSafely(Context ctx, Intent intent) {
    if ((ctx == null) || (intent == null))
      return null;
    try {
      ComponentName localComponentName = ctx.startService(intent);
      return localComponentName;
    } catch (Exception localException) {
    }
    return null;
  }

  /**
   * False for a null context or intent, when the bind is refused, or when bindService throws.
   */
  public static boolean bindServiceSafely(Context ctx, Intent intent, ServiceConnection conn, int flags) {
    if ((ctx == null) || (intent == null))
      return false;
    try {
      boolean bool = ctx.bindService(intent, conn, flags);
      return bool;
    } catch (Exception localException) {
    }
    return false;
  }

  /**
   * Exceptions from unbindService, such as for a connection that is not bound, are swallowed.
   */
  public static void unbindServiceSafely(Context ctx, ServiceConnection conn) {
    if (ctx == null)
      return;
    try {
      ctx.unbindService(conn);
      return;
    } catch (Exception localException) {
    }
  }

  /**
   * Opens this app's own APK as a zip archive and finds the first entry whose path starts with
   * "META-INF/" plus entry. It returns that name with every "META-INF/" part removed: entry
   * "channel" and archive entry "META-INF/channel_abc" give "channel_abc". An empty entry, no
   * match or an unreadable archive all give "".
   */
  public static String getMetaInfoEntry(Context context, String entry) {
    if (TextUtils.isEmpty(entry)) {
      return "";
    }

    String key = "META-INF/" + entry;
    String sourcePath = context.getApplicationInfo().sourceDir;
    ZipFile zipFile = null;

    try {
      zipFile = new ZipFile(sourcePath);
      for (Enumeration localEnumeration = zipFile.entries(); localEnumeration.hasMoreElements(); ) {
        String str3 = ((ZipEntry) localEnumeration.nextElement()).getName();
        if (str3.startsWith(key)) {
          String str4 = str3.replace("META-INF/", "");
          return str4;
        }
      }
      return "";
    } catch (IOException localIOException) {
    } finally {
      // Runs on every exit, including the early return of a matched name, so the archive is closed
      // once the search ends.
      if (zipFile != null)
        try {
          zipFile.close();
        } catch (IOException localIOException4) {
        }
    }
    return "";
  }

  /**
   * Matches only when the default locale's string is "zh_CN" or "zh", ignoring case; a locale such
   * as "zh_TW" gives false.
   */
  public static boolean isChineseLocale() {
    return (Locale.CHINA.toString().equalsIgnoreCase(Locale.getDefault().toString())) || (Locale.CHINESE.toString().equalsIgnoreCase(Locale.getDefault().toString()));
  }

  public static int getStatusBarHeight(Context context) {
    int i = 0;
    try {
      // Reflects on the platform's internal dimen class to read the status_bar_height resource id,
      // then resolves that id to pixels; any failure leaves the result 0.
      Class localClass = Class.forName("com.android.internal.R$dimen");
      Object localObject = localClass.newInstance();
      int j = Integer.parseInt(localClass.getField("status_bar_height").get(localObject).toString());
      i = context.getResources().getDimensionPixelSize(j);
    } catch (Exception localException) {
      if (TraceFlagRegistry.isFileEnabled("log_control_utils"))
        Logger.exception("get status bar height fail", localException);
    }
    return i;
  }

  public static int getNavigationBarHeight(Context context) {
    Resources localResources = context.getResources();
    // Resolves the framework dimension named navigation_bar_height to pixels, finding its id by
    // name at run time.
    int i = localResources.getIdentifier("navigation_bar_height", "dimen", "android");
    return localResources.getDimensionPixelSize(i);
  }

  public static boolean hasNavigationBar(Context context) {
    Resources localResources = context.getResources();
    int i = localResources.getIdentifier("config_showNavigationBar", "bool", "android");
    // getIdentifier returns 0 when the framework has no config_showNavigationBar resource;
    // presence is then inferred from the lack of a permanent menu key.
    if (i != 0) {
      boolean bool1 = localResources.getBoolean(i);
      // qemu.hw.mainkeys overrides the resource: "1" means hardware keys, "0" means a navigation bar
      String str = getQemuMainKeysProperty();
      if ("1".equals(str))
        return false;
      if ("0".equals(str))
        return true;
      // Any other property value, including null, leaves the framework resource as the answer.
      return bool1;
    }
    return !ViewConfiguration.get(context).hasPermanentMenuKey();
  }

  /**
   * Calls the hidden SystemProperties.get(String) by reflection; it returns null below API 19 or
   * when any Throwable occurs along the way.
   */
  private static String getQemuMainKeysProperty() {
    if (Build.VERSION.SDK_INT >= 19) {
      try {
        Class<?> c = Class.forName("android.os.SystemProperties");
        Method method = c.getDeclaredMethod("get", new Class[]{String.class});
        method.setAccessible(true);
        return (String) method.invoke(null, new Object[]{"qemu.hw.mainkeys"});
      } catch (Throwable e) {
        return null;
      }
    }
    return null;
  }

  @Deprecated
  public static boolean hasSoftKeys(Activity ctx) {
    // From API 17, compares the display's real height with the height the app can use; for
    // example, 1920 real against 1794 usable gives true. Only heights are compared, so space taken
    // at a side of the screen is not counted.
    if (Build.VERSION.SDK_INT >= 17) {
      Display display = ctx.getWindowManager().getDefaultDisplay();
      Point p1 = new Point();
      Point p2 = new Point();
      display.getSize(p1);
      display.getRealSize(p2);
      return p2.y != p1.y;
    } else {
      boolean c = !ViewConfiguration.get(ctx).hasPermanentMenuKey();
      // Below API 17, soft keys are assumed only when there is neither a menu key nor a back key.
      boolean b = !KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
      return c && b;
    }
  }

  /**
   * Uses getRealMetrics on API 17 and above. On API 14 to 16 it calls the hidden getRawHeight by
   * reflection, falling back to the app-usable height if that fails. Below API 14, or after any
   * other error, the result stays 0.
   */
  public static int getRealScreenHeight(Context c) {
    Display display = ((WindowManager) c.getSystemService("window")).getDefaultDisplay();
    int realHeight = 0;
    try {
      if (Build.VERSION.SDK_INT >= 17) {
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        display.getRealMetrics(localDisplayMetrics);
        realHeight = localDisplayMetrics.heightPixels;
      } else if (Build.VERSION.SDK_INT >= 14) {
        try {
          realHeight = ((Integer) Display.class.getMethod("getRawHeight", new Class[0]).invoke(display, new Object[0])).intValue();
        } catch (Exception localException) {
          DisplayMetrics localDisplayMetrics = new DisplayMetrics();
          display.getMetrics(localDisplayMetrics);
          realHeight = localDisplayMetrics.heightPixels;
        }
      }
    } catch (Throwable error) {
      if (TraceFlagRegistry.isFileEnabled("log_control_utils"))
        Logger.exception("error getRealScreenHeight ", error);
    }
    return realHeight;
  }

  /**
   * Searches the running app processes for pid pID and returns that process's name. It returns ""
   * when there is no ActivityManager, no match, or any Throwable.
   */
  public static String getProcessName(Context c, int pID) {
    try {
      ActivityManager localActivityManager = (ActivityManager) c.getSystemService("activity");
      if (localActivityManager == null)
        return "";
      List localList = localActivityManager.getRunningAppProcesses();
      if (localList != null) {
        Iterator localIterator = localList.iterator();
        while (localIterator.hasNext()) {
          ActivityManager.RunningAppProcessInfo localRunningAppProcessInfo = (ActivityManager.RunningAppProcessInfo) localIterator.next();
          if (localRunningAppProcessInfo.pid != pID)
            continue;
          return localRunningAppProcessInfo.processName;
        }
      }
    } catch (Throwable localThrowable) {
      if (TraceFlagRegistry.isFileEnabled("log_control_utils"))
        Logger.exception("error getProcessName ", localThrowable);
    }
    return "";
  }

  /**
   * Throws IllegalStateException when called off the main thread; ensureNonUIThread is its mirror.
   */
  public static void ensureUIThread() {
    if (!isUIThread())
      throw new IllegalStateException("ensureUIThread: currend thread is non ui thread.");
  }

  public static void ensureNonUIThread() {
    if (isUIThread())
      throw new IllegalStateException("ensureNonUIThread: currend thread is ui thread.");
  }

  /**
   * myLooper returns null on a thread without a Looper, so such a thread counts as non-UI.
   */
  public static boolean isUIThread() {
    return Looper.getMainLooper().equals(Looper.myLooper());
  }

  /**
   * Returns the signing certificates of packageName, or null for a null or empty name or when the
   * lookup throws.
   */
  public static Signature[] getPackageSignatures(Context context, String packageName) {
    PackageInfo packageInfo = null;
    if ((packageName == null) || (packageName.length() == 0)) {
      return null;
    }

    PackageManager pm = context.getPackageManager();
    try {
      packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
      if (packageInfo != null) {
        return packageInfo.signatures;
      }
    } catch (Exception e) {
    }
    return null;
  }

  /** A transparent status bar can be set from Android 4.4 on. */
  public static boolean supportsTranslucentBars() {
    return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT;
  }
}
