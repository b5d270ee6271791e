/*
 * Runs depth-of-field processing through a native processor: several input images of one size and
 * format go in, and a processed image comes back asynchronously. The constructor configures the
 * native side with the supported still sizes and camera 0. It then re-reads the parameters to
 * learn how many inputs a request takes. initialize must precede requestMultiProcess and
 * setEventCallback; it snapshots the size and formats and starts a background thread for native
 * work. Results and errors arrive through the native event callback and are reposted to the
 * caller's handler.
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
import com.samsung.android.sdk.camera.impl.internal.ProcessorImageUtil;
import com.samsung.android.sdk.camera.internal.SDKUtil;
import com.samsung.android.sdk.camera.processor.SCameraDepthOfFieldProcessor;
import com.samsung.android.sdk.camera.processor.SCameraProcessor;
import com.samsung.android.sdk.camera.processor.SCameraProcessorParameter;

import java.nio.ByteBuffer;
import java.util.List;

public final class DepthOfFieldProcessorImpl extends SCameraDepthOfFieldProcessor {
    static final String TAG = "SEC_SDK/" + DepthOfFieldProcessorImpl.class.getSimpleName();

    private HandlerThread mBackgroundThread;
    private Handler mBackgroundHandler;
    Handler mUserHandler;
    SCameraDepthOfFieldProcessor.EventCallback mUserCallback;
    private final NativeProcessor mProcessor;
    private ProcessorParameterImpl mParameters;
    Size mInputSize;
    private int mInputFormat;
    int mOutputFormat;
    private Range<Integer> mMaxCount;
    private ByteBufferHelper mBufferHelper;

    /**
     * Copies the callback and handler into locals so that a concurrent setEventCallback cannot
     * clear them between the null check and the post. Events that arrive while no callback is set
     * are dropped.
     */
    private NativeProcessor.NativeEventCallback mNativeEventCallback = new NativeProcessor.NativeEventCallback() {
        @Override
        public void onEvent(int msg, int info, int info2, final ByteBuffer buffer) {
            final SCameraDepthOfFieldProcessor.EventCallback callback = mUserCallback;
            final Handler handler = mUserHandler;
            if (null != callback && null != handler) {
                /* 64: processed image data, 1: native error */
                if (msg == 64) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Width and height come from the input size snapshot taken in
                            // initialize, so the result image is built with the input's dimensions
                            // and the output format.
                            Image image = ProcessorImageUtil.createInstance(buffer, mOutputFormat, mInputSize.getWidth(), mInputSize.getHeight());
                            callback.onProcessCompleted(image, info);
                        }
                    });
                } else if (msg == 1) {
                    SDKUtil.Log.v(TAG, "Native error arg1:" + info + " arg2:" + info2);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(info);
                        }
                    });
                }
            }
        }
    };

    public DepthOfFieldProcessorImpl(Context context, Size[] supportedSizes) {
        super(context, supportedSizes);
        NativeProcessorParameters parameters = new NativeProcessorParameters();
        parameters.set(NativeProcessorParameters.STILL_SIZE_LIST, mSupportedSizes);
        mProcessor = new NativeProcessor("com.samsung.android.sdk.camera.processor.dof", parameters);
        mProcessor.setNativeEventCallback(mNativeEventCallback);
        // Wraps the native parameters against the superclass type. It is rebuilt after
        // setParameters below, so mMaxCount reflects whatever the native side reports once camera
        // 0 is applied.
        mParameters = new ProcessorParameterImpl(mProcessor.getParameters(), this.getClass().getSuperclass());
        mParameters.set(SCameraProcessor.CAMERA_ID, 0);
        mProcessor.setParameters(mParameters.getNativeParameter());

        /* update capability */
        mParameters = new ProcessorParameterImpl(mProcessor.getParameters(), this.getClass().getSuperclass());
        mMaxCount = mParameters.get(SCameraProcessor.MULTI_INPUT_COUNT_RANGE);
    }

    @Override
    public void initialize() {
        throwIfProcessorIsClosed();
        checkNotInitialized();

        // Size and formats are captured only here. A later setParameters changes validation and
        // output only after a deinitialize and initialize cycle.
        mInputSize = mParameters.get(STILL_SIZE);
        mInputFormat = mParameters.get(STILL_INPUT_FORMAT);
        mOutputFormat = mParameters.get(STILL_OUTPUT_FORMAT);
        mBufferHelper = new ByteBufferHelper();
        startBackgroundThread();
        mProcessor.initialize(mBackgroundHandler);
        setInitialized(true);
    }

    /**
     * Synchronized like requestMultiProcess, so teardown cannot interleave with a send loop. The
     * native side is deinitialized before the thread it was given is stopped.
     */
    @Override
    public synchronized void deinitialize() {
        throwIfProcessorIsClosed();
        checkInitialized();
        mProcessor.deinitialize();
        stopBackgroundThread();
        mBufferHelper = null;
        setInitialized(false);
    }

    @Override
    public SCameraProcessorParameter getParameters() {
        throwIfProcessorIsClosed();
        // Returns a new wrapper around the current native parameters; changes take effect only
        // when passed back to setParameters.
        return new ProcessorParameterImpl(mParameters.getNativeParameter(), this.getClass().getSuperclass());
    }

    @Override
    public void setParameters(SCameraProcessorParameter parameter) {
        throwIfProcessorIsClosed();
        Precondition.checkNotNull(parameter, "SCameraProcessorParameter must not null");
        // Only wrappers produced by this module are accepted, because they carry the native
        // parameter object that is sent down.
        if (parameter instanceof ProcessorParameterImpl) {
            ProcessorParameterImpl newParameters = (ProcessorParameterImpl) parameter;
            mProcessor.setParameters(newParameters.getNativeParameter());
            /* update capability */
            mParameters = new ProcessorParameterImpl(mProcessor.getParameters(), this.getClass().getSuperclass());
            mMaxCount = mParameters.get(SCameraProcessor.MULTI_INPUT_COUNT_RANGE);
        } else {
            throw new IllegalArgumentException("Malformed SCameraProcessorParameter.");
        }
    }

    @Override
    public synchronized void requestMultiProcess(List<Image> data) {
        throwIfProcessorIsClosed();
        checkInitialized();
        Precondition.checkNotNull(data, "data must not null");
        // The list length must fall within the native MULTI_INPUT_COUNT_RANGE, which the
        // constructor or the last setParameters read.
        Precondition.checkArgumentInRange(data.size(), mMaxCount.getLower(), mMaxCount.getUpper(), "List<Image> Size");
        Precondition.checkCollectionElementsNotNull(data, "data");
        // Every image is validated before any is sent, so one bad image means no image of the
        // request reaches native code.
        for (Image image : data) {
            Size imageSize = new Size(image.getWidth(), image.getHeight());
            if (image.getFormat() != mInputFormat || !imageSize.equals(mInputSize)) {
                // The message blames size whenever the size differs, even if the format differs
                // too. For example, a 1920x1080 image of the wrong format checked against an
                // expected 1440x1080 reports that the size is invalid.
                String subMsg = imageSize.equals(mInputSize) ? "format is invalid." : "size is invalid";
                final String expt = String.format("Image with size (w=%d, h=%d) and format 0x%x is not valid, %s"
                        , imageSize.getWidth(), imageSize.getHeight(), image.getFormat(), subMsg);
                SDKUtil.Log.e(TAG, expt);
                throw new IllegalArgumentException(expt);
            }
        }

        for (Image image : data) {
            try {
                // Each image is sent separately with code 64, the same code the event callback
                // treats as a processed result. A failure is logged and rethrown, and images
                // already sent stay with native code.
                mProcessor.sendToNative(64, mBufferHelper.getByteBuffer(image));
            } catch (RuntimeException re) {
                SDKUtil.Log.e(TAG, "Process image fail");
                throw re;
            }
        }
    }

    @Override
    public void setEventCallback(SCameraDepthOfFieldProcessor.EventCallback eventCallback, Handler handler) {
        throwIfProcessorIsClosed();
        checkInitialized();
        // A null callback clears both the handler and the callback, after which native events are
        // ignored.
        Handler newHandler = checkHandler(handler, eventCallback);
        if (null != eventCallback) {
            mUserHandler = newHandler;
            mUserCallback = eventCallback;
        } else {
            mUserHandler = null;
            mUserCallback = null;
        }
    }

    @Override
    protected void performClose() {
        // Only the native processor is released here. The background thread is stopped only by
        // deinitialize.
        mProcessor.close();
    }

    private void startBackgroundThread() {
        mBackgroundThread = new HandlerThread("DOF_BG_Thread");
        mBackgroundThread.start();
        mBackgroundHandler = new Handler(mBackgroundThread.getLooper());
    }

    /**
     * quitSafely lets messages already queued run, and join waits for the thread to end. If the
     * join is interrupted, the fields stay set.
     */
    private void stopBackgroundThread() {
        if (null != mBackgroundThread) {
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
