/*
 * Assembles the protobuf report envelope for Kanas events: createReportEvent builds a fresh common
 * package from identity, app, device, network, location and experiment sections, then applies
 * optional per-event CommonParams, the time zone and the session id from the lifecycle callbacks.
 * Identity and app details come partly from the Kanas config and partly from the global Azeroth
 * config. Location and experiment data come from the config's data provider. The package info, ISP
 * and time-zone string are cached once looked up, so later events reuse them. Further helpers
 * build element and URL packages and map product, network and platform values to their reported
 * codes or names.
 */
package com.kwai.kanas;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.Log;

import com.kuaishou.protobuf.log.event.nano.ClientEvent;
import com.kuaishou.protobuf.log.nano.ClientBase;
import com.kuaishou.protobuf.log.nano.ClientCommon;
import com.kuaishou.protobuf.log.nano.ClientLog;
import com.kwai.kanas.model.DataProvider;
import com.kwai.kanas.model.KanasConfig;
import com.kwai.kanas.model.StringSupplier;
import com.kwai.kanas.model.CommonParams;
import com.kwai.kanas.location.LocationInfo;
import com.kwai.kanas.page.PageRecord;
import com.kwai.middleware.azeroth.AzerothHub;
import com.kwai.middleware.azeroth.utils.SafetyIdGenerator;
import com.kwai.middleware.azeroth.utils.StringUtils;
import com.kwai.middleware.azeroth.utils.NetworkUtils;
import com.kwai.middleware.azeroth.configs.AzerothConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.regex.Pattern;

public class KanasEventHelper {

  private static final Pattern hexIdPattern = Pattern.compile("^[0-9a-fA-F]{16}$");

  /**
   * Process-wide cache of this app's package info, filled on the first successful lookup in
   * getPackageInfo.
   */
  private static PackageInfo packageInfo;

  private static final Random random = new Random();

  private Context context;
  private DataProvider dataProvider;
  private KanasConfig config;
  private LifecycleCallbacks lifecycleCallbacks;

  /**
   * ISP name, looked up only while still null and then reused for every network package.
   */
  private String isp;

  /**
   * Cached "<short display name> <zone id>" string, built on the first report event while empty
   * and never reset afterwards.
   */
  private String timeZone;

  KanasEventHelper(Context context, KanasConfig config, LifecycleCallbacks lifecycleCallbacks) {
    this.context = context;
    this.config = config;
    this.dataProvider = config.getDataProvider();
    this.lifecycleCallbacks = lifecycleCallbacks;
    context.getSharedPreferences("KanasSharedPreference", Context.MODE_PRIVATE);
  }

  /**
   * Builds every section anew on each call, so only the cached fields are shared between events;
   * the safety id comes from the configured safety key with its seed passed as a supplier.
   */
  private ClientCommon.CommonPackage buildCommonPackage() {

    ClientCommon.CommonPackage commonPackage = new ClientCommon.CommonPackage();

    commonPackage.identityPackage = buildIdentityPackage();
    commonPackage.appPackage = buildAppPackage();
    commonPackage.devicePackage = buildDevicePackage();
    commonPackage.networkPackage = buildNetworkPackage();
    commonPackage.locationPackage = buildLocationPackage();
    commonPackage.experiment = buildExperiments();
    commonPackage.sdkVersion = "2.8.8";

    commonPackage.safetyId = SafetyIdGenerator.create(Kanas.getInstance().getConfig().getSafetyKey(),
        (StringSupplier<String>) () -> getSafetyIdSeed())
        .build();
    // The provider's value is cast to String, so it has to supply a String or null.
    commonPackage.styleType = (String) Kanas.getInstance().getConfig().getStyleTypeProvider().get();

    return commonPackage;
  }

  public ClientLog.ReportEvent createDefaultReportEvent() {
    // Passing null skips the per-event overrides, so service name, sub-biz, encryption flag, H5
    // attributes and container keep the values the common package was built with.
    return createReportEvent(null);
  }

  public ClientLog.ReportEvent createReportEvent(@Nullable CommonParams commonParams) {

    ClientLog.ReportEvent reportEvent = new ClientLog.ReportEvent();

    reportEvent.commonPackage = buildCommonPackage();

    // Per-event overrides: null strings become empty, and an empty container falls back to
    // "NATIVE".
    if (commonParams != null) {

      reportEvent.commonPackage.serviceName = StringUtils.nullToEmpty(commonParams.getServiceName());
      reportEvent.commonPackage.subBiz = StringUtils.nullToEmpty(commonParams.getSubBiz());
      reportEvent.commonPackage.needEncrypt = commonParams.isNeedEncrypt();
      reportEvent.commonPackage.h5ExtraAttr = StringUtils.nullToEmpty(commonParams.getH5ExtraAttr());
      reportEvent.commonPackage.appPackage.container = StringUtils.defaultIfEmpty(commonParams.getContainer(), "NATIVE");
    }

    // Computed only while the cache is empty. For a default zone with ID America/Los_Angeles and
    // short standard name PST the result is "PST America/Los_Angeles". If reading the display name
    // throws, including an AssertionError, the error is logged and reported, and the string
    // becomes " America/Los_Angeles", which is still cached.
    if (StringUtils.isEmpty(timeZone)) {

      TimeZone tz = TimeZone.getDefault();

      String timeZoneDisplayName = "";

      try {
        timeZoneDisplayName = tz.getDisplayName(false, TimeZone.SHORT);
      } catch (AssertionError | Exception e) {
        Log.e("KanasEventHelper", "TimeZone displayName get failed", e);
        Kanas.getInstance().getConfig().getErrorLogger().logError(e);
      }

      timeZone = timeZoneDisplayName + " " + tz.getID();
    }

    reportEvent.timeZone = timeZone;
    // The session id comes from the lifecycle callbacks, not from the CommonParams argument.
    reportEvent.sessionId = lifecycleCallbacks.getSessionId();

    return reportEvent;
  }

  /**
   * Null params become an empty string, so the proto field is never null.
   */
  public ClientEvent.ElementPackage createElementPackage(String action, String elementParams) {

    ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
    elementPackage.action = action;
    elementPackage.params = StringUtils.nullToEmpty(elementParams);

    return elementPackage;
  }

  /**
   * Returns null for a null record; otherwise copies the page name, the record's UUID as text, its
   * params with null turned into empty, and its page type.
   */
  public ClientEvent.UrlPackage createUrlPackage(PageRecord pageRecord) {

    if (pageRecord == null) {
      return null;
    }

    ClientEvent.UrlPackage urlPackage = new ClientEvent.UrlPackage();

    urlPackage.page = pageRecord.name;
    urlPackage.identity = pageRecord.uuid.toString();
    urlPackage.params = StringUtils.nullToEmpty(pageRecord.getParams());
    urlPackage.pageType = pageRecord.getPageType();

    return urlPackage;
  }

  /** The device id Kanas reports unless the app gives one: the Android id. */
  public static String getDeviceId(Context context) {
    // A null Android id yields an empty string, as does any exception from the settings lookup;
    // otherwise the id is prefixed, so abc123 becomes ANDROID_abc123.
    try {
      String id = android.provider.Settings.Secure.getString(context.getContentResolver(),
          android.provider.Settings.Secure.ANDROID_ID);
      return id == null ? "" : "ANDROID_" + id;
    } catch (Exception e) {
      return "";
    }
  }

  /**
   * The lookup runs only while the cache is null; if the package is not found, the trace is
   * printed, null is returned and the next call tries again.
   */
  @Nullable
  public static PackageInfo getPackageInfo(Context context) {
    try {
      if (packageInfo == null) {
        packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      }
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return packageInfo;
  }

  /**
   * User and global ids come from the Azeroth config with null turned into empty, while device id
   * and iuId are taken from the Kanas config as they are.
   */
  private ClientBase.IdentityPackage buildIdentityPackage() {

    ClientBase.IdentityPackage identityPackage = new ClientBase.IdentityPackage();

    AzerothConfig azerothConfig = AzerothHub.getInstance().getConfig();

    identityPackage.userId = StringUtils.nullToEmpty(azerothConfig.getUserId());
    identityPackage.deviceId = config.getDeviceId();
    identityPackage.iuId = config.getIuId();
    identityPackage.globalId = StringUtils.nullToEmpty(azerothConfig.getGlobalId());

    return identityPackage;
  }

  private ClientCommon.AppPackage buildAppPackage() {

    ClientCommon.AppPackage appPackage = new ClientCommon.AppPackage();
    // Without package info the version name is empty and the version code is 0.
    PackageInfo info = getPackageInfo(context);
    appPackage.versionName = info != null ? info.versionName : "";
    appPackage.versionCode = info != null ? info.versionCode : 0;

    AzerothConfig azerothConfig = AzerothHub.getInstance().getConfig();
    appPackage.channel = StringUtils.nullToEmpty(azerothConfig.getChannel());
    appPackage.language = Locale.getDefault().getLanguage();
    appPackage.platform = config.getPlatform();
    // The numeric product code is derived from the same product name that is also reported as
    // text.
    appPackage.product = productCode(azerothConfig.getProductName());
    appPackage.productName = azerothConfig.getProductName();
    appPackage.packageName = context.getPackageName();

    appPackage.hotfixPatchVersion = StringUtils.nullToEmpty(AzerothHub.getInstance().getConfig().getHotfixPatchVersion());

    return appPackage;
  }

  private ClientBase.DevicePackage buildDevicePackage() {

    ClientBase.DevicePackage devicePackage = new ClientBase.DevicePackage();

    // Reports the API level as text, so 30 becomes "30", and the model in the form
    // MANUFACTURER(MODEL).
    devicePackage.osVersion = String.valueOf(Build.VERSION.SDK_INT);
    devicePackage.model = Build.MANUFACTURER + "(" + Build.MODEL + ")";

    return devicePackage;
  }

  private ClientBase.NetworkPackage buildNetworkPackage() {

    ClientBase.NetworkPackage networkPackage = new ClientBase.NetworkPackage();

    networkPackage.ip = "";
    networkPackage.type = networkType(context);

    if (isp == null) {
      isp = NetworkUtils.getIsp(context);
    }

    networkPackage.isp = isp;

    return networkPackage;
  }

  private ClientBase.LocationPackage buildLocationPackage() {

    ClientBase.LocationPackage locationPackage = new ClientBase.LocationPackage();

    // With no location from the data provider an empty LocationPackage is returned rather than
    // null, so the common package always gets this section.
    LocationInfo locationInfo = dataProvider.getLocation();

    if (locationInfo == null) {
      return locationPackage;
    }

    locationPackage.country = StringUtils.nullToEmpty(locationInfo.country);
    locationPackage.province = StringUtils.nullToEmpty(locationInfo.province);
    locationPackage.city = StringUtils.nullToEmpty(locationInfo.city);
    locationPackage.county = StringUtils.nullToEmpty(locationInfo.county);
    locationPackage.street = StringUtils.nullToEmpty(locationInfo.street);
    locationPackage.latitude = locationInfo.latitude;
    locationPackage.longitude = locationInfo.longitude;

    return locationPackage;
  }

  /**
   * Each entry of the provider's experiment map becomes one name/value Experiment, in the map's
   * iteration order; a null map gives an empty array.
   */
  private ClientBase.Experiment[] buildExperiments() {

    List<ClientBase.Experiment> experimentList = new ArrayList<>();

    Map<String, String> experimentMap = dataProvider.getExperiments();

    if (experimentMap != null) {
      for (Map.Entry<String, String> entry : experimentMap.entrySet()) {
        ClientBase.Experiment experiment = new ClientBase.Experiment();
        experiment.name = entry.getKey();
        experiment.value = entry.getValue();
        experimentList.add(experiment);
      }
    }

    return experimentList.toArray(new ClientBase.Experiment[0]);
  }

  /**
   * Maps a product name to its numeric code, e.g. "NEBULA" gives 13; any name not listed gives 0.
   */
  private static int productCode(String productName) {

    switch (productName) {

      case "KUAISHOU":
        return 1;

      case "KUAISHOU_GAME_EXTENSION":
        return 2;

      case "KUAISHOU_LIVE_MATE":
        return 3;

      case "KUAISHOU_VIDEO_EDITOR":
        return 4;

      case "COSMICVIDEO":
        return 5;

      case "GETKWAI":
        return 6;

      case "DOUTIAN":
        return 7;

      case "WEB_GAME":
        return 8;

      case "ACFUN_APP":
        return 9;

      case "ACFUN_WEB":
        return 10;

      case "GAME_DOUDIZHU":
        return 11;

      case "WECHAT_SMALL_APP":
        return 12;

      case "NEBULA":
        return 13;

      case "KWAI_GAME_LIVE_PLUGIN":
        return 14;

      case "ACFUN_GAME_CENTER":
        return 15;

      case "GAME_DIANDIANXIAO":
        return 16;

      case "THANOS":
        return 17;
    }

    return 0;
  }

  /**
   * Checks run in order: no available network gives 1, missing network info gives 0, Wi-Fi gives
   * 2. Otherwise the mobile subtype decides, so "4g" gives 3 and any subtype not listed gives 6.
   */
  private static int networkType(Context context) {

    if (!NetworkUtils.isNetworkAvailable(context)) {
      return 1;
    }

    if (NetworkUtils.getNetworkInfo(context) == null) {
      return 0;
    } else if (NetworkUtils.isWifi(context)) {
      return 2;
    } else {

      switch (NetworkUtils.getMobileSubType(context)) {

        case "2g":
          return 5;

        case "3g":
          return 4;

        case "4g":
          return 3;

        case "5g":
          return 7;

        default:
          return 6;
      }
    }

  }

  /**
   * Turns a platform code back into its name, e.g. 1 gives "ANDROID_PHONE"; codes outside 0 to 10
   * give an empty string.
   */
  public static String platformName(int platform) {

    switch (platform) {

      case 0:
        return "UNKNOWN_PLATFORM";

      case 1:
        return "ANDROID_PHONE";

      case 2:
        return "ANDROID_PAD";

      case 3:
        return "IPHONE";

      case 4:
        return "IPAD";

      case 5:
        return "WINDOWS_PC";

      case 6:
        return "ANDROID_PHONE_H5";

      case 7:
        return "IPHONE_H5";

      case 8:
        return "OUTSIDE_ANDROID_H5";

      case 9:
        return "OUTSIDE_IOS_H5";

      case 10:
        return "PC_WEB";

      default:
        return "";
    }
  }

  private static String getSafetyIdSeed() {
    return "";
  }
}
