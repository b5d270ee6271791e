/*
 * Drives the native processor registered under the haze name along two paths. In the preview path,
 * frames that reach the ImageReader input surface are run on a stream thread: each frame goes
 * through outputBuffer, is passed to nativeProcessor.a with code 16, and is written as NV21 to the
 * caller's output surface. In the still path, processImage converts one image and submits it with
 * code 64. nativeListener posts completed images and errors to the caller's handler. start must
 * run before the input surface, output surface, streaming and processImage calls, setOutputSurface
 * must run before startStreamProcessing2, and stop tears this down in reverse order.
 */
package com.samsung.android.sdk.camera.impl.processor;

import android.content.Context;
import android.graphics.ImageFormat;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Size;
import android.view.Surface;

import com.samsung.android.sdk.camera.impl.internal.NativeProcessor;
import com.samsung.android.sdk.camera.impl.internal.NativeUtil;
import com.samsung.android.sdk.camera.impl.internal.j;
import com.samsung.android.sdk.camera.impl.internal.k;
import com.samsung.android.sdk.camera.impl.internal.m;

import java.nio.ByteBuffer;

import com.samsung.android.sdk.camera.impl.processor.HazeProcessor;
import core.ParameterKeys;
import core.ProcessorParameter;

public final class f extends HazeProcessor {

    private static final String LOG_TAG = "SEC_SDK/" + f.class.getSimpleName();
    /**
     * When NativeUtil.a() returns at least this value, output surfaces are wrapped and connected
     * through NativeUtil.f and d, and later disconnected through NativeUtil.e.
     */
    private static final int CONNECT_API_LEVEL = 2;

    /**
     * Always rebuilt from nativeProcessor.b() after a write, so it holds the values the native
     * side reports back rather than the ones the caller asked for.
     */
    private i params;

    /**
     * Sizes and formats are copied from params only in start, so later parameter changes take
     * effect at the next start.
     */
    private Size streamSize;
    private Size inputSize;
    private int imageFormat;
    private int bufferFormat;
    /**
     * Set to null in start and allocated on the first frame as an NV21-sized direct buffer of
     * width*height*3/2 bytes, for example 1920x1080 gives 3,110,400 bytes, then reused for every
     * later frame.
     */
    private ByteBuffer outputBuffer = null;
    private com.samsung.android.sdk.camera.impl.internal.c imageConverter = null;

    private ImageReader imageReader;

    /**
     * outputSurface is the surface actually written to and may be a wrapper from NativeUtil.f,
     * while userSurface keeps the caller's object so that a repeated setOutputSurface call can be
     * recognised.
     */
    private Surface outputSurface = null;
    private Surface userSurface = null;
    private int outputId;

    /**
     * bgThread's handler is given to the native processor, and streamThread runs imageListener, so
     * preview frames never run on the caller's thread.
     */
    private HandlerThread bgThread;
    private Handler bgHandler;

    private HandlerThread streamThread;
    private Handler streamHandler;

    private boolean streaming = false;

    private Handler callbackHandler;
    private Callback callback;

    private final NativeProcessor nativeProcessor;
    private NativeProcessor.b nativeListener = new NativeProcessor.b() {
        @Override
        public void a(int ch, final int arg1, final int arg2, final ByteBuffer data) {
            // The callback and handler are read once into locals, so a concurrent
            // setCallback(null) cannot null them between the check and the post.
            final Callback cb = callback;
            final Handler cbHandler = callbackHandler;
            if (cb != null && cbHandler != null) {
                if (ch == 64) {
                    Runnable r = new Runnable() {
                        @Override
                        public void run() {
                            // inputSize and bufferFormat are read when the runnable runs on the
                            // callback handler, not when the native event arrives.
                            Image image = m.a(data, bufferFormat, inputSize.getWidth(), inputSize.getHeight());
                            cb.onProcessCompleted(image);
                        }
                    };
                    cbHandler.post(r);
                } else if (ch == 1) {
                    // An error with arg2 equal to 1 is only logged, and any other error is
                    // forwarded to onError with arg1.
                    if (arg2 == 1) {
                        com.samsung.android.sdk.camera.internal.b.a.b(LOG_TAG, "Error processing preview haze remove(" + arg2 + ")");
                    } else {
                        Runnable r = new Runnable() {
                            @Override
                            public void run() {
                                cb.onError(arg1);
                            }
                        };
                        cbHandler.post(r);
                    }
                }
            }
        }
    };

    private ImageReader.OnImageAvailableListener imageListener = new ImageReader.OnImageAvailableListener() {
        @Override
        public void onImageAvailable(ImageReader reader) {
            com.samsung.android.sdk.camera.internal.b.a.d(LOG_TAG, "onImageAvailable");
            Image image = null;
            try {
                // acquireLatestImage drops older queued frames, so a slow frame skips frames
                // instead of building a backlog in a reader that holds at most 3 images.
                image = reader.acquireLatestImage();

                if (image != null) {
                    if (outputBuffer == null) {
                        outputBuffer = ByteBuffer.allocateDirect(streamSize.getWidth() * streamSize.getHeight() * 3 / 2);
                    }

                    try {
                        // An abandoned output queue is only logged here, and the frame is still
                        // processed.
                        NativeUtil.a(outputSurface, image, false);
                    } catch (NativeUtil.BufferQueueAbandonedException e) {
                        com.samsung.android.sdk.camera.internal.b.a.b(LOG_TAG, "Skip set transform: BufferQueueAbandoned");
                    }

                    NativeUtil.a(image, outputBuffer);
                    try {
                        // A native failure is logged and not rethrown, so the write to the output
                        // surface below still runs for this frame.
                        nativeProcessor.a(16, outputBuffer);
                    } catch (RuntimeException e) {
                        com.samsung.android.sdk.camera.internal.b.a.b(LOG_TAG, "Failed to process preview image");
                    }

                    try {
                        NativeUtil.a(outputSurface, outputBuffer, streamSize.getWidth(), streamSize.getHeight(), ImageFormat.NV21);
                    } catch (NativeUtil.BufferQueueAbandonedException e) {
                        com.samsung.android.sdk.camera.internal.b.a.b(LOG_TAG, "Skip update to user surface: BufferQueueAbandoned");
                    }
                }
            } finally {
                // Closing in finally returns the image to the reader even when a later step
                // throws; otherwise the 3-image reader would fill up and stop delivering frames.
                if (image != null) {
                    image.close();
                }
            }
        }
    };

    /**
     * Builds the size map from availableSizes, creates the native processor, registers the
     * listener, and sets MODE to 0 and STREAM_FORMAT to NV21 before any caller parameters are
     * applied.
     */
    public f(Context context, Size[] supportedSizes) {
        super(context, supportedSizes);

        j map = new j();
        map.a(j.b_3, availableSizes);
        map.a(j.a_4, availableSizes);
        nativeProcessor = new NativeProcessor("com.samsung.android.sdk.camera.processor.haze", map);
        nativeProcessor.a(nativeListener);
        params = new i(nativeProcessor.b(), this.getClass().getSuperclass());
        params.a(ParameterKeys.MODE, 0);
        params.a(ParameterKeys.STREAM_FORMAT, ImageFormat.NV21);
        nativeProcessor.a(params.b());
        // Re-reading after the write makes params reflect what the native side accepted.
        params = new i(nativeProcessor.b(), this.getClass().getSuperclass());
    }

    @Override
    public void start() {
        this.checkNotReleased();
        this.checkNotStarted();

        streamSize = params.a(ParameterKeys.STREAM_SIZE);
        // Clearing the buffer makes the first frame reallocate it, so a changed STREAM_SIZE does
        // not reuse a buffer of the old size.
        outputBuffer = null;
        inputSize = params.a(ParameterKeys.STILL_SIZE);
        imageFormat = params.a(ParameterKeys.STILL_INPUT_FORMAT);
        bufferFormat = params.a(ParameterKeys.STILL_OUTPUT_FORMAT);
        this.startHazeThread();
        this.startStreamThread();

        imageReader = ImageReader.newInstance(streamSize.getWidth(), streamSize.getHeight(), ImageFormat.YUV_420_888, 3);
        this.nativeProcessor.a(this.bgHandler);
        this.imageConverter = new com.samsung.android.sdk.camera.impl.internal.c();
        this.setStarted(true);
    }

    @Override
    public void stop() {
        this.checkNotReleased();
        this.checkStarted();

        if (streaming) {
            this.stopStreamProcessing2();
        }
        this.stopStreamThread();
        this.nativeProcessor.a();
        this.imageReader.close();
        this.stopHazeThread();
        this.imageConverter = null;
        // The output surface is released only if one was set, and failures are logged so that stop
        // still resets the fields and the started flag.
        if (outputSurface != null) {
            try {
                NativeUtil.a(outputSurface, outputId);
            } catch (NativeUtil.BufferQueueAbandonedException e) {
                com.samsung.android.sdk.camera.internal.b.a.b(LOG_TAG, "BufferQueueAbandoned", e);
            }
            try {
                if (NativeUtil.a() >= CONNECT_API_LEVEL) {
                    NativeUtil.e(outputSurface);
                }
            } catch (Exception e) {
                com.samsung.android.sdk.camera.internal.b.a.b(LOG_TAG, "Fail to disconnect.", e);
            }
        }
        this.outputSurface = null;
        this.userSurface = null;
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
            throw new IllegalArgumentException("Malformed SProcessorParameter.");
        }
        i inputParams = (i) parameters;
        this.nativeProcessor.a(inputParams.b());
        this.params = new i(this.nativeProcessor.b(), this.getClass().getSuperclass());
    }

    @Override
    public Surface getInputSurface() {
        this.checkNotReleased();
        this.checkStarted();
        return this.imageReader.getSurface();
    }

    @Override
    public void setOutputSurface(Surface output) {
        this.checkNotReleased();
        this.checkStarted();
        k.a(output, "output must not null");
        if (output.isValid()) {
            if (this.userSurface != output) {
                try {
                    Size surfaceSize = NativeUtil.a(output);
                    if (!surfaceSize.equals(streamSize)) {
                        throw new IllegalArgumentException("Surface invalid: size must same with streamSize:" + surfaceSize.toString());
                    }

                    Surface api1Surface = output;
                    if (NativeUtil.a() >= CONNECT_API_LEVEL) {
                        try {
                            api1Surface = NativeUtil.f(output);
                            NativeUtil.d(api1Surface);
                        } catch (Exception e) {
                            throw new IllegalArgumentException("Surface invalid: Unable to connect to given output surface");
                        }
                    }

                    // The new surface gets its id and configuration before the old one is touched.
                    final int newOutputId = NativeUtil.b(api1Surface);
                    NativeUtil.a(api1Surface, streamSize.getWidth(), streamSize.getHeight(), ImageFormat.NV21, true);

                    // The previous surface is released only after the new one is set up, so an
                    // earlier exception leaves the old output in place.
                    if (this.outputSurface != null) {
                        NativeUtil.a(this.outputSurface, this.outputId);
                        if (NativeUtil.a() >= CONNECT_API_LEVEL) {
                            NativeUtil.e(this.outputSurface);
                        }
                    }

                    this.outputSurface = api1Surface;
                    this.userSurface = output;
                    this.outputId = newOutputId;
                } catch (NativeUtil.BufferQueueAbandonedException e) {
                    throw new IllegalArgumentException("Surface invalid: BufferQueueAbandoned");
                }
            }
        } else {
            throw new IllegalArgumentException("Output surface must valid");
        }
    }

    @Override
    public void startStreamProcessing2() {
        this.checkNotReleased();
        this.checkStarted();
        k.a(this.outputSurface, "Set OutputSurface first.");
        if (this.streaming) {
            throw new IllegalStateException("don't invoke startStreamProcessing() in the Streamming state.");
        }

        this.streaming = true;
        this.imageReader.setOnImageAvailableListener(this.imageListener, this.streamHandler);
    }

    @Override
    public void stopStreamProcessing2() {
        this.checkNotReleased();
        this.checkStarted();
        if (!this.streaming) {
            throw new IllegalStateException("don't invoke stopStreamProcessing() in the Stop state.");
        }

        this.streaming = false;
        // Detaching the listener stops frame handling, while frames already queued stay in the
        // reader until it is closed in stop.
        this.imageReader.setOnImageAvailableListener(null, null);
    }

    @Override
    public void processImage(Image image) {
        this.checkNotReleased();
        this.checkStarted();
        k.a(image, "data must not null");
        Size size = new Size(image.getWidth(), image.getHeight());
        if (image.getFormat() == imageFormat && size.equals(inputSize)) {
            this.nativeProcessor.a(64, this.imageConverter.a(image));
        } else {
            // When the size matches, only the format can be wrong, so a 1920x1080 image of another
            // format reports "format is invalid.".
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

    @Override
    public void setCallback(Callback callback, Handler handler) {
        this.checkNotReleased();
        this.checkStarted();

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

    private void startHazeThread() {
        this.bgThread = new HandlerThread("Haze_BG_Thread");
        this.bgThread.start();
        this.bgHandler = new Handler(this.bgThread.getLooper());
    }

    /**
     * quitSafely lets messages already queued run before the looper ends. join has no time limit,
     * and if it is interrupted the fields keep their values.
     */
    private void stopHazeThread() {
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

    private void startStreamThread() {
        this.streamThread = new HandlerThread("Haze_Stream_BG_Thread");
        this.streamThread.start();
        this.streamHandler = new Handler(this.streamThread.getLooper());
    }

    private void stopStreamThread() {
        if (this.streamThread != null) {
            this.streamThread.quitSafely();
            try {
                // Here too the wait has no limit. If it is interrupted, the fields keep their
                // values.
                this.streamThread.join();
                this.streamThread = null;
                this.streamHandler = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
