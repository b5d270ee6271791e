/*
 * Coordinates self-upgrade: it fetches upgrade info and picks a red point, reminder, blocking
 * download dialog or install prompt from the update type and stored timestamps. It downloads the
 * package to a temp .ins file, verifies its MD5 and renames it to the final name before offering
 * installation. The singleton's upgradeInfo, blocking dialog and downloading flag are shared
 * between pool threads, which fetch and check files, and the main thread, which owns dialogs.
 * Timestamps in preferences throttle checks and dialogs against GlobalConfig's check interval.
 */
package com.kwai.sogame.combus.upgrade;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.support.annotation.WorkerThread;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.chat.components.utils.Base64Utils;
import com.kwai.chat.components.utils.Md5Utils;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.chat.components.utils.PrefUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.config.client.GlobalConfig;
import com.kwai.sogame.combus.enums.UpdateTypeEnum;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.combus.notification.NotificationHelper;
import com.kwai.sogame.combus.permission.PermissionChecker;
import com.kwai.sogame.combus.ui.base.BaseActivity;
import com.kwai.sogame.combus.upgrade.event.DownloadUpgradeApkEvent;
import com.kwai.sogame.combus.upgrade.event.UpgradeInfoChangeEvent;
import com.kwai.sogame.combus.util.AppUtils;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.HashSet;
import java.util.Set;

/**
 * 检测当前版本，是否有升级包
 *
 */
public class UpgradeManager {

    static final String TAG = "UpgradeManager";

    /**
     * Every package file (temporary, final or install copy) lives in this one directory; the
     * trailing slash matters because DownloadApkTask appends names by plain concatenation.
     */
    static final String apkDirectory = Environment.getExternalStorageDirectory() + "/SoGame/.downloading/apk/";

    // 小红点是否展示
    private boolean redPointVisible = false;

    // 最新版本信息
    UpgradeInfo upgradeInfo = null;
    // 下载升级弹窗
    private MyAlertDialog upgradeDialog;
    // 是否正在下载中
    protected volatile boolean downloading = false;
    // 是否首次检查升级
    private boolean firstCheck = true;

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    private volatile static UpgradeManager instance;

    protected final Context context;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * building an instance.
     */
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

    private UpgradeManager() {
        context = AppContext.getContext();
    }

    public void setRedPointVisible(boolean visible) {
        redPointVisible = visible;
    }

    public boolean getRedPointVisible() {
        return redPointVisible;
    }

    /**
     * A non-null upgradeDialog means the blocking dialog from showForceDownloadDialog exists; this
     * class never sets it back to null, so later progress, retry and install steps reuse it.
     */
    public boolean hasUpgradeDialog() {
        return upgradeDialog != null;
    }

    /**
     * 该接口只是检测新版本信息
     * 具体UI弹窗逻辑请看检查更新checkUpdate
     */
    @WorkerThread
    public void checkNewVersion() {
        Logger.debug(TAG, "checkNewVersionAndSetRedPoint");
        // Overwrites the shared upgradeInfo with whatever the fetch returns, so a null result also
        // makes every later validity check fail until the next fetch.
        upgradeInfo = UpgradeInfoFetcher.fetchUpgradeInfo();
        if (isUpgradeInfoValid(upgradeInfo)) {
            Logger.debug(TAG, "checkNewVersionAndSetRedPoint redPointInterval:" + (System.currentTimeMillis() -
                    getRedPointDismissTime()));
            // The red point is raised if the stored shown flag is still true (its default) or if
            // more than one check interval has passed since a download start dismissed it; with a
            // one-day interval, a dismissal yesterday morning allows it again this morning.
            if (isRedPointShown() ||
                    System.currentTimeMillis() - getRedPointDismissTime() > GlobalConfig.getCheckAppVersionInterval()) {
                setRedPointVisible(true);
                // Sticky post, so a subscriber that registers later still receives the change.
                EventBusUtils.postSticky(new UpgradeInfoChangeEvent());
            }
        }
        // Recorded even when no valid info came back, so shouldCheckUpdate waits a full interval
        // before fetching again.
        setLastCheckTime(System.currentTimeMillis());
    }

    /**
     * upgradeinfo的下载地址非空且非静默升级才有效
     */
    public boolean isUpgradeInfoValid(UpgradeInfo upgradeInfo) {
        // Nearly every method checks this first, because a fetch on another thread can replace
        // upgradeInfo or leave it null at any time.
        return upgradeInfo != null && !TextUtils.isEmpty(upgradeInfo.getDownloadUrl())
                && !UpdateTypeEnum.isNoUpdate(upgradeInfo.getUpdateType());
    }

    /**
     * 清除旧的安装包
     *
     * @param currentApkNames 现有最新的安装包名
     */
    private static void clearOldApks(Set<String> currentApkNames) {
        // listFiles returns null when the directory does not exist, which the check below handles;
        // only regular files are deleted.
        File dir = new File(apkDirectory);
        if (dir == null) {
            return;
        }
        File[] files = dir.listFiles(new InstallFileFilter(currentApkNames));
        if (files != null && files.length > 0) {
            for (File file : files) {
                if (file.isFile()) {
                    file.delete();
                }
            }
        }
    }

    /**
     * 判断是否已下载安装包
     */
    public boolean hasDownloadedInstaller() {
        if (!isUpgradeInfoValid(upgradeInfo)) {
            return false;
        }
        // Downloaded packages expire: once the info's save time is more than one check interval
        // old, the whole directory is wiped and the package counts as absent.
        if (System.currentTimeMillis() - upgradeInfo.getSaveTime() > GlobalConfig.getCheckAppVersionInterval()) {
            clearApkDir();
            return false;
        }
        // Both the temp and final names of the current version are kept so an ongoing download
        // survives the cleanup; for package a.b and version 2.1, a.b_2.1_temp.ins and a.b_2.1.ins
        // stay, and every other .ins file, including a.b_2.1_install.ins, is deleted.
        Set<String> currentApkNames = new HashSet<>();
        String tmpApkName = String.format("%s_%s_temp.ins", context.getPackageName(), upgradeInfo
                .getLatestVersionName());
        currentApkNames.add(tmpApkName);
        String apkName = String.format("%s_%s.ins", context.getPackageName(), upgradeInfo.getLatestVersionName());
        currentApkNames.add(apkName);
        clearOldApks(currentApkNames);
        File currentVersionApk = new File(apkDirectory, apkName);
        // A zero-length file, such as one left by an interrupted write, is removed so it is not
        // taken for a finished download.
        if (currentVersionApk.exists() && currentVersionApk.length() <= 0) {
            currentVersionApk.delete();
        }
        // Only a non-empty file whose MD5 matches the info counts; hashing reads the whole file,
        // which is why the callers run this on pool threads.
        return currentVersionApk.exists() && currentVersionApk.length() > 0 && verifyApkMd5(currentVersionApk.getAbsolutePath());
    }

    /**
     * Deletes every regular file in the package directory whatever its extension; subdirectories
     * are left alone.
     */
    public void clearApkDir() {
        Logger.debug(TAG, "clearApkDir");
        File dir = new File(apkDirectory);
        if (dir != null) {
            File[] files = dir.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    if (file.isFile()) {
                        file.delete();
                    }
                }
            }
        }
    }

    /**
     * 下载完毕
     */
    final void onDownloadResult(Context context, String tmpApkName, boolean success) {
        // Runs on the download thread; the temp file gets the final name only after its MD5
        // matches, so a corrupt or partial download never reaches the install path.
        Logger.debug(TAG, "onDownloadResult tempFileName：" + tmpApkName + " succeeded：" + success);
        // If the info became invalid meanwhile, the result is dropped and no notification is
        // shown.
        if (!isUpgradeInfoValid(upgradeInfo)) {
            return;
        }
        if (success) {
            File tmpSourceFile = new File(apkDirectory, tmpApkName);
            //判断md5
            if (tmpSourceFile.exists() && verifyApkMd5(tmpSourceFile.getAbsolutePath())) {
                String fakeName = String.format("%s_%s.ins", context.getPackageName(), upgradeInfo
                        .getLatestVersionName());
                if (tmpSourceFile.exists()) {
                    File toFile = new File(apkDirectory, fakeName);
                    // File.renameTo behaves differently across platforms when the target exists,
                    // so any old final file is deleted first.
                    if (toFile.exists() && toFile.isFile()) {
                        toFile.delete();
                    }
                    // A failed rename is reported as a failed download, and the verified temp file
                    // stays in place.
                    if (!tmpSourceFile.renameTo(toFile)) {
                        onDownloadFailed(context);
                        return;
                    }

                    // 删除临时文件
                    File tempFile = new File(apkDirectory, tmpApkName);
                    if (tempFile.exists() && tempFile.isFile()) {
                        tempFile.delete();
                    }
                }
                // Whether a tap on the notification installs or first opens the unknown-sources
                // screen is decided now, when the notification is built.
                PendingIntent intent = createInstallPendingIntent(fakeName);
                NotificationHelper.getInstance().showNotification(AppContext.getContext().getString(R.string
                        .setting_upgrade), AppContext.getContext().getString(R.string.setting_upgrade_success),
                        intent);
                // Event code 2 follows a verified download; startDownloadNow posts 1 when a
                // download begins.
                EventBusUtils.post(new DownloadUpgradeApkEvent(2));
            } else {
                // A file with the wrong hash is deleted so the next attempt starts from nothing.
                if (tmpSourceFile.exists()) {
                    tmpSourceFile.delete();
                }
                onDownloadFailed(context);
            }
        } else {
            onDownloadFailed(context);
        }
    }

    /**
     * Hashes the file, turns the digest into hex and compares it case-insensitively with the
     * info's MD5; a read or algorithm error leaves the result false, which callers treat as a
     * mismatch.
     */
    private boolean verifyApkMd5(String filePath) {
        if (!isUpgradeInfoValid(upgradeInfo)) {
            return false;
        }
        boolean result = false;
        try {
            String fileMd5 = Base64Utils.toHexString(Md5Utils.md5FileBytes(filePath));
            Logger.debug(TAG, "download upgrade fileath=" + filePath + "  fileMd5=" + fileMd5
                    + "  infoMD5=" + upgradeInfo.getApkMd5());
            result = upgradeInfo.getApkMd5().equalsIgnoreCase(fileMd5);
        } catch (NoSuchAlgorithmException e) {
            Logger.error(e.getMessage());
        } catch (IOException e) {
            Logger.error(e.getMessage());
        }
        return result;
    }

    /**
     * 根据文件名创建安装跳转Intent
     *
     * @return PendingIntent
     */
    private PendingIntent createInstallPendingIntent(String fileName) {
        // Both branches use request code 0 with FLAG_CANCEL_CURRENT, so each new pending intent
        // replaces the one from an earlier notification.
        Context context = AppContext.getContext();
        if (!PermissionChecker.canInstallUnknownApps(context)) {
            //若未授权，要先跳转到授权页面
            return PendingIntent.getActivity(context,
                    0, PermissionChecker.unknownAppSourcesIntent(context), PendingIntent.FLAG_CANCEL_CURRENT);
        } else {
            return PendingIntent.getActivity(context,
                    0, createInstallIntent(new File(apkDirectory, fileName)), PendingIntent.FLAG_CANCEL_CURRENT);
        }
    }

    /**
     * 当从授权页面回来时，接着安装
     */
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Matches the request code used when sending the user to the unknown-sources screen; a
        // cancelled result still returns true as consumed, but the install flow resumes only on
        // RESULT_OK.
        if (requestCode == 8015) {
            if (Activity.RESULT_OK == resultCode) {
                handleUpgradeClick(activity);
            }
            return true;
        }
        return false;
    }

    /**
     * 创建安装跳转Intent
     */
    private Intent createInstallIntent(@NonNull File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From Android N, file URIs may not be handed to other apps, so the package is shared
        // through the FileProvider with a temporary read grant; older versions use the plain file
        // URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(AppContext.getContext(),
                    "com.kwai.sogame.fileProvider", apkFile);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        return intent;
    }

    /**
     * 下载失败
     */
    private void onDownloadFailed(final Context context) {
        // 下次可以重新检查升级
        setLastCheckTime(0);
        // Because the last check time was reset to zero just above, the next checkUpdate always
        // fetches fresh info from the server.
        PendingIntent intent = PendingIntent.getActivity(context,
                0, new Intent(), PendingIntent.FLAG_CANCEL_CURRENT);

        NotificationHelper.getInstance().showNotification(AppContext.getContext().getString(R.string.setting_upgrade),
                AppContext.getContext().getString(R.string.setting_upgrade_failure), intent);
        // Only the blocking dialog gets a retry button; the directory is wiped first so the retry
        // downloads from scratch, and the button is changed on the main thread because this runs
        // on the download thread.
        if (hasUpgradeDialog()) {
            clearApkDir();
            AppContext.getMainHandler().post(() -> {
                AppUtils.showToast(R.string.setting_upgrade_failure);
                TextView positiveButton = upgradeDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                if (positiveButton != null) {
                    positiveButton.setText(R.string.setting_download_now);
                    // Restores a click handler, which updateDownloadProgress removed while the
                    // download ran.
                    positiveButton.setOnClickListener(new RetryDownloadClickListener(this, context));
                }
            });
        }
    }

    /**
     * 确保apkDirectory存在
     */
    final void ensureApkDir() {
        // Called at the start of every download task, before the file path is used.
        File file = new File(apkDirectory);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * 下载包
     */
    public void startDownload(Context context) {
        // The downloading flag turns this into a no-op while a task runs; it is set here and
        // cleared by the progress listener when the task finishes either way.
        if (downloading || !isUpgradeInfoValid(upgradeInfo)) {
            return;
        }
        downloading = true;
        // This temp name comes back to onDownloadResult, which renames the file after
        // verification.
        String tmpApkName = String.format("%s_%s_temp.ins", context.getPackageName(), upgradeInfo
                .getLatestVersionName());
        // The task gets this manager and the temp name; its listener then calls back into
        // onDownloadResult and updateDownloadProgress.
        ThreadPools.executeOnLongPool(new DownloadApkTask(this, tmpApkName, context), new Void[0]);
    }

    /**
     * 更新下载进度
     */
    void updateDownloadProgress(int rate) {
        // Posted to the main thread because progress arrives on the download thread; the button
        // shows the percentage and loses its click handler, so taps during the download do
        // nothing.
        AppContext.getMainHandler().post(() -> {
            TextView positiveButton;
            if (upgradeDialog != null && (positiveButton = upgradeDialog.getButton(DialogInterface.BUTTON_POSITIVE)) != null) {
                positiveButton.setText(AppContext.getContext().getString(R.string.setting_upgrade_rate, rate));
                positiveButton.setOnClickListener(null);
            }
        });
    }

    /**
     * 安装
     *
     * @param force 是否强制重装
     */
    public void installApk(boolean force) {
        // Without force, the file is opened under its final name; with force it is first renamed
        // to an _install name, after which hasDownloadedInstaller finds no final file and its
        // cleanup deletes the _install copy.
        if (isUpgradeInfoValid(upgradeInfo)) {
            String apkFolder = apkDirectory;
            String fakeName = String.format("%s_%s.ins", context.getPackageName(), upgradeInfo
                    .getLatestVersionName());
            File apkFile = new File(apkFolder, fakeName);
            if (force) {
                apkFile = prepareInstallFile(apkFolder, apkFile);
            }
            Intent intent = createInstallIntent(apkFile);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            // Clears the download notification once the installer activity has been started.
            NotificationHelper.getInstance().cancelNotification();
        }
    }

    /**
     * 准备安装包，改名
     */
    private File prepareInstallFile(String fakeFolder, File apkFile) {
        // For package a.b and version 2.1 the target is a.b_2.1_install.ins; any leftover file of
        // that name is deleted first so the rename has a free target.
        String installFileName = String.format("%s_%s_install.ins", context.getPackageName(), upgradeInfo
                .getLatestVersionName());
        File installFile = new File(fakeFolder, installFileName);
        if (installFile.exists()) {
            installFile.delete();
        }
        apkFile.renameTo(installFile);
        return installFile;
    }

    /**
     * Dispatches by update type: forced and optional types both go to checkUpdateAndShowDialog,
     * only forced allowing the download dialog, while recommended goes to handleForceUpdate; any
     * other type does nothing.
     */
    @WorkerThread
    public void checkUpdate(Activity activity) {
        //如果是首次检查 或者距离上次检查超过检查间隔 需要请求服务器才能知道是否有升级
        if (shouldCheckUpdate()) {
            // When no refetch is due, the upgradeInfo cached from the last fetch is used as is.
            checkNewVersion();
        }
        if (!isUpgradeInfoValid(upgradeInfo)) {
            return;
        }
        if (UpdateTypeEnum.isForcedUpdate(upgradeInfo.getUpdateType())) {
            checkUpdateAndShowDialog(activity, true);
        } else if (UpdateTypeEnum.isRecommendedUpdate(upgradeInfo.getUpdateType())) {
            handleForceUpdate(activity);
        } else if (UpdateTypeEnum.isOptionalUpdate(upgradeInfo.getUpdateType())) {
            checkUpdateAndShowDialog(activity, false);
        }
    }

    /**
     * 是否需要检查版本更新
     * 1.IM未连接，不检查更新
     * 2.距离上次检查时间超过间隔则继续检查
     */
    private boolean shouldCheckUpdate() {
        // Checked before firstCheck, so a call while disconnected leaves the first check pending
        // for the next connected call.
        if (!KwaiLinkClientManager.getInstance().isConnected()) {
            return false;
        }
        if (firstCheck || System.currentTimeMillis() - getLastCheckTime() > GlobalConfig
                .getCheckAppVersionInterval()) {
            // firstCheck lives only in memory, so each process start forces one fetch once
            // connected.
            firstCheck = false;
            return true;
        }
        return false;
    }

    /**
     * 如果是推荐升级，立即弹框，只影响一次
     */
    private void handleForceUpdate(Activity activity) {
        // Returns as soon as the blocking dialog exists; otherwise the directory is wiped, so
        // checkUpdateWithLocalInfo finds no package and ends in showForceDownloadDialog.
        if (upgradeDialog != null) {
            return;
        }
        clearApkDir();
        checkUpdateWithLocalInfo(activity);
    }

    /**
     * 自动触发，根据情况，弹框
     *
     * @param needShowDownloading 是否需要强制更新
     */
    private void checkUpdateAndShowDialog(Activity activity, boolean needShowDownloading) {
        // A verified package leads to the install prompt at most once per interval, timed by the
        // value handleUpgradeClick stores; without one, only needShowDownloading callers reach
        // showUpdateDialog, throttled by the stored remind time.
        Logger.debug(TAG, "checkUpdateAndShowDialog needShowDownloading:" + needShowDownloading);
        //如果已经下载好
        if (hasDownloadedInstaller()) {
            //弹出安装弹窗的时间间隔 超过检查间隔
            if (System.currentTimeMillis() - getInstallDialogShowTime() > GlobalConfig
                    .getCheckAppVersionInterval()) {
                // Posted because this runs on the worker thread used by checkUpdate, and dialogs
                // need the main thread.
                AppContext.getMainHandler().post(() -> handleUpgradeClick(activity));
            }

        } else if (isUpgradeInfoValid(upgradeInfo) && needShowDownloading &&
                System.currentTimeMillis() - getRemindDialogShowTime()
                        > GlobalConfig.getCheckAppVersionInterval()) {
            //弹框的时间间隔 超过检查间隔
            AppContext.getMainHandler().post(() -> showUpdateDialog(activity));
        }
    }

    /**
     * 主动触发
     * 从服务器拿最新的升级包信息，下载新的升级包
     */
    public void checkUpdateWithLatestInfo(BaseActivity activity) {
        // User-triggered path: shows a loading prompt, fetches fresh info on the long pool
        // regardless of the interval, then routes through checkUpdateWithLocalInfo, which checks
        // the disk again on a short-pool thread.
        Logger.debug(TAG, "checkUpdateWithLatestInfo");
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.postShowLoading(activity.getString(R.string.upgrade_checking), false); // 显示加载提示
        ThreadPools.executeLong(() -> {
            // Unlike checkNewVersion, this neither raises the red point nor records the last check
            // time.
            upgradeInfo = UpgradeInfoFetcher.fetchUpgradeInfo(); // 从服务器获取最新的(包括可能更新的)升级包信息
            if (isUpgradeInfoValid(upgradeInfo)) { // 如果收到了服务器返回的新版本信息

                checkUpdateWithLocalInfo(activity); // 检查更新
            } else {
                AppUtils.showToast(R.string.setting_no_upgrade_info);
            }
            // Dismissal is posted to the main thread and skipped if the activity finished during
            // the fetch.
            AppContext.getMainHandler().post(() -> {
                if (activity != null && !activity.isFinishing()) {
                    activity.postDismissLoading(); // 关闭加载提示
                }
            });
        });
    }

    /**
     * 立刻弹出升级弹框
     */
    public void checkUpdateWithLocalInfo(Activity activity) {
        Logger.debug(TAG, "checkUpdateWithLocalInfo");
        if (!isUpgradeInfoValid(upgradeInfo)) {
            AppUtils.showToast(R.string.setting_no_upgrade_info);
            return;
        }
        // The disk and MD5 check runs on a pool thread, and each UI step is posted back with the
        // activity checked again, since it may have finished meanwhile.
        ThreadPools.executeShort(() -> {
            // 如果该版本已经下载过，则进入安装流程，否则显示更新弹窗
            if (hasDownloadedInstaller()) {
                AppContext.getMainHandler().post(() -> {
                    if (activity != null && !activity.isFinishing()) {
                        handleUpgradeClick(activity);
                    }
                });
            } else {
                AppContext.getMainHandler().post(() -> {
                    if (activity != null && !activity.isFinishing()) {
                        showUpdateDialog(activity);
                    }
                });
            }
        });
    }

    /**
     * 该弹窗不主动关闭
     */
    @UiThread
    public void handleUpgradeClick(Activity activity) {
        if (!isUpgradeInfoValid(upgradeInfo) || activity == null || activity.isFinishing()) {
            return;
        }
        // When the blocking download dialog exists, it is turned into the install dialog instead
        // of opening a new one, so it stays non-cancelable.
        if (hasUpgradeDialog()) {
            showForceInstallDialog(activity);
        } else {
            // Stored before the permission branch, so a trip to the permission screen also counts
            // as a shown install prompt for the throttle in checkUpdateAndShowDialog.
            setInstallDialogShowTime(System.currentTimeMillis());
            if (!PermissionChecker.canInstallUnknownApps(activity)) { //判断是否安装未知App
                //若未授权，要先跳转到授权页面
                activity.startActivityForResult(PermissionChecker.unknownAppSourcesIntent(activity),
                        8015);
            } else {
                //下方按钮点击都关闭弹窗
                showInstallDialog(activity);
            }

        }
    }

    /**
     * 安装弹窗
     */
    private void showInstallDialog(Activity activity) {
        if (!isUpgradeInfoValid(upgradeInfo) || activity == null || activity.isFinishing()) {
            return;
        }
        // The | characters in the formatted text become <br /> before HTML parsing, giving line
        // breaks; the size comes from formatSize in MiB.
        new MyAlertDialog.Builder(activity)
                .setTitle(R.string.setting_install)
                .setMessage(Html.fromHtml(AppContext.getContext().getString(R.string.setting_new_version_info,
                        upgradeInfo.getLatestVersionName(), formatSize(upgradeInfo.getApkSize()), upgradeInfo
                                .getDesc()).replace("|", "<br />")))
                .setPositiveButton(R.string.setting_install_now, (dialog, which) -> {
                    // Passes force, so the package is renamed to its _install name before the
                    // installer opens.
                    installApk(true);
                    StatisticsReporter.report("CHECK_UPGRADE_INSTALL");
                    dialog.dismiss();
                })
                .setNegativeButton(R.string.setting_wait, (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * 该弹窗不主动关闭
     * <p>
     * 显示强制安装
     */
    @UiThread
    private void showForceInstallDialog(Activity activity) {
        if (!isUpgradeInfoValid(upgradeInfo) || activity == null || activity.isFinishing()) {
            return;
        }
        // Only the title and the positive button change; InstallClickListener handles the
        // unknown-sources permission itself.
        upgradeDialog.setTitle(R.string.setting_install_force);
        TextView positiveButton = upgradeDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (positiveButton != null) {
            positiveButton.setText(R.string.setting_install_now);
            positiveButton.setOnClickListener(new InstallClickListener(this, activity));
        }
    }

    /**
     * 显示升级弹框
     */
    private void showUpdateDialog(Activity activity) {
        if (!isUpgradeInfoValid(upgradeInfo) || activity == null || activity.isFinishing()) {
            return;
        }
        // Recommended updates get the blocking dialog; every other valid type, forced included,
        // gets the dismissible reminder.
        if (UpdateTypeEnum.isRecommendedUpdate(upgradeInfo.getUpdateType())) {
            showForceDownloadDialog(activity);
        } else {
            showRemindDialog(activity);
        }
    }

    /**
     * 气泡提醒弹窗
     * 弹框时会记录时间，防止太频繁弹框
     */
    private void showRemindDialog(Activity activity) {
        if (!isUpgradeInfoValid(upgradeInfo) || activity == null || activity.isFinishing()) {
            return;
        }
        // Recorded before showing, so checkUpdateAndShowDialog skips the reminder until a full
        // interval has passed.
        setRemindDialogShowTime(System.currentTimeMillis());
        new MyAlertDialog.Builder(activity)
                .setTitle(R.string.setting_update)
                .setMessage(Html.fromHtml(AppContext.getContext().getString(R.string.setting_new_version_info,
                        upgradeInfo.getLatestVersionName(), formatSize(upgradeInfo.getApkSize()), upgradeInfo
                                .getDesc()).replace("|", "<br />")))
                .setPositiveButton(R.string.setting_download_now, (dialog, which) -> {
                    startDownloadWithNetworkCheck(activity);
                    dialog.dismiss();
                })
                .setNegativeButton(R.string.setting_wait, (dialog, which) -> dialog.dismiss())
                .show()
                .setMessageGravity(3);
    }

    /**
     * 该弹窗不主动关闭
     * <p>
     * 显示强制下载弹窗
     */
    private void showForceDownloadDialog(final Activity activity) {
        if (!isUpgradeInfoValid(upgradeInfo) || activity == null || activity.isFinishing() ||
                upgradeDialog != null) {
            return;
        }
        // Non-cancelable and not closed by outside touches, and unlike the other dialogs its
        // positive handler does not call dismiss; the stored reference later carries progress
        // text, retry and install actions.
        upgradeDialog = new MyAlertDialog.Builder(activity)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setTitle(R.string.setting_update)
                .setMessage(Html.fromHtml(AppContext.getContext().getString(R.string.setting_new_version_info,
                        upgradeInfo.getLatestVersionName(), formatSize(upgradeInfo.getApkSize()), upgradeInfo
                                .getDesc()).replace("|", "<br />")))
                .setPositiveButton(R.string.setting_download_now, (dialog, which) ->
                        startDownloadWithNetworkCheck(activity))
                .show();
        upgradeDialog.setMessageGravity(3);
    }

    /**
     * 检查当前网络状态
     */
    void startDownloadWithNetworkCheck(Context context) {
        // Wi-Fi starts at once; mobile data asks first, but only for an Activity context since the
        // dialog needs one, so any other context on mobile data ends in the unavailable toast.
        if (NetworkUtils.isWifiConnected(context)) {
            startDownloadNow();
        } else if (NetworkUtils.isMobileConnected(context) && context instanceof Activity) {
            showMobileNetDialog((Activity) context);
        } else {
            AppUtils.showToast(R.string.network_unavailable);
        }
    }

    /**
     * 显示 移动网络 提醒弹窗
     */
    private void showMobileNetDialog(Activity activity) {
        // Shows the package size in MiB so the user can weigh the mobile data cost before
        // confirming.
        new MyAlertDialog.Builder(activity)
                .setTitle(R.string.setting_mobile_net_tip)
                .setMessage(AppContext.getContext().getString(R.string.setting_cost_flow_size, formatSize(upgradeInfo
                        .getApkSize())))
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    startDownloadNow();
                    dialog.dismiss();
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * Always downloads with the AppContext context, and clears the red point even when
     * startDownload returns early: shown flag off, dismiss time stamped for checkNewVersion's
     * interval, in-memory flag dropped.
     */
    private void startDownloadNow() {
        startDownload(AppContext.getContext());
        setRedPointShown(false);
        setRedPointDismissTime(System.currentTimeMillis());
        setRedPointVisible(false);
        EventBusUtils.post(new DownloadUpgradeApkEvent(1));
    }

    public String formatSize(long size) {
        float rate = 1024f * 1024f;
        // Bytes divided by 1024 * 1024 with one decimal, e.g. 15728640 gives 15.0 and 1572864
        // gives 1.5.
        return new DecimalFormat("0.0").format(size / rate);
    }

    public UpgradeInfo getUpgradeInfo() {
        return upgradeInfo;
    }

    public long getInstallDialogShowTime() {
        // Dialog and check times live in preferences so throttling holds across restarts; a
        // missing key reads as 0, which makes the first interval comparison pass.
        return PrefUtils.getLong(AppContext.getContext(), "pref_version_key_install_dialog_show_time", 0L);
    }

    public void setInstallDialogShowTime(long time) {
        PrefUtils.putLong(AppContext.getContext(), "pref_version_key_install_dialog_show_time", time);
    }

    public long getRemindDialogShowTime() {
        return PrefUtils.getLong(AppContext.getContext(), "pref_version_key_remind_dialog_show_time", 0L);
    }

    public void setRemindDialogShowTime(long time) {
        PrefUtils.putLong(AppContext.getContext(), "pref_version_key_remind_dialog_show_time", time);
    }

    public boolean isRedPointShown() {
        // Defaults to true, so until a download starts, every valid upgrade raises the red point
        // in checkNewVersion.
        return PrefUtils.getBoolean(AppContext.getContext(), "pref_version_key_upgrade_red_show", true);
    }

    public void setRedPointShown(boolean shown) {
        PrefUtils.putBoolean(AppContext.getContext(), "pref_version_key_upgrade_red_show", shown);
    }

    /**
     * 获得上一次检查更新时间
     */
    public long getLastCheckTime() {
        // Zero, both the default and the value written after a failed download, makes any
        // elapsed-time comparison exceed the interval.
        return PrefUtils.getLong(AppContext.getContext(), "pref_version_key_last_check_version_time", 0L);
    }

    /**
     * 设置上一次检查更新时间
     */
    public void setLastCheckTime(long time) {
        PrefUtils.putLong(AppContext.getContext(), "pref_version_key_last_check_version_time", time);
    }

    public long getRedPointDismissTime() {
        // Written only by startDownloadNow; checkNewVersion reads it to decide when the red point
        // may return.
        return PrefUtils.getLong(AppContext.getContext(), "pref_version_key_upgrade_red_dismiss_time", 0L);
    }

    public void setRedPointDismissTime(long time) {
        PrefUtils.putLong(AppContext.getContext(), "pref_version_key_upgrade_red_dismiss_time", time);
    }
}
