package com.kwai.sogame.combus.videoprocess.ui;

import android.app.Dialog;

import com.kwai.sogame.combus.permission.PermissionTipDlg;

/**
 * The button of the camera permission tip: asks for the permissions, or opens the app's settings
 * page when they were refused for good.
 */
class PermissionClickListener implements PermissionTipDlg.OnButtonClickListener {
    final CameraFragment fragment;
    final boolean openSettings;

    PermissionClickListener(CameraFragment fragment, boolean openSettings) {
        this.fragment = fragment;
        this.openSettings = openSettings;
    }

    @Override
    public void onClickBtn(Dialog dlg) {
        if (dlg.isShowing()) {
            dlg.dismiss();
        }
        if (openSettings) {
            fragment.openAppSettings();
        } else {
            fragment.requestPermissions();
        }
    }
}
