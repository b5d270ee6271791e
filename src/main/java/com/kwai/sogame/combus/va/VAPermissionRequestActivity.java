/*
 * Short-lived activity that asks the user for runtime permissions on behalf of an app about to be
 * launched and reports the outcome to the activity that started it. start packs the permissions,
 * display name, package and user id into extras and launches it for result. onCreate unpacks them
 * and requests the permissions at once. When the results arrive, it finishes with RESULT_OK
 * carrying "pkg" and "user_id" if PermissionCompat.isRequestGranted accepts them. Otherwise it
 * either shows a dialog leading to the host app's settings or shows a toast, and finishes with
 * RESULT_CANCELED.
 */
package com.kwai.sogame.combus.va;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;

import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import com.kwai.sogame.R;
import com.lody.virtual.helper.compat.PermissionCompat;

import app.core.AppUtils;

@TargetApi(Build.VERSION_CODES.M)
public class VAPermissionRequestActivity extends Activity {

    /**
     * Request code for the permission prompt only; the caller's code passed to start is separate
     * and comes back with the activity result.
     */
    private static final int REQUEST_CODE = 995;
    private static final String EXTRA_PERMISSION = "extra.permission";
    private static final String EXTRA_APP_NAME = "extra.app_name";
    private static final String EXTRA_PACKAGE_NAME = "extra.package_name";
    private static final String EXTRA_USER_ID = "extra.user_id";

    private String appName;
    private String packageName;
    public int  userId;

    /**
     * The caller receives the result in its onActivityResult under requestCode.
     */
    public static void start(Activity activity, String[] permission, String appName, int userId, String packageName, int requestCode){
        Intent intent = new Intent(activity, VAPermissionRequestActivity.class);
        intent.putExtra(EXTRA_PERMISSION, permission);
        intent.putExtra(EXTRA_APP_NAME, appName);
        intent.putExtra(EXTRA_PACKAGE_NAME, packageName);
        intent.putExtra(EXTRA_USER_ID, userId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String[] permission = intent.getStringArrayExtra(EXTRA_PERMISSION);
        appName = intent.getStringExtra(EXTRA_APP_NAME);
        packageName = intent.getStringExtra(EXTRA_PACKAGE_NAME);
        // -1 when the extra is missing; the value is passed back unchanged as "user_id".
        userId = intent.getIntExtra(EXTRA_USER_ID, -1);
        requestDangerousPermissions(permission, appName);
    }


    private void requestDangerousPermissions(String[] dangerousPermissions, String appName) {
        // requestPermissions exists only from Android M, which is why the class is marked
        // TargetApi M.
        requestPermissions(dangerousPermissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (PermissionCompat.isRequestGranted(grantResults)) {
            Intent intent = new Intent();
            intent.putExtra("pkg", packageName);
            intent.putExtra("user_id", userId);
            setResult(RESULT_OK, intent);
            finish();
        } else if (isPermissionPermanentlyDenied(permissions)) {
            new MyAlertDialog.Builder(this)
                    .setTitle(getString(R.string.friendly_hints))
                    .setMessage(
                            getString(R.string.va_permission_neverask_alert_message,
                                    getString(com.kwai.sogame.combus.R.string.app_name), appName))
                    .setNeutralButton(
                            R.string.permission_neverask_alert_quit,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    Intent i = new Intent(
                                            android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    // Opens the details page of this host app, not of the launched
                                    // packageName.
                                    i.setData(Uri.fromParts("package", getPackageName(), null));
                                    startActivity(i);
                                    setResult(RESULT_CANCELED, null);
                                    finish();
                                }
                            })
                    .setCancelable(false)
                    .create()
                    .show();
        } else {
            // A plain denial that can still be asked again: report cancellation and tell the user
            // with a toast.
            setResult(RESULT_CANCELED, null);
            AppUtils.showToast((CharSequence) getString(R.string.start_vaapp_failed_permission_not_granted, appName));
            finish();
        }
    }

    /**
     * Same rule as VAManager.isPermissionRejected: true when no permission should show a
     * rationale, including for an empty array.
     */
    private boolean isPermissionPermanentlyDenied(String[] permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission))
                return false;
        }
        return true;
    }
}
