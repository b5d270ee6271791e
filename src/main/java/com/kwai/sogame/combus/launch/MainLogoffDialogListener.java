package com.kwai.sogame.combus.launch;

import android.content.DialogInterface;

import com.kwai.sogame.combus.logoff.LogoffHelper;

class MainLogoffDialogListener implements DialogInterface.OnClickListener {
    final MainFragment mainFragment;

    MainLogoffDialogListener(MainFragment fragment) {
        mainFragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Every button with this listener logs off, since which is never checked.
        LogoffHelper.logoff(mainFragment.getBaseActivity());
    }
}
