/*
 * Dismiss hook for the MV record restart dialog. It hides the presenter hint before closing and
 * clears the fragment's dialog reference after.
 */
package com.kwai.sogame.subbus.feed.ktv.frag;

import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;

class MvRecordRestartDialogListener implements MyAlertDialog.DismissListener {

    final KtvMvRecordFragment fragment;

    MvRecordRestartDialogListener(KtvMvRecordFragment fragment) {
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
