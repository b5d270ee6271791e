/*
 * Background producer for exchangeGlory: it calls GloryManager.fetchGloryList with the view hash,
 * true, the glory id and the exchange id, then emits the PacketResult once.
 */
package com.kwai.sogame.subbus.glory.presenter;

import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.subbus.glory.GloryManager;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class GloryExchangeSource implements ObservableOnSubscribe<PacketResult> {
    final GloryResultPresenter presenter;
    final int viewHash;
    final String gloryId;
    final String exchangeId;

    GloryExchangeSource(GloryResultPresenter presenter, int viewHash, String gloryId, String exchangeId) {
        this.presenter = presenter;
        this.viewHash = viewHash;
        this.gloryId = gloryId;
        this.exchangeId = exchangeId;
    }

    @Override
    public void subscribe(ObservableEmitter<PacketResult> emitter) throws Exception {
        PacketResult result = GloryManager.getInstance().fetchGloryList(viewHash, true, gloryId, exchangeId);
        if (emitter.isDisposed()) {
            return;
        }
        // Only a null result fails. A non-null one is emitted even if it carries an error code,
        // which leaves that case to the view's onGloryResult. A null becomes a message-less
        // Throwable, which GloryResultErrorConsumer replaces with its own message.
        if (result != null) {
            emitter.onNext(result);
            emitter.onComplete();
        } else {
            emitter.onError(new Throwable());
        }
    }
}
