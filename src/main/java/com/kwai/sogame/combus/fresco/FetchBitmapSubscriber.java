/*
 * Bridges a Fresco encoded-image data source to an RxJava emitter. Once the fetch finishes it
 * decodes the bytes with FrescoImageWorker.decodeBitmap and emits that single bitmap followed by
 * completion, or else an error. Every emission first checks isDisposed, so a subscriber that has
 * gone away receives nothing, and the pooled buffer is released whatever the outcome.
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

import io.reactivex.ObservableEmitter;

class FetchBitmapSubscriber extends BaseDataSubscriber<CloseableReference<PooledByteBuffer>> {
    final FetchBitmapEmitter parent;
    final ObservableEmitter emitter;

    FetchBitmapSubscriber(FetchBitmapEmitter parent, ObservableEmitter emitter) {
        this.parent = parent;
        this.emitter = emitter;
    }

    @Override
    protected void onNewResultImpl(DataSource<CloseableReference<PooledByteBuffer>> source) {
        if (!source.isFinished()) {
            return;
        }
        Bitmap bitmap;
        // getResult hands over a reference owned by this method, closed in the finally block after
        // the stream that reads from it.
        CloseableReference<PooledByteBuffer> closeableByteBuffer = source.getResult();
        PooledByteBufferInputStream pooledByteBufferInputStream = new PooledByteBufferInputStream(closeableByteBuffer.get());
        try {
            ImageFormatChecker.getImageFormat(pooledByteBufferInputStream);
            bitmap = FrescoImageWorker.decodeBitmap(pooledByteBufferInputStream);
            if (!emitter.isDisposed()) {
                // A null bitmap from decodeBitmap makes the RxJava 2 emitter signal a
                // NullPointerException error instead of an item, and the onComplete that follows
                // is then ignored.
                emitter.onNext(bitmap);
                emitter.onComplete();
            }
        } catch (Exception e) {
            Logger.e("getBitmapLocalCopy e=" + e.getMessage());
            if (!emitter.isDisposed()) {
                emitter.onError(e);
            }
        } finally {
            Closeables.closeQuietly(pooledByteBufferInputStream);
            CloseableReference.closeSafely(closeableByteBuffer);
        }
    }

    @Override
    protected void onFailureImpl(DataSource<CloseableReference<PooledByteBuffer>> source) {
        if (!emitter.isDisposed()) {
            emitter.onError(new Throwable(" bitmap is null"));
        }
    }
}
