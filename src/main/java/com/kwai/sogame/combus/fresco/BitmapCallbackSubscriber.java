/*
 * Takes the final encoded bytes of a Fresco fetch and decodes them into a Bitmap with
 * FrescoImageWorker.decodeBitmap. It reports the outcome to one BitmapCallback, on whatever
 * executor the data source was subscribed with. Intermediate results are skipped, and the pooled
 * buffer is released after every decode attempt.
 */
package com.kwai.sogame.combus.fresco;

import android.graphics.Bitmap;

import com.facebook.common.internal.Closeables;
import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.memory.PooledByteBufferInputStream;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.imageformat.ImageFormatChecker;
import com.kwai.chat.components.log.Logger;

final class BitmapCallbackSubscriber extends BaseDataSubscriber<CloseableReference<PooledByteBuffer>> {
    final FrescoImageWorker.BitmapCallback callback;

    BitmapCallbackSubscriber(FrescoImageWorker.BitmapCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onNewResultImpl(DataSource<CloseableReference<PooledByteBuffer>> source) {
        if (!source.isFinished()) {
            return;
        }

        // getResult hands over a new reference that this method owns and must close, which the
        // finally block does.
        CloseableReference<PooledByteBuffer> closeableByteBuffer = source.getResult();
        PooledByteBufferInputStream pooledByteBufferInputStream = new PooledByteBufferInputStream(closeableByteBuffer.get());

        try {
            ImageFormatChecker.getImageFormat(pooledByteBufferInputStream);
            Bitmap bitmap = FrescoImageWorker.decodeBitmap(pooledByteBufferInputStream);
            // decodeBitmap returns null when BitmapFactory cannot decode the bytes or every
            // out-of-memory retry fails, and that null is passed to onSuccess.
            callback.onSuccess(bitmap);
        } catch (Throwable e) {
            Logger.e("getBitmapLocalCopy e=" + e.getMessage());
            if (callback != null) {
                callback.onFailure();
            }
        } finally {
            // The stream reads from the pooled buffer, so it is closed before the reference that
            // keeps the buffer alive.
            Closeables.closeQuietly(pooledByteBufferInputStream);
            CloseableReference.closeSafely(closeableByteBuffer);
        }
    }

    @Override
    protected void onFailureImpl(DataSource<CloseableReference<PooledByteBuffer>> source) {
        if (callback != null) {
            callback.onFailure();
        }
    }
}
