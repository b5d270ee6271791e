/*
 * Wraps the manager's saveViewToFile call as an RxJava source: on subscription it passes the
 * request's context, view, inCache flag and file name, then emits the returned string once and
 * completes.
 */
package com.kwai.sogame.subbus.game.cache2;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class ConfigLoadSubscriber implements ObservableOnSubscribe<String> {

    final ShareBitmapMapper request;

    ConfigLoadSubscriber(ShareBitmapMapper request) {
        this.request = request;
    }

    @Override
    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
        String config = request.manager.saveViewToFile(
                request.context,
                request.view,
                request.inCache,
                request.fileName);
        // Skipped if the subscriber disposed while the call ran.
        if (!emitter.isDisposed()) {
            emitter.onNext(config);
            emitter.onComplete();
        }
    }
}
