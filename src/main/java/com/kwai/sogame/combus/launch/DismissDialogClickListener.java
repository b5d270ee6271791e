/*
 * Click handler that passes the fragment's host activity to
 * PermissionChecker.openPermissionSettings and then dismisses the given dialog.
 */
package com.kwai.sogame.combus.launch;

import android.view.View;

import com.kwai.sogame.combus.helper.ActivityHelper;
import com.kwai.sogame.combus.ui.CommonDialog;

class DismissDialogClickListener implements View.OnClickListener {

    final MainFragment fragment;
    final CommonDialog dialog;

    DismissDialogClickListener(MainFragment fragment, CommonDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        com.kwai.sogame.combus.permission.PermissionChecker.openPermissionSettings(fragment.getActivity());
        // Dismissal comes after the settings call, using the dialog instance captured at
        // construction.
        dialog.dismiss();
    }
}
