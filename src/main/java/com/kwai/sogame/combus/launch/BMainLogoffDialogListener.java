/*
 * Dialog button listener that logs the user off through LogoffHelper with BMainFragment's
 * activity; the button index is ignored.
 */
package com.kwai.sogame.combus.launch;

import android.content.DialogInterface;

import com.kwai.sogame.combus.logoff.LogoffHelper;

class BMainLogoffDialogListener implements DialogInterface.OnClickListener {
    final BMainFragment fragment;

    BMainLogoffDialogListener(BMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LogoffHelper.logoff(fragment.getBaseActivity());
    }
}
