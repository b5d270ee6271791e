/*
 * Keeps the main process's view of the apps installed inside VirtualCore and drives their install,
 * upgrade, uninstall and launch. refresh runs on a worker thread: it fills the installedApps
 * cache, reloads unfinished upgrades from the key-value store and retries them, then binds
 * KeepAliveService. Most lookups read only the cache, so they return null or false until refresh
 * or installApp has filled it. Upgrades started by installWithCallback are saved to
 * pendingUpgrades and the store before installing and dropped when VirtualCore reports the install
 * finished, so an upgrade cut short by a process death is retried on the next refresh.
 */
package com.kwai.sogame.combus.va;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.kwai.chat.components.mygson.GsonHelper;
import com.kwai.chat.components.mylogger.Asserts;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.utils.FileUtils;
import com.kwai.sogame.annotation.AnnotationSingleton;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.lody.virtual.client.core.VirtualCore;
import com.lody.virtual.client.ipc.VActivityManager;
import com.lody.virtual.client.stub.IKeepAliveServer;
import com.lody.virtual.client.stub.KeepAliveService;
import com.lody.virtual.helper.compat.PermissionCompat;
import com.lody.virtual.remote.InstallOptions;
import com.lody.virtual.remote.InstallResult;
import com.lody.virtual.remote.InstalledAppInfo;
import com.lody.virtual.server.pm.parser.PackageParserEx;
import com.lody.virtual.server.pm.parser.VPackage;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.core.AppContext;
import app.core.AppUtils;
import app.core.EventBusHelper;
import app.core.KeyValueQueries;
import app.core.KvtItem;
import app.core.ThreadPoolManager;

/**
 * 封装对VA对应的管理类
 */
@AnnotationSingleton
public class VAManager implements IBinder.DeathRecipient {

    private static final String TAG = "VAManager";

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly built instance.
     */
    private static volatile VAManager instance;

    public static final int REQUEST_CODE_PERMISSION = 6;

    /**
     * Type under which pending upgrades are kept in KeyValueQueries, each record keyed by package
     * name with the JSON of a VAUnfinishedUpgradeInfo as value.
     */
    private static final int UPGRADE_STORE_TYPE = 133;

    /**
     * 保存已经安装的VA信息，使用前必须先调用refresh
     */
    private final HashMap<String, InstalledAppEntry> installedApps = new HashMap<>();
    /**
     * 保存正在安装的列表<packageName, path>
     */
    private final HashMap<String, String> installingPackages = new HashMap<>();
    /**
     * 尚未完成的升级信息
     */
    private final HashMap<String, VAUnfinishedUpgradeInfo> pendingUpgrades = new HashMap<>();

    /**
     * 提供获取单例的接口
     */
    public static final VAManager getInstance() {
        if (instance == null) {
            synchronized (VAManager.class) {
                if (instance == null) {
                    instance = new VAManager();
                }
            }
        }
        return instance;
    }

    private VAManager() {
        // Construction fails the assertion unless AppContext.isEnabled() is true.
        Asserts.requireTrue(AppContext.isEnabled(),
                "WTF! VAManager only run in main process!");
    }

    /**
     * 提供跨进程访问的binder
     */
    private volatile IKeepAliveServer serverBinder;

    /**
     * 判断是否连接到服务
     *
     * @return true/false
     */
    private boolean isServerAlive() {
        // The binder reference alone is not enough; isBinderAlive also rejects a proxy whose
        // remote process has died.
        return serverBinder != null && serverBinder.asBinder() != null && serverBinder.asBinder().isBinderAlive();
    }


    /**
     * 实现DeathRecipient，当连接的服务端死掉时回调，服务端跑在KeepAliveService进程
     */
    @Override
    public void binderDied() {
        Logger.d(TAG, "va server died.");
        // Rebinding is moved to a pool thread because bindKeepAliveService blocks for up to five
        // seconds on its latch.
        ThreadPoolManager.executeShort(() -> bindKeepAliveService());
    }


    /**
     * 绑定KeepAliveService并同步等待binder连接，最多等待5秒
     *
     * @return 是否连接成功
     */
    public boolean bindKeepAliveService() {
        // An early return keeps linkToDeath from being registered twice on the same live binder.
        if (isServerAlive()) {
            return true;
        }
        // Counted down by onServiceConnected. Android delivers that callback on the main thread,
        // so calling this method from the main thread can only end by timeout.
        final CountDownLatch latch = new CountDownLatch(1);
        try {
            KeepAliveService.startup(AppContext.getContext());
            Intent intent = new Intent(AppContext.getContext(), KeepAliveService.class);
            AppContext.getContext().bindService(intent, new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                    serverBinder = IKeepAliveServer.Stub.asInterface(iBinder);
                    latch.countDown();//让后面的同步的TIMEOUT等待流程继续
                }

                @Override
                public void onServiceDisconnected(ComponentName componentName) {
                }
            }, 4);
        } catch (Exception e) {
            // If startup or bindService throws, nothing counts the latch down and the wait below
            // runs its full timeout.
            Logger.e(TAG, "bindKeepAliveServiceSync e=" + e.getMessage());
        }

        try {
            //同步主要是为了等binder对象创建才继续往下走，如果binder创建有问题，这里并不会抛出异常
            //而是5s后实在没连上再返回
            latch.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Logger.e(TAG, "bindKeepAliveServiceSync failed");
        }

        if (isServerAlive()) {
            Logger.d(TAG, "bindKeepAliveServiceSync succeed");
            try {
                // linkToDeath makes binderDied fire when the service process dies, which rebinds;
                // true is still returned if either remote call throws.
                serverBinder.initBinderProvider();
                serverBinder.asBinder().linkToDeath(this, 0);
            } catch (RemoteException e) {
                Logger.log(TAG, "bindKeepAliveServiceSync error when linkToDeath", e);
            }
            return true;
        }
        Logger.d(TAG, "bindKeepAliveServiceSync failed timeout");
        return false;
    }


    /**
     * 获取已安装VA应用列表，注意不是手机上所有应用列表
     *
     * @return 封装了所有应用程序信息的列表
     */
    public List<InstalledAppEntry> getInstalledApps() {
        synchronized (installedApps) {
            // Returns a snapshot taken under the lock, so callers can iterate without holding it
            // while other threads update the cache.
            return new ArrayList<>(installedApps.values());
        }
    }


    /**
     * 更新VA信息，并恢复尚未完成的升级
     */
    public void refresh() {
        ThreadPoolManager.executeShort(() ->
        {
            // Order matters: the installed cache is filled before pending upgrades are resumed.
            loadInstalledApps();
            loadPendingUpgrades();
            bindKeepAliveService();
        });
    }

    /**
     * 根据packageName获取游戏安装路径
     *
     * @param packageName
     * @return
     */
    public String getInstalledPath(String packageName) {
        InstalledAppEntry app = getCachedApp(packageName);
        // Null when the package is not in the cache, for example before refresh or after
        // uninstall.
        return app != null ? app.installedAppInfo.getApkPath() : null;
    }

    public String getVersionName(String packageName) {
        InstalledAppEntry app = getCachedApp(packageName);
        return app != null ? app.versionName : null;
    }

    public InstalledAppInfo getInstalledAppInfo(String packageName) {
        InstalledAppEntry app = getCachedApp(packageName);
        return app != null ? app.installedAppInfo : null;
    }

    public VAUnfinishedUpgradeInfo getPendingUpgrade(String packageName) {
        synchronized (pendingUpgrades) {
            return pendingUpgrades.get(packageName);
        }
    }

    /**
     * 获取已经安装的VA信息
     */
    private void loadInstalledApps() {
        // Null from getInstalledAppList means VirtualCore threw; the cache is then left as it was.
        List<InstalledAppInfo> infos = getInstalledAppList();
        if (infos != null) {
            for (InstalledAppInfo info : infos) {
                VPackage vPackage = PackageParserEx.readPackageCache(info.packageName);
                synchronized (installedApps) {
                    // Keyed by info.packageName, which the lookups query with a package name. The version
                    // name is "" when no package was parsed.
                    installedApps.put(info.packageName, new InstalledAppEntry(info, vPackage != null ? vPackage.mVersionName : ""));
                }
            }
        }
    }

    /**
     * 从安装过的VA列表获取指定包名的应用信息
     *
     * @param packageName
     * @return
     */
    private InstalledAppEntry getCachedApp(String packageName) {
        synchronized (installedApps) {
            return installedApps.get(packageName);
        }
    }

    /**
     * 获取存在本地的之前还没来得及完全安装的应用列表
     */
    private void loadPendingUpgrades() {
        // Each stored JSON value is parsed back with Gson, and the store key is reused as the map
        // key.
        List<KvtItem> items = KeyValueQueries.queryByType(UPGRADE_STORE_TYPE);
        if (items != null && !items.isEmpty()) {
            synchronized (pendingUpgrades) {
                for (KvtItem item : items) {
                    VAUnfinishedUpgradeInfo upgradeInfo = GsonHelper.fromJson(item.getValue(), VAUnfinishedUpgradeInfo.class);
                    pendingUpgrades.put(item.getKey(), upgradeInfo);
                }
            }
        }
        // Runs even when nothing was loaded; resumePendingUpgrades then finds an empty map and
        // does nothing.
        resumePendingUpgrades();
    }

    /**
     * 恢复尚未安装完成的VA
     */
    private void resumePendingUpgrades() {
        ThreadPoolManager.executeLong(() ->
        {
            ArrayList<VAUnfinishedUpgradeInfo> upgradeInfos;
            synchronized (pendingUpgrades) {
                // Copied under the lock because vaUpgrade's callbacks later remove entries from
                // the same map.
                upgradeInfos = new ArrayList<>(pendingUpgrades.values());
            }
            if (!upgradeInfos.isEmpty()) {
                for (VAUnfinishedUpgradeInfo upgradeInfo : upgradeInfos) {
                    vaUpgrade(upgradeInfo);
                }
            }
        });
    }

    /**
     * Gson maps the fields to the JSON names path, packageName and version; this JSON is the value
     * kept in the key-value store.
     */
    public static class VAUnfinishedUpgradeInfo {
        @SerializedName("path")
        public String filePath;

        @SerializedName("packageName")
        public String packageName;

        @SerializedName("version")
        public String version;

        public VAUnfinishedUpgradeInfo(String filePath, String packageName, String version) {
            this.filePath = filePath;
            this.packageName = packageName;
            this.version = version;
        }

        @Override
        public String toString() {
            return "VAUnfinishedUpgradeInfo{" +
                    "filePath='" + filePath + '\'' +
                    ", packageName='" + packageName + '\'' +
                    ", version='" + version + '\'' +
                    '}';
        }
    }

    /**
     * Updates the map and the persistent store together, both keyed by packageName, so a later
     * loadPendingUpgrades restores the same entry.
     */
    private void savePendingUpgrade(VAUnfinishedUpgradeInfo upgradeInfo) {
        if (upgradeInfo != null) {
            synchronized (pendingUpgrades) {
                pendingUpgrades.put(upgradeInfo.packageName, upgradeInfo);
            }
            KeyValueQueries.save(new KvtItem(upgradeInfo.packageName, GsonHelper.toJson(upgradeInfo), UPGRADE_STORE_TYPE));
        }
    }

    private void removePendingUpgrade(VAUnfinishedUpgradeInfo upgradeInfo) {
        if (upgradeInfo != null) {
            synchronized (pendingUpgrades) {
                pendingUpgrades.remove(upgradeInfo.packageName);
            }
            KeyValueQueries.deleteByKey(UPGRADE_STORE_TYPE, upgradeInfo.packageName);
        }
    }

    /**
     * 卸载一个VA
     *
     * @param packageName packageName
     * @return true/false
     */
    public boolean uninstall(String packageName) {
        // The cache entry is removed only when VirtualCore reports success, so after a failed
        // uninstall isInstalled still returns true.
        boolean succ = VirtualCore.get().uninstallPackage(packageName);
        if (succ) {
            synchronized (installedApps) {
                installedApps.remove(packageName);
            }
        }

        return succ;
    }

    /**
     * 判断一个游戏是否安装过
     *
     * @param packageName packageName
     * @return true/false
     */
    public boolean isInstalled(String packageName) {
        synchronized (installedApps) {
            return installedApps.containsKey(packageName);
        }
    }

    /**
     * 判断一个游戏是否在安装中
     *
     * @param packageName
     * @return
     */
    public boolean isInstalling(String packageName) {
        synchronized (installingPackages) {
            return installingPackages.containsKey(packageName);
        }
    }

    /**
     * 判断一个VA是否正在运行
     *
     * @param packageName
     * @return
     */
    public boolean isAppRunning(String packageName) {
        return VirtualCore.get().isAppRunning(packageName, 0, false);
    }

    public void startIntent(Intent intent) {
        VActivityManager.get().startActivity(intent, 0);
    }

    /**
     * 判断对应VA是否需要强制升级
     *
     * @param game game
     * @return true/false
     */
    public boolean needForeUpdate(GameInfo game) {
        boolean result = false;
        if (game != null) {
            // A game without force update enabled, or not yet in the cache, never needs one.
            if (game.isFuEnabled()) {
                InstalledAppEntry vaVersion = null;
                synchronized (installedApps) {
                    vaVersion = installedApps.get(game.getPackageName());
                }
                if (vaVersion != null) {
                    // The installed versionName comes from the parsed package cache and is "" when
                    // none was read. The result is true when AppUtils.isVersionAtLeast rejects it
                    // against the game's version.
                    result = !AppUtils.isVersionAtLeast(vaVersion.versionName, game.getGameVersion());
                }
            }
            Logger.info(TAG, "needForeUpdate package=" + game.getPackageName() + ", fu=" + result);
        }
        return result;
    }

    /**
     * 版本升级，当前为强制升级
     *
     * @param info
     */
    public void vaUpgrade(final VAUnfinishedUpgradeInfo info) {
        Logger.log(TAG, "vaUpgrade info=" + info);
        if (info != null) {
            // The running app is killed before installing over it with FORCE_UPDATE.
            VirtualCore.get().killApp(info.packageName, 0);
            VirtualCore.get().installPackage(info.filePath, InstallOptions.makeOptions(false,
                    InstallOptions.UpdateStrategy.FORCE_UPDATE), new VirtualCore.InstallCallback() {
                @Override
                public void onFinish(InstallResult result) {
                    Logger.d(TAG, "vaUpgrade onFinish result=" + result + ", package=" + info.packageName);
                    // The pending record is removed whether or not the install succeeded, so a
                    // failed upgrade is not retried on the next refresh.
                    removePendingUpgrade(info);
                    if (result.isSuccess) {
                        // On success the whole directory holding the apk is deleted, not just the
                        // file.
                        FileUtils.deleteRecursively(new File(info.filePath).getParentFile());
                    }
                }
            });
        }
    }

    public void installWithCallback(final String path, final VirtualCore.InstallCallback callback) {
        Logger.log(TAG, "vaUpgrade path=" + path);
        VPackage vPackage = null;
        try {
            // Any parse failure is swallowed and leaves vPackage null, which is handled in the
            // else branch below.
            vPackage = PackageParserEx.parsePackage(new File(path));
        } catch (Throwable e) {
        }

        if (vPackage != null) {
            final VAUnfinishedUpgradeInfo info = new VAUnfinishedUpgradeInfo(path, vPackage.packageName, vPackage.mVersionName);
            // Saved before installing, so if the process dies before onFinish, loadPendingUpgrades
            // finds the record and resumes it through vaUpgrade.
            savePendingUpgrade(info);
            VirtualCore.get().killApp(vPackage.packageName, 0);
            VirtualCore.get().installPackage(path, InstallOptions.makeOptions(false,
                    InstallOptions.UpdateStrategy.FORCE_UPDATE), new VirtualCore.InstallCallback() {
                @Override
                public void onFinish(InstallResult result) {
                    Logger.d(TAG, "vaUpgrade onFinish result=" + result + ", path=" + path);
                    removePendingUpgrade(info);
                    if (result.isSuccess) {
                        FileUtils.deleteRecursively(new File(path).getParentFile());
                    }
                    if (callback != null) {
                        callback.onFinish(result);
                    }
                }
            });
        } else {
            // In this case nothing is installed, nothing is saved and callback is never called.
            Logger.d(TAG, "vaUpgrade but vpkg is null");
        }
    }

    /**
     * 安装VA
     *
     * @param packageName
     * @param path
     * @return 是否安装成功
     */
    public boolean installApp(String packageName, String path) {
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(path)) {
            return false;
        }
        // Marking the package before the blocking install makes isInstalling true while
        // installPackageSync runs; a second call for the same package only replaces the path.
        synchronized (installingPackages) {
            installingPackages.put(packageName, path);
        }

        // COMPARE_VERSION here, unlike the FORCE_UPDATE used by the upgrade paths.
        InstallResult result = VirtualCore.get().installPackageSync(path, InstallOptions.makeOptions(false,
                InstallOptions.UpdateStrategy.COMPARE_VERSION));
        Logger.d(TAG, "vaInstall result=" + result + ", path=" + path + ", package=" + packageName);
        if (result != null && result.isSuccess) {
            // The cache is reloaded before the package leaves installingPackages, so there is no
            // moment when both isInstalled and isInstalling return false.
            loadInstalledApps();
            synchronized (installingPackages) {
                installingPackages.remove(packageName);
            }
            FileUtils.deleteRecursively(new File(path).getParentFile());
            // VAStatusEvent 2 on success and 3 on failure; launchAppDirect posts 0 and 1.
            EventBusHelper.post3(new VAStatusEvent(2, packageName));
        } else {
            synchronized (installingPackages) {
                installingPackages.remove(packageName);
            }
            EventBusHelper.post3(new VAStatusEvent(3, packageName));
        }
        // A null result counts as failure.
        return result != null ? result.isSuccess : false;
    }

    /**
     * 启动对应VA
     *
     * @param packageName
     */
    public static void launch(String packageName) {

        launchAppDirect(0, packageName);
    }

    /**
     * 直接启动应用，不考虑权限相关VA安装流程
     *
     * @param packageName
     */
    protected static void launchAppDirect(int userId, String packageName) {
        Logger.log(TAG, "justLaunch, package=" + packageName);
        // Posts VAStatusEvent 0 when launchApp returns true, otherwise 1.
        if (VActivityManager.get().launchApp(userId, packageName)) {
            EventBusHelper.post3(new VAStatusEvent(0, packageName));
        } else {
            EventBusHelper.post3(new VAStatusEvent(1, packageName));
        }
    }

    public void launchApp2(String packageName, String appName, Activity activity) {
        launchAppWithPermission(0, packageName, appName, activity);
    }

    /**
     * 启动对应VA，需要时先请求危险权限
     *
     * @param packageName
     */
    private void launchAppWithPermission(int userId, String packageName, String appName, Activity activity) {
        Logger.log(TAG, "launchApp, package=" + packageName + ", appName=" + appName);
        boolean startup = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // If the package is not in the cache, startup stays false and nothing is launched or
            // posted.
            InstalledAppInfo info = getInstalledAppInfo(packageName);
            if (info != null) {
                ApplicationInfo applicationInfo = info.getApplicationInfo(0);
                String[] dangerousPermission = getDangerousPermissions(info);
                if (PermissionCompat.isCheckPermissionRequired(applicationInfo.targetSdkVersion) &&
                        !PermissionCompat.checkPermissions(dangerousPermission, VirtualCore.get().isRunInExtProcess(info.packageName))) {
                    // Permissions are missing, so launching is handed to
                    // VAPermissionRequestActivity; its result reaches activity with request code
                    // 6, and appName falls back to applicationInfo.name when empty.
                    VAPermissionRequestActivity.start(activity,
                            dangerousPermission,
                            !TextUtils.isEmpty(appName) ? appName : applicationInfo.name, userId, packageName,
                            REQUEST_CODE_PERMISSION);
                } else {
                    startup = true;
                }
            }
        } else {
            // Below Android M permissions are granted at install time, so the app is launched
            // directly.
            startup = true;
        }
        if (startup) {
            launchAppDirect(userId, packageName);
        }
    }

    /**
     * The runtime ("dangerous") permissions the app's apk asks for, read from its manifest; an
     * empty array when the apk cannot be read.
     */
    private static String[] getDangerousPermissions(InstalledAppInfo info) {
        List<String> result = new ArrayList<>();
        PackageManager pm = AppContext.getContext().getPackageManager();
        PackageInfo packageInfo = info.getApkPath() == null ? null
                : pm.getPackageArchiveInfo(info.getApkPath(), PackageManager.GET_PERMISSIONS);
        if (packageInfo != null && packageInfo.requestedPermissions != null) {
            for (String permission : packageInfo.requestedPermissions) {
                try {
                    PermissionInfo permissionInfo = pm.getPermissionInfo(permission, 0);
                    // The mask drops the flag bits and keeps only the base level, e.g. a
                    // protectionLevel of 0x21 masks to 0x1, PROTECTION_DANGEROUS.
                    if ((permissionInfo.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE)
                            == PermissionInfo.PROTECTION_DANGEROUS) {
                        result.add(permission);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // A permission unknown to the system is not a runtime permission here.
                }
            }
        }
        return result.toArray(new String[0]);
    }

    public boolean isPermissionRejected(Activity activity, String[] permissions) {
        // shouldShowRequestPermissionRationale is false both before the first request and after
        // "don't ask again", so this reads as rejected only once a request has been denied; an
        // empty array also gives true.
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission))
                return false;
        }
        return true;
    }

    /**
     * 从VA获取已经安装的列表
     *
     * @return null if failed or the result List
     */
    private static List<InstalledAppInfo> getInstalledAppList() {
        try {
            // Lists the apps installed for user 0 only.
            return VirtualCore.get().getInstalledApps(0);
        } catch (Exception e) {
            Logger.d(TAG, "getVAInstalledApps e:" + e.getMessage());
        }
        return null;
    }

    /**
     * 封装一下安装列表的结构，主要添加了一个versionName，为了方便版本判断时的比较
     */
    public static class InstalledAppEntry {
        /**
         * versionName is kept alongside the VirtualCore info because needForeUpdate compares it
         * directly; it is "" when no package cache was read.
         */
        public InstalledAppInfo installedAppInfo;
        public String versionName;

        public InstalledAppEntry(InstalledAppInfo installedAppInfo, String versionName) {
            super();
            this.installedAppInfo = installedAppInfo;
            this.versionName = versionName;
        }
    }
}
