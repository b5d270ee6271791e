/*
 * Dismiss hook for the finish-recording dialog. It hides the controls again and clears the
 * fragment's dialog reference.
 */
package com.kwai.sogame.subbus.feed.ktv.frag;

import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;

class SongFinishDialogListener implements MyAlertDialog.DismissListener {

    final KtvSongRecordFragment fragment;

    SongFinishDialogListener(KtvSongRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBeforeDismiss() {
        // Controls are hidden only if the presenter is ready.
        if (fragment.presenter.isReady()) {
            fragment.presenter.setControlsVisible(false);
        }
    }

    @Override
    public void onAfterDismiss() {
        fragment.dialog = null;
    }
}
