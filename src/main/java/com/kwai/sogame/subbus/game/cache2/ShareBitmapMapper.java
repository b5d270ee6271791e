/*
 * flatMap step used by generateShareImage when an image URL is given; each loaded bitmap becomes a
 * new Observable built from a ConfigLoadSubscriber that receives this mapper.
 */
package com.kwai.sogame.subbus.game.cache2;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

class ShareBitmapMapper implements Function<Bitmap, ObservableSource<String>> {

    final GameDataManager manager;
    /**
     * These fields keep the context, view and file options passed to generateShareImage.
     */
    final Context context;
    final View view;
    final boolean inCache;
    final String fileName;

    ShareBitmapMapper(GameDataManager manager, Context context, View view, boolean inCache, String fileName) {
        this.manager = manager;
        this.context = context;
        this.view = view;
        this.inCache = inCache;
        this.fileName = fileName;
    }

    @Override
    public ObservableSource<String> apply(Bitmap bitmap) throws Exception {
        return mapBitmap(bitmap);
    }

    public ObservableSource<String> mapBitmap(Bitmap bitmap) throws Exception {
        return Observable.create(new ConfigLoadSubscriber(this));
    }
}
