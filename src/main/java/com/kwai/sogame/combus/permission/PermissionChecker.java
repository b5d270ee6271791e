/*
 * Static helpers that report whether the app holds a runtime permission and show the dialogs and
 * settings screens tied to permissions. Every has*Permission method goes through checkPermission.
 * On API 23 and up that asks the context, except READ_CONTACTS on the brand matched by
 * isXiaomiDevice, which reads the app-ops mode instead. Below API 23 it uses the fallback.
 * requestStoragePermissions asks for storage first and phone state second. The denied dialog's
 * button re-enters it through RetryPermissionClickListener.
 */
package com.kwai.sogame.combus.permission;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.support.annotation.NonNull;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.PrefUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ImeiUploadManager;

public class PermissionChecker {

    private static final String TAG = "i";

    /**
     * Returns true only when the permission is granted. For READ_CONTACTS on the matched brand,
     * the app-ops mode decides instead of checkSelfPermission, so the two answers can differ on
     * that brand.
     */
    public static boolean checkPermission(@NonNull Context context, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Manifest.permission.READ_CONTACTS.equals(permission) && isXiaomiDevice()) {
                return checkContactsAppOp(context);
            } else {
                return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
            }
        } else {
            return checkPermissionFallback(context, permission);
        }
    }

    /**
     * Ignores the permission and returns true, so below API 23 every check passes.
     */
    private static boolean checkPermissionFallback(Context context, String permission) {
        return true;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private static boolean checkContactsAppOp(Context context) {

        // A missing AppOpsManager service counts as not granted.
        AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (appOpsManager == null) {
            return false;
        }

        // The mode is read for this process's uid and package. Only MODE_ALLOWED yields true;
        // MODE_IGNORED, MODE_ERRORED, MODE_DEFAULT, mode 4 and any unlisted mode all yield false,
        // differing only in the log line.
        int mode = appOpsManager.checkOp(AppOpsManager.OPSTR_READ_CONTACTS, Process.myUid(), context.getPackageName());
        switch (mode) {
            case AppOpsManager.MODE_ALLOWED:
                Logger.info(TAG, "AppOpsManager.MODE_ALLOWED ：有权限");
                return true;
            case AppOpsManager.MODE_IGNORED:
                Logger.info(TAG, "AppOpsManager.MODE_IGNORED：被禁止");
                return false;
            case AppOpsManager.MODE_ERRORED:
                Logger.info(TAG, "AppOpsManager.MODE_ERRORED：出错");
                return false;
            case AppOpsManager.MODE_DEFAULT:
                Logger.info(TAG, "AppOpsManager.MODE_DEFAULT");
                return false;
            case 4:
                Logger.info(TAG, "AppOpsManager.OTHER：权限需要询问");
                return false;
            default:
                Logger.warn(TAG, "checkOp: Undefined!!");
        }
        return false;
    }

    public static boolean hasContactsPermission(@NonNull Context context) {
        return checkPermission(context, Manifest.permission.READ_CONTACTS);
    }

    public static boolean hasPhoneStatePermission(@NonNull Context context) {
        return checkPermission(context, Manifest.permission.READ_PHONE_STATE);
    }

    public static boolean hasRecordAudioPermission(@NonNull Context context) {
        return checkPermission(context, Manifest.permission.RECORD_AUDIO);
    }

    public static boolean hasCameraPermission(@NonNull Context context) {
        return checkPermission(context, Manifest.permission.CAMERA);
    }

    public static boolean hasStoragePermission(@NonNull Context context) {
        return checkPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static boolean hasLocationPermission(@NonNull Context context) {
        return checkPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public static boolean hasWifiStatePermission(@NonNull Context context) {
        return checkPermission(context, Manifest.permission.ACCESS_WIFI_STATE);
    }

    /** Opens the system page of this app, where its permissions are switched on. */
    public static void openPermissionSettings(Activity activity) {
        // The "package" scheme URI selects this app's own details page rather than a generic
        // settings list.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /**
     * The dialog is not cancelable, so it closes only through its single neutral button. That
     * button dismisses it and reruns requestStoragePermissions, so the user is asked again.
     */
    public static void showPermissionDeniedDialog(Activity activity) {
        new MyAlertDialog.Builder(activity).setTitle(AppContext.getContext().getString(R.string.friendly_hints))
                .setMessage(AppContext.getContext().getString(
                        R.string.permission_denied_alert_message, AppContext.getContext().getString(R.string.app_name)))
                .setNeutralButton(R.string.permission_denied_alert_ok, new RetryPermissionClickListener(activity))
                .setCancelable(false).create().show();
    }

    /**
     * Storage is requested first with request code 8004. Phone state is requested, with code 8001,
     * only once storage is granted and the asked flag in preferences is still false. When phone
     * state is already held, the IMEI report is started instead. When phone state is missing but
     * the flag is set, nothing happens. Checks use the application context, not the activity.
     */
    public static void requestStoragePermissions(Activity activity) {
        if (hasStoragePermission(AppContext.getContext())) {
            if (!hasPhoneStatePermission(AppContext.getContext())
                    && !PrefUtils.getBoolean(AppContext.getContext(), "pref_key_asked_phone_state_permission", false)) {
                PermissionActivity.start(activity, Manifest.permission.READ_PHONE_STATE, 8001);
            } else {
                if (hasPhoneStatePermission(AppContext.getContext())) {
                    ImeiUploadManager.reportImeiAsync();
                }
            }
        } else {
            PermissionActivity.start(activity, Manifest.permission.READ_EXTERNAL_STORAGE, 8004);
        }
    }

    /**
     * Not cancelable. The positive button is wired to OpenSettingsClickListener with this
     * activity, and the negative button only dismisses.
     */
    public static void showMicPermissionDialog(Activity activity, String title, String message) {
        new MyAlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(R.string.mic_setting, new OpenSettingsClickListener(activity))
                .setNegativeButton(R.string.mic_cancel, new DismissDialogClickListener()).setCancelable(false).create().show();
    }

    private static boolean isXiaomiDevice() {
        return "Xiaomi".equalsIgnoreCase(Build.BRAND);
    }

    // 8.0可安装未知app权限
    public static boolean canInstallUnknownApps(@NonNull Context context) {
        // The install-unknown-apps check exists from API 26; older versions always report true
        // here.
        if (Build.VERSION.SDK_INT >= 26) {
            return context.getPackageManager().canRequestPackageInstalls();
        } else {
            return true;
        }
    }

    // 8.0可安装未知app跳转intent
    public static Intent unknownAppSourcesIntent(@NonNull Context context){
        // Not gated by version, so callers should pair it with canInstallUnknownApps.
        return new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                Uri.parse("package:" + context.getPackageName()));
    }
}
