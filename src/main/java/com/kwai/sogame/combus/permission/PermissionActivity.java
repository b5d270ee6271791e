/*
 * Runs one runtime-permission request for a calling activity and reports the outcome as its
 * activity result. The caller starts it with a permission name; handleIntent picks an explanation
 * text and a PermissionRequests method, which either calls the matching granted callback at once
 * or asks the system and later routes the answer back through onRequestPermissionsResult. Each
 * callback ends in finishWithResult with 0, 1 or 2, except phone-state and storage never-ask,
 * which show a blocking dialog and recheck the permission in onRestart. A Parcelable given to
 * startWithData is returned with the result.
 */
package com.kwai.sogame.combus.permission;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.view.View;

import com.kwai.chat.components.appbiz.activity.ActivityHelper;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.base.BaseActivity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * The annotated callback methods below are package-private because PermissionRequests calls them
 * directly once it has matched a request code.
 */
@RuntimePermissions
public final class PermissionActivity extends BaseActivity {
    private static final String TAG = "PermissionActivity";

    /**
     * Root of the instruction layout; it is hidden for contacts requests and just before the
     * activity finishes.
     */
    private ConstraintLayout container;
    private BaseTextView contentView;
    /**
     * Permission name taken from the starting intent; onRestart uses it to decide whether a
     * recheck applies.
     */
    private String requestedPermission;
    /**
     * The caller's Parcelable from startWithData, handed back untouched by finishWithResult; null
     * when start was used.
     */
    private Parcelable extraData;
    /**
     * The never-ask dialog, kept so onRestart can dismiss it or avoid showing a second copy.
     */
    private MyAlertDialog tipDialog;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ActivityHelper.setTranslucentStatus(this);
        ActivityHelper.setStatusBarDarkMode(this, true);
        setContentView(R.layout.activity_permission_instruction);
        // Views are bound before handleIntent because it sets contentView text and may finish the
        // activity immediately when the permission is already held.
        initViews();
        handleIntent(getIntent());
    }

    private void initViews() {
        container = findViewById(R.id.cl_container_permission_instruction);
        contentView = findViewById(R.id.tv_dlg_content_permission_instruction);
    }

    private void handleIntent(Intent intent) {
        // The same extra key carries the permission name in here and the int outcome back out in
        // finishWithResult, so its type differs by direction.
        if (intent != null && intent.hasExtra("extra_permission_key")) {
            requestedPermission = intent.getStringExtra("extra_permission_key");
            // Permissions of one group share a case and request the whole group; for example
            // WRITE_EXTERNAL_STORAGE still requests both storage permissions under request code 4.
            switch (requestedPermission) {
                case Manifest.permission.RECORD_AUDIO:
                    contentView.setText(R.string.permission_instruction_for_record_audio);
                    PermissionRequests.requestRecordAudio(this);
                    break;
                case Manifest.permission.READ_PHONE_STATE:
                    contentView.setText(R.string.permission_instruction_for_phone_state);
                    PermissionRequests.requestPhoneState(this);
                    break;
                case Manifest.permission.READ_EXTERNAL_STORAGE:
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    contentView.setText(R.string.permission_instruction_for_storage);
                    PermissionRequests.requestStorage(this);
                    break;
                case Manifest.permission.READ_CONTACTS:
                case Manifest.permission.WRITE_CONTACTS:
                case Manifest.permission.GET_ACCOUNTS:
                    // Contacts requests show no explanation text; hiding the container leaves only
                    // the system prompt visible.
                    container.setVisibility(View.INVISIBLE);
                    StatisticsReporter.report("GAME_AUTHORIZATION_PHONE_BOOK_2_POP");
                    PermissionRequests.requestContacts(this);
                    break;
                case Manifest.permission.ACCESS_FINE_LOCATION:
                case Manifest.permission.ACCESS_COARSE_LOCATION:
                    contentView.setText(R.string.permission_instruction_for_location);
                    StatisticsReporter.report("GAME_AUTHORIZATION_LOCATION_POP");
                    PermissionRequests.requestLocation(this);
                    break;
                case Manifest.permission.CAMERA:
                    contentView.setText(R.string.permission_instruction_for_camera);
                    PermissionRequests.requestCamera(this);
                    break;
                default:
                    break;
            }
            // Extra data is optional; when the activity was launched with start there is no bundle
            // and extraData stays null.
            Bundle bundle = intent.getBundleExtra("EXTRA_BUNDLE");
            if (bundle != null && bundle.getParcelable("extra_data_key") != null) {
                extraData = bundle.getParcelable("extra_data_key");
            }
        } else {
            // Without a permission name nothing can be requested, so the caller gets
            // RESULT_CANCELED and no data intent.
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /** Another name of start, as some screens call it. */
    public static void requestPermission(Activity activity, @NonNull String permissionName, int reqCode) {
        start(activity, permissionName, reqCode);
    }

    /**
     * Launches the activity for result; the caller receives reqCode back in onActivityResult
     * together with the intent built by finishWithResult.
     */
    public static void start(Activity activity, @NonNull String permissionName, int reqCode) {
        Intent intent = new Intent(activity, PermissionActivity.class);
        intent.putExtra("extra_permission_key", permissionName);
        activity.startActivityForResult(intent, reqCode);
    }

    /**
     * Like start, but the Parcelable travels inside a bundle under EXTRA_BUNDLE and comes back in
     * the result intent under the same keys.
     */
    public static void startWithData(Activity activity, @NonNull String permissionName, int reqCode,
                                     Parcelable parcelable) {
        Intent intent = new Intent(activity, PermissionActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtra("extra_permission_key", permissionName);
        bundle.putParcelable("extra_data_key", parcelable);
        intent.putExtra("EXTRA_BUNDLE", bundle);
        activity.startActivityForResult(intent, reqCode);
    }

    /**
     * Reached directly when all three contacts permissions are already held, or after the system
     * prompt grants them; both paths report the allow statistic before returning 0.
     */
    @NeedsPermission({Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.GET_ACCOUNTS})
    void contactsGranted() {
        Logger.debug(TAG, "reqContactPermission");
        StatisticsReporter.report("GAME_AUTHORIZATION_PHONE_BOOK_2_ALLOW");
        finishWithResult(0);
    }

    /**
     * Called when the prompt is refused while a rationale is still wanted, meaning the user can be
     * asked again later; returns 1.
     */
    @OnPermissionDenied({Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.GET_ACCOUNTS})
    void contactsDenied() {
        Logger.debug(TAG, "onContactDenied");
        finishWithResult(1);
    }

    /**
     * Rechecks through PermissionChecker before reporting never-ask, so when that check says
     * contacts access is held the caller still gets 0 instead of 2.
     */
    @OnNeverAskAgain({Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.GET_ACCOUNTS})
    void contactsNeverAsk() {
        if (PermissionChecker.hasContactsPermission(this)) {
            Logger.debug(TAG, "reqContactPermission -- by never ask callback");
            finishWithResult(0);
        } else {
            Logger.debug(TAG, "onContactNeverAsk");
            finishWithResult(2);
        }
    }

    /**
     * Location counts as granted only when both fine and coarse are held or both are granted in
     * the prompt.
     */
    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void locationGranted() {
        Logger.debug(TAG, "onReqLocationSucc");
        StatisticsReporter.report("GAME_AUTHORIZATION_LOCATION_ALLOW");
        finishWithResult(0);
    }

    @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void locationDenied() {
        Logger.debug(TAG, "onReqLocationDenied");
        finishWithResult(1);
    }

    /**
     * Location never-ask returns 2 directly, with no settings dialog, unlike phone state and
     * storage.
     */
    @OnNeverAskAgain({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void locationNeverAsk() {
        Logger.debug(TAG, "onReqLocationNeverAsk");
        finishWithResult(2);
    }

    @NeedsPermission(Manifest.permission.READ_PHONE_STATE)
    void phoneStateGranted() {
        Logger.debug(TAG, "onReadPhoneStateSucc");
        finishWithResult(0);
    }

    @OnPermissionDenied(Manifest.permission.READ_PHONE_STATE)
    void phoneStateDenied() {
        Logger.debug(TAG, "onReadPhoneStateDenied");
        finishWithResult(1);
    }

    /**
     * Phone state does not return 2 here: the dialog keeps the activity open so the user can grant
     * the permission elsewhere, and onRestart then finishes with 0 once it is held.
     */
    @OnNeverAskAgain(Manifest.permission.READ_PHONE_STATE)
    void phoneStateNeverAsk() {
        Logger.debug(TAG, "onReadPhoneStateNeverAsk");
        showNeverAskDialog();
    }

    @NeedsPermission(Manifest.permission.RECORD_AUDIO)
    void recordAudioGranted() {
        Logger.debug(TAG, "onRecordAudioSucc");
        finishWithResult(0);
    }

    @OnPermissionDenied(Manifest.permission.RECORD_AUDIO)
    void recordAudioDenied() {
        Logger.debug(TAG, "onRecordAudioDenied");
        finishWithResult(1);
    }

    @OnNeverAskAgain(Manifest.permission.RECORD_AUDIO)
    void recordAudioNeverAsk() {
        Logger.debug(TAG, "onRecordAudioNeverAsk");
        finishWithResult(2);
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    void cameraGranted() {
        Logger.debug(TAG, "onReqCameraSucc");
        finishWithResult(0);
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    void cameraDenied() {
        Logger.debug(TAG, "onReqCaremaDenied");
        finishWithResult(1);
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    void cameraNeverAsk() {
        Logger.debug(TAG, "onReqCaremaNeverAsk");
        finishWithResult(2);
    }

    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void storageGranted() {
        Logger.debug(TAG, "onReqStoragePermissionSucc");
        finishWithResult(0);
    }

    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void storageDenied() {
        Logger.debug(TAG, "onReqStoragePermissionDenied");
        finishWithResult(1);
    }

    /**
     * Storage never-ask takes the same dialog path as phone state instead of returning 2, and
     * onRestart rechecks it the same way.
     */
    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void storageNeverAsk() {
        Logger.debug(TAG, "onReqStoragePermissionNeverAsk");
        showNeverAskDialog();
    }

    // result: 0 granted, 1 denied, 2 never ask again
    private void finishWithResult(int result) {
        // The result code is always RESULT_OK; the outcome travels in the int extra. Example:
        // start(activity, CAMERA, 7) followed by a refusal with a rationale still wanted ends in
        // cameraDenied, so the caller sees request code 7, RESULT_OK and extra_permission_key
        // equal to 1.
        Intent intent = new Intent();
        intent.putExtra("extra_permission_key", result);
        // The bundle is attached only when the caller supplied data, in the same shape
        // startWithData used.
        if (extraData != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("extra_data_key", extraData);
            intent.putExtra("EXTRA_BUNDLE", bundle);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Every result is forwarded to PermissionRequests, which maps request codes 0 to 5 back to
        // their permission group and callback.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionRequests.onPermissionResult(this, requestCode, grantResults);
    }

    private void showNeverAskDialog() {
        // The dialog is non-cancelable, so its quit button is the only exit and it reports 1,
        // denied, rather than 2; the message is formatted with the app name.
        tipDialog = new MyAlertDialog.Builder(this).setTitle(getString(R.string.friendly_hints))
                .setMessage(getString(R.string.permission_neverask_alert_message,
                        getString(R.string.app_name))).setNeutralButton(R
                        .string.permission_neverask_alert_quit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        finishWithResult(1);
                    }
                }).setCancelable(false).create();
        tipDialog.show();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs when the activity is shown again after being stopped. Only phone state and
        // storage are rechecked. If granted, an open dialog is dismissed and 0 is returned.
        // Otherwise the dialog is shown again unless it is already visible.
        if (Manifest.permission.READ_PHONE_STATE.equals(requestedPermission)
                || Manifest.permission.READ_EXTERNAL_STORAGE.equals(requestedPermission)
                || Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(requestedPermission)) {
            // Only the single requested permission is checked, so for storage just that member of
            // the pair decides the outcome.
            if (PermissionChecker.checkPermission(this, requestedPermission)) {
                if (tipDialog != null && tipDialog.isShowing()) {
                    tipDialog.dismiss();
                }
                finishWithResult(0);
            } else if (tipDialog == null || !tipDialog.isShowing()) {
                showNeverAskDialog();
            }
        }
    }

    @Override
    protected boolean isPushEnabled() {
        return false;
    }

    @Override
    public void finish() {
        // container is null only before initViews has run; hiding it first keeps the instruction
        // text from showing during the exit.
        if (container != null) {
            container.setVisibility(View.INVISIBLE);
        }
        super.finish();
    }

    public boolean isBaseFeatureEnabled() {
        return false;
    }

    /**
     * RR marks ints limited to the outcome codes 0 to 2 passed to finishWithResult; source
     * retention means only lint sees it.
     */
    public static final class RequestResultEnum {
        @IntRange(from = 0L, to = 2L)
        @Retention(RetentionPolicy.SOURCE)
        public @interface RR {
        }
    }
}
