/*
 * Checks and requests each permission group for PermissionActivity and turns the system's answer
 * into the activity's granted, denied or never-ask callback. Every request method first checks
 * whether the whole group is held and, if so, calls the granted callback synchronously; otherwise
 * it asks the system with a fixed request code. onPermissionResult maps that code back to its
 * group, so each code must match between the request method and the switch.
 */
package com.kwai.sogame.combus.permission;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class PermissionRequests {

    /**
     * One array per group; the array sent in the request is also the one tested for a rationale in
     * onPermissionResult, so both sides see the same group.
     */
    private static final String[] PHONE_STATE_PERMISSIONS = new String[]{Manifest.permission.READ_PHONE_STATE};
    private static final String[] RECORD_AUDIO_PERMISSIONS = new String[]{Manifest.permission.RECORD_AUDIO};
    private static final String[] CAMERA_PERMISSIONS = new String[]{Manifest.permission.CAMERA};
    private static final String[] LOCATION_PERMISSIONS = new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    private static final String[] STORAGE_PERMISSIONS = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] CONTACTS_PERMISSIONS = new String[]{Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS, Manifest.permission.GET_ACCOUNTS};


    /**
     * Request codes are 0 phone state, 1 record audio, 2 camera, 3 location, 4 storage and 5
     * contacts; the switch in onPermissionResult relies on exactly these values.
     */
    static void requestContacts(PermissionActivity target) {
        // hasSelfPermissions needs every permission in the array, so holding READ_CONTACTS alone
        // still triggers the prompt for all three.
        if (PermissionUtils.hasSelfPermissions(target, CONTACTS_PERMISSIONS)) {
            target.contactsGranted();
        } else {
            // The answer arrives later through PermissionActivity.onRequestPermissionsResult
            // carrying code 5.
            ActivityCompat.requestPermissions(target, CONTACTS_PERMISSIONS, 5);
        }
    }

    static void requestLocation(PermissionActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, LOCATION_PERMISSIONS)) {
            target.locationGranted();
        } else {
            ActivityCompat.requestPermissions(target, LOCATION_PERMISSIONS, 3);
        }
    }

    static void requestPhoneState(PermissionActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PHONE_STATE_PERMISSIONS)) {
            target.phoneStateGranted();
        } else {
            ActivityCompat.requestPermissions(target, PHONE_STATE_PERMISSIONS, 0);
        }
    }

    static void requestRecordAudio(PermissionActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, RECORD_AUDIO_PERMISSIONS)) {
            target.recordAudioGranted();
        } else {
            ActivityCompat.requestPermissions(target, RECORD_AUDIO_PERMISSIONS, 1);
        }
    }

    static void requestCamera(PermissionActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, CAMERA_PERMISSIONS)) {
            target.cameraGranted();
        } else {
            ActivityCompat.requestPermissions(target, CAMERA_PERMISSIONS, 2);
        }
    }

    static void requestStorage(PermissionActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, STORAGE_PERMISSIONS)) {
            target.storageGranted();
        } else {
            ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS, 4);
        }
    }

    /**
     * Each branch checks grants first: every entry granted means granted. Otherwise, if no
     * permission in the group still wants a rationale, the system will no longer prompt, so the
     * never-ask callback runs; if one still does, the user only refused this time and the denied
     * callback runs.
     */
    static void onPermissionResult(PermissionActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            // Example: a phone-state prompt refused with the do-not-ask option set gives a denied
            // grant and no rationale, so phoneStateNeverAsk runs and shows the settings dialog.
            case 0:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.phoneStateGranted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PHONE_STATE_PERMISSIONS)) {
                    target.phoneStateNeverAsk();
                } else {
                    target.phoneStateDenied();
                }
                break;
            case 1:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.recordAudioGranted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, RECORD_AUDIO_PERMISSIONS)) {
                    target.recordAudioNeverAsk();
                } else {
                    target.recordAudioDenied();
                }
                break;
            case 2:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.cameraGranted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
                    target.cameraNeverAsk();
                } else {
                    target.cameraDenied();
                }
                break;
            // Granting only one of fine or coarse location fails verifyPermissions, so that answer
            // counts as denied or never-ask.
            case 3:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.locationGranted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, LOCATION_PERMISSIONS)) {
                    target.locationNeverAsk();
                } else {
                    target.locationDenied();
                }
                break;
            case 4:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.storageGranted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
                    target.storageNeverAsk();
                } else {
                    target.storageDenied();
                }
                break;
            case 5:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.contactsGranted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, CONTACTS_PERMISSIONS)) {
                    target.contactsNeverAsk();
                } else {
                    target.contactsDenied();
                }
                break;
            // Unknown codes invoke no callback.
            default:
                break;
        }

    }
}
