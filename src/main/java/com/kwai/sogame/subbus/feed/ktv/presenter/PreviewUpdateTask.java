/*
 * Runs in the background to ask the preview presenter's player to update its project. Any
 * exception is logged under the preview tag instead of propagating.
 */
package com.kwai.sogame.subbus.feed.ktv.presenter;

import com.kwai.chat.components.log.Logger;

class PreviewUpdateTask implements Runnable {
    final KtvPreviewPresenter presenter;

    PreviewUpdateTask(KtvPreviewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        try {
            presenter.player.updateProject();
        } catch (Exception e) {
            Logger.e("KtvPreview:KtvPreviewPresenter", e.getMessage());
        }
    }
}
