package com.kwai.sogame.combus.fresco;

import android.graphics.Bitmap;

import com.facebook.common.memory.PooledByteBuffer;
import com.kwai.chat.components.log.Logger;

import io.reactivex.ObservableEmitter;

/**
 * Emits one bitmap then completes, or emits an error. Nothing is sent once the emitter is
 * disposed.
 */
class FetchBitmapSubscriber extends com.facebook.datasource.c<com.facebook.common.references.a_2<PooledByteBuffer>> {
    final FetchBitmapEmitter parent;
    final ObservableEmitter emitter;

    FetchBitmapSubscriber(FetchBitmapEmitter parent, ObservableEmitter emitter) {
        this.parent = parent;
        this.emitter = emitter;
    }

    @Override
    protected void e(com.facebook.datasource.d<com.facebook.common.references.a_2<PooledByteBuffer>> source) {
        // On this early return the emitter gets no terminal event.
        if (!source.b()) {
            return;
        }
        Bitmap bitmap;
        com.facebook.common.references.a_2<PooledByteBuffer> closeableByteBuffer = source.d();
        com.facebook.common.memory.h pooledByteBufferInputStream = new com.facebook.common.memory.h(closeableByteBuffer.a());
        try {
            com.facebook.c.d.b(pooledByteBufferInputStream);
            bitmap = FrescoImageWorker.decodeBitmap(pooledByteBufferInputStream);
            if (!emitter.isDisposed()) {
                emitter.onNext(bitmap);
                emitter.onComplete();
            }
        } catch (Exception e) {
            // Only Exception is caught here; an Error from decoding passes through finally without
            // reaching the emitter.
            Logger.e("getBitmapLocalCopy e=" + e.getMessage());
            if (!emitter.isDisposed()) {
                emitter.onError(e);
            }
        } finally {
            com.facebook.common.internal.b.a(pooledByteBufferInputStream);
            com.facebook.common.references.a_2.c(closeableByteBuffer);
        }
    }

    @Override
    protected void f(com.facebook.datasource.d<com.facebook.common.references.a_2<PooledByteBuffer>> source) {
        // A fetch failure surfaces as a generic Throwable, and the original cause is not
        // forwarded.
        if (!emitter.isDisposed()) {
            emitter.onError(new Throwable(" bitmap is null"));
        }
    }
}
