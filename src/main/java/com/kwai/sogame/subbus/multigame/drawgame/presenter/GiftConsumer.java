/*
 * Handles the server's gift reply on the main thread. A successful reply carrying a GiftResponse
 * is converted to a PictureRecord and shown at the stored position. A failure shows the server's
 * message as a topic or, if that message is empty, the generic client-exception countdown. Null
 * replies, and successful replies without a GiftResponse extra, change nothing.
 */
package com.kwai.sogame.subbus.multigame.drawgame.presenter;

import android.text.TextUtils;

import com.kuaishou.im.game.draw.guess.nano.ImGameDrawGuess;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.multigame.drawgame.data.PictureRecord;

import io.reactivex.functions.Consumer;

class GiftConsumer implements Consumer<PbResult> {

    final DrawGuessPresenter presenter;
    /**
     * Set from the gift type in DrawGuessPresenter.fetchGift.
     */
    final int position;

    public GiftConsumer(DrawGuessPresenter presenter, int position) {
        this.presenter = presenter;
        this.position = position;
    }

    @Override
    public void accept(PbResult response) throws Exception {
        if (presenter.view == null || presenter.view.get() == null) {
            return;
        }

        if (response == null) {
            return;
        }

        if (response.isSuccess() ) {
            if (response.getExtra() != null && response.getExtra() instanceof ImGameDrawGuess.GiftResponse) {
                PictureRecord record = PictureRecord.fromPb(((ImGameDrawGuess.GiftResponse) response.getExtra()).pictureRecord);
                presenter.view.get().showPicture(position, record, true);
            }
        } else {
            //提示服务端给过来的错误信息
            if (!TextUtils.isEmpty(response.getMessage())) {
                presenter.view.get().showTopic(response.getMessage());
            } else {
                presenter.view.get().showCountdown(R.string.request_client_exception);
            }
        }
    }
}
