/*
 * Feeds batches of camera Images to a native processor and turns the buffers it returns into
 * Images delivered to a caller-supplied callback. The constructor creates the NativeProcessor,
 * writes a default processing mode, then reads the parameters back so the local copy and the
 * allowed input-count range come from the native side. initialize captures the expected size and
 * formats and starts a background HandlerThread whose handler is given to the native processor.
 * requestMultiProcess checks every Image before sending each one to native. Native results come
 * back through nativeCallback, which posts them to the callback handler. initialize must run
 * before requestMultiProcess or setProcessorCallback, and deinitialize shuts down native before
 * stopping the thread.
 */
package com.samsung.android.sdk.camera.impl.processor;

import android.content.Context;
import android.media.Image;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Range;
import android.util.Size;

import com.samsung.android.sdk.camera.impl.internal.ImageBufferHelper;
import com.samsung.android.sdk.camera.impl.internal.ImageFactory;
import com.samsung.android.sdk.camera.impl.internal.NativeProcessor;
import com.samsung.android.sdk.camera.impl.internal.ParameterMap;
import com.samsung.android.sdk.camera.impl.internal.Preconditions;
import com.samsung.android.sdk.camera.internal.CameraReflectionBridge.SdkLogger;

import java.nio.ByteBuffer;
import java.util.List;

import app.core.CameraProcessorBase;
import app.core.DepthOfFieldProcessorBase;
import app.core.ProcessorParameter;

public final class DofProcessor extends DepthOfFieldProcessorBase {
    private static final String TAG = "SEC_SDK/" + DofProcessor.class.getSimpleName();
    private final NativeProcessor nativeProcessor;
    /**
     * Local snapshot of the native parameter store, replaced after every native write so it holds
     * what the native side reports rather than what was last written.
     */
    private ProcessorMetadata parameters;
    /**
     * Allowed number of Images per requestMultiProcess call, read from MULTI_INPUT_COUNT_RANGE in
     * the constructor and again after each setParameters.
     */
    private Range<Integer> sizeRange;

    /**
     * imageSize, imageFormat and bufferFormat are captured only in initialize, so a parameter
     * change made later does not affect validation or output images until the next initialize.
     */
    private Size imageSize;
    private int imageFormat;
    private int bufferFormat;
    private ImageBufferHelper imageConverter;

    private HandlerThread processingThread;
    private Handler processingHandler;
    private Handler callbackHandler;

    private DepthOfFieldProcessorBase.EventCallback resultCallback;

    public DofProcessor(Context context, Size[] sizes) {
        super(context, sizes);

        ParameterMap params = new ParameterMap();
        // The inherited still-size list is handed to the native processor when it is created.
        params.put(ParameterMap.STILL_SIZE_LIST, stillSizes);

        nativeProcessor = new NativeProcessor("com.samsung.android.sdk.camera.processor.dof", params);
        // The listener is registered before any processing can be requested, so every native
        // result goes through nativeCallback.
        nativeProcessor.setResultListener(nativeCallback);
        parameters = new ProcessorMetadata(nativeProcessor.getParameters(), getClass().getSuperclass());

        // set default value
        parameters.set(CameraProcessorBase.PROCESSING_MODE, 0);

        // The default is pushed to native and then reread on the next lines, so sizeRange is taken
        // from the native store rather than from the values just set.
        nativeProcessor.setParameters(parameters.getStore());

        // get some parameter from native.
        parameters = new ProcessorMetadata(nativeProcessor.getParameters(), getClass().getSuperclass());
        sizeRange = parameters.get(CameraProcessorBase.MULTI_INPUT_COUNT_RANGE);
    }

    /**
     * Reset & initialize the SCameraProcessor before use.
     */
    @Override
    public void initialize() {
        checkContextValidThrowException();
        checkProcessorAvailableThrowException();
        
        // Initialize the parameters now.
        imageSize = parameters.get(CameraProcessorBase.STILL_SIZE);
        // Input Images must match imageFormat and imageSize exactly; bufferFormat is the format
        // used to wrap native output buffers back into Images.
        imageFormat = parameters.get(CameraProcessorBase.STILL_INPUT_FORMAT);
        bufferFormat = parameters.get(CameraProcessorBase.STILL_OUTPUT_FORMAT);

        imageConverter = new ImageBufferHelper();

        // The thread has to be running before native initialize, because native receives
        // processingHandler and needs a live looper to post to.
        startThread();

        nativeProcessor.initialize(processingHandler);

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

        // Native is shut down while its handler's looper is still running; only then is the thread
        // stopped.
        nativeProcessor.deinitialize();

        stopThread();

        imageConverter = null;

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
        // Each call wraps the current store in a new ProcessorMetadata.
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
    public void setParameters(ProcessorParameter parameter) {
        checkContextValidThrowException();

        Preconditions.checkNotNullWithMessage(parameter, "SCameraProcessorParameter must not null");

        // Only ProcessorMetadata is accepted, because its store is what gets passed to the native
        // processor.
        if (!(parameter instanceof ProcessorMetadata)) {
            throw  new IllegalArgumentException("Malformed SCameraProcessorParameter.");
        }

        ProcessorMetadata parameterImpl = (ProcessorMetadata) parameter;
        nativeProcessor.setParameters(parameterImpl.getStore());
        //update value
        parameters = new ProcessorMetadata(nativeProcessor.getParameters(), getClass().getSuperclass());
        sizeRange = parameters.get(CameraProcessorBase.MULTI_INPUT_COUNT_RANGE);
    }

    @Override
    public synchronized void requestMultiProcess(List<Image> data) {
        checkContextValidThrowException();
        checkProcessorInitializedThrowException();

        Preconditions.checkNotNullWithMessage(data, "data must not null");

        // The list is checked for null first, then its length against the native range, then its
        // elements. For example, with a range of 2 to 5, a single-Image list is rejected.
        Preconditions.checkIntInRange(data.size(), sizeRange.getLower(), sizeRange.getUpper(), "List<Image> Size");
        Preconditions.checkCollectionNotNull(data, "data");

        // Check Image is valid
        for (Image image : data) {
            Size size = new Size(image.getWidth(), image.getHeight());

            // Every Image is validated before any is sent, so one bad Image means none are
            // processed. If the size differs, the message says "size is invalid" even when the
            // format is also wrong.
            if (image.getFormat() != imageFormat || !size.equals(imageSize)) {
                String errorMsg = size.equals(imageSize) ? "format is invalid." : "size is invalid";
                SdkLogger.error(TAG, String.format("Image with size (w=%d, h=%d) and format 0x%x is not valid, %s",
                        size.getWidth(), size.getHeight(), image.getFormat(), errorMsg));
                throw new IllegalArgumentException(String.format("Image with size (w=%d, h=%d) and format 0x%x is not " +
                        "valid, %s", size.getWidth(), size.getHeight(), image.getFormat(), errorMsg));
            }
        }

        for (Image image : data) {
            try {
                // Images are converted and sent one at a time with code 0x40. If one fails, the
                // exception is rethrown after the earlier Images have already been sent.
                nativeProcessor.process(0x00000040, imageConverter.toByteBuffer(image));
            } catch (java.lang.RuntimeException e) {
                SdkLogger.error(TAG, "Process image fail");
                throw e;
            }
        }
    }

    /**
     * Set Result Callback.
     *
     * @param callback The result callback to receive the processed result
     */
    @Override
    public void setProcessorCallback(DepthOfFieldProcessorBase.EventCallback callback, Handler handler) {
        checkContextValidThrowException();
        checkProcessorInitializedThrowException();

        Handler injectHandler = resolveHandler(handler, callback);

        // A null callback clears both fields, so later native results are dropped.
        if (callback != null) {
            callbackHandler = injectHandler;
            resultCallback = callback;
        } else {
            callbackHandler = null;
            resultCallback = null;
        }
    }

    @Override
    protected void releaseResources() {
        // Closes the native processor. This is separate from deinitialize, which only
        // deinitializes it.
        nativeProcessor.close();
    }

    private void startThread() {
        processingThread = new HandlerThread("DOF_BG_Thread");
        processingThread.start();
        processingHandler = new Handler(processingThread.getLooper());
    }

    private void stopThread() {
        if (processingThread != null) {
            // quitSafely lets messages already due run before the looper ends, and join blocks
            // until the thread exits. If join is interrupted, the fields stay set.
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

    private NativeProcessor.ResultListener nativeCallback = new NativeProcessor.ResultListener() {
        @Override
        public void onResult(int what, final int arg1, final int arg2, ByteBuffer data) {
            // Copies the fields to locals so a concurrent setProcessorCallback cannot null them
            // between the check and the post.
            final DepthOfFieldProcessorBase.EventCallback callback = resultCallback;
            final Handler handler = callbackHandler;
            if (callback != null && handler != null) {
                // Code 0x40 carries an output buffer. The Image is built on the callback handler's
                // thread using imageSize and bufferFormat as they are when the runnable runs, and
                // arg1 is forwarded with it.
                if (what == 0x00000040) {
                    final ByteBuffer buffer = data;
                    Runnable callbackRunnable = new Runnable() {
                        @Override
                        public void run() {
                            Image image = ImageFactory.createImage(buffer, bufferFormat, imageSize.getWidth(),
                                imageSize.getHeight());
                            callback.onProcessCompleted(image, arg1);
                        }
                    };
                    handler.post(callbackRunnable);
                } else if (what == 0x00000001) {
                    // error callback.
                    SdkLogger.verbose(TAG, "Native error arg1:" + arg1 + " arg2:" + arg2);
                    // Code 0x01 forwards arg1 to onError, and arg2 is only logged. Any other code
                    // is ignored.
                    Runnable callbackRunnable = new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(arg1);
                        }
                    };
                    handler.post(callbackRunnable);
                }
            }
        }
    };
}
