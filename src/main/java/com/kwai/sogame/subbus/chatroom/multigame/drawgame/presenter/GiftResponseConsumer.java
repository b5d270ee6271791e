/*
 * Turns a gift response into view calls. On success, a GiftResponse extra is converted with
 * PictureRecord.fromProto and reported through onGiftReceived with the requested type. On failure,
 * the server message is shown, or a generic request-error toast when that message is empty.
 */
package com.kwai.sogame.subbus.chatroom.multigame.drawgame.presenter;

import android.text.TextUtils;

import com.kuaishou.im.game.draw.guess.nano.ImGameDrawGuess;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.multigame.drawgame.data.PictureRecord;

import io.reactivex.functions.Consumer;

class GiftResponseConsumer implements Consumer<PbResult> {

    final ChatDrawGuessPresenter presenter;
    final int type;

    GiftResponseConsumer(ChatDrawGuessPresenter presenter, int type) {
        this.presenter = presenter;
        this.type = type;
    }

    @Override
    public void accept(PbResult pbResult)
            throws Exception {
        // A null result or a collected view ends handling here without any callback.
        if (presenter.viewRef == null || presenter.viewRef.get() == null || pbResult == null) {
            return;
        }
        if (pbResult.isSuccess()) {
            // A success whose extra is missing or of another type produces no callback at all.
            if (pbResult.getExtra() != null && (pbResult.getExtra() instanceof ImGameDrawGuess.GiftResponse)) {
                ImGameDrawGuess.GiftResponse response = (ImGameDrawGuess.GiftResponse) pbResult.getExtra();
                PictureRecord record = PictureRecord.fromProto(response.pictureRecord);
                presenter.viewRef.get().onGiftReceived(type, record, true);
            }
        } else {
            if (!TextUtils.isEmpty(pbResult.getMessage())) {
                presenter.viewRef.get().showErrorMessage(pbResult.getMessage());
            } else {
                presenter.viewRef.get().showToast(R.string.request_client_exception);
            }
        }
    }
}
