/*
 * Wraps a native haze-removal processor behind the SCameraHazeRemoveProcessor API, for single
 * still images and for a live preview stream. The constructor sets up the native size lists and
 * defaults. initialize() reads the sizes and formats, starts two handler threads and creates a YUV
 * ImageReader whose surface is the stream input. While streaming, each preview frame is converted
 * to NV21, sent to native and then written to the caller's output surface. Still images go to
 * native through requestProcess(), and results and errors come back through the native event
 * callback, which reposts them on the user's handler; the stream methods need initialize() and
 * setOutputSurface() first.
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

import com.samsung.android.sdk.camera.impl.internal.ByteBufferHelper;
import com.samsung.android.sdk.camera.impl.internal.NativeProcessor;
import com.samsung.android.sdk.camera.impl.internal.NativeProcessorParameters;
import com.samsung.android.sdk.camera.impl.internal.NativeUtil;
import com.samsung.android.sdk.camera.impl.internal.Precondition;
import com.samsung.android.sdk.camera.impl.internal.ProcessorImageUtil;
import com.samsung.android.sdk.camera.internal.SDKUtil;
import com.samsung.android.sdk.camera.processor.SCameraHazeRemoveProcessor;
import com.samsung.android.sdk.camera.processor.SCameraProcessorParameter;

import java.nio.ByteBuffer;

public final class HazeRemoveProcessorImpl extends SCameraHazeRemoveProcessor {
    static final String TAG = "SEC_SDK/" + HazeRemoveProcessorImpl.class.getSimpleName();

    /**
     * Every request and parameter change passes through this native processor, created once per
     * instance and released in performClose().
     */
    final NativeProcessor mProcessor;
    /**
     * Reused for every preview frame and allocated lazily by the listener; deinitialize() drops it
     * so the next initialize() can size it for a new stream size.
     */
    ByteBuffer mNV21StreamBuffer = null;
    /**
     * Always rebuilt from mProcessor.getParameters() after a set, so it holds the values the
     * native side reports back rather than the caller's object.
     */
    private ProcessorParameterImpl mParameters;

    private ImageReader mPreviewReader;
    private int mInputFormat;
    int mOutputFormat;
    /**
     * Still and stream sizes and both formats are read from mParameters only in initialize();
     * later parameter changes reach them only after deinitialize() and initialize() again.
     */
    Size mStillSize;
    Size mStreamSize;
    Handler mUserHandler;
    SCameraHazeRemoveProcessor.EventCallback mUserCallback;
    private ByteBufferHelper mBufferHelper = null;

    /**
     * The surface frames are actually written to; when NativeUtil supports it, this is a private
     * surface made from the caller's surface.
     */
    Surface mUserSurface = null;
    /**
     * The surface exactly as the caller passed it, compared by reference to make a repeated
     * setOutputSurface() call a no-op.
     */
    private Surface mOriginalUserSurface = null;
    private boolean mStream = false;
    /**
     * Format the user surface had before it was configured to NV21, put back when the surface is
     * released or replaced.
     */
    private int mUserSurfaceOrgFormat;

    private HandlerThread mBackgroundThread;
    private Handler mBackgroundHandler;
    private HandlerThread mBackgroundStreamThread;
    private Handler mBackgroundStreamHandler;
    /**
     * Lowest NativeUtil version that supports private surfaces and connect/disconnect; older
     * versions write to the caller's surface directly.
     */
    private static final int SURFACE_API_N = 2;


    public HazeRemoveProcessorImpl(Context context, Size[] supportedSizes) {
        super(context, supportedSizes);

        NativeProcessorParameters param = new NativeProcessorParameters();
        // Still and stream processing both accept the same list of supported sizes.
        param.set(NativeProcessorParameters.STILL_SIZE_LIST, mSupportedSizes);
        param.set(NativeProcessorParameters.STREAM_SIZE_LIST, mSupportedSizes);
        mProcessor = new NativeProcessor("com.samsung.android.sdk.camera.processor.haze", param);
        mProcessor.setNativeEventCallback(mNativeEventCallback);

        mParameters = new ProcessorParameterImpl(mProcessor.getParameters(), SCameraHazeRemoveProcessor.class);
        // Defaults are camera 0 and an NV21 stream, then mParameters is rebuilt so it reflects
        // what the native processor kept.
        mParameters.set(CAMERA_ID, 0);
        mParameters.set(STREAM_FORMAT, ImageFormat.NV21);
        mProcessor.setParameters(mParameters.getNativeParameter());
        mParameters = new ProcessorParameterImpl(mProcessor.getParameters(), SCameraHazeRemoveProcessor.class);

    }

    @Override
    public void initialize() {
        throwIfProcessorIsClosed();
        checkNotInitialized();

        mStreamSize = mParameters.get(STREAM_SIZE);
        mStillSize = mParameters.get(STILL_SIZE);
        mInputFormat = mParameters.get(STILL_INPUT_FORMAT);
        mOutputFormat = mParameters.get(STILL_OUTPUT_FORMAT);

        startBackgroundThread();
        startBackgroundStreamThread();

        // Holds up to three frames; the listener takes only the latest, so older frames are
        // dropped rather than queued.
        mPreviewReader = ImageReader.newInstance(mStreamSize.getWidth(), mStreamSize.getHeight(),
                ImageFormat.YUV_420_888, 3);

        // The background thread must already be running because its handler is handed to the
        // native processor here.
        mProcessor.initialize(mBackgroundHandler);
        mBufferHelper = new ByteBufferHelper();
        setInitialized(true);
    }

    @Override
    public void deinitialize() {
        throwIfProcessorIsClosed();
        checkInitialized();

        // Stopping the stream first detaches the preview listener before its thread is quit.
        if (mStream == true) {
            stopStreamProcessing();
        }
        // Both threads are joined without a limit, the stream thread before the native processor
        // deinitializes. If interrupted, the thread and handler fields stay set.
        stopBackgroundStreamThread();
        mProcessor.deinitialize();
        stopBackgroundThread();
        mPreviewReader.close();
        mBufferHelper = null;
        mNV21StreamBuffer = null;

        // Restoring the format and disconnecting only log failures, so deinitialize() always
        // clears the surfaces and ends uninitialized.
        if (mUserSurface != null) {
            try {
                NativeUtil.setSurfaceFormat(mUserSurface, mUserSurfaceOrgFormat);
            } catch (NativeUtil.BufferQueueAbandonedException e) {
                SDKUtil.Log.e(TAG, "BufferQueueAbandoned", e);
            }
            try {
                if(NativeUtil.getNativeUtilVersion() >= SURFACE_API_N) {
                    NativeUtil.disconnectSurface(mUserSurface);
                }
            } catch (Exception e) {
                SDKUtil.Log.e(TAG, "Fail to disconnect.", e);
            }
            mUserSurface = null;
            mOriginalUserSurface = null;
        }

        setInitialized(false);
    }

    @Override
    public SCameraProcessorParameter getParameters() {
        throwIfProcessorIsClosed();
        // Hands the caller a new wrapper around the current native parameter, so edits have no
        // effect until setParameters() is called.
        return new ProcessorParameterImpl(mParameters.getNativeParameter(),
                SCameraHazeRemoveProcessor.class);
    }

    @Override
    public void setParameters(SCameraProcessorParameter parameter) {
        throwIfProcessorIsClosed();
        Precondition.checkNotNull(parameter, "SCameraProcessorParameter must not null");
        // Only ProcessorParameterImpl carries a native parameter; any other implementation is
        // rejected.
        if (parameter instanceof ProcessorParameterImpl) {
            ProcessorParameterImpl parameterBuilder = (ProcessorParameterImpl) parameter;
            mProcessor.setParameters(parameterBuilder.getNativeParameter());
            mParameters = new ProcessorParameterImpl(mProcessor.getParameters(),
                    SCameraHazeRemoveProcessor.class);
        } else {
            throw new IllegalArgumentException("Malformed SProcessorParameter.");
        }
    }

    @Override
    public Surface getInputSurface() {
        throwIfProcessorIsClosed();
        checkInitialized();
        return mPreviewReader.getSurface();
    }

    @Override
    public void setOutputSurface(Surface output) {
        throwIfProcessorIsClosed();
        checkInitialized();
        Precondition.checkNotNull(output, "output must not null");
        if (output.isValid() == false) {
            throw new IllegalArgumentException("Output surface must valid");
        }
        // Passing the same surface again skips all reconfiguration.
        if (mOriginalUserSurface != output) {
            Surface output2 = output;
            try {
                // The surface must match the stream size exactly, e.g. a 1920x1080 stream needs a
                // 1920x1080 surface.
                if (NativeUtil.getSurfaceSize(output).equals(mStreamSize) == false) {
                    throw new IllegalArgumentException("Surface invalid: size must same with streamSize:" +
                            NativeUtil.getSurfaceSize(output).toString());
                }

                // Any failure to create or connect the private surface is reported as an invalid
                // argument.
                if (NativeUtil.getNativeUtilVersion() >= SURFACE_API_N) {
                    try {
                        output2 = NativeUtil.createPrivateSurface(output);
                        NativeUtil.connectSurface(output2);
                    } catch (Exception e) {
                        throw new IllegalArgumentException("Surface invalid: Unable to connect to given output surface");
                    }
                }

                // The old format is detected before configuring to NV21 so it can be restored
                // later.
                int preFormat = NativeUtil.detectSurfaceType(output2);
                NativeUtil.configureSurface(output2, mStreamSize.getWidth(), mStreamSize.getHeight(),
                        ImageFormat.NV21, true);

                // Change format but keep surface configuration.
                if (mUserSurface != null) {
                    // The previous surface is restored and disconnected only after the new one is
                    // configured, so a failure on the new surface leaves the old one in use.
                    NativeUtil.setSurfaceFormat(mUserSurface, mUserSurfaceOrgFormat);
                    if(NativeUtil.getNativeUtilVersion() >= SURFACE_API_N) {
                        NativeUtil.disconnectSurface(mUserSurface);
                    }
                }

                mUserSurface = output2;
                mOriginalUserSurface = output;
                mUserSurfaceOrgFormat = preFormat;

            } catch (NativeUtil.BufferQueueAbandonedException e) {
                throw new IllegalArgumentException("Surface invalid: BufferQueueAbandoned");
            }
        }
    }

    @Override
    public void startStreamProcessing() {
        throwIfProcessorIsClosed();
        checkInitialized();
        // Each stream frame is written to mUserSurface, so an output surface must be set before
        // streaming.
        Precondition.checkNotNull(mUserSurface, "Set OutputSurface first.");
        if (mStream == true) {
            throw new IllegalStateException("don't invoke startStreamProcessing() in the Streamming state.");
        }
        mStream = true;
        // Frames are handled on the stream thread, separate from the handler given to the native
        // processor.
        mPreviewReader.setOnImageAvailableListener(mPreviewListener, mBackgroundStreamHandler);
    }

    @Override
    public void stopStreamProcessing() {
        throwIfProcessorIsClosed();
        checkInitialized();
        if (mStream == false) {
            throw new IllegalStateException("don't invoke stopStreamProcessing() in the Stop state.");
        }
        mStream = false;
        // Detaching the listener stops frame handling; the reader stays open until deinitialize().
        mPreviewReader.setOnImageAvailableListener(null, null);
    }

    @Override
    public void requestProcess(Image input) {
        throwIfProcessorIsClosed();
        checkInitialized();
        Precondition.checkNotNull(input, "data must not null");
        Size inputSize = new Size(input.getWidth(), input.getHeight());
        // Accepted only when both format and size match the still settings read in initialize().
        if (input.getFormat() == mInputFormat && inputSize.equals(mStillSize)) {

            // The result arrives asynchronously as event 64 in mNativeEventCallback, not as a
            // return value.
            ByteBuffer buffer = mBufferHelper.getByteBuffer(input);
            // 64: still image process request
            mProcessor.sendToNative(64, buffer);
        } else {
            // Size is checked first: a wrong size and a wrong format together give "size is
            // invalid"; only a matching size yields "format is invalid."
            String message = inputSize.equals(mStillSize) ? "format is invalid." : "size is invalid";
            SDKUtil.Log.e(TAG, String.format("Image with size (w=%d, h=%d) and format 0x%x is not valid, %s",
                    inputSize.getWidth(), inputSize.getHeight(), input.getFormat(), message));
            throw new IllegalArgumentException(String.format(
                    "Image with size (w=%d, h=%d) and format 0x%x is not valid, %s",
                    inputSize.getWidth(), inputSize.getHeight(), input.getFormat(), message));
        }
    }

    @Override
    public void setEventCallback(SCameraHazeRemoveProcessor.EventCallback callback, Handler handler) {
        throwIfProcessorIsClosed();
        checkInitialized();
        // checkHandler() may replace the handler; a null callback clears both fields, so native
        // events are then dropped.
        handler = checkHandler(handler, callback);
        if (callback != null) {
            mUserHandler = handler;
            mUserCallback = callback;
        } else {
            mUserHandler = null;
            mUserCallback = null;
        }
    }

    @Override
    protected void performClose() {
        mProcessor.close();
    }

    private NativeProcessor.NativeEventCallback mNativeEventCallback =
            new NativeProcessor.NativeEventCallback() {
                @Override
                public void onEvent(int event, final int msg0, int msg1, final ByteBuffer data) {
                    // Copied into locals so a concurrent setEventCallback() cannot null them
                    // between the check and the post.
                    final SCameraHazeRemoveProcessor.EventCallback callback = mUserCallback;
                    final Handler handler = mUserHandler;
                    if (callback == null || handler == null) {
                        return;
                    }
                    // 64: still image processed, 1: error
                    if (event == 64) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Built on the user's handler thread from the native buffer, using
                                // the output format and still size read in initialize().
                                Image image = ProcessorImageUtil.createInstance(data, mOutputFormat,
                                        mStillSize.getWidth(), mStillSize.getHeight());
                                callback.onProcessCompleted(image);
                            }
                        });
                    } else if (event == 1) {
                        // Errors with msg1 equal to 1 are only logged; other errors reach the user
                        // with msg0 as the code, and events other than 64 and 1 are ignored.
                        if (msg1 == 1) {
                            SDKUtil.Log.e(TAG, "Error processing preview haze remove(" + msg1 + ")");
                        } else {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(msg0);
                                }
                            });
                        }
                    }
                }
            };

    private ImageReader.OnImageAvailableListener mPreviewListener = new ImageReader.OnImageAvailableListener() {
        @Override
        public void onImageAvailable(ImageReader reader) {
            SDKUtil.Log.v(TAG, "onImageAvailable");
            Image image = null;
            try {
                // Takes the newest frame and discards older ones, so slow processing skips frames
                // instead of falling behind.
                image = reader.acquireLatestImage();
                if (image != null) {
                    if (mNV21StreamBuffer == null) {
                        // Allocated on the first frame after initialize(). NV21 needs w*h*3/2 bytes, so
                        // 1920x1080 needs 3,110,400. The stream size is read only in initialize(),
                        // so the buffer size stays valid while streaming.
                        mNV21StreamBuffer = ByteBuffer.allocateDirect(mStreamSize.getWidth() * mStreamSize.getHeight() * 3 / 2);
                    }

                    try {
                        // Copies the frame's transform to the output surface; an abandoned queue
                        // is logged and the frame still proceeds.
                        NativeUtil.setTransformImage(mUserSurface, image, false);
                    } catch (NativeUtil.BufferQueueAbandonedException e) {
                        SDKUtil.Log.e(TAG, "Skip set transform: BufferQueueAbandoned");
                    }

                    // The same buffer is sent to native and then written to the surface, so
                    // whatever native leaves in it is what the user sees.
                    NativeUtil.convertFlexibleToNV21(image, mNV21StreamBuffer);

                    // request process (16: stream frame)
                    try {
                        // A native failure is logged so the frame is still pushed to the surface.
                        mProcessor.sendToNative(16, mNV21StreamBuffer);
                    } catch (RuntimeException e) {
                        SDKUtil.Log.e(TAG, "Failed to process preview image");
                    }

                    // update preview
                    try {
                        NativeUtil.produceFrame(mUserSurface, mNV21StreamBuffer,
                                mStreamSize.getWidth(), mStreamSize.getHeight(), ImageFormat.NV21);
                    } catch (NativeUtil.BufferQueueAbandonedException e) {
                        SDKUtil.Log.e(TAG, "Skip update to user surface: BufferQueueAbandoned");
                    }
                }
            } finally {
                // Closing the image on every path frees one of the reader's three slots.
                if (image != null) {
                    image.close();
                }
            }
        }
    };

    /**
     * Its handler is the one given to the native processor in initialize().
     */
    private void startBackgroundThread() {
        mBackgroundThread = new HandlerThread("Haze_BG_Thread");
        mBackgroundThread.start();
        mBackgroundHandler = new Handler(mBackgroundThread.getLooper());
    }

    private void stopBackgroundThread() {
        if (mBackgroundThread != null) {
            // quitSafely() lets already queued messages run before the looper stops; join() then
            // waits for the thread to end.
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

    private void startBackgroundStreamThread() {
        // Runs the preview listener, so frame conversion and surface output stay off the native
        // processor's thread.
        mBackgroundStreamThread = new HandlerThread("Haze_Stream_BG_Thread");
        mBackgroundStreamThread.start();
        mBackgroundStreamHandler = new Handler(mBackgroundStreamThread.getLooper());
    }

    private void stopBackgroundStreamThread() {
        if (mBackgroundStreamThread != null) {
            // Same shutdown as the background thread: queued frames finish, then the thread is
            // joined.
            mBackgroundStreamThread.quitSafely();
            try {
                mBackgroundStreamThread.join();
                mBackgroundStreamThread = null;
                mBackgroundStreamHandler = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

}
