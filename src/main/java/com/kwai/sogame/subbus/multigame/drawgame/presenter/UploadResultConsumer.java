/*
 * Runs on the main thread after the drawing has been saved locally. It hands the picture id,
 * prompt, local path, shared record and answer to the view's onPictureShared. The record's picUrl
 * may still be unset here because the upload finishes separately.
 */
package com.kwai.sogame.subbus.multigame.drawgame.presenter;

import com.kwai.sogame.subbus.multigame.drawgame.data.PictureRecord;

import io.reactivex.functions.Consumer;

class UploadResultConsumer implements Consumer<String> {

    final DrawGuessPresenter presenter;
    final long pictureId;
    final String prompt;
    final String localPath;
    final PictureRecord record;
    /**
     * Holds the answer passed to uploadBitmap.
     */
    final String name;

    public UploadResultConsumer(DrawGuessPresenter presenter, long pictureId, String prompt, String localPath, PictureRecord record, String name) {
        this.presenter = presenter;
        this.pictureId = pictureId;
        this.prompt = prompt;
        this.localPath = localPath;
        this.record = record;
        this.name = name;
    }

    @Override
    public void accept(String s) throws Exception {
        if (presenter.view == null || presenter.view.get() == null) {
            return;
        }

        presenter.view.get().onPictureShared(pictureId, prompt, localPath, record, name);
    }
}
