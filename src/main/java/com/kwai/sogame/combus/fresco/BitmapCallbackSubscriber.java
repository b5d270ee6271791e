package com.kwai.sogame.combus.fresco;

import android.graphics.Bitmap;

import com.facebook.common.memory.PooledByteBuffer;
import com.kwai.chat.components.log.Logger;

/**
 * Full-size decode through decodeBitmap, including its OutOfMemoryError retries.
 */
final class BitmapCallbackSubscriber extends com.facebook.datasource.c<com.facebook.common.references.a_2<PooledByteBuffer>> {
    final FrescoImageWorker.BitmapCallback callback;

    BitmapCallbackSubscriber(FrescoImageWorker.BitmapCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void e(com.facebook.datasource.d<com.facebook.common.references.a_2<PooledByteBuffer>> source) {
        // When this check fails, no callback method is invoked.
        if (!source.b()) {
            return;
        }

        com.facebook.common.references.a_2<PooledByteBuffer> closeableByteBuffer = source.d();
        com.facebook.common.memory.h pooledByteBufferInputStream = new com.facebook.common.memory.h(closeableByteBuffer.a());

        try {
            com.facebook.c.d.b(pooledByteBufferInputStream);
            Bitmap bitmap = FrescoImageWorker.decodeBitmap(pooledByteBufferInputStream);
            // bitmap is null when decodeBitmap gave up, yet onSuccess still fires.
            callback.onSuccess(bitmap);
        } catch (Throwable e) {
            Logger.e("getBitmapLocalCopy e=" + e.getMessage());
            if (callback != null) {
                callback.onFailure();
            }
        } finally {
            // Runs on both paths, after the callback returns.
            com.facebook.common.internal.b.a(pooledByteBufferInputStream);
            com.facebook.common.references.a_2.c(closeableByteBuffer);
        }
    }

    @Override
    protected void f(com.facebook.datasource.d<com.facebook.common.references.a_2<PooledByteBuffer>> source) {
        if (callback != null) {
            callback.onFailure();
        }
    }
}
