/*
 * Adds and removes launcher shortcuts whose intent opens an APK file, through one lazily created
 * shared instance. createShortcut reads the label and icon from an APK archive on disk and builds
 * a view intent for the file, typed from its extension. removeShortcut takes the label and icon
 * from the installed app and rebuilds the same kind of intent for the file AD_APK_ROOT_PATH +
 * package + ".apk". ShortcutUtils carries out both operations. Missing permissions, empty input
 * and, for removal, an app that is not installed all end the call early.
 */
package com.valretix.adutil.apk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.valretix.ValretixAdsConfig;
import com.valretix.adutil.utils.ShortcutUtils;
import com.valretix.common.utils.AndroidUtils;
import com.valretix.common.utils.BitmapUtils;
import com.valretix.common.utils.Logger;

import java.io.File;

/**
 * 桌面快捷方式创建与删除工具
 * 
 */
public class ApkShortcutManager {

    private static final String TAG = "";

    private static ApkShortcutManager instance = null;
    private ApkShortcutManager() {
    }

    public static ApkShortcutManager getInstance() {
        if (instance == null) {
            synchronized (ApkShortcutManager.class) {
                if (instance == null) {
                    instance = new ApkShortcutManager();
                }
            }
        }
        return instance;
    }

    private static final String EXTRA_SHORT_CUT = "extra_short_cut";
    
    /**
     * 桌面生成快捷方式
     * @param context
     */
    public void createShortcut(Context context, String pkgPath) {
        Logger.debug(TAG, "系统桌面创建快捷方式");
        // Stops early with only a log when the install-shortcut permission is not granted.
        if (!AndroidUtils.hasPermission(context, "com.android.launcher.permission.INSTALL_SHORTCUT")) {
            Logger.error(TAG, "com.android.launcher.permission.INSTALL_SHORTCUT hadn't regited in the manifest!");
            return;
        }
        if (TextUtils.isEmpty(pkgPath)) {
            Logger.error(TAG, "pkgPath is null");
            return;
        }

        Logger.debug(TAG, "pkgPath-->" + pkgPath);
        File appFile = new File(pkgPath);
        if (!appFile.exists()) {
            Logger.warn(TAG, pkgPath + "");
            return;
        }
        String appName = null;
        
        PackageManager pm = context.getPackageManager();
        // If the archive cannot be parsed, pInfo is null and the shortcut is still added, with a
        // null name and a null icon.
        PackageInfo pInfo = pm.getPackageArchiveInfo(pkgPath, PackageManager.GET_ACTIVITIES); // 获取安装包信息
        Bitmap icon = null;
        if (pInfo != null) {
            ApplicationInfo appInfo = pInfo.applicationInfo;
            // Points the ApplicationInfo at the archive so the label and icon lookups below read
            // from that file.
            appInfo.sourceDir = pkgPath;
            appInfo.publicSourceDir = pkgPath;
            // appName 得到应用程式名稱
            appName = pm.getApplicationLabel(appInfo).toString();
            try {
                // 载入应用程式icon圖標
                Drawable appIcon = appInfo.loadIcon(pm);
                if (appIcon != null) {
                    icon = BitmapUtils.drawableToBitmap(appIcon);
                }
            }catch(Exception e) {
                e.printStackTrace();
                Logger.error(TAG, "load icon faild");
            }
        }
        
        MimeTypeMap map = MimeTypeMap.getSingleton();
        // For a path such as "/sdcard/ads/game.apk" the extension is "apk", and the MIME type is
        // looked up from it.
        String ext = MimeTypeMap.getFileExtensionFromUrl(pkgPath);
        String mime = map.getMimeTypeFromExtension(ext);

        Uri uri = Uri.fromFile(appFile);
        Intent in = new Intent(Intent.ACTION_VIEW);
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        in.setDataAndType(uri, mime);
        Logger.debug(TAG,"createShortcut uri-->" + uri);

        // The shortcut fires this view intent on the APK file, using the archive's label and icon.
        ShortcutUtils.addShortcut(context, in, appName, false, icon);
    }

    /**
     * Returns the text after the last "/"; for example, "/a/b/c.apk" gives "c.apk". A path with no
     * "/" gives index 0, so the whole string is returned; a null or empty path returns null.
     */
    public static String getFileName(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            return filePath.substring(filePath.lastIndexOf("/") + 1);
        }

        return null;
    }

    public void removeShortcut(Context context, String pkgName) {
        if (!AndroidUtils.hasPermission(context, "com.android.launcher.permission.UNINSTALL_SHORTCUT")) {
            Logger.warn(TAG, "com.android.launcher.permission.UNINSTALL_SHORTCUT hadn't regited in the manifest!");
            return;
        }
        if (TextUtils.isEmpty(pkgName)) {
            Logger.error(TAG, "unstall packagename is empty");
            return;
        }
        
        // An app that is not installed returns early, because the label and icon below come from
        // the installed app.
        if(!AndroidUtils.isAppInstalled(context, pkgName)) {
            return;
        }
        
        Logger.debug(TAG, "删除快捷方式");
        PackageManager pm = context.getPackageManager();
        try {
        String name = "";
        //得到pm的包管理器
        ApplicationInfo appinfo = pm.getApplicationInfo(pkgName, 0);
        name = (String) pm.getApplicationLabel(appinfo);
        //得到图标
        Bitmap bitmap = BitmapUtils.drawableToBitmap(pm.getApplicationIcon(appinfo));
    
        Logger.debug(TAG, "removeShortcut name-->" + name + "  pkgName-->" + pkgName);
    
        // Rebuilds the APK path from the package name. The rebuilt intent is of the same form as
        // createShortcut's only when createShortcut was given this same path.
        String apkPath = ValretixAdsConfig.AD_APK_ROOT_PATH + pkgName + ".apk";
        Uri uri = Uri.fromFile(new File(apkPath));
    
        //获取MimeTypeMap
        MimeTypeMap mimeTypeMap=android.webkit.MimeTypeMap.getSingleton();
    
        //获取扩展名
        String extension=android.webkit.MimeTypeMap.getFileExtensionFromUrl(apkPath);
    
        //根据扩展名获取 你打开文件的mime type
        String mime = mimeTypeMap.getMimeTypeFromExtension(extension);
        Logger.debug(TAG, "mime-->" + mime);
        Logger.debug(TAG, "uri-->" + uri);
        Intent installAppIntent = new Intent(Intent.ACTION_VIEW);
        installAppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        installAppIntent.setDataAndType(uri, mime);
    
        ShortcutUtils.removeShortcut(context, name, bitmap, installAppIntent);
        }catch(Exception e) {
            e.printStackTrace();
        }
    
    }
}
