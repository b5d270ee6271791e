/*
 * Dismiss hook for the MV record discard dialog. It hides the presenter hint before closing and
 * clears the fragment's dialog reference after.
 */
package com.kwai.sogame.subbus.feed.ktv.frag;

import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;

class MvRecordDiscardDialogListener implements MyAlertDialog.DismissListener {

    final KtvMvRecordFragment fragment;

    MvRecordDiscardDialogListener(KtvMvRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBeforeDismiss() {
        // Hint visibility changes only once the presenter is ready.
        if (fragment.presenter.isReady()) {
            fragment.presenter.updateHintVisibility(false);
        }
    }

    @Override
    public void onAfterDismiss() {
        fragment.dialog = null;
    }
}
