/*
 * Drives a camera-preview effect pipeline: each preview frame goes to face detection and to the
 * current FaceFilterGroupImpl, and detection results flow back into that group, an optional
 * MemojiManager and the host's listeners. Effect loading runs in three stages. load() first
 * installs a default group at once on the caller's thread, then a background HandlerThread builds
 * the requested group from a cloned GroupState, and finally a main-looper task installs it only if
 * its path is still the pending request. The shared state is mFaceFilterGroupImpl, mGroupState,
 * mPendingPath and mCurrentFilterDirPath. onCameraOpened must run before load(), because load()
 * drops requests while no camera is set. Beauty settings go either to the face detector or to a
 * skin-smoother filter in the group, depending on mBeautifyStrategy, and sensor listeners are kept
 * per SensorFilter tag.
 */
package com.velbeno.plugin.magicemoji.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.viktorpih.VPCFiltersPlatform.android.CGPUImageFilter;
import com.viktorpih.VPCFiltersPlatform.android.CGPUImageFilterWrapper;
import com.viktorpih.VPCFiltersPlatform.android.FaceColorFilter.FCSkinSmootherCPUFilter;
import com.velbeno.gifshow.magicemoji.CaptureFilter;
import com.velbeno.gifshow.magicemoji.ImageHelper;
import com.velbeno.gifshow.magicemoji.OnDuplicatedFilterPreparedListener;
import com.velbeno.gifshow.magicemoji.OnExpressionTriggeredListener;
import com.velbeno.gifshow.magicemoji.OnFilterPreparedListener;
import com.velbeno.gifshow.magicemoji.OnFilterResourceIncompleteListener;
import com.velbeno.gifshow.magicemoji.OnRequestFaceImageListener;
import com.velbeno.gifshow.magicemoji.PlaceHoldableFilter;
import com.velbeno.gifshow.magicemoji.ResourceIncompleteException;
import com.velbeno.gifshow.magicemoji.VideoFrameListener;
import com.velbeno.gifshow.magicemoji.facedetect.FaceDetectCallback;
import com.velbeno.gifshow.magicemoji.filter.morph.ImitationFilter;
import com.velbeno.gifshow.magicemoji.filter.morph.PaintFilter;
import com.velbeno.gifshow.magicemoji.filter.morph.SensorFilter;
import com.velbeno.gifshow.magicemoji.filter.morph.SwapPictureFilter;
import com.velbeno.gifshow.magicemoji.filter.morph.TimestampFilter;
import com.velbeno.gifshow.magicemoji.model.AdditionalFrameData;
import com.velbeno.gifshow.magicemoji.model.BeautifyStrategy;
import com.velbeno.gifshow.magicemoji.model.FaceData;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.gifshow.magicemoji.model.RhythmMusicConfig;
import com.velbeno.gifshow.magicemoji.model.UserInfo;
import com.velbeno.gifshow.magicemoji.util.MagicEmojiConfigParser;
import com.velbeno.gifshow.magicemoji.util.MusicRhythmParser;
import com.velbeno.plugin.magicemoji.creator.LookupCreator;
import com.velbeno.plugin.magicemoji.data.DataCenter;
import com.velbeno.plugin.magicemoji.data.audio.IAudioProvider;
import com.velbeno.plugin.magicemoji.data.capture.CaptureTask;
import com.velbeno.plugin.magicemoji.facedetect.FaceDetect;
import com.velbeno.plugin.magicemoji.facedetect.YcnnFaceDetect;
import com.velbeno.plugin.magicemoji.filter.AudioFilter;
import com.velbeno.plugin.magicemoji.filter.FaceFilterGroupImpl;
import com.velbeno.plugin.magicemoji.filter.FilterUtils;
import com.velbeno.plugin.magicemoji.filter.GPUImage3DFaceFilter;
import com.velbeno.plugin.magicemoji.filter.GPUImageGestureDetectFilter;
import com.velbeno.plugin.magicemoji.filter.GPUImageLuaFilter;
import com.velbeno.plugin.magicemoji.filter.GPUImagePlaceHolderFilter;
import com.velbeno.plugin.magicemoji.filter.GPUImagePlanarARFilter;
import com.velbeno.plugin.magicemoji.filter.GPUImagePoseEstimationFilter;
import com.velbeno.plugin.magicemoji.filter.KSBodyFilter;
import com.velbeno.plugin.magicemoji.filter.KSFakeARFilter;
import com.velbeno.plugin.magicemoji.filter.group.state.GroupState;
import com.velbeno.plugin.magicemoji.filter.ksfilter.KSImageMovieWindowFilter;
import com.velbeno.plugin.magicemoji.filter.lookup.GPUImageBaseLookupFilter;
import com.velbeno.plugin.magicemoji.filter.morph.GPUImageFaceDeformFilter2;
import com.velbeno.plugin.magicemoji.filter.morph.GPUImageNewMakeupFilter3;
import com.velbeno.plugin.magicemoji.filter.morph.GPUImagePaintFilter;
import com.velbeno.plugin.magicemoji.mmuAnimoji.AnimojiManager;
import com.velbeno.plugin.magicemoji.mmuFaceProperty.FacePropertyManger;
import com.velbeno.plugin.magicemoji.mmuMemoji.MMUOut;
import com.velbeno.plugin.magicemoji.mmuMemoji.MemojiManager;
import com.velbeno.plugin.magicemoji.mmuRelight3D.Relight3DManager;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;

import app.core.CameraInterface;
import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.aj;

/**
 * Most of the ImageHelper operations below act on whichever filter group is installed at the
 * moment of the call. The static path setters instead configure filter classes globally.
 */
public class GPUImageHelper implements ImageHelper {

    private static final String TAG = "GPUImageHelper";
    /**
     * This is the only message code the loader handler is sent. load() removes any queued message
     * of this code first, so at most one build request waits in the queue.
     */
    private static final int MSG_LOAD_FILTER = 1;
    private static final int FLAG_NEED_LOAD_SPECIAL = 1;
    private static final int FLAG_DO_NOT_LOAD_SPECIAL = 0;
    // 原先的yuv预览回调，已改为隐式回调，加入数据队列 Gpu Render Thread会定时取出,
    Camera.PreviewCallback mPreviewCallBack;
    CameraInterface mCamera;
    /**
     * This is the raw preview size as passed to onCameraOpened, without any swap. It is handed
     * with every frame to the filter group and to the MemojiManager.
     */
    int mPreviewWidth;
    int mPreviewHeight;
    int mPreviewFormat;
    /**
     * This is the texture size, which is the preview size with width and height swapped for 90 or
     * 270 degree rotation. Every filter group is built and sized with it.
     */
    int mWidth;
    int mHeight;
    FaceDetect mFaceDetect;
    GPUImage mGPUImage;
    /**
     * This holds the most recent detection result. Newly built groups receive it through
     * dispatchFacesToAllFilter, so they have faces before the next detection arrives.
     */
    FaceData[] mCurrentFaceData;
    /**
     * The same CameraInfo object is filled again by Camera.getCameraInfo on every camera open.
     */
    private Camera.CameraInfo mCameraInfo = new Camera.CameraInfo();
    boolean mFrontCamera;
    /**
     * This is the sensor orientation from CameraInfo, not the rotation argument of onCameraOpened.
     * That argument goes to the face detector and to the GPUImage setup instead.
     */
    int mCameraRotation;
    Camera.Parameters mCameraParameters;
    /**
     * This is the group currently set on mGPUImage. It is assigned at the end of construction and
     * after that only replaced, never set to null, so later code reads it without checking.
     */
    FaceFilterGroupImpl mFaceFilterGroupImpl;
    OnFilterPreparedListener mOnFilterPreparedListener;
    ImageHelper.OnFirstFrameReachedListener mOnFirstFrameReachedListener;
    /**
     * This is the wall-clock time of the last camera open, and the first-frame latency is measured
     * from it.
     */
    long mOpenCameraTimestamp;
    Context mContext;
    /**
     * This handler is bound to the main looper. Installing a loaded group and applying beauty
     * values are both posted here.
     */
    Handler mUIHandler = new Handler(Looper.getMainLooper());
    FaceDetectCallback mFaceDetectCallback;
    OnFilterResourceIncompleteListener mOnFilterResourceIncompleteListener;
    /**
     * This holds the latest model path set by the host. The loader copies it into
     * mPendingTrackFilePath on every build, so the model is applied again for each new effect.
     */
    String mTrackDataFilePath;
    /**
     * The preview callback applies this path to the detector just before its next detect call,
     * then clears it. This way model switches happen on the thread that runs detection.
     */
    String mPendingTrackFilePath;
    OnExpressionTriggeredListener mOnExpressionTriggeredListener;
    private GLSurfaceView mGLSurfaceView;
    /**
     * These are the lookup ids the host offers. needClearLookup compares against them, and a null
     * value means no effect's lookup is ever cleared.
     */
    private int[] mLookupIds;
    private Handler mHandler;
    /**
     * This is the background thread on which the handler below builds filter groups.
     */
    private HandlerThread mHandlerThread;
    private float mScreenAspect;
    private SensorManager mSensorManager;
    /**
     * This map holds one SensorValues per sensor tag, each with its own listener.
     * unregisterSensors empties it.
     */
    private Map<Object, SensorValues> mSensorValues = new HashMap<>();
    /**
     * This is the path of the latest load request, or null when no request is in flight. It
     * rejects repeated requests for the same path, and the main-thread install step checks it to
     * drop stale results.
     */
    String mPendingPath = null;
    /**
     * onCameraOpened resets this flag, so the first-frame listener fires once per camera open.
     */
    boolean mIsFirstFrame = true;
    /**
     * This is the directory of the last group the loader built. The loader sets it on its own
     * thread before installing, and load() clears it when it puts in a default group.
     */
    String mCurrentFilterDirPath;
    BeautifyStrategy mBeautifyStrategy = BeautifyStrategy.VP_BEAUTIFY;
    /**
     * This is the timestamp of the last raw preview frame, which is passed along with processed
     * frames to the VideoFrameListener.
     */
    long mFrameTimestamp = 0;
    boolean mEnableMagicBeautifyEnable;
    OnRequestFaceImageListener mOnRequestFaceImageListener;
    VideoFrameListener mVideoFrameListener;
    MemojiManager mMemojiManager;
    /**
     * Many updates clone this object, edit the clone and then swap the reference. A group being
     * built on the loader thread therefore works on its own copy.
     */
    GroupState mGroupState = new GroupState();

    /**
     * The constructor wires the detection callback and the frame callbacks, installs a default
     * group, and then starts the loader thread. Nothing can be loaded until the camera has been
     * opened.
     */
    public GPUImageHelper(Context context, GLSurfaceView glSurfaceView, String modelPath, OnFilterPreparedListener onFilterPreparedListener) {
        mContext = context;
        mFaceDetect = new YcnnFaceDetect(context);
        // For each detection result, faces are pushed into the current group and the optional
        // MemojiManager, and sensor and time data on the filters are refreshed. The result is then
        // forwarded to the host callback and to the processed-frame listener.
        mFaceDetect.setCallback(new FaceDetectCallback() {
            @Override
            public void onFacePoints(byte[] data, FaceData[] faceData) {
                if (mFaceFilterGroupImpl != null) {
                    mFaceFilterGroupImpl.setFaces(faceData);
                    mCurrentFaceData = faceData;
                    if (mMemojiManager != null) {
                        // Only the first output's material JSON is logged; the outputs are not
                        // used further here.
                        MMUOut[] outs = mMemojiManager.updateData(faceData);
                        if (outs!=null && outs.length>0){
                            Log.e("kmoji","out:"+ outs[0].materialJson);
                        }
                    }
                    // The latest sensor values and the current time are written into the filters
                    // before createAdditionData reads them back for the frame listener below.
                    setAdditionData();
                }
                if (mFaceDetectCallback != null) {
                    mFaceDetectCallback.onFacePoints(data, faceData);
                }
                // The listener is copied to a local first, so a concurrent set to null cannot land
                // between the null check and the call.
                final VideoFrameListener callback = mVideoFrameListener;
                if (callback != null) {
                    callback.onVideoFrameCallback(data, faceData, mCurrentFilterDirPath, mCamera, createAdditionData(), mFrameTimestamp);
                }
            }
        });
        // The initial model goes straight to the detector. Later changes travel through
        // mPendingTrackFilePath instead.
        mFaceDetect.setTrackDataFilePath(modelPath);
        mTrackDataFilePath = modelPath;
        mOnFilterPreparedListener = onFilterPreparedListener;
        mGLSurfaceView = glSurfaceView;
        mGPUImage = new GPUImage(context);
        mGPUImage.setGLSurfaceView(glSurfaceView);
        mGPUImage.a(new aj.b_2() {
            // Raw-frame path: the host's original callback runs first, then the group and the
            // MemojiManager receive the frame and its timestamp is stored. Then any pending model
            // path is applied and detection starts; its result comes back through the callback
            // above. If no group is set, the frame goes straight to the listener with null faces,
            // path and extra data.
            @Override
            public void onPreviewFrame(byte[] data, Camera camera, long timestamp) {

                if (mPreviewCallBack != null) {
                    mPreviewCallBack.onPreviewFrame(data, camera);
                }
                if (mFaceFilterGroupImpl != null) {
                    mFaceFilterGroupImpl.onReceivePreviewFrame(data, mPreviewFormat, mPreviewWidth, mPreviewHeight, timestamp);
                    if (mMemojiManager != null) {
                        mMemojiManager.receiveFrame(data, mPreviewFormat, mPreviewWidth, mPreviewHeight, mFrontCamera, timestamp);
                    }
                }
                mFrameTimestamp = timestamp;
                if (mFaceFilterGroupImpl != null) {
                    // The pending model is applied at most once. The field is cleared right after
                    // use, so later frames detect with that model unchanged.
                    if (!TextUtils.isEmpty(mPendingTrackFilePath) && mFaceDetect != null) {
                        mFaceDetect.setTrackDataFilePath(mPendingTrackFilePath);
                        mPendingTrackFilePath = null;
                    }
                    mFaceDetect.detect(data, mPreviewWidth, mPreviewHeight);
                } else {
                    // Same local-copy pattern as in the detection callback, for the case where no
                    // group is installed.
                    final VideoFrameListener callback = mVideoFrameListener;
                    if (callback != null) {
                        callback.onVideoFrameCallback(data, null, null, mCamera, null, timestamp);
                    }
                }
            }

            // This hook is left empty, so no per-filter work happens before rendering.
            public void onFilterWillRender(jp.co.cyberagent.android.gpuimage.GPUImageFilter filter, long currentTimestamp) {

            }

            // When the beauty slot of the group holds a CPU skin smoother, the NV21 buffer is
            // processed in place. The same buffer is passed twice, with offset 0 for the luma
            // plane and offset width*height for the interleaved chroma, both with stride width.
            // For a 1280x720 preview, the chroma therefore starts at byte 921600.
            @Override
            public void onPreviewFrame2(ByteBuffer data, Camera camera, long timestamp) {

                // The reference is read once, because other threads replace mGroupState with
                // clones.
                GroupState groupState = mGroupState;
                FCSkinSmootherCPUFilter mFCSmootherFilter = null;
                if (groupState.mBeautifyState.mBeautifyIndex != -1) {
                    jp.co.cyberagent.android.gpuimage.GPUImageFilter f = (jp.co.cyberagent.android.gpuimage.GPUImageFilter) mFaceFilterGroupImpl.getSelfFilters().get(mGroupState.mBeautifyState.mBeautifyIndex);
                    if (f != null && f instanceof CGPUImageFilterWrapper) {
                        CGPUImageFilter cgpuImageFilter = ((CGPUImageFilterWrapper) f).filter();
                        if (cgpuImageFilter instanceof FCSkinSmootherCPUFilter) {
                            mFCSmootherFilter = (FCSkinSmootherCPUFilter) cgpuImageFilter;
                        }
                    }
                }
                if (data != null && mFCSmootherFilter != null) {
                    // The size is taken from the camera's current preview size, not from
                    // mPreviewWidth and mPreviewHeight.
                    int width = mCamera.getPreviewSize().width;
                    int height = mCamera.getPreviewSize().height;
                    int size = width * height;

                    // Worked cases: a back camera flips Y only. A front camera with orientation 90
                    // flips both X and Y. A front camera with orientation 270 flips neither.
                    final boolean needFlipY = !mFrontCamera || mCameraRotation == 90;
                    final boolean needFlipX = mFrontCamera && mCameraRotation == 90;
                    mFCSmootherFilter.processBytesNV21(data, 0, width, data, size, width, width, height, FCSkinSmootherCPUFilter.Rotation.ROTATION_90, needFlipX, needFlipY);

                }
            }
        });
        mGPUImage.a(new aj.a_2() {
            @Override
            public void run() {
                // This reports once per camera open the milliseconds between onCameraOpened and
                // the first time this runs. The long difference is cast to int.
                if (mIsFirstFrame) {
                    mIsFirstFrame = false;
                    if (mOnFirstFrameReachedListener != null) {
                        mOnFirstFrameReachedListener.onReached((int) (System.currentTimeMillis() - mOpenCameraTimestamp));
                    }
                }
            }
        });

        // The default group is created at 640x480 because no camera size is known yet.
        // onCameraOpened later pushes the real texture size into the group.
        FaceFilterGroupImpl defaultFilter = FilterUtils.createDefaultFilterGroup(context, null, BeautifyStrategy.VP_BEAUTIFY, 640, 480, mGroupState);
        FilterUtils.recoverGroupState(defaultFilter, mGroupState, true, true, true);
        // The zeros are stored in mGroupState at once. The actual update is posted to the main
        // looper, so it reads mFaceFilterGroupImpl later and not here, where the field is still
        // unset.
        setFaceBeautify(0, 0);
        if (mOnFilterPreparedListener != null) {
            mOnFilterPreparedListener.onFilterCreated(defaultFilter);
        }
        mFaceFilterGroupImpl = defaultFilter;
        // The request-face-image listener is usually still null at this point.
        // setOnRequestFaceImageListener applies it to the current group when the host sets it
        // later.
        mFaceFilterGroupImpl.setOnRequestFaceImageListener(mOnRequestFaceImageListener);
        mGPUImage.setFilter(mFaceFilterGroupImpl);

        mHandlerThread = new HandlerThread(getClass().getSimpleName());
        mHandlerThread.start();

        // This handler runs on mHandlerThread and builds filter groups away from the main thread.
        // Only the final install step goes back to the main looper.
        mHandler = new Handler(mHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // msg.obj carries the effect directory, and arg1 set to 1 means the build may use
                // the cache.
                String path = (String) msg.obj;
                boolean useCache = msg.arg1 == 1;
                // An empty path is ignored here. load() has already installed the default group
                // for a clear request.
                if (!TextUtils.isEmpty(path)) {
                    // Copying the model path back into the pending slot makes the next frame apply
                    // the tracking model again before detection.
                    mPendingTrackFilePath = mTrackDataFilePath;

                    // The build works on a clone, and mGroupState is replaced only after the build
                    // succeeds.
                    GroupState groupStateBackup = mGroupState.clone();
                    // The music-beat slot id is recorded before the build. The install step uses
                    // it to empty that slot on the outgoing group.
                    final int beatStateIndexBackup = groupStateBackup.mMusicBeatState.mMusicBeatStateId;

                    FaceFilterGroupImpl newGroup = null;
                    try {
                        // This call throws ResourceIncompleteException when the effect's files are
                        // incomplete, which leads to the fallback branch below.
                        newGroup = FilterUtils.create(path, mContext, mWidth, mHeight, mBeautifyStrategy, groupStateBackup, useCache);
                        final MagicEmojiConfig config = newGroup.getMagicEmojiConfig();
                        // When the effect's lookup must not coexist with the host's lookup, the
                        // host lookup slot is removed. An empty placeholder is then added at the
                        // same position, and its new id is stored in the state.
                        if (config != null && config.mLookupConfig != null
                                && needClearLookup(config.mLookupConfig.mId, config.mDisableCustomColorFilter)) {
                            int lookupStateIndex = newGroup.removePlaceHolderFilter(groupStateBackup.mLookupState.mLookupId);
                            groupStateBackup.mLookupState.mLookupId = newGroup.addPlaceHolderFilter(null, lookupStateIndex, groupStateBackup.mLookupState.mLookupId);
                        }
                        // The state is swapped here, on the loader thread, before the group itself
                        // is installed on the main thread.
                        mGroupState = groupStateBackup;

                    } catch (final ResourceIncompleteException e) {
                        // Fallback path: notify the host, empty the music-beat slot of the current
                        // group, then build, announce and install a default group directly on this
                        // thread. The return skips the main-thread step, so mCurrentFilterDirPath
                        // keeps its earlier value.
                        if (mOnFilterResourceIncompleteListener != null) {
                            mOnFilterResourceIncompleteListener.onFilterResourceIncomplete(path, e);
                        }
                        mFaceFilterGroupImpl.updatePlaceHolderFilter(groupStateBackup.mMusicBeatState.mMusicBeatStateId, null, false);
                        FaceFilterGroupImpl defaultFilter = FilterUtils.createDefaultFilterGroup(mContext, null, mBeautifyStrategy, mWidth, mHeight, groupStateBackup);
                        FilterUtils.recoverGroupState(defaultFilter, groupStateBackup, true, true, true);
                        defaultFilter.dispatchFacesToAllFilter(mCurrentFaceData);
                        if (mOnFilterPreparedListener != null) {
                            mOnFilterPreparedListener.onFilterCreated(defaultFilter);
                        }

                        if (mOnFilterPreparedListener != null) {
                            mOnFilterPreparedListener.onPrepared(defaultFilter);
                        }
                        mFaceFilterGroupImpl = defaultFilter;
                        mFaceFilterGroupImpl.setOnRequestFaceImageListener(mOnRequestFaceImageListener);
                        mGPUImage.setFilter(mFaceFilterGroupImpl);
                        e.printStackTrace();
                        FELogger.e(TAG, "create filter failed: " + e.getMessage());
                        return;
                    }

                    // onFilterCreated fires on the loader thread while the group is not yet
                    // visible. onPrepared follows only after installation.
                    if (mOnFilterPreparedListener != null) {
                        mOnFilterPreparedListener.onFilterCreated(newGroup);
                    }

                    final FaceFilterGroupImpl filterGroup = newGroup;
                    // The new group gets the current camera facing, texture size, orientation and
                    // parameters before it is shown, because it was built without them.
                    filterGroup.setCameraFacing(mFrontCamera);
                    filterGroup.setTextureSize(mWidth, mHeight);
                    filterGroup.setCameraRotation(mCameraRotation);
                    filterGroup.setCameraParameter(new CameraParametersWrapper(mCameraParameters));
                    filterGroup.setOnExpressionTriggeredListener(mOnExpressionTriggeredListener);
                    final MagicEmojiConfig config = filterGroup.getMagicEmojiConfig();
                    // The detector settings come from the effect's config. Robust mode, when the
                    // group requires it, takes priority over the config's detect mode.
                    mFaceDetect.setDisableFaceDetect(config.mDisableFaceDetect);
                    mFaceDetect.setDisableEarDetect(config.mDisableEarDetect);
                    mFaceDetect.setMaxFaceCount(config.mMaxFaceCount);
                    if (filterGroup.isNeedRobustDetect()) {
                        mFaceDetect.setMode("robust");
                    } else {
                        mFaceDetect.setMode(config.mDetectMode);
                    }
                    // The install step compares this shared field with mPendingPath, so the field
                    // must be written before posting.
                    mCurrentFilterDirPath = path;
                    final int beatStateIndex = beatStateIndexBackup;
                    final String loadedPath = path;
                    // Installation runs on the main looper.
                    mUIHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The group is installed only while a camera and renderer exist and
                            // the path last built by the loader is still the pending request. A
                            // newer load() changes mPendingPath, and the check then drops this
                            // result.
                            if (mGPUImage != null && mCamera != null
                                    && !TextUtils.isEmpty(mCurrentFilterDirPath) && mCurrentFilterDirPath.equals(mPendingPath)) {
                                //如果和初始化时传递的不一样，那么替换
                                try {
                                    mCamera.a(mGPUImage.getRenderer());
                                    // Latest faces are handed over so the new group does not
                                    // render its first frames without them.
                                    filterGroup.dispatchFacesToAllFilter(mCurrentFaceData);
                                    //注销监听
                                    unregisterSensors();

                                    // Beauty choice: fast mode or a config with beauty disabled
                                    // turns detector beauty off. Under ARC_BEAUTIFY, the config's
                                    // values are used when it disables custom beauty or magic
                                    // beauty is enabled, and the user's stored values otherwise.
                                    // VP_BEAUTIFY changes nothing here.
                                    if (mGroupState.mBeautifyState.mFastMode || !config.mBeautify.mEnabled) {
                                        mFaceDetect.setFaceBeautify(0, 0);
                                    } else if (mBeautifyStrategy == BeautifyStrategy.ARC_BEAUTIFY) {
                                        if (config.mDisableCustomBeautify || mEnableMagicBeautifyEnable) {
                                            mFaceDetect.setFaceBeautify(config.mBeautify.mSoften, config.mBeautify.mBright);
                                        } else {
                                            mFaceDetect.setFaceBeautify(mGroupState.mBeautifyState.mSoften, mGroupState.mBeautifyState.mBright);
                                        }
                                    }

                                    // The outgoing group's music-beat slot is emptied with the id
                                    // recorded before the build.
                                    mFaceFilterGroupImpl.updatePlaceHolderFilter(beatStateIndex, null, false);
                                    mFaceFilterGroupImpl = filterGroup;
                                    mFaceFilterGroupImpl.setOnRequestFaceImageListener(mOnRequestFaceImageListener);
                                    mGPUImage.setFilter(mFaceFilterGroupImpl);
                                    if (mOnFilterPreparedListener != null) {
                                        mOnFilterPreparedListener.onPrepared(filterGroup);
                                    }
                                    // unregisterSensors above emptied the map, so every
                                    // SensorFilter tag in the new group gets a fresh listener.
                                    registerSensors();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // This is cleared when it still names this result's path, whether or
                            // not the group was installed, so the same path can be requested again.
                            if (loadedPath.equals(mPendingPath)) {
                                mPendingPath = null;
                            }

                        }
                    });

                }
            }
        };


        mSensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
    }

    /**
     * Without a surface view the runnable is dropped without running.
     */
    @Override
    public void runOnGLThread(Runnable runnable) {
        if (mGLSurfaceView != null) {
            mGLSurfaceView.queueEvent(runnable);
        }
    }

    @Override
    public void setLookupIds(int[] lookupIds) {
        // The ids are kept here for needClearLookup and also handed to FilterUtils. release()
        // clears the FilterUtils copy.
        mLookupIds = lookupIds;
        FilterUtils.setLookIds(mLookupIds);
    }

    @Override
    public void setTrackDataFilePath(String modelPath) {
        // Empty paths and a missing detector are ignored. The path takes effect before the next
        // detect call, and every load applies it again.
        if (!TextUtils.isEmpty(modelPath) && mFaceDetect != null) {
            mTrackDataFilePath = modelPath;
            if (!modelPath.equals(mPendingTrackFilePath)) {
                mPendingTrackFilePath = modelPath;
            }
        }
    }

    @Override
    public void setDeformFilter2ConfigJson(String jsonPath) {
        // A new deform JSON resets every deform value to 0, with one entry per DeformMode2 before
        // DeformMode_TotalNum. The live filter is reconfigured only when the deform slot exists
        // and holds a GPUImageFaceDeformFilter2. Setting the same path again does nothing.
        if (!TextUtils.isEmpty(jsonPath) && !jsonPath.equals(mGroupState.mDeformState.mDeformConfigJson)) {
            mGroupState.mDeformState.mDeformConfigJson = jsonPath;
            mGroupState.mDeformState.mDeformValue = new float[GPUImageFaceDeformFilter2.DeformMode2.DeformMode_TotalNum.ordinal()];
            Arrays.fill(mGroupState.mDeformState.mDeformValue, 0.0f);
            if (mGroupState.mDeformState.mDeformIndex != -1) {
                jp.co.cyberagent.android.gpuimage.GPUImageFilter f = (jp.co.cyberagent.android.gpuimage.GPUImageFilter) mFaceFilterGroupImpl.getSelfFilters().get(mGroupState.mDeformState.mDeformIndex);
                if (f != null && f instanceof GPUImageFaceDeformFilter2) {
                    ((GPUImageFaceDeformFilter2) f).setupEffects(jsonPath, null);
                }
            }
        }
    }

    /**
     * The makeup filter is read from the group state, not searched for in the group. The stored
     * filter must be a GPUImageNewMakeupFilter3 for the cast to hold.
     */
    private GPUImageNewMakeupFilter3 getMakeupFilter() {
        GPUImageNewMakeupFilter3 filter = null;
        if (mGroupState.mMakeupState.mFilter != null) {
            filter = (GPUImageNewMakeupFilter3) mGroupState.mMakeupState.mFilter;
        }
        return filter;
    }

    /**
     * Like the three makeup methods below it, this does nothing when the group state holds no
     * makeup filter.
     */
    @Override
    public void setMakeupEffect(GPUImageNewMakeupFilter3.MakeupEffectResource effect) {
        GPUImageNewMakeupFilter3 filter = getMakeupFilter();
        if (filter != null) {
            filter.setEffect(effect);
        }
    }

    @Override
    public void setMakeupEffects(GPUImageNewMakeupFilter3.MakeupEffectResource[] effects) {
        GPUImageNewMakeupFilter3 filter = getMakeupFilter();
        if (filter != null) {
            filter.setEffects(effects);
        }
    }

    @Override
    public void setMakeupIntensity(float intensity, String name) {
        GPUImageNewMakeupFilter3 filter = getMakeupFilter();
        if (filter != null) {
            filter.setIntensity(intensity, name);
        }
    }

    @Override
    public void clearMakeupEffects() {
        GPUImageNewMakeupFilter3 filter = getMakeupFilter();
        if (filter != null) {
            filter.clearEffects();
        }
    }

    @Override
    public void setDeformValue(GPUImageFaceDeformFilter2.DeformMode2 deformMode, float value) {
        // The value is stored by the mode's ordinal even when no deform filter is live, so it
        // stays in the state for later groups.
        mGroupState.mDeformState.mDeformValue[deformMode.ordinal()] = value;
        if (mGroupState.mDeformState.mDeformIndex != -1) {
            jp.co.cyberagent.android.gpuimage.GPUImageFilter f = (jp.co.cyberagent.android.gpuimage.GPUImageFilter) mFaceFilterGroupImpl.getSelfFilters().get(mGroupState.mDeformState.mDeformIndex);
            if (f != null && f instanceof GPUImageFaceDeformFilter2) {
                ((GPUImageFaceDeformFilter2) f).setModeIntensity(value, deformMode);
            }
        }
    }

    /**
     * This returns the config's custom-beautify flag, or false when the current group has no
     * config. The two methods below follow the same pattern for makeup and color filter.
     */
    @Override
    public boolean isLoadSpecialDeform() {
        return mFaceFilterGroupImpl.getMagicEmojiConfig() != null && mFaceFilterGroupImpl.getMagicEmojiConfig().mDisableCustomBeautify;
    }

    @Override
    public boolean isLoadSpecialMakeup() {
        return mFaceFilterGroupImpl.getMagicEmojiConfig() != null && mFaceFilterGroupImpl.getMagicEmojiConfig().mDisableCustomMakeUp;
    }

    @Override
    public boolean isLoadSpecialLookup() {
        return mFaceFilterGroupImpl.getMagicEmojiConfig() != null && mFaceFilterGroupImpl.getMagicEmojiConfig().mDisableCustomColorFilter;
    }

    @Override
    public void setMagicBeautifyEnable(boolean enable) {
        // This flag is read only when a loaded group is installed under ARC_BEAUTIFY.
        mEnableMagicBeautifyEnable = enable;
    }

    @Override
    public void setOnModelCheckFailedListener(FaceDetect.OnModelCheckFailedListener listener) {
        mFaceDetect.setOnModelCheckFailedListener(listener);
    }

    @Override
    public void switchLookupFilter(String modelPath, int resId, int type, int dimension, float intensity) {
        // 相同的滤镜，调整强度
        if (resId == mGroupState.mLookupState.mLookupPicId) {
            setLookupIntensity(intensity);

        } else {
            GroupState groupStateBackup = mGroupState.clone();
            groupStateBackup.mLookupState.mLookupPath = modelPath;
            groupStateBackup.mLookupState.mLookupDimension = dimension;
            groupStateBackup.mLookupState.mLookupType = type;
            groupStateBackup.mLookupState.mLookupPicId = resId;
            groupStateBackup.mLookupState.mLookupIntensity = intensity;
            mGroupState = groupStateBackup;
            // 需要重新创建
            jp.co.cyberagent.android.gpuimage.GPUImageFilter filter = LookupCreator.create(modelPath, resId, type, dimension, intensity);
            if (filter != null) {
                mFaceFilterGroupImpl.updatePlaceHolderFilter(mGroupState.mLookupState.mLookupId, filter, true);
            }
        }
    }

    @Override
    public void setLookupIntensity(float intensity) {
        // This runs only when a lookup picture is chosen or a lookup slot exists. The inner filter
        // is updated only when it is a GPUImageBaseLookupFilter.
        if (mGroupState.mLookupState.mLookupPicId != -1 || mGroupState.mLookupState.mLookupId != -1) {
            GroupState groupStateBackup = mGroupState.clone();
            groupStateBackup.mLookupState.mLookupIntensity = intensity;
            mGroupState = groupStateBackup;
            PlaceHoldableFilter filter = mFaceFilterGroupImpl.getPlaceHolderFilter(mGroupState.mLookupState.mLookupId);
            if (filter != null) {
                jp.co.cyberagent.android.gpuimage.GPUImageFilter lookupFilter = filter.getInner();
                if (lookupFilter != null && lookupFilter instanceof GPUImageBaseLookupFilter) {
                    ((GPUImageBaseLookupFilter) lookupFilter).setIntensity(intensity);
                }
            }
        }

    }

    /**
     * This decides whether an effect's lookup replaces the host's. Worked cases with ids {3, 5}:
     * configId 5 gives false, configId 7 gives true, -1 gives true and -2 gives false. A config
     * that disables the custom color filter, or null ids, always gives false.
     */
    final boolean needClearLookup(int configId, boolean disableCustomColorFilter) {
        if (disableCustomColorFilter) {
            return false;
        }
        if (mLookupIds == null) {
            return false;
        } else {
            if (configId == -1) {
                return true;
            } else if (configId == -2) {
                return false;
            } else {
                for (int id : mLookupIds) {
                    if (id == configId) {
                        return false;
                    }
                }
            }
            return true;
        }

    }


    /**
     * 清除滤镜
     */
    @Override
    public void clearLookupFilter() {
        // The lookup settings go back to their "none" values while the slot id is kept. The slot
        // is then emptied, so a later switchLookupFilter can fill it again.
        GroupState groupStateBackup = mGroupState.clone();
        groupStateBackup.mLookupState.mLookupPath = null;
        groupStateBackup.mLookupState.mLookupDimension = 0;
        groupStateBackup.mLookupState.mLookupPicId = -1;
        groupStateBackup.mLookupState.mLookupType = 0;
        groupStateBackup.mLookupState.mLookupIntensity = 0;
        mGroupState = groupStateBackup;
        mFaceFilterGroupImpl.updatePlaceHolderFilter(mGroupState.mLookupState.mLookupId, null, true);

    }

    @Override
    public GPUImageBaseLookupFilter.LookupConfig getLookupConfig() {
        // Null is returned unless the lookup slot currently wraps a GPUImageBaseLookupFilter.
        GPUImagePlaceHolderFilter filter = mFaceFilterGroupImpl.getPlaceHolderFilter(mGroupState.mLookupState.mLookupId);
        if (filter != null) {
            jp.co.cyberagent.android.gpuimage.GPUImageFilter lookupFilter = filter.getInner();
            if (lookupFilter != null && lookupFilter instanceof GPUImageBaseLookupFilter) {
                return ((GPUImageBaseLookupFilter) lookupFilter).getLookupConfig();
            }
        }
        return null;
    }

    /**
     * This walks getFilters(), not getSelfFilters(). A SensorFilter gets values only once its
     * tag's listener has stored some. Every TimestampFilter gets the current wall-clock time.
     */
    final void setAdditionData() {
        if (mFaceFilterGroupImpl != null) {
            for (jp.co.cyberagent.android.gpuimage.GPUImageFilter f : mFaceFilterGroupImpl.getFilters()) {
                if (f instanceof SensorFilter) {
                    SensorFilter sf = (SensorFilter) f;
                    if (mSensorValues.get(sf.getSensorTag()) != null) {
                        sf.setSensorValues(mSensorValues.get(sf.getSensorTag()).mValues);
                    }

                }
                if (f instanceof TimestampFilter) {
                    ((TimestampFilter) f).setTimestamp(System.currentTimeMillis());
                }
            }
        }
    }

    final void registerSensors() {
        // 如果指定滤镜里有传感器滤镜并且当前没有监听传感器，需要注册监听
        if (mFaceFilterGroupImpl != null) {
            // Filters that share a tag share one listener, because registerSensor returns early
            // for a tag already in the map.
            for (jp.co.cyberagent.android.gpuimage.GPUImageFilter f : mFaceFilterGroupImpl.getFilters()) {
                if (f instanceof SensorFilter) {
                    registerSensor((SensorFilter) f);
                }
            }
        }
    }

    /**
     * This registers one listener per tag at SENSOR_DELAY_GAME. The listener ignores events from
     * other sensor types and keeps no values while the reported accuracy is 0.
     */
    private void registerSensor(SensorFilter sf) {
        final int sensorType = sf.getSensorType();
        if (mSensorValues.get(sf.getSensorTag()) != null) {
            return;
        }
        final SensorValues values = new SensorValues();
        values.mSensorEventListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                if (event.sensor.getType() != sensorType) {
                    return;
                }
                // 传感器精度为0时，不做处理
                if (values.mAccuracy == 0) {
                    return;
                }
                // The event's values array is copied before it is stored.
                values.mValues = event.values.clone();
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int i) {
                if (sensor.getType() != sensorType) {
                    return;
                }
                values.mAccuracy = i;
            }
        };
        mSensorValues.put(sf.getSensorTag(), values);
        mSensorManager.registerListener(values.mSensorEventListener, mSensorManager.getDefaultSensor(sensorType), SensorManager.SENSOR_DELAY_GAME);
    }

    /**
     * Sensor values are keyed by tag. When several TimestampFilters exist, the last one in the
     * list sets the timestamp.
     */
    final AdditionalFrameData createAdditionData() {
        AdditionalFrameData data = new AdditionalFrameData();
        for (jp.co.cyberagent.android.gpuimage.GPUImageFilter f : mFaceFilterGroupImpl.getFilters()) {
            if (f instanceof SensorFilter) {
                SensorFilter sf = (SensorFilter) f;
                data.mSensorValues.put(sf.getSensorTag(), sf.getSensorValues());
            } else if (f instanceof TimestampFilter) {
                data.mTimestamp = ((TimestampFilter) f).getTimestamp();
            }
        }
        return data;
    }

    /**
     * Listeners are unregistered only for tags found in the current group's filters, and
     * afterwards the whole map is cleared.
     */
    final void unregisterSensors() {
        if (mFaceFilterGroupImpl != null) {
            // 如果需要监听传感器的滤镜被删除了，需要释放传感器监听
            for (jp.co.cyberagent.android.gpuimage.GPUImageFilter f : mFaceFilterGroupImpl.getFilters()) {
                if (f instanceof SensorFilter) {
                    final SensorFilter sf = (SensorFilter) f;
                    if (mSensorValues.get(sf.getSensorTag()) != null) {
                        mSensorManager.unregisterListener(mSensorValues.get(sf.getSensorTag()).mSensorEventListener);
                    }
                }
            }
            mSensorValues.clear();
        }
    }

    /**
     * Exceptions from the renderer call are printed. Clearing mCamera makes load() drop requests
     * until the camera is opened again.
     */
    @Override
    public void onCameraClosed() {
        try {
            if (mGPUImage != null) {
                mGPUImage.d();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mCameraParameters = null;
        mCamera = null;
    }

    /**
     * A previously open camera is closed first. A null camera returns early after clearing state,
     * and null parameters return before sizes, orientation and the first-frame timer are updated.
     * For a front camera the rotation is mirrored, so 90 becomes 270 and 0 stays 0 because 360 %
     * 360 is 0.
     */
    @Override
    public void onCameraOpened(CameraInterface camera, int previewWidth, int previewHeight, int rotation, int cameraId) {
        if (mGPUImage == null) {
            return;
        }
        if (mCamera != null) {
            onCameraClosed();
        }
        Camera.getCameraInfo(cameraId, mCameraInfo);
        mCameraRotation = mCameraInfo.orientation;
        boolean isFrontCamera = mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;

        mCamera = camera;
        // With a null camera, mCamera stays null, so load() keeps rejecting requests.
        if (camera == null) {
            mGPUImage.d();
            return;
        }
        mCameraParameters = mCamera.getParameters();
        if (mCameraParameters == null){
            return;
        }
        mPreviewFormat = mCameraParameters.getPreviewFormat();
        mFaceDetect.setInputDataFormat(previewWidth, previewHeight, mCameraParameters.getPreviewFormat());
        if (isFrontCamera) {
            mGPUImage.a(mCamera, (360 - rotation) % 360, isFrontCamera, false);
        } else {
            mGPUImage.a(mCamera, rotation, isFrontCamera, false);
        }
        mPreviewWidth = previewWidth;
        mPreviewHeight = previewHeight;
        // Example: a 1280x720 preview at rotation 90 gives mWidth 720 and mHeight 1280, while
        // mPreviewWidth stays 1280.
        if (rotation % 180 == 90) {
            int tmpWidth = previewWidth;
            previewWidth = previewHeight;
            previewHeight = tmpWidth;
        }
        mWidth = previewWidth;
        mHeight = previewHeight;
        mFrontCamera = isFrontCamera;
        // Example: 720x1280 gives 0.5625 - 0.05 = 0.5125, and a zero height gives 0.
        mScreenAspect = (previewHeight == 0) ? 0 : previewWidth / (float) previewHeight - 0.05f;

        if (mFaceFilterGroupImpl != null) {
            mFaceFilterGroupImpl.setCameraFacing(mFrontCamera);
            mFaceFilterGroupImpl.setTextureSize(mWidth, mHeight);
            mFaceFilterGroupImpl.setCameraRotation(mCameraRotation);
            mFaceFilterGroupImpl.setCameraParameter(new CameraParametersWrapper(mCameraParameters));
        }
        // The detector receives the display rotation, not the sensor orientation. The pause and
        // resume pair restarts it with the new settings.
        mFaceDetect.setCameraFacing(isFrontCamera);
        mFaceDetect.setCameraRotation(rotation);
        mFaceDetect.pause();
        mFaceDetect.resume();
        mGPUImage.a(mWidth, mHeight);

        // Resetting both values starts a new first-frame measurement for this camera.
        mOpenCameraTimestamp = System.currentTimeMillis();
        mIsFirstFrame = true;

    }

    @Override
    public void resume() {
        // Order: detection first, then sensor listeners for the current group, then the group
        // itself. pause() undoes these with sensors released last.
        mFaceDetect.resume();
        registerSensors();
        if (mFaceFilterGroupImpl != null) {
            mFaceFilterGroupImpl.resume();
        }


    }

    @Override
    public void pause() {
        mFaceDetect.pause();
        if (mFaceFilterGroupImpl != null) {
            mFaceFilterGroupImpl.pause();
        }

        unregisterSensors();
    }

    @Override
    public void pauseFilter() {
        if (mFaceFilterGroupImpl != null) {
            mFaceFilterGroupImpl.pauseManually();
        }
    }

    @Override
    public void resumeFilter() {
        if (mFaceFilterGroupImpl != null) {
            mFaceFilterGroupImpl.resumeManually();
        }
    }

    @Override
    public void stopFilter() {
        if (mFaceFilterGroupImpl != null) {
            mFaceFilterGroupImpl.stop();
        }
    }

    @Override
    public void reset() {
        if (mFaceFilterGroupImpl != null) {
            mFaceFilterGroupImpl.reset();
        }
    }

    @Override
    public void setUserInfo(UserInfo userInfo) {
        if (mFaceFilterGroupImpl != null) {
            mFaceFilterGroupImpl.setUserInfo(userInfo);
        }

    }

    public void setLocation(String province) {
        if (mFaceFilterGroupImpl != null) {
            mFaceFilterGroupImpl.setLocation(province);
        }
    }

    /**
     * Returns 0 when no group is set.
     */
    public double getRedPacketScore() {
        if (mFaceFilterGroupImpl != null) {
            return mFaceFilterGroupImpl.getRedPacketScore();
        } else {
            return 0;
        }
    }

    @Override
    @Deprecated
    public void switchBeautifyStrategy(BeautifyStrategy beautify) {
        // Only the strategy is stored, and null is ignored. Nothing is applied again until the
        // next setFaceBeautify call.
        FELogger.e("TrackBeautify", "switchBeautifyStrategy: " + (beautify != null ? beautify.name() : "null"));
        if (beautify != null) {
            mBeautifyStrategy = beautify;
        }
    }

    @Override
    public void setFaceBright(int bright) {
        // The stored soften value is kept and only bright changes; setFaceSoften does the reverse.
        setFaceBeautify(mGroupState.mBeautifyState.mSoften, bright);
    }

    @Override
    public void setFaceSoften(int soften) {
        setFaceBeautify(soften, mGroupState.mBeautifyState.mBright);
    }

    @Override
    public void setMinFace(int pxSize) {
        if (mFaceDetect != null) {
            mFaceDetect.setMinFace(pxSize);
        }
    }

    /**
     * CaptureFilters among the group's direct filters, plus the group itself, become subtasks when
     * they support the capture type. The task starts only when the group is initialized; otherwise
     * the result is false.
     */
    @Override
    public boolean captureFilter(int captureType, CaptureFilter.OnCaptureCallback callback) {
        FaceFilterGroupImpl faceFilterGroup = mFaceFilterGroupImpl;
        if (faceFilterGroup != null) {
            CaptureTask captureTask = new CaptureTask(captureType, callback);

            for (jp.co.cyberagent.android.gpuimage.GPUImageFilter f : faceFilterGroup.getSelfFilters()) {
                if (f instanceof CaptureFilter) {
                    if (((CaptureFilter) f).supportCaptureType(captureType)) {
                        captureTask.addSubTask((CaptureFilter) f);
                    }
                }
            }
            if (faceFilterGroup instanceof CaptureFilter) {
                if (faceFilterGroup.supportCaptureType(captureType)) {
                    captureTask.addSubTask(faceFilterGroup);
                }
            }
            if (faceFilterGroup.isInitialized()) {
                return captureTask.start();
            }
        }
        return false;
    }

    final void updateArcBeauty(int soften, int bright) {
        // Under ARC_BEAUTIFY, the face detector carries out the beauty effect.
        mFaceDetect.setFaceBeautify(soften, bright);
    }

    /**
     * The 0..100 inputs are scaled for the skin smoother. Bright 80 becomes 0.8 and soften 50
     * becomes 50/100*0.6 = 0.3. The failure log appears when the beauty slot is missing or does
     * not hold a CGPUImageFilterWrapper.
     */
    final void updateVPBeauty(int soften, int bright) {
        FaceFilterGroupImpl group = mFaceFilterGroupImpl;
        if (group != null) {
            boolean valid = false;
            if (mGroupState.mBeautifyState.mBeautifyIndex != -1) {
                jp.co.cyberagent.android.gpuimage.GPUImageFilter f = (jp.co.cyberagent.android.gpuimage.GPUImageFilter) group.getSelfFilters().get(mGroupState.mBeautifyState.mBeautifyIndex);
                if (f != null && f instanceof CGPUImageFilterWrapper) {
                    valid = true;
                    FELogger.e("TrackBeautify", "setFaceBeautify vp");
                    CGPUImageFilter cgpuImageFilter = ((CGPUImageFilterWrapper) f).filter();
                    if (cgpuImageFilter instanceof FCSkinSmootherCPUFilter) {
                        FCSkinSmootherCPUFilter fcSkinSmootherCPUFilter = (FCSkinSmootherCPUFilter) cgpuImageFilter;
                        fcSkinSmootherCPUFilter.setBright(bright / 100.f);
                        fcSkinSmootherCPUFilter.setSoften(soften / 100.f * 0.6f);
                    }
                }
            }
            if (!valid) {
                FELogger.e("TrackBeautify", "setFaceBeautify failed: no filter find");
            }
        } else {
            FELogger.e("TrackBeautify", "setFaceBeautify failed: group = null");
        }
    }

    @Override
    public void setUseFastMode(boolean fastMode) {
        // setFaceBeautify records its arguments in the state. Enabling fast mode therefore also
        // stores 0 for soften and bright, and disabling it reapplies whatever is stored at that
        // point.
        mGroupState.mBeautifyState.mFastMode = fastMode;
        if (fastMode) {
            setFaceBeautify(0, 0, true);
        } else {
            setFaceBeautify(mGroupState.mBeautifyState.mSoften, mGroupState.mBeautifyState.mBright, true);
        }
    }

    @Override
    public void setFaceBeautify(final int soften, final int bright, final boolean forceUpdate) {
        FELogger.e("TrackBeautify", "setFaceBeautify soft=" + soften + ", bright=" + bright);
        mGroupState.mBeautifyState.mSoften = soften;
        mGroupState.mBeautifyState.mBright = bright;
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!forceUpdate) {
                    FELogger.e("TrackBeautify", "setFaceBeautify failed: group.beautify is enabled");
                    return;
                }

                switch (mBeautifyStrategy) {
                    case ARC_BEAUTIFY:
                        FELogger.e("TrackBeautify", "setFaceBeautify arc");
                        updateArcBeauty(soften, bright);
                        updateVPBeauty(0, 0);
                        break;
                    case VP_BEAUTIFY:
                        updateArcBeauty(0,0);
                        updateVPBeauty(soften, bright);
                        break;
                    default:
                        FELogger.e("TrackBeautify", "setFaceBeautify failed: beautify strategy not set");
                }
            }
        });

    }

    @Override
    public void setFaceBeautify(int soften, int bright) {
        // This always forces the update.
        setFaceBeautify(soften, bright, true);
    }

    public void setAudioBuffer(byte[] audio, int offset, int size, int channel, int sampvalue) {
        if (mFaceFilterGroupImpl != null) {
            mFaceFilterGroupImpl.setAudioBuffer(audio, offset, size, channel, sampvalue);
        }
    }

    public void setWillReceiveAudioPCMBuffer(boolean flag) {
        if (mFaceFilterGroupImpl != null) {
            mFaceFilterGroupImpl.setWillReceiveAudioPCMBuffer(flag);
        }
    }

    /**
     * PCM given as bytes; the overload below takes 16-bit shorts. Both forward to the group
     * unchanged.
     */
    public void onReceivedAudioPCMBuffer(byte[] pcm, int offset, int length, int sampleRate, int numChannels, long timestamp) {
        if (mFaceFilterGroupImpl != null) {
            mFaceFilterGroupImpl.onReceivedAudioPCMBuffer(pcm, offset, length, sampleRate, numChannels, timestamp);
        }

    }

    public void onReceivedAudioPCMBuffer(short[] pcm, int offset, int length, int sampleRate, int numChannels, long timestamp) {
        if (mFaceFilterGroupImpl != null) {
            mFaceFilterGroupImpl.onReceivedAudioPCMBuffer(pcm, offset, length, sampleRate, numChannels, timestamp);
        }
    }

    @Override
    public void enableExternalMusicPcmData(boolean enable) {
        if (mFaceFilterGroupImpl != null) {
            mFaceFilterGroupImpl.enableExternalMusicPcmData(enable);
        }

    }

    public void setFilterIntensity(float intensity) {
        if (mFaceFilterGroupImpl != null) {
            mFaceFilterGroupImpl.setFilterIntensity(intensity);
        }
    }

    @Override
    public void release3DResource() {
        if (mGLSurfaceView != null) {
            // This runs on the GL thread because GL resources can only be released where their
            // context is current.
            mGLSurfaceView.queueEvent(new Runnable() {
                public void run() {
                    if (mGPUImage != null) {
                        mGPUImage.e();
                        EGL10 egl10 = (EGL10) EGLContext.getEGL();
                        EGLContext eglContext = egl10.eglGetCurrentContext();
                        // eglGetCurrentContext returns EGL_NO_CONTEXT when this thread has no
                        // current context. In that case the renderer call is skipped, but the
                        // group's onDestroy still runs.
                        if (eglContext != EGL10.EGL_NO_CONTEXT) {
                            mGPUImage.getRenderer().k();
                        }
                    }
                    if (mFaceFilterGroupImpl != null) {
                        mFaceFilterGroupImpl.onDestroy();
                    }
                }
            });
        }
    }

    @Override
    public void setOnFirstFrameReachedListener(ImageHelper.OnFirstFrameReachedListener listener) {
        mOnFirstFrameReachedListener = listener;
    }

    @Override
    public void set3dPath(String zipModelPath, String extraZipModelPath) {
        // These setters are static, so the path applies to every instance of these filter classes,
        // not only to this helper.
        GPUImage3DFaceFilter.setPath(zipModelPath, extraZipModelPath);
        KSFakeARFilter.setPath(zipModelPath, extraZipModelPath);
        GPUImagePlanarARFilter.setPath(zipModelPath, extraZipModelPath);
    }

    @Override
    public void setAnimojiPath(String zipModelPath) {
        AnimojiManager.setModelPath(zipModelPath);
    }

    @Override
    public void setKmojiPath(String materialModelPath, String modelPath) {
        MemojiManager.setModelDir(materialModelPath, modelPath);
    }

    @Override
    public void setRelightingModelPath(String modelPath) {
        Relight3DManager.setModelPath(modelPath);
    }

    @Override
    public int startKmojiDetect(String materialPath, final ImageHelper.OnKmojiDetectedListener onKmojiDetectedListener) {
        final MagicEmojiConfig config = MagicEmojiConfigParser.parseConfig(materialPath, mWidth, mHeight);
        if (config == null) {
            return 1;
        }

        if (config.mKmojiConfig == null) {
            return 2;
        }

        MemojiManager manager = new MemojiManager();
        manager.setResourcePath(materialPath + File.separator + config.mKmojiConfig.facePropScript, materialPath + File.separator + config.mKmojiConfig.animojiScript, materialPath + File.separator + config.mKmojiConfig.styleConfigScript);
        stopKmojiDetect();
        mMemojiManager = manager;
        return 0;
    }

    @Override
    public void stopKmojiDetect() {
        if (mMemojiManager != null) {
            mMemojiManager.destory();
            mMemojiManager = null;
        }
    }

    @Override
    public void setAudioRecognitionPath(String path) {
        AudioRecognition.setTrainingDataPath(path);
    }

    @Override
    public boolean isOrientationLocked() {
        return mFaceFilterGroupImpl != null && mFaceFilterGroupImpl.getMagicEmojiConfig() != null && mFaceFilterGroupImpl.getMagicEmojiConfig().mOrientationLocked;
    }

    @Override
    public void setBodyClipDataPath(List<String> paths) {
        KSBodyFilter.setTrainingDataPath(paths);
        GPUImageLuaFilter.setTrainingDataPath(paths);
    }

    @Override
    public void setHairClipDataPath(List<String> paths) {
        KSBodyFilter.setHariTrainingDataPath(paths);
        GPUImageLuaFilter.setHariTrainingDataPath(paths);

    }

    @Override
    public void setSkyClipDataPath(List<String> paths) {
        KSBodyFilter.setSkyTrainingDataPath(paths);
    }

    @Override
    public void setGroundClipDataPath(List<String> paths) {
        KSBodyFilter.setGroundTrainingDataPath(paths);
    }

    @Override
    public void setFacePropertyDataPath(String modelPath) {
        FacePropertyManger.setModelPath(modelPath);
    }

    @Override
    public void setHandGestureDataPath(List<String> handGestureModelPaths, List<String> extraModelPaths) {
        GPUImageGestureDetectFilter.setModelPath(handGestureModelPaths, extraModelPaths);
    }

    @Override
    public void setPoseEstimationDataPath(List<String> humanPoseModelPaths) {
        GPUImagePoseEstimationFilter.setModelPath(humanPoseModelPaths);
    }

    @Override
    public void setHandposeDataPath(List<String> handPoseModelPath, List<String> generalHandPoseModelPath) {
        GPUImageLuaFilter.setHandPoseModelPath(handPoseModelPath);
        GPUImageLuaFilter.setGeneralHandPoseModelPath(generalHandPoseModelPath);
    }

    @Override
    public void setHiAiPoseEstimationDataPath(String ncModelPath, String umModelPath, String libPath) {
        GPUImagePoseEstimationFilter.setHiAiModelPath(ncModelPath);
        GPUImagePoseEstimationFilter.setHiAiUModelPath(umModelPath);
        GPUImagePoseEstimationFilter.setHiAiLibPath(libPath);
    }

    @Override
    public void release() {
        mFaceDetect.destroy();
        mHandlerThread.quit();
        mContext = null;
        FilterUtils.setLookIds(null);
        if (mFaceFilterGroupImpl != null) {
            // 停止所有音频滤镜
            for (jp.co.cyberagent.android.gpuimage.GPUImageFilter f : mFaceFilterGroupImpl.getFilters()) {
                if (f instanceof AudioFilter) {
                    ((AudioFilter) f).stopAudio();
                }
            }
        }
    }

    @Override
    public void load(String filterPath) {
        // A plain load allows the cache.
        load(filterPath, true);
    }

    @Override
    public void load(String filterPath, boolean flag) {
        // A request for the path already pending is ignored. Any other request replaces the
        // pending one.
        if (mPendingPath != null && mPendingPath.equals(filterPath)) {
            return;
        }
        mPendingPath = filterPath;
        if (mGPUImage == null || mCamera == null) {
            mPendingPath = null;
            return;
        }
        // 当前没有滤镜且传入为空，无需处理
        if (TextUtils.isEmpty(mCurrentFilterDirPath) && TextUtils.isEmpty(filterPath)) {
            mPendingPath = null;
            return;
        }

        // 相同的滤镜，不允许重复设置
        if (!TextUtils.isEmpty(mCurrentFilterDirPath) && mCurrentFilterDirPath.equals(filterPath)) {
            if (mOnFilterPreparedListener != null) {
                mOnFilterPreparedListener.onPrepared(mFaceFilterGroupImpl);
            }
            mPendingPath = null;
            return;
        }

        // The old effect is replaced at once by a default group built from a state clone, so it
        // disappears while the new one builds. A duplicated-prepared listener hears about this
        // default group on every switch. Other listeners hear about it only when the request is
        // empty, and that case ends the call here.
        if (mFaceFilterGroupImpl != null) {
            GroupState groupStateBackup = mGroupState.clone();

            unregisterSensors();
            mFaceFilterGroupImpl.updatePlaceHolderFilter(groupStateBackup.mMusicBeatState.mMusicBeatStateId, null, false);
            FaceFilterGroupImpl defaultFilter = FilterUtils.createDefaultFilterGroup(mContext, null, mBeautifyStrategy, mWidth, mHeight, groupStateBackup);
            FilterUtils.recoverGroupState(defaultFilter, groupStateBackup, true, true, true);
            defaultFilter.dispatchFacesToAllFilter(mCurrentFaceData);

            mCurrentFilterDirPath = null;

            mGroupState = groupStateBackup;
            if (mOnFilterPreparedListener != null) {
                if (mOnFilterPreparedListener instanceof OnDuplicatedFilterPreparedListener) {
                    mOnFilterPreparedListener.onFilterCreated(defaultFilter);
                } else {
                    if (TextUtils.isEmpty(filterPath)) {
                        mOnFilterPreparedListener.onFilterCreated(defaultFilter);
                    }
                }
            }

            mFaceFilterGroupImpl = defaultFilter;
            mGPUImage.setFilter(mFaceFilterGroupImpl);
            setFaceBeautify(mGroupState.mBeautifyState.mSoften, mGroupState.mBeautifyState.mBright);
            if (mOnFilterPreparedListener != null) {
                if (mOnFilterPreparedListener instanceof OnDuplicatedFilterPreparedListener) {
                    mOnFilterPreparedListener.onPrepared(defaultFilter);
                } else {
                    if (TextUtils.isEmpty(filterPath)) {
                        mOnFilterPreparedListener.onPrepared(defaultFilter);
                        return;
                    }
                }
            }
        }

        // This is posted again so the beauty settings reach whichever group is installed when the
        // runnable runs.
        setFaceBeautify(mGroupState.mBeautifyState.mSoften, mGroupState.mBeautifyState.mBright);
        // Removing queued messages drops a request that has not started. A build already running
        // on the loader thread is not stopped.
        mHandler.removeMessages(MSG_LOAD_FILTER);
        Message message = mHandler.obtainMessage(MSG_LOAD_FILTER);
        message.obj = filterPath;
        message.arg1 = flag ? 1 : 0;
        mHandler.sendMessage(message);
    }

    /**
     * This runs on the caller's thread. When resources are incomplete, the exception is printed
     * and nothing changes. Otherwise the rhythm is applied, the group is set to render only and
     * given the camera state, then stored in the state and placed into the music-beat slot of the
     * current group.
     */
    @Override
    public void loadMusicFilter(String filterPath, String rhythmJson) {
        FaceFilterGroupImpl faceFilterGroupImpl = null;
        try {
            faceFilterGroupImpl = FilterUtils.createWithoutSpcical(filterPath, mContext, mWidth, mHeight);
        } catch (ResourceIncompleteException e) {
            e.printStackTrace();
        }
        if (faceFilterGroupImpl == null) {
            return;
        }
        updateMusicRhythm(faceFilterGroupImpl, rhythmJson);
        faceFilterGroupImpl.setOnlyRender();
        faceFilterGroupImpl.setCameraFacing(mFrontCamera);
        faceFilterGroupImpl.setTextureSize(mWidth, mHeight);
        faceFilterGroupImpl.setCameraRotation(mCameraRotation);
        faceFilterGroupImpl.setCameraParameter(new CameraParametersWrapper(mCameraParameters));

        mGroupState.mMusicBeatState.mMusicBeatFilter = faceFilterGroupImpl;
        mFaceFilterGroupImpl.updatePlaceHolderFilter(mGroupState.mMusicBeatState.mMusicBeatStateId, faceFilterGroupImpl, true);
    }

    @Override
    public void resumeMusicSpecialEffects() {
        // Resume places the stored beat filter back into its slot. Pause below empties the slot
        // but keeps the filter, and clear destroys it.
        if (mFaceFilterGroupImpl != null && mGroupState.mMusicBeatState.mMusicBeatFilter != null) {
            mGroupState.mMusicBeatState.mMusicBeatFilter.resume();
            mFaceFilterGroupImpl.updatePlaceHolderFilter(mGroupState.mMusicBeatState.mMusicBeatStateId, mGroupState.mMusicBeatState.mMusicBeatFilter, false);
        }
    }

    @Override
    public void setMusicSpecialEffectTime(long timeMs) {
        if (mGroupState.mMusicBeatState.mMusicBeatFilter != null) {
            mGroupState.mMusicBeatState.mMusicBeatFilter.setCurrentTime(timeMs);
        }
    }

    @Override
    public void pauseMusicSpecialEffects() {
        if (mFaceFilterGroupImpl != null && mGroupState.mMusicBeatState.mMusicBeatFilter != null) {
            mGroupState.mMusicBeatState.mMusicBeatFilter.pause();
            mFaceFilterGroupImpl.updatePlaceHolderFilter(mGroupState.mMusicBeatState.mMusicBeatStateId, null, false);
        }
    }

    @Override
    public void clearMusicFilter() {
        if (mFaceFilterGroupImpl != null && mGroupState.mMusicBeatState.mMusicBeatFilter != null) {
            mGroupState.mMusicBeatState.mMusicBeatFilter.destroy();
            mGroupState.mMusicBeatState.mMusicBeatFilter = null;
            mFaceFilterGroupImpl.updatePlaceHolderFilter(mGroupState.mMusicBeatState.mMusicBeatStateId, null, true);
        }
    }

    @Override
    public void restoreState(final long timeMs) {
        mFaceFilterGroupImpl.restoreState(timeMs);
    }

    @Override
    public void updateMusicRhythm(FaceFilterGroupImpl faceFilterGroupImpl, String rhythmJson) {
        if (faceFilterGroupImpl == null || faceFilterGroupImpl.getMagicEmojiConfig() == null) {
            FELogger.d("Rhythm", "FaceFilterGroup is null");
            return;
        }
        RhythmMusicConfig musicRhythmConfig = RhythmMusicConfig.newInstance(rhythmJson);
        if (musicRhythmConfig.validateParams()) {
            FELogger.d("Rhythm", "music or rhythm is not right");
            return;
        }
        RhythmMusicConfig.MusicRhythmData musicRhythmData = MusicRhythmParser.parseMusicRhythmData(musicRhythmConfig.musicRhythmPath);
        if (musicRhythmData.musicRhythms.isEmpty()) {
            FELogger.d("Rhythm", "rhythm data parse error");
            return;
        }
        final MagicEmojiConfig.RandomTriggerConfig triggerActionConfig = faceFilterGroupImpl.getMagicEmojiConfig().mTriggerActionConfig;
        triggerActionConfig.mTimeActionIntervals = new long[musicRhythmData.musicRhythms.size()];
        for (int i = 0; i < musicRhythmData.musicRhythms.size(); i++) {
            triggerActionConfig.mTimeActionIntervals[i] = musicRhythmData.musicRhythms.get(i).intervalTime;
        }
        faceFilterGroupImpl.setTriggerConfig(triggerActionConfig);
        faceFilterGroupImpl.setBeatMusicInfo(musicRhythmData.mDurationInfos, musicRhythmData.mStrengthInfos);
    }

    @Override
    public IAudioProvider.AudioInfo getExtraAudio() {
        // Null when the current group has no audio provider.
        IAudioProvider dataProvider = DataCenter.getDataProvider(mFaceFilterGroupImpl, IAudioProvider.class);
        return dataProvider != null ? dataProvider.getAudioInfo() : null;
    }

    @Override
    public boolean hasAudioTrack() {
        FaceFilterGroupImpl faceFilterGroup = mFaceFilterGroupImpl;
        return faceFilterGroup != null && faceFilterGroup.hasAudioTrack();
    }

    @Override
    public void setOnExpressionTriggeredListener(OnExpressionTriggeredListener listener) {
        mOnExpressionTriggeredListener = listener;
    }

    @Override
    public GPUImageHelper setFaceDetectCallback(FaceDetectCallback faceDetectCallback) {
        mFaceDetectCallback = faceDetectCallback;
        return this;
    }

    @Override
    public GPUImageHelper setOnFilterPrearedListener(OnFilterPreparedListener onFilterPrearedListener) {
        mOnFilterPreparedListener = onFilterPrearedListener;
        return this;
    }

    @Override
    public GPUImageHelper setOnFilterResourceIncompleteListener(OnFilterResourceIncompleteListener listener) {
        mOnFilterResourceIncompleteListener = listener;
        return this;
    }

    @Override
    public GPUImageHelper setOriginPreviewCallback(Camera.PreviewCallback previewCallback) {
        mPreviewCallBack = previewCallback;
        return this;
    }

    @Override
    public GPUImageHelper setProcessedVideoFrameListener(VideoFrameListener listener) {
        mVideoFrameListener = listener;
        return this;
    }

    @Override
    public void setOnRequestFaceImageListener(OnRequestFaceImageListener listener) {
        mOnRequestFaceImageListener = listener;
        if (mFaceFilterGroupImpl != null) {
            mFaceFilterGroupImpl.setOnRequestFaceImageListener(listener);
        }
    }

    @Override
    public void setFaceImage(Bitmap bitmap, FaceDetectCallback callback) {
        if (mFaceFilterGroupImpl != null) {
            mFaceFilterGroupImpl.setFaceImage(bitmap, callback);
        }
    }

    @Override
    public void setFaceBeautify(int soften, int bright, @Nullable List<GPUImageFaceDeformFilter2.DeformItem> items) {
        setFaceBeautify(soften, bright);
        if (mGroupState.mDeformState.mDeformIndex != -1 && items != null) {
            jp.co.cyberagent.android.gpuimage.GPUImageFilter f = (jp.co.cyberagent.android.gpuimage.GPUImageFilter) mFaceFilterGroupImpl.getSelfFilters().get(mGroupState.mDeformState.mDeformIndex);
            if (f instanceof GPUImageFaceDeformFilter2) {
                GPUImageFaceDeformFilter2 deformFilter2 = (GPUImageFaceDeformFilter2) f;
                for (GPUImageFaceDeformFilter2.DeformItem item : items) {
                    mGroupState.mDeformState.mDeformValue[item.mDeformMode.ordinal()] = item.mIntensity;
                    deformFilter2.setModeIntensity(item.mIntensity, item.mDeformMode);
                }
            }
        }
    }

    @Override
    public GPUImage getGPUImage() {
        return mGPUImage;
    }

    @Override
    public FaceFilterGroupImpl getFilter() {
        return mFaceFilterGroupImpl;
    }

    @Override
    public GPUImagePaintFilter getPaintFilter() {
        if (mFaceFilterGroupImpl != null) {
            for (jp.co.cyberagent.android.gpuimage.GPUImageFilter filter : mFaceFilterGroupImpl.getFilters()) {
                if (filter instanceof PaintFilter) {
                    return (GPUImagePaintFilter) filter;
                }
            }
        }
        return null;
    }

    @Override
    public KSImageMovieWindowFilter getImitationFilter() {
        if (mFaceFilterGroupImpl != null) {
            for (jp.co.cyberagent.android.gpuimage.GPUImageFilter filter : mFaceFilterGroupImpl.getFilters()) {
                if (filter instanceof ImitationFilter) {
                    return (KSImageMovieWindowFilter) filter;
                }
            }
        }
        return null;
    }

    @Override
    public SwapPictureFilter getSwapPictureFilter() {
        if (mFaceFilterGroupImpl != null) {
            for (jp.co.cyberagent.android.gpuimage.GPUImageFilter filter : mFaceFilterGroupImpl.getFilters()) {
                if (filter instanceof SwapPictureFilter) {
                    if (((SwapPictureFilter) filter).needSwapPicture()) {
                        return ((SwapPictureFilter) filter);
                    }
                }
            }
        }
        return null;
    }
}
