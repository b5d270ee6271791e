/*
 * Observable source that renders the view to a file via saveViewToFile when subscribed, emits the
 * resulting path (empty on failure), then completes.
 */
package com.kwai.sogame.subbus.game.cache2;

import android.content.Context;
import android.view.View;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class ShareImageSource implements ObservableOnSubscribe<String> {

    final GameDataManager manager;
    final Context context;
    final View view;
    final boolean inCache;
    final String fileName;

    ShareImageSource(GameDataManager manager, Context context, View view, boolean inCache, String fileName) {
        this.manager = manager;
        this.context = context;
        this.view = view;
        this.inCache = inCache;
        this.fileName = fileName;
    }

    @Override
    public void subscribe(ObservableEmitter<String> e) throws Exception {
        String filePath = manager.saveViewToFile(context, view, inCache, fileName);
        // Nothing is emitted if the subscriber disposed during the write, though the file may
        // already be written.
        if (!e.isDisposed()) {
            e.onNext(filePath);
            e.onComplete();
        }
    }
}
