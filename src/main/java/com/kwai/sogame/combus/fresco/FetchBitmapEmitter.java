/*
 * Acts as the source of a cold RxJava Observable of one Bitmap. Each subscription starts a new
 * encoded-image fetch for the url, and FetchBitmapSubscriber decodes the result and pushes it into
 * that subscription's emitter on the short thread pool.
 */
package com.kwai.sogame.combus.fresco;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.base.AppContext;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

final class FetchBitmapEmitter implements ObservableOnSubscribe<Bitmap> {
    final String url;

    FetchBitmapEmitter(String url) {
        this.url = url;
    }

    @Override
    public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
        // An empty or null url fails the subscription at once, on the subscribing thread, without
        // touching Fresco.
        if (TextUtils.isEmpty(url)) {
            emitter.onError(new Throwable("url  is empty "));
            return;
        }
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .build();
        com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().fetchEncodedImage(request, AppContext.getContext())
                .subscribe(new FetchBitmapSubscriber(this, emitter), ThreadPools.getShortPool());
    }
}
