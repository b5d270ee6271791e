/*
 * Wraps six PermissionActivity actions in runtime-permission checks, each tied to one permission
 * array and one request code. A WithPermissionCheck method either runs its action at once or
 * starts a system request. The reply comes back through onRequestPermissionsResult, which matches
 * the code and picks the success, never-ask or denied callback on the same activity. The constants
 * must stay in matching pairs, because the request code is the only link between a request and the
 * branch that handles its reply.
 */
package com.kwai.sogame.combus.permission;

import android.content.Context;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Routes each permission-gated action of PermissionActivity. If PermissionUtils.hasSelfPermissions returns true for the
 * action's permission set, the action runs directly. Otherwise the system is asked, and the
 * outcome is handled in onRequestPermissionsResult.
 */
final class PermissionActivityPermissionsDispatcher {

    /**
     * Request codes must differ from each other and from any other code the activity passes to
     * requestPermissions. Otherwise a reply would land in the wrong branch.
     */
    private static final int REQUEST_ONREADPHONESTATESUCC = 0;

    private static final int REQUEST_ONRECORDAUDIOSUCC = 1;

    private static final int REQUEST_ONREQCAMERASUCC = 2;

    private static final int REQUEST_ONREQLOCATIONSUCC = 3;

    private static final int REQUEST_ONREQSTORAGEPERMISSIONSUCC = 4;

    private static final int REQUEST_REQCONTACTPERMISSION = 5;

    private static final String[] PERMISSION_ONREADPHONESTATESUCC = new String[] {"android.permission.READ_PHONE_STATE"};

    private static final String[] PERMISSION_ONRECORDAUDIOSUCC = new String[] {"android.permission.RECORD_AUDIO"};

    private static final String[] PERMISSION_ONREQCAMERASUCC = new String[] {"android.permission.CAMERA"};

    /**
     * Both location permissions are checked together, and hasSelfPermissions and verifyPermissions
     * need every listed permission granted. Allowing only coarse location therefore counts as not
     * granted.
     */
    private static final String[] PERMISSION_ONREQLOCATIONSUCC = new String[] {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

    private static final String[] PERMISSION_ONREQSTORAGEPERMISSIONSUCC = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * All three contact permissions must be held before the contact action runs.
     */
    private static final String[] PERMISSION_REQCONTACTPERMISSION = new String[] {"android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS", "android.permission.GET_ACCOUNTS"};

    /**
     * Only static helpers exist here, so no instance is ever created.
     */
    private PermissionActivityPermissionsDispatcher() {
    }

    /**
     * The target is cast to Context for the check and passed as the Activity to
     * requestPermissions, so it must serve as both.
     */
    static void reqContactPermissionWithPermissionCheck(PermissionActivity target) {
        if (PermissionUtils.hasSelfPermissions((Context) target, PERMISSION_REQCONTACTPERMISSION)) {
            target.reqContactPermission();
        } else {
            // The request is asynchronous: this method returns at once, and the action runs later
            // from onRequestPermissionsResult, and only if it is granted.
            ActivityCompat.requestPermissions(target, PERMISSION_REQCONTACTPERMISSION, REQUEST_REQCONTACTPERMISSION);
        }
    }

    static void onReqLocationSuccWithPermissionCheck(PermissionActivity target) {
        if (PermissionUtils.hasSelfPermissions((Context) target, PERMISSION_ONREQLOCATIONSUCC)) {
            target.onReqLocationSucc();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_ONREQLOCATIONSUCC, REQUEST_ONREQLOCATIONSUCC);
        }
    }

    static void onReadPhoneStateSuccWithPermissionCheck(PermissionActivity target) {
        if (PermissionUtils.hasSelfPermissions((Context) target, PERMISSION_ONREADPHONESTATESUCC)) {
            target.onReadPhoneStateSucc();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_ONREADPHONESTATESUCC, REQUEST_ONREADPHONESTATESUCC);
        }
    }

    static void onRecordAudioSuccWithPermissionCheck(PermissionActivity target) {
        if (PermissionUtils.hasSelfPermissions((Context) target, PERMISSION_ONRECORDAUDIOSUCC)) {
            target.onRecordAudioSucc();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_ONRECORDAUDIOSUCC, REQUEST_ONRECORDAUDIOSUCC);
        }
    }

    static void onReqCameraSuccWithPermissionCheck(PermissionActivity target) {
        if (PermissionUtils.hasSelfPermissions((Context) target, PERMISSION_ONREQCAMERASUCC)) {
            target.onReqCameraSucc();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_ONREQCAMERASUCC, REQUEST_ONREQCAMERASUCC);
        }
    }

    static void onReqStoragePermissionSuccWithPermissionCheck(PermissionActivity target) {
        if (PermissionUtils.hasSelfPermissions((Context) target, PERMISSION_ONREQSTORAGEPERMISSIONSUCC)) {
            target.onReqStoragePermissionSucc();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_ONREQSTORAGEPERMISSIONSUCC, REQUEST_ONREQSTORAGEPERMISSIONSUCC);
        }
    }

    /**
     * Receives the code that was given to requestPermissions. On success the same action runs as
     * in the direct path. On denial, a false result from shouldShowRequestPermissionRationale selects the
     * NeverAsk callback, and a true result selects Denied.
     */
    static void onRequestPermissionsResult(PermissionActivity target, int requestCode, int[] grantResults) {
        // grantResults line up with the array sent under that code. Because verifyPermissions
        // needs all of them granted, a partial grant of the location, storage or contact group
        // takes the denial branch.
        switch (requestCode) {
            case REQUEST_ONREADPHONESTATESUCC:
                if(PermissionUtils.verifyPermissions(grantResults)){
                    target.onReadPhoneStateSucc();
                }else{
                    // For a multi-permission array this check is true when any one permission
                    // still allows a rationale. A group therefore reaches its Denied callback
                    // unless every member was refused permanently.
                    if(!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONREADPHONESTATESUCC)){
                        target.onReadPhoneStateNeverAsk();
                    }else{
                        target.onReadPhoneStateDenied();
                    }
                }
                break;
            case REQUEST_ONRECORDAUDIOSUCC:
                if(PermissionUtils.verifyPermissions(grantResults)){
                    target.onRecordAudioSucc();
                }else{
                    if(!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONRECORDAUDIOSUCC)){
                        target.onRecordAudioNeverAsk();
                    }else {
                        target.onRecordAudioDenied();
                    }
                }
                break;
            case REQUEST_ONREQCAMERASUCC:
                if(PermissionUtils.verifyPermissions(grantResults)){
                    target.onReqCameraSucc();
                }else{
                    if(!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONREQCAMERASUCC)){
                        target.onReqCaremaNeverAsk();
                    }else {
                        target.onReqCaremaDenied();
                    }
                }
                break;

            case REQUEST_ONREQLOCATIONSUCC:
                if(PermissionUtils.verifyPermissions(grantResults)){
                    target.onReqLocationSucc();
                }else{
                    if(!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONREQLOCATIONSUCC)){
                        target.onReqLocationNeverAsk();
                    }else{
                        target.onReqLocationDenied();
                    }
                }
                break;

            case REQUEST_ONREQSTORAGEPERMISSIONSUCC:
                if(PermissionUtils.verifyPermissions(grantResults)){
                    target.onReqStoragePermissionSucc();
                }else{
                    if(!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONREQSTORAGEPERMISSIONSUCC)){
                        target.onReqStoragePermissionNeverAsk();
                    }else{
                        target.onReqStoragePermissionDenied();
                    }
                }
                break;

            case REQUEST_REQCONTACTPERMISSION:
                if(PermissionUtils.verifyPermissions(grantResults)){
                    // On grant this calls reqContactPermission directly, the same method the
                    // direct path runs, so the permissions are not checked a second time.
                    target.reqContactPermission();
                }else{
                    if(!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQCONTACTPERMISSION)){
                        target.onContactNeverAsk();
                    }else{
                        target.onContactDenied();
                    }
                }
                break;
            // Codes not listed here, such as those from the activity's other requests, are
            // ignored.
            default:
                break;
        }
    }


}
