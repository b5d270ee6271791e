/*
 * Decodes the finished encoded bytes of a Fresco fetch in two passes. The first reads only the
 * image bounds, and the second decodes at a power-of-two sample size from
 * FrescoImageWorker.calculateInSampleSize, so the bitmap stays near maxWidth by maxHeight. The
 * bitmap or a failure goes to the callback on the executor the data source was subscribed with,
 * and the pooled buffer is released after every decode attempt.
 */
package com.kwai.sogame.combus.fresco;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.facebook.common.internal.Closeables;
import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.memory.PooledByteBufferInputStream;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.imageformat.ImageFormatChecker;
import com.kwai.chat.components.log.Logger;

final class DownsampleDataSubscriber extends BaseDataSubscriber<CloseableReference<PooledByteBuffer>> {
    /**
     * Caller-supplied options, changed in place: after a decode they hold inJustDecodeBounds false
     * and the computed inSampleSize.
     */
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
    protected void onNewResultImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
        if (!dataSource.isFinished()) {
            return;
        }

        CloseableReference<PooledByteBuffer> closeableByteBuffer = dataSource.getResult();
        // With no result, neither callback method is called.
        if (closeableByteBuffer == null) {
            return;
        }

        PooledByteBufferInputStream pooledByteBufferInputStream = new PooledByteBufferInputStream(closeableByteBuffer.get());
        try {
            // The bounds pass only fills outWidth and outHeight, allocating no pixels, and those
            // are what calculateInSampleSize reads.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(pooledByteBufferInputStream, null, options);
            int inSampleSize = FrescoImageWorker.calculateInSampleSize(options, maxWidth, maxHeight);
            options.inSampleSize = inSampleSize;
            options.inJustDecodeBounds = false;
            // The bounds pass consumed the stream, so it is rewound before the real decode.
            pooledByteBufferInputStream.reset();

            Bitmap bitmap = BitmapFactory.decodeStream(pooledByteBufferInputStream, null, options);
            callback.onSuccess(bitmap);
        } catch (Throwable e) {
            Logger.e("getBitmapLocalCopy e=" + e.getMessage());
            callback.onFailure();
        } finally {
            Closeables.closeQuietly(pooledByteBufferInputStream);
            CloseableReference.closeSafely(closeableByteBuffer);
        }
    }

    @Override
    protected void onFailureImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
        callback.onFailure();
    }
}
