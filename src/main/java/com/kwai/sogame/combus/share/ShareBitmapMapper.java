/*
 * Turns each bitmap of a stream into a lazy Observable of the saved share image path, using the
 * same view, save location, scaling flag and file name for every bitmap it maps.
 */
package com.kwai.sogame.combus.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

final class ShareBitmapMapper implements Function {
    final Context context;
    final View view;
    final boolean isSavedToApp;
    final boolean reScale;
    final String imageFileName;

    ShareBitmapMapper(Context context, View view, boolean isSavedToApp, boolean reScale, String imageFileName) {
        this.context = context;
        this.view = view;
        this.isSavedToApp = isSavedToApp;
        this.reScale = reScale;
        this.imageFileName = imageFileName;
    }

    @Override
    public Object apply(Object t) throws Exception {
        // The input must be a Bitmap, or the cast fails with ClassCastException.
        return composeFromBitmap((Bitmap) t);
    }


    /**
     * 以传入的图片作为背景生成分享图，并存储到文件
     */
    public ObservableSource<String> composeFromBitmap(final Bitmap bitmap) throws Exception {
        // Nothing is drawn here; ShareBitmapComposer does the work when the returned Observable is
        // subscribed.
        return Observable.create(new ShareBitmapComposer(this, bitmap));
    }
}
