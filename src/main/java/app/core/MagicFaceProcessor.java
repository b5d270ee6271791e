/*
 * Runs face effects on a camera preview. A GL pre-processor registered with the camera passes each
 * frame to drawFrame on the render thread, which gives the current filter manager the frame size,
 * facing, rotation, optional NV21 bytes, sensor readings and detected faces, then draws through
 * it. Most public setters queue their work onto that render thread through postToRender, while
 * listener callbacks and camera resolution locking are posted to the main thread. A sticker's
 * filter manager is built on a background pool and handed back to the render thread, where it is
 * kept only if its path still equals mCurrentMagicFace. mTransformState holds lookup, deform and
 * beautify settings, and a copy of it is passed to each sticker build.
 */
package app.core;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.SensorManager;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import com.kwai.camerasdk.Daenerys;
import com.kwai.camerasdk.models.FaceDetectConfig;
import com.kwai.camerasdk.models.FaceDetectMode;
import com.kwai.camerasdk.preprocess.GlPreProcessor;
import com.kwai.camerasdk.utils.Size;
import com.kwai.camerasdk.video.VideoFrame;
import com.kwai.chat.components.mylogger.Logger;
import com.viktorpih.VPCFiltersPlatform.android.FaceColorFilter.FCSkinSmootherCPUFilter;
import com.velbeno.gifshow.magicemoji.FilterWrapper;
import com.velbeno.gifshow.magicemoji.FrameListener;
import com.velbeno.gifshow.magicemoji.model.BeautifyStrategy;
import com.velbeno.gifshow.magicemoji.model.FaceDetectResult;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.gifshow.magicemoji.filter.AudioTriggerFilter;
import com.velbeno.gifshow.magicemoji.filter.morph.ImitationFilter;
import com.velbeno.gifshow.magicemoji.filter.morph.SwapPictureFilter;
import com.velbeno.plugin.magicemoji.filter.ksfilter.KSImageMovieWindowFilter;
import com.velbeno.plugin.magicemoji.filter.lookup.GPUImageBaseLookupFilter;
import com.velbeno.plugin.magicemoji.filter.morph.GPUImageFaceDeformFilter2;
import com.velbeno.plugin.magicemoji.util.VideoDecoder;
import com.velbeno.plugin.magicemoji.filter.morph.MorphFilter;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import org.wysaid.nativePort.NativeLibraryLoader;

/**
 * Class for managing magic face and image processing on camera preview
 */
public class MagicFaceProcessor implements CameraListener2 {
    private static final String TAG = "MagicFaceProcessor";
    /**
     * Kept so that attachFilterGroup can give it to each newly attached manager; setFrameFormat
     * also forwards it to the current one.
     */
    private FrameFormat mFrameFormat;
    /**
     * Path of the sticker being loaded or attached. It is set before the background build starts
     * and cleared by releaseMagicFaceFilter, and onFilterCreated and the failure branch compare
     * against it to drop stale results.
     */
    private String mCurrentMagicFace;
    /**
     * Raised by setMagicFace on the caller's thread and lowered by the render task or by a
     * main-thread notification; isReady reports its negation.
     */
    private boolean mSettingMagicFace;
    /**
     * 脸部变形参数
     */
    @NonNull
    private TransformState mTransformState = new TransformState();
    /**
     * All listener notifications and resolution locking go through this handler, and dispose drops
     * whatever is still queued on it.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * 处理人脸数据用的宽高
     */
    private int mPreviewWidth = 480;
    /**
     * Starts at 480x640 until the first frame arrives; internalSetPreviewSize then keeps it equal
     * to the frame size, and new chains are built and sized from it.
     */
    private int mPreviewHeight = 640;

    /**
     * Stays null when the SDK check fails and is nulled by dispose; in both cases postToRender
     * silently drops work.
     */
    private CameraPreProcessor mProcessor;

    private boolean mFrontCamera = true;
    /**
     * Last rotation read from a frame's transform; changes are forwarded to the manager only when
     * the value differs.
     */
    private int mCameraOrientation = 270;
    /**
     * 需要把yuv数据提供给滤镜
     */
    private boolean mNeedYuv = false;
    /**
     * -1 means no count has been reported, so the first frame after attachFilterGroup always
     * notifies, because real counts are 0 or more.
     */
    private int mLastFaceCount = -1;
    @NonNull
    private Daenerys mCamera;
    /**
     * Written on the render thread but read from the caller and main threads in isActive, pause,
     * resume, hasAudio and getLookupConfig.
     */
    private volatile MagicEmojiFilterManager mFilterManager;
    /**
     * Once true, it stays true: guarded entry points return early and postToRender drops new work.
     */
    private boolean mDisposed;
    /**
     * Consulted by isAllowedLegacyId and also handed to FilterChainBuilder.
     */
    private int[] mLegacyIds;
    /**
     * Set by setDeformValue and cleared in drawFrame after the stored intensities are pushed to
     * the deform filter.
     */
    private boolean mPendingDeform;

    /**
     * On API 17 or lower only the camera is stored, so the context, sensor collector and processor
     * stay null; the guarded methods check isSdkSupported before using them.
     */
    public MagicFaceProcessor(Context context, Daenerys camera) {
        mCamera = camera;
        if (!isSdkSupported()) {
            return;
        }
        mTransformState = new TransformState();
        mContextRef = new WeakReference<>(context);
        mSensorCollector = new SensorDataCollector((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
        mProcessor = new CameraPreProcessor();
        // Registering the pre-processor routes camera frames through CameraPreProcessor.onDraw and
        // gives this class a render thread to post work to.
        mCamera.addExternalPreProcessor(mProcessor);
        NativeLibraryLoader.load();
    }

    @Override
    public void setMagicFace(@Nullable final String magicFace) {
        if (mDisposed || !isSdkSupported()) {
            return;
        }
        Logger.info(TAG, "setMagicFace() called with: magicFace = [" + magicFace + "]");
        mSettingMagicFace = true;
        postToRender(new Runnable() {
            @Override
            public void run() {
                internalSetMagicFace(magicFace);
                mSettingMagicFace = false;
            }
        });
    }

    @Override
    public void enableFaceDetect(boolean enable, String faceDetectMode) {
        if (mDisposed || !isSdkSupported()) {
            return;
        }
        Logger.info(TAG, "enableFaceDetect() called with: enable = [" + enable + "],"
                + " faceDetectMode = [" + faceDetectMode + "]");
        mCamera.getFaceDetector().setEnabled(enable);
        FaceDetectMode mode = FaceDetectMode.kTrackingFast;
        if ("robust".equals(faceDetectMode)) {
            mode = FaceDetectMode.kTrackingRobust;
        }
        FaceDetectConfig config = mCamera.getFaceDetector()
                .getFaceDetectConfig()
                .toBuilder()
                .setMode(mode)
                .build();
        mCamera.getFaceDetector().setFaceDetectConfig(config);
    }

    @Override
    public void pause() {
        if (mDisposed || !isSdkSupported()) {
            return;
        }
        Logger.info(TAG, "pause() called");
        if (mFilterManager != null) {
            try {
                mFilterManager.pause();
            } catch (Throwable e) {
                Logger.exception(e);
            }
        }
        postToRender(new Runnable() {
            @Override
            public void run() {
                if (mSensorCollector != null) {
                    mSensorCollector.unregisterSensors2();
                }
            }
        });
    }

    @Override
    public void resume() {
        if (mDisposed || !isSdkSupported()) {
            return;
        }
        Logger.info(TAG, "resume() called");
        if (mFilterManager != null) {
            mFilterManager.resume();
            postToRender(new Runnable() {
                @Override
                public void run() {
                    if (mSensorCollector != null) {
                        mSensorCollector.registerSensorsFor(mFilterManager);
                    }
                }
            });
        }
    }

    @Override
    public void dispose() {
        if (mDisposed) {
            return;
        }
        Logger.info(TAG, "dispose() called");
        mDisposed = true;
        if (mProcessor != null) {
            mProcessor.release();
            mProcessor = null;
        }
        if (mSensorCollector != null) {
            mSensorCollector.unregisterSensors2();
        }
        mMainHandler.removeCallbacksAndMessages(null);
        clearListeners();
        releaseFaceDetector();
    }

    @Override
    public void setFaceBeautify(final int soft, final int bright) {
        Logger.info(TAG, "setFaceBeautify() called with: soft = [" + soft + "], bright = [" + bright + "]");
        postToRender(new Runnable() {
            @Override
            public void run() {
                setFaceBeautifyValues(soft, bright);
            }
        });
    }

    /**
     * 判断是否有设置特效滤镜
     */
    @Override
    public boolean isActive() {
        // Reports active with a manager attached, or with a positive soft or bright value stored,
        // even if no manager exists yet.
        return mFilterManager != null || mTransformState.blend.srcFactor > 0 || mTransformState.blend.dstFactor > 0;
    }

    /**
     * This processor asks for no touch, swipe, pinch or face shader input and exposes none of the
     * optional filters, so these accessors return false or null.
     */
    @Override
    public boolean needTouch() {
        return false;
    }

    @Override
    public boolean needSwipe() {
        return false;
    }

    @Override
    public boolean needPinch() {
        return false;
    }

    @Override
    public boolean needFaceShader() {
        return false;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }

    @Override
    @Nullable
    public GPUImageFilter getFilter() {
        return null;
    }

    @Override
    @Nullable
    public SwapPictureFilter getFaceImageSource() {
        return null;
    }

    @Override
    @Nullable
    public AudioTriggerFilter getGameEventListener() {
        return null;
    }

    @Override
    @Nullable
    public MorphFilter getMorphFilter() {
        return null;
    }

    @Override
    @Nullable
    public KSImageMovieWindowFilter getImitateVideoFilter() {
        return null;
    }

    @Override
    @Nullable
    public SwapPictureFilter getSecondaryFaceImageSource() {
        return null;
    }

    @Nullable
    @Override
    public String getMagicFace() {
        return null;
    }


    /**
     * Changed by add and remove on the caller's thread and iterated inside main-thread runnables;
     * entries are unique by equals.
     */
    private final List<RenderCallback> listeners = new LinkedList<>();

    @Override
    public void addListener(@NonNull RenderCallback listener) {
        if (listener == null) {
            Logger.error(TAG, "addListener: wrong arg null");
            return;
        }
        if (listeners.contains(listener)) {
            Logger.error(TAG, "addListener: already in " + listener);
        } else {
            listeners.add(listener);
            Logger.info(TAG, "addListener: now has listener=" + listeners.size());
        }
    }

    @Nullable
    @Override
    public RenderCallback removeListener(@NonNull RenderCallback listener) {
        if (listener == null) {
            Log.e(TAG, "removeListener: wrong arg null");
            return null;
        }
        int index = listeners.indexOf(listener);
        if (index == -1) {
            Log.w(TAG, "removeListener: did not find this listener " + listener);
            return null;
        }
        RenderCallback removed = listeners.remove(index);
        Log.d(TAG, "removeListener: now has listener=" + listeners.size());
        return removed;
    }

    @Override
    public boolean isReady() {
        return !mSettingMagicFace;
    }

    /**
     * Camera lifecycle and raw-frame callbacks need no work here, because frames arrive through
     * CameraPreProcessor.
     */
    @Override
    public void onCameraStart() {

    }

    @Override
    public void onCameraStop() {

    }

    @Override
    public void onCameraRelease() {

    }

    @Override
    public boolean needProcessRaw() {
        return false;
    }

    @Override
    public void onRawFrame(byte[] bytes, int width, int height, int rawRotation, int stride) {

    }

    @Override
    public void switchLookupFilter(final String lookupPath, final int id, final int type, final int dimension, final float intensity) {
        postToRender(new Runnable() {
            @Override
            public void run() {
                Logger.info(TAG, "switchLookupFilter() called with: lookupPath = [" + lookupPath + "], id = [" + id + "], type = [" + type + "], dimension = [" + dimension + "], intensity = [" + intensity + "]");
                TransformState.Motion motion = mTransformState.transform;
                motion.name = lookupPath;
                motion.offsetY = dimension;
                motion.offsetX = type;
                motion.endFrame = id;
                motion.scale = intensity;
                GPUImageFilter lookupFilter = LookupFilterFactory.create(lookupPath, id, type, dimension, intensity);
                // If the factory returns null or no manager exists, only the stored values change.
                // Otherwise the filter in the startFrame slot is destroyed and the new one put in
                // its place.
                if (lookupFilter != null && mFilterManager != null) {
                    mFilterManager.removeAndDestroy(motion.startFrame, lookupFilter, true);
                }
            }
        });
    }

    @Override
    public void setLegacyIds(int[] legacyIds) {
        this.mLegacyIds = legacyIds;
        FilterChainBuilder.setLegacyIds(this.mLegacyIds);
    }

    @Override
    public void setLookupIntensity(final float intensity) {
        Logger.info(TAG, "setLookupIntensity() called with: intensity = [" + intensity + "]");
        postToRender(new Runnable() {
            @Override
            public void run() {
                TransformState.Motion motion = mTransformState.transform;
                if (motion.endFrame == -1 && motion.startFrame == -1) {
                    return;
                }
                motion.scale = intensity;
                if (mFilterManager == null) {
                    return;
                }
                DelegatingFilter filterWrapper = mFilterManager.getFilterWrapper(motion.startFrame);
                if (filterWrapper != null) {
                    GPUImageFilter lookupFilter = filterWrapper.getGpuFilter();
                    if (lookupFilter != null && lookupFilter instanceof GPUImageBaseLookupFilter) {
                        ((GPUImageBaseLookupFilter) lookupFilter).setIntensity(intensity);
                    }
                }
            }
        });
    }

    @Override
    public void setDeformFilter2ConfigJson(final String json) {
        postToRender(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(json)) {
                    Logger.error(TAG, "setDeformFilter2ConfigJson: get a empty config " + json);
                    return;
                }
                TransformState.Texture texture = mTransformState.texture;
                if (json.equals(texture.name)) {
                    // 没有改变
                    return;
                }
                texture.name = json;
                if(texture.coords == null) {
                    // One float per deform mode, sized by the ordinal of the TotalNum marker, so
                    // each real mode's ordinal indexes its own slot.
                    texture.coords = new float[GPUImageFaceDeformFilter2.DeformMode2.DeformMode_TotalNum.ordinal()];
                    Arrays.fill(texture.coords, 0f);
                }
                if (mFilterManager == null) {
                    createFaceFilterGroup();
                }
            }
        });
    }

    @Override
    public void setDeformValue(@NonNull final SparseArray<Float> config) {
        postToRender(new Runnable() {
            @Override
            public void run() {
                Logger.info(TAG, "setDeformValue() called with: config = ["
                        + String.valueOf(config) + "]");
                TransformState.Texture texture = mTransformState.texture;
                if (texture.coords == null) {
                    texture.coords = new float[GPUImageFaceDeformFilter2.DeformMode2.DeformMode_TotalNum.ordinal()];
                    Arrays.fill(texture.coords, 0f);
                }
                mPendingDeform = true;
                for (int i = 0; i < config.size(); i++) {
                    int key = config.keyAt(i);
                    float value = config.get(key);
                    texture.coords[key] = value;
                }
            }
        });
    }

    @Override
    public void clearLookup() {
        postToRender(new Runnable() {
            @Override
            public void run() {
                TransformState.Motion motion = mTransformState.transform;
                motion.name = null;
                motion.offsetY = 0;
                motion.endFrame = -1;
                motion.offsetX = 0;
                motion.scale = 0;
                if (mFilterManager == null) {
                    return;
                }
                mFilterManager.removeAndDestroy(mTransformState.transform.startFrame, null, true);
            }
        });
    }

    @Override
    public GPUImageBaseLookupFilter.LookupConfig getLookupConfig() {
        if (mFilterManager == null) {
            return null;
        }
        DelegatingFilter filterWrapper = mFilterManager.getFilterWrapper(mTransformState.transform.startFrame);
        if (filterWrapper != null) {
            GPUImageFilter lookupFilter = filterWrapper.getGpuFilter();
            if (lookupFilter != null && lookupFilter instanceof GPUImageBaseLookupFilter) {
                return ((GPUImageBaseLookupFilter) lookupFilter).getLookupConfig();
            }
        }
        return null;
    }

    @Override
    public boolean hasAudio() {
        return mFilterManager != null && mFilterManager.hasAudio();
    }

    /**
     * Work is dropped without any error when the SDK is unsupported, the processor is gone, or
     * dispose has run.
     */
    private void postToRender(Runnable runnable) {
        if (!isSdkSupported()) {
            return;
        }
        if (mProcessor != null && !mDisposed) {
            mProcessor.postToRender(runnable);
        }
    }

    /**
     * Connects the camera's pre-processing callbacks to the outer processor; the camera calls
     * onDraw and onRenderThreadDestroy on the render thread.
     */
    public class CameraPreProcessor extends GlPreProcessor {

        @Override
        public void onDraw(VideoFrame frame, int fbo) {
            drawFrame(frame, fbo);
        }

        @Override
        public void onRenderThreadDestroy() {
            // Filters are released on the render thread as it is torn down.
            internalReleaseFilters();
        }


        /**
         * The released check happens when the task runs, so tasks queued before release are
         * skipped rather than run on a dead pipeline.
         */
        void postToRender(final Runnable runnable) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (released()) {
                        return;
                    }
                    runnable.run();
                }
            });
        }
    }


    /**
     * True only for API levels above 17.
     */
    public boolean isSdkSupported() {
        return Build.VERSION.SDK_INT > 17;
    }

    /**
     * Called on the caller's thread; the format is stored even without a manager, so
     * attachFilterGroup can apply it later.
     */
    public void setFrameFormat(FrameFormat frameFormat) {
        mFrameFormat = frameFormat;
        if (mFilterManager != null) {
            mFilterManager.setCameraInfo(frameFormat);
        }
    }

    /**
     * Called for every frame by drawFrame. Invalid sizes are logged, and an unchanged size returns
     * early, so the manager is resized only when the frame size actually changes.
     */
    private void internalSetPreviewSize(int width, int height) {
        if (width <= 0 || height <= 0) {
            Logger.error(TAG, "internalSetPreviewSize: wrong args " + width + " " + height);
            return;
        }
        if (width == mPreviewWidth && height == mPreviewHeight) {
            return;
        }
        Logger.info(TAG, "internalSetPreviewSize: update size to w=" + width + " h=" + height);
        mPreviewWidth = width;
        mPreviewHeight = height;
        setFilterGroupPreviewSize(width, height);
    }

    private void setFilterGroupPreviewSize(int width, int height) {
        if (mFilterManager == null) {
            return;
        }
        if (width <= 0 || height <= 0) {
            return;
        }
        Logger.info(TAG, "setFilterGroupPreviewSize() setTextureSize with: w = [" + width + "], h = [" + height + "]");
        mFilterManager.setTextureSize(width, height);
        mFilterManager.onOutputSizeChanged(width, height);
    }

    /**
     * Forwards the facing to the manager only when it changes.
     */
    private void updateCameraFacing(boolean front) {
        if (mFrontCamera != front) {
            Logger.info(TAG, "updateCameraFacing() called with: front = [" + front + "]");
            mFrontCamera = front;
            if (mFilterManager != null) {
                mFilterManager.setCameraFacing(mFrontCamera);
            }
        }
    }

    /**
     * Forwards the rotation to the manager only when it changes.
     */
    private void updateCameraOrientation(int oritetion) {
        if (mCameraOrientation != oritetion) {
            Logger.info(TAG, "updateCameraOrientation() called with: oritetion = [" + oritetion + "]");
            mCameraOrientation = oritetion;
            if (mFilterManager != null) {
                mFilterManager.setCameraRotation(mCameraOrientation);
            }
        }
    }

    /**
     * Holds a packed NV21 copy together with where the same region starts in the source buffer:
     * stride, yOffset and uvOffset refer to the source, not to data.
     */
    private static class FrameYuv {
        byte[] data;
        int width;
        int height;
        int rotation;
        int stride;
        int yOffset;
        int uvOffset;
    }

    /**
     * A mirrored transform turns the rotation around: 90 becomes 270, and 0 stays 0 because of the
     * modulo. For a 640x480 frame with cropXFrac 0.1 and cropWidthFrac 0.5 and no height crop,
     * crop_x is 64, the copy is 320x480, src_crop_x is 64, uv_offset is 307264 and dst holds
     * 230400 bytes.
     */
    private FrameYuv extractYuv(VideoFrame f) {
        ByteBuffer bb = f.data.byteBuffer;
        FrameYuv yuv = new FrameYuv();
        yuv.rotation = f.attributes.getTransform().getRotation();
        if (f.attributes.getTransform().getMirror()) {
            yuv.rotation = (360 - yuv.rotation) % 360;
        }
        int y_w;
        int y_h;
        int y_stride;
        int crop_x = 0;
        int crop_y = 0;
        int src_crop_x = 0;
        // Cropping is on when either fraction is nonzero; a zero fraction keeps the full width or
        // height.
        if (f.attributes.getTransform().getCropWidthFrac() != 0 || f.attributes.getTransform().getCropHeightFrac() != 0) {
            crop_x = (int) (f.attributes.getTransform().getCropXFrac() * f.width);
            if (f.attributes.getTransform().getCropHeightFrac() != 0) {
                // The Y fraction is counted from the bottom, so the top row is (1 - y - h) times
                // the height; with a height of 480, y 0.25 and h 0.5, that gives 120.
                crop_y = (int) ((1 - f.attributes.getTransform().getCropYFrac() - f.attributes.getTransform().getCropHeightFrac()) * f.height);
            }
            int crop_w = f.attributes.getTransform().getCropWidthFrac() != 0 ?
                    (int) (f.width * f.attributes.getTransform().getCropWidthFrac()) : f.width;
            int crop_h = f.attributes.getTransform().getCropHeightFrac() != 0 ?
                    (int) (f.height * f.attributes.getTransform().getCropHeightFrac()) : f.height;
            // Round the crop size up to even values
            y_w = (crop_w + 1) / 2 * 2;
            // Rounding up to even, for example 479 to 480, lets the chroma loop copy exactly half
            // as many rows as the luma loop.
            y_h = ( crop_h + 1) / 2 * 2;
            // Source rows are always a full frame width apart, whatever the crop size.
            y_stride = f.width;
            // Byte offset of the crop's top-left luma sample in the row-major Y plane.
            src_crop_x = f.width * crop_y + crop_x;
            Logger.verbose(TAG, "getCropYuvData: width=" + y_w + " height=" + y_h + " stride=" + y_stride + " crop_x=" + crop_x + " crop_y=" + crop_y);
        } else {
            y_w = f.width;
            y_h = f.height;
            y_stride = f.width;
        }
        // The interleaved chroma plane starts after the full width*height luma plane. It has half
        // as many rows, hence crop_y / 2 with integer division, and each chroma row is width
        // bytes, so the horizontal offset is crop_x bytes.
        int uv_offset = f.width * f.height + crop_y / 2 * f.width + crop_x;
        // Destination rows are packed without padding: y_w*y_h luma bytes followed by half that
        // many chroma bytes.
        byte[] dst = new byte[y_w * y_h * 3 / 2];
        for (int i = 0; i < y_h; ++i) {
            // Each luma row is read from its own position in the source, because source rows are
            // longer than the cropped width.
            bb.position(i * y_stride + src_crop_x);
            bb.get(dst, i * y_w, y_w);
        }
        for (int i = 0; i < y_h / 2; ++i) {
            bb.position(i * y_stride + uv_offset);
            // Chroma rows are appended right after the packed luma plane, one row of y_w bytes for
            // every two luma rows.
            bb.get(dst, i * y_w + y_w * y_h, y_w);
        }
        yuv.data = dst;
        yuv.width = y_w;
        yuv.height = y_h;
        yuv.stride = y_stride;
        yuv.yOffset = src_crop_x;
        yuv.uvOffset = uv_offset;
        return yuv;
    }


    /**
     * Runs the CPU skin smoother in place on the original frame's buffer, using the source offsets
     * and stride from extractYuv. Rotations other than 0, 90, 180 and 270 fall back to normal, and
     * the horizontal flip is applied only for the back camera.
     */
    private void updateBeautyFilter(MagicEmojiFilterManager filterGroup, FrameYuv yuv, VideoFrame f) {
        if (filterGroup == null || yuv == null || f == null || f.data == null) {
            Logger.error(TAG, "updateBeautyFilter: some arg is null " + filterGroup + " " + yuv + " " + f);
            return;
        }
        FCSkinSmootherCPUFilter filter = (FCSkinSmootherCPUFilter) filterGroup.findSkinSmoothFilter();
        if (filter != null) {
            boolean flipHorizontal = !mFrontCamera;
            boolean flipVertical = false;
            FCSkinSmootherCPUFilter.Rotation rotation = FCSkinSmootherCPUFilter.Rotation.ROTATION_NORMAL;
            switch (yuv.rotation) {
                case 0:
                    rotation = FCSkinSmootherCPUFilter.Rotation.ROTATION_NORMAL;
                    break;
                case 90:
                    rotation = FCSkinSmootherCPUFilter.Rotation.ROTATION_90;
                    break;
                case 180:
                    rotation = FCSkinSmootherCPUFilter.Rotation.ROTATION_180;
                    break;
                case 270:
                    rotation = FCSkinSmootherCPUFilter.Rotation.ROTATION_270;
                    break;
            }
            filter.processBytesNV21(f.data.byteBuffer, yuv.yOffset, yuv.stride,
                    f.data.byteBuffer, yuv.uvOffset, yuv.stride,
                    yuv.width, yuv.height, rotation,
                    flipVertical, flipHorizontal);
        }
    }

    /**
     * Full-screen quad for onDraw: clip-space corners ordered bottom-left, bottom-right, top-left,
     * top-right, with texture coordinates in the same order across 0 to 1.
     */
    private FloatBuffer vertexBuffer;
    private FloatBuffer textureBuffer;
    private final float[] VERTEX = {
            -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f
    };
    private final float[] TEXTURE = {
            0.0f, 0.0f,
            1.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 1.0f
    };

    {
        // The instance initializer runs before the constructor body, so the buffers exist even
        // when the SDK check makes the constructor return early.
        vertexBuffer = FaceFilterUtil.toFloatBuffer(VERTEX);
        textureBuffer = FaceFilterUtil.toFloatBuffer(TEXTURE);
    }


    @Nullable
    private GPUImageFaceDeformFilter2 getFaceDeformFilter() {
        if (mFilterManager == null) {
            return null;
        }
        int index = mTransformState.texture.handle;
        if (index != -1) {
            GPUImageFilter byIndex = mFilterManager.getFilters().get(index);
            if (byIndex != null && byIndex instanceof GPUImageFaceDeformFilter2) {
                return (GPUImageFaceDeformFilter2) byIndex;
            }
        }
        return null;
    }

    /**
     * Does nothing until both the JSON and the coords array exist. It then reapplies the config
     * and sets each mode's intensity by ordinal, so coords[i] goes to DeformMode2.values()[i].
     */
    private void updateDeformValue() {
        TransformState.Texture texture = mTransformState.texture;
        if (texture.name == null) {
            return;
        }
        if (texture.coords == null) {
            return;
        }
        Logger.info(TAG, "updateDeformValue() called");
        GPUImageFaceDeformFilter2 deformFilter = getFaceDeformFilter();
        if (deformFilter == null) {
            return;
        }
        deformFilter.setupEffects(texture.name, null);
        for (int i = 0; i < texture.coords.length; ++i) {
            deformFilter.setModeIntensity(texture.coords[i], GPUImageFaceDeformFilter2.DeformMode2.values()[i]);
        }
    }


    /**
     * Only changes are posted; a count going from 0 to 1 notifies, while 1 to 1 does not. The
     * comparison runs on the render thread and the listeners run on the main thread.
     */
    private void notifyFaceCount(@IntRange(from = 0) final int count) {
        if (mLastFaceCount == count) {
            return;
        }
        mLastFaceCount = count;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (RenderCallback listener : listeners) {
                    listener.onProgress(count);
                }
            }
        });
    }

    /**
     * Lowers mSettingMagicFace on the main thread before listeners hear of the failure.
     */
    private void notifyError(@NonNull final String magicFacePath, final Throwable throwable) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mSettingMagicFace = false;
                for (RenderCallback listener : listeners) {
                    listener.onError(magicFacePath, throwable);
                }
            }
        });
    }

    /**
     * Per-frame path on the render thread. Size, facing and rotation go to the manager first, then
     * the target framebuffer is bound with a viewport covering the whole frame.
     */
    private void drawFrame(VideoFrame f, int fbo) {
        internalSetPreviewSize(f.width, f.height);
        updateCameraFacing(f.attributes.getFromFrontCamera());
        updateCameraOrientation(f.attributes.getTransform().getRotation());
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo);
        GLES20.glViewport(0, 0, f.width, f.height);
        // NV21 data is copied only while some filter needs it and an original frame is attached;
        // onFrame receives the packed copy, and the skin smoother then edits the original buffer.
        if (f.originalFrame != null && mNeedYuv) {
            FrameYuv yuv = extractYuv(f.originalFrame);
            mFilterManager.onFrame(yuv.data, ImageFormat.NV21,
                    yuv.width, yuv.height, f.timestamp);
            updateBeautyFilter(mFilterManager, yuv, f.originalFrame);
        }
        mSensorCollector.updateSensorData(mFilterManager);
        // Up to 4 faces are passed on unless the sticker's config gives its own maximum.
        int maxFaces = 4;
        if (mFilterManager.getMagicEmojiConfig() != null) {
            maxFaces = mFilterManager.getMagicEmojiConfig().mMaxFaceCount;
        }
        // Detected faces are converted using the camera facing, the frame size and maxFaces; a
        // null result counts as zero faces for the listeners.
        FaceDetectResult[] faces = FaceFilterUtil.transformFaces(f.attributes.getFacesList(), mFrontCamera, f.width, f.height, maxFaces);
        notifyFaceCount(faces == null ? 0 : faces.length);
        mFilterManager.setFaces(faces);
        long time = System.currentTimeMillis();
        mFilterManager.onDraw(f.textureId, vertexBuffer, textureBuffer);
        // Pending deform values are pushed after drawing, so a change shows from the following
        // frame.
        if (mPendingDeform) {
            updateDeformValue();
            mPendingDeform = false;
        }
        Logger.verbose(TAG, "onDraw: magic face render time " + (System.currentTimeMillis() - time));
    }

    /**
     * True when any renderable filter takes raw frames as a FrameListener or is the CPU skin
     * smoother; drawFrame copies YUV only then, and resolution locking depends on it too.
     */
    private boolean needProcessYuv() {
        boolean need = false;
        if (mFilterManager != null) {
            for (GPUImageFilter baseFilter : mFilterManager.getRenderableFilters()) {
                if (baseFilter instanceof FrameListener || baseFilter instanceof FCSkinSmootherCPUFilter) {
                    need = true;
                    Logger.info(TAG, "isNeedProcessYuv: mFaceFilterGroupImpl need ProcessYuv");
                    break;
                }
            }
        }
        return need;
    }

    /**
     * The pre-processor's filter is enabled only while a manager exists.
     */
    private void updateExternalFilter() {
        if (mProcessor == null) {
            return;
        }
        mProcessor.setExternalFilterEnabled(mFilterManager != null);
    }

    /**
     * Clears the path, destroys the manager and turns off the external filter; without a manager,
     * only the path and mNeedYuv change.
     */
    private void releaseMagicFaceFilter() {
        Logger.info(TAG, "releaseMagicFaceFilter() called");
        mCurrentMagicFace = null;
        mNeedYuv = needProcessYuv();
        if (mFilterManager != null) {
            mFilterManager.destroy();
            mFilterManager = null;
            updateExternalFilter();
        }
    }

    private void internalReleaseFilters() {
        Logger.info(TAG, "internalReleaseFilters() called");
        releaseMagicFaceFilter();
    }

    /**
     * Values are stored in mTransformState.blend before applying, so isActive and later chain
     * builds see them even when no manager exists.
     */
    private void setFaceBeautifyValues(int soft, int bright) {
        mTransformState.blend.srcFactor = soft;
        mTransformState.blend.dstFactor = bright;
        applyFaceBeautify(mFilterManager, soft, bright);
    }

    /**
     * blend.mode is the index of the skin smoother in getFilters(), and -1 means none. Soft 50 and
     * bright 40 give a soften of 0.3 and a bright of 0.4; otherwise only an error is logged.
     */
    private void applyFaceBeautify(@Nullable MagicEmojiFilterManager filterGroup, int soft, int bright) {
        if (filterGroup == null) {
            return;
        }
        boolean ok = false;
        if (mTransformState.blend.mode != -1) {
            GPUImageFilter byIndex = mFilterManager.getFilters().get(mTransformState.blend.mode);
            if (byIndex != null && byIndex instanceof FCSkinSmootherCPUFilter) {
                ok = true;
                FCSkinSmootherCPUFilter skinSmootherFilter = (FCSkinSmootherCPUFilter) byIndex;
                skinSmootherFilter.setBright(bright / 100F);
                skinSmootherFilter.setSoften(toIntensity(soft));
            }
        }
        if (!ok) {
            Log.e("MagicFaceProcessor", "setFaceBeautify failed: no filter find");
        }
    }

    /**
     * An empty path releases the sticker, rebuilds the plain chain and notifies that it was
     * cleared. A path equal to the current one is ignored. A missing directory keeps or builds the
     * plain chain and reports an error. Otherwise the sticker is built in the background.
     */
    private void internalSetMagicFace(final String magicFacePath) {
        if (TextUtils.isEmpty(magicFacePath)) {
            // release magic face
            releaseMagicFaceFilter();
            createFaceFilterGroup();
            notifyMagicFaceCleared();
        } else if (mCurrentMagicFace != null && magicFacePath.equals(mCurrentMagicFace)) {
            Logger.warn(TAG, "internalSetMagicFace: mCurrentMagicFace is already be set with " + magicFacePath);
            return;
        } else {
            File magicFaceDir = new File(magicFacePath);
            if (!magicFaceDir.isDirectory()) {
                Log.e(TAG, "internalSetMagicFace: cant find this magic face resource at " + magicFacePath);
                createFaceFilterGroup();
                notifyError(magicFacePath, new RuntimeException("cant find this magic face dir"));
                return;
            }
            if (mProcessor == null) {
                return;
            }
            createFaceFilterGroup();
            // The last frame size is applied before the snapshot, because createFilterManager
            // reads mPreviewWidth and mPreviewHeight.
            Size s = mProcessor.getLastFrameSize();
            internalSetPreviewSize(s.getWidth(), s.getHeight());
            // The background build works on a copy, so the render thread can keep changing
            // mTransformState meanwhile.
            final TransformState transformState = mTransformState.copy();
            // Set here, in request order, so onFilterCreated can tell whether a result is still
            // the one wanted.
            mCurrentMagicFace = magicFacePath;
            ThreadPoolManager.executeShort(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Built off the render thread; the result is handed back through
                        // postToRender, so onFilterCreated runs where the chain is used.
                        final MagicEmojiFilterManager group = createFilterManager(magicFacePath, transformState);
                        postToRender(new Runnable() {
                            @Override
                            public void run() {
                                onFilterCreated(group, magicFacePath, transformState);
                            }
                        });
                    } catch (Exception e) {
                        // An error is reported only when this path is still the current one, which
                        // is then cleared so that the same path can be asked for again; otherwise
                        // only a warning is logged.
                        if (!magicFacePath.equals(mCurrentMagicFace)) {
                            Logger.warn(TAG, "filter create failed is " + magicFacePath + " expect=" + mCurrentMagicFace);
                        } else {
                            postToRender(new Runnable() {
                                @Override
                                public void run() {
                                    // Checked again on the render thread, because a newer request
                                    // may have replaced the path since the check on the pool
                                    // thread.
                                    if (magicFacePath.equals(mCurrentMagicFace)) {
                                        mCurrentMagicFace = null;
                                    }
                                }
                            });
                            notifyError(magicFacePath, e);
                        }
                    }
                }
            });
        }
    }


    /**
     * Held weakly; the chain builders give up when the Context has been collected.
     */
    private WeakReference<Context> mContextRef;


    /**
     * Created only when the SDK is supported; it is registered for each attached manager and fed
     * again in every drawFrame.
     */
    private SensorDataCollector mSensorCollector;

    /**
     * Builds the plain chain with no sticker path, using the beautify strategy, the current
     * preview size and mTransformState, then applies all three adjustment kinds. It returns early
     * when a manager already exists, so callers may call it freely.
     */
    private void createFaceFilterGroup() {
        if (mFilterManager != null) {
            Log.e(TAG, "createFaceFilterGroup: already has one");
            return;
        }
        if (mContextRef.get() == null) {
            Log.e(TAG, "createFaceFilterGroup: mContext is null");
            return;
        }
        Log.d(TAG, "createFaceFilterGroup() called");
        MagicEmojiFilterManager group = FilterChainBuilder.buildFilterChain(mContextRef.get(), null,
                BeautifyStrategy.VP_BEAUTIFY, mPreviewWidth, mPreviewHeight, mTransformState);
        FilterChainBuilder.applyAdjustments(group, mTransformState, true, true, true);
        attachFilterGroup(group);
    }

    /**
     * The field is assigned first, because setFilterGroupPreviewSize, needProcessYuv and
     * updateExternalFilter all read mFilterManager. Sensors are unregistered before registering
     * for the new manager, and the face count is reset so the next frame reports afresh.
     */
    private void attachFilterGroup(MagicEmojiFilterManager group) {
        mFilterManager = group;
        mFilterManager.setCameraInfo(mFrameFormat);
        mFilterManager.setCameraFacing(mFrontCamera);
        mFilterManager.setCameraRotation(mCameraOrientation);
        setFilterGroupPreviewSize(mPreviewWidth, mPreviewHeight);
        mNeedYuv = needProcessYuv();
        initFilter(group);
        mSensorCollector.unregisterSensors2();
        mSensorCollector.registerSensorsFor(mFilterManager);
        updateExternalFilter();
        mLastFaceCount = -1;
    }

    /**
     * Initializes the chain, then sizes its output when a positive preview size is known.
     */
    private void initFilter(GPUImageFilter filter) {
        filter.init();
        if (mPreviewHeight > 0 && mPreviewWidth > 0) {
            Log.d(TAG, "initFilter() called with: mHeight = [" + mPreviewHeight
                    + "] mWidth=" + mPreviewWidth);
            filter.onOutputSizeChanged(mPreviewWidth, mPreviewHeight);
        }
    }

    /**
     * Runs on a pool thread. The exception for a collected Context is caught by the caller and,
     * when still relevant, reported through notifyError.
     */
    private MagicEmojiFilterManager createFilterManager(String path, TransformState state) throws Exception {
        Context context = mContextRef.get();
        if (context == null) {
            throw new Exception("context is null ");
        }
        return FilterChainBuilder.createFilter(
                path,
                context,
                mPreviewWidth,
                mPreviewHeight,
                BeautifyStrategy.VP_BEAUTIFY,
                state,
                false);
    }

    /**
     * A result whose path is no longer current is destroyed on arrival. Otherwise the previous
     * manager is released before the new one is attached.
     */
    private void onFilterCreated(MagicEmojiFilterManager group, String magicFacePath, TransformState state) {
        if (!magicFacePath.equals(mCurrentMagicFace)) {
            Log.w(TAG, "onFilterCreated: is not expect drop it " + magicFacePath + " expect=" + mCurrentMagicFace);
            group.destroy();
            return;
        }
        releaseMagicFaceFilter();
        // releaseMagicFaceFilter clears the path, so it is set again for the attached sticker.
        mCurrentMagicFace = magicFacePath;
        notifyFilterAdded(group);
        onFaceFilterLoaded(group, state);
    }

    /**
     * 加载某个贴纸或者滤镜成功
     *
     * @param magicEmojiFilterManager filter
     */
    private void onFaceFilterLoaded(MagicEmojiFilterManager magicEmojiFilterManager, TransformState tranforms) {
        Logger.info(TAG, "onFaceFilterLoaded() called with: filter = [" + magicEmojiFilterManager + "]");
        if (magicEmojiFilterManager == null) {
            Logger.error(TAG, "onFaceFilterLoaded: filter is null");
            return;
        }

        MagicEmojiConfig config = magicEmojiFilterManager.getMagicEmojiConfig();
        if (config != null && config.mLookupConfig != null &&
                isAllowedLegacyId(config.mLookupConfig.mId, config.mDisableCustomColorFilter)) {
            // 删除lookupFilter
            int index = magicEmojiFilterManager.removeFilterAt(tranforms.transform.startFrame);
            tranforms.transform.startFrame = magicEmojiFilterManager.addFilterWrapper(null, index);
        }
        mTransformState = tranforms;
        attachFilterGroup(magicEmojiFilterManager);
        notifyFilterRemoved(magicEmojiFilterManager);
    }

    /**
     * The resolution lock is decided on the main thread before listeners hear of the new chain.
     */
    private void notifyFilterAdded(@NonNull final GPUImageFilter filter) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                lockCameraResolutionIfNeed(filter);
                for (RenderCallback listener : listeners) {
                    listener.onFilterAdded(filter);
                }
            }
        });
    }

    /**
     * Unlocks resolution, lowers the setting flag and signals onStart to every listener.
     */
    private void notifyMagicFaceCleared() {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                unlockCameraResolution();
                mSettingMagicFace = false;
                for (RenderCallback listener : listeners) {
                    listener.onStart();
                }
            }
        });
    }

    /**
     * Lowers mSettingMagicFace, which ends the async load that setMagicFace started.
     */
    private void notifyFilterRemoved(@NonNull final GPUImageFilter filter) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                lockCameraResolutionIfNeed2(filter);
                mSettingMagicFace = false;
                for (RenderCallback listener : listeners) {
                    listener.onFilterRemoved(filter);
                }
            }
        });
    }

    /**
     * The lock is released only when the chain supports dynamic resolution and no filter needs
     * YUV; for example, true and false give no lock, while any YUV consumer forces it. The cast
     * requires a MagicEmojiFilterManager.
     */
    private void lockCameraResolutionIfNeed(GPUImageFilter filter) {
        if (mDisposed) {
            return;
        }
        Log.d(TAG, "lockCameraResolutionIfNeed() called with: filters = [" + filter + "]");
        boolean lock = !(((MagicEmojiFilterManager) filter).supportsDynamicResolution() && !needProcessYuv());
        Log.d(TAG, "lockCameraResolutionIfNeed: lock " + lock);
        mCamera.setFrameResolutionLocked(lock);
    }


    /**
     * Logs before the disposed check but changes the camera only while not disposed.
     */
    private void unlockCameraResolution() {
        Logger.info(TAG, "unLockCameraResolution() called setFrameResolutionLocked false");
        if (mDisposed) {
            return;
        }
        mCamera.setFrameResolutionLocked(false);
    }

    private void lockCameraResolutionIfNeed2(@NonNull GPUImageFilter filter) {
        if (mDisposed) {
            return;
        }
        Log.d(TAG, "lockCameraResolutionIfNeed() called with: filters = [" + filter + "]");
        boolean lock = !(((MagicEmojiFilterManager) filter).supportsDynamicResolution() && !needProcessYuv());
        Log.d(TAG, "lockCameraResolutionIfNeed: lock " + lock);
        mCamera.setFrameResolutionLocked(lock);
    }

    /**
     * The rules are checked in order: the disable flag or a missing list gives false, -1 gives
     * true, -2 gives false, and a listed id gives false. With the list {5, 7}, id 5 is rejected
     * and id 6 is allowed.
     */
    private boolean isAllowedLegacyId(int id, boolean disableCustomColorFilter) {
        if (disableCustomColorFilter) {
            return false;
        }
        if (mLegacyIds == null) {
            return false;
        }
        if (id == -1) {
            return true;
        }
        if (id == -2) {
            return false;
        }
        for (int legacyId : mLegacyIds) {
            if (legacyId == id) {
                return false;
            }
        }
        return true;
    }

    /**
     * Maps a percentage into 0 to 0.6: 50 gives 0.3 and 100 gives 0.6.
     */
    private float toIntensity(int percentage) {
        return percentage / 100F * 0.6F;
    }


    private void clearListeners() {
        Logger.info(TAG, "cleanListener() called");
        listeners.clear();
    }


    /**
     * Closes the imitation filter's video decoder, if there is one, and clears it so it is not
     * used after dispose.
     */
    private void releaseFaceDetector() {
        ImitationFilter holder = getImitateVideoFilter();
        if (holder != null) {
            VideoDecoder handle = holder.getVideoDecoder();
            if (handle != null) {
                handle.close();
                holder.setVideoDecoder(null);
            }
        }
    }
}
