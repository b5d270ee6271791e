/*
 * Draws a full-screen quad through a shader program taken from an effect directory, and feeds that
 * program uniforms built from face landmarks and angles, body pose, hand gesture, audio, beat
 * music, sensor rotation, touch input and elapsed effect time. Face and touch updates are wrapped
 * as Runnables in mQueue, and onDraw drains that queue right after binding the program, so those
 * uniform writes happen on the drawing thread just before the draw call. The static create method
 * reads both shader sources and builds the filter, recording texture paths and nested CgeFilter
 * stages by uniform name. onInit then links the program, resolves uniform locations by name,
 * uploads the textures and initialises the nested stages the shader references. On each frame
 * onDraw puts the input texture on unit 0 and the nested outputs, cached outputs and static
 * textures on the units after it, and it can render through an intermediate framebuffer when
 * middle scale is on.
 */
package com.velbeno.plugin.magicemoji.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.SoundPool;
import android.opengl.GLES20;
import android.support.annotation.CheckResult;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.velbeno.gifshow.magicemoji.RecoveryFilter;
import com.velbeno.gifshow.magicemoji.ResetableFilter;
import com.velbeno.gifshow.magicemoji.ToggleableFilter;
import com.velbeno.gifshow.magicemoji.filter.FaceFilterGroup;
import com.velbeno.gifshow.magicemoji.filter.morph.FaceFilter;
import com.velbeno.gifshow.magicemoji.model.FaceData;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.gifshow.magicemoji.util.SourceLoader;
import com.velbeno.plugin.magicemoji.creator.FilterCreator;
import com.velbeno.plugin.magicemoji.data.DataCenter;
import com.velbeno.plugin.magicemoji.data.audio.AudioPCMObservable;
import com.velbeno.plugin.magicemoji.data.audio.IAudioPCMObserver;
import com.velbeno.plugin.magicemoji.data.audio.IAudioProvider;
import com.velbeno.plugin.magicemoji.data.beatmusic.IBeatMusicProvider;
import com.velbeno.plugin.magicemoji.data.gesture.IGestureObserver;
import com.velbeno.plugin.magicemoji.data.gesture.IGestureProvider;
import com.velbeno.plugin.magicemoji.data.pose.IPoseObserver;
import com.velbeno.plugin.magicemoji.data.pose.IPoseProvider;
import com.velbeno.plugin.magicemoji.data.sensor.ISensorProvider;
import com.velbeno.plugin.magicemoji.data.time.ITimeObserver;
import com.velbeno.plugin.magicemoji.filter.cache.GPUImageCacheManager;
import com.velbeno.plugin.magicemoji.filter.cache.IRequestCache;
import com.velbeno.plugin.magicemoji.filter.group.memento.GroupState;
import com.velbeno.plugin.magicemoji.filter.morph.FrameBufferHelper;
import com.velbeno.plugin.magicemoji.filter.morph.CgeFilter;
import com.velbeno.plugin.magicemoji.filter.morph.cg.Tuple2;
import com.velbeno.plugin.magicemoji.filter.morph.cg.Tuple3;
import com.velbeno.plugin.magicemoji.filter.morph.util.MyGLESUtil;
import com.velbeno.plugin.magicemoji.filter.morph.util.SimpleQueueHelper;
import com.velbeno.plugin.magicemoji.util.EncryptionUtils;
import com.velbeno.plugin.magicemoji.util.FELogger;
import com.velbeno.plugin.magicemoji.util.FacePointsFilterUtils;
import com.velbeno.plugin.magicemoji.util.IOUtils;

import java.io.FileInputStream;
import java.nio.FloatBuffer;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class GPUImageFaceShaderFilter
        extends GPUImageFilter
        implements RecoveryFilter, ToggleableFilter, ResetableFilter, FaceFilter, View.OnTouchListener, IAudioPCMObserver,
        IGestureObserver, IPoseObserver, ITimeObserver, IRequestCache {

    /**
     * Factory hook that takes the face count and the FaceShaderConfig stored for dirName out of
     * the MagicEmojiConfig and passes them to create, so it returns null whenever create catches
     * an exception.
     */
    public static final FilterCreator CREATOR = new FilterCreator() {
        @Override
        public GPUImageFilter create(Context context, int textureWidth, int textureHeight, String tag, String dirName, MagicEmojiConfig config, SourceLoader sourceLoader) {
            return GPUImageFaceShaderFilter.create(context, textureWidth, textureHeight, config.mMaxFaceCount, tag, dirName, config.getConfig(dirName, MagicEmojiConfig.FaceShaderConfig.class), sourceLoader);
        }
    };
    /**
     * One touch sample: pixel position, position as a fraction of the view size, and timestamps;
     * upTime stays 0 until the gesture's release is recorded on the drawing thread.
     */
    static class MotionEventInfo{
        int xAxis;
        int yAxis;
        float xAxisRadio;  //占整体的比率
        float yAxisRadio;  //占整体的比率
        long startTime;
        long downTime;
        long upTime;

        /**
         * Compares all seven fields; floats go through Float.compare, so NaN matches NaN while
         * 0.0f and -0.0f do not match.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            MotionEventInfo that = (MotionEventInfo) o;

            if (xAxis != that.xAxis) return false;
            if (yAxis != that.yAxis) return false;
            if (Float.compare(that.xAxisRadio, xAxisRadio) != 0) return false;
            if (Float.compare(that.yAxisRadio, yAxisRadio) != 0) return false;
            if (startTime != that.startTime) return false;
            if (downTime != that.downTime) return false;
            return upTime == that.upTime;

        }

        @Override
        public int hashCode() {
            int result = xAxis;
            result = 31 * result + yAxis;
            // Both +0.0f and -0.0f test equal to +0.0f and hash to 0, which keeps hashCode
            // consistent with equals, since equal objects still get equal hashes.
            result = 31 * result + (xAxisRadio != +0.0f ? Float.floatToIntBits(xAxisRadio) : 0);
            result = 31 * result + (yAxisRadio != +0.0f ? Float.floatToIntBits(yAxisRadio) : 0);
            // Folds each 64-bit time into 32 bits by XOR-ing its high half into its low half.
            result = 31 * result + (int) (startTime ^ (startTime >>> 32));
            result = 31 * result + (int) (downTime ^ (downTime >>> 32));
            result = 31 * result + (int) (upTime ^ (upTime >>> 32));
            return result;
        }
    }
    /**
     * Location of the "hasFace" uniform, or -1 when the shader lacks it; it receives the face
     * count, not a flag.
     */
    int mHasFaceHandle;
    /**
     * Maps each "location<i>" slot to the landmark index that feeds it; it stays null when the
     * config has no point indices.
     */
    List<Integer> mNecessaryFacePointsIndexArray = null;
    int mMaxFaceCount;
    /**
     * Filled in onInit from uniforms named "face_<faceId>_<point>", for faceId below mMaxFaceCount
     * and point from 0 to 100.
     */
    Map<Pair<Integer, Integer>, Integer> mFaceNecessaryPointsUniformHandler;//faceId, point_id -> location
    private SourceLoader mSourceLoader;
    private String mDirPath;
    /**
     * Texture size in pixels; it normalises landmark coordinates and gives the RATIO uniform.
     */
    private int WIDTH = -1, HEIGHT = -1;
    private String mVertexShader = null;
    private String mFragmentShader = null;
    int mProgramId = -1;
    /**
     * Stride of the landmark list: each face takes this many consecutive points, so face f, point
     * p sits at f*101+p, and the uniform suffixes go from 0 to 100.
     */
    final private int locationUniformSize= 101;
    /**
     * Pairs of (uniform location, slot number) for each "location<i>" uniform the shader declares.
     */
    Vector<Pair<Integer, Integer>> locationUniformHandle = new Vector<>();
    /**
     * Pairs of (uniform location, GL texture id) for the images named in the config; they are
     * bound each frame and deleted in onDestroy.
     */
    private Vector<Pair<Integer, Integer>> textureUniforms = new Vector<>();
    /**
     * Stay -1 until onInit resolves them against the linked program.
     */
    private int mBgTextureUniform = -1, mVertexAttribute = -1, mUniTimeUniform = -1, mAudioTimeUniform = -1, mTextureCoordinatesAttribute = -1;

    /**
     * Uniform name to full image path, filled by create and read once in onInit.
     */
    private Map<String, String> mTextureMap = new HashMap<>();
    /**
     * Divides by the texture size and flips y, then flips y back in coordinate system 0. Example
     * with 720x1280 and point (360, 320): system 1 gives (0.5, 0.75), system 0 gives (0.5, 0.25).
     */
    final Tuple2 point2vertex(Tuple2 point) {
        Tuple2 ret =new Tuple2(point.x/WIDTH, 1-point.y/HEIGHT);
        if( mCoordSystem ==0)//默认坐标系统（如果不设置），则只需要将y反向就可以了
            ret.y=1-ret.y;
        return  ret;
    }
    /**
     * Parsed from the config's point coordinate system; any value other than 0 keeps the flipped y
     * from point2vertex.
     */
    private int mCoordSystem = 0;//0为默认坐标系统，1是标准坐标系统
    /**
     * Holds uniform updates posted by face and touch callbacks; onDraw consumes it after
     * glUseProgram, so the writes land on this program.
     */
    SimpleQueueHelper mQueue = new SimpleQueueHelper();
    /**
     * isInitialized lets onDraw run onInit lazily. isMiddleScale must be set before onInit,
     * because the intermediate framebuffer is only created there.
     */
    private boolean isInitialized = false, isMiddleScale = false;
    private FrameBufferHelper mMiddleFBOSwitcher = null;
    /**
     * When false, landmark indices are remapped through AnimationFilter.frameOrder before lookup.
     */
    boolean mIsFrontCamera = true;
    private int mImageSizeUniform = -1, mScreenRotationUniform = -1;
    /**
     * Supplies the cached-output textures; while it is null the cached-output uniforms are not
     * bound.
     */
    private GPUImageCacheManager mCacheManager;

    /**
     * Only the names whose uniform exists in the program reach mInnerComprehensiveLocs, and only
     * those are initialised and drawn.
     */
    private Map<String, CgeFilter> mInnerComprehensives = new HashMap<>(); //名字 -> filter
    private Map<String, Integer> mInnerComprehensiveLocs = new HashMap<>(); //Uniform Name -> Location
    private Map<String, MagicEmojiConfig.CacheOutputConfig> mCacheOutput;
    /**
     * Rebuilt in onInit from mCacheOutput, dropping names the program does not declare.
     */
    private List<Pair<Integer, MagicEmojiConfig.CacheOutputConfig>> mCacheOutputLocs; // Uniform Location -> Cache Output Config

    /**
     * Must run before onInit, because uniform lookup and init of nested stages happen only there.
     */
    public void addComprehensive(String uniformName, CgeFilter filter) {
        mInnerComprehensives.put(uniformName, filter);
    }

    /**
     * Stores the shader sources and parses the config's string fields with Integer.parseInt, so a
     * non-numeric entry throws NumberFormatException; create catches it and returns null. Touch
     * handling is created only when maxPlayingCount is positive.
     */
    public GPUImageFaceShaderFilter(Context context, int width, int height, int maxFaceCount, String dirPath, String vertexShader, String fragmentShader, MagicEmojiConfig.FaceShaderConfig config) {
        mVertexShader = vertexShader;
        mFragmentShader = fragmentShader;
        mDirPath = dirPath;
        WIDTH = width;
        HEIGHT = height;
        mMaxFaceCount = maxFaceCount;
        mFaceNecessaryPointsUniformHandler=new HashMap<>();
        mCacheOutput = config.mCacheOutput;
        if(config.mPointsIndex!=null) {
            mNecessaryFacePointsIndexArray = new ArrayList<>();
            for (int i = 0; i < config.mPointsIndex.size(); i++) {
                // Entry i of the config becomes the landmark index for uniform "location<i>".
                int idx = Integer.parseInt(config.mPointsIndex.get(i));
                mNecessaryFacePointsIndexArray.add(idx);
            }
        }
        if(config.mPointCoordinateSystem!=null){
            mCoordSystem = Integer.parseInt(config.mPointCoordinateSystem);
        }
        if (config.maxPlayingCount > 0) {
            // Touch slop is read only here, so it stays 0 when touch handling is off; onTouch
            // needs it to tell a tap from a drag.
            mScaledTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

            String streamAudioPath = "";
            if (!TextUtils.isEmpty(config.audioName)) {
                // The audio path is built from dirPath alone, without the dirName subfolder that
                // create adds for shaders and textures.
                streamAudioPath = mDirPath + "/" + config.audioName;
            }
            // An empty audio path tells the helper to skip creating a SoundPool.
            mTouchEventHelper = new TouchEventHelper(streamAudioPath, config.maxPlayingCount, config.maxMovePoint, config.playingTime);
        }
    }

    /**
     * Has effect only when called before onInit.
     */
    public void setMiddleScale(boolean v){
        isMiddleScale =  v;
    }

    /**
     * Locations of the pose uniforms, resolved in onInit; -1 means the shader does not use that
     * joint group.
     */
    private int mPoseHasBodyHandler, mPoseLeftLegHandler, mPoseRightLegHandler, mPoseHeadHandler, mPoseLeftArmHandler, mPoseRightArmHandler, mPoseChestHandler;

    /**
     * The program is made current before any glUniform call, because uniform writes go to the
     * current program. RATIO and imageSize are written once here because the size is fixed after
     * construction.
     */
    @Override
    public void onInit() {
        super.onInit();
        mProgramId = MyGLESUtil.loadProgram(mVertexShader, mFragmentShader);
        // A failed link is reported, but init continues, so every later lookup simply returns -1.
        if(mProgramId<0) FELogger.reportError("magicsdk-faceshader", new InvalidParameterException("shader not correct, path:"+mDirPath));
        GLES20.glUseProgram(mProgramId);
        // Walks slots 100 down to 0, so locationUniformHandle ends up ordered from highest slot to
        // lowest; undeclared names return -1 and are skipped, which lets a shader declare any
        // subset.
        for(int i=locationUniformSize-1;i>=0;i--)
        {
            String str = "location" + i;
            int handle = GLES20.glGetUniformLocation(mProgramId, str);
            if (handle >= 0)
                locationUniformHandle.add(new Pair<Integer, Integer>(handle, i));
        }
        for(int faceId=0;faceId<mMaxFaceCount;faceId++)
            for(int i=locationUniformSize-1;i>=0;i--)
            {
                String str="face_" + faceId + "_" + i;
                int handle = GLES20.glGetUniformLocation(mProgramId, str);
                if(handle>=0)
                {
                    Pair<Integer, Integer> key = Pair.create(faceId, i);
                    mFaceNecessaryPointsUniformHandler.put(key, handle);
                }
            }
        // Each image is decoded, uploaded, then recycled; a texture id of 0 is dropped. Clearing
        // the loader afterwards stops a second pass from loading again. A -1 handle is still kept,
        // and GL ignores uniform writes to location -1.
        if(mSourceLoader != null && !mTextureMap.isEmpty()){
            Set<String> keys=mTextureMap.keySet();
            for(String str: keys){
                int handle = GLES20.glGetUniformLocation(mProgramId, str);
                Bitmap bitmap = mSourceLoader.loadBitmap(mTextureMap.get(str));
                if (bitmap != null) {
                    int texId = MyGLESUtil.loadTexture(bitmap);
                    if (!bitmap.isRecycled()) bitmap.recycle();
                    if (texId != 0) textureUniforms.add(new Pair<>(handle, texId));
                }
            }
            mSourceLoader =null;
        }
        mHasFaceHandle = GLES20.glGetUniformLocation(mProgramId, "hasFace");
        int ratioHandle = GLES20.glGetUniformLocation(mProgramId, "RATIO");
        if(ratioHandle>=0) {
            // RATIO is width over height paired with 1.0, for example 720x1280 gives (0.5625,
            // 1.0).
            float ratio = (float)WIDTH/(float) HEIGHT;
            GLES20.glUniform2f(ratioHandle, ratio, 1.0f);
        }

        mIntensityUniformHandler = GLES20.glGetUniformLocation(mProgramId, "intensity");
        mCycleUniformHandler = GLES20.glGetUniformLocation(mProgramId, "cycle");
        mBgTextureUniform = GLES20.glGetUniformLocation(mProgramId, "bgImage");
        mVertexAttribute = GLES20.glGetAttribLocation(mProgramId, "aVertex");
        mTextureCoordinatesAttribute = GLES20.glGetAttribLocation(mProgramId, "aTextureCoordinates");

        mUniTimeUniform = GLES20.glGetUniformLocation(mProgramId, "uTime");
        mImageSizeUniform = GLES20.glGetUniformLocation(mProgramId, "imageSize");
        if (mImageSizeUniform >= 0) GLES20.glUniform2f(mImageSizeUniform, WIDTH, HEIGHT);

        mAudioTimeUniform = GLES20.glGetUniformLocation(mProgramId, "uAudioTime");

        mPoseHasBodyHandler = GLES20.glGetUniformLocation(mProgramId, "hasBody");
        mPoseLeftLegHandler = GLES20.glGetUniformLocation(mProgramId, "leftLeg");
        mPoseRightLegHandler = GLES20.glGetUniformLocation(mProgramId, "rightLeg");
        mPoseHeadHandler = GLES20.glGetUniformLocation(mProgramId, "head");
        mPoseLeftArmHandler = GLES20.glGetUniformLocation(mProgramId, "leftArm");
        mPoseRightArmHandler = GLES20.glGetUniformLocation(mProgramId, "rightArm");
        mPoseChestHandler = GLES20.glGetUniformLocation(mProgramId, "chest");

        mScreenRotationUniform = GLES20.glGetUniformLocation(mProgramId, "rotate");
        mAudioAmplitudeUniform = GLES20.glGetUniformLocation(mProgramId, "amplitude");

        mHandGestureUniform = GLES20.glGetUniformLocation(mProgramId, "uHandGesture");
        mHandGestureLocationUniform = GLES20.glGetUniformLocation(mProgramId, "uHandGestureLocation");
        mHandGestureRatioUniform = GLES20.glGetUniformLocation(mProgramId, "uHandGestureRatio");
        mHandGestureStartTimeUniform = GLES20.glGetUniformLocation(mProgramId, "uHandGestureStartTime");
        mHandGestureEndTimeUniform = GLES20.glGetUniformLocation(mProgramId, "uHandGestureEndTime");


        // The intermediate target has a fixed size of 720x960 whatever the texture size.
        if(isMiddleScale) mMiddleFBOSwitcher = new FrameBufferHelper(720, 960, false);

        // Touch uniform locations exist only when a touch helper was built in the constructor.
        if (mTouchEventHelper != null) {
            mTouchEventHelper.findTouchUniformInProgram(mProgramId);
        }

        // Cleared first so a repeated onInit does not keep locations from an earlier program.
        mInnerComprehensiveLocs.clear();
        for (String uniformName : mInnerComprehensives.keySet()) {
            int location = GLES20.glGetUniformLocation(mProgramId, uniformName);
            if (location >= 0 && mInnerComprehensives.containsKey(uniformName)) {
                mInnerComprehensiveLocs.put(uniformName, location);
            }
        }
        for (String uniformName : mInnerComprehensiveLocs.keySet()) {
            mInnerComprehensives.get(uniformName).init();
        }

        // Recreated every init; a configured cache output whose uniform the program lacks is left
        // out.
        mCacheOutputLocs = new ArrayList<>();
        if (mCacheOutput != null && !mCacheOutput.isEmpty()) {
            for (String uniformName : mCacheOutput.keySet()) {
                int location = GLES20.glGetUniformLocation(mProgramId, uniformName);
                if (location >= 0) {
                    mCacheOutputLocs.add(new Pair<>(location, mCacheOutput.get(uniformName)));
                }
            }
        }

        isInitialized = true;
    }

    /**
     * Captures both lists and posts a Runnable, so nothing touches GL until onDraw consumes the
     * queue. Angles come in degrees and are sent in radians, with roll shifted by 180 degrees
     * first: a roll of 0 becomes pi, and a yaw of 90 becomes pi/2.
     */
    public void updateCameraFacePoints(final List<Tuple2> points, final List<Tuple3> angles/*roll, yaw, pitch*/){
        mQueue.offer(new Runnable() {
            @Override
            public void run() {
                // The unsuffixed angle uniforms carry the first face's angles.
                if(angles.size()>0){
                    Tuple3 ret = angles.get(0);
                    MyGLESUtil.updateOpenGLUniform1f(mProgramId, "m_roll", (float) ((ret.x + 180) * Math.PI / 180));
                    MyGLESUtil.updateOpenGLUniform1f(mProgramId, "m_yaw", (float) (ret.y * Math.PI / 180));
                    MyGLESUtil.updateOpenGLUniform1f(mProgramId, "m_pitch", (float) (ret.z * Math.PI / 180));
                }
                // Every face slot up to mMaxFaceCount is written; a slot with no detected face
                // gets a default Tuple3 when the list lookup throws.
                for (int i=0; i<mMaxFaceCount; i++) {
                    Tuple3 ret;
                    try{
                        ret = angles.get(i);
                    }catch (Exception e){
                        ret = new Tuple3();
                    }
                    MyGLESUtil.updateOpenGLUniform1f(mProgramId, "m_roll_" + i, (float) ((ret.x + 180) * Math.PI / 180));
                    MyGLESUtil.updateOpenGLUniform1f(mProgramId, "m_yaw_" + i, (float) (ret.y * Math.PI / 180));
                    MyGLESUtil.updateOpenGLUniform1f(mProgramId, "m_pitch_" + i, (float) (ret.z * Math.PI / 180));
                }
                // Integer division by the per-face stride: 202 points give 2 faces and 150 give 1,
                // and this count goes to hasFace.
                int faceCount = points.size() / locationUniformSize;
                if(mHasFaceHandle>=0) GLES20.glUniform1i(mHasFaceHandle, faceCount);
                // Point uniforms are written only when at least one full face block is present;
                // otherwise they keep their last values.
                if(points.size() >= locationUniformSize) {
                    for (Pair<Integer, Integer> entry : locationUniformHandle) {
                        // The configured index is used directly on the combined list, with no face
                        // offset added.
                        int idx = mNecessaryFacePointsIndexArray.get(entry.second);
                        if(!mIsFrontCamera) idx = AnimationFilter.frameOrder[idx]; //后置摄像头时镜像点序
                        Tuple2 vertex = points.get(idx);
                        vertex = point2vertex(vertex);
                        GLES20.glUniform2f(entry.first, vertex.x, vertex.y);
                    }
                    for (Pair<Integer, Integer> key : mFaceNecessaryPointsUniformHandler.keySet()) {
                        int pointIndex = key.second;
                        if(!mIsFrontCamera) pointIndex = AnimationFilter.frameOrder[key.second];
                        // Offsets into the face's block: face 1, point 5 reads element 106. Past
                        // the end of the list the point falls back to (0, 0), which point2vertex
                        // turns into (0, 0) in system 0 or (0, 1) in system 1.
                        int idx = key.first * locationUniformSize + pointIndex;
                        Tuple2 vertex;
                        try {
                            vertex = points.get(idx);
                        }catch (Exception e){
                            vertex = new Tuple2(0, 0);
                        }
                        vertex = point2vertex(vertex);
                        GLES20.glUniform2f(mFaceNecessaryPointsUniformHandler.get(key), vertex.x, vertex.y);
                    }
                }
            }
        });
    }

    /**
     * Lazily initialises, renders nested stages, binds this program, applies queued and per-frame
     * uniforms, binds textures and draws the quad, then composites the intermediate buffer when
     * middle scale is on.
     */
    @Override
    public void onDraw(final int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {

        if (!isInitialized) {
            onInit();
        }

        // Saves the current target so bindScreenFboAndClear can return to it after the first pass.
        if (isMiddleScale) {
            mMiddleFBOSwitcher.saveScreenState();
            mMiddleFBOSwitcher.bindTempFbo();
        }

        // Nested stages draw before this program is bound, since each uses its own program; only
        // their output texture ids are kept for binding later.
        List<Pair<Integer, Integer>> innerComprehensiveOutputs = new ArrayList<>(mInnerComprehensiveLocs.size());
        if (mInnerComprehensiveLocs.size() > 0) {
            for (String locName : mInnerComprehensiveLocs.keySet()) {
                int texture = mInnerComprehensives.get(locName).drawToTexture(textureId, cubeBuffer, textureBuffer);
                innerComprehensiveOutputs.add(new Pair<>(mInnerComprehensiveLocs.get(locName), texture));
            }
        }

        GLES20.glUseProgram(mProgramId);
        // uTime counts from mActiveTime, so reset and onFilterAppear restart it at 0.
        GLES20.glUniform1f(mUniTimeUniform, mGroupCurrentTime - mActiveTime);
        float audioTimeSeconds = 0;
        // Without an audio provider the audio time is 0.
        IAudioProvider audioProvider = DataCenter.getDataProvider(this, IAudioProvider.class);
        if(audioProvider!=null) audioTimeSeconds = audioProvider.getCurrentPosition();
        GLES20.glUniform1f(mAudioTimeUniform, audioTimeSeconds);

        // Runs here, after glUseProgram, so queued face and touch writes target this program.
        mQueue.consume();

        // Units are handed out in order: input on 0, then nested outputs, cached outputs and
        // static textures. With 2 nested, 1 cached and 1 static, they use units 1-2, 3 and 4.
        int textureIndex = 0;
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0+textureIndex);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(mBgTextureUniform, textureIndex);
        textureIndex++;
        for (Pair<Integer, Integer> p : innerComprehensiveOutputs) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + textureIndex);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, p.second);
            GLES20.glUniform1i(p.first, textureIndex);
            textureIndex++;
        }

        // Cached textures are looked up every frame by name, index and reverse flag.
        if (mCacheOutputLocs != null && !mCacheOutputLocs.isEmpty() && mCacheManager != null) {
            for (Pair<Integer, MagicEmojiConfig.CacheOutputConfig> p : mCacheOutputLocs) {
                int texture = mCacheManager.getCachedTex(p.second.mName, p.second.mIndex, p.second.mReverse);
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + textureIndex);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
                GLES20.glUniform1i(p.first, textureIndex);
                textureIndex++;
            }
        }

        if(textureUniforms.size()!=0){
            for(Pair<Integer, Integer> p:textureUniforms){
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + textureIndex);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, p.second);
                GLES20.glUniform1i(p.first, textureIndex);
                textureIndex++;
            }
        }

        // Runs after mQueue.consume, so touches queued before this frame are already in the lists
        // it reads.
        if (mTouchEventHelper != null) {
            mTouchEventHelper.assignTouchUniformInfo();
        }

        IBeatMusicProvider beatMusicProvider = DataCenter.getDataProvider(this, IBeatMusicProvider.class);
        if (beatMusicProvider!=null) {
            // Beat strength is divided by 3.0 before upload; without a provider both uniforms keep
            // their earlier values.
            GLES20.glUniform1f(mIntensityUniformHandler, (float) (beatMusicProvider.getBeatMusicStrength()/3.0));
            GLES20.glUniform1f(mCycleUniformHandler, beatMusicProvider.getBeatMusicDuration());
        }

        if(mScreenRotationUniform >=0 ){
            ISensorProvider sensorProvider = DataCenter.getDataProvider(this, ISensorProvider.class);
            // Without a sensor provider the rotation defaults to 270 degrees, which is sent as
            // 1.5*pi radians.
            int sensorRotate = 270;
            if(sensorProvider!=null) sensorRotate = sensorProvider.getSensorRotate();
            GLES20.glUniform1f(mScreenRotationUniform, (float) (sensorRotate/180.0 * Math.PI));
        }

        // glVertexAttribPointer reads from the buffer's current position, so it is rewound first.
        cubeBuffer.position(0);
        GLES20.glVertexAttribPointer(mVertexAttribute, 2, GLES20.GL_FLOAT, false, 0, cubeBuffer);
        GLES20.glEnableVertexAttribArray(mVertexAttribute);
        textureBuffer.position(0);
        if(isMiddleScale){
            // Writes into the passed buffer so v runs from 0.125 to 0.875, sampling the middle
            // three quarters of the input's height.
            textureBuffer.put(0.0f).put(0.125f);
            textureBuffer.put(1.0f).put(0.125f);
            textureBuffer.put(0.0f).put(0.875f);
            textureBuffer.put(1.0f).put(0.875f);
            textureBuffer.position(0);
        }
        GLES20.glVertexAttribPointer(mTextureCoordinatesAttribute, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(mTextureCoordinatesAttribute);
        // Four vertices as a triangle strip make the full quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(mVertexAttribute);
        GLES20.glDisableVertexAttribArray(mTextureCoordinatesAttribute);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

        // Returns to the saved target and draws the intermediate texture with the base program on
        // a quad spanning y from -0.75 to 0.75, reusing the cropped texture coordinates written
        // above.
        if(isMiddleScale){
            mMiddleFBOSwitcher.bindScreenFboAndClear();

            cubeBuffer.position(0);
            cubeBuffer.put(-1.0f).put(-0.75f);
            cubeBuffer.put(1.0f).put(-0.75f);
            cubeBuffer.put(-1.0f).put(0.75f);
            cubeBuffer.put(1.0f).put(0.75f);
            cubeBuffer.position(0);

            super.onDraw(mMiddleFBOSwitcher.getTexture(), cubeBuffer, textureBuffer);
        }
    }

    /**
     * Frees the sound pool, the nested stages, the uploaded textures and the program.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTouchEventHelper != null) {
            mTouchEventHelper.destroy();
        }
        for (CgeFilter filter : mInnerComprehensives.values()) {
            filter.destroy();
        }
        // Copies the texture ids into a plain array for glDeleteTextures; with no textures it
        // deletes nothing.
        int[] textures = new int[textureUniforms.size()];
        for(int i=0;i!=textureUniforms.size();i++) {
            textures[i] = textureUniforms.get(i).second;
        }
        GLES20.glDeleteTextures(textures.length, textures, 0);
        GLES20.glDeleteProgram(mProgramId);

    }

    /**
     * Group time at which the effect became active; uTime is measured from it.
     */
    private long mActiveTime;

    private int mHandGestureUniform;
    private int mHandGestureLocationUniform;
    private int mHandGestureRatioUniform;
    private int mHandGestureStartTimeUniform;
    private int mHandGestureEndTimeUniform;

    private int mIntensityUniformHandler;
    private int mCycleUniformHandler;

    private int mAudioAmplitudeUniform;

    /**
     * Concatenates each face's rotated landmarks in order, so face f's block starts at f*101 as
     * updateCameraFacePoints expects. Null or empty input gives empty lists, which sets hasFace to
     * 0 and leaves point uniforms untouched.
     */
    @Override
    public void setFaces(FaceData[] faceData) {
        List<Tuple2> points;
        List<Tuple3> angles = new ArrayList<>();
        if (faceData != null && faceData.length != 0) {
            points = new ArrayList<>();
            for (FaceData faceDatum : faceData) {
                points.addAll(FacePointsFilterUtils.getRotatedFacePoints(faceDatum));
                angles.add(new Tuple3(faceDatum.mRotation, faceDatum.mYaw, faceDatum.mPitch));
            }
        } else {
            points = Collections.emptyList();
        }
        updateCameraFacePoints(points, angles);
    }

    /**
     * Ignored.
     */
    @Override
    public void setCameraRotation(int rotation) {

    }

    @Override
    public void setRecordingState(boolean recording) {

    }

    /**
     * Ignored; the size given to the constructor stays in use.
     */
    @Override
    public void setTextureSize(int textureWidth, int textureHeight) {

    }

    /**
     * Read when queued face updates run, so a change takes effect from the next consumed update.
     */
    @Override
    public void setCameraFacing(boolean isFrontCamera) {
        mIsFrontCamera = isFrontCamera;
    }

    /**
     * Making the active time equal the current group time brings uTime back to 0.
     */
    @Override
    public void reset() {
        mActiveTime = mGroupCurrentTime;
    }

    //----touch----//
    class TouchEventHelper {
        /**
         * Down position, compared with the touch slop to decide when a press becomes a drag;
         * mClickFlag stays true until that happens.
         */
        private int mDownX, mDownY;
        private boolean mClickFlag;
        /**
         * Sample id reported by the SoundPool load callback.
         */
        int mStreamAudioId;
        int mMaxPlayingCount, mMaxMovingCount;
        private double mPlayingTime;
        /**
         * Set from the load callback, where status 0 means success; clicks play sound only after
         * it becomes true.
         */
        boolean mSoundLoadSuccess = false;
        /**
         * Live taps, capped at mMaxPlayingCount; expired ones are removed in
         * assignClickUniformInfo.
         */
        Deque<MotionEventInfo> mTouchPointQueue;
        private String mStreamAudioPath;
        private SoundPool mSoundPool;

        private int mUTouchXUniform = -1, mUTouchYUniform = -1, mUPlayingUniform = -1, mUCurrentPlayingTimeUniform = -1; //同数组

        /**
         * The play time is in milliseconds and sets how long each tap or trail sample stays
         * visible.
         */
        TouchEventHelper(String audioPath, int maxPlayingCount, int maxMovingCount, double playingTimeMillis) {
            mMaxPlayingCount = maxPlayingCount;
            mMaxMovingCount = maxMovingCount;
            mPlayingTime = playingTimeMillis;

            if (mMaxPlayingCount > 0) {
                mTouchPointQueue = new LinkedList<>();

                if (!TextUtils.isEmpty(audioPath)) {
                    mStreamAudioPath = audioPath;
                    // The pool allows as many streams as there are playing slots, and the
                    // completion listener records the sample id.
                    mSoundPool = new SoundPool(mMaxPlayingCount, AudioManager.STREAM_MUSIC, 0);
                    mSoundPool.load(mStreamAudioPath, 1);
                    mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                        @Override
                        public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                            mStreamAudioId = sampleId;
                            mSoundLoadSuccess = status == 0;
                        }
                    });
                }
            }
            // Drag trails need both counts to be positive: each playing slot gets one trail list
            // plus its own set of uniform locations.
            if(mMaxPlayingCount>0&&mMaxMovingCount>0) {
                mUMovePointXUniforms = new int[mMaxPlayingCount];
                mUMovePointYUniforms=new int[mMaxPlayingCount];
                mUMovePointTimeUniforms=new int[mMaxPlayingCount];
                mUMoveCurrentPlayingUniforms=new int[mMaxPlayingCount];
                mUMovingUniforms=new int[mMaxPlayingCount];
                mUMovingExtendUniforms=new int[mMaxPlayingCount];
                mUMoveLastPointUniforms=new int[mMaxPlayingCount];
                mMoveMotionEventInfoList =new ArrayList<>();

                for(int i=0;i<mMaxPlayingCount;i++){
                    mMoveMotionEventInfoList.add(new LinkedList<MotionEventInfo>());
                }
            }

        }

        void findTouchUniformInProgram(int programId){
            findMoveUniformInProgram(programId);
            findClickUniformInProgram(programId);
        }

        /**
         * The per-slot arrays exist whenever this passes, because the helper is only built with a
         * positive play count.
         */
        private void findMoveUniformInProgram(int programId) {
            if(mMaxMovingCount<=0) return;
            for (int index = 0; index<mMaxPlayingCount; index++) {

                mUMovePointXUniforms[index]=GLES20.glGetUniformLocation(programId, "touchMovePointX"+index);
                mUMovePointYUniforms[index]=GLES20.glGetUniformLocation(programId, "touchMovePointY"+index);
                mUMovePointTimeUniforms[index]=GLES20.glGetUniformLocation(programId, "touchMovePointTime"+index);
                mUMoveCurrentPlayingUniforms[index]=GLES20.glGetUniformLocation(programId, "currentPlayingTime"+index);
                mUMovingUniforms[index]=GLES20.glGetUniformLocation(programId, "touchMoving"+index);
                mUMovingExtendUniforms[index]=GLES20.glGetUniformLocation(programId, "playingExtendMoving"+index);
                mUMoveLastPointUniforms[index]=GLES20.glGetUniformLocation(programId,"lastPointIndex"+index);

            }
        }

        /**
         * These are array uniforms without a slot suffix, unlike the per-slot drag names.
         */
        private void findClickUniformInProgram(int programId) {

            //array
            mUTouchXUniform = GLES20.glGetUniformLocation(programId, "touchEndPointX");
            mUTouchYUniform = GLES20.glGetUniformLocation(programId, "touchEndPointY");
            mUPlayingUniform = GLES20.glGetUniformLocation(programId, "playing");
            mUCurrentPlayingTimeUniform = GLES20.glGetUniformLocation(programId, "currentPlayingTime");
        }


        /**
         * DOWN records the origin and arms a tap. A MOVE beyond the slop on either axis disarms it
         * and opens a trail, and later moves add to that trail. UP or CANCEL fires the tap if
         * still armed, then closes the trail. With slop 8, a down at (100,100) and a move to
         * (105,109) counts as a drag, since 9 > 8.
         */
        boolean onTouch(MotionEvent event, View view) {
            int action = event.getAction();
            // ACTION_MASK strips the pointer-index bits; event types other than the four listed
            // fall through with no effect.
            int eventType = action & MotionEvent.ACTION_MASK;
            int eventXAxis = (int) event.getX();
            int eventYAxis = (int) event.getY();
            switch (eventType) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (mClickFlag) {
                        onClick(event, view);
                    }
                    mClickFlag = false;
                    onUp(event,view);
                    break;
                case MotionEvent.ACTION_DOWN:
                    mDownX = eventXAxis;
                    mDownY = eventYAxis;
                    mClickFlag = true;
                    onDown(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if ((Math.abs(eventXAxis - mDownX) > mScaledTouchSlop || Math.abs(eventYAxis - mDownY) > mScaledTouchSlop) && mClickFlag){
                        //触发了滑动事件
                        mClickFlag = false;
                        onMoveStart(event);
                    }

                    if(!mClickFlag){
                        onMove(event,view);
                    }
                    break;
            }
            return true;
        }

        /**
         * -1 means no trail slot is active for the current gesture.
         */
        private int mTouchQueueIndex=-1;
        private long mMoveDownTime=-1;
        private void onDown(MotionEvent event) {
            mTouchQueueIndex=-1;
            mMoveDownTime=-1;
        }

        /**
         * Picks the first empty trail list; when every slot is busy it gets -1 and onMove drops
         * the samples.
         */
        private void onMoveStart(MotionEvent event){
            mTouchQueueIndex=calculateMoveQueueValidIndex();
            mMoveDownTime= System.currentTimeMillis();
        }

        /**
         * The sample is built on the touch thread, but the trail list is changed only inside the
         * queued Runnable on the drawing thread. The oldest samples are removed to keep at most
         * mMaxMovingCount, and startTime is stamped when the Runnable runs.
         */
        private void onMove(MotionEvent event,View view){
            if(mTouchQueueIndex==-1||mMoveDownTime==-1) return;

            float gWidth = view.getWidth();
            float gHeight = view.getHeight();
            final MotionEventInfo info = new MotionEventInfo();
            info.downTime=mMoveDownTime;
            info.xAxis=(int)event.getX();
            info.yAxis=(int)event.getY();
            info.xAxisRadio=info.xAxis/gWidth;
            info.yAxisRadio=info.yAxis/gHeight;

            final LinkedList<MotionEventInfo> list=mMoveMotionEventInfoList.get(mTouchQueueIndex);
            mQueue.offer(new Runnable() {
                @Override
                public void run() {
                    while (list.size()>=mMaxMovingCount){
                        list.pollFirst();
                    }
                    info.startTime=System.currentTimeMillis();
                    list.offerLast(info);
                }
            });
        }

        /**
         * Stamps the release time on every sample of the trail through the queue, then clears the
         * state so the next gesture claims a fresh slot.
         */
        private void onUp(MotionEvent event,View view){
            if(!(mTouchQueueIndex==-1||mMoveMotionEventInfoList.get(mTouchQueueIndex)==null||mMoveMotionEventInfoList.get(mTouchQueueIndex).isEmpty())) {
                final LinkedList<MotionEventInfo> list=mMoveMotionEventInfoList.get(mTouchQueueIndex);
                final long currentTimeMillis=System.currentTimeMillis();
                mQueue.offer(new Runnable() {
                    @Override
                    public void run() {
                        int size=list.size();
                        for(int i=0;i<size;i++){
                            list.get(i).upTime=currentTimeMillis;
                        }
                    }
                });
            }
            mTouchQueueIndex=-1;
            mMoveDownTime=-1;
        }

        /**
         * A slot becomes free again once assignMoveUniformInfo finds all of its samples expired
         * and clears it.
         */
        @CheckResult
        private int calculateMoveQueueValidIndex(){
            if(mMoveMotionEventInfoList ==null) return -1;
            int reUsedIndex = -1;
            for(int i=0;i<mMaxPlayingCount;i++){
                LinkedList<MotionEventInfo> list= mMoveMotionEventInfoList.get(i);
                if(list==null) continue; //这不可能
                if(list.isEmpty()){
                    reUsedIndex=i;
                    break;
                }
            }
            return reUsedIndex;
        }

        /**
         * The tap is queued for the drawing thread and dropped if mMaxPlayingCount taps are
         * already live. The sound plays at once, once loaded: full volume on both channels,
         * priority 0, no loop, normal rate.
         */
        private void onClick(MotionEvent event, View view) {
            mTouchQueueIndex=-1;
            mMoveDownTime=-1;
            final MotionEventInfo info = new MotionEventInfo();

            info.startTime = System.currentTimeMillis();
            info.xAxis = (int) event.getX();
            info.yAxis = (int) event.getY();
            info.xAxisRadio = (float) info.xAxis / (float) view.getWidth();
            info.yAxisRadio = (float) info.yAxis / (float) view.getHeight();

            mQueue.offer(new Runnable() {
                @Override
                public void run() {
                    if (mTouchPointQueue != null && mTouchPointQueue.size() < mMaxPlayingCount) {
                        mTouchPointQueue.offerLast(info);
                    }
                }
            });

            if (mSoundLoadSuccess) {
                mSoundPool.play(mStreamAudioId, 1, 1, 0, 0, 1f);
            }
        }

        /**
         * Called from onDraw with this program bound.
         */
        @WorkerThread
        void assignTouchUniformInfo() {
            assignMoveUniformInfo();
            assignClickUniformInfo();

        }

        /**
         * Rotates each trail by polling every sample and appending back only those younger than
         * the play time, which keeps their order. Surviving samples fill the front of fixed-size
         * arrays with time relative to the trail start. For example, with a play time of 1000, a
         * sample queued 1200 ms ago is dropped.
         */
        @WorkerThread
        private void assignMoveUniformInfo() {
            if (mMoveMotionEventInfoList == null) return;
            for (int i = 0; i < mMoveMotionEventInfoList.size(); i++) {
                LinkedList<MotionEventInfo> list = mMoveMotionEventInfoList.get(i);
                if (list.isEmpty()) continue;
                int size = list.size();
                float[] xAxis = new float[mMaxMovingCount];
                float[] yAxis = new float[mMaxMovingCount];
                float[] time = new float[mMaxMovingCount];
                long tmpTime=System.currentTimeMillis();
                // Marks the trail the finger is still drawing.
                boolean isCurrent=i==mTouchQueueIndex;
                long currentDownTime=0;
                long currentUpTime=0;
                int effectivities=0;
                for (int k = 0; k < size; k++) {
                    MotionEventInfo info = list.pollFirst();
                    if(info!=null&&tmpTime-info.startTime<mPlayingTime){
                        xAxis[effectivities] = info.xAxisRadio;
                        yAxis[effectivities] = info.yAxisRadio;
                        time[effectivities] = (float) (info.startTime-info.downTime);
                        effectivities++;

                        // Down and up times come from the last sample only if it survived;
                        // otherwise they stay 0.
                        if(k==size-1){
                            currentDownTime=info.downTime;
                            currentUpTime=info.upTime;
                        }
                        list.offerLast(info);
                    }
                }
                // A trail keeps playing after release while it has live samples, is not the active
                // one, and less than the play time has passed since the finger lifted.
                boolean isExtend=(effectivities!=0)&&(!isCurrent)&&(System.currentTimeMillis()-currentUpTime)<mPlayingTime;
                // Slots past the live samples upload as 0 because the arrays start zeroed.
                GLES20.glUniform1fv(mUMovePointXUniforms[i], mMaxMovingCount, xAxis, 0);
                GLES20.glUniform1fv(mUMovePointYUniforms[i], mMaxMovingCount, yAxis, 0);
                GLES20.glUniform1fv(mUMovePointTimeUniforms[i], mMaxMovingCount, time, 0);
                GLES20.glUniform1f(mUMoveCurrentPlayingUniforms[i], (float)(tmpTime-currentDownTime));
                GLES20.glUniform1f(mUMovingUniforms[i], isCurrent?1.0f:-1.f);
                GLES20.glUniform1f(mUMovingExtendUniforms[i], isExtend?1.0f:-1.f);
                // Gives -1 when every sample expired.
                GLES20.glUniform1i(mUMoveLastPointUniforms[i], list.size()-1);
                // The polling loop already emptied the list; clear() leaves it ready for
                // calculateMoveQueueValidIndex to pick.
                if(effectivities==0){//全无效，表明此index真的空了
                    list.clear();
                }
            }
        }

        /**
         * Uses the same rotate-and-drop pass as the drag trails, but keeps a tap whose age equals
         * the play time exactly. Live taps go to the front of the arrays, with playing set to 1
         * and their age in ms.
         */
        @WorkerThread
        private void assignClickUniformInfo() {
            if (mTouchPointQueue == null || mTouchPointQueue.isEmpty()) {
                return;
            }
            int size = mTouchPointQueue.size();
            float[] xAxis = new float[mMaxPlayingCount];
            float[] yAxis = new float[mMaxPlayingCount];
            float[] time = new float[mMaxPlayingCount];
            float[] playing=new float[mMaxPlayingCount];
            int index=0;
            for (int i = 0; i < size; i++) {
                MotionEventInfo info = mTouchPointQueue.pollFirst();
                if (info != null && System.currentTimeMillis() - info.startTime <= mPlayingTime) {
                    xAxis[index] = info.xAxisRadio;
                    yAxis[index] = info.yAxisRadio;
                    time[index] = (float) (System.currentTimeMillis() - info.startTime);
                    playing[index]=1.f;
                    index++;

                    mTouchPointQueue.offerLast(info);   //插入最后
                }

            }
            GLES20.glUniform1fv(mUTouchXUniform, mMaxPlayingCount, xAxis, 0);
            GLES20.glUniform1fv(mUTouchYUniform, mMaxPlayingCount, yAxis, 0);
            GLES20.glUniform1fv(mUPlayingUniform, mMaxPlayingCount, playing, 0);
            GLES20.glUniform1fv(mUCurrentPlayingTimeUniform, mMaxPlayingCount, time, 0);
            if(index==0){//全无效，表明此index真的空了
                mTouchPointQueue.clear();
            }
        }


        /**
         * Stops the recorded sample id and releases the pool; nulling it makes a second call do
         * nothing.
         */
        private void destroy() {
            if (mSoundPool != null) {
                mSoundPool.stop(mStreamAudioId);
                mSoundPool.release();
                mSoundPool = null;
            }
        }

        /**
         * Uniform locations indexed by trail slot; they stay null when drag trails are disabled.
         */
        private int[] mUMovePointXUniforms;

        private int[] mUMovePointYUniforms;

        private int[] mUMovePointTimeUniforms;


        private int[] mUMoveCurrentPlayingUniforms;
        private int[] mUMoveLastPointUniforms;

        private int[] mUMovingUniforms;

        private int[] mUMovingExtendUniforms;
        /**
         * One trail list per playing slot, created in the constructor.
         */
        private List<LinkedList<MotionEventInfo>> mMoveMotionEventInfoList;

    }

    private int mScaledTouchSlop;
    private TouchEventHelper mTouchEventHelper;

    /**
     * Returns false when touch is not configured, so the event is not consumed here.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (mTouchEventHelper != null) {
            return mTouchEventHelper.onTouch(event, view);
        }else{
            return false;
        }
    }

    @Override
    public void setWillReceivePCMBuffer(boolean pcmBuffer) {

    }

    /**
     * Writes the amplitude at once instead of through mQueue, binding the program first, so the
     * caller's thread needs the GL context current.
     */
    @Override
    public void onAudioPCMBufferReceived(AudioPCMObservable.PCMUnit pcmUnit) {
        GLES20.glUseProgram(mProgramId);
        GLES20.glUniform1f(mAudioAmplitudeUniform, (float)pcmUnit.magnitude);
    }

    /**
     * Each appearance restarts the effect's uTime.
     */
    @Override
    public void onFilterAppear(FaceFilterGroup group) {
        reset();
    }

    @Override
    public void onFilterDisappear(FaceFilterGroup group) {

    }

    @Override
    public void saveState(GroupState groupState) {
        //公用属性用group的state保存，比如activeTime
        groupState.saveInfo("face_shader_filter_activeTime", mActiveTime);
        groupState.saveInfo("face_shader_filter_groupCurrentTime", mGroupCurrentTime);
    }

    /**
     * Both stored times are shifted by the same offset, so the uTime they give is unchanged after
     * restore.
     */
    @Override
    public void restoreState(GroupState groupState, long effectLength, long videoLength, long offset) {
        //公用属性用group的state保存，比如activeTime
        long activeTime = (long) groupState.getInfo("face_shader_filter_activeTime");
        long groupCurrentTime = (long) groupState.getInfo("face_shader_filter_groupCurrentTime");

        //此处只恢复这个filter的属性
        mActiveTime = activeTime + offset;
        mGroupCurrentTime = groupCurrentTime + offset;
    }

    @Override
    public void setCacheManager(GPUImageCacheManager manager) {
        mCacheManager = manager;
    }

    /**
     * The pose buffer is flattened at 4 floats per joint and rewound before and after reading.
     * Float offsets 0, 12, 24, 28, 32 and 44 start at joints 0, 3, 6, 7, 8 and 11, which feed left
     * leg, right leg, chest, head, left arm and right arm; the limb counts come from the pose
     * arrays.
     */
    @Override
    public void setPose(IPoseProvider.Pose pose) {

        GLES20.glUseProgram(mProgramId);

        if (mPoseHasBodyHandler >= 0) {
            GLES20.glUniform1i(mPoseHasBodyHandler, pose.isBodyValid ? 1 : 0);
        }

        float[] rawPose = new float[pose.arrayData.length * 4];
        pose.bufferData.position(0);
        pose.bufferData.get(rawPose);
        pose.bufferData.position(0);

        if (mPoseLeftLegHandler >= 0) {
            GLES20.glUniform4fv(mPoseLeftLegHandler, pose.leftLeg.length, rawPose, 0);
        }

        if (mPoseRightLegHandler >= 0) {
            GLES20.glUniform4fv(mPoseRightLegHandler, pose.rightLeg.length, rawPose, 12);
        }

        if (mPoseHeadHandler >= 0) {
            GLES20.glUniform4fv(mPoseHeadHandler, 1, rawPose, 28);
        }

        if (mPoseLeftArmHandler >= 0) {
            GLES20.glUniform4fv(mPoseLeftArmHandler, pose.leftArm.length, rawPose, 32);
        }

        if (mPoseRightArmHandler >= 0) {
            GLES20.glUniform4fv(mPoseRightArmHandler, pose.rightArm.length, rawPose, 44);
        }

        if (mPoseChestHandler >= 0) {
            GLES20.glUniform4fv(mPoseChestHandler, 1, rawPose, 24);
        }
    }

    /**
     * Only the first struct is uploaded, so the list must not be empty; the program is bound first
     * because this writes directly.
     */
    @Override
    public void setGesture(List<IGestureProvider.GestureStruct> structs, int type) {
        IGestureProvider.GestureStruct struct = structs.get(0);

        GLES20.glUseProgram(mProgramId);
        GLES20.glUniform1i(mHandGestureUniform, struct.gesture.result);
        GLES20.glUniform2f(mHandGestureLocationUniform, struct.gesture.location[0], struct.gesture.location[1]);
        GLES20.glUniform1f(mHandGestureRatioUniform, struct.gesture.ratio);
        GLES20.glUniform1f(mHandGestureStartTimeUniform, (float) struct.gesture.startTime);
        GLES20.glUniform1f(mHandGestureEndTimeUniform, (float) struct.gesture.endTime);
    }

    /**
     * Sets the start time directly; reset does the same using the current group time.
     */
    @Override
    public void setGroupStartTime(long startTime) {
        mActiveTime = startTime;
    }

    private long mGroupCurrentTime;

    /**
     * Only the group's own time is kept; currentTime is not used.
     */
    @Override
    public void setGroupCurrentTimeStamp(long currentTime, long groupInherentTime) {
        mGroupCurrentTime = groupInherentTime;
    }

    /**
     * Shaders resolve under dirPath/dirName/. Names ending in ".ex" are read from disk and
     * AES-decrypted with the default resource key; others go through the source loader. Any
     * exception is printed and the method returns null, or a partly configured filter if the
     * failure comes after construction.
     */
    public static GPUImageFaceShaderFilter create(Context context, int width, int height, int maxFaceCount, String dirPath, String dirName, MagicEmojiConfig.FaceShaderConfig config, SourceLoader sourceLoader) {
        GPUImageFaceShaderFilter filter = null;
        String prefix = dirPath+"/"+dirName+"/";
        try{
            String vertexShader = config.mVertexShaderName.endsWith(".ex") ?
                    EncryptionUtils.aesDecrypt(IOUtils.inputStreamToBytes(new FileInputStream(prefix+config.mVertexShaderName)), EncryptionUtils.DEFAULT_RES_KEY) :
                    sourceLoader.loadString(prefix+config.mVertexShaderName);
            String fragmentShader = config.mFragmentShaderName.endsWith(".ex") ?
                    EncryptionUtils.aesDecrypt(IOUtils.inputStreamToBytes(new FileInputStream(prefix+config.mFragmentShaderName)), EncryptionUtils.DEFAULT_RES_KEY) :
                    sourceLoader.loadString(prefix+config.mFragmentShaderName);
            filter=new GPUImageFaceShaderFilter(context, width, height, maxFaceCount, dirPath, vertexShader, fragmentShader, config);
            // The loader is kept only when textures are configured, so onInit loads images only in
            // that case.
            if(config.mTextures!=null){
                for (String name : config.mTextures.keySet()) {
                    filter.mTextureMap.put(name, prefix + config.mTextures.get(name));
                }
                filter.mSourceLoader=sourceLoader;
            }
            if (config.mComprehensives != null) {
                for (String uniformName : config.mComprehensives.keySet()) {
                    CgeFilter comprehensiveFilter = CgeFilter.create(context,
                            dirPath, width, height, config.mComprehensives.get(uniformName));
                    // Each nested stage is created from its own config entry, given dirName as its
                    // style name, and registered under its uniform name.
                    comprehensiveFilter.setStyleName(dirName);
                    filter.addComprehensive(uniformName, comprehensiveFilter);
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return filter;
    }

}
