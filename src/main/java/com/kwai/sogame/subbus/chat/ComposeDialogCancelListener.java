/*
 * Dialog button handler that calls the compose fragment's hideFragmentWithSave whichever button
 * index it receives.
 */
package com.kwai.sogame.subbus.chat;

import android.content.DialogInterface;

class ComposeDialogCancelListener implements DialogInterface.OnClickListener {
    final ComposeMessageFragment fragment;

    ComposeDialogCancelListener(ComposeMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.hideFragmentWithSave();
    }
}
