/*
 * Camera filter that, for the rear camera, draws each preview frame under a 3D scene anchored to a
 * tracked plane. Preview buffers arrive through onReceivePreviewFrame, are copied under
 * mFrameBufferLock and queued as PreviewFrameTask jobs; each job combines the IMU rotation with
 * PlanarAR tracking and feeds the resulting matrix to ThreedDRenderer. onDraw renders the camera
 * texture into an offscreen buffer, lets the renderer composite the scene, and caches the output
 * in fboSwitcher so it can be redrawn when the queue helper reports no work. Touches go to the
 * renderer first and then to PlanarAR. An optional ground mask from a segmentation model and a
 * face cut from a chosen photo reach the renderer as textures, while the front camera draws the
 * input unchanged.
 */
package com.velbeno.plugin.magicemoji.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.hardware.SensorManager;
import android.opengl.GLES20;
import android.os.Environment;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.kwai.kscnnrenderlib.KSRenderObj;
import com.kwai.kscnnrenderlib.YCNNModelInfo;
import com.velbeno.gifshow.magicemoji.InterruptableFilter;
import com.velbeno.gifshow.magicemoji.OriginalFrameFilter;
import com.velbeno.gifshow.magicemoji.RedPacketFilter;
import com.velbeno.gifshow.magicemoji.ResetableFilter;
import com.velbeno.gifshow.magicemoji.facedetect.FaceDetectCallback;
import com.velbeno.gifshow.magicemoji.filter.morph.CameraParameterFilter;
import com.velbeno.gifshow.magicemoji.filter.morph.FaceFilter;
import com.velbeno.gifshow.magicemoji.filter.morph.SwapPictureFilter;
import com.velbeno.gifshow.magicemoji.filter.morph.TimestampFilter;
import com.velbeno.gifshow.magicemoji.model.FaceData;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.gifshow.magicemoji.util.SourceLoader;
import com.velbeno.plugin.magicemoji.creator.FilterCreator;
import com.velbeno.plugin.magicemoji.data.DataCenter;
import com.velbeno.plugin.magicemoji.data.sensor.ISensorProvider;
import com.velbeno.plugin.magicemoji.data.swapface.I3DSwapFaceDataProvider;
import com.velbeno.plugin.magicemoji.filter.arfilter.ARMotionSensor;
import com.velbeno.plugin.magicemoji.filter.morph.FrameBufferHelper;
import com.velbeno.plugin.magicemoji.filter.morph.util.SimpleQueueHelper;
import com.velbeno.plugin.magicemoji.planarar.PlanarAR;
import com.velbeno.plugin.magicemoji.util.SwapFaceHelper;
import com.velbeno.plugin.magicemoji.virtualface.ThreedDRenderer;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.CameraParameters;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import app.core.GeometryRenderer;

public class GPUImagePlanarARFilter extends GPUImageFilter implements View.OnTouchListener, InterruptableFilter,
        OriginalFrameFilter,
        RedPacketFilter, ResetableFilter,
        CameraParameterFilter, FaceFilter, SwapPictureFilter, TimestampFilter, I3DSwapFaceDataProvider {

    public static final FilterCreator CREATOR = new PlanarARCreator();

    public static final int CLIP_TYPE_NONE = -1;
    public static final int CLIP_TYPE_GROUND = 3;
    /**
     * Indexed by mClipType, so only index 3, CLIP_TYPE_GROUND, is reached through create; the
     * entry names the renderer texture that onDraw binds the mask to.
     */
    private static String[] sClipMaskTexNames = {
            "$bodyclip_mask_tex",
            "$hairclip_mask_tex",
            "$skyclip_mask_tex",
            "$groundclip_mask_tex"
    };

    ARMotionSensor imu;
    PlanarAR planarAR;
    ThreedDRenderer mThreedDRenderer;
    CameraParameters mCameraParameters;
    private String mSceneName;
    private String mSceneFileName;
    String mEcsScenePath;
    private String mThreeDConfigFile;

    private String mDecorationPath;
    private float mLimitObjectDistanceMin;
    private float mLimitObjectDistanceMax;
    private float mLimitTapTargetDistanceMax;
    private boolean mResetTrackingOnTap;
    private boolean mTransferTouchControl;
    private List<SwapPictureFilter.EmbeddedPicture> mFaceEmbeddedPictures;
    private int mClipType;

    private String mFace2dPath;
    private boolean mMirror;
    private int mWidth;
    private int mHeight;
    private int mCameraRotation;
    private boolean mIsInit;
    private boolean mIsRecording;
    protected boolean mIsFrontCamera;
    private int mOutputScale;
    private long mStartTimestamp;

    private long mCurrentTimestamp;
    private boolean mIs3dAvailable;

    private GPUImageFrameBufferHelper mGpuImageFrameBufferHelper;
    private KSRenderObj mKSRenderLib;

    /**
     * Size of both face textures made in the face-swap task, and of the viewport getFaceFromSrcTex
     * draws them with.
     */
    static final int faceAreaWidth = 256;
    static final int faceAreaHeight = 256;

    /**
     * Latest NV21 preview copy; onReceivePreviewFrame writes it and PreviewFrameTask reads it,
     * both only while holding mFrameBufferLock.
     */
    byte[] mFrameBuffer;
    final byte[] mFrameBufferLock;
    SwapFaceHelper mSwapFaceHelper;
    boolean srcFaceUpdated;
    /**
     * Normalized face box in the chosen photo's texture, in the order left, top, right, bottom.
     */
    float[] faceUVInSrcTex;
    int faceSrcTextureId;
    GeometryRenderer mDrawer2;
    org.wysaid.common.FrameBufferObject extractFacePartFbo;
    int extractFacePartTexId;
    org.wysaid.common.FrameBufferObject rotateFaceFbo;
    int rotateFaceTexId;
    protected FloatBuffer facePosBuffer;
    protected FloatBuffer faceTexBuffer;
    protected FloatBuffer faceRotateTexBuffer;

    private SimpleQueueHelper queueHelper;
    private FrameBufferHelper fboSwitcher;

    /**
     * Becomes true after the first drawTexture; until then onDraw cannot fall back to the cached
     * fboSwitcher texture.
     */
    private boolean fboSwitcherValid;
    boolean isImuReady;
    /**
     * Counts preview tasks dropped while waiting for IMU data; once it reaches
     * IMU_MISS_TOLERRANCE, tracking proceeds even if the IMU is still not ready.
     */
    int imuMissedFrames;
    static final int IMU_MISS_TOLERRANCE = 15;

    private static String COMMON_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
    private static String SHADER_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();

    /**
     * Null until setSensorValues is called.
     */
    private float[] _orientation;

    protected FloatBuffer mGLCubeBuffer;
    protected FloatBuffer mBGGLCubeBuffer;

    /**
     * Four 2D vertices of a full-screen quad, drawn as a triangle strip: top-left, bottom-left,
     * top-right, bottom-right.
     */
    final static float CUBE[] = {-1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f, -1.0f,};

    /**
     * Overwritten from the sensor provider on each 3D frame in onDraw; it sets the rotation of the
     * mask model's input and output.
     */
    protected int mImgRotation;

    public static void setPath(String commonPath, String shaderPath) {
        COMMON_PATH = commonPath;
        SHADER_PATH = shaderPath;
    }

    public GPUImagePlanarARFilter(Context context) {
        mThreedDRenderer = null;
        mCameraParameters = null;

        mClipType = CLIP_TYPE_NONE;

        mImgRotation = 270;

        // Defaults that hold until setTextureSize supplies the camera texture size.
        mWidth = 640;
        mHeight = 480;
        // "non" marks an unset scene value; onInit and PreviewFrameTask compare mEcsScenePath with
        // it to choose between an ECS scene and a named scene.
        mSceneName = "non";
        mSceneFileName = "non";
        mEcsScenePath = "non";
        mThreeDConfigFile = "non";
        mMirror = true;
        mCameraRotation = 270;
        mIsInit = false;
        mIsFrontCamera = true;
        mOutputScale = 1;
        mStartTimestamp = -1L;
        mCurrentTimestamp = -1L;
        mIs3dAvailable = false;
        mGpuImageFrameBufferHelper = new GPUImageFrameBufferHelper(2);
        // Empty until the first NV21 preview frame, which resizes it to that buffer.
        mFrameBuffer = new byte[0];
        // Zero-length array used only as a lock monitor.
        mFrameBufferLock = new byte[0];

        srcFaceUpdated = false;
        faceUVInSrcTex = new float[4];
        faceSrcTextureId = 0;
        mDrawer2 = null;
        extractFacePartFbo = null;
        extractFacePartTexId = 0;
        rotateFaceFbo = null;
        rotateFaceTexId = 0;
        facePosBuffer = null;
        faceTexBuffer = null;
        faceRotateTexBuffer = null;

        queueHelper = new SimpleQueueHelper();
        fboSwitcher = null;
        fboSwitcherValid= false;

        isImuReady = false;
        imuMissedFrames = 0;
        _orientation = null;

        // Filled by updateCubeBuffer in onInit and whenever the camera facing or rotation changes.
        mGLCubeBuffer = ByteBuffer.allocateDirect(CUBE.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        mBGGLCubeBuffer = ByteBuffer.allocateDirect(CUBE.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();

        SensorManager sm = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
        imu = new ARMotionSensor(sm);
        mSwapFaceHelper = new SwapFaceHelper(context);
    }

    /**
     * Only the ground type builds a model: plane segmentation is enabled with KSBodyFilter's plane
     * models and both CPU and GPU parts are created. Every other type returns null, and onDraw
     * then skips the mask.
     */
    protected KSRenderObj createClipRender() {
        if (this.mClipType == CLIP_TYPE_GROUND) {
            YCNNModelInfo.YCNNModelConfig config = new YCNNModelInfo.YCNNModelConfig();
            config.planeEnable = true;
            config.planeModels = new LinkedList<>(KSBodyFilter.planeModels);
            KSRenderObj render = KSRenderObj.createRender(config);
            render.createCPUModel();
            render.createGPUModel();
            return render;
        }
        return null;
    }

    @Override
    public void onInit() {
        super.onInit();

        // Builds the 3D renderer and the clip model once; onDestroy clears mIsInit, so a later
        // onInit builds them again. The renderer gets the camera texture size, and the safe
        // getters supply the optics values.
        if (! mIsInit) {
            mThreedDRenderer = new ThreedDRenderer();
            mIs3dAvailable = mThreedDRenderer.init(mWidth, mHeight, COMMON_PATH, SHADER_PATH, mDecorationPath, mFace2dPath,
                    getFocalLengthSafely(mCameraParameters), getFovXSafely(mCameraParameters));
            // When init fails, mIs3dAvailable stays false and onDraw draws the plain input.
            if (mIs3dAvailable) {
                if (mEcsScenePath != "non")
                    mThreedDRenderer.setEcsScene(mEcsScenePath);
                else
                    mThreedDRenderer.setScene(mSceneName, mSceneFileName);
                mThreedDRenderer.configWithFile(mThreeDConfigFile);
            }

            if (mClipType != CLIP_TYPE_NONE) {
                mKSRenderLib = createClipRender();
            }

            mIsInit = true;

            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        }
        // Runs on every onInit, outside the guard, so the quads match the current camera. A fresh
        // PlanarAR is built with the distance limits and tap settings that create copied from
        // config.
        updateCubeBuffer();
        planarAR = new PlanarAR(mSceneName, mLimitObjectDistanceMin, mLimitObjectDistanceMax, mLimitTapTargetDistanceMax, mResetTrackingOnTap, mTransferTouchControl, mEcsScenePath != "non");
    }

    /**
     * Rebuilds the two quads. mGLCubeBuffer, used to draw the final output, is CUBE turned -90
     * degrees for a front camera at rotation 90 and +90 otherwise. mBGGLCubeBuffer, used to draw
     * the camera into the offscreen buffer, stays as CUBE for a front camera at other rotations,
     * turns 180 for a front camera at 90, and for the rear camera turns 180 and then flips y.
     */
    private void updateCubeBuffer() {
        float[] cube = new float[CUBE.length];
        System.arraycopy(CUBE, 0, cube, 0, CUBE.length);
        Matrix matrix = new Matrix();
        if (mIsFrontCamera) {
            if (mCameraRotation == 90) {
                matrix.postRotate(-90);
            } else {
                matrix.postRotate(90);
            }
        } else {
            // With +90, (x, y) maps to (-y, x), so corner (-1,1) becomes (-1,-1).
            matrix.postRotate(90);
        }
        matrix.mapPoints(cube);
        mGLCubeBuffer.put(cube).position(0);
        matrix.reset();
        float[] bgCube = new float[CUBE.length];
        System.arraycopy(CUBE, 0, bgCube, 0, CUBE.length);
        if (mIsFrontCamera) {
            if (mCameraRotation == 90) {
                matrix.postRotate(180);
            }
        } else {
            // Rotating 180 and then flipping y nets to a horizontal mirror: (-1,1) becomes (1,-1)
            // and then (1,1).
            matrix.postRotate(180);
            matrix.postScale(1,-1);
        }
        matrix.mapPoints(bgCube);
        mBGGLCubeBuffer.put(bgCube).position(0);
    }

    /**
     * Runs the post stage of the clip model on the camera texture at output size and returns the
     * mask texture id. The rotation is mImgRotation plus 90 (e.g. 270 gives 360), with vertical
     * flip on.
     */
    protected int getMaskTexture(int texID) {
        YCNNModelInfo.YCNNModelPostIn postIn = new YCNNModelInfo.YCNNModelPostIn();
        postIn.texID = texID;
        postIn.width = mOutputWidth;
        postIn.height = mOutputHeight;
        postIn.rotate = mImgRotation + 90;
        postIn.flipVer = 1;
        postIn.frame_time = getCurrentFrameTimeMillis();
        return mKSRenderLib.runModelPostGL(postIn);
    }

    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        // fboSwitcher exists only after setTextureSize. Until then, and always for the front
        // camera or without a working renderer, the input is drawn as is.
        if (!mIs3dAvailable || mIsFrontCamera || fboSwitcher == null) {
            super.onDraw(textureId, cubeBuffer, textureBuffer);
            return;
        }

        ISensorProvider sensorProvider = DataCenter.getDataProvider(this, ISensorProvider.class);
        if (sensorProvider != null) {
            mImgRotation = sensorProvider.getSensorRotate();
        }

        // Tasks posted with runOnDraw, such as the face-extraction task, run here on the GL thread
        // before this frame is composed.
        runPendingOnDrawTasks();
        // When the queue helper returns false and drawTexture has cached a frame before, the
        // cached image is redrawn instead of rendering the scene again.
        if (! queueHelper.consumeWithResult() && fboSwitcherValid) {
            super.onDraw(fboSwitcher.getTexture(), cubeBuffer, textureBuffer);
            return;
        }
        int maskTexID = 0;
        if (this.mClipType != CLIP_TYPE_NONE && mKSRenderLib != null) {
            // The current framebuffer binding is saved and restored around the model run, so
            // whatever the model binds does not carry into the rest of the frame.
            int[] fbBindings = new int[1];
            GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, fbBindings, 0);
            maskTexID = getMaskTexture(textureId);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbBindings[0]);
        }
        // Draws the camera frame into helper buffer 0 with the background quad; that buffer's
        // texture is what the renderer composites onto.
        mGpuImageFrameBufferHelper.saveDefaultFrameBuffer();
        mGpuImageFrameBufferHelper.activeFrameBuffer(0, true);
        super.onDraw(textureId, mBGGLCubeBuffer, textureBuffer);
        mGpuImageFrameBufferHelper.restoreDefaultFrameBuffer();
        int frameBufferTexture = mGpuImageFrameBufferHelper.getTextureId(0);
        if (mThreedDRenderer == null) {
            GLES20.glViewport(0, 0, mOutputWidth, mOutputHeight);
            drawTexture(frameBufferTexture, mGLCubeBuffer, textureBuffer);
            return;
        }
        if (this.mClipType != CLIP_TYPE_NONE) {
            mThreedDRenderer.setExternalTex2DRes(sClipMaskTexNames[this.mClipType], maskTexID, 1, 1, false);
        }

        // Renderer time is milliseconds since the first 3D frame; e.g. a start of 1000 and a
        // current time of 1500 give 500. The timestamp comes from setTimestamp.
        long timestamp_ms = mCurrentTimestamp;
        if (mStartTimestamp == -1L) {
            mStartTimestamp = timestamp_ms;
        }
        int time_ms = (int)(timestamp_ms - mStartTimestamp);
        // The output size passed to the renderer is doubled while recording, through mOutputScale.
        int rtn = mThreedDRenderer.update(time_ms, frameBufferTexture, mMirror, mWidth, mHeight, mOutputWidth * mOutputScale, mOutputHeight * mOutputScale,
                getFocalLengthSafely(mCameraParameters), getFovXSafely(mCameraParameters));
        // A zero return is treated as no output: the untouched input is drawn and nothing is
        // cached.
        if (rtn == 0) {
            GLES20.glViewport(0, 0, mOutputWidth, mOutputHeight);
            super.onDraw(textureId, cubeBuffer, textureBuffer);
            return;
        }
        GLES20.glViewport(0, 0, mOutputWidth, mOutputHeight);
        drawTexture(rtn, mGLCubeBuffer, textureBuffer);
        return;
    }

    /**
     * Two 256x256 passes on the GL thread. The first crops the face box from faceSrcTextureId into
     * extractFacePartTexId using faceTexBuffer. The second redraws that crop into rotateFaceTexId
     * using faceRotateTexBuffer, and the result becomes the renderer's change-face texture. The
     * caller must already have created the FBOs, the drawer and the buffers, as the face-swap task
     * does; the previous framebuffer and viewport are restored at the end.
     */
    final void getFaceFromSrcTex() {
        int[] fbBindings = new int[1];
        int[] vPorts = new int[4];
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, fbBindings, 0);
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, vPorts, 0);

        extractFacePartFbo.bindTexture(extractFacePartTexId);
        GLES20.glViewport(0, 0, faceAreaWidth, faceAreaHeight);
        mDrawer2.draw(faceSrcTextureId, facePosBuffer, faceTexBuffer, 0x05);

        rotateFaceFbo.bindTexture(rotateFaceTexId);
        mDrawer2.draw(extractFacePartTexId, facePosBuffer, faceRotateTexBuffer, 0x05);

        mThreedDRenderer.setChangeFaceTexId(rotateFaceTexId);

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbBindings[0]);
        GLES20.glViewport(vPorts[0], vPorts[1], vPorts[2], vPorts[3]);
    }

    /**
     * Draws the given texture with this filter's program into fboSwitcher's temporary buffer, then
     * draws that buffer's texture to the saved screen target through the parent's onDraw. This
     * lets onDraw redraw the same image from fboSwitcher without repeating the scene render.
     */
    private void drawTexture(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        fboSwitcherValid = true;
        fboSwitcher.saveScreenState();
        fboSwitcher.bindTempFbo();

        GLES20.glUseProgram(this.mGLProgId);
        GLES20.glViewport(0, 0, mOutputWidth, mOutputHeight);
        if (! super.isInitialized())
            return;
        cubeBuffer.position(0);
        GLES20.glVertexAttribPointer(this.mGLAttribPosition, 2, GLES20.GL_FLOAT, false, 0, cubeBuffer);
        GLES20.glEnableVertexAttribArray(this.mGLAttribPosition);
        textureBuffer.position(0);
        GLES20.glVertexAttribPointer(this.mGLAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(this.mGLAttribTextureCoordinate);
        if (textureId != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLES20.glUniform1i(this.mGLUniformTexture, 0);
        }
        onDrawArraysPre();
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(this.mGLAttribPosition);
        GLES20.glDisableVertexAttribArray(this.mGLAttribTextureCoordinate);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

        fboSwitcher.bindScreenFboAndClear();
        super.onDraw(fboSwitcher.getTexture(), cubeBuffer, textureBuffer);
    }



    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        // The offscreen camera buffer follows the output size.
        mGpuImageFrameBufferHelper.setupFrameBuffer(width, height);
    }

    @Override
    public void setCameraFacing(boolean cameraFacing) {
        mIsFrontCamera = cameraFacing;
        if (mIsFrontCamera) {
            mMirror = true;
            if (mThreedDRenderer != null) {
                mThreedDRenderer.pause();
            }
        } else {
            mMirror = false;
            if (mThreedDRenderer != null) {
                 mThreedDRenderer.resume();
            }
        }
        updateCubeBuffer();
    }

    @Override
    public void setTextureSize(int height, int width) {
        mWidth = width;
        mHeight = height;
        if (fboSwitcher != null)
            fboSwitcher.release();
        fboSwitcher = new FrameBufferHelper(mHeight, mWidth, false);
    }

    @Override
    public void setCameraRotation(int rotation) {
        mCameraRotation = rotation;
        updateCubeBuffer();
    }

    @Override
    public void setRecordingState(boolean recording) {
        mIsRecording = recording;

        if (mIsRecording) {
            mOutputScale = 2;
       } else {
            mOutputScale = 1;
        }
    }

    @Override
    public void setCameraParameter(CameraParameters parameter) {
        mCameraParameters = parameter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mThreedDRenderer.destroy();
        planarAR.destroy();
        mIsInit = false;
        mGpuImageFrameBufferHelper.destroyFrameBuffers();
        imu.stopCapturingMotionData();

        mSwapFaceHelper.release();
        if (mDrawer2 != null) {
            mDrawer2.release();
            mDrawer2 = null;
        }

        if (extractFacePartFbo != null) {
            GLES20.glDeleteTextures(1, new int[]{ extractFacePartTexId }, 0);
            extractFacePartFbo.release();
            extractFacePartFbo = null;
        }

        if (rotateFaceFbo != null) {
            GLES20.glDeleteTextures(1, new int[]{ rotateFaceTexId }, 0);
            rotateFaceFbo.release();
            rotateFaceFbo = null;
        }

        if (mKSRenderLib != null) {
            mKSRenderLib.releaseGPU();
            mKSRenderLib.releaseCPU();
            mKSRenderLib.release();
            mKSRenderLib = null;
        }
    }

    /**
     * Builds a filter from config. Null scene strings keep the "non" defaults, the decoration path
     * also serves as the 2D face path, and only the clip type "ground" enables a mask.
     */
    public static GPUImagePlanarARFilter create(Context context, String decorationPath, MagicEmojiConfig.PlanarARConfig config) {
        GPUImagePlanarARFilter filter = new GPUImagePlanarARFilter(context);
        filter.mDecorationPath = decorationPath;
        filter.mFace2dPath = decorationPath;
        filter.mSceneName = config.mSceneName == null ? filter.mSceneName : config.mSceneName;
        filter.mSceneFileName = config.mSceneFileName == null ? filter.mSceneFileName : config.mSceneFileName;
        filter.mEcsScenePath = config.mEcsScenePath == null ? filter.mEcsScenePath : config.mEcsScenePath;
        filter.mLimitObjectDistanceMin = config.limitObjectDistanceMin;
        filter.mLimitObjectDistanceMax = config.limitObjectDistanceMax;
        filter.mLimitTapTargetDistanceMax = config.limitTapTargetDistanceMax;
        filter.mResetTrackingOnTap = config.resetTrackingOnTap;
        filter.mTransferTouchControl = config.mTransferTouchControl;
        filter.mThreeDConfigFile = config.mThreeDConfigFile;
        filter.mFaceEmbeddedPictures = parseFaceEmbeddedPictures(decorationPath, config);

        if (config.mClipType.equals("ground")) {
            filter.mClipType = CLIP_TYPE_GROUND;
        }

        return filter;
    }

    /**
     * For each configured name, looks for the face image under substitution/ as named, then with
     * .png, then with .jpg, and skips the name when none exists. The icon is looked for the same
     * way under substitution_icon/ and falls back to the face image. E.g. a name a with only
     * substitution/a.jpg present uses that file as both face and icon; no names gives null, so
     * needSwapPicture returns false.
     */
    private static List<SwapPictureFilter.EmbeddedPicture> parseFaceEmbeddedPictures(String decorationPath, MagicEmojiConfig.PlanarARConfig config) {
        if (config.mFaceImages == null || config.mFaceImages.length == 0) {
            return null;
        }

        List<SwapPictureFilter.EmbeddedPicture> pictures = new ArrayList<>();
        String faceImagePathPrefix = decorationPath + "/substitution/";
        String iconImagePathPrefix = decorationPath + "/substitution_icon/";
        for (String faceImage : config.mFaceImages) {
            File faceImageFile = new File(faceImagePathPrefix + faceImage);
            if (!faceImageFile.exists()) {
                faceImageFile = new File(faceImagePathPrefix + faceImage + ".png");
            }
            if (!faceImageFile.exists()) {
                faceImageFile = new File(faceImagePathPrefix + faceImage + ".jpg");
            }
            if (!faceImageFile.exists()) {
                continue;
            }

            File iconImageFile = new File(iconImagePathPrefix + faceImage);
            if (!iconImageFile.exists()) {
                iconImageFile = new File(iconImagePathPrefix + faceImage + ".png");
            }
            if (!iconImageFile.exists()) {
                iconImageFile = new File(iconImagePathPrefix + faceImage + ".jpg");
            }
            if (!iconImageFile.exists()) {
                iconImageFile = faceImageFile;
            }
            pictures.add(new SwapPictureFilter.EmbeddedPicture(faceImage, faceImageFile, iconImageFile));
        }
        return pictures;
    }

    public float[] getSensorValues() {
        return _orientation;
    }

    public void setSensorValues(float[] sensorValues) {
        // Stores a copy, so later edits to the caller's array do not change it.
        _orientation = sensorValues.clone();
    }

    public String getSensorTag() {
        return "planar_ar";
    }

    public int getSensorType() {
        return 11;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean rv = onTouch3DRenderer(view, event);
        if (!rv) {
            rv = onTouchPlanarAR(view, event);
        }

        return rv;
    }

    private boolean onTouch3DRenderer(View view, MotionEvent motionEvent) {
        if (mThreedDRenderer == null)
            return false;
        return mThreedDRenderer.updateTouchInput(view, motionEvent);
    }

    /**
     * Returns true whenever PlanarAR exists, even on the front camera, where the touch is not
     * forwarded.
     */
    private boolean onTouchPlanarAR(View view, MotionEvent event) {
        if(planarAR == null) {
            return false;
        }

        // Any action other than down, pointer down or move keeps the code 2.
        int action = 2;
        int pointerCount = event.getPointerCount();
        float[] coords = new float[pointerCount * 2];

        int index;
        for(index = 0; index < event.getPointerCount(); ++index) {
            // Each pointer is normalized by the view size; e.g. x 540 in a 1080-wide view gives
            // 0.5.
            coords[index * 2] = event.getX(index) / (float)view.getWidth();
            coords[index * 2 + 1] = event.getY(index) / (float)view.getHeight();
        }

        // Down and pointer down become 0, and move becomes 1.
        switch(event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                action = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                action = 1;
                break;
            default:
                break;
        }

        if(this.planarAR != null && !mIsFrontCamera) {
            this.planarAR.handleTouch(action, coords);
        }

        return true;
    }

    @Override
    public void setTimestamp(long timestamp) {
        mCurrentTimestamp = timestamp;
    }

    @Override
    public long getTimestamp() {
        return mCurrentTimestamp;
    }

    /**
     * Returns 0 when the parameters are null; the 4.6 default survives only when getFocalLength
     * throws. getFovXSafely works the same way with 40.
     */
    private static float getFocalLengthSafely(CameraParameters cameraParameters) {
        float focalLength = 4.6f;
        try {
            focalLength = cameraParameters != null ? cameraParameters.getFocalLength() : 0;
        } catch (Exception e) {
        }
        return focalLength;
    }

    /**
     * Open to the split-out tasks of this filter in its package (GPUImagePlanarARFilter$3).
     */
    @Override
    protected void runOnDraw(Runnable runnable) {
        super.runOnDraw(runnable);
    }

    static float getFovXSafely(CameraParameters cameraParameters) {
        float fovX = 40;
        try {
            fovX = cameraParameters != null ? cameraParameters.getHorizontalViewAngle() : 0;
        } catch (Exception e) {
        }
        return fovX;
    }

    @Override
    public void onReceivePreviewFrame(final byte[] buffer, int format, final int width, final int height, long frameTimestamp) {
        // Arrival time, which PreviewFrameTask later uses to ask the IMU for the rotation at this
        // frame.
        long timestamp = SystemClock.elapsedRealtime();

        if (mIsFrontCamera) {
            return;
        }

        // The mask model receives every rear-camera buffer, whatever its format. For the rear
        // camera the rotation is mImgRotation minus 180, e.g. 270 gives 90.
        if (mKSRenderLib != null) {
            // 将源数据传入算法;
            YCNNModelInfo.YCNNModelIn modelIn = new YCNNModelInfo.YCNNModelIn();
            modelIn.colorType = 3;
            if (mIsFrontCamera) {
                modelIn.rotate = 540 - mImgRotation;
                modelIn.flipHor = 1;
            } else {
                modelIn.rotate = mImgRotation - 180;
                modelIn.flipHor = 0;
            }
            modelIn.frame_time = getCurrentFrameTimeMillis();
            modelIn.data_0 = buffer;
            modelIn.width = width;
            modelIn.height = height;

            mKSRenderLib.runModelBuffer(modelIn);
        }

        if (format != 17 /*ImageFormat.NV21*/) {
            return;
        }

        // The copy is made under the lock so PreviewFrameTask never reads a half-written frame;
        // the array is reallocated only when the buffer length changes.
        synchronized (mFrameBufferLock) {
            if (mFrameBuffer.length != buffer.length) {
                mFrameBuffer = new byte[buffer.length];
            }
            System.arraycopy(buffer, 0, mFrameBuffer, 0, buffer.length);
        }

        // Tracking is deferred to a PreviewFrameTask handed to queueHelper.
        queueHelper.offer(new PreviewFrameTask(this, timestamp, width, height));
    }

    @Override
    public void reset() {
        mThreedDRenderer.restartScene();
    }

    @Override
    public void setFaces(FaceData[] faces) {
    }

    /**
     * Bounds the face by points 39 and 57 in x and by the smallest and largest y of all points,
     * then grows the box about its center by 1.5 in width and 1.2 in height; the Rect's top gets
     * the larger y. E.g. x values of 100 and 200 with y from 50 to 250 give center (150,150), half
     * sizes 75 and 120, and Rect(75, 270, 225, 30). Needs at least 58 points.
     */
    final Rect GetFaceRectFromRawFacePoints(PointF[] points) {
        float left = points[39].x;
        float right = points[57].x;
        float top = points[0].y, bottom = top;
        for (int i = 0; i < points.length; ++i) {
            if (points[i].y < top) {
                top = points[i].y;
            }
            if (points[i].y > bottom) {
                bottom = points[i].y;
            }
        }
        float cx = (left + right) * 0.5f;
        float cy = (top + bottom) * 0.5f;
        float wr = (right - left) * 0.5f * 1.5f;
        float hr = (bottom - top) * 0.5f * 1.2f;

        return new Rect((int)(cx - wr), (int)(cy + hr), (int)(cx + wr), (int)(cy - hr));

    }

    @Override
    public void setBitmap(final Bitmap bmp, FaceDetectCallback callback) {
        if (bmp == null || bmp.isRecycled()) {
            return;
        }

        mSwapFaceHelper.detect(bmp, new GPUImagePlanarARFilter$3(this, bmp, callback));
    }


    @Override
    public Bitmap getBitmap() {
        return mSwapFaceHelper.getBitmap();
    }

    @Override
    public List<SwapPictureFilter.EmbeddedPicture> getEmbeddedPictures() {
        return mFaceEmbeddedPictures;
    }

    @Override
    public boolean needSwapPicture() {
        return mFaceEmbeddedPictures != null && mFaceEmbeddedPictures.size() > 0;
    }

    @Override
    public int getFaceTextureId() {
        return rotateFaceTexId;
    }

    @Override
    public boolean isHasRedPacketScore() {
        return mThreedDRenderer.hasCustomData();
    }

    @Override
    public double getRedPacket() {
        // Returns 0.0 when the renderer holds no custom data.
        if (isHasRedPacketScore()) {
            return mThreedDRenderer.getCustomData();
        }
        return 0.0;
    }

    @Override
    public void pauseManually() {
        // do nothing
    }

    @Override
    public void resumeManually() {
        // do nothing
    }

    @Override
    public void pause() {
        // Only the rear camera is driven here; for the front camera, setCameraFacing has already
        // paused the renderer.
        if (mThreedDRenderer != null && ! mIsFrontCamera) {
            mThreedDRenderer.pause();
        }
    }

    @Override
    public void resume() {
        if (mThreedDRenderer != null && ! mIsFrontCamera) {
            mThreedDRenderer.resume();
        }
    }

    @Override
    public void stop() {
        if (mThreedDRenderer != null && ! mIsFrontCamera) {
            mThreedDRenderer.stop();
        }
    }

    static final class PlanarARCreator
      implements FilterCreator
    {
      @Override
      public GPUImageFilter create(Context context, int outputWidth, int outputHeight, String decorationPath, String key, MagicEmojiConfig config, SourceLoader source)
      {
        return GPUImagePlanarARFilter.create(context, decorationPath, config.getConfig(key, MagicEmojiConfig.PlanarARConfig.class));
      }
    }

    /**
     * Queued for each NV21 preview frame. It combines the device rotation at the frame's arrival
     * time with the copied frame in PlanarAR and sends the resulting matrix to the renderer.
     */
    static class PreviewFrameTask
      implements Runnable
    {
      final GPUImagePlanarARFilter filter;
      final long timestamp;
      final int width;
      final int height;

      PreviewFrameTask(GPUImagePlanarARFilter filter, long timestamp, int width, int height)
      {
        this.filter = filter;
        this.timestamp = timestamp;
        this.width = width;
        this.height = height;
      }

      @Override
      public void run()
      {
        // isImuReady is rechecked only inside this branch; once 15 frames have been dropped,
        // tracking runs whether or not the IMU became ready.
        if ((!this.filter.isImuReady) && (this.filter.imuMissedFrames < GPUImagePlanarARFilter.IMU_MISS_TOLERRANCE))
        {
          // first few frames's data of imu may be lost. tolerate upto N frame of imu data missing;
          this.filter.isImuReady = this.filter.imu.getIsImuDataReady();
          this.filter.imuMissedFrames++;
          Log.e("PlanarARFilter", "skip_frame " + this.timestamp);
          return;
        }
        float[] rotationMatrix = this.filter.imu.getCurrentDeviceMotionRotationMatrix(this.timestamp);
        float[] mat2d;
        synchronized (this.filter.mFrameBufferLock)
        {
          // Reads mFrameBuffer under the same lock the preview callback writes with; width and
          // height come from the frame that queued this task.
          mat2d = this.filter.planarAR.processFrame(rotationMatrix, this.filter.mFrameBuffer, this.width, this.height, GPUImagePlanarARFilter.getFovXSafely(this.filter.mCameraParameters));
        }
        // An empty matrix means no update for this frame. Otherwise the matrix goes to the anchor
        // input for named scenes, or to the ECS input together with the rotated face texture for
        // ECS scenes.
        if (mat2d.length > 0)
        {
          if ("non".equals(this.filter.mEcsScenePath)) {
            this.filter.mThreedDRenderer.updateARAnchorInput(mat2d);
          } else {
            this.filter.mThreedDRenderer.updateEcsARInputData(mat2d, this.filter.rotateFaceTexId);
          }
        }
      }
    }
}
