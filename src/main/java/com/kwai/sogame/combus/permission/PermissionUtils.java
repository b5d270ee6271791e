/*
 * Checks whether the app holds runtime permissions and walks the user toward granting storage and
 * phone-state access. The seven single-permission helpers all route through checkPermission, which
 * branches on SDK level and, for contacts on devices matched by isXiaoMi, on the AppOpsManager
 * state. requestNecessaryPermissions starts PermissionActivity for at most one permission per
 * call. The two dialog helpers either send the user to the system app-details page or run that
 * request again.
 */
package com.kwai.sogame.combus.permission;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.support.annotation.NonNull;

import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.PreferenceUtils;
import com.kwai.sogame.R;

public class PermissionUtils {
    private static final String TAG = PermissionUtils.class.getSimpleName();
    /**
     * Read with a default of false, so phone state stays eligible for a request until something
     * stores true under this key.
     */
    public static final String PREF_KEY_REQUESTED_PHONE_STATE_PERMISSION = "pref_key_asked_phone_state_permission";

    /**
     * On API 23 and above, the answer comes from checkSelfPermission, except for READ_CONTACTS
     * when isXiaoMi holds, which uses the app-op state instead. Below API 23, every permission
     * counts as granted, because checkPermissionBelow_M returns true.
     */
    public static boolean checkPermission(@NonNull Context context, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Manifest.permission.READ_CONTACTS.equals(permission) && isXiaoMi()) {
                return checkContactPermissionForXiaoMiAbove_M(context);
            }
            return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        } else {
            return checkPermissionBelow_M(context, permission);
        }
    }

    /**
     * Looks up the READ_CONTACTS app-op for this process uid and package. Only MODE_ALLOWED gives
     * true. Ignored, errored, default, the literal 4 and any unlisted mode all count as denied, as
     * does a missing AppOpsManager service.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private static boolean checkContactPermissionForXiaoMiAbove_M(Context context) {
        AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (appOpsManager == null) {
            return false;
        }
        switch (appOpsManager.checkOp(
                AppOpsManager.OPSTR_READ_CONTACTS,
                Process.myUid(), context.getPackageName())) {
            case AppOpsManager.MODE_ALLOWED:
                MyLog.d(TAG, "AppOpsManager.MODE_ALLOWED ：有权限");
                return true;
            case AppOpsManager.MODE_IGNORED:
                MyLog.d(TAG, "AppOpsManager.MODE_IGNORED：被禁止");
                return false;
            case AppOpsManager.MODE_ERRORED:
                MyLog.d(TAG, "AppOpsManager.MODE_ERRORED：出错");
                return false;
            case AppOpsManager.MODE_DEFAULT:
                MyLog.d(TAG, "AppOpsManager.MODE_DEFAULT");
                return false;
            case 4:
                MyLog.d(TAG, "AppOpsManager.OTHER：权限需要询问");
                return false;
            default:
                MyLog.w(TAG, "checkOp: Undefined!!");
                return false;
        }
    }

    public static boolean checkContactPermission(@NonNull Context context) {
        return checkPermission(context, Manifest.permission.READ_CONTACTS);
    }

    public static boolean checkPhoneStatePermission(@NonNull Context context) {
        return checkPermission(context, Manifest.permission.READ_PHONE_STATE);
    }

    public static boolean checkRecordAudioPermission(@NonNull Context context) {
        return checkPermission(context, Manifest.permission.RECORD_AUDIO);
    }

    public static boolean checkCameraPermission(@NonNull Context context) {
        return checkPermission(context, Manifest.permission.CAMERA);
    }

    public static boolean checkStoragePermission(@NonNull Context context) {
        return checkPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static boolean checkLocationPermission(@NonNull Context context) {
        return checkPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public static boolean checkWifiPermission(@NonNull Context context) {
        return checkPermission(context, Manifest.permission.ACCESS_WIFI_STATE);

    }

    /**
     * Below API 26 this returns true without checking, so a false result can only come from a
     * newer device where installs from this app are not allowed.
     */
    public static boolean checkInstallPackagesPermissionAbove_O(@NonNull Context context) {
        if (Build.VERSION.SDK_INT >= 26) {
            return context.getPackageManager().canRequestPackageInstalls();
        } else {
            return true;
        }
    }

    /**
     * The package: URI built from getPackageName scopes the settings screen to this app's own
     * entry.
     */
    public static Intent getInstallPackagesPermissionIntent(@NonNull Context context) {
        return new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + context.getPackageName()));
    }

    /**
     * Storage comes first: while READ_EXTERNAL_STORAGE is missing, phone state is never asked for.
     * Once storage is granted, READ_PHONE_STATE is requested only if it is both missing and not
     * yet flagged in preferences. Checks use the application context from GlobalData, while
     * PermissionActivity is started from the given activity, with a separate request code for each
     * permission.
     */
    public static void requestNecessaryPermissions(Activity activity) {
        if (checkStoragePermission(GlobalData.app())) {
            if (!checkPhoneStatePermission(GlobalData.app()) && !PreferenceUtils.getDefaultBoolean(GlobalData.app(), PREF_KEY_REQUESTED_PHONE_STATE_PERMISSION, false)) {
                PermissionActivity.start(activity, Manifest.permission.READ_PHONE_STATE, 8001);
            }
        } else {
            PermissionActivity.start(activity, Manifest.permission.READ_EXTERNAL_STORAGE, 8004);
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must pick a button. The positive one opens the
     * system app-details page. The negative one only dismisses, and nothing is re-checked
     * afterwards.
     */
    public static void jumpToSettingForRequestPermission(final Activity activity, String title, String message) {
        new MyAlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.mic_setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                    }
                })
                .setNegativeButton(R.string.mic_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * The dialog cannot be cancelled, and its only button dismisses it and then calls
     * requestNecessaryPermissions. The user is therefore sent straight back into the
     * PermissionActivity flow for whichever permission is still missing.
     */
    public static void showPermissionWarningDlg(final Activity activity) {
        new MyAlertDialog.Builder(activity)
                .setTitle(GlobalData.app().getString(R.string.friendly_hints))
                .setMessage(GlobalData.app().getString(R.string.permission_denied_alert_message, GlobalData.app().getString(com.kwai.sogame.combus.R.string.app_name)))
                .setNeutralButton(R.string.permission_denied_alert_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        requestNecessaryPermissions(activity);
                    }
                })
                .setCancelable(false)
                .create()
                .show();
    }

    private static boolean checkPermissionBelow_M(Context context, String permission) {
        return true;
    }

    /**
     * The brand is compared ignoring case, and the result only decides how READ_CONTACTS is
     * checked.
     */
    private static boolean isXiaoMi() {
        return "Xiaomi".equalsIgnoreCase(Build.BRAND);
    }
}
