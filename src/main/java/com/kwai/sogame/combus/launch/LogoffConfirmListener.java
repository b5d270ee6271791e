/*
 * Dialog button handler that ignores which dialog and button fired it and starts a logoff with the
 * fragment's host context.
 */
package com.kwai.sogame.combus.launch;

import android.content.DialogInterface;

import com.kwai.sogame.combus.logoff.LogoffHelper;

class LogoffConfirmListener implements DialogInterface.OnClickListener {
    final BMainFragment fragment;

    LogoffConfirmListener(BMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LogoffHelper.logoff(this.fragment.getHostContext());
    }
}
