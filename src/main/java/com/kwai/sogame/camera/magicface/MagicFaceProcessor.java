/*
 * Applies face effects to camera frames: it registers a GL pre-processor with the Daenerys camera
 * object, and on each rendered frame passes the current face filter group the frame size, camera
 * facing and rotation, optional cropped NV21 bytes, sensor data and detected faces, then draws the
 * group. Public setters can be called from any thread, but post() moves their work onto the render
 * thread, where settings are kept in a GroupState so they survive when filter groups are swapped.
 * Loading an effect directory builds a new group on a background task from a GroupState snapshot.
 * The result is posted back to the render thread and installed only if its name still equals
 * mCurrentMagicFace. Listener notifications and camera resolution locking run on the main thread
 * through mMainHandler. After dispose, post() drops all work and the guarded entry points return
 * at once.
 */
package com.kwai.sogame.camera.magicface;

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
import com.kwai.chat.components.clogic.async.AsyncTaskManager;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.camera.listener.IMagicFaceListener;
import com.viktorpih.VPCFiltersPlatform.android.CGPUImageFilterWrapper;
import com.viktorpih.VPCFiltersPlatform.android.FaceColorFilter.FCSkinSmootherCPUFilter;
import com.velbeno.gifshow.magicemoji.OriginalFrameFilter;
import com.velbeno.gifshow.magicemoji.PlaceHoldableFilter;
import com.velbeno.gifshow.magicemoji.filter.AudioTriggerFilter;
import com.velbeno.gifshow.magicemoji.filter.morph.ImitationFilter;
import com.velbeno.gifshow.magicemoji.filter.morph.SwapPictureFilter;
import com.velbeno.gifshow.magicemoji.model.BeautifyStrategy;
import com.velbeno.gifshow.magicemoji.model.FaceData;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.plugin.magicemoji.creator.LookupCreator;
import com.velbeno.plugin.magicemoji.filter.FaceFilterGroupImpl;
import com.velbeno.plugin.magicemoji.filter.FilterUtils;
import com.velbeno.plugin.magicemoji.filter.GPUImagePlaceHolderFilter;
import com.velbeno.plugin.magicemoji.filter.group.state.GroupState;
import com.velbeno.plugin.magicemoji.filter.ksfilter.KSImageMovieWindowFilter;
import com.velbeno.plugin.magicemoji.filter.lookup.GPUImageBaseLookupFilter;
import com.velbeno.plugin.magicemoji.filter.morph.GPUImageFaceDeformFilter2;
import com.velbeno.plugin.magicemoji.util.VideoDecoder;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.CameraParameters;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import org.wysaid.nativePort.NativeLibraryLoader;

public class MagicFaceProcessor implements IMagicFace {
    private final static String TAG = "MagicFaceProcessor";

    /**
     * Render-thread hook registered with mDaenerys; post() depends on it, so it is null when the
     * API level is too low or after dispose, and then all posted work is dropped.
     */
    private MagicGlPreProcessor mGlPreProcessor;

    private CameraParameters mCameraParameters;
    @NonNull
    private Daenerys mDaenerys;

    /**
     * Active filter group, or null when none is built; it is replaced on the render thread and
     * read from other threads by pause, resume and getLookupConfig, so it is volatile.
     */
    volatile FaceFilterGroupImpl mFaceFilterGroupImpl;
    /**
     * Created only when isEnable() is true, so the render-thread paths that use it assume the
     * constructor got past that check.
     */
    SensorDataCollector mSensorDataCollector;
    private WeakReference<Context> mContext;

    /**
     * Lookup, beautify and deform settings that outlive any single filter group; new groups are
     * rebuilt from it, and a loaded group replaces it with the snapshot it was built from.
     */
    @NonNull
    GroupState mGroupState = new GroupState();
    /**
     * Effect directory being loaded or shown; null when none is set, or after
     * releaseMagicFaceFilter.
     */
    String mCurrentMagicFace;
    /**
     * Ids accepted by needClearLookup as compatible with an effect's lookup; null turns that check
     * off.
     */
    private int[] mLookupIds;
    private boolean mDisposed;

    /**
     * Used for listener callbacks and camera resolution changes, which run on the main thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Last preview size pushed to the group; only internalSetPreviewSize changes it, and only to
     * positive values.
     */
    private int mWidth = 480;
    private int mHeight = 640;
    private boolean mIsFrontCamera = true;
    private int mCameraOrientation = 270;
    /**
     * True when the current group holds a filter that needs the raw NV21 frame; onDraw copies YUV
     * data only then.
     */
    private boolean mNeedProcessYuv = false;
    /**
     * Set on the caller thread by setMagicFace and cleared on the render or main thread;
     * isPrepared reports its negation.
     */
    boolean mMagicFaceIsLoading;

    /**
     * Starts at -1 so the first face count, even 0, always reaches listeners.
     */
    private int mLastFaceCount = -1;
    /**
     * Set by setDeformValue and cleared by onDraw once updateDeformValue has run after a draw.
     */
    boolean mDeformUpdated = false;

    /**
     * 监听器集合,不考虑线程同步,要求在主线程操作
     */
    final List<IMagicFaceListener> mListeners = new LinkedList<IMagicFaceListener>();

    /**
     * On API levels below 18 only mDaenerys is stored and no pre-processor is registered, so
     * mGlPreProcessor stays null and post() drops everything.
     */
    public MagicFaceProcessor(Context context, Daenerys daenerys) {
        mDaenerys = daenerys;
        if (!isEnable()) {
            return;
        }

        mGroupState = new GroupState();
        mContext = new WeakReference<Context>(context);

        mSensorDataCollector = new SensorDataCollector(
                (SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
        mGlPreProcessor = new MagicGlPreProcessor();
        // The pre-processor must be registered before any call to post(), because post() ignores
        // work while mGlPreProcessor is null.
        mDaenerys.addExternalPreProcessor(mGlPreProcessor);
        NativeLibraryLoader.load();
    }

    /**
     * Marks loading at once on the caller thread, so isPrepared is false before the render thread
     * runs the request.
     */
    @Override
    public void setMagicFace(@Nullable final String magicFace) {
        if (mDisposed || !isEnable()) {
            return;
        }
        MyLog.d(TAG, "setMagicFace() called with: magicFace = [" + magicFace + "]");
        mMagicFaceIsLoading = true;
        post(new Runnable() {
            @Override
            public void run() {
                internalSetMagicFace(magicFace);
                // Runs after internalSetMagicFace returns, which happens once the background load
                // has been started, not when it ends; notifyFaceFilterLoaded and the failure path
                // clear the flag again on the main thread.
                mMagicFaceIsLoading = false;
            }
        });
    }

    @Override
    public void enableFaceDetect(boolean enable, String faceDetectMode) {
        if (mDisposed || !isEnable()) {
            return;
        }
        MyLog.d(TAG, "enableFaceDetect() called with: enable = [" + enable + "], faceDetectMode = ["
                + faceDetectMode + "]");
        mDaenerys.getFaceDetector().setEnabled(enable);

        FaceDetectMode mode = FaceDetectMode.kTrackingFast;
        if ("robust".equals(faceDetectMode)) {
            mode = FaceDetectMode.kTrackingRobust;
        }
        // Copies the detector's existing config and changes only the mode, so its other settings
        // are kept.
        FaceDetectConfig config = mDaenerys.getFaceDetector()
                .getFaceDetectConfig()
                .toBuilder()
                .setMode(mode)
                .build();
        mDaenerys.getFaceDetector().setFaceDetectConfig(config);
    }

    /**
     * The group is paused on the caller thread, and any error from it is logged and not rethrown;
     * sensor unregistration is posted to the render thread.
     */
    @Override
    public void pause() {
        if (mDisposed || !isEnable()) {
            return;
        }
        MyLog.d(TAG, "pause() called");
        try {
            if (mFaceFilterGroupImpl != null) {
                mFaceFilterGroupImpl.pause();
            }
        } catch (Throwable e) {
            MyLog.e(e);
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (mSensorDataCollector != null) {
                    mSensorDataCollector.unregisterSensors();
                }
            }
        });
    }

    /**
     * Does nothing when no group exists; sensors are registered again on the render thread against
     * the group current when that task runs.
     */
    @Override
    public void resume() {
        if (mDisposed || !isEnable()) {
            return;
        }
        MyLog.d(TAG, "resume() called");
        if (mFaceFilterGroupImpl != null) {
            mFaceFilterGroupImpl.resume();
            post(new Runnable() {
                @Override
                public void run() {
                    if (mSensorDataCollector != null) {
                        mSensorDataCollector.registerSensorForFilters(mFaceFilterGroupImpl);
                    }
                }
            });
        }
    }

    /**
     * Repeated calls return at once. mDisposed is set first so post() and the guarded entry points
     * stop taking work before anything is released.
     */
    @Override
    public void dispose() {
        if (mDisposed) {
            return;
        }

        MyLog.d(TAG, "dispose() called");
        mDisposed = true;
        if (mGlPreProcessor != null) {
            mGlPreProcessor.release();
            mGlPreProcessor = null;
        }
        if (mSensorDataCollector != null) {
            mSensorDataCollector.unregisterSensors();
        }
        // Drops listener notifications already queued on the main thread, so no callback reaches a
        // listener after dispose.
        mMainHandler.removeCallbacksAndMessages(null);
        cleanListener();
        stopImitationFilter();
    }

    /**
     * Has no disposed check of its own; post() drops the request after dispose.
     */
    @Override
    public void setFaceBeautify(final int soft, final int bright) {
        MyLog.d(TAG, "setFaceBeautify() called with: soft = [" + soft + "], bright = ["
                + bright + "]");
        post(new Runnable() {
            @Override
            public void run() {
                internalSetFaceBeautify(soft, bright);
            }
        });
    }

    /**
     * True with no group at all if soften or bright is above zero, because those values are kept
     * in mGroupState and applied to the next group.
     */
    @Override
    public boolean isAnyFilterWorking() {
        return mFaceFilterGroupImpl != null
                || mGroupState.mBeautifyState.mSoften > 0
                || mGroupState.mBeautifyState.mBright > 0;
    }

    /**
     * Null and duplicate listeners are logged and ignored, so each listener is called once per
     * notification.
     */
    @Override
    public void addListener(@NonNull IMagicFaceListener listener) {
        if (listener == null) {
            MyLog.e(TAG, "addListener: wrong arg null");
            return;
        }
        if (mListeners.contains(listener)) {
            MyLog.e(TAG, "addListener: already in " + listener);
            return;
        }
        mListeners.add(listener);
        MyLog.d(TAG, "addListener: now has listener=" + mListeners.size());
    }

    /**
     * Returns the removed listener, or null when the argument is null or was never added.
     */
    @Nullable
    @Override
    public IMagicFaceListener removeListener(@NonNull IMagicFaceListener listener) {
        if (listener == null) {
            Log.e(TAG, "removeListener: wrong arg null");
            return null;
        }
        int index = mListeners.indexOf(listener);
        if (index == -1) {
            Log.w(TAG, "removeListener: did not find this listener " + listener);
            return null;
        }
        IMagicFaceListener removed = mListeners.remove(index);
        Log.d(TAG, "removeListener: now has listener=" + mListeners.size());
        return removed;
    }

    /**
     * False from setMagicFace until a posted task or a load callback clears mMagicFaceIsLoading.
     */
    @Override
    public boolean isPrepared() {
        return !mMagicFaceIsLoading;
    }

    /**
     * State is recorded before the filter is built, so the choice is kept even when LookupCreator
     * returns null or no group exists yet; a later group is built from mGroupState.
     */
    @Override
    public void switchLookupFilter(final String lookupPath, final int id, final int type,
            final int dimension, final float intensity) {
        post(new Runnable() {
            @Override
            public void run() {
                MyLog.d(TAG, "switchLookupFilter() called with: lookupPath = [" + lookupPath + "], id = [" + id + "], type = ["
                        + type + "], dimension = [" + dimension + "], intensity = [" + intensity + "]");
                final GroupState.LookupState state = mGroupState.mLookupState;
                state.mLookupPath = lookupPath;
                state.mLookupDimension = dimension;
                state.mLookupType = type;
                state.mLookupPicId = id;
                state.mLookupIntensity = intensity;

                GPUImageFilter filter = LookupCreator.create(lookupPath,
                        id, type, dimension, intensity);
                if (filter == null || mFaceFilterGroupImpl == null) {
                    return;
                }
                // Puts the new filter into the slot whose id is mLookupId; the slot id itself does
                // not change.
                mFaceFilterGroupImpl.updatePlaceHolderFilter(
                        state.mLookupId, filter, true);

            }
        });
    }

    /**
     * Runs on the caller thread; FilterUtils receives the same array reference that
     * needClearLookup reads.
     */
    @Override
    public void setLookupIds(int[] lookupIds) {
        mLookupIds = lookupIds;
        FilterUtils.setLookIds(mLookupIds);
    }

    /**
     * Intensity is stored only when a lookup has been chosen; with both ids at -1 the call has no
     * effect.
     */
    @Override
    public void setLookupIntensity(final float intensity) {
        MyLog.d(TAG, "setLookupIntensity() called with: intensity = [" + intensity + "]");
        post(new Runnable() {
            @Override
            public void run() {
                final GroupState.LookupState state = mGroupState.mLookupState;
                if (state.mLookupPicId == -1 && state.mLookupId == -1) {
                    return;
                }
                state.mLookupIntensity = intensity;
                if (mFaceFilterGroupImpl == null) {
                    return;
                }
                // Changes the live lookup filter in place, which works only when the slot holds a
                // GPUImageBaseLookupFilter.
                PlaceHoldableFilter group = mFaceFilterGroupImpl.getPlaceHolderFilter(state.mLookupId);
                if (group != null) {
                    GPUImageFilter filter = group.getInner();
                    if (filter != null && filter instanceof GPUImageBaseLookupFilter) {
                        ((GPUImageBaseLookupFilter) filter).setIntensity(intensity);
                    }
                }

            }
        });
    }

    /**
     * Empty or unchanged JSON is ignored. The new JSON reaches the deform filter through
     * updateDeformValue, which onDraw calls only after setDeformValue sets mDeformUpdated.
     */
    @Override
    public void setDeformFilter2ConfigJson(final String configJson) {
        post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(configJson)) {
                    MyLog.e(TAG, "setDeformFilter2ConfigJson: get a empty config " + configJson);
                    return;
                }
                final GroupState.DeformState deform = mGroupState.mDeformState;
                if (configJson.equals(deform.mDeformConfigJson)) {
                    return;
                }

                deform.mDeformConfigJson = configJson;
                // DeformMode_TotalNum's ordinal equals the number of modes declared before it, so
                // the array has one slot per mode, indexed by ordinal.
                if (deform.mDeformValue == null) {
                    deform.mDeformValue = new float[GPUImageFaceDeformFilter2.DeformMode2.DeformMode_TotalNum.ordinal()];
                    Arrays.fill(deform.mDeformValue, 0);
                }

                // Builds a default group when none exists so a deform filter exists to take the
                // config.
                if (mFaceFilterGroupImpl == null) {
                    createFaceFilterGroup();
                }
            }
        });
    }

    /**
     * Keys must be DeformMode2 ordinals below DeformMode_TotalNum, because each one indexes
     * mDeformValue; for example, key 3 with value 0.5 sets slot 3.
     */
    @Override
    public void setDeformValue(@NonNull final SparseArray<Float> deformValue) {
        post(new Runnable() {
            @Override
            public void run() {
                MyLog.d(TAG, "setDeformValue() called with: config = [" + deformValue + "]");
                GroupState.DeformState deform = mGroupState.mDeformState;
                if (deform.mDeformValue == null) {
                    deform.mDeformValue = new float[GPUImageFaceDeformFilter2.DeformMode2.DeformMode_TotalNum.ordinal()];
                    Arrays.fill(deform.mDeformValue, 0);
                }

                mDeformUpdated = true;
                // Only the listed modes change; slots that are not listed keep their earlier
                // values.
                for (int i = 0; i < deformValue.size(); i++) {
                    final int mode = deformValue.keyAt(i);
                    Float floatValue = deformValue.get(mode);
                    if (floatValue > 0) {

                    } else if (floatValue == 0) {

                    } else {

                    }
                    deform.mDeformValue[mode] = floatValue;
                }
            }
        });
    }

    /**
     * Resets every lookup field except mLookupId, so the empty slot stays in the group and can be
     * filled again by switchLookupFilter.
     */
    @Override
    public void clearLookupFilter() {
        post(new Runnable() {
            @Override
            public void run() {
                final GroupState.LookupState state = mGroupState.mLookupState;
                state.mLookupPath = null;
                state.mLookupDimension = 0;
                state.mLookupPicId = -1;
                state.mLookupType = 0;
                state.mLookupIntensity = 0.0f;

                if (mFaceFilterGroupImpl == null) {
                    return;
                }
                // Passing null leaves the placeholder slot empty.
                mFaceFilterGroupImpl.updatePlaceHolderFilter(mGroupState.mLookupState.mLookupId, null, true);
            }
        });
    }

    /**
     * Runs on the caller thread against the live group; returns null when there is no group or the
     * slot holds no lookup filter.
     */
    @Override
    public GPUImageBaseLookupFilter.LookupConfig getLookupConfig() {
        if (mFaceFilterGroupImpl == null) {
            return null;
        }
        GPUImagePlaceHolderFilter filter = mFaceFilterGroupImpl.getPlaceHolderFilter(mGroupState.mLookupState.mLookupId);
        if (filter != null) {
            GPUImageFilter inner = filter.getInner();
            if (inner != null && inner instanceof GPUImageBaseLookupFilter) {
                return ((GPUImageBaseLookupFilter) inner).getLookupConfig();
            }
        }
        return null;
    }

    /**
     * 魔法表情需要 API 18 及以上
     */
    public boolean isEnable() {
        // JELLY_BEAN_MR1 is API 17, so this is true from API 18 up.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    /**
     * Stored even with no group, because initFilterGroup hands mCameraParameters to each new
     * group.
     */
    public void setCameraParameters(CameraParameters cameraParameters) {
        mCameraParameters = cameraParameters;
        if (mFaceFilterGroupImpl != null) {
            mFaceFilterGroupImpl.setCameraParameter(mCameraParameters);
        }
    }

    /**
     * Non-positive sizes are logged and ignored, and an unchanged size is skipped so the group is
     * not resized on every frame.
     */
    private void internalSetPreviewSize(int oriWidth, int oriHeight) {
        if (oriWidth <= 0 || oriHeight <= 0) {
            MyLog.e(TAG, "internalSetPreviewSize: wrong args " + oriWidth + " " + oriHeight);
            return;
        }
        if (oriWidth == mWidth && oriHeight == mHeight) {
            return;
        }

        MyLog.d(TAG, "internalSetPreviewSize: update size to w=" + oriWidth + " h=" + oriHeight);
        mWidth = oriWidth;
        mHeight = oriHeight;
        setFilterGroupPreviewSize(mWidth, mHeight);
    }

    /**
     * Without a group only the fields change; initFilterGroup later applies mWidth and mHeight.
     */
    private void setFilterGroupPreviewSize(int width, int height) {
        if (mFaceFilterGroupImpl == null) {
            return;
        }
        if (width > 0 && height > 0) {
            MyLog.d(TAG, "setFilterGroupPreviewSize() setTextureSize with: w = [" + width + "], h = [" + height + "]");
            mFaceFilterGroupImpl.setTextureSize(width, height);
            mFaceFilterGroupImpl.onOutputSizeChanged(width, height);
        }
    }

    /**
     * Pushes facing only on change; the field is still updated with no group so the next group
     * gets it.
     */
    private void updateCameraFacing(boolean front) {
        if (mIsFrontCamera == front) {
            return;
        }
        MyLog.d(TAG, "updateCameraFacing() called with: front = [" + front + "]");
        mIsFrontCamera = front;
        if (mFaceFilterGroupImpl != null) {
            mFaceFilterGroupImpl.setCameraFacing(mIsFrontCamera);
        }
    }

    /**
     * Same change-only rule as updateCameraFacing, applied to rotation in degrees.
     */
    private void updateCameraOrientation(int oritetion) {
        if (mCameraOrientation == oritetion) {
            return;
        }
        MyLog.d(TAG, "updateCameraOrientation() called with: oritetion = [" + oritetion + "]");
        mCameraOrientation = oritetion;
        if (mFaceFilterGroupImpl != null) {
            mFaceFilterGroupImpl.setCameraRotation(mCameraOrientation);
        }
    }

    /**
     * Result of getCropYuvData: the copied NV21 bytes, plus the offsets and stride into the source
     * buffer that updateBeautyFilter uses to work on the original frame.
     */
    private static class CropResult {
        int rotation;
        byte[] mData;
        int width;
        int height;
        int yOffset;
        int uvOffset;
        int stride;
    }

    /**
     * Copies the cropped area of an NV21 frame into a tightly packed array, one luma row and then
     * one interleaved chroma row at a time, advancing by the full frame width.
     */
    private CropResult getCropYuvData(VideoFrame videoFrame) {
        final ByteBuffer data = videoFrame.data.byteBuffer;

        CropResult result = new CropResult();
        result.rotation = videoFrame.attributes.getTransform().getRotation();
        // A mirrored frame turns the other way, so the rotation is negated: 90 becomes 270, and 0
        // stays 0 because 360 % 360 is 0.
        if (videoFrame.attributes.getTransform().getMirror()) {
            result.rotation = (360 - result.rotation) % 360;
        }

        int width;
        int height;
        int stride;
        int cropXOffset;
        int cropUVOffset;

        // A zero fraction means no crop on that axis; the crop branch is taken when either width
        // or height is cropped.
        if (videoFrame.attributes.getTransform().getCropWidthFrac() != 0.0f ||
                videoFrame.attributes.getTransform().getCropHeightFrac() != 0.0f) {

            // Worked example: a 640x480 frame with x frac 0.25, y frac 0.25 and width and height
            // fracs 0.5 gives x=160, y=(1-0.25-0.5)*480=120, cw=320 and ch=240.
            int x = (int) (videoFrame.attributes.getTransform().getCropXFrac() * videoFrame.width);
            int y = 0;

            // y is placed at (1 - yFrac - heightFrac) of the height, so the Y fraction is measured
            // from the far edge of the buffer rows.
            if (videoFrame.attributes.getTransform().getCropHeightFrac() != 0.0f) {
                y = (int) ((1.0f - videoFrame.attributes.getTransform().getCropYFrac()
                        - videoFrame.attributes.getTransform().getCropHeightFrac())
                        * videoFrame.height);
            }

            int cw = videoFrame.width;
            if (videoFrame.attributes.getTransform().getCropWidthFrac() != 0.0f) {
                cw = (int) (videoFrame.width * videoFrame.attributes.getTransform().getCropWidthFrac());
            }
            int ch = videoFrame.height;
            if (videoFrame.attributes.getTransform().getCropHeightFrac() != 0.0f) {
                ch = (int) (videoFrame.height * videoFrame.attributes.getTransform().getCropHeightFrac());
            }
            // Odd sizes are rounded up to even, for example 321 to 322, because each NV21 chroma
            // sample covers a 2x2 block of pixels.
            width = cw + cw % 2;
            height = ch + ch % 2;
            stride = videoFrame.width;
            // In the example this is 640*120+160 = 76960, and the chroma offset is
            // 307200+60*640+160 = 345760.
            cropXOffset = stride * y + x;
            // The chroma plane starts after width*height luma bytes and has one row per two luma
            // rows, so y=101 maps to chroma row 50.
            cropUVOffset = (videoFrame.width * videoFrame.height) + (y / 2) * videoFrame.width + x;

            MyLog.v(TAG, "getCropYuvData: "
                    + "width=" + width
                    + " height=" + height
                    + " stride=" + stride
                    + " crop_x=" + x
                    + " crop_y=" + y);
        } else {
            // With no crop the whole frame is copied, and chroma begins right after width*height
            // luma bytes.
            width = videoFrame.width;
            height = videoFrame.height;
            stride = videoFrame.width;

            cropUVOffset = videoFrame.width * videoFrame.height;
            cropXOffset = 0;
        }

        // NV21 holds width*height luma bytes plus half that amount of chroma; 320x240 needs 115200
        // bytes.
        byte[] bytes = new byte[width * height * 3 / 2];

        // Each luma row is read from the source at its full stride and written packed at i*width.
        for (int i = 0; i < height; i++) {
            data.position(stride * i + cropXOffset);
            data.get(bytes, i * width, width);
        }
        // Chroma has half as many rows; each row holds width bytes of interleaved V and U for
        // width/2 pixel pairs.
        for (int i = 0; i < height / 2; i++) {
            data.position(cropUVOffset + i * stride);
            data.get(bytes, width * height + i * width, width);
        }
        result.mData = bytes;
        result.width = width;
        result.height = height;
        result.stride = stride;
        result.yOffset = cropXOffset;
        result.uvOffset = cropUVOffset;
        return result;
    }

    /**
     * Runs the skin smoother on the original frame's buffer in place, using the offsets and stride
     * from the crop rather than the copied bytes.
     */
    private void updateBeautyFilter(FaceFilterGroupImpl group, CropResult result, VideoFrame originalFrame) {
        if (group == null || result == null || originalFrame == null || originalFrame.data == null) {
            MyLog.e(TAG, "updateBeautyFilter: some arg is null " + group + " " + result + " " + originalFrame);
            return;
        }
        FCSkinSmootherCPUFilter filter = group.getBeautyFilter();
        if (filter != null) {
            // Flip is requested for the back camera only.
            boolean flip = !mIsFrontCamera;

            final FCSkinSmootherCPUFilter.Rotation rotation;
            // Any rotation other than 0, 90, 180 or 270 falls back to normal.
            switch (result.rotation) {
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
                default:
                    rotation = FCSkinSmootherCPUFilter.Rotation.ROTATION_NORMAL;
                    break;
            }
            ByteBuffer data = originalFrame.data.byteBuffer;
            filter.processBytesNV21(
                    data, result.yOffset, result.stride,// y stride
                    data, result.uvOffset, result.stride,// uv stride

                    result.width, result.height,// width, height
                    rotation,
                    false, flip
            );
        }
    }

    /**
     * Returns the filter at the group's deform index only when it is a GPUImageFaceDeformFilter2;
     * otherwise, or with index -1 or no group, it returns null.
     */
    private GPUImageFaceDeformFilter2 getFaceDeformFilter() {
        if (mFaceFilterGroupImpl == null) {
            return null;
        }
        int deformIndex = mGroupState.mDeformState.mDeformIndex;
        if (deformIndex != -1) {
            GPUImageFilter filter = mFaceFilterGroupImpl.getSelfFilters().get(deformIndex);
            if (filter != null && filter instanceof GPUImageFaceDeformFilter2) {
                return (GPUImageFaceDeformFilter2) filter;
            }
        }

        return null;
    }

    /**
     * Needs both a config JSON and a value array; the JSON is reloaded on every call before the
     * intensities are set.
     */
    private void updateDeformValue() {
        final GroupState.DeformState deform = mGroupState.mDeformState;
        if (deform.mDeformConfigJson == null) {
            return;
        }
        if (deform.mDeformValue == null) {
            return;
        }

        MyLog.d(TAG, "updateDeformValue() called");
        GPUImageFaceDeformFilter2 filter = getFaceDeformFilter();
        if (filter == null) {
            return;
        }
        filter.setupEffects(deform.mDeformConfigJson, null);
        // Relies on each array index being the ordinal of its DeformMode2, as the array is sized
        // in setDeformValue and setDeformFilter2ConfigJson.
        for (int i = 0; i < deform.mDeformValue.length; i++) {
            final float value = deform.mDeformValue[i];
            filter.setModeIntensity(value, GPUImageFaceDeformFilter2.DeformMode2.values()[i]);
        }
    }

    /**
     * Posts to the main thread only when the count changes, so a steady count sends no repeated
     * callbacks.
     */
    private void notifyDetectFaces(@IntRange(from = 0) final int faceCount) {
        if (mLastFaceCount == faceCount) {
            return;
        }
        mLastFaceCount = faceCount;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (IMagicFaceListener l : mListeners) {
                    l.onDetectFaces(faceCount);
                }
            }
        });
    }

    /**
     * May be called from the background loader; the flag and the listeners are updated on the main
     * thread.
     */
    final void notifyFaceFilterLoadFailed(@NonNull final String magic, final Throwable error) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mMagicFaceIsLoading = false;
                for (IMagicFaceListener l : mListeners) {
                    l.onFaceFilterLoadFailed(magic, error);
                }
            }
        });
    }

    /**
     * Called by MagicGlPreProcessor on the render thread for every frame, so all group changes
     * made here happen in frame order.
     */
    private void onDraw(VideoFrame frame, int textureId) {
        // Size, facing and rotation are brought up to date before any filter reads the frame.
        internalSetPreviewSize(frame.width, frame.height);
        updateCameraFacing(frame.attributes.getFromFrontCamera());
        updateCameraOrientation(frame.attributes.getTransform().getRotation());

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, textureId);
        GLES20.glViewport(0, 0, frame.width, frame.height);
        // YUV work is done only when the group needs it and the frame carries its original; the
        // copy goes to the group and the smoother runs on the source buffer.
        if (frame.originalFrame != null && mNeedProcessYuv) {
            CropResult result = getCropYuvData(frame.originalFrame);
            mFaceFilterGroupImpl.onReceivePreviewFrame(result.mData, ImageFormat.NV21, result.width, result.height, frame.timestamp);
            updateBeautyFilter(mFaceFilterGroupImpl, result, frame.originalFrame);
        }

        // Sensor data is passed in before drawing, so motion-driven filters see values for this
        // frame.
        mSensorDataCollector.updateSensorDataForFilters(mFaceFilterGroupImpl);
        int maxFaceNumber;
        // The effect's config can limit how many faces are passed on; without one, at most 4 are.
        if (mFaceFilterGroupImpl.getMagicEmojiConfig() != null) {
            maxFaceNumber = mFaceFilterGroupImpl.getMagicEmojiConfig().mMaxFaceCount;
        } else {
            maxFaceNumber = 4;
        }


        // A null result counts as zero faces for listeners, and the result is passed to the group
        // unchanged.
        FaceData[] faces = MagicFaceFilterUtil.transFormFaces(frame.attributes.getFacesList(),
                mIsFrontCamera, frame.width, frame.height, maxFaceNumber);
        notifyDetectFaces(faces == null ? 0 : faces.length);
        mFaceFilterGroupImpl.setFaces(faces);
        System.currentTimeMillis();
        mFaceFilterGroupImpl.onDraw(frame.textureId, FULL_RECTANGLE_BUF, RECTANGLE_TEX_BUF);
        // Deform values are applied after the draw, so they take effect from the next frame.
        if (mDeformUpdated) {
            updateDeformValue();
            mDeformUpdated = false;
        }
    }

    /**
     * True when any filter is an OriginalFrameFilter or a wrapper around the CPU skin smoother,
     * since both read raw frame bytes.
     */
    private boolean isNeedProcessYuv() {
        if (mFaceFilterGroupImpl != null) {
            for (GPUImageFilter filter : mFaceFilterGroupImpl.getFilters()) {
                if (filter instanceof OriginalFrameFilter
                        || (filter instanceof CGPUImageFilterWrapper
                        && ((CGPUImageFilterWrapper) filter).filter() instanceof FCSkinSmootherCPUFilter)) {
                    MyLog.d(TAG, "isNeedProcessYuv: mFaceFilterGroupImpl need ProcessYuv");
                    return true;
                }
            }
        }
        return false;
    }

    private void updateExternalFilterEnabled() {
        // 只有当滤镜存在时才，才需要将滤镜效果画到Surface上
        if (mGlPreProcessor == null) {
            return;
        }
        mGlPreProcessor.setExternalFilterEnabled(mFaceFilterGroupImpl != null);
    }

    /**
     * release filter group
     */
    private void releaseMagicFaceFilter() {
        // Clears the current name and destroys the group on the render thread; the pre-processor
        // then stops drawing the external filter.
        MyLog.d(TAG, "releaseMagicFaceFilter() called");
        mCurrentMagicFace = null;
        mNeedProcessYuv = isNeedProcessYuv();
        if (mFaceFilterGroupImpl != null) {
            mFaceFilterGroupImpl.destroy();
            mFaceFilterGroupImpl = null;
            updateExternalFilterEnabled();
        }
    }

    private void internalReleaseFilters() {
        MyLog.d(TAG, "internalReleaseFilters() called");
        releaseMagicFaceFilter();
    }

    /**
     * Values are kept in mGroupState even when no group exists, so isAnyFilterWorking and later
     * groups see them.
     */
    final void internalSetFaceBeautify(int soft, int bright) {
        mGroupState.mBeautifyState.mSoften = soft;
        mGroupState.mBeautifyState.mBright = bright;
        updateVPBeauty(mFaceFilterGroupImpl, soft, bright);
    }

    /**
     * Looks up the smoother by mBeautifyIndex in the group's own filters; a missing or mismatched
     * filter is only logged.
     */
    private void updateVPBeauty(@Nullable FaceFilterGroupImpl group, int soft, int bright) {
        if (group == null) {
            return;
        }
        boolean isSucc = false;

        if (mGroupState.mBeautifyState.mBeautifyIndex != -1) {
            GPUImageFilter filter = mFaceFilterGroupImpl.getSelfFilters().get(mGroupState.mBeautifyState.mBeautifyIndex);
            if (filter != null && filter instanceof CGPUImageFilterWrapper) {
                CGPUImageFilterWrapper wrapper = (CGPUImageFilterWrapper) filter;
                if (wrapper.filter() instanceof FCSkinSmootherCPUFilter) {
                    FCSkinSmootherCPUFilter skinSmootherGPUFilter = (FCSkinSmootherCPUFilter) wrapper.filter();
                    isSucc = true;
                    // Inputs are 0 to 100 on the caller's scale; bright 80 becomes 0.8.
                    skinSmootherGPUFilter.setBright(bright / 100.0f);
                    skinSmootherGPUFilter.setSoften(getSoftOfBixing(soft));
                }
            }
        }
        if (!isSucc) {
            Log.e(TAG, "setFaceBeautify failed: no filter find");
        }
    }

    /**
     * Maps 0 to 100 onto 0 to 0.6; soft 50 gives 0.3.
     */
    private float getSoftOfBixing(int soft) {
        return (soft / 100.0f) * 0.6f;
    }

    /**
     * Runs on the render thread. An empty name closes the effect but leaves a default group in
     * place for beautify and lookup.
     */
    final void internalSetMagicFace(final String magic) {
        if (TextUtils.isEmpty(magic)) {
            releaseMagicFaceFilter();
            createFaceFilterGroup();
            notifyFaceFilterClosed();
            return;
        }
        // Asking again for the effect already set or loading does nothing.
        if (mCurrentMagicFace != null && magic.equals(mCurrentMagicFace)) {
            MyLog.w(TAG, "internalSetMagicFace: mCurrentMagicFace is already be set with " + magic);
            return;
        }

        // The effect must be a directory; when it is not, a default group is ensured and listeners
        // get a load failure.
        File file = new File(magic);
        if (!file.isDirectory()) {
            Log.e(TAG, "internalSetMagicFace: cant find this magic face resource at " + magic);
            createFaceFilterGroup();
            notifyFaceFilterLoadFailed(magic, new RuntimeException("cant find this magic face dir"));
            return;
        }

        if (mGlPreProcessor == null) {
            return;
        }
        // A default group keeps drawing while the new effect loads, and does nothing if a group
        // already exists.
        createFaceFilterGroup();

        // The last frame's size is used so the loader builds the group at the size frames
        // currently have.
        Size size = mGlPreProcessor.getLastFrameSize();
        internalSetPreviewSize(size.getWidth(), size.getHeight());

        // The background task gets a copy, so render-thread changes to mGroupState during loading
        // do not race with the loader.
        final GroupState state = mGroupState.clone();

        // Written here, in request order. onFilterCreated compares against this value and drops
        // results that are no longer current.
        mCurrentMagicFace = magic;
        AsyncTaskManager.exeShortTimeConsumingTask(new Runnable() {
            @Override
            public void run() {
                try {
                    // Builds the group off the render thread; onFilterCreated then runs on the
                    // render thread, where GL init can take place.
                    final FaceFilterGroupImpl filterGroup = loadMagic(magic, state);

                    post(new Runnable() {
                        @Override
                        public void run() {
                            onFilterCreated(filterGroup, magic, state);
                        }
                    });
                } catch (final Exception e) {
                    // A failure is not reported when another effect has been asked for since;
                    // otherwise it is, and the effect is cleared so that it can be asked for again.
                    if (!magic.equals(mCurrentMagicFace)) {
                        MyLog.w(TAG, "filter create failed is " + magic + " expect=" + mCurrentMagicFace);
                        return;
                    }
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (magic.equals(mCurrentMagicFace)) {
                                mCurrentMagicFace = null;
                            }
                        }
                    });

                    notifyFaceFilterLoadFailed(magic, e);
                }
            }
        });
    }

    /**
     * Keeps an existing group as is; it also returns without building when the Context has been
     * collected.
     */
    final void createFaceFilterGroup() {
        if (mFaceFilterGroupImpl != null) {
            Log.e(TAG, "createFaceFilterGroup: already has one");
            return;
        }
        if (mContext.get() == null) {
            Log.e(TAG, "createFaceFilterGroup: mContext is null");
            return;
        }
        Log.d(TAG, "createFaceFilterGroup() called");
        FaceFilterGroupImpl filterGroup = FilterUtils.createDefaultFilterGroup(
                mContext.get(), null, BeautifyStrategy.VP_BEAUTIFY, mWidth, mHeight, mGroupState);
        // Applies the stored lookup, beautify and deform settings to the new default group.
        FilterUtils.recoverGroupState(filterGroup, mGroupState, true, true, true);
        initFilterGroup(filterGroup);
    }

    /**
     * Must run on the render thread, because initFilter calls the group's GL init. Camera settings
     * and size go in first so the group starts with current values.
     */
    private void initFilterGroup(FaceFilterGroupImpl filterGroup) {
        mFaceFilterGroupImpl = filterGroup;
        mFaceFilterGroupImpl.setCameraParameter(mCameraParameters);
        mFaceFilterGroupImpl.setCameraFacing(mIsFrontCamera);
        mFaceFilterGroupImpl.setCameraRotation(mCameraOrientation);
        setFilterGroupPreviewSize(mWidth, mHeight);
        mNeedProcessYuv = isNeedProcessYuv();

        initFilter(mFaceFilterGroupImpl);
        // Sensors are unregistered first so filters of an earlier group stop getting data.
        mSensorDataCollector.unregisterSensors();
        mSensorDataCollector.registerSensorForFilters(mFaceFilterGroupImpl);

        updateExternalFilterEnabled();

        // Resetting to -1 makes the new group report its first face count to listeners, even when
        // it is unchanged.
        mLastFaceCount = -1;
    }

    /**
     * Resizes after init only for positive sizes.
     */
    private void initFilter(GPUImageFilter filter) {
        filter.init();
        if (mHeight > 0 && mWidth > 0) {
            Log.d(TAG, "initFilter() called with: mHeight = [" + mHeight + "] mWidth=" + mWidth);
            filter.onOutputSizeChanged(mWidth, mHeight);
        }
    }


    /**
     * Runs on the background task; it throws when the Context has been collected, which the caller
     * reports as a load failure.
     */
    final FaceFilterGroupImpl loadMagic(String path, GroupState state)
            throws Exception {
        Context context = mContext.get();
        if (context == null) {
            throw new Exception("context is null ");
        }
        return FilterUtils.create(path, context, mWidth, mHeight,
                BeautifyStrategy.VP_BEAUTIFY, state, false);
    }

    /**
     * Runs on the render thread. A group whose name is no longer current is destroyed here so its
     * resources are freed.
     */
    final void onFilterCreated(
            FaceFilterGroupImpl filterGroup,
            String magic, GroupState state) {
        if (!magic.equals(mCurrentMagicFace)) {
            Log.w(TAG, "onFilterCreated: is not expect drop it " + magic + " expect=" + mCurrentMagicFace);
            filterGroup.destroy();
            return;
        }
        // The old group is destroyed before the new one is installed, so only one group is live at
        // a time.
        releaseMagicFaceFilter();
        // releaseMagicFaceFilter clears the name, so it is set again for the installed effect.
        mCurrentMagicFace = magic;
        notifyFaceFilterCreated(filterGroup);
        onFaceFilterLoaded(filterGroup, state);
    }

    /**
     * 准备好能够绘制的filter时的回调
     */
    private void onFaceFilterLoaded(FaceFilterGroupImpl filter, GroupState state) {
        // Null groups are logged and not installed.
        MyLog.d(TAG, "onFaceFilterLoaded() called with: filter = [" + filter + "]");
        if (filter == null) {
            MyLog.e(TAG, "onFaceFilterLoaded: filter is null");
            return;
        }
        // 魔法表情不兼容当前用户自定义滤镜时，清除该滤镜
        MagicEmojiConfig config = filter.getMagicEmojiConfig();
        // Example: with mLookupIds {3, 5} and an effect lookup id of 7, the user's lookup slot is
        // removed and an empty placeholder is added at the same position.
        if (config != null && config.mLookupConfig != null &&
                needClearLookup(config.mLookupConfig.mId, config.mDisableCustomColorFilter)) {
            int position = filter.removePlaceHolderFilter(state.mLookupState.mLookupId);
            state.mLookupState.mLookupId = filter.addPlaceHolderFilter(null, position);
        }
        // mGroupState becomes the snapshot taken when loading began, including any lookup slot
        // change made just above.
        mGroupState = state;
        initFilterGroup(filter);
        notifyFaceFilterLoaded(filter);
    }

    /**
     * The camera resolution decision runs before listeners hear of the new group.
     */
    private void notifyFaceFilterCreated(@NonNull final GPUImageFilter filter) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                switchCameraIfNeed(filter);
                for (final IMagicFaceListener l : mListeners) {
                    l.onFaceFilterCreated(filter);
                }
            }
        });
    }

    /**
     * Unlocks the camera resolution because only the default group is left.
     */
    private void notifyFaceFilterClosed() {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                unLockCameraResolution();

                mMagicFaceIsLoading = false;
                for (final IMagicFaceListener l : mListeners) {
                    l.onFaceFilterClosed();
                }
            }
        });
    }

    private void notifyFaceFilterLoaded(@NonNull final GPUImageFilter filter) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                lockCameraResolutionIfNeed(filter);
                mMagicFaceIsLoading = false;
                for (final IMagicFaceListener l : mListeners) {
                    l.onFaceFilterLoaded(filter);
                }
            }
        });
    }

    /**
     * 切换camera分辨率
     *
     * @param filter 滤镜组
     */
    final void switchCameraIfNeed(GPUImageFilter filter) {
        // Locks unless the group supports dynamic resolution and no filter needs raw frames;
        // isNeedProcessYuv checks mFaceFilterGroupImpl, not the filter passed in.
        if (!mDisposed) {
            Log.d(TAG, "lockCameraResolutionIfNeed() called with: filters = [" + filter + "]");
            boolean isNeedLock;
            if (((FaceFilterGroupImpl) filter).isSupportDynamicResolution()
                    && (!isNeedProcessYuv())) {
                isNeedLock = false;
            } else {
                isNeedLock = true;
            }
            Log.d(TAG, "lockCameraResolutionIfNeed: lock " + isNeedLock);
            mDaenerys.setFrameResolutionLocked(isNeedLock);
        }
    }

    /**
     * Skipped after dispose so the camera object is not touched once it is released.
     */
    final void unLockCameraResolution() {
        MyLog.d(TAG, "unLockCameraResolution() called setFrameResolutionLocked false");
        if (mDisposed) {
            return;
        }
        mDaenerys.setFrameResolutionLocked(false);
    }

    /**
     * Same rule as switchCameraIfNeed, applied when a loaded group is reported on the main thread.
     */
    final void lockCameraResolutionIfNeed(@NonNull GPUImageFilter filter) {
        if (!mDisposed) {
            Log.d(TAG, "lockCameraResolutionIfNeed() called with: filters = [" + filter + "]");
            boolean isNeedLock;
            if (((FaceFilterGroupImpl) filter).isSupportDynamicResolution()
                    && (!isNeedProcessYuv())) {
                isNeedLock = false;
            } else {
                isNeedLock = true;
            }
            Log.d(TAG, "lockCameraResolutionIfNeed: lock " + isNeedLock);
            mDaenerys.setFrameResolutionLocked(isNeedLock);
        }
    }

    /**
     * An effect that disables custom colour filters keeps the lookup, as does a null id list or id
     * -2; id -1 always clears; any other id clears unless it is in mLookupIds.
     */
    private boolean needClearLookup(int lookupId, boolean disableCustomColorFilter) {
        if (disableCustomColorFilter) {
            return false;
        }
        if (mLookupIds == null) {
            return false;
        }
        if (lookupId == -1) {
            return true;
        }
        if (lookupId == -2) {
            return false;
        }

        for (int id : mLookupIds) {
            if (id == lookupId) {
                return false;
            }
        }

        return true;
    }

    /**
     * Called from dispose; the list is otherwise changed on the main thread.
     */
    private void cleanListener() {
        MyLog.d(TAG, "cleanListener() called");
        mListeners.clear();
    }

    @Nullable
    @Override
    public GPUImageFilter getFilter() {
        return null;
    }


    @Override
    public void reset() {

    }

    /**
     * 获取翻拍滤镜
     */
    @Nullable
    @Override
    public KSImageMovieWindowFilter getImitationFilter() {
        // Always null, so stopImitationFilter finds no filter and does nothing.
        return null;
    }

    @Override
    public boolean isImitationMode() {
        return false;
    }

    /**
     * 停止翻拍滤镜
     */
    private void stopImitationFilter() {
        // Closes the decoder and detaches it so the filter holds no closed decoder.
        ImitationFilter filter = getImitationFilter();
        if (filter != null) {
            VideoDecoder decoder = filter.getVideoDecoder();
            if (decoder != null) {
                decoder.close();
                filter.setVideoDecoder(null);
            }
        }
    }

    @Nullable
    @Override
    public AudioTriggerFilter getAudioTriggerFilter() {
        return null;
    }


    @Nullable
    @Override
    public SwapPictureFilter getBitmapFilter() {
        return null;
    }

    @Nullable
    @Override
    public SwapPictureFilter getSwapPictureFilter() {
        return null;
    }

    @Nullable
    @Override
    public String getExtraAudio() {
        return null;
    }

    @Nullable
    @Override
    public GPUImageFilter getPaintFilter() {
        return null;
    }

    @Override
    public boolean isSupportAudioRecord() {
        return false;
    }

    @Override
    public boolean isSupportMagicAudioRecord() {
        return false;
    }

    @Override
    public boolean isSupportSectionRecord() {
        return false;
    }

    @Override
    public boolean isSupportSpeedRecord() {
        return false;
    }

    /**
     * Reports audio only when a group exists and says it has a track.
     */
    @Override
    public boolean hasAudioTrack() {
        return mFaceFilterGroupImpl != null && mFaceFilterGroupImpl.hasAudioTrack();
    }

    @Override
    public void setAudioBuffer(byte[] audio, int sampleRate, int channelCount, int bytesPerSample, int sampleCount) {

    }

    @Override
    public boolean onTouchEvent(View view, MotionEvent motionEvent) {
        return false;
    }

    @Override
    public void pauseFilter() {

    }

    @Override
    public void resumeFilter() {

    }

    /**
     * Post a runnable to render thread, the runnable will not execute after dispose
     */
    final void post(Runnable runnable) {
        // Work is dropped silently on low API levels, without a pre-processor, or after dispose;
        // callers get no sign that it did not run.
        if (!isEnable() || mGlPreProcessor == null || mDisposed) {
            return;
        }
        mGlPreProcessor.postRunnable(runnable);
    }

    /**
     * Magic filter gl context processor
     */
    public class MagicGlPreProcessor extends GlPreProcessor {
        /**
         * Releases the filters on the render thread while its GL context still exists.
         */
        @Override
        public void onRenderThreadDestroy() {
            internalReleaseFilters();
        }

        @Override
        public void onDraw(VideoFrame videoFrame, int textureId) {
            MagicFaceProcessor.this.onDraw(videoFrame, textureId);
        }

        /**
         * Runs the task on the render thread unless the pre-processor was released by then, so
         * late tasks do not touch freed GL state.
         */
        void postRunnable(final Runnable runnable) {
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
     * Clip-space corners covering the whole viewport, in the order bottom left, bottom right, top
     * left, top right.
     */
    private final float[] FULL_RECTANGLE_COORDS = {
            -1.0f, -1.0f,   // 0 bottom left
            1.0f, -1.0f,   // 1 bottom right
            -1.0f, 1.0f,   // 2 top left
            1.0f, 1.0f,   // 3 top right
    };
    /**
     * Instance initializers run in textual order, so each coordinate array must stay above the
     * buffer made from it, or the buffer would be built from null.
     */
    private final FloatBuffer FULL_RECTANGLE_BUF = MagicFaceFilterUtil.createFloatBuffer(
            FULL_RECTANGLE_COORDS);
    /**
     * Texture coordinates in the same corner order, mapping the whole input texture onto the full
     * rectangle.
     */
    private final float[] RECTANGLE_TEX_COORDS = {
            0.0f, 0.0f,     // 0 bottom left
            1.0f, 0.0f,     // 1 bottom right
            0.0f, 1.0f,     // 2 top left
            1.0f, 1.0f      // 3 top right
    };
    private final FloatBuffer RECTANGLE_TEX_BUF = MagicFaceFilterUtil.createFloatBuffer(
            RECTANGLE_TEX_COORDS);
}
