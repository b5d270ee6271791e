/*
 * On each chosen index, makes the progress indicator cancelable and loads the dialog's painting
 * image; ShareBitmapCallback then carries the share forward with that index.
 */
package com.kwai.sogame.subbus.chatroom.multigame.drawgame;

import com.kwai.sogame.combus.ui.view.SelectionListener;

/**
 * Shares the image.
 */
class ShareProgressCallback implements SelectionListener {

    final DrawResultDialog dialog;

    ShareProgressCallback(DrawResultDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onIndexChanged(int index) {
        dialog.activity.setProgressCancelable(true);
        dialog.loadPaintImage(dialog, new ShareBitmapCallback(this, index));
    }

}
