/*
 * Runs a Lua-scripted camera effect through CGELuaFilterWrapper as a GPUImageFilter, and feeds it
 * per-frame inputs: elapsed and music time, football game state, sensor rotation, faces, pose,
 * gestures, touches, text, user info and a face image. The lifecycle runs in this order: the
 * constructor reads config and allocates buffers, onInit creates the wrapper and any model
 * renderer the script asks for, onOutputSizeChanged forwards the size, onDraw renders each frame,
 * and onDestroy releases everything. Calls from other threads are mostly queued with runOnDraw,
 * and onDraw drains that queue before rendering, so the wrapper only sees those updates on the GL
 * thread. Camera preview frames go through the segmentation, hair or hand-pose model on the
 * caller's thread, and the results are queued for the next draw. Face properties are computed on a
 * dedicated HandlerThread and come back through didFinishCalculate.
 */
package com.velbeno.plugin.magicemoji.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.kwai.kscnnrenderlib.KSRenderObj;
import com.kwai.kscnnrenderlib.YCNNComm;
import com.kwai.kscnnrenderlib.YCNNModelInfo;
import com.velbeno.gifshow.magicemoji.AdjustableIntensityFilter;
import com.velbeno.gifshow.magicemoji.FaceCountListener;
import com.velbeno.gifshow.magicemoji.FaceImageFilter;
import com.velbeno.gifshow.magicemoji.GPUTextFilter;
import com.velbeno.gifshow.magicemoji.InterruptableFilter;
import com.velbeno.gifshow.magicemoji.OriginalFrameFilter;
import com.velbeno.gifshow.magicemoji.RedPacketFilter;
import com.velbeno.gifshow.magicemoji.ResetableFilter;
import com.velbeno.gifshow.magicemoji.ResourceCheckable;
import com.velbeno.gifshow.magicemoji.facedetect.FaceDetectCallback;
import com.velbeno.gifshow.magicemoji.filter.morph.FaceFilter;
import com.velbeno.gifshow.magicemoji.model.FaceData;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.gifshow.magicemoji.model.UserInfo;
import com.velbeno.gifshow.magicemoji.util.SourceLoader;
import com.velbeno.plugin.magicemoji.creator.FilterCreator;
import com.velbeno.plugin.magicemoji.data.DataCenter;
import com.velbeno.plugin.magicemoji.data.audio.AudioPCMObservable;
import com.velbeno.plugin.magicemoji.data.audio.IAudioPCMObserver;
import com.velbeno.plugin.magicemoji.data.audio.IAudioProvider;
import com.velbeno.plugin.magicemoji.data.game.IGameFootballProvider;
import com.velbeno.plugin.magicemoji.data.gesture.IGestureObserver;
import com.velbeno.plugin.magicemoji.data.gesture.IGestureProvider;
import com.velbeno.plugin.magicemoji.data.host.IHostProvider;
import com.velbeno.plugin.magicemoji.data.pose.IPoseObserver;
import com.velbeno.plugin.magicemoji.data.pose.IPoseProvider;
import com.velbeno.plugin.magicemoji.data.sensor.ISensorProvider;
import com.velbeno.plugin.magicemoji.data.time.ITimeObserver;
import com.velbeno.plugin.magicemoji.filter.cache.GPUImageCacheManager;
import com.velbeno.plugin.magicemoji.filter.cache.IRequestCache;
import com.velbeno.plugin.magicemoji.mmuFaceProperty.FacePropertyManger;
import com.velbeno.plugin.magicemoji.mmuFaceProperty.IFacePropCalObserver;
import com.velbeno.plugin.magicemoji.util.FacePointsFilterUtils;
import com.velbeno.plugin.magicemoji.util.SwapFaceHelper;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

import jp.co.cyberagent.android.gpuimage.OpenGlUtils;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;


import app.core.TextureInfo;
import org.wysaid.nativePort.CGELuaFilterWrapper;
import org.wysaid.performance.GPUPerformance;

public class GPUImageLuaFilter extends GPUImageFilter implements View.OnTouchListener,
        AdjustableIntensityFilter,
        FaceCountListener,
        FaceImageFilter,
        GPUTextFilter,
        InterruptableFilter,
        OriginalFrameFilter,
        RedPacketFilter,
        ResetableFilter,
        ResourceCheckable,
        FaceFilter,
        IAudioPCMObserver, IGestureObserver, IPoseObserver, ITimeObserver, IRequestCache, IFacePropCalObserver,
        AwareUserFilter, TripFilter {
    /**
     * Upper bound on faces passed to the script; setFaces clamps to it, and mFaceDataBuffer is
     * sized for exactly this many faces.
     */
    private static final int MAX_FACE_COUNT = 4;

    /**
     * Factory used by the filter registry; returns null when the effect config has no KLSF section
     * for this resource, so no filter is built in that case.
     */
    public static final FilterCreator CREATOR = new FilterCreator() {
        @Override
        public GPUImageFilter create(Context context, int frameWidth, int frameHeight, String basePath, String resourcePath, MagicEmojiConfig magicEmojiConfig, SourceLoader sourceLoader) {
            MagicEmojiConfig.KLSFConfig config = magicEmojiConfig.getConfig(resourcePath, MagicEmojiConfig.KLSFConfig.class);
            if (config == null) {
                return null;
            }
            // The path always ends with a slash, for example base "/data/e" and resource "lua"
            // give "/data/e/lua/"; checkResource tests this same path.
            return new GPUImageLuaFilter(context, basePath + "/" + resourcePath + "/", config, magicEmojiConfig);
        }
    };
    /**
     * Model file lists shared by every instance; onInit copies them into LinkedLists, so they must
     * be set before onInit runs for any effect whose script needs that model, because copying a
     * null list throws.
     */
    public static List<String> sBodyContourModelDataPath;
    public static List<String> sHairCoordModelDataPath;
    public static List<String> sHandposeModelDataPath;
    public static List<String> sGeneralHandposeModelDataPath;
    private GPUImageCacheManager mCacheManager;
    CGELuaFilterWrapper mLuaFilterWrapper;
    /**
     * Group timestamp at which the effect started; onDraw subtracts it from mGroupCurrentTime to
     * give the script its elapsed seconds.
     */
    private long mActiveTime;
    private long mGroupCurrentTime;
    private String mPath;
    private boolean mNeedUserInfo;
    private boolean mNeedLocation;
    /**
     * GL texture name of the uploaded avatar, or -1 when none; only positive values are deleted.
     */
    private int mAvatarTexture = -1;
    private boolean mHasRedPacketScore;
    /**
     * Two ints passed to the script in onInit: a constant first slot and the GPU performance level
     * second.
     */
    private IntBuffer mPlatformInfoBuffer;
    boolean mIsFrontCamera = true;
    /**
     * mResume tracks the host's pause/resume and mResumeManually the manual one; the wrapper is
     * resumed only when both are true.
     */
    private boolean mResume = true;
    private boolean mResumeManually = true;
    /**
     * Direct native-order buffer of face landmarks in normalized device coordinates, 202 floats
     * per face slot.
     */
    FloatBuffer mFaceDataBuffer;
    SwapFaceHelper mSwapFaceHelper;
    /**
     * Set by the script's face-image request; decides whether setFaceImage runs landmark detection
     * on the supplied bitmap.
     */
    boolean mFaceImageNeedDetectFace = true;
    FacePropertyManger mFacePropertyManger;
    /**
     * Framebuffer bound when onDraw starts, restored after the segmentation model may have bound
     * its own.
     */
    protected int[] mLastFbo = new int[1];
    private String mConfigName;
    private HandlerThread mFacePropertyHandleThread;
    private Handler mFacePropertyHandle;
    private JsonElement mBodyClipConfig;
    private JsonElement mHandPoseConfig;
    private KSRenderObj mKSRenderLib;
    private YCNNModelInfo.KSMattingOut mMattingOut;
    private YCNNModelInfo.KSHairOut mHairOut = new YCNNModelInfo.KSHairOut();
    /**
     * Latest sensor rotation in degrees, 270 until a sensor provider reports; written in onDraw
     * and in the hair branch of onReceivePreviewFrame, and read by getMaskTexture and the model
     * inputs.
     */
    private int mRotation = 270;
    private int mSegmentationMask = 0;
    private MagicEmojiConfig.FacePropertyConfig mFacePropertyConfig;
    private boolean mNeedMaxFaceCount;
    private UserInfo mUserInfo;
    /**
     * Sized for 12 floats per hand times the configured maximum hand count; setGesture writes ten
     * floats per hand from the start.
     */
    FloatBuffer mGestureBuffer;

    /**
     * Only reads config and allocates buffers; no GL or native work happens until onInit.
     */
    public GPUImageLuaFilter(Context context, String path, MagicEmojiConfig.KLSFConfig config, MagicEmojiConfig config1) {
        mPath = path;
        mConfigName = config.name;
        mNeedMaxFaceCount = config.mNeedMaxFaceCount;
        mSwapFaceHelper = new SwapFaceHelper(context);
        int faceResolution = 202;
        // 4 faces × 202 floats × 4 bytes gives 3232 bytes; 202 is the 101 landmark points times x
        // and y.
        mFaceDataBuffer = ByteBuffer.allocateDirect(MAX_FACE_COUNT * faceResolution * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // For example, a maxHandCount of 2 gives 12 × 4 × 2 = 96 bytes, which is 24 floats.
        mGestureBuffer = ByteBuffer.allocateDirect(12 * 4 * config1.mHandGestureDetectConfig.maxHandCount.intValue()).order(ByteOrder.nativeOrder()).asFloatBuffer();
        mPlatformInfoBuffer = ByteBuffer.allocateDirect(2 * 4).order(ByteOrder.nativeOrder()).asIntBuffer();
        mFacePropertyConfig = config1.mRequireFaceProperty;
        mBodyClipConfig = config1.mBodyClipConfig;
        mHandPoseConfig = config1.mHandPoseConfig;
        mHasRedPacketScore = config.mHasRedPacketScore;
        mNeedLocation = config.mNeedLocation;
        mNeedUserInfo = config.mNeedUserInfo;
    }

    @Override
    public void onInit() {
        // The wrapper may stay null here, for example when creation fails; onDraw then falls back
        // to the plain GPUImageFilter pass-through, and most setters become no-ops.
        super.onInit();
        mLuaFilterWrapper = CGELuaFilterWrapper.create(mPath, mConfigName);
        if (mLuaFilterWrapper != null) {
            // Rewinds before writing so that a repeated onInit overwrites the same two slots.
            mPlatformInfoBuffer.position(0);
            mPlatformInfoBuffer.put(2);
            int performance = GPUPerformance.getLevel();
            mPlatformInfoBuffer.put(performance);
            mLuaFilterWrapper.setPlatformInfo(mPlatformInfoBuffer);
            // The cache manager must be set before onInit to reach the script; a later
            // setCacheManager only stores it.
            if (mCacheManager != null) {
                mLuaFilterWrapper.setCacheManager(mCacheManager.getCGECacheManager());
            }
            // When the script asks for a face image, this records whether detection is wanted and
            // asks the host provider to supply one, which later arrives through setFaceImage.
            mLuaFilterWrapper.setRequestFaceImageCallback(new CGELuaFilterWrapper.RequestFaceImageCallback() {
                @Override
                public void requestFaceImage(boolean needDetect) {
                    mFaceImageNeedDetectFace = needDetect;
                    IHostProvider hostProvider = DataCenter.getDataProvider(GPUImageLuaFilter.this, IHostProvider.class);
                    if (hostProvider != null) {
                        hostProvider.requestFaceImage();
                    }
                }
            });

            mLuaFilterWrapper.onInit();
        }

        // A dedicated thread for face-property work keeps frame data processing off the caller; it
        // is quit in onDestroy.
        mFacePropertyHandleThread = new HandlerThread(getClass().getName() + "");

        mFacePropertyHandleThread.start();
        mFacePropertyHandle = new Handler(mFacePropertyHandleThread.getLooper());
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        if (mFacePropertyConfig != null) {
            mFacePropertyManger = new FacePropertyManger(mFacePropertyConfig);
            mFacePropertyManger.setObserver(this);

        }
        // body contour
        if (mLuaFilterWrapper != null && mLuaFilterWrapper.needContour()) {
            // Segmentation setup: builds a renderer with the body-contour models and turns contour
            // output on, with an expand of 0.03 unless the body clip config has a "contourExpand"
            // number.
            YCNNModelInfo.YCNNModelConfig config = new YCNNModelInfo.YCNNModelConfig();
            config.mattingEnable = true;
            config.mattingModels = new LinkedList<String>(sBodyContourModelDataPath);
            mKSRenderLib = KSRenderObj.createRender(config);
            mKSRenderLib.createCPUModel();
            mKSRenderLib.createGPUModel();
            YCNNModelInfo.KSHumanMattingParam param = mKSRenderLib.getHumanMattingParam();
            param.getContour = 1;
            param.contourExpand = 0.03f;
            if (mBodyClipConfig != null && mBodyClipConfig.isJsonObject()) {
                JsonObject de = mBodyClipConfig.getAsJsonObject();
                JsonElement ce = de.get("contourExpand");
                if (ce != null) {
                    param.contourExpand = ce.getAsFloat();
                }

            }
            mKSRenderLib.setHumanMattingParam(param);
        }

        // Hand-pose setup: when the script needs both kinds, the plain hand-pose model wins over
        // the general one because of the else-if. Two hands are detected unless the hand pose
        // config gives "maxHandCount".
        if (mLuaFilterWrapper != null && (mLuaFilterWrapper.needHandPose() || mLuaFilterWrapper.needGeneralHandPose())) {
            YCNNModelInfo.YCNNModelConfig config = new YCNNModelInfo.YCNNModelConfig();
            if (mLuaFilterWrapper.needHandPose()) {
                config.handposeEnable = true;
                config.handposeModels = new LinkedList<>(sHandposeModelDataPath);
            } else if (mLuaFilterWrapper.needGeneralHandPose()) {
                config.generalHandposeEnable = true;
                config.generalHandposeModels = new LinkedList<>(sGeneralHandposeModelDataPath);
            }
            // Assigns the same mKSRenderLib field as the contour and hair branches, so the last
            // enabled branch decides which renderer onReceivePreviewFrame and getMaskTexture use.
            mKSRenderLib = KSRenderObj.createRender(config);
            mKSRenderLib.createCPUModel();
            mKSRenderLib.createGPUModel();
            YCNNModelInfo.KSHandposeParam param = mKSRenderLib.getHandposeParam();
            param.maxHandNum = 2;
            if (mHandPoseConfig != null && mHandPoseConfig.isJsonObject()) {
                JsonObject de = mHandPoseConfig.getAsJsonObject();
                JsonElement ce = de.get("maxHandCount");
                if (ce != null) {
                    param.maxHandNum = ce.getAsInt();
                }

            }
            mKSRenderLib.setHandposeParam(param);
        }

        // Hair setup: enables the hair models and asks for the hair range rectangle, which
        // onReceivePreviewFrame reads through getHairOut.
        if (mLuaFilterWrapper != null && mLuaFilterWrapper.needHairCoord()) {
            YCNNModelInfo.YCNNModelConfig config = new YCNNModelInfo.YCNNModelConfig();
            config.hairEnable = true;
            config.hairModels = new LinkedList<String>(sHairCoordModelDataPath);
            mKSRenderLib = KSRenderObj.createRender(config);
            mKSRenderLib.createCPUModel();
            mKSRenderLib.createGPUModel();
            YCNNModelInfo.KSHairParam param = mKSRenderLib.getHairParam();
            param.getRange = 1;
            mKSRenderLib.setHairParam(param);
        }
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        if (mLuaFilterWrapper != null) {
            mLuaFilterWrapper.onOutputSizeChanged(width, height);
        }
    }

    // segmentation mask texture for contour / hair
    protected int getMaskTexture(int texture) {
        // Runs the model's GL post pass on the current frame texture and returns the mask texture
        // it produces; with the default rotation of 270 the rotate passed is 360.
        YCNNModelInfo.YCNNModelPostIn postIn = new YCNNModelInfo.YCNNModelPostIn();
        postIn.texID = texture;
        postIn.width = mOutputWidth;
        postIn.height = mOutputHeight;
        postIn.rotate = mRotation + 90;
        postIn.flipVer = 1;
        postIn.frame_time = getCurrentFrameTimeMillis();
        return mKSRenderLib.runModelPostGL(postIn);
    }

    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        if (mLuaFilterWrapper != null) {
            // Saves the caller's framebuffer before anything else, because the mask pass below can
            // change the binding and the script must draw into the original target.
            GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, mLastFbo, 0);
            // Drains queued updates (faces, pose, touches, resets) so the script sees them before
            // this frame renders.
            runPendingOnDrawTasks();
            // Elapsed time in seconds since activation or the last reset, for example 2500 ms
            // becomes 2.5.
            mLuaFilterWrapper.updateCurrentTime((mGroupCurrentTime - mActiveTime) / 1000.0f);
            IAudioProvider audioProvider = DataCenter.getDataProvider(this, IAudioProvider.class);
            if (audioProvider != null) {
                long audioTime = audioProvider.getCurrentPosition();
                mLuaFilterWrapper.updateMusicTime(audioTime / 1000.0f);
            }
            IGameFootballProvider gameProvider = DataCenter.getDataProvider(this, IGameFootballProvider.class);
            if (gameProvider != null) {
                mLuaFilterWrapper.updateGameInfo(gameProvider.getFootballStatus(), gameProvider.getFootballScore());
                // Start, pause and resume are exclusive per frame through the else-if chain, while
                // reset and stop are checked on their own and can fire in the same frame.
                if (mLuaFilterWrapper.shouldGameStart()) {
                    gameProvider.startFootballGame();
                } else if (mLuaFilterWrapper.shouldGamePause()) {
                    gameProvider.pauseFootballGame();
                } else if (mLuaFilterWrapper.shouldGameResume()) {
                    gameProvider.resumeFootballGame();
                }
                if (mLuaFilterWrapper.shouldGameReset()) {
                    gameProvider.resetFootballGame();
                }
                if (mLuaFilterWrapper.shouldGameStop()) {
                    gameProvider.forceFootballGameOver();
                }
            }
            ISensorProvider sensorProvider = DataCenter.getDataProvider(this, ISensorProvider.class);
            // Defaults to 270 degrees when no sensor provider exists; the value is stored in
            // mRotation for the model input code.
            int rotate = 270;
            if (sensorProvider != null) {
                rotate = sensorProvider.getSensorRotate();
            }
            mRotation = rotate;
            if (mLuaFilterWrapper != null && (mLuaFilterWrapper.needHairCoord() || mLuaFilterWrapper.needContour())) {
                mSegmentationMask = getMaskTexture(textureId);
                // The framebuffer is restored on both branches, so render always targets the
                // framebuffer that was bound on entry.
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mLastFbo[0]);
                mLuaFilterWrapper.updateMask(mSegmentationMask);
            } else {
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mLastFbo[0]);
            }
            // Degrees to radians, for example 270 becomes about 4.712.
            mLuaFilterWrapper.updateSensorRotate((float) (rotate / 180.0 * Math.PI));
            mLuaFilterWrapper.render(textureId);
        } else {
            super.onDraw(textureId, cubeBuffer, textureBuffer);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a positive name is deleted, which skips the -1 "no texture" marker.
        if (mAvatarTexture > 0) {
            int[] textures = new int[1];
            textures[0] = mAvatarTexture;
            GLES20.glDeleteTextures(1, textures, 0);
            mAvatarTexture = -1;
        }
        if (mLuaFilterWrapper != null) {
            // Nulling the wrapper after release makes queued tasks and the callbacks that check
            // for null skip their work.
            mLuaFilterWrapper.release();
            mLuaFilterWrapper = null;
        }
        if (mFacePropertyManger != null) {
            mFacePropertyManger.OnDestory();
            mFacePropertyManger = null;
        }
        if (mFacePropertyHandleThread != null) {
            // Quitting the looper drops any face-property tasks still posted to
            // mFacePropertyHandle.
            mFacePropertyHandleThread.quit();
            mFacePropertyHandleThread = null;
        }
        if (mKSRenderLib != null) {
            mKSRenderLib.release();
            mKSRenderLib = null;
        }
    }


    /**
     * Only stores the manager; onInit hands it to the wrapper, so it has effect only when set
     * before initialization.
     */
    @Override
    public void setCacheManager(GPUImageCacheManager cacheManager) {
        mCacheManager = cacheManager;
    }

    /**
     * Restarts the elapsed time at zero from the current group time, clears both pause flags, and
     * queues the script reset on the GL thread.
     */
    @Override
    public void reset() {
        mActiveTime = mGroupCurrentTime;
        mResume = true;
        mResumeManually = true;
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                if (mLuaFilterWrapper != null) {
                    mLuaFilterWrapper.reset();
                }
            }
        });
    }

    @Override
    public void setGroupStartTime(long startTime) {
        // Makes elapsed time count from this group start until the next reset.
        mActiveTime = startTime;
    }

    @Override
    public void setGroupCurrentTimeStamp(long relativeTime, long timeStamp) {
        // Only the absolute timestamp is kept; the relative time is not used.
        mGroupCurrentTime = timeStamp;
    }

    @Override
    public void onAudioPCMBufferReceived(AudioPCMObservable.PCMUnit unit) {
        // Reads the field once into a local, so a concurrent onDestroy nulling it cannot cause a
        // null dereference between the check and the call.
        CGELuaFilterWrapper wrapper = mLuaFilterWrapper;
        if (wrapper != null) {
            wrapper.updateCurrentVolume((float) unit.magnitude);
        }
    }

    @Override
    public void setCameraRotation(int rotation) {
        // ignore
    }

    @Override
    public void setWillReceivePCMBuffer(boolean receivePCMBuffer) {
        // ignore
    }

    @Override
    public void setRecordingState(boolean isRecording) {
        // ignore
    }

    /**
     * Runs only when the config asks for user info. The avatar is uploaded with direct GL calls on
     * the calling thread, so a GL context must be current there, and the previous avatar texture
     * is deleted first.
     */
    public void setUserInfo(UserInfo userInfo) {
        if (mNeedUserInfo) {
            if (mAvatarTexture > 0) {
                GLES20.glDeleteTextures(1, new int[]{mAvatarTexture}, 0);
            }
            mAvatarTexture = OpenGlUtils.loadTexture(userInfo.avatar, -1, false);
            mLuaFilterWrapper.updateUserInfo(mAvatarTexture, userInfo.avatar.getWidth(), userInfo.avatar.getHeight(), userInfo.name.toString(), userInfo.id, userInfo.gender);
        }
    }

    /**
     * The location string is forwarded only when the config requested it.
     */
    public void setLocation(String location) {
        if (mNeedLocation) {
            mLuaFilterWrapper.updateLocation(location);
        }
    }

    @Override
    public void setTextureSize(int width, int height) {
        //ignore
    }

    @Override
    public boolean isHasRedPacketScore() {
        return mHasRedPacketScore;
    }

    /**
     * Returns 0 for effects configured without a red packet score, without calling the script.
     */
    @Override
    public double getRedPacket() {
        if (mHasRedPacketScore) {
            return mLuaFilterWrapper.getRedPacketScore();
        } else {
            return 0;
        }
    }

    /**
     * Landmarks are queued to the GL thread only if the script needs faces, while face-property
     * updates go to the background handler independently whenever the property manager supports
     * updates.
     */
    @Override
    public void setFaces(final FaceData[] faces) {
        if (mLuaFilterWrapper != null) {
            if (mLuaFilterWrapper.needFace()) {
                runOnDraw(new Runnable() {
                    @Override
                    public void run() {
                        if (mLuaFilterWrapper == null) {
                            return;
                        }
                        // A null array is treated as zero faces, so the script still gets a count
                        // of 0 and an empty face set.
                        final int count = faces != null ? Math.min(faces.length, MAX_FACE_COUNT) : 0;
                        mLuaFilterWrapper.updateFaceCount(count);
                        if (faces != null) {
                            int index;
                            mFaceDataBuffer.position(0);
                            for (int i = 0; i < count; ++i) {
                                // Each face gets a fixed slot of 202 floats: face 1 starts at
                                // float 202 and face 2 at 404.
                                index = i * 101 * 2;
                                mFaceDataBuffer.position(index);
                                FaceData data = faces[i];
                                PointF[] points = data.mPoints;
                                for (int j = 0; j < points.length; ++j) {
                                    // With the back camera the points are re-indexed through
                                    // AnimationFilter.frameOrder before they are written.
                                    PointF point = points[mIsFrontCamera ? j : AnimationFilter.frameOrder[j]];
                                    // Pixels to normalized device coordinates with y flipped: with
                                    // a 720×1280 output, point (180, 0) becomes (-0.5, 1.0).
                                    mFaceDataBuffer.put(point.x / getOutputWidth() * 2.0f - 1.0f);
                                    mFaceDataBuffer.put(1.0f - point.y / getOutputHeight() * 2.0f);
                                }
                                // The roll is offset by 180 degrees before conversion, while yaw
                                // and pitch pass through as radians.
                                mLuaFilterWrapper.updateFaceOrient(i, (float) Math.toRadians(data.mRotation + 180.0f), (float) Math.toRadians(data.mYaw), (float) Math.toRadians(data.mPitch));
                                if (data.mEarPoints != null) {
                                    // Ear coordinates are normalized to 0..1 with y flipped; the
                                    // front camera swaps which ear point is passed first.
                                    if (mIsFrontCamera) {
                                        mLuaFilterWrapper.updateEarData(i, data.mEarPoints[1].x / getOutputWidth(), 1 - data.mEarPoints[1].y / getOutputHeight(), data.mEarPoints[0].x / getOutputWidth(), 1 - data.mEarPoints[0].y / getOutputHeight());
                                    } else {
                                        mLuaFilterWrapper.updateEarData(i, data.mEarPoints[0].x / getOutputWidth(), 1 - data.mEarPoints[0].y / getOutputHeight(), data.mEarPoints[1].x / getOutputWidth(), 1 - data.mEarPoints[1].y / getOutputHeight());
                                    }
                                }
                            }
                        }
                        // Called even with zero faces so that the script clears the previous
                        // frame's faces.
                        mLuaFilterWrapper.setFace(mFaceDataBuffer, count);
                    }
                });
            }
            if (mFacePropertyManger != null && mFacePropertyHandle != null && mFacePropertyManger.isSupportUpdate()) {
                mFacePropertyHandle.post(new Runnable() {
                    @Override
                    public void run() {
                        mFacePropertyManger.updateData(faces);
                    }
                });
            }
        }
    }

    /**
     * Runs the enabled models synchronously on the frame's caller thread and hands the results to
     * the GL thread through runOnDraw. The frame bytes are also posted to the face-property thread
     * when that manager supports updates.
     */
    @Override
    public void onReceivePreviewFrame(final byte[] data, final int format, final int width, final int height, final long timestamp) {
        if (mLuaFilterWrapper != null && mFacePropertyManger != null && mFacePropertyHandle != null && mFacePropertyManger.isSupportUpdate()) {
            mFacePropertyHandle.post(new Runnable() {
                @Override
                public void run() {
                    mFacePropertyManger.receiveFrame(data, format, width, height, timestamp);
                }
            });
        }
        if (mLuaFilterWrapper != null && mLuaFilterWrapper.needContour() && mKSRenderLib != null) {

            YCNNModelInfo.YCNNModelIn ksModelIn = new YCNNModelInfo.YCNNModelIn();
            ksModelIn.colorType = 3;
            if (mIsFrontCamera) {
                // Front camera mirrors horizontally and rotates by 540 minus the rotation, the
                // back camera by the rotation minus 180: with the default 270 both give 270 and 90
                // respectively. Here mRotation is the value last set by onDraw.
                ksModelIn.rotate = 540 - mRotation;
                ksModelIn.flipHor = 1;
            } else {
                ksModelIn.rotate = mRotation - 180;
                ksModelIn.flipHor = 0;
            }
            ksModelIn.frame_time = getCurrentFrameTimeMillis();
            ksModelIn.data_0 = data;
            ksModelIn.width = width;
            ksModelIn.height = height;
            ksModelIn.normOut = 1;
            ksModelIn.normFlipVer = 1;
            // Normalized output rotation; the default 270 gives 0.
            ksModelIn.normRotate = 270 - mRotation;
            mKSRenderLib.runModelBuffer(ksModelIn);

            // A fresh output object per frame, so the contour buffers built below do not share
            // state with the next frame's result.
            mMattingOut = new YCNNModelInfo.KSMattingOut();
            mKSRenderLib.getMattingOut(mMattingOut);
            final FloatBuffer buffers[];
            final int[] size;
            LinkedList<YCNNModelInfo.KSContourInfo> contours = mMattingOut.contours;
            buffers = new FloatBuffer[contours.size()];
            size = new int[contours.size()];
            for (int i = 0; i < contours.size(); ++i) {
                // Each contour gets its own direct buffer of x,y floats, for example 50 points
                // take 400 bytes, and size[i] records the point count.
                FloatBuffer buffer = ByteBuffer.allocateDirect(contours.get(i).pos.size() * 4 * 2)
                        .order(ByteOrder.nativeOrder()).asFloatBuffer();
                // contour points are written in reverse order
                for (ListIterator<YCNNComm.KSVec2f> it = contours.get(i).pos.listIterator(contours.get(i).pos.size()); it.hasPrevious(); ) {
                    YCNNComm.KSVec2f point = it.previous();
                    buffer.put(point.x);
                    buffer.put(point.y);
                }
                buffers[i] = buffer;
                size[i] = contours.get(i).pos.size();
            }
            // The arrays are built on this thread and only read inside the queued task, which
            // hands them to the script before the next render.
            runOnDraw(new Runnable() {
                @Override
                public void run() {
                    if (mLuaFilterWrapper != null) {
                        mLuaFilterWrapper.setBodyContour(buffers, size);
                    }
                }
            });

        }

        if (mLuaFilterWrapper != null && mLuaFilterWrapper.needHairCoord() && mKSRenderLib != null) {
            // This branch refreshes mRotation from the sensor itself rather than waiting for
            // onDraw.
            ISensorProvider sensorProvider = DataCenter.getDataProvider(this, ISensorProvider.class);
            if (sensorProvider != null) {
                mRotation = sensorProvider.getSensorRotate();
            }
            YCNNModelInfo.YCNNModelIn ksModelIn = new YCNNModelInfo.YCNNModelIn();
            ksModelIn.colorType = 3;
            if (mIsFrontCamera) {
                ksModelIn.rotate = 540 - mRotation;
                ksModelIn.flipHor = 1;
            } else {
                ksModelIn.rotate = mRotation - 180;
                ksModelIn.flipHor = 0;
            }
            ksModelIn.frame_time = getCurrentFrameTimeMillis();
            ksModelIn.data_0 = data;
            ksModelIn.width = width;
            ksModelIn.height = height;
            ksModelIn.normOut = 1;
            ksModelIn.normFlipVer = 1;
            ksModelIn.normRotate = 270 - mRotation;
            mKSRenderLib.runModelBuffer(ksModelIn);

            // mHairOut is reused across frames, and its range fields are copied into a new buffer
            // before they are queued.
            mKSRenderLib.getHairOut(mHairOut);
            final FloatBuffer buffers[];
            final int[] size;
            buffers = new FloatBuffer[1];
            size = new int[1];
            for (int i = 0; i < 1; ++i) {
                FloatBuffer buffer = ByteBuffer.allocateDirect(2 * 4 * 2)
                        .order(ByteOrder.nativeOrder()).asFloatBuffer();
                // The hair range becomes two points, top-left and bottom-right, with y flipped:
                // left 0.2, top 0.1, width 0.5, height 0.3 give (0.2, 0.9) and (0.7, 0.6).
                buffer.put(mHairOut.range_left);
                buffer.put(1 - mHairOut.range_top);

                buffer.put(mHairOut.range_left + mHairOut.range_width);
                buffer.put(1 - (mHairOut.range_top + mHairOut.range_height));

                buffers[i] = buffer;
                size[i] = 2;
            }
            runOnDraw(new Runnable() {
                @Override
                public void run() {
                    if (mLuaFilterWrapper != null) {
                        // Hair ranges reach the script through the same body-contour entry point,
                        // as one contour of two points.
                        mLuaFilterWrapper.setBodyContour(buffers, size);
                    }
                }
            });

        }
        if (mLuaFilterWrapper != null && (mLuaFilterWrapper.needHandPose() || mLuaFilterWrapper.needGeneralHandPose()) && mKSRenderLib != null) {

            int rotate;
            // Uses a local rotation, so the hand-pose path neither reads nor changes mRotation.
            ISensorProvider sensorProvider = DataCenter.getDataProvider(this, ISensorProvider.class);
            if (sensorProvider != null) {
                rotate = sensorProvider.getSensorRotate();
            } else {
                rotate = 270;
            }

            YCNNModelInfo.YCNNModelIn ksModelIn = new YCNNModelInfo.YCNNModelIn();
            ksModelIn.colorType = 3;
            if (mIsFrontCamera) {
                ksModelIn.rotate = 540 - rotate;
                ksModelIn.flipHor = 1;
            } else {
                ksModelIn.rotate = rotate - 180;
                ksModelIn.flipHor = 0;
            }
            ksModelIn.frame_time = getCurrentFrameTimeMillis();
            ksModelIn.data_0 = data;
            ksModelIn.width = width;
            ksModelIn.height = height;
            ksModelIn.normOut = 1;
            ksModelIn.normFlipVer = 1;
            ksModelIn.normRotate = 270 - rotate;
            mKSRenderLib.runModelBuffer(ksModelIn);
            YCNNModelInfo.KSHandposeDetectOut out = new YCNNModelInfo.KSHandposeDetectOut();
            mKSRenderLib.getHandpose(out);
            final FloatBuffer buffer;
            final int size;
            if (out.hands.size() > 0) {
                // Bytes per hand are 6 header floats plus 4 floats per point, taken from the first
                // hand's point count: with 10 points that is (6 + 40) × 4 = 184 bytes, and 368 for
                // two hands.
                int len = (6 + out.hands.get(0).pos.size() * 4) * 4 * out.hands.size();
                buffer = ByteBuffer.allocateDirect(len)
                        .order(ByteOrder.nativeOrder()).asFloatBuffer();
                for (YCNNModelInfo.KSHandposeInfo hand : out.hands) {
                    buffer.put(hand.index);
                    buffer.put(hand.type);
                    buffer.put(hand.left);
                    buffer.put(hand.top);
                    buffer.put(hand.width);
                    buffer.put(hand.height);
                    for (YCNNComm.KSPtInfo pt : hand.pos) {
                        // Point coordinates are mapped from 0..1 to -1..1, for example 0.25
                        // becomes -0.5; the valid flag is written unchanged.
                        buffer.put(pt.xPos * 2 - 1);
                        buffer.put(pt.yPos * 2 - 1);
                        buffer.put(pt.zPos * 2 - 1);
                        buffer.put(pt.valid);
                    }
                }
                size = out.hands.size();
            } else {
                // With no hands, a default hand's six header fields fill a 24-byte buffer, and a
                // count of 0 tells the script to ignore them.
                YCNNModelInfo.KSHandposeInfo hand = new YCNNModelInfo.KSHandposeInfo();
                buffer = ByteBuffer.allocateDirect(24)
                        .order(ByteOrder.nativeOrder()).asFloatBuffer();
                buffer.put(hand.index);
                buffer.put(hand.type);
                buffer.put(hand.left);
                buffer.put(hand.top);
                buffer.put(hand.width);
                buffer.put(hand.height);
                size = 0;
            }
            runOnDraw(new Runnable() {
                @Override
                public void run() {
                    if (mLuaFilterWrapper != null) {
                        mLuaFilterWrapper.setHandPose(buffer, size);
                    }
                }
            });

        }

    }

    /**
     * The flag changes on the GL thread, so face data already queued before this call still uses
     * the previous camera's point order.
     */
    @Override
    public void setCameraFacing(final boolean isFacingFront) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                mIsFrontCamera = isFacingFront;
            }
        });

    }

    @Override
    public void setPose(final IPoseProvider.Pose pose) {
        // Skipped entirely unless the script asked for pose; the length passed is the pose array's
        // element count.
        if (mLuaFilterWrapper != null) {
            if (mLuaFilterWrapper.needPose()) {
                runOnDraw(new Runnable() {
                    @Override
                    public void run() {
                        if (mLuaFilterWrapper == null) {
                            return;
                        }
                        mLuaFilterWrapper.updateIsPoseValid(pose.isBodyValid);
                        mLuaFilterWrapper.setPose(pose.bufferData, pose.arrayData.length);
                    }
                });
            }
        }
    }

    @Override
    public void setGesture(final List<IGestureProvider.GestureStruct> gestures, final int handCount) {
        if (mLuaFilterWrapper != null) {
            // The hand count is trusted as the number of entries to read from the list, and the
            // shared gesture buffer is refilled from position 0 on the GL thread.
            runOnDraw(new Runnable() {
                @Override
                public void run() {
                    if (mLuaFilterWrapper == null) {
                        return;
                    }
                    IGestureProvider.GestureStruct gesture;
                    mGestureBuffer.position(0);
                    for (int i = 0; i < handCount; ++i) {
                        gesture = gestures.get(i);
                        mGestureBuffer.put(gesture.gesture.result);
                        mGestureBuffer.put(gesture.gesture.location);
                        mGestureBuffer.put(gesture.gesture.fingerLoc);
                        mGestureBuffer.put(gesture.gesture.left);
                        mGestureBuffer.put(gesture.gesture.top);
                        mGestureBuffer.put(gesture.gesture.width);
                        mGestureBuffer.put(gesture.gesture.height);
                        mGestureBuffer.put(gesture.gesture.ratio);
                        // Start and end times are narrowed to float for the script.
                        mGestureBuffer.put((float) gesture.gesture.startTime);
                        mGestureBuffer.put((float) gesture.gesture.endTime);
                    }
                    mLuaFilterWrapper.setGestureInfo(mGestureBuffer, handCount);
                }
            });
        }
    }

    /**
     * Always returns false, so the touch is never consumed and other listeners still see it.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (mLuaFilterWrapper == null) {
            return false;
        }
        final int number = event.getPointerCount();
        if (number <= 0) {
            return false;
        }
        Runnable runnable = null;
        // Coordinates are copied now, so the queued task does not depend on the MotionEvent later;
        // they are normalized to 0..1 with y flipped, for example (540, 480) on a 1080×1920 view
        // gives (0.5, 0.75).
        final float[] buffer = new float[number * 2];
        for (int i = 0; i < number; ++i) {
            final int index = i * 2;
            buffer[index] = event.getX(i) / v.getWidth();
            buffer[index + 1] = 1.0f - event.getY(i) / v.getHeight();
        }
        final int flags = event.getAction() & MotionEvent.ACTION_MASK;
        // Only down, up, cancel and move reach the script; other masked actions such as secondary
        // pointer down leave the runnable null and queue nothing.
        switch (flags) {
            case MotionEvent.ACTION_DOWN:
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        mLuaFilterWrapper.onTouchBegin(buffer, number);
                    }
                };
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        mLuaFilterWrapper.onTouchEnd(buffer, number);
                    }
                };
                break;
            case MotionEvent.ACTION_MOVE:
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        mLuaFilterWrapper.onTouchMove(buffer, number);
                    }
                };
                break;
        }
        if (runnable != null) {
            runOnDraw(runnable);
        }
        return false;
    }

    /**
     * Always queues a pause on the wrapper, whichever pause flag was already set.
     */
    @Override
    public void pause() {
        mResume = false;
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                if (mLuaFilterWrapper != null) {
                    mLuaFilterWrapper.onPause();
                }
            }
        });
    }

    /**
     * Resumes the script only when the manual flag is also true, so a manual pause outlasts a host
     * resume.
     */
    @Override
    public void resume() {
        mResume = true;
        if (mLuaFilterWrapper != null && mResumeManually) {
            runOnDraw(new Runnable() {
                @Override
                public void run() {
                    if (mLuaFilterWrapper != null) {
                        mLuaFilterWrapper.onResume();
                    }
                }
            });
        }
    }

    /**
     * Pauses regardless of host state, and the script stays paused until resumeManually is called
     * while the host is resumed.
     */
    @Override
    public void pauseManually() {
        mResumeManually = false;
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                if (mLuaFilterWrapper != null) {
                    mLuaFilterWrapper.onPause();
                }
            }
        });
    }

    @Override
    public void resumeManually() {
        // Mirrors resume: the script restarts only if the host has not paused the filter.
        mResumeManually = true;
        if (mLuaFilterWrapper != null && mResume) {
            runOnDraw(new Runnable() {
                @Override
                public void run() {
                    if (mLuaFilterWrapper != null) {
                        mLuaFilterWrapper.onResume();
                    }
                }
            });
        }
    }

    @Override
    public void stop() {
        // ignore
    }

    @Override
    public void setFilterIntensity(float intensity) {
        // Unlike most setters this calls the wrapper directly, not through runOnDraw.
        if (mLuaFilterWrapper != null) {
            mLuaFilterWrapper.updateFilterIntensity(intensity);
        }
    }

    @Override
    public void setFaceImage(final Bitmap bitmap, final FaceDetectCallback callback) {
        // A null or recycled bitmap is ignored, and the callback is not invoked in that case.
        if (bitmap != null && !bitmap.isRecycled()) {
            if (mFaceImageNeedDetectFace) {
                mSwapFaceHelper.detect(bitmap, new FaceDetectCallback() {
                    @Override
                    public void onFacePoints(byte[] imageData, FaceData[] faceData) {
                        // Detected faces are rejected when there are none, when the first face is
                        // rolled beyond 30 degrees, or when it fails the normal-and-in-box check
                        // against the bitmap bounds; the callback then receives null face data.
                        if (faceData == null || faceData.length == 0 || Math.abs(faceData[0].mRotation) > 30
                                || !FacePointsFilterUtils.checkFaceNormalAndInbox(faceData[0], new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()))) {
                            faceData = null;
                        }
                        if (faceData != null && faceData.length > 0) {
                            final FaceData data = faceData[0];
                            // 101 points × 2 floats × 4 bytes; the raw landmarks are normalized to
                            // 0..1 of the bitmap without flipping y.
                            final FloatBuffer buffer = ByteBuffer.allocateDirect(101 * 2 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
                            buffer.position(0);
                            PointF[] points = data.mRawPoints;
                            for (PointF point : points) {
                                buffer.put(point.x / bitmap.getWidth());
                                buffer.put(point.y / bitmap.getHeight());
                            }
                            Runnable runnable = new Runnable() {
                                @Override
                                public void run() {
                                    if (mLuaFilterWrapper == null) {
                                        return;
                                    }
                                    // The swap helper's texture is sent to the script, or 0 when
                                    // the helper has none.
                                    TextureInfo texture = mSwapFaceHelper.getTextureAndNotHold();
                                    mLuaFilterWrapper.updateFaceImage(texture != null ? texture.textureId : 0, bitmap.getWidth(), bitmap.getHeight(), buffer, (float) Math.toRadians(data.mRotation), (float) Math.toRadians(data.mYaw), (float) Math.toRadians(data.mPitch));
                                }
                            };
                            runOnDraw(runnable);
                        }
                        if (callback != null) {
                            callback.onFacePoints(imageData, faceData);
                        }
                    }
                });
            } else {
                // Without detection, the bitmap is uploaded as a new texture on the GL thread and
                // the script gets no landmark buffer and zero angles.
                runOnDraw(new Runnable() {
                    @Override
                    public void run() {
                        if (mLuaFilterWrapper != null) {
                            int texture = OpenGlUtils.loadTexture(bitmap, OpenGlUtils.NO_TEXTURE, false);
                            mLuaFilterWrapper.updateFaceImage(texture, bitmap.getWidth(), bitmap.getHeight(), null, 0, 0, 0);
                        }
                    }
                });
            }
        }
    }

    //IFacePropCalObserver提供回调
    @Override
    public void didFinishCalculate(ArrayList<FacePropertyManger.FaceProperty> property) {
        // An empty result is dropped, so the script keeps the last properties it received.
        int count = property.size();
        if (count == 0) {
            return;
        }
        int size = 5;
        // Five floats per face: 2 faces need 40 bytes, and face 1's values start at float 5.
        FloatBuffer buffer = ByteBuffer.allocateDirect(count * 4 * size).order(ByteOrder.nativeOrder()).asFloatBuffer();
        for (int i = 0; i < count; ++i) {
            FacePropertyManger.FaceProperty p = property.get(i);
            float[] d = new float[size];

            // beauty, age, glass, gender, smile
            d[0] = p.getBeauty();
            d[1] = p.getAge();
            d[2] = p.isGlass() ? 1 : 0;
            d[3] = p.isGrender() ? 1 : 0;

            d[4] = p.getSmile();
            int offset = i * size;
            buffer.position(offset);
            buffer.put(d);
        }
        // The wrapper is called on the thread that delivers this callback, not through runOnDraw.
        if (mLuaFilterWrapper != null) {
            mLuaFilterWrapper.updateFacePropertys(count, buffer);
        }
    }

    @Override
    public void setText(CharSequence text) {
        if (mLuaFilterWrapper != null) {
            mLuaFilterWrapper.updateInputText(text.toString());
        }
    }

    /**
     * Stores the body-contour model list for instances created afterwards; onInit copies it.
     */
    public static void setTrainingDataPath(List<String> paths) {
        sBodyContourModelDataPath = paths;
    }

    /**
     * Stores the hair model list that onInit copies when the script needs hair coordinates.
     */
    public static void setHariTrainingDataPath(List<String> paths) {
        sHairCoordModelDataPath = paths;
    }

    /**
     * Stores the hand-pose model list, which is used when the script needs the plain hand-pose
     * model.
     */
    public static void setHandPoseModelPath(List<String> paths) {
        sHandposeModelDataPath = paths;
    }

    /**
     * Stores the general hand-pose model list, which is used only when the plain hand-pose model
     * is not required.
     */
    public static void setGeneralHandPoseModelPath(List<String> paths) {
        sGeneralHandposeModelDataPath = paths;
    }

    @Override
    public void setActualFaceCount(final int count) {
        // Forwarded only for effects whose config sets the max face count flag.
        if (mNeedMaxFaceCount && mLuaFilterWrapper != null) {
            mLuaFilterWrapper.updateMaxFaceCount(count);
        }
    }

    @Override
    public boolean checkResource() {
        // Checks that the effect directory built by CREATOR exists; nothing inside it is checked.
        File file = new File(mPath);
        return file.exists();
    }

}
