/*
 * Encodes a list of ARGB_8888 Bitmaps into an animated GIF held in memory and delivers the bytes
 * or an error code to a registered callback. Frame duration and still size are kept in a local
 * parameter store and checked in setParameters. requestMultiProcess validates the frames and sets
 * a busy flag under processingLock, then posts a job to a HandlerThread. That job spreads
 * per-frame preparation over a fixed thread pool and adds the prepared frames to the encoder in
 * list order. The busy flag allows only one request at a time and lets deinitialize wait for a
 * running job before shutting down the pool and the thread.
 */
package com.samsung.android.sdk.camera.impl.processor;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Size;

import com.samsung.android.sdk.camera.impl.internal.GifEncoder;
import com.samsung.android.sdk.camera.impl.internal.ParameterMap;
import com.samsung.android.sdk.camera.impl.internal.Preconditions;
import com.samsung.android.sdk.camera.internal.CameraReflectionBridge.SdkLogger;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import app.core.CameraProcessorBase;
import app.core.GifProcessorBase;
import app.core.ProcessorParameter;

public final class GifProcessor extends GifProcessorBase {
    private static final String TAG = "SEC_SDK/" + GifProcessor.class.getSimpleName();
    /**
     * processingLock guards processing and the callback pair. processing is true from when a job
     * is accepted until its finally block runs.
     */
    private final Object processingLock = new Object();
    private boolean processing = false;
    private ProcessorMetadata parameters;

    /**
     * Inclusive-style bounds checked in setParameters for GIF_FRAME_DURATION; the default of 100
     * lies between them.
     */
    private static final int MAX_FRAME_DURATION = 60000;
    private static final int MIN_FRAME_DURATION = 10;

    /**
     * Width and height are each checked against 1 to MAX_SIZE_DIM; for example, 1280x720 is
     * rejected for its width.
     */
    private static final int MAX_SIZE_DIM = 1024;

    /**
     * Created in initialize with one thread per available processor (for example, 8 threads on 8
     * cores), and used to prepare frames in parallel.
     */
    private ExecutorService executor;
    private HandlerThread processingThread;
    private Handler processingHandler;

    private Handler callbackHandler;
    private GifProcessorBase.EventCallback resultCallback;

    public GifProcessor(Context context, Size[] sizes) {
        super(context, sizes);

        // No native processor is involved; the parameter store is built locally.
        parameters = new ProcessorMetadata(getClass().getSuperclass());

        // set default value
        parameters.set(GifProcessorBase.GIF_FRAME_DURATION, 100);
        parameters.set(CameraProcessorBase.STILL_SIZE, new Size(320, 240));

        // Advertises only these two keys as available parameters.
        parameters.getStore().put(ParameterMap.AVAILABLE_KEY_LIST,
                new String[] { GifProcessorBase.GIF_FRAME_DURATION.getName(),
                        GifProcessorBase.STILL_SIZE.getName() });
    }

    /**
     * Reset & initialize the SCameraProcessor before use.
     */
    @Override
    public void initialize() {
        checkContextValidThrowException();
        checkProcessorAvailableThrowException();

        startThread();
        executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());

        // update the new state
        setInitialized(true);
    }

    /**
     * Clean up the SCameraProcessor internal data and resources.
     * SCameraProcessor only can free native processing memory resources. Image
     * resources allocated by caller, so the caller need to release them
     * manually.
     */
    @Override
    synchronized public void deinitialize() {
        checkContextValidThrowException();
        checkProcessorInitializedThrowException();

        // Blocks until any running job clears processing. An interrupt is swallowed and the wait
        // goes on, so it cannot cut the wait short.
        synchronized (processingLock) {
            while (processing) {
                try {
                    processingLock.wait();
                } catch (InterruptedException e) {
                    continue;
                }
            }
            SdkLogger.verbose(TAG, "Wait processing done.");
        }
        // shutdown lets submitted frame tasks finish; deinitialize then waits at most 2 seconds
        // and continues whether or not they are done.
        executor.shutdown();
        try {
            executor.awaitTermination(2, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // ignore
        }

        stopThread();

        // update the new state
        setInitialized(false);
    }

    /**
     * <p>
     * Get the available SCameraProcessorParameter.
     * </p>
     *
     * @return SCameraProcessorParameter
     */
    @Override
    public ProcessorParameter getParameters() {
        checkContextValidThrowException();
        return new ProcessorMetadata(parameters.getStore(), getClass().getSuperclass());
    }

    /**
     * <p>
     * Set the SCameraProcessorParameter.
     * </p>
     *
     * @param parameter the SCameraProcessorParameter to apply
     */
    @Override
    synchronized public void setParameters(ProcessorParameter parameter) {
        checkContextValidThrowException();

        Preconditions.checkNotNullWithMessage(parameter, "SCameraProcessorParameter must not null");

        if (!(parameter instanceof ProcessorMetadata)) {
            throw  new IllegalArgumentException("Malformed SCameraProcessorParameter.");
        }

        // Both values are read and checked before either is stored, so a failed check leaves both
        // unchanged. For example, a duration of 5 with a valid size throws and keeps the old size.
        try {
            ProcessorMetadata parameterImpl = (ProcessorMetadata) parameter;
            Size retrievedSize = parameterImpl.get(GifProcessorBase.STILL_SIZE);
            Integer retrievedDuration = parameterImpl.get(GifProcessorBase.GIF_FRAME_DURATION);

            // Check parameter before use them.
            Preconditions.checkNotNullWithMessage(retrievedSize, "STILL_SIZE must not null");
            Preconditions.checkNotNullWithMessage(retrievedDuration, "GIF_FRAME_DURATION must not null");

            Preconditions.checkIntInRange(retrievedDuration, MIN_FRAME_DURATION, MAX_FRAME_DURATION, "GIF_FRAME_DURATION");

            Preconditions.checkIntInRange(retrievedSize.getWidth(), 1, MAX_SIZE_DIM, "STILL_SIZE");
            Preconditions.checkIntInRange(retrievedSize.getHeight(), 1, MAX_SIZE_DIM, "STILL_SIZE");


            // Update the value only if all checks passed.
            parameters.set(GifProcessorBase.GIF_FRAME_DURATION, retrievedDuration);
            parameters.set(GifProcessorBase.STILL_SIZE, retrievedSize);

        } catch (java.lang.RuntimeException e) {
            throw  e;
        } catch (Exception e) {
            throw new java.lang.RuntimeException("setParameters failed: " + e.getMessage(), e);
        }
    }

    @Override
    synchronized public void requestMultiProcess(List<Bitmap> data) {
        checkContextValidThrowException();
        checkProcessorInitializedThrowException();

        Preconditions.checkNotNullWithMessage(data, "data must not null");
        Preconditions.checkCollectionNotNull(data, "data");

        // An empty list is rejected even though the null and element checks pass for it.
        if (data.isEmpty()) {
            throw new IllegalArgumentException("data must not empty");
        }

        // Check bitmap is valid
        Size stillSize = parameters.get(GifProcessorBase.STILL_SIZE);
        // Both values are read once on the calling thread and captured by the posted job, so
        // setParameters called afterwards does not change a job already accepted.
        int frameDuration = parameters.get(GifProcessorBase.GIF_FRAME_DURATION);

        for (Bitmap bitmap : data) {
            Size size = new Size(bitmap.getWidth(), bitmap.getHeight());

            // All bitmaps are checked before the busy flag is set, so invalid input throws without
            // blocking later requests. A size mismatch is reported as "size is invalid" even when
            // the config is also wrong.
            if (bitmap.getConfig() != Bitmap.Config.ARGB_8888
                    || !size.equals(stillSize)) {
                String errorMsg = size.equals(stillSize) ? "format is invalid." : "size is invalid";
                SdkLogger.error(TAG, String.format("Image with size (w=%d, h=%d) and format %s is not valid, %s",
                        size.getWidth(), size.getHeight(), bitmap.getConfig().toString(), errorMsg));
                throw new IllegalArgumentException(String.format("Image with size (w=%d, h=%d) and format %s is not " +
                        "valid, %s", size.getWidth(), size.getHeight(), bitmap.getConfig().toString(), errorMsg));
            }
        }

        synchronized (processingLock) {
            // A request made while another is still running throws rather than queueing.
            if (processing) {
                throw new java.lang.RuntimeException("requestProcess fail. previous requestMultiProcess not finished.");
            }

            processing = true;
            SdkLogger.verbose(TAG, "Post Processing runnable.");
        }

        // Encoding runs on processingThread, so this method returns right away. The data list and
        // its bitmaps are read on that thread after the method returns.
        processingHandler.post(new Runnable() {
            @Override
            public void run() {

                SdkLogger.verbose(TAG, "Processing started.");
            try {
                final ByteArrayOutputStream stream = new ByteArrayOutputStream();
                final GifEncoder encoder = new GifEncoder();
                encoder.setDelay(frameDuration);
                encoder.setRepeat(0);
                encoder.setSize(stillSize.getWidth(), stillSize.getHeight());

                // The results of start, each addFrame and finish are combined with a
                // non-short-circuit &=, so later steps still run after a false, and any single
                // false leads to the error path.
                boolean result = encoder.start(stream);

                List<Future<GifEncoder.GifFrameData>> frameDataFuture = new ArrayList<>();
                for (int ii = 0; ii < data.size(); ii++) {
                    final Bitmap frame = data.get(ii);
                    final int frameIndex = ii;
                    // Frames are prepared in parallel, but futures are kept in list order, so
                    // frames are added in their original order whatever order they finish in.
                    frameDataFuture.add(executor.submit(new Callable<GifEncoder.GifFrameData>() {
                        @Override
                        public GifEncoder.GifFrameData call() throws Exception {
                            return GifEncoder.prepareFrame(encoder, frame, frameIndex);
                        }
                    }));
                }

                for (Future<GifEncoder.GifFrameData> future : frameDataFuture) {
                    // get blocks until that frame is ready. An exception thrown in prepareFrame
                    // surfaces here and reaches the Throwable handler.
                    GifEncoder.GifFrameData frameData = future.get();
                    // A null frame aborts encoding and goes to the error path.
                    if (frameData == null) {
                        throw new RuntimeException("No frmaedata.");
                    }

                    result &= encoder.addFrame(frameData);
                }

                result &= encoder.finish();

                if (!result) {
                    throw new RuntimeException("Fail to processing.");
                }

                // post to the callback handler.
                final GifProcessorBase.EventCallback cb;
                final Handler cbHandler;
                // The pair is read under the lock so it matches what setProcessorCallback last
                // stored together.
                synchronized (processingLock) {
                    cb = resultCallback;
                    cbHandler = callbackHandler;
                }
                // With no callback registered, the encoded bytes are dropped, but the busy flag is
                // still cleared in finally.
                if (cb != null && cbHandler != null) {
                    cbHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The byte array is copied out of the stream on the callback handler's
                            // thread.
                            cb.onProcessCompleted(stream.toByteArray());
                        }
                    });
                }
            } catch (Throwable e) {
                // Any Throwable, including a failed start, addFrame or finish, is reported to the
                // callback as error code 5003.
                SdkLogger.error(TAG, "Processing error.", e);

                final GifProcessorBase.EventCallback cb;
                final Handler cbHandler;
                synchronized (processingLock) {
                    cb = resultCallback;
                    cbHandler = callbackHandler;
                }
                if (cb != null && cbHandler != null) {
                    cbHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            cb.onError(5003);
                        }
                    });
                }
            } finally {
                // Clears the busy flag on every outcome and wakes a deinitialize that is waiting
                // on processingLock.
                synchronized (processingLock) {
                    processing = false;
                    SdkLogger.verbose(TAG, "Processing done.");
                    processingLock.notifyAll();
                }
            }
            }
        });
    }

    /**
     * Set Result Callback.
     *
     * @param callback The result callback to receive the processed result
     */
    @Override
    public void setProcessorCallback(GifProcessorBase.EventCallback callback, Handler handler) {
        checkContextValidThrowException();
        checkProcessorInitializedThrowException();

        Handler injectHandler = resolveHandler(handler, callback);

        // Updated under processingLock so the processing thread always reads a matching callback
        // and handler pair.
        synchronized (processingLock) {
            if (callback != null) {
                callbackHandler = injectHandler;
                resultCallback = callback;
            } else {
                callbackHandler = null;
                resultCallback = null;
            }
        }
    }

    @Override
    protected void releaseResources() {
        // do nothing
    }

    private void startThread() {
        processingThread = new HandlerThread("DOF_BG_Thread");
        processingThread.start();
        processingHandler = new Handler(processingThread.getLooper());
    }

    private void stopThread() {
        if (processingThread != null) {
            // Drops any queued runnables before quitting. Together with the wait in deinitialize,
            // this means no new job starts after shutdown begins.
            processingHandler.removeCallbacksAndMessages(null);

            processingThread.quitSafely();
            try {
                processingThread.join();
                processingThread = null;
                processingHandler = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
