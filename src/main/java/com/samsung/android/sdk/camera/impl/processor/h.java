/*
 * Drives a native processor that takes a batch of still images. processImages passes the list size
 * and INPUT_COUNT_RANGE bounds to k.a and checks every image against the size and format captured
 * at start. It then sends the batch count with code 1000, followed by each converted image with
 * code 64. Results and errors come back through nativeListener and are posted to the caller's
 * handler. The lifecycle is construct, start, process, stop, release, and stop and processImages
 * are synchronized with each other.
 */
package com.samsung.android.sdk.camera.impl.processor;

import android.content.Context;
import android.media.Image;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Range;
import android.util.Size;

import com.samsung.android.sdk.camera.impl.internal.NativeProcessor;
import com.samsung.android.sdk.camera.impl.internal.j;
import com.samsung.android.sdk.camera.impl.internal.k;
import com.samsung.android.sdk.camera.impl.internal.m;

import java.nio.ByteBuffer;
import java.util.List;

import com.samsung.android.sdk.camera.impl.processor.LlsProcessor;
import core.ParameterKeys;
import core.ProcessorParameter;

public final class h extends LlsProcessor {

    private static final String LOG_TAG = "SEC_SDK/" + h.class.getSimpleName();

    /**
     * Rebuilt from nativeProcessor.b() after every write, so it reflects the values the native
     * side accepted.
     */
    private i params;

    private Size inputSize;
    private int imageFormat;
    private int bufferFormat;
    private com.samsung.android.sdk.camera.impl.internal.c imageConverter;
    /**
     * Read again in setParameters, so batch limits change without a restart, while sizes and
     * formats are only read in start.
     */
    private Range<Integer> batchSizeRange;

    private HandlerThread bgThread;
    private Handler bgHandler;
    private Handler callbackHandler;
    private Callback callback;

    private final NativeProcessor nativeProcessor;
    private NativeProcessor.b nativeListener = new NativeProcessor.b() {
        @Override
        public void a(int ch, final int arg1, final int arg2, final ByteBuffer data) {
            // Only the handler is read into a local here; the callback is read again inside each
            // runnable.
            final Handler cbHandler = callbackHandler;
            if (callback != null && cbHandler != null) {
                if (ch == 64) {
                    Runnable r = new Runnable() {
                        @Override
                        public void run() {
                            Image image = m.a(data, bufferFormat, inputSize.getWidth(), inputSize.getHeight());
                            // Reading the callback at run time means a setCallback(null) made
                            // after the post but before the run suppresses delivery instead of
                            // calling the old callback.
                            Callback cb = callback;
                            if (cb != null) cb.onProcessCompleted(image);
                        }
                    };
                    cbHandler.post(r);
                } else if (ch == 1) {
                    // Every error is logged with both arguments, and only arg1 reaches onError.
                    com.samsung.android.sdk.camera.internal.b.a.d(LOG_TAG, "Native error arg1:" + arg1 + " arg2:" + arg2);
                    Runnable r = new Runnable() {
                        @Override
                        public void run() {
                            Callback cb = callback;
                            if (cb != null) cb.onError(arg1);
                        }
                    };
                    cbHandler.post(r);
                }
            }
        }
    };

    public h(Context context, Size[] supportedSizes) {
        super(context, supportedSizes);

        j map = new j();
        map.a(j.b_3, availableSizes);
        nativeProcessor = new NativeProcessor("com.samsung.android.sdk.camera.processor.lls", map);
        nativeProcessor.a(nativeListener);
        params = new i(nativeProcessor.b(), this.getClass().getSuperclass());
        params.a(ParameterKeys.MODE, 0);
        nativeProcessor.a(params.b());
        params = new i(nativeProcessor.b(), this.getClass().getSuperclass());
        // The batch range comes from the read-back values after MODE is set to 0.
        batchSizeRange = params.a(ParameterKeys.INPUT_COUNT_RANGE);
    }

    @Override
    public void start() {
        this.checkNotReleased();
        this.checkNotStarted();
        inputSize = params.a(ParameterKeys.STILL_SIZE);
        imageFormat = params.a(ParameterKeys.STILL_INPUT_FORMAT);
        bufferFormat = params.a(ParameterKeys.STILL_OUTPUT_FORMAT);
        this.startBgThread();
        this.nativeProcessor.a(this.bgHandler);
        this.imageConverter = new com.samsung.android.sdk.camera.impl.internal.c();
        this.setStarted(true);
    }

    @Override
    public synchronized void stop() {
        this.checkNotReleased();
        this.checkStarted();
        this.nativeProcessor.a();
        this.stopBgThread();
        this.imageConverter = null;
        this.setStarted(false);
    }

    @Override
    public ProcessorParameter createParameters() {
        this.checkNotReleased();
        return new i(this.params.b(), this.getClass().getSuperclass());
    }

    @Override
    public void setParameters(ProcessorParameter parameters) {
        this.checkNotReleased();
        k.a(parameters, "SCameraProcessorParameter must not null");
        if (!(parameters instanceof i)) {
            throw new IllegalArgumentException("Malformed SCameraProcessorParameter.");
        }
        i inputParams = (i) parameters;
        this.nativeProcessor.a(inputParams.b());
        this.params = new i(this.nativeProcessor.b(), this.getClass().getSuperclass());
        this.batchSizeRange = params.a(ParameterKeys.INPUT_COUNT_RANGE);
    }

    @Override
    public synchronized void processImages(List<Image> images) {
        this.checkNotReleased();
        this.checkStarted();
        k.a((Object) images, (Object) "data must not null");
        k.a(images.size(),
                this.batchSizeRange.getLower(), this.batchSizeRange.getUpper(),
                "List<Image> Size");
        k.a(images, "data");

        // All images are checked before anything is sent, so one mismatched image rejects the
        // whole batch and no count message goes out.
        for (Image image : images) {
            Size size = new Size(image.getWidth(), image.getHeight());
            if (image.getFormat() == imageFormat && size.equals(inputSize)) {
                continue;
            } else {
                // When the size matches, the format must be the mismatch.
                String reason = size.equals(inputSize) ? "format is invalid." : "size is invalid";
                com.samsung.android.sdk.camera.internal.b.a.b(LOG_TAG, String.format("Image with size (w=%d, h=%d) " +
                                "and format 0x%x is not valid, %s",
                        size.getWidth(), size.getHeight(), image.getFormat(),
                        reason));
                throw new IllegalArgumentException(String.format("Image with size (w=%d, h=%d) " +
                                "and format 0x%x is not valid, %s",
                        size.getWidth(), size.getHeight(), image.getFormat(),
                        reason));
            }
        }

        // The count is sent first, so for a batch of 4 the native processor gets 1000 with 4 and
        // then four images with code 64. A failure at any step is logged and rethrown, and
        // whatever was already sent stays sent.
        try {
            this.nativeProcessor.a(1000, images.size(), 0);
            for (Image image : images) {
                this.nativeProcessor.a(64, this.imageConverter.a(image));
            }
        } catch (RuntimeException e) {
            com.samsung.android.sdk.camera.internal.b.a.b(LOG_TAG, "Process image fail");
            throw e;
        }
    }

    @Override
    public void setCallback(Callback callback, Handler handler) {
        this.checkNotReleased();
        this.checkStarted();

        // A null callback clears both fields, so nativeListener stops posting.
        handler = this.resolveHandler(handler, callback);
        if (callback != null) {
            this.callbackHandler = handler;
            this.callback = callback;
        } else {
            this.callbackHandler = null;
            this.callback = null;
        }
    }

    @Override
    protected void release() {
        this.nativeProcessor.close();
    }

    private void startBgThread() {
        this.bgThread = new HandlerThread("LLS_BG_Thread");
        this.bgThread.start();
        this.bgHandler = new Handler(this.bgThread.getLooper());
    }

    private void stopBgThread() {
        // quitSafely runs messages that are already queued, and join waits with no limit. If it is
        // interrupted, the fields keep their values.
        if (this.bgThread != null) {
            this.bgThread.quitSafely();
            try {
                this.bgThread.join();
                this.bgThread = null;
                this.bgHandler = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
