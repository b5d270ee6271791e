/*
 * Encodes a list of equal-sized ARGB_8888 bitmaps into one looping animated GIF and hands the
 * bytes to the registered event callback. initialize starts a background handler thread and a
 * fixed worker pool. requestMultiProcess validates the frames, marks a single job as in progress,
 * and posts it to the background thread; that thread fans the frames out to the pool and writes
 * the results back in list order. The result or an error code is posted to the user's handler, and
 * deinitialize blocks until the running job clears its flag before it tears both threads down.
 */
package com.samsung.android.sdk.camera.impl.processor;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Size;

import com.samsung.android.sdk.camera.impl.internal.AnimatedGifEncoder;
import com.samsung.android.sdk.camera.impl.internal.NativeProcessorParameters;
import com.samsung.android.sdk.camera.impl.internal.Precondition;
import com.samsung.android.sdk.camera.internal.SDKUtil;
import com.samsung.android.sdk.camera.processor.SCameraGifProcessor;
import com.samsung.android.sdk.camera.processor.SCameraProcessorParameter;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public final class GifProcessorImpl extends SCameraGifProcessor {

    static final String TAG = "SEC_SDK/" + GifProcessorImpl.class.getSimpleName();

    /**
     * Written by setEventCallback on the caller's thread and read by the background job, hence
     * volatile; both are null when no callback is registered.
     */
    volatile EventCallback mUserCallback;
    volatile Handler mUserHandler;
    private Handler mBackgroundHandler;
    private HandlerThread mBackgroundThread;
    ExecutorService mThreadPool;
    private ProcessorParameterImpl mParameters;

    /**
     * Guards mIsProcessing, which is set in requestMultiProcess and cleared in the job's finally
     * block, so at most one job runs at a time; deinitialize waits on this monitor.
     */
    final Object mProcessingStateLock = new Object();
    boolean mIsProcessing = false;

    /**
     * Limits passed to the range checks in setParameters: 1 to 1024 pixels per side and 10 to
     * 60000 milliseconds per frame.
     */
    private static final int MAX_DIMENSION = 1024;
    private static final int TEN_MILLI = 10;
    private static final int ONE_MIN_MILLI = 60000;

    public GifProcessorImpl(Context context, Size[] inputSizes) {
        super(context, inputSizes);
        // Parameter keys are resolved against the superclass rather than this implementation
        // class.
        mParameters = new ProcessorParameterImpl(this.getClass().getSuperclass());
        mParameters.set(GIF_FRAME_DURATION, 100);
        mParameters.set(STILL_SIZE, new Size(320, 240));
        // Only these two keys are advertised in the native parameter's available key list.
        mParameters.getNativeParameter().set(NativeProcessorParameters.AVAILABLE_KEY_LIST, new String[]{GIF_FRAME_DURATION.getName(), STILL_SIZE.getName()});
    }

    @Override
    protected void performClose() {
    }

    @Override
    public void initialize() {
        throwIfProcessorIsClosed();
        checkNotInitialized();
        startBackgroundThread();

        // One worker per available processor, so frames of a job are converted concurrently.
        mThreadPool = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
        setInitialized(true);
    }

    @Override
    public synchronized void deinitialize() {
        throwIfProcessorIsClosed();
        checkInitialized();

        // Blocks until the running job's finally block clears the flag and calls notifyAll; an
        // interrupt is swallowed and the loop checks the flag again.
        synchronized (mProcessingStateLock) {
            while (mIsProcessing) {
                try {
                    mProcessingStateLock.wait();
                } catch (InterruptedException e) {
                }
            }
            SDKUtil.Log.v(TAG, "Wait processing done.");
        }

        try {
            mThreadPool.awaitTermination(2, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
        }
        mThreadPool.shutdown();

        stopBackgroundThread();
        setInitialized(false);
    }

    @Override
    public SCameraProcessorParameter getParameters() {
        throwIfProcessorIsClosed();
        // Each call builds a new wrapper around the stored native parameter.
        return new ProcessorParameterImpl(mParameters.getNativeParameter(), this.getClass().getSuperclass());
    }

    @Override
    public synchronized void setParameters(SCameraProcessorParameter parameters) {
        throwIfProcessorIsClosed();
        Precondition.checkNotNull(parameters, "SCameraProcessorParameter must not null");

        if (!(parameters instanceof ProcessorParameterImpl)) {
            throw new IllegalArgumentException("Malformed SCameraProcessorParameter.");
        }

        try {
            ProcessorParameterImpl currentkeys = (ProcessorParameterImpl) parameters;
            Size outputsize = currentkeys.get(STILL_SIZE);
            Integer frameduration = currentkeys.get(GIF_FRAME_DURATION);

            Precondition.checkNotNull(outputsize, "STILL_SIZE must not null");
            Precondition.checkNotNull(frameduration, "GIF_FRAME_DURATION must not null");
            // All checks run before either value is stored, so a request with duration 5 or width
            // 2048 throws and leaves both stored values unchanged.
            Precondition.checkArgumentInRange(frameduration.intValue(), TEN_MILLI, ONE_MIN_MILLI, "GIF_FRAME_DURATION");
            Precondition.checkArgumentInRange(outputsize.getWidth(), 1, MAX_DIMENSION, "STILL_SIZE");
            Precondition.checkArgumentInRange(outputsize.getHeight(), 1, MAX_DIMENSION, "STILL_SIZE");

            mParameters.set(GIF_FRAME_DURATION, frameduration);
            mParameters.set(STILL_SIZE, outputsize);

        } catch (RuntimeException e) {
            // Runtime exceptions from the checks propagate unchanged; any other exception is
            // wrapped with the failure message.
            throw e;
        } catch (Exception e) {
            throw new RuntimeException("setParameters failed: " + e.getMessage(), e);
        }
    }

    @Override
    public synchronized void requestMultiProcess(final List<Bitmap> data) {
        throwIfProcessorIsClosed();
        checkInitialized();
        Precondition.checkNotNull(data, "data must not null");
        Precondition.checkCollectionElementsNotNull(data, "data");
        if (data.isEmpty()) {
            throw new IllegalArgumentException("data must not empty");
        }
        // The values are captured at request time, so a later setParameters cannot alter the size
        // or delay of a job already posted.
        final Size size = mParameters.get(STILL_SIZE);
        final int gifDuration = mParameters.get(GIF_FRAME_DURATION);


        // validation check.
        for (Bitmap bitmap : data) {
            Size resolution = new Size(bitmap.getWidth(), bitmap.getHeight());
            // With the default 320x240 size, a 320x241 bitmap fails here; when both size and
            // format are wrong, the message reports the size.
            if (bitmap.getConfig() != Bitmap.Config.ARGB_8888 || !resolution.equals(size)) {
                String invalidmsg = "format is invalid.";
                if (!resolution.equals(size)) {
                    invalidmsg = "size is invalid";
                }
                SDKUtil.Log.e(TAG, String.format("Image with size (w=%d, h=%d) and format %s is not valid, %s", bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig().toString(), invalidmsg));
                throw new IllegalArgumentException(String.format("Image with size (w=%d, h=%d) and format %s is not valid, %s", bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig().toString(), invalidmsg));
            }

        }


        // The check and the set share one lock, so of two concurrent requests only one starts and
        // the other throws.
        synchronized (mProcessingStateLock) {
            if (mIsProcessing) {
                throw new RuntimeException("requestProcess fail. previous requestMultiProcess not finished.");
            }
            mIsProcessing = true;
            SDKUtil.Log.v(TAG, "Post Processing runnable.");
        }

        mBackgroundHandler.post(new Runnable() {
            @Override
            public void run() {
                SDKUtil.Log.v(TAG, "Processing started.");
                try {
                    final ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    final AnimatedGifEncoder encoder = new AnimatedGifEncoder();
                    encoder.setDelay(gifDuration);
                    encoder.setRepeat(0);
                    encoder.setSize(size.getWidth(), size.getHeight());
                    boolean isSuccess = encoder.start(stream);
                    List<Future<AnimatedGifEncoder.FrameData>> futures = new ArrayList<Future<AnimatedGifEncoder.FrameData>>();
                    for (int i = 0; i < data.size(); i++) {
                        final Bitmap bitmap = data.get(i);
                        final int index = i;
                        // Each worker converts one bitmap and returns FrameData tagged with the
                        // frame's index.
                        futures.add(mThreadPool.submit(new Callable<AnimatedGifEncoder.FrameData>() {
                            @Override
                            public AnimatedGifEncoder.FrameData call() throws Exception {
                                return AnimatedGifEncoder.processFrame(encoder, bitmap, index);
                            }
                        }));
                    }

                    // Futures are drained in submission order, so frames are written in list order
                    // whichever worker finishes first; get blocks and rethrows a worker failure,
                    // which the catch below handles.
                    for (Future<AnimatedGifEncoder.FrameData> future : futures) {
                        AnimatedGifEncoder.FrameData frameData = future.get();
                        if (frameData == null) {
                            throw new RuntimeException("No frmaedata.");
                        }
                        // The &= keeps writing later frames, but one false from start, writeFrame
                        // or finish fails the whole job.
                        isSuccess &= encoder.writeFrame(frameData);
                    }

                    isSuccess &= encoder.finish();
                    if (!isSuccess) {
                        throw new RuntimeException("Fail to processing.");
                    }

                    // Each volatile is read once into a local, so the posted runnable uses these
                    // values even if setEventCallback changes the fields meanwhile.
                    final EventCallback callback = mUserCallback;
                    final Handler userHandler = mUserHandler;
                    if (callback != null && userHandler != null) {
                        userHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The stream is complete before this is posted, so the callback
                                // receives the whole GIF on the user's handler thread.
                                callback.onProcessCompleted(stream.toByteArray());
                            }
                        });
                    }

                } catch (Throwable e) {
                    // Any Throwable, from a worker or the encoder, becomes the error code 5003 on
                    // the callback; nothing is sent if no callback is registered.
                    SDKUtil.Log.e(TAG, "Processing error.", e);
                    final EventCallback callback = mUserCallback;
                    final Handler userHandler = mUserHandler;
                    if (callback != null && userHandler != null) {
                        userHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError(5003);
                            }
                        });
                    }
                } finally {
                    // Always runs, so a failed job still allows the next request and wakes a
                    // waiting deinitialize.
                    synchronized (mProcessingStateLock) {
                        mIsProcessing = false;
                        SDKUtil.Log.v(TAG, "Processing done.");
                        mProcessingStateLock.notifyAll();
                    }
                }
            }
        });
    }

    @Override
    public void setEventCallback(EventCallback eventCallback, Handler handler) {
        throwIfProcessorIsClosed();
        checkInitialized();

        handler = checkHandler(handler, eventCallback);
        // A null callback clears both fields, which unregisters and stops result delivery.
        if (eventCallback != null) {
            mUserHandler = handler;
            mUserCallback = eventCallback;
        } else {
            mUserHandler = null;
            mUserCallback = null;
        }
    }

    private void startBackgroundThread() {
        mBackgroundThread = new HandlerThread("DOF_BG_Thread");
        mBackgroundThread.start();
        mBackgroundHandler = new Handler(mBackgroundThread.getLooper());
    }

    private void stopBackgroundThread() {
        if (mBackgroundThread != null) {
            // Pending posts are dropped before quitSafely; the fields are cleared only if join
            // completes without an interrupt.
            mBackgroundHandler.removeCallbacksAndMessages(null);
            mBackgroundThread.quitSafely();
            try {
                mBackgroundThread.join();
                mBackgroundThread = null;
                mBackgroundHandler = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }


}
