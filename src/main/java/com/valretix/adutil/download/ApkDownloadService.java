/*
 * An IntentService that takes an ad's info from an incoming intent and either installs an APK
 * already saved for the advertised package or queues a new download with the system download
 * manager. onHandleIntent sets the context and download wrapper fields that startDownload and
 * notifyDownloadState then use, so those fields hold values only after an intent carrying ad info
 * has arrived. A static synchronized map keyed by package name records each ad whose download was
 * queued. A second request for that package then only shows a toast instead of enqueuing again,
 * and other code can fetch the ad by package name. AdReporter events are sent when a new download
 * is queued and when an existing file is installed.
 */
package com.valretix.adutil.download;

import android.app.DownloadManager;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.valretix.ValretixAdsConfig;
import com.valretix.adutil.network.AdReporter;
import com.valretix.adutil.parser.AdData;
import com.valretix.common.download.DownloadManagerWrapper;
import com.valretix.common.utils.AndroidUtils;
import com.valretix.common.utils.FileUtils;
import com.valretix.common.utils.Logger;
import app.core.MimeTypes;
import com.valretix.common.utils.ToastUtils;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ApkDownloadService extends IntentService {

    /** Constants */
    public static final String EXTRA_AD_INFO = "extra_adinfo";
    /**
     * Used as the prefix of the download description written here and as the marker that
     * CompleteReceiver checks and strips, so both sides must agree on it.
     */
    public static final String EMPTY_TAG = "";

    /** Tags */
    private static final String TAG = "ValretixAds_ApkDownloadService";

    /** 下载状态: 1 开始下载, 2 已在下载中 */
    private static final int DOWNLOAD_STATE_START = 1;
    /**
     * Passed to notifyDownloadState to choose between the new-download message and the
     * already-queued message.
     */
    private static final int DOWNLOAD_STATE_DOWNLOADING = 2;

    /** Member variables */
    private Context context;
    /**
     * Both fields are assigned again for every intent in onHandleIntent, before startDownload
     * reads them.
     */
    private DownloadManagerWrapper downloadManager;

    /**
     * 加入到下载队列的广告列表
     * <br /> 下载完成后,需要从里面回取出 AdInfo
     */
    private static Map<String, AdData.AdInfo> pendingAdInfos = Collections.synchronizedMap(new HashMap<String, AdData.AdInfo>());

    /** Constructor & Destroy */
    public ApkDownloadService() {
        // The public no-argument constructor lets the system create the service; null is passed as
        // the IntentService name.
        super(null);
    }

    public ApkDownloadService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // Intents without ad info are dropped before the context and wrapper fields are set, so
        // nothing later runs on stale or empty fields.
        if (intent == null) {
            return;
        }
        AdData.AdInfo adInfo = intent.getParcelableExtra(EXTRA_AD_INFO);
        if (adInfo == null) {
            // 没有 AD_INFO 数据, 不处理
            return;
        }
        context = getApplicationContext();
        downloadManager = new DownloadManagerWrapper(context);
        startDownload(adInfo);
    }

    /**
     * 开始下载
     */
    private void startDownload(final AdData.AdInfo adInfo) {
        String packageName = adInfo.getBasicInfo().getPackageName();
        String targetUrl = adInfo.getBasicInfo().getTargetUrl();

        // The target URL is needed for the request, and the package name names the APK file and
        // keys the pending map, so either one being empty stops the whole flow.
        if (TextUtils.isEmpty(targetUrl)) {
            Logger.warn(TAG, "adInfo" + " targetUrl must be no null");
            return;
        }
        if (TextUtils.isEmpty(packageName)) {
            Logger.warn(TAG, "adInfo" + " packageName must be no null");
            return;
        }

        // Creates the APK root directory, with parents, before any path under it is checked.
        File adApkRootFile = new File(ValretixAdsConfig.AD_APK_ROOT_PATH);
        if (!adApkRootFile.exists() || !adApkRootFile.isDirectory()) {
            adApkRootFile.mkdirs();
        }
        // 下载的路径
        String apkPath = getApkPath(packageName);
        Logger.debug(TAG, "apkPath-->" + apkPath);
        File apkFile = new File(apkPath);
        Logger.debug(TAG, "exists-->" + apkFile.exists());

        // 已经安装
        boolean installed = AndroidUtils.isAppInstalled(context, packageName);
        if (installed) {
            Logger.debug(TAG, "" + apkPath + " is installed");
            return;
        }

        // 已经下载完
        if (isApkExists(packageName)) {
            Logger.debug(TAG, "exist " + apkPath + " on sdcard");
            // The file counts as usable only if the package manager can read archive info from it.
            // An unreadable file ends the flow without re-downloading.
            boolean apkValid = isApkValid(context, packageName);
            if (apkValid) {
                Logger.debug(TAG, "" + apkPath + " is enable");
                AdData.AdInfo dbAdInfo = null;
                // The ad stored when the download was queued is preferred over the one in this
                // intent, so the report carries the ad that started the download.
                if (pendingAdInfos.containsKey(packageName)) {
                    dbAdInfo = pendingAdInfos.get(packageName);
                } else {
                    dbAdInfo = adInfo;
                }
                AdReporter.reportAd(dbAdInfo, "");

                AndroidUtils.installApk(context, new File(apkPath));
            }
            return;
        }

        // 文件不存在, 正在处理下载
        Logger.debug(TAG, "" + apkPath + " on sdcard");
        // A duplicate request for a package that is already queued shows the already-downloading
        // message and returns without a second enqueue.
        if (pendingAdInfos.containsKey(packageName)) {

            notifyDownloadState(adInfo, DOWNLOAD_STATE_DOWNLOADING);
            return;
        }

        // The entry is added before the request is enqueued, so a later intent for the same
        // package already finds it.
        pendingAdInfos.put(packageName, adInfo);

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(targetUrl));
        String fileName = packageName + ".apk";
        Logger.debug(TAG, "fileName-->"+ ValretixAdsConfig.AD_APK_ROOT_PATH + fileName);
        // The destination is a folder named after this app's package with an Apk subfolder inside
        // the external public storage root. The file name is the package name plus ".apk", for
        // example com.example.game.apk.
        String downloadDir = ""+context.getPackageName() + "/" + "Apk" + "/";
        FileUtils.makeDirs(downloadDir);
        request.setDestinationInExternalPublicDir(downloadDir, fileName);
        request.setTitle(adInfo.getBasicInfo().getAdName());

        // A jump type of 0 selects a notification shown only on completion. Any other value shows
        // the notification during the download and after it completes.
        if (adInfo.getBasicInfo().getJumpType() != 0) {
            Logger.debug(TAG, "download type normal downloads");
            // 区分通知样式: 正常下载 & 静默下载
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        } else {
            Logger.debug(TAG, "download type slience download");
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_ONLY_COMPLETION);
        }
        // 根据当前网络类型设置允许的下载网络
        if (1 == AndroidUtils.getNetworkType(context)) {
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
        } else {
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE);
        }
        String mimeType = MimeTypes.getInstance().getMimeType(targetUrl);
        request.setMimeType(mimeType);
        // apk 首次下载才需要上报
        JSONObject adInfoJSONObject = adInfo.encode(null);
        Logger.debug(TAG, "adInfoJSONObject-->"+adInfoJSONObject.toString());
        request.setDescription(ApkDownloadService.EMPTY_TAG + adInfoJSONObject.toString());

        // The returned download id is only logged. The receiver gets the id from the completion
        // broadcast.
        long requestId = downloadManager.enqueue(request);

        // 开始的通知监控
        notifyDownloadState(adInfo, DOWNLOAD_STATE_START);
        Logger.debug(TAG, "start download requsetId： " + requestId + "   " + request);

        // 首次下载
        String blockId = "";
        // The first-download report is sent only after the request is enqueued and the start
        // message is shown.
        AdReporter.reportAd(adInfo, blockId);
    }

    /**
     * Get the path of specified packageName.
     */
    private static String getApkPath(String packageName) {
        // Plain concatenation, so the configured root must end with a separator. For example, a
        // root of /ads/ and the package com.a.b give /ads/com.a.b.apk.
        return ValretixAdsConfig.AD_APK_ROOT_PATH + packageName + ".apk";
    }

    /**
     * Checks only that the file is present. Whether it is a readable package is decided separately
     * by isApkValid.
     */
    public static boolean isApkExists(String packageName) {

        File file = new File(getApkPath(packageName));
        return file.exists();
    }

    private static boolean isApkValid(Context context, String packageName) {

        PackageManager pm = context.getPackageManager();
        PackageInfo info = null;
        try {
            // Any exception from parsing is printed and leaves info null, which is then reported
            // as an invalid APK.
            info = pm.getPackageArchiveInfo(getApkPath(packageName), PackageManager.GET_ACTIVITIES);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (info == null) {
            return false;
        }
        return true;
    }

    public static AdData.AdInfo getPendingAdInfo(String key) {
        // Returns null for a package that has no queued entry.
        return pendingAdInfos.get(key);
    }

    /**
     * @param downloadType
     *            1: 开始下载 2： 已在下载中
     */
    private void notifyDownloadState(AdData.AdInfo adInfo, int downloadType) {
        // Non-empty download tips from the ad's extra info are shown for both states, and the
        // method then returns. Without tips, a fallback toast is shown for the matching state.
        final String downloadDisable = adInfo.getExtraInfo().getDownloadTips();
        if (!TextUtils.isEmpty(downloadDisable)) {
            if (downloadType == DOWNLOAD_STATE_START) {
                    ToastUtils.show(context, "" + adInfo.getExtraInfo().getDownloadTips());
            } else if (downloadType == DOWNLOAD_STATE_DOWNLOADING) {
                ToastUtils.show(context, "" + adInfo.getExtraInfo().getDownloadTips());
            }
            return;
        }
        if (downloadType == DOWNLOAD_STATE_START) {
            ToastUtils.show(context, "");
        } else if (downloadType == DOWNLOAD_STATE_DOWNLOADING) {
            ToastUtils.show(context, "");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
