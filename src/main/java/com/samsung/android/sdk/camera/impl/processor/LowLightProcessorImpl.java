/*
 * Adapts a native low-light processor to the SCameraLowLightProcessor API. The constructor creates
 * the native processor, seeds camera id 0 and reads the allowed input count. initialize fixes the
 * expected input size and formats and starts a background thread whose handler the native side
 * receives. requestMultiProcess checks each image, announces the count and then streams the
 * buffers to native. Results and errors return through LowLightNativeEventCallback to the handler
 * and callback set by setEventCallback, which, like requestMultiProcess, needs initialize first.
 */
package com.samsung.android.sdk.camera.impl.processor;

import android.content.Context;
import android.media.Image;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Range;
import android.util.Size;

import com.samsung.android.sdk.camera.impl.internal.ByteBufferHelper;
import com.samsung.android.sdk.camera.impl.internal.NativeProcessor;
import com.samsung.android.sdk.camera.impl.internal.NativeProcessorParameters;
import com.samsung.android.sdk.camera.impl.internal.Precondition;
import com.samsung.android.sdk.camera.internal.SDKUtil;
import com.samsung.android.sdk.camera.processor.SCameraLowLightProcessor;
import com.samsung.android.sdk.camera.processor.SCameraProcessor;
import com.samsung.android.sdk.camera.processor.SCameraProcessorParameter;

import java.util.List;

public final class LowLightProcessorImpl extends SCameraLowLightProcessor {
    static final String TAG = "SEC_SDK/" + LowLightProcessorImpl.class.getSimpleName();

    private final NativeProcessor mProcessor;
    private ProcessorParameterImpl mParameters;
    /**
     * The allowed number of images per requestMultiProcess call, refreshed from native whenever
     * parameters are written.
     */
    private Range<Integer> mMaxCount;

    /**
     * Package-visible together with mOutputFormat so the frame runnable can shape result images;
     * both are assigned only in initialize.
     */
    Size mInputSize;
    private int mInputFormat;
    int mOutputFormat;

    /**
     * Read by the native event callback and its runnables; both stay null until setEventCallback
     * registers a callback.
     */
    Handler mUserHandler;
    EventCallback mUserCallback;
    private ByteBufferHelper mBufferHelper;

    private HandlerThread mBackgroundThread;
    private Handler mBackgroundHandler;

    /**
     * Field initializers run before the constructor body, so this callback already exists when the
     * constructor registers it with the native processor.
     */
    private NativeProcessor.NativeEventCallback mNativeEventCallback = new LowLightNativeEventCallback(this);

    @Override
    protected void performClose () {
        mProcessor.close();
    }

    public LowLightProcessorImpl(final Context context, final Size[] supportedSizes) {
        super(context, supportedSizes);

        NativeProcessorParameters nativeProcessorParameters = new NativeProcessorParameters();
        nativeProcessorParameters.set(NativeProcessorParameters.STILL_SIZE_LIST, mSupportedSizes);
        mProcessor = new NativeProcessor("com.samsung.android.sdk.camera.processor.lls", nativeProcessorParameters);
        mProcessor.setNativeEventCallback(mNativeEventCallback);

        // using the processor parameter for initialize native property.
        mParameters = new ProcessorParameterImpl(mProcessor.getParameters(), this.getClass().getSuperclass());

        // init camera id
        mParameters.set(SCameraProcessor.CAMERA_ID, 0);
        mProcessor.setParameters(mParameters.getNativeParameter());

        // Rebuilt from native after the write, so mParameters and mMaxCount reflect the values
        // native actually kept rather than what was sent.
        mParameters = new ProcessorParameterImpl(mProcessor.getParameters(), this.getClass().getSuperclass());
        mMaxCount = mParameters.get(SCameraProcessor.MULTI_INPUT_COUNT_RANGE);
    }

    @Override
    public void initialize() {
        throwIfProcessorIsClosed();
        // initialize is valid only on an open processor that is not yet initialized, so a second
        // call needs a deinitialize in between.
        checkNotInitialized();

        // These values are copied once here; a later setParameters does not change the size and
        // formats that are checked or used for results until the next initialize.
        mInputSize = mParameters.get(SCameraProcessor.STILL_SIZE);
        mInputFormat = mParameters.get(SCameraProcessor.STILL_INPUT_FORMAT);
        mOutputFormat = mParameters.get(SCameraProcessor.STILL_OUTPUT_FORMAT);


        // The thread is started before native initialize, because native receives its handler; the
        // buffer helper is created after, but still before the processor is marked initialized.
        startBackgroundThread();
        mProcessor.initialize(mBackgroundHandler);
        mBufferHelper = new ByteBufferHelper();
        setInitialized(true);
    }

    @Override
    synchronized public void deinitialize() {
        throwIfProcessorIsClosed();
        checkInitialized();

        // Native is shut down first, while the looper behind the handler it received is still
        // running; the thread is stopped only afterwards.
        mProcessor.deinitialize();
        stopBackgroundThread();

        mBufferHelper = null;
        setInitialized(false);
    }

    @Override
    public SCameraProcessorParameter getParameters() {
        throwIfProcessorIsClosed();
        // Wraps the current native parameter object in a new ProcessorParameterImpl keyed to the
        // superclass, SCameraLowLightProcessor.
        return new ProcessorParameterImpl(mParameters.getNativeParameter(), this.getClass().getSuperclass());
    }

    @Override
    public void setParameters(final SCameraProcessorParameter parameter) {
        // Only the closed state is checked, so parameters may be changed before or after
        // initialize.
        throwIfProcessorIsClosed();
        Precondition.checkNotNull(parameter, "SCameraProcessorParameter must not null");

        // Other implementations are rejected because the native parameter object can only be taken
        // from ProcessorParameterImpl.
        if (!(parameter instanceof ProcessorParameterImpl)) {
            throw new IllegalArgumentException("Malformed " + SCameraProcessorParameter.class.getSimpleName() + ".");
        }

        ProcessorParameterImpl SCameraProcessorParameter = (ProcessorParameterImpl) parameter;

        mProcessor.setParameters(SCameraProcessorParameter.getNativeParameter());

        // Re-read after the write so the stored parameters and the input count range match what
        // native accepted.
        mParameters = new ProcessorParameterImpl(mProcessor.getParameters(), this.getClass().getSuperclass());
        mMaxCount = mParameters.get(SCameraProcessor.MULTI_INPUT_COUNT_RANGE);
    }

    @Override
    synchronized public void requestMultiProcess(final List<Image> data) {
        throwIfProcessorIsClosed();
        checkInitialized();

        Precondition.checkNotNull(data, "data must not null");
        // For example, with a count range of 3 to 5, a list of 2 or 6 images throws before any
        // image is inspected.
        Precondition.checkArgumentInRange(data.size(), mMaxCount.getLower(), mMaxCount.getUpper(),
                "List<Image> Size");
        Precondition.checkCollectionElementsNotNull(data, "data");

        // Every image is validated before anything is sent, so a single bad image leaves native
        // untouched, the count command included.
        for (Image image : data) {
            Size size = new Size(image.getWidth(), image.getHeight());

            if (image.getFormat() != mInputFormat || !size.equals(mInputSize)) {
                final String reasonOfInvalid;
                // Size is tested first, so an image wrong in both size and format is reported as a
                // size problem; expecting 4000x3000 and getting 1920x1080 in another format gives
                // "size is invalid".
                if (size.equals(mInputSize)) {
                    reasonOfInvalid = "format is invalid.";
                } else {
                    reasonOfInvalid = "size is invalid";
                }

                SDKUtil.Log.e(TAG, String.format("Image with size (w=%d, h=%d) and format 0x%x is not valid, %s",
                        size.getWidth(), size.getHeight(), image.getFormat(), reasonOfInvalid));

                throw new IllegalArgumentException(String.format("Image with size (w=%d, h=%d) and format 0x%x is not valid, %s",
                        size.getWidth(), size.getHeight(), image.getFormat(), reasonOfInvalid));
            }
        }

        // The count command and the buffer sends share one try block, so a failure in either is
        // logged and rethrown unchanged; buffers already sent are not withdrawn.
        try {
            // 1000: tell the native processor how many input images follow
            mProcessor.sendCommand(1000, data.size(),0);

            for (Image image : data) {
                // 64: hand an input image buffer to the native processor
                mProcessor.sendToNative(64, mBufferHelper.getByteBuffer(image));
            }
        } catch (RuntimeException e) {
            SDKUtil.Log.e(TAG, "Process image fail");
            throw e;
        }
    }

    @Override
    public void setEventCallback(EventCallback eventCallback, final Handler handler) {
        throwIfProcessorIsClosed();
        checkInitialized();

        // The handler from checkHandler is kept only with a non-null callback; a null callback
        // clears both, after which onEvent drops native events.
        Handler userHandler = checkHandler(handler, eventCallback);

        if (eventCallback != null) {
            mUserHandler = userHandler;
            mUserCallback = eventCallback;
        } else {
            mUserHandler = null;
            mUserCallback = null;
        }
    }

    private void startBackgroundThread() {
        mBackgroundThread = new HandlerThread("LLS_BG_Thread");

        mBackgroundThread.start();
        mBackgroundHandler = new Handler(mBackgroundThread.getLooper());
    }

    private void stopBackgroundThread() {
        // Makes the method a no-op when no thread has been started.
        if(mBackgroundThread != null) {
            // quitSafely lets messages already due finish before the looper ends, and join then
            // waits for the thread to exit.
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
