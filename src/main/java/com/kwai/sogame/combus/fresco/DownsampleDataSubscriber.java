package com.kwai.sogame.combus.fresco;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.facebook.common.memory.PooledByteBuffer;
import com.kwai.chat.components.log.Logger;

/**
 * Two-pass decode: bounds only, then a sampled decode sized by maxWidth and maxHeight. The
 * caller's options object is mutated.
 */
final class DownsampleDataSubscriber extends com.facebook.datasource.c<com.facebook.common.references.a_2<PooledByteBuffer>> {
    final BitmapFactory.Options options;
    final int maxWidth;
    final int maxHeight;
    final FrescoImageWorker.BitmapCallback callback;

    DownsampleDataSubscriber(BitmapFactory.Options options, int maxWidth, int maxHeight, FrescoImageWorker.BitmapCallback callback) {
        this.options = options;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.callback = callback;
    }

    @Override
    protected void e(com.facebook.datasource.d<com.facebook.common.references.a_2<PooledByteBuffer>> dataSource) {
        // On these early returns the callback gets neither onSuccess nor onFailure.
        if (!dataSource.b()) {
            return;
        }

        com.facebook.common.references.a_2<PooledByteBuffer> closeableByteBuffer = dataSource.d();
        if (closeableByteBuffer == null) {
            return;
        }

        com.facebook.common.memory.h pooledByteBufferInputStream = new com.facebook.common.memory.h(closeableByteBuffer.a());
        try {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(pooledByteBufferInputStream, null, options);
            int inSampleSize = FrescoImageWorker.calculateInSampleSize(options, maxWidth, maxHeight);
            options.inSampleSize = inSampleSize;
            // Must be cleared before the real decode; while it is set, BitmapFactory returns no
            // bitmap.
            options.inJustDecodeBounds = false;
            // Rewinds so the second decode reads from the first byte again.
            pooledByteBufferInputStream.reset();

            Bitmap bitmap = BitmapFactory.decodeStream(pooledByteBufferInputStream, null, options);
            // May receive null if BitmapFactory cannot decode without throwing.
            callback.onSuccess(bitmap);
        } catch (Throwable e) {
            Logger.e("getBitmapLocalCopy e=" + e.getMessage());
            callback.onFailure();
        } finally {
            // Runs after success and failure alike, once the callback has returned.
            com.facebook.common.internal.b.a(pooledByteBufferInputStream);
            com.facebook.common.references.a_2.c(closeableByteBuffer);
        }
    }

    @Override
    protected void f(com.facebook.datasource.d<com.facebook.common.references.a_2<PooledByteBuffer>> dataSource) {
        callback.onFailure();
    }
}
