/*
 * Drives the in-app upgrade flow: it fetches update info, caches it as JSON in preferences,
 * downloads the installer to external storage, checks its MD5, notifies the user and launches the
 * system installer. A download moves through three names in downloadDir: temp while downloading,
 * final after a verified rename, and an install copy just before launch; hasDownloadedApk prunes
 * any other .ins file. Red-dot state combines an in-memory flag with preference values for whether
 * it may show and when it was dismissed, so it can return a day later. The singleton is shared
 * across threads; network and file work run on ThreadPoolManager pools and dialogs are posted back
 * to the main handler.
 */
package app.core;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import com.kwai.chat.components.mygson.GsonHelper;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.statistics.Statistics;
import com.kwai.chat.components.utils.Md5Utils;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.chat.components.utils.PreferenceUtils;
import com.kwai.chat.components.utils.StringUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.base.BaseActivity;
import com.kwai.sogame.combus.upgrade.event.DownloadUpgradeApkEvent;
import com.kwai.sogame.combus.upgrade.event.UpgradeInfoChangeEvent;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.HashSet;
import java.util.Set;

/**
 * 升级模块
 * 检测新版本, 下载安装包并安装
 */
public class UpgradeManager {

    protected static final String keyInstallDialogShowTime = "pref_version_key_install_dialog_show_time";
    protected static final String keyUpgradeRedShow = "pref_version_key_upgrade_red_show";
    protected static final String keyUpgradeRedDismissTime = "pref_version_key_upgrade_red_dismiss_time";
    protected static final String keyLastCheckTime = "pref_version_key_last_check_version_time";
    protected static final String keyVersionUpgradeInfo = "pref_version_key_version_upgrade_info";//将升级信息以字符串保存在本地
    /**
     * For package pkg and version 2.0 the names are pkg_2.0.ins, pkg_2.0_temp.ins and
     * pkg_2.0_install.ins; all end in .ins so deleteStaleApks can find them.
     */
    private static final String apkNameFormat = "%s_%s.ins";
    private static final String tempApkNameFormat = "%s_%s_temp.ins";//在包名基础上增加版本号
    private static final String installApkNameFormat = "%s_%s_install.ins";
    static final String downloadDir = Environment
            .getExternalStorageDirectory() + "/SoGame/.downloading/apk/";
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile UpgradeManager instance;
    protected final Context context;
    /**
     * Shared with UpgradeDownloadTask; null means no usable update info, and most methods return
     * early in that case.
     */
    UpgradeInfo upgradeInfo = null;
    /**
     * Set by startBackgroundDownload and cleared by UpgradeDownloadListener, so a second start is
     * ignored while one is running.
     */
    protected volatile boolean downloading = false;
    /**
     * Kept in memory only, unlike the red-dot preferences, so it is false again on each process
     * start.
     */
    private boolean upgradeRedFlag = false;

    private UpgradeManager() {
        context = AppContext.getContext();

        // Restores info cached by an earlier run; an empty string leaves upgradeInfo null.
        String versionUpgradeInfoStr = getUpgradeInfoJson();
        if (!TextUtils.isEmpty(versionUpgradeInfoStr)) {
            upgradeInfo = GsonHelper.fromJson(versionUpgradeInfoStr, UpgradeInfo.class);

            Logger.log("vote upgrade verinfo=" + upgradeInfo);
        }
    }

    public static UpgradeManager getInstance() {
        if (instance == null) {
            synchronized (UpgradeManager.class) {
                if (instance == null) {
                    instance = new UpgradeManager();
                }
            }
        }

        return instance;
    }

    public void setUpgradeRedFlag(boolean flag) {
        upgradeRedFlag = flag;
    }

    public boolean getUpgradeRedFlag() {
        return upgradeRedFlag;
    }

    /**
     * background check for app upgrade
     */
    public void checkUpgrade() {

        // Blocking network call made on the calling thread.
        UpgradeInfo upgradeInfo = UpgradeInfoFetcher.fetchUpgradeInfo();

        // A missing result or empty download URL leaves the cached info and last check time
        // untouched, so showUpgradeIfNeeded fetches again on its next call.
        if (upgradeInfo != null && !TextUtils.isEmpty(upgradeInfo.getDownloadUrl())) {
            // update the version upgradeInfo
            setUpgradeInfo(upgradeInfo);

            // update upgrade flag
            // 开启升级红点, 一天只谈一次
            if (getUpgradeRedShow() ||
                    System.currentTimeMillis() - getUpgradeRedDismissTime() > 86400000L) {
                // Reached when the red dot may show or was dismissed over 86400000 ms (24 h) ago;
                // e.g. dismissed 25 h earlier with show set false still turns it on.
                setUpgradeRedFlag(true);

                EventBusHelper.postSticky2(new UpgradeInfoChangeEvent());
            }
            // Updated only after a usable result, which restarts the 24 h wait used by
            // showUpgradeIfNeeded.
            setLastCheckTime(System.currentTimeMillis());
        }
    }

    /**
     * Keeps memory and the persisted JSON in step; saveTime is serialized too, so the two-day
     * limit in hasDownloadedApk holds across restarts.
     */
    public void setUpgradeInfo(UpgradeInfo info) {
        upgradeInfo = info;
        saveUpgradeInfoJson(GsonHelper.toJson(info));
    }

    /**
     * 删除下载目录中不在保留列表里的安装包
     */
    private static void deleteStaleApks(final Set<String> keepNames) {
        File downloadPath = new File(downloadDir);
        if (downloadPath != null) {
            // listFiles returns null when the directory does not exist, which the check below
            // handles.
            File[] downloadApks = downloadPath.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    if (keepNames != null && keepNames.contains(name)) {
                        return false;
                    }
                    // Only .ins files outside keepNames are selected, so the install copy and
                    // installers of other versions are removed.
                    return name.endsWith(".ins");
                }
            });

            if (downloadApks != null && downloadApks.length > 0) {
                for (File f : downloadApks) {
                    // Subdirectories are left in place.
                    if (f.isFile()) {
                        f.delete();
                    }
                }
            }
        }
    }

    public boolean hasDownloadedApk() {
        if (upgradeInfo == null) {
            return false;
        }

        long currentTime = System.currentTimeMillis();
        // 172800000 ms is 48 h; info fetched earlier than that is treated as expired without
        // touching any file.
        if (currentTime - upgradeInfo.getSaveTime() > 172800000L) {
            return false;//比上次检测晚超过2天的推送为无效
        }

        //删除当前版本列表外的安装包
        Set<String> keptApks = new HashSet<>();
        String tempApkName = String.format(tempApkNameFormat, context.getPackageName(),
                upgradeInfo.getLatestVersionName());
        keptApks.add(tempApkName);

        String downloadFinishApkName = String.format(apkNameFormat, context.getPackageName(),
                upgradeInfo.getLatestVersionName());
        keptApks.add(downloadFinishApkName);

        // Both the temp and the finished name of the current version are kept, so a download in
        // progress survives the pruning.
        deleteStaleApks(keptApks);

        //删除下载失败的空的apk
        File downloadFinishApkFile = new File(downloadDir, downloadFinishApkName);
        // A zero-length file left by a failed download is deleted so it is never offered for
        // install.
        if (downloadFinishApkFile.exists() && downloadFinishApkFile.length() <= 0) {
            downloadFinishApkFile.delete();
        }

        // The MD5 check reads the whole file; promptUpgradeAfterCheck calls this on a worker
        // thread for that reason.
        return downloadFinishApkFile.exists() && downloadFinishApkFile.length() > 0 && verifyApkMd5(downloadFinishApkFile.getAbsolutePath());
    }

    /**
     * Unlike deleteStaleApks, removes every regular file in the directory regardless of name;
     * AppVersionChangeManager calls it after an app upgrade.
     */
    public void clearDownloadDir() {
        File downloadPath = new File(downloadDir);
        if (downloadPath != null) {
            File[] downloadApks = downloadPath.listFiles();
            if (downloadApks != null && downloadApks.length > 0) {
                for (File f : downloadApks) {
                    if (f.isFile()) {
                        f.delete();
                    }
                }
            }
        }
    }

    /**
     * 下载完成后的结果通知
     */
    final void onDownloadFinished(Context context, String downloadFilePath,
                                  boolean downloadResult) {
        // Without update info there is no MD5 to check or version to name the file, so the result
        // is dropped silently.
        if (upgradeInfo == null) {
            return;
        }

        if (downloadResult) {
            // downloadFilePath is a name relative to downloadDir, the temp name chosen by
            // startBackgroundDownload.
            File downloadFile = new File(downloadDir, downloadFilePath);
            if (downloadFile.exists() && verifyApkMd5(downloadFile.getAbsolutePath())) {
                // rename to new path
                String uniqueName = String.format(apkNameFormat, context.getPackageName(),
                        upgradeInfo.getLatestVersionName());
                if (downloadFile.exists()) {
                    File uniqueFile = new File(downloadDir, uniqueName);
                    // Any existing finished file with this name is deleted before the rename.
                    if (uniqueFile.exists() && uniqueFile.isFile()) {
                        uniqueFile.delete();
                    }
                    // A failed rename reports failure and leaves the verified temp file in place.
                    if (!downloadFile.renameTo(uniqueFile)) {
                        showUpgradeFailedNotification(context);
                        return;
                    }

                    if (downloadFile.exists() && downloadFile.isFile()) {
                        downloadFile.delete();
                    }
                }
                // The success notification's tap action launches the installer for the renamed
                // file.
                PendingIntent pendingIntent = createInstallPendingIntent(uniqueName);

                NotificationHelper.getInstance().showSimpleNotification(
                        AppContext.getContext().getString(R.string.setting_upgrade),
                        AppContext.getContext().getString(R.string.setting_upgrade_success), pendingIntent);

                // Event code 2 follows the code 1 that startDownload posts when the download
                // begins.
                EventBusHelper.post3(new DownloadUpgradeApkEvent(2));
            } else {
                // An MD5 mismatch deletes the temp file so the bad download is not kept.
                if (downloadFile.exists()) {
                    downloadFile.delete();
                }
                showUpgradeFailedNotification(context);
            }
        } else {
            showUpgradeFailedNotification(context);
        }
    }

    private boolean verifyApkMd5(String filePath) {
        if (upgradeInfo == null) {
            return false;
        }

        boolean verifyResult = false;
        try {
            // The hex digest is compared case-insensitively with the server value; I/O or
            // missing-algorithm errors are logged and leave the result false.
            String md5Result = StringUtils.toHex(Md5Utils.md5FileBytes(filePath));
            Logger.log("download upgrade fileath=" + filePath + "  fileMd5=" +
                    md5Result + "  infoMD5=" + upgradeInfo.getApkMd5());
            verifyResult = upgradeInfo.getApkMd5().equalsIgnoreCase(md5Result);
        } catch (NoSuchAlgorithmException e) {
            Logger.e(e.getMessage());
        } catch (IOException e) {
            Logger.e(e.getMessage());
        }
        return verifyResult;
    }

    private PendingIntent createInstallPendingIntent(String uniqueName) {
        Context context = AppContext.getContext();
        // Points at the file with the package-archive MIME type so the system installer handles
        // it.
        Intent installIntent = new Intent("android.intent.action.VIEW");
        File downloadFinishedFile = new File(downloadDir, uniqueName);
        installIntent.setDataAndType(Uri.fromFile(downloadFinishedFile), "application/vnd.android.package-archive");
        // FLAG_CANCEL_CURRENT cancels a matching earlier pending intent before making the new one.
        return PendingIntent.getActivity(context, 0, installIntent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * 下载失败的Notification
     */
    private void showUpgradeFailedNotification(Context context) {
        // create pending intent for failed notification
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_CANCEL_CURRENT);

        // The pending intent built above wraps an empty intent, so tapping the failure
        // notification starts no installer.
        NotificationHelper.getInstance().showSimpleNotification(
                AppContext.getContext().getString(R.string.setting_upgrade),
                AppContext.getContext().getString(R.string.setting_upgrade_failure), pendingIntent);
    }

    final void ensureDownloadDir() {
        File path = new File(downloadDir);
        if (!path.exists()) {
            // Creates any missing parent directories as well.
            path.mkdirs();
        }
    }

    public void startBackgroundDownload(Context context) {
        // Ignored while a download runs or when there is no info to name and verify the file.
        if (downloading || upgradeInfo == null) {
            return;
        }

        // Set before the task is queued so a call made meanwhile returns early.
        downloading = true;

        String tempApkName = String.format(tempApkNameFormat, context.getPackageName(), upgradeInfo.getLatestVersionName());
        ThreadPoolManager.executeTask(new UpgradeDownloadTask(this, tempApkName, context), new Void[0]);
    }

    public void installDownloadedApk() {
        if (upgradeInfo == null) {
            return;
        }
        // The finished file is renamed to the install name before launch; the next
        // hasDownloadedApk then finds no finished file and deletes the install copy as stale.
        String downloadFinishFilePath = String.format(apkNameFormat, context.getPackageName(), upgradeInfo.getLatestVersionName());
        String installFilePath = String.format(installApkNameFormat, context.getPackageName(),
                upgradeInfo.getLatestVersionName());

        File downloadFinishFile = new File(downloadDir, downloadFinishFilePath);
        File installFile = new File(downloadDir, installFilePath);
        if (installFile.exists()) {
            installFile.delete();
        }
        downloadFinishFile.renameTo(installFile);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(installFile), "application/vnd.android.package-archive");
        // NEW_TASK lets startActivity work from a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        NotificationHelper.getInstance().cancelNotification();
    }

    /**
     * 本地已有安装包时弹安装框, 否则按间隔检测升级
     */
    public void showUpgradeIfNeeded(Activity activity) {
        // Runs on the calling thread, including the MD5 read of any finished file.
        if (hasDownloadedApk()) {
            Logger.log("version upgrade local available ");
            // Shows at most one install dialog per calendar day; the stored time defaults to 0,
            // which is never today.
            if (!DateUtils.isToday(getInstallDialogShowTime())) {
                AppContext.getMainHandler().post(() -> {
                    if (activity != null && !activity.isFinishing()) {
                        showInstallDialog(activity);
                    }
                });
            }
        } else if (System.currentTimeMillis() - getLastCheckTime() > 86400000L) {
            // Reached when no verified installer exists and the last successful check was over 24
            // h ago; cached info is cleared first so a failed fetch leaves nothing stale.
            Logger.log("version upgrade net start ");
            // 清空本地升级信息
            upgradeInfo = null;
            saveUpgradeInfoJson("");

            checkUpgrade();
        } else if (!TextUtils.isEmpty(getUpgradeInfoJson()) && (getUpgradeRedShow() ||
                System.currentTimeMillis() - getUpgradeRedDismissTime() > 86400000L)) {
            // Otherwise, with cached info and the red-dot condition met, the dot is shown again
            // without a network call.
            setUpgradeRedFlag(true);

            EventBusHelper.postSticky2(new UpgradeInfoChangeEvent());
        }
    }

    /**
     * 手动检测 manually check for app upgrade
     * explicitly check version upgrade and open upgrade dialog
     *
     * @param activity
     */
    public void checkUpgradeManually(BaseActivity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The progress dialog is dismissed by the task posted below whatever the fetch returns.
        activity.showProgressDialog(activity.getString(R.string.upgrade_checking), false);
        // The fetch blocks, so it runs on the long-task pool.
        ThreadPoolManager.executeLong(() -> {
            UpgradeInfo upgradeInfo = UpgradeInfoFetcher.fetchUpgradeInfo();
            if (upgradeInfo == null || TextUtils.isEmpty(upgradeInfo.getDownloadUrl())) {
                AppUtils.showToast(R.string.setting_no_upgrade_info);
            } else {
                // update the version upgradeInfo
                setUpgradeInfo(upgradeInfo);
                // Continues on another worker through promptUpgradeAfterCheck, which picks the
                // install or download dialog.
                promptUpgradeAfterCheck(activity);
            }
            // Posted to the main thread, where the activity is checked again since it may have
            // finished during the fetch.
            AppContext.getMainHandler().post(() -> {
                if (activity != null && !activity.isFinishing()) {
                    activity.dismissProgressDialog();
                }
            });
        });
    }

    public void promptUpgradeAfterCheck(Activity activity) {
        if (upgradeInfo == null) {
            Logger.log("vote upgrade info null");
            return;
        }
        // hasDownloadedApk reads and hashes files, so it runs on the short-task pool; the dialogs
        // are posted back to the main thread.
        ThreadPoolManager.executeShort(() -> {
            if (hasDownloadedApk()) {
                AppContext.getMainHandler().post(() -> {
                    if (activity != null && !activity.isFinishing()) {
                        showInstallDialog(activity);
                    }

                    Logger.log("vote local upgrade available");
                });
            } else {
                AppContext.getMainHandler().post(() -> {
                    Logger.log("vote local upgrade not available");

                    if (activity != null && !activity.isFinishing()) {
                        showDownloadDialog(activity);
                    }
                });
            }
        });
    }

    /**
     * 已有下载好的安装包, 安装弹窗
     *
     * @param activity
     */
    public void showInstallDialog(Activity activity) {
        if (upgradeInfo == null || activity == null || activity.isFinishing()) {
            return;
        }

        // Recorded before showing, so showUpgradeIfNeeded skips the dialog for the rest of the day
        // even if the user dismisses it.
        setInstallDialogShowTime(System.currentTimeMillis());
        // Each | in the formatted text becomes <br /> before HTML parsing, so a desc of "Fix A|Fix
        // B" shows as two lines.
        new MyAlertDialog.Builder(activity)
                .setTitle2(R.string.setting_install)
                .setMessage(Html.fromHtml(AppContext.getContext().getString(R.string.setting_new_version_info,
                        upgradeInfo.getLatestVersionName(), formatSize(upgradeInfo.getApkSize()), upgradeInfo.getDesc())
                        .replace("|", "<br />")))
                .setPositiveButton(R.string.setting_install_now, (d, w) -> {
                    installDownloadedApk();
                    d.dismiss();
                    Statistics.trackEventDefault("CHECK_UPGRADE_INSTALL");
                })
                .setNegativeButton(R.string.setting_wait, (d, w) -> d.dismiss())
                .show2();
    }

    /**
     * 需要下载安装包, 下载弹窗
     *
     * @param activity
     */
    private void showDownloadDialog(Activity activity) {
        if (upgradeInfo == null || activity == null || activity.isFinishing()) {
            return;
        }

        new MyAlertDialog.Builder(activity)
                .setTitle2(R.string.setting_update)
                .setMessage(Html.fromHtml(AppContext.getContext().getString(R.string.setting_new_version_info,
                        upgradeInfo.getLatestVersionName(), formatSize(upgradeInfo.getApkSize()),
                        upgradeInfo.getDesc()).replace("|", "<br />")))
                .setPositiveButton(R.string.setting_download_now, (d, w) -> {
                    // Wi-Fi starts at once, any other connection first asks with the size, and no
                    // connection only shows a toast; the dialog closes in every case.
                    if (NetworkUtils.isWifiConnected(AppContext.getContext())) {
                        startDownload();
                    } else {
                        if (NetworkUtils.isNetworkAvailable(activity)) {
                            showMobileNetDownloadDialog(activity);
                        } else {
                            AppUtils.showToast(R.string.network_unavailable);
                        }
                    }

                    d.dismiss();
                })
                .setNegativeButton(R.string.setting_wait, (d, w) -> d.dismiss())
                .show2();
    }

    private void showMobileNetDownloadDialog(Activity context) {
        // Reached only from showDownloadDialog, which has already checked upgradeInfo for null.
        new MyAlertDialog.Builder(context)
                .setTitle2(R.string.setting_mobile_net_tip)
                .setMessage(AppContext.getContext().getString(R.string.setting_cost_flow_size, formatSize(upgradeInfo.getApkSize())))
                .setPositiveButton(com.valretix.R.string.ok, (d, w) -> {
                    startDownload();
                    d.dismiss();
                })
                .setNegativeButton(com.valretix.R.string.cancel, (d, w) -> d.dismiss())
                .show2();
    }

    private void startDownload() {
        // The red dot is cleared in memory and in preferences, and the dismiss time restarts the
        // 24 h wait before it can show again.
        startBackgroundDownload(AppContext.getContext());
        setUpgradeRedShow(false);
        setUpgradeRedDismissTime(System.currentTimeMillis());
        setUpgradeRedFlag(false);
        // 下载中
        EventBusHelper.post3(new DownloadUpgradeApkEvent(1));
    }

    public String formatSize(long input) {
        // Bytes to megabytes with one decimal, e.g. 1572864 gives 1.5 and 15728640 gives 15.0.
        DecimalFormat df = new DecimalFormat("0.0");
        return df.format(input / (1024f * 1024f));
    }

    /**
     * 升级信息缓存, 持久化
     */
    public String getUpgradeInfoJson() {
        // An empty string means no cached info, matching what showUpgradeIfNeeded and
        // AppVersionChangeManager write to clear it.
        return PreferenceUtils.getString3(AppContext.getContext(), keyVersionUpgradeInfo, "");
    }

    public void saveUpgradeInfoJson(String json) {
        PreferenceUtils.putString3(AppContext.getContext(), keyVersionUpgradeInfo, json);
    }

    public long getInstallDialogShowTime() {
        return PreferenceUtils.getLong3(AppContext.getContext(), keyInstallDialogShowTime, 0L);
    }

    public void setInstallDialogShowTime(long time) {
        PreferenceUtils.putLong3(AppContext.getContext(), keyInstallDialogShowTime, time);
    }

    public boolean getUpgradeRedShow() {
        // Defaults to true, so the red dot may show before the user ever dismisses it.
        return PreferenceUtils.getBoolean3(AppContext.getContext(), keyUpgradeRedShow, true);
    }

    public void setUpgradeRedShow(boolean show) {
        PreferenceUtils.putBoolean3(AppContext.getContext(), keyUpgradeRedShow, show);
    }

    public long getLastCheckTime() {
        // 0 by default, so the 24 h check in showUpgradeIfNeeded passes until a fetch succeeds.
        return PreferenceUtils.getLong3(AppContext.getContext(), keyLastCheckTime, 0L);
    }

    public void setLastCheckTime(long time) {
        PreferenceUtils.putLong3(AppContext.getContext(), keyLastCheckTime, time);
    }

    public long getUpgradeRedDismissTime() {
        return PreferenceUtils.getLong3(AppContext.getContext(), keyUpgradeRedDismissTime, 0L);
    }

    public void setUpgradeRedDismissTime(long time) {
        PreferenceUtils.putLong3(AppContext.getContext(), keyUpgradeRedDismissTime, time);
    }

}
