package com.kwai.sogame.combus.fresco;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.base.AppContext;

import io.reactivex.s;
import io.reactivex.t;

/**
 * Bridges one encoded-image fetch into a single-item stream. Results are delivered on the short
 * pool.
 */
final class FetchBitmapEmitter implements t<Bitmap> {
    final String url;

    FetchBitmapEmitter(String url) {
        this.url = url;
    }

    @Override
    public void a(s<Bitmap> emitter) throws Exception {
        // An empty URL ends the stream with an error and issues no request.
        if (TextUtils.isEmpty(url)) {
            emitter.onError(new Throwable("url  is empty "));
            return;
        }
        ImageRequest request = ImageRequestBuilder.a(Uri.parse(url))
                .o();
        com.facebook.drawee.backends.pipeline.c.d().fetchEncodedImage(request, AppContext.getContext())
                .a(new FetchBitmapSubscriber(this, emitter), ThreadPools.getShortPool());
    }
}
