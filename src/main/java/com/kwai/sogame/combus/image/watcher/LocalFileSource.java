/*
 * Observable source that looks up Fresco's cached file for the attachment's resolved URL. It runs
 * on the IO scheduler chosen by loadLocalFile. A found file is emitted and then completed; a miss
 * becomes an error that ErrorConsumer turns into a delayed retry.
 */
package com.kwai.sogame.combus.image.watcher;

import com.kwai.sogame.combus.config.client.ImageUrlResolver;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;

import java.io.File;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class LocalFileSource implements ObservableOnSubscribe<File> {

    final LargeImageItemView owner;

    LocalFileSource(LargeImageItemView owner) {
        this.owner = owner;
    }

    @Override
    public void subscribe(ObservableEmitter<File> e) throws Exception {
        File file = FrescoImageWorker.getCachedFile(ImageUrlResolver.getUrl(owner.attachment.url));
        if (!e.isDisposed()) {
            if (file != null) {
                e.onNext(file);
                e.onComplete();
            } else {
                e.onError(new Throwable());
            }
        }
    }
}
