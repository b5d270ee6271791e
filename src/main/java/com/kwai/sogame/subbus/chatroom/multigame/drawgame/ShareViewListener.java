/*
 * Bridges the share bar to the dialog: each share tap makes the activity's loading cancelable,
 * then loads the picture bitmap into a ShareImageCallback that carries the tapped part.
 */
package com.kwai.sogame.subbus.chatroom.multigame.drawgame;

import com.kwai.sogame.combus.ui.view.ExpandableShareView;

class ShareViewListener implements ExpandableShareView.OnShareListener {
    final DrawResultDialog dialog;

    ShareViewListener(DrawResultDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShare(int part) {
        dialog.activity.setLoadingCancelable(true);
        dialog.loadPaintBitmap(new ShareImageCallback(this, part));
    }
}
