/*
 * Background producer for deleteGlory: it makes one blocking GloryManager call with the view's
 * hash code, true and the glory id, then emits the PacketResult once.
 */
package com.kwai.sogame.subbus.glory.presenter;

import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.subbus.glory.GloryManager;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class GloryDeleteSource implements ObservableOnSubscribe<PacketResult> {
    final GloryResultPresenter presenter;
    final int viewHash;
    final String gloryId;

    GloryDeleteSource(GloryResultPresenter presenter, int viewHash, String gloryId) {
        this.presenter = presenter;
        this.viewHash = viewHash;
        this.gloryId = gloryId;
    }

    @Override
    public void subscribe(ObservableEmitter<PacketResult> emitter) throws Exception {
        PacketResult result = GloryManager.getInstance().fetchGloryProfile(viewHash, true, gloryId);
        if (emitter.isDisposed()) {
            return;
        }
        // Only null counts as failure, and it becomes a bare Throwable. A non-null result is
        // emitted whatever error code it carries, so server-side failures reach
        // GloryDeleteConsumer rather than the error consumer.
        if (result != null) {
            emitter.onNext(result);
            emitter.onComplete();
        } else {
            emitter.onError(new Throwable());
        }
    }
}
