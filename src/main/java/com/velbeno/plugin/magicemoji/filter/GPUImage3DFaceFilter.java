/*
 * Renders 3D content over the camera preview: each frame the camera texture is drawn into an
 * offscreen buffer, passed to ThreedDRenderer, and the texture it returns is drawn to the output,
 * with a plain pass-through when 3D setup failed or the renderer returns 0. Face landmarks, user
 * text, bitmaps and memoji changes reach the renderer through tasks queued with runOnDraw, so they
 * run on the GL draw thread at the start of the next onDraw; lazy memoji changes wait in
 * mLazyRunnables until applySync drains them. When a clip type is set, preview bytes feed a
 * KSRenderObj in onReceivePreviewFrame, and onDraw asks it for a mask texture that is handed to
 * the renderer. With animoji on, a HandlerThread receives preview frames and an AnimojiThread
 * turns face data into renderer input. The expected order is create to fill the configuration
 * fields, then onInit to build the renderer once, then drawing, and finally onDestroy to stop the
 * threads and free native and GL resources.
 */
package com.velbeno.plugin.magicemoji.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.hardware.SensorManager;
import android.opengl.GLES20;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.kwai.kscnnrenderlib.KSRenderObj;
import com.kwai.kscnnrenderlib.YCNNModelInfo;
import com.velbeno.gifshow.magicemoji.GPUTextFilter;
import com.velbeno.gifshow.magicemoji.InterruptableFilter;
import com.velbeno.gifshow.magicemoji.KmojiFilter;
import com.velbeno.gifshow.magicemoji.OnStartRecordingListener;
import com.velbeno.gifshow.magicemoji.OnVideoSegmentChangeListener;
import com.velbeno.gifshow.magicemoji.OriginalFrameFilter;
import com.velbeno.gifshow.magicemoji.RedPacketFilter;
import com.velbeno.gifshow.magicemoji.ResetableFilter;
import com.velbeno.gifshow.magicemoji.expressiondetect.ExpressionDetect;
import com.velbeno.gifshow.magicemoji.facedetect.FaceDetectCallback;
import com.velbeno.gifshow.magicemoji.filter.morph.CameraParameterFilter;
import com.velbeno.gifshow.magicemoji.filter.morph.FaceFilter;
import com.velbeno.gifshow.magicemoji.filter.morph.SwapPictureFilter;
import com.velbeno.gifshow.magicemoji.filter.morph.TimestampFilter;
import com.velbeno.gifshow.magicemoji.model.FaceData;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.plugin.magicemoji.data.DataCenter;
import com.velbeno.plugin.magicemoji.data.game.IGameFootballProvider;
import com.velbeno.plugin.magicemoji.data.gesture.IGestureObserver;
import com.velbeno.plugin.magicemoji.data.gesture.IGestureProvider;
import com.velbeno.plugin.magicemoji.data.pose.IPoseObserver;
import com.velbeno.plugin.magicemoji.data.pose.IPoseProvider;
import com.velbeno.plugin.magicemoji.data.sensor.ISensorProvider;
import com.velbeno.plugin.magicemoji.data.swapface.I3DSwapFaceDataProvider;
import com.velbeno.plugin.magicemoji.filter.arfilter.ARMotionSensor;
import com.velbeno.plugin.magicemoji.filter.morph.util.FileUtils;
import com.velbeno.plugin.magicemoji.mmuAnimoji.AnimojiManager;
import com.velbeno.plugin.magicemoji.virtualface.ThreedDRenderer;
import com.velbeno.plugin.magicemoji.virtualface.UserData;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import jp.co.cyberagent.android.gpuimage.CameraParameters;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import org.wysaid.common.TextureDrawer;
import org.wysaid.nativePort.CGENativeLibrary;

/**
 * The filter is also the object registered for touch, recording, segment, gesture, pose and
 * football calls, and most of these forward straight to mThreedDRenderer. Those forwarding methods
 * assume onInit has already created the renderer.
 */
public class GPUImage3DFaceFilter extends GPUImageFilter implements View.OnTouchListener, GPUTextFilter, InterruptableFilter, KmojiFilter, OnStartRecordingListener, OnVideoSegmentChangeListener, OriginalFrameFilter, RedPacketFilter, ResetableFilter, CameraParameterFilter, FaceFilter, SwapPictureFilter, TimestampFilter, IGameFootballProvider, IGestureObserver, IPoseObserver {
    /**
     * The clip type values double as indexes into sClipMaskTexNames: body 0, hair 1, sky 2, ground
     * 3. CLIP_TYPE_NONE (-1) turns off both the segmentation model and the mask upload.
     */
    public static final int CLIP_TYPE_BODY = 0;
    public static final int CLIP_TYPE_GROUND = 3;
    public static final int CLIP_TYPE_HAIR = 1;
    public static final int CLIP_TYPE_NONE = -1;
    public static final int CLIP_TYPE_SKY = 2;
    private static final int MAX_WAITING_TIME_MILLIS = 3000;
    /**
     * onDraw indexes this array with mClipType, so the order of its entries has to match the
     * CLIP_TYPE_* values.
     */
    private static String[] sClipMaskTexNames = {"$bodyclip_mask_tex", "$hairclip_mask_tex", "$skyclip_mask_tex", "$groundclip_mask_tex"};
    /**
     * Holds four x,y corners of a full-screen quad in triangle-strip order (8 floats).
     * updateCubeBuffer rotates a copy of it into the two vertex buffers.
     */
    static final float[] CUBE = {-1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f, -1.0f};
    /**
     * These paths are read only in onInit, so any setPath call has to come before the renderer is
     * initialised.
     */
    private static String COMMON_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
    private static String SHADER_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
    private Handler mAnimojiHandler;
    private HandlerThread mAnimojiHandlerThread;
    AnimojiManager mAnimojiManager;
    private CameraParameters mCameraParameters;
    private float[] mClipBorderRange;
    private int mCurrentFaceCount;
    private String mDecorationPath;
    private String mFace2dPath;
    private List<SwapPictureFilter.EmbeddedPicture> mFaceEmbeddedPictures;
    private boolean mIsRecording;
    private KSRenderObj mKSRenderLib;
    private String mMemojiConfig;
    private String mMemojiDefineJson;
    Memoji3DLogic mMemojiLogic;
    private String mTextColor;
    ThreedDRenderer mThreedDRenderer;
    private boolean mUseMemoji;
    private CGENativeLibrary.TextureResult textResult;
    private int mClipType = CLIP_TYPE_NONE;
    /**
     * The sensor provider refreshes this value on every draw. The segmentation model's rotate
     * inputs are derived from it in onReceivePreviewFrame and getMaskTexture.
     */
    protected int mImgRotation = 270;
    /**
     * The dimensions passed to the renderer and packed into UserData. setTextureSize stores them
     * with width and height swapped.
     */
    private int mWidth = 640;
    private int mHeight = 480;
    /**
     * The value "non" marks a name or path as unset. onInit compares mEcsScenePath against it to
     * decide whether an ECS scene takes precedence.
     */
    private String mFace2dName = "non";
    private String mFace3dName = "non";
    private String mEcsScenePath = "non";
    private String mThreeDConfigFile = "non";
    private boolean mMirror = true;
    private int mCameraRotation = 270;
    private boolean mIsInit = false;
    protected boolean mIsFrontCamera = true;
    private float mFocalLength = 0.0f;
    private float mFoxV = 0.0f;
    /**
     * This factor is 2 while recording and 1 otherwise. onDraw multiplies the output size by it
     * before passing it to the renderer.
     */
    private int mOutputScale = 1;
    /**
     * Stays -1 until the first timestamped frame or face task. After that, every renderer time is
     * a millisecond offset from it.
     */
    long mStartTimestamp = -1;
    private long mCurrentTimestamp = -1;
    /**
     * A wall-clock base that is used only when no frame timestamp has set mStartTimestamp.
     */
    long fixedTimeStamp = -1;
    float[] deviceRotation = new float[3];
    private boolean mIs3dAvailable = false;
    private boolean mUseAnimoji = false;
    private String mAnimojiScript = "non";
    private boolean textTextureChanged = false;
    private boolean threeDRendererLoadCompleted = false;
    private int mSplitCount = 0;
    private int mCharacterSize = 0;
    private int mColumnSpace = 0;
    /**
     * Created only when animoji is enabled. onDestroy stops and joins it.
     */
    private GPUImage3DFaceFilter.AnimojiThread mHandlerThread = null;
    /**
     * A helper holding two offscreen framebuffers. Slot 0 receives the camera frame drawn with
     * mBGGLCubeBuffer and is the texture fed to the renderer.
     */
    private GPUImageFrameBufferHelper mGpuImageFrameBufferHelper = new GPUImageFrameBufferHelper(2);
    private ARMotionSensor imu;
    /**
     * Memoji changes queued by the *Lazy methods. Both the adding methods and applySync lock on
     * mLazyLock, so tasks can be queued from any thread while the draw thread drains them.
     */
    Queue<Runnable> mLazyRunnables = new LinkedList();
    final byte[] mLazyLock = new byte[0];
    /**
     * The timestamp of the latest preview frame. onDraw uses it to ask the motion sensor for the
     * matching rotation matrix.
     */
    private long current_frame_stamp = -1;
    private float[] _orientation = null;
    Bitmap mFaceBitmap = null;
    private int mFaceTextureId = jp.co.cyberagent.android.gpuimage.OpenGlUtils.NO_TEXTURE;
    /**
     * mGLCubeBuffer places the renderer's result on screen, while mBGGLCubeBuffer draws the camera
     * texture into the offscreen buffer. updateCubeBuffer fills both buffers from the camera
     * facing and rotation.
     */
    protected FloatBuffer mGLCubeBuffer;
    protected FloatBuffer mBGGLCubeBuffer;

    /**
     * Changes the static paths for every instance that runs onInit after this call.
     */
    public static void setPath(String dirCommon, String dirShader) {
        COMMON_PATH = dirCommon;
        SHADER_PATH = dirShader;
    }

    /**
     * Both buffers are direct and in native byte order (4 bytes × 8 floats = 32 bytes each)
     * because GL reads them through glVertexAttribPointer. They stay empty until updateCubeBuffer
     * runs in onInit.
     */
    public GPUImage3DFaceFilter(Context context) {
        mGLCubeBuffer = ByteBuffer.allocateDirect(4 * CUBE.length).order(ByteOrder.nativeOrder()).asFloatBuffer();
        mBGGLCubeBuffer = ByteBuffer.allocateDirect(4 * CUBE.length).order(ByteOrder.nativeOrder()).asFloatBuffer();
        SensorManager sensorManager = (SensorManager) context.getSystemService("sensor");
        ARMotionSensor aRSensor = new ARMotionSensor(sensorManager);
        imu = aRSensor;
    }

    /**
     * super.onInit builds the shader program that drawTexture uses. The mIsInit guard means the
     * renderer and its helpers are created only once until onDestroy clears the flag, but the cube
     * buffers are rebuilt on every call.
     */
    public void onInit() {
        super.onInit();
        if (!mIsInit) {
            mThreedDRenderer = new ThreedDRenderer();
            mIs3dAvailable = mThreedDRenderer.init(mWidth, mHeight, COMMON_PATH, SHADER_PATH, mDecorationPath, mFace2dPath, getFocalLengthSafely(mCameraParameters), getFovXSafely(mCameraParameters));
            // Scene selection checks four cases in order: an ECS scene path other than "non" wins,
            // then a 3D name ending in "anim_ar.cfgv2", then a name starting with "Scene", and
            // otherwise the 3D decoration and 2D face names are applied to all virtual faces. When
            // init fails, nothing here runs and onDraw passes the frame straight through.
            if (mIs3dAvailable) {
                if (0 != mEcsScenePath.compareTo("non")) {
                    mThreedDRenderer.setEcsScene(mEcsScenePath);
                } else if (mFace3dName.endsWith("anim_ar.cfgv2")) {
                    mThreedDRenderer.setDecorationNameForAllVirtualObjects(mFace3dName);
                } else if (mFace3dName.startsWith("Scene")) {
                    mThreedDRenderer.setScene(mFace3dName, mEcsScenePath);
                } else {
                    mThreedDRenderer.setDecorationNameForAllVirtualFaces(mFace3dName);
                    mThreedDRenderer.setFaceNameForAllVirtualFaces(mFace2dName);
                }
                mThreedDRenderer.configWithFile(mThreeDConfigFile);
            }
            mIsInit = true;
            // Unbinds any array buffer so that later glVertexAttribPointer calls treat their
            // buffers as client memory, not as offsets into a bound VBO.
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
            // Animoji uses two threads: the HandlerThread runs receiveFrame for preview bytes, and
            // AnimojiThread polls for face data.
            if (mUseAnimoji) {
                AnimojiManager.setScriptFile(mAnimojiScript);
                mAnimojiManager = new AnimojiManager();
                mAnimojiHandlerThread = new HandlerThread(getClass().getName());
                mAnimojiHandlerThread.start();
                mAnimojiHandler = new Handler(mAnimojiHandlerThread.getLooper());
                mHandlerThread = new GPUImage3DFaceFilter.AnimojiThread();
                mHandlerThread.start();
            }
            if (mUseMemoji) {
                mMemojiLogic = new Memoji3DLogic();
                mMemojiLogic.setMemojiDefineConfigJson(mMemojiDefineJson);
            }
            // The border range needs at least two values: index 0 becomes borderSrcPos and index 1
            // becomes borderDstPos in the matting parameters.
            if (mClipType != CLIP_TYPE_NONE) {
                mKSRenderLib = createClipRender();
                if (mClipBorderRange != null && mClipBorderRange.length >= 2) {
                    YCNNModelInfo.KSHumanMattingParam param = mKSRenderLib.getHumanMattingParam();
                    param.borderSrcPos = mClipBorderRange[0];
                    param.borderDstPos = mClipBorderRange[1];
                    mKSRenderLib.setHumanMattingParam(param);
                }
            }
        }
        updateCubeBuffer();
    }

    /**
     * A missing CameraParameters yields 0. If the getter throws, the method falls back to 4.6, the
     * same fallback setCameraParameter uses.
     */
    private static float getFocalLengthSafely(CameraParameters cameraParameters) {
        try {
            return cameraParameters != null ? cameraParameters.getFocalLength() : 0.0f;
        } catch (Exception e) {
            return 4.6f;
        }
    }

    /**
     * A missing CameraParameters yields 0. If the getter throws, the method falls back to 40,
     * matching setCameraParameter.
     */
    private static float getFovXSafely(CameraParameters cameraParameters) {
        try {
            return cameraParameters != null ? cameraParameters.getHorizontalViewAngle() : 0.0f;
        } catch (Exception e) {
            return 40.0f;
        }
    }

    /**
     * Rotates the quad corners about the origin with android.graphics.Matrix. With postRotate(90),
     * a point (x, y) becomes (-y, x), so the corner (-1, 1) moves to (-1, -1).
     */
    private void updateCubeBuffer() {
        float[] textureCords = new float[CUBE.length];
        System.arraycopy(CUBE, 0, textureCords, 0, CUBE.length);
        Matrix matrix = new Matrix();
        // The front camera at rotation 90 turns -90 degrees. Every other case, including the back
        // camera, turns +90.
        if (mIsFrontCamera) {
            if (mCameraRotation == 90) {
                matrix.postRotate(-90.0f);
            } else {
                matrix.postRotate(90.0f);
            }
        } else {
            matrix.postRotate(90.0f);
        }
        matrix.mapPoints(textureCords);
        // put writes at the buffer's current position, so resetting the position to 0 lets the
        // next call overwrite the same eight floats and lets GL read from the start.
        mGLCubeBuffer.put(textureCords).position(0);
        matrix.reset();
        float[] textureCords2 = new float[CUBE.length];
        System.arraycopy(CUBE, 0, textureCords2, 0, CUBE.length);
        // For the background quad, the front camera at rotation 90 turns 180 degrees, and any
        // other front rotation leaves the corners unchanged. For the back camera, 180 degrees
        // followed by a y flip nets to a horizontal mirror: (-1, 1) becomes (1, -1) and then (1,
        // 1).
        if (mIsFrontCamera) {
            if (mCameraRotation == 90) {
                matrix.postRotate(180.0f);
            }
        } else {
            matrix.postRotate(180.0f);
            matrix.postScale(1.0f, -1.0f);
        }
        matrix.mapPoints(textureCords2);
        mBGGLCubeBuffer.put(textureCords2).position(0);
    }

    /**
     * Without a working 3D renderer this behaves like the base filter. Otherwise it draws the
     * camera into framebuffer slot 0, lets the renderer composite over it, and draws the returned
     * texture to the current framebuffer.
     */
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        if (!mIs3dAvailable) {
            super.onDraw(textureId, cubeBuffer, textureBuffer);
            return;
        }
        ISensorProvider sensorProvider = DataCenter.getDataProvider(this, ISensorProvider.class);
        if (sensorProvider != null) {
            mImgRotation = sensorProvider.getSensorRotate();
        }
        // Running queued tasks first means face data, bitmaps and memoji changes posted since the
        // last frame reach the renderer before this frame's update.
        runPendingOnDrawTasks();
        int maskTexture = 0;
        // The segmentation post-pass may bind its own framebuffer, so the current binding is read
        // before the pass and restored after it.
        if (mClipType != CLIP_TYPE_NONE && mKSRenderLib != null) {
            int[] defaultFramebuffer = new int[1];
            GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, defaultFramebuffer, 0);
            maskTexture = getMaskTexture(textureId);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, defaultFramebuffer[0]);
        }
        // Draws the camera texture into slot 0 using the background quad orientation, then
        // restores the previous framebuffer. If the renderer is null, slot 0 is what gets shown.
        mGpuImageFrameBufferHelper.saveDefaultFrameBuffer();
        mGpuImageFrameBufferHelper.activeFrameBuffer(0, true);
        super.onDraw(textureId, mBGGLCubeBuffer, textureBuffer);
        mGpuImageFrameBufferHelper.restoreDefaultFrameBuffer();
        int finalTextureId = mGpuImageFrameBufferHelper.getTextureId(0);
        if (mThreedDRenderer != null) {
            if (mClipType != CLIP_TYPE_NONE) {
                // The mask is registered under the shader name for the active clip type, for
                // example "$skyclip_mask_tex" for CLIP_TYPE_SKY (2).
                mThreedDRenderer.setExternalTex2DRes(sClipMaskTexNames[mClipType], maskTexture, 1, 1, false);
            }
            // Looks up device motion for this frame's preview timestamp so the 3D scene's
            // orientation matches the frame being drawn.
            float[] currentOriRotationMatrix = imu.getCurrentDeviceMotionRotationMatrix(current_frame_stamp);
            float[] rotationMatrix = currentOriRotationMatrix;
            deviceRotation = ThreedDRenderer.getDeviceRotation(rotationMatrix, mIsFrontCamera);
            mThreedDRenderer.setDeviceRotation(deviceRotation[0], deviceRotation[1], deviceRotation[2]);
            // Renderer time is relative to the first frame. For example, a start of 1000 and a
            // current timestamp of 1450 give 450, which is truncated to int.
            long currentTimeMillis = mCurrentTimestamp;
            if (mStartTimestamp == -1) {
                mStartTimestamp = currentTimeMillis;
            }
            int timeStamp = (int) (currentTimeMillis - mStartTimestamp);
            I3DSwapFaceDataProvider i3DSwapFaceDataProvider = DataCenter.getDataProvider(this, I3DSwapFaceDataProvider.class);
            // A face texture from the swap-face provider is forwarded only when its id is nonzero.
            if (i3DSwapFaceDataProvider != null && i3DSwapFaceDataProvider.getFaceTextureId() != 0) {
                mThreedDRenderer.setChangeFaceTexId(i3DSwapFaceDataProvider.getFaceTextureId());
            }
            threeDRendererPreDraw();
            // While recording, mOutputScale is 2, so a 720x1280 output asks the renderer for
            // 1440x2560.
            finalTextureId = mThreedDRenderer.update(timeStamp, finalTextureId, mMirror, mWidth, mHeight, mOutputWidth * mOutputScale, mOutputHeight * mOutputScale, getFocalLengthSafely(mCameraParameters), getFovXSafely(mCameraParameters));
            // A result of 0 means the renderer produced nothing this frame. The original frame is
            // drawn instead, and the load flag is cleared so pending text waits.
            if (finalTextureId == 0) {
                GLES20.glViewport(0, 0, mOutputWidth, mOutputHeight);
                super.onDraw(textureId, cubeBuffer, textureBuffer);
                threeDRendererLoadCompleted = false;
                return;
            }
            threeDRendererLoadCompleted = true;
            // needSync is set when an earlier SetMemoji* call returned false, so each successful
            // frame pushes the edit mode and style JSON again until an apply succeeds.
            if (finalTextureId != 0 && mMemojiLogic != null && mMemojiLogic.needSync()) {
                mThreedDRenderer.SetMemojiEditMode(mMemojiLogic.getEditMode());
                mThreedDRenderer.SetMemojiUserStyleJson(mMemojiLogic.getUserStyleJson());
            }
        }
        GLES20.glViewport(0, 0, mOutputWidth, mOutputHeight);
        // The output is drawn with mGLCubeBuffer, which carries the rotation chosen in
        // updateCubeBuffer.
        drawTexture(finalTextureId, mGLCubeBuffer, textureBuffer);
    }

    /**
     * Works like the base draw but does not run the pending tasks again, since onDraw has already
     * done so. A texture id of -1 leaves whatever texture is currently bound.
     */
    private void drawTexture(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        GLES20.glUseProgram(mGLProgId);
        GLES20.glViewport(0, 0, mOutputWidth, mOutputHeight);
        if (!super.isInitialized()) {
            return;
        }
        cubeBuffer.position(0);
        GLES20.glVertexAttribPointer(mGLAttribPosition, 2, GLES20.GL_FLOAT, false, 0, cubeBuffer);
        GLES20.glEnableVertexAttribArray(mGLAttribPosition);
        textureBuffer.position(0);
        GLES20.glVertexAttribPointer(mGLAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(mGLAttribTextureCoordinate);
        if (textureId != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLES20.glUniform1i(mGLUniformTexture, 0);
        }
        onDrawArraysPre();
        // Draws the four vertices as a triangle strip, which covers the quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(mGLAttribPosition);
        GLES20.glDisableVertexAttribArray(mGLAttribTextureCoordinate);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    /**
     * The text texture is handed over only after the renderer's previous update returned nonzero.
     * Until then textTextureChanged stays true and the upload is retried on a later frame.
     */
    private void threeDRendererPreDraw() {
        if (threeDRendererLoadCompleted && textTextureChanged) {
            textTextureChanged = false;
            mThreedDRenderer.setExternalTex2DRes("$user_input_text", textResult.texID, textResult.width, textResult.height, false);
        }
    }

    /**
     * Resizes the offscreen framebuffers to match the output, so slot 0 always has the output's
     * dimensions.
     */
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        mGpuImageFrameBufferHelper.setupFrameBuffer(width, height);
    }

    /**
     * Face data is dropped until onInit has run and the output size is known. Landmarks are packed
     * on the caller's thread, and the renderer is updated later on the draw thread.
     */
    public void setFaces(FaceData[] faces) {
        if (mIsInit && mOutputHeight != 0 && mOutputWidth != 0) {
            int numOfFace = 0;
            if (faces != null && faces.length > 0) {
                numOfFace = faces.length;
                mCurrentFaceCount = faces.length;
            }
            if (mAnimojiManager != null) {
                mHandlerThread.setFaceData(faces, numOfFace);
            }
            // While recording, the first face's focal length and FOV become the current values.
            // When not recording, the current values are written back into face 0 inside the loop
            // below.
            if (mIsRecording && numOfFace > 0) {
                mFocalLength = faces[0].mFocalLength;
                mFoxV = faces[0].mFovX;
            }
            // Each face takes 101 landmarks × 2 ints. For face i and point p, x sits at i*202 +
            // p*2; for example, face 1, point 3 gives x at index 208 and y at 209.
            int[] rawPoints = new int[numOfFace * 101 * 2];
            int[] robustPoints = new int[numOfFace * 101 * 2];
            int[] rawEarPoints = new int[numOfFace * 4];
            for (int i = 0; i < numOfFace; i++) {
                for (int pnt = 0; pnt < 101; pnt++) {
                    rawPoints[(i * 101 * 2) + (pnt * 2)] = (int) faces[i].mRawPoints[pnt].x;
                    rawPoints[(i * 101 * 2) + (pnt * 2) + 1] = (int) faces[i].mRawPoints[pnt].y;
                    robustPoints[(i * 101 * 2) + (pnt * 2)] = (int) faces[i].mPoints[pnt].x;
                    robustPoints[(i * 101 * 2) + (pnt * 2) + 1] = (int) faces[i].mPoints[pnt].y;
                }
                // Two ear points give four ints per face. Faces without ear points keep zeros in
                // their slots.
                if (faces[i].mEarPoints != null) {
                    rawEarPoints[(i * 4) + 0] = (int) faces[i].mEarPoints[0].x;
                    rawEarPoints[(i * 4) + 1] = (int) faces[i].mEarPoints[0].y;
                    rawEarPoints[(i * 4) + 2] = (int) faces[i].mEarPoints[1].x;
                    rawEarPoints[(i * 4) + 3] = (int) faces[i].mEarPoints[1].y;
                }
                if (!mIsRecording) {
                    faces[0].mFocalLength = mFocalLength;
                    faces[0].mFovX = mFoxV;
                }
            }
            int[] robustEulerAngles = new int[numOfFace * 3];
            int angleCount = robustEulerAngles.length;
            for (int i2 = 0; i2 < angleCount; i2++) {
                int i3 = robustEulerAngles[i2];
                robustEulerAngles[i3] = 0;
            }
            // Each face stores three angles in the order roll (mRotation), yaw, pitch, truncated
            // to int.
            for (int i4 = 0; i4 < numOfFace; i4++) {
                robustEulerAngles[(i4 * 3) + 0] = (int) faces[i4].mRotation;
                robustEulerAngles[(i4 * 3) + 1] = (int) faces[i4].mYaw;
                robustEulerAngles[(i4 * 3) + 2] = (int) faces[i4].mPitch;
            }
            int[] faceBlendshapeLabels = {0, 3, 4, 5, 6, 7, 8};
            int[] faceBlendshapeScores = new int[0];
            // Expressions are detected only from the first face's raw landmarks, using the label
            // list above. With no faces, the score array stays empty.
            if (0 != numOfFace) {
                PointF[] expRawPoints = new PointF[101];
                for (int pnt2 = 0; pnt2 < 101; pnt2++) {
                    expRawPoints[pnt2] = new PointF(faces[0].mRawPoints[pnt2].x, faces[0].mRawPoints[pnt2].y);
                }
                faceBlendshapeScores = ExpressionDetect.detectExpressions(expRawPoints, faceBlendshapeLabels);
            }
            final UserData userData = new UserData(mWidth, mHeight, numOfFace, mFocalLength, mFoxV, rawPoints, robustEulerAngles, robustPoints, rawEarPoints);
            final long currentTimeMillis = mCurrentTimestamp;
            final int[] blendshapeScores = faceBlendshapeScores;
            final Runnable faceDataTask = new Runnable() {
                public void run() {
                    // The timestamp is computed on the draw thread and shares mStartTimestamp with
                    // onDraw, so whichever runs first sets the base.
                    if (mStartTimestamp == -1) {
                        mStartTimestamp = currentTimeMillis;
                    }
                    userData.mTimestamp = (int) (currentTimeMillis - mStartTimestamp);
                    if (mStartTimestamp == -1) {
                        if (fixedTimeStamp == -1) {
                            fixedTimeStamp = System.currentTimeMillis();
                        }
                        userData.mTimestamp = (int) (System.currentTimeMillis() - fixedTimeStamp);
                    }
                    mThreedDRenderer.setFaceData(userData);
                    // Detected scores are sent when present. If there are none but faces exist, a
                    // single 0 is sent instead, and with no faces nothing is sent.
                    if (blendshapeScores.length > 0) {
                        mThreedDRenderer.setExpressionData(blendshapeScores);
                    } else if (userData.mFaceCount > 0) {
                        int[] expressionData = {0};
                        mThreedDRenderer.setExpressionData(expressionData);
                    }
                }
            };
            runOnDraw(faceDataTask);
        }
    }

    public void startRecording() {
        mThreedDRenderer.startRecording();
    }

    /**
     * Direction 0 passes true to resetRecording, and any other direction passes false. The segment
     * index is not used.
     */
    public void onVideoSegmentChange(int direction, int segmentIndex) {
        mThreedDRenderer.resetRecording(0 == direction);
    }

    /**
     * Builds a vertical text texture, using one column for short text and two merged columns for
     * long text. The GL calls here require the caller to be on the GL thread.
     */
    public void setText(CharSequence text) {
        if (!(textResult == null || textResult.texID <= 0)) {
            GLES20.glDeleteTextures(1, new int[]{textResult.texID}, 0);
            textResult.texID = 0;
        }
        String textOfOneLine = TextUtils.isEmpty(text) ? "生活美满幸福安康" : text.toString();
        String textOfTwoLine = null;
        // Text longer than mSplitCount is split: the first column takes ceil(n/2) characters, and
        // the second is cut so the total is at most 2*mSplitCount. For example, with mSplitCount 5
        // and 12 characters, textPos is 6, the first column gets characters 0–5, and the second
        // gets substring(6, 10), which is 4 characters.
        if (textOfOneLine.length() > mSplitCount) {
            int textPos = (textOfOneLine.length() / 2) + (textOfOneLine.length() % 2);
            String textOfOneLine2 = textOfOneLine.substring(0, textPos);
            textOfTwoLine = textOfOneLine.substring(textPos, Math.max(textPos, Math.min(textOfOneLine.length(), mSplitCount * 2)));
            textOfOneLine = textOfOneLine2;
        }
        // Putting each character on its own line stacks the text vertically.
        if (!TextUtils.isEmpty(textOfOneLine)) {
            int numOfText = textOfOneLine.length();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < numOfText; i++) {
                sb.append(textOfOneLine.charAt(i));
                sb.append('\n');
            }
            sb.append('\n');
            textOfOneLine = sb.toString();
        }
        // In the second column a newline precedes each character, so it begins one line lower than
        // the first column.
        if (!TextUtils.isEmpty(textOfTwoLine)) {
            int numOfText2 = textOfTwoLine.length();
            StringBuilder sb2 = new StringBuilder();
            for (int i2 = 0; i2 < numOfText2; i2++) {
                sb2.append('\n');
                sb2.append(textOfTwoLine.charAt(i2));
            }
            sb2.append('\n');
            textOfTwoLine = sb2.toString();
        }
        if (TextUtils.isEmpty(textOfTwoLine)) {
            // Short text is rendered straight into a single 512x512 texture.
            textResult = CGENativeLibrary.cgeTextureFromText(textOfOneLine, mCharacterSize, mTextColor, "", 2, 512, 512, 48);
            textTextureChanged = true;
            return;
        }
        // Render both columns into separate textures, then merge them side by side into one 512x512 texture
        int textTexID1Line = CGENativeLibrary.cgeTextureFromText(textOfOneLine, mCharacterSize, mTextColor, "", 2, 256, 512, 33).texID;
        // The second column uses the same 256x512 size as the first column.
        int textTexID2Line = CGENativeLibrary.cgeTextureFromText(textOfTwoLine, mCharacterSize, mTextColor, "", 2, 256, 512, 34).texID;
        // The viewport and framebuffer binding are saved so the merge pass can be undone at the
        // end.
        int[] viewportWidthAndHeight = new int[4];
        int[] defaultFramebuffer = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, viewportWidthAndHeight, 0);
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, defaultFramebuffer, 0);
        org.wysaid.common.FrameBufferObject textureFrameBuffer = new org.wysaid.common.FrameBufferObject();
        TextureDrawer renderer = TextureDrawer.create();
        int mergeTextureWidht = 512;
        int mergeTextureHeight = 512;
        int mergeTexID = org.wysaid.common.Common.genBlankTextureID(512, 512);
        textureFrameBuffer.bindTexture(mergeTexID);
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // The second column is drawn on the left and the first on the right, each pushed outward
        // by mColumnSpace*10 pixels. With the default column space of 2, the left viewport starts
        // at x=-20 and the right at x=276.
        GLES20.glViewport(-mColumnSpace * 10, 0, 256, 512);
        renderer.drawTexture(textTexID2Line);
        GLES20.glViewport(mColumnSpace * 10 + 256, 0, 256, 512);
        renderer.drawTexture(textTexID1Line);
        // glFinish makes sure the merge has completed before the two source textures are deleted.
        GLES20.glFinish();
        renderer.release();
        textureFrameBuffer.release();
        GLES20.glDeleteTextures(2, new int[]{textTexID1Line, textTexID2Line}, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, defaultFramebuffer[0]);
        GLES20.glViewport(viewportWidthAndHeight[0], viewportWidthAndHeight[1], viewportWidthAndHeight[2], viewportWidthAndHeight[3]);
        textResult = new CGENativeLibrary.TextureResult();
        textResult.texID = mergeTexID;
        textResult.width = mergeTextureWidht;
        textResult.height = mergeTextureHeight;
        textTextureChanged = true;
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }

    /**
     * Mirroring follows the camera facing: on for the front camera and off for the back. The cube
     * buffers are rebuilt to match the new facing.
     */
    public void setCameraFacing(boolean isFrontCamera) {
        mIsFrontCamera = isFrontCamera;
        if (mIsFrontCamera) {
            mMirror = true;
        } else {
            mMirror = false;
        }
        updateCubeBuffer();
        if (mThreedDRenderer != null) {
            mThreedDRenderer.setDeviceCameraFacing(mIsFrontCamera, mMirror);
        }
    }

    /**
     * The values are stored swapped, so a 1280x720 texture gives mWidth 720 and mHeight 1280.
     */
    public void setTextureSize(int width, int height) {
        mWidth = height;
        mHeight = width;
    }

    public void setCameraRotation(int rotation) {
        mCameraRotation = rotation;
        updateCubeBuffer();
    }

    public void setRecordingState(boolean isRecording) {
        mIsRecording = isRecording;
        mOutputScale = mIsRecording ? 2 : 1;
    }

    /**
     * Caches focal length and FOV for face data. If the camera getters throw, the same fallbacks
     * as the getters above (4.6 and 40) are used.
     */
    public void setCameraParameter(CameraParameters cameraParameters) {
        mCameraParameters = cameraParameters;
        if (mCameraParameters != null) {
            try {
                mFocalLength = mCameraParameters.getFocalLength();
                mFoxV = mCameraParameters.getHorizontalViewAngle();
            } catch (Exception e) {
                mFocalLength = 4.6f;
                mFoxV = 40.0f;
            }
        }
    }

    /**
     * The animoji thread is stopped and joined first so it no longer touches the manager or
     * renderer. Destroy then runs while holding the renderer's monitor, the same lock
     * AnimojiThread takes around updateAnimojiData.
     */
    public void onDestroy() {
        if (mHandlerThread != null) {
            mHandlerThread.sendStopSig();
            try {
                mHandlerThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        synchronized (mThreedDRenderer) {
            super.onDestroy();
            mThreedDRenderer.destroy();
        }
        mIsInit = false;
        mGpuImageFrameBufferHelper.destroyFrameBuffers();
        imu.stopCapturingMotionData();
        if (mAnimojiManager != null) {
            mAnimojiManager.OnDestory();
        }
        if (mAnimojiHandlerThread != null) {
            mAnimojiHandlerThread.quit();
        }
        // The segmentation render object is freed in the order GPU, then CPU, then the object
        // itself, and the field is nulled.
        if (mKSRenderLib != null) {
            mKSRenderLib.releaseGPU();
            mKSRenderLib.releaseCPU();
            mKSRenderLib.release();
            mKSRenderLib = null;
        }
    }

    public float[] getSensorValues() {
        return _orientation;
    }

    /**
     * Stores a copy, so later changes to the caller's array do not affect the stored orientation.
     */
    public void setSensorValues(float[] sensorValues) {
        _orientation = sensorValues.clone();
    }

    private void UpdateImgRotation(float[] sensorValues) {
        float x = sensorValues[0];
        float y = sensorValues[1];
        float z = sensorValues[2];
        if (x >= 0.01f || y >= 0.01f || z >= 0.01f) {
            double angle_vetical = (Math.atan2((double) z, Math.sqrt((double) ((x * x) + (y * y)))) / 3.141592653589793d) * 180.0d;
            double angle_horizontal = (Math.atan2((double) y, (double) x) / 3.141592653589793d) * 180.0d;
            if (angle_vetical >= 85.0d) {
                mImgRotation = 270;
                return;
            }
            double angle_horizontal2 = angle_horizontal - 180.0d;
            mImgRotation = (int) (angle_horizontal2 < 0.0d ? angle_horizontal2 + 360.0d : angle_horizontal2);
        }
    }

    /**
     * Polls every 5 ms for face data, runs the animoji model on it, and passes the resulting data
     * address to the renderer. Only the most recent face array is kept; a newer call to
     * setFaceData replaces one that has not yet been processed.
     */
    class AnimojiThread extends Thread {
        public FaceData[] faces = null;
        private int faceCount = 0;
        public byte[] lock = new byte[0];
        private volatile boolean need_stop = false;

        AnimojiThread() {
        }

        /**
         * Runs on the caller's thread and replaces any pending faces under the lock. The face
         * count is stored alongside so run can pass it to the renderer.
         */
        public void setFaceData(FaceData[] face_data, int numOfFace) {
            synchronized (lock) {
                faceCount = numOfFace;
                if (face_data == null) {
                    long data_addr = mAnimojiManager.updateData(face_data);
                    synchronized (mThreedDRenderer) {
                        if (mThreedDRenderer != null) {
                            mThreedDRenderer.updateAnimojiData(data_addr, 1);
                        }
                    }
                }
                faces = face_data;
            }
        }

        public void sendStopSig() {
            need_stop = true;
        }

        /**
         * The loop exits when need_stop is set, checking after an idle sleep and again after each
         * processed batch.
         */
        public void run() {
            while (true) {
                if (faces == null) {
                    try {
                        sleep(5);
                    } catch (Exception e) {
                    }
                    if (!need_stop) {
                        continue;
                    }
                }
                if (need_stop) {
                    break;
                }
                FaceData[] data;
                // The pending array is taken and cleared under the lock, so setFaceData can store
                // the next one while this batch is processed.
                synchronized (lock) {
                    data = faces;
                    faces = null;
                }
                if (mAnimojiManager != null) {
                    long ts1 = System.currentTimeMillis();
                    long data_addr = mAnimojiManager.updateData(data);
                    long ts2 = System.currentTimeMillis();
                    System.out.println("GPUImageRelighting3DFilter updateData timecost: " + (ts2 - ts1) + " ms.");
                    synchronized (mThreedDRenderer) {
                        if (mThreedDRenderer != null) {
                            mThreedDRenderer.updateAnimojiData(data_addr, faceCount);
                        }
                    }
                }
                if (need_stop) {
                    break;
                }
            }
        }
    }

    public void setTimestamp(long timestamp) {
        mCurrentTimestamp = timestamp;
    }

    public long getTimestamp() {
        return mCurrentTimestamp;
    }

    private void calculateDeviceRotation() {
        if (_orientation != null) {
            deviceRotation = ThreedDRenderer.getDeviceRotation(_orientation, mIsFrontCamera);
        }
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (mThreedDRenderer == null) {
            return false;
        }
        return mThreedDRenderer.updateTouchInput(v, event);
    }

    /**
     * Each keypoint becomes four floats: x, y, z, and 1 when valid or 0 when not. n keypoints
     * therefore give 4n floats.
     */
    public void setPose(IPoseProvider.Pose pose) {
        float[] poseKeyPoints = new float[(pose.arrayData.length * 4)];
        for (int i = 0; i < pose.arrayData.length; i++) {
            IPoseProvider.PoseKeyPoint poseKeyPoint = pose.arrayData[i];
            poseKeyPoints[i * 4] = poseKeyPoint.x;
            poseKeyPoints[(i * 4) + 1] = poseKeyPoint.y;
            poseKeyPoints[(i * 4) + 2] = poseKeyPoint.z;
            poseKeyPoints[(i * 4) + 3] = !poseKeyPoint.valid ? 0.0f : 1.0f;
        }
        mThreedDRenderer.updatePoseKeypoints(poseKeyPoints);
    }

    /**
     * Only the first gesture in the list is forwarded, and numOfHands is not used.
     */
    public void setGesture(List<IGestureProvider.GestureStruct> gestures, int numOfHands) {
        mThreedDRenderer.updateHandGestureInput(gestures.get(0).gesture);
    }

    public void reset() {
        mThreedDRenderer.restartScene();
    }

    /**
     * The frame timestamp is stored for the motion lookup in onDraw. Animoji frames are posted to
     * the handler thread, while the segmentation model runs on the caller's thread.
     */
    public void onReceivePreviewFrame(final byte[] data, final int format, final int width, final int height, final long frame_stamp) {
        current_frame_stamp = frame_stamp;
        if (mAnimojiManager != null) {
            mAnimojiHandler.post(new Runnable() {
                public void run() {
                    mAnimojiManager.receiveFrame(data, format, width, height, mIsFrontCamera, frame_stamp);
                }
            });
        }
        if (mKSRenderLib != null) {
            YCNNModelInfo.YCNNModelIn modelIn = new YCNNModelInfo.YCNNModelIn();
            modelIn.colorType = 3;
            // The front camera uses rotate 540 minus the image rotation and a horizontal flip, so
            // 270 gives 270. The back camera uses the image rotation minus 180, so 270 gives 90.
            if (mIsFrontCamera) {
                modelIn.rotate = 540 - mImgRotation;
                modelIn.flipHor = 1;
            } else {
                modelIn.rotate = mImgRotation - 180;
                modelIn.flipHor = 0;
            }
            modelIn.frame_time = getCurrentFrameTimeMillis();
            modelIn.data_0 = data;
            modelIn.width = width;
            modelIn.height = height;
            mKSRenderLib.runModelBuffer(modelIn);
        }
    }

    /**
     * The football methods forward to the renderer, which holds the game state.
     */
    public int getFootballScore() {
        return mThreedDRenderer.getFootballScore();
    }

    public int getFootballStatus() {
        return mThreedDRenderer.getFootballStatus();
    }

    public void startFootballGame() {
        mThreedDRenderer.startFootballGame();
    }

    public void pauseFootballGame() {
        mThreedDRenderer.pauseFootballGame();
    }

    public void resumeFootballGame() {
        mThreedDRenderer.resumeFootballGame();
    }

    public void resetFootballGame() {
        mThreedDRenderer.resetFootballGame();
    }

    public void forceFootballGameOver() {
        mThreedDRenderer.forceFootballGameOver();
    }

    public int getFootballGameHistoryScoreNum() {
        return mThreedDRenderer.getFootballGameHistoryScoreNum();
    }

    public int getFootballGameHistoryScore(int index) {
        return mThreedDRenderer.getFootballGameHistoryScore(index);
    }

    /**
     * Red packet values are the renderer's custom data, and getRedPacket returns 0 when the
     * renderer reports that it has none.
     */
    public boolean isHasRedPacketScore() {
        return mThreedDRenderer.hasCustomData();
    }

    public double getRedPacket() {
        if (isHasRedPacketScore()) {
            return mThreedDRenderer.getCustomData();
        }
        return 0.0d;
    }

    public void pauseManually() {
    }

    public void resumeManually() {
    }

    /**
     * pause, resume and stop do nothing before onInit has created the renderer.
     */
    public void pause() {
        if (mThreedDRenderer != null) {
            mThreedDRenderer.pause();
        }
    }

    public void resume() {
        if (mThreedDRenderer != null) {
            mThreedDRenderer.resume();
        }
    }

    public void stop() {
        if (mThreedDRenderer != null) {
            mThreedDRenderer.stop();
        }
    }

    /**
     * Builds a render object with one model family enabled for the clip type: matting for body,
     * sky for sky, and plane for ground. Both its CPU and GPU models are created. Any other type,
     * including CLIP_TYPE_HAIR, returns null.
     */
    protected KSRenderObj createClipRender() {
        if (mClipType == CLIP_TYPE_BODY) {
            YCNNModelInfo.YCNNModelConfig config = new YCNNModelInfo.YCNNModelConfig();
            config.mattingEnable = true;
            config.mattingModels = new LinkedList(KSBodyFilter.mattingModels);
            KSRenderObj renderObj = KSRenderObj.createRender(config);
            renderObj.createCPUModel();
            renderObj.createGPUModel();
            return renderObj;
        } else if (mClipType == CLIP_TYPE_SKY) {
            YCNNModelInfo.YCNNModelConfig config2 = new YCNNModelInfo.YCNNModelConfig();
            config2.skyEnable = true;
            config2.skyModels = new LinkedList(KSBodyFilter.skyModels);
            KSRenderObj renderObj2 = KSRenderObj.createRender(config2);
            renderObj2.createCPUModel();
            renderObj2.createGPUModel();
            return renderObj2;
        } else if (mClipType != CLIP_TYPE_GROUND) {
            return null;
        } else {
            YCNNModelInfo.YCNNModelConfig config3 = new YCNNModelInfo.YCNNModelConfig();
            config3.planeEnable = true;
            config3.planeModels = new LinkedList(KSBodyFilter.planeModels);
            KSRenderObj renderObj3 = KSRenderObj.createRender(config3);
            renderObj3.createCPUModel();
            renderObj3.createGPUModel();
            return renderObj3;
        }
    }

    /**
     * Runs the model's GL post-pass on the camera texture at output size and returns the mask
     * texture id. The rotate value is the image rotation plus 90, so 270 gives 360, and the result
     * is flipped vertically.
     */
    protected int getMaskTexture(int textureId) {
        YCNNModelInfo.YCNNModelPostIn postIn = new YCNNModelInfo.YCNNModelPostIn();
        postIn.texID = textureId;
        postIn.width = mOutputWidth;
        postIn.height = mOutputHeight;
        postIn.rotate = mImgRotation + 90;
        postIn.flipVer = 1;
        postIn.frame_time = getCurrentFrameTimeMillis();
        return mKSRenderLib.runModelPostGL(postIn);
    }

    /**
     * Center-crops the bitmap to a square and flips it vertically. For example, 1280x720 is
     * cropped from x=280 to a 720x720 square. The texture upload runs on the draw thread and
     * deletes the previous face texture. The callback fires immediately on the caller's thread
     * with a synthetic face whose two points span the original bitmap.
     */
    public void setBitmap(Bitmap bitmap, FaceDetectCallback callBack) {
        if (bitmap != null && !bitmap.isRecycled()) {
            Matrix matrix = new Matrix();
            matrix.setScale(1.0f, -1.0f);
            final Bitmap newBitmap = bitmap.getWidth() > bitmap.getHeight() ? Bitmap.createBitmap(bitmap, (bitmap.getWidth() - bitmap.getHeight()) / 2, 0, bitmap.getHeight(), bitmap.getHeight(), matrix, true) : Bitmap.createBitmap(bitmap, 0, (bitmap.getHeight() - bitmap.getWidth()) / 2, bitmap.getWidth(), bitmap.getWidth(), matrix, true);
            runOnDraw(new Runnable() {
                public void run() {
                    int textureID = jp.co.cyberagent.android.gpuimage.OpenGlUtils.loadTexture(newBitmap, jp.co.cyberagent.android.gpuimage.OpenGlUtils.NO_TEXTURE);
                    if (mFaceTextureId != jp.co.cyberagent.android.gpuimage.OpenGlUtils.NO_TEXTURE) {
                        GLES20.glDeleteTextures(1, new int[]{mFaceTextureId}, 0);
                    }
                    mFaceTextureId = textureID;
                    mFaceBitmap = newBitmap;
                    mThreedDRenderer.setExternalTex2DRes("$user_selected_image", textureID, newBitmap.getWidth(), newBitmap.getHeight(), false);
                }
            });
            if (callBack != null) {
                FaceData faceData = new FaceData();
                faceData.mRawPoints = new PointF[2];
                faceData.mRawPoints[0] = new PointF(0.0f, 0.0f);
                faceData.mRawPoints[1] = new PointF((float) bitmap.getWidth(), (float) bitmap.getHeight());
                callBack.onFacePoints(null, new FaceData[]{faceData});
            }
        }
    }

    /**
     * Clip type strings other than body, sky and ground leave mClipType at CLIP_TYPE_NONE. Enabling
     * memoji also forces animoji on.
     */
    public static GPUImage3DFaceFilter create(Context context, String decorationPath, MagicEmojiConfig.ThreeDConfig threeDConfig, MagicEmojiConfig.KmojiConfig kmojiConfig, MagicEmojiConfig.PopupWindowConfig popupConfig) {
        GPUImage3DFaceFilter filter = new GPUImage3DFaceFilter(context);
        filter.mDecorationPath = decorationPath;
        filter.mFace2dPath = decorationPath;
        filter.mFace2dName = threeDConfig.mFace2dName;
        filter.mFace3dName = threeDConfig.mFace3dName;
        filter.mThreeDConfigFile = threeDConfig.mThreeDConfigFile;
        filter.mEcsScenePath = threeDConfig.mEcsScenePath;
        filter.mUseAnimoji = threeDConfig.mUseAnimoji;
        // The script and memoji paths are resolved relative to the decoration directory.
        filter.mAnimojiScript = decorationPath + "/" + threeDConfig.mAnimojiScript;
        if (threeDConfig.mClipType.equals("body")) {
            filter.mClipType = CLIP_TYPE_BODY;
        } else if (threeDConfig.mClipType.equals("sky")) {
            filter.mClipType = CLIP_TYPE_SKY;
        } else if (threeDConfig.mClipType.equals("ground")) {
            filter.mClipType = CLIP_TYPE_GROUND;
        }
        filter.mClipBorderRange = threeDConfig.mClipBorderRange;
        filter.mFaceEmbeddedPictures = parseFaceEmbeddedPictures(decorationPath, threeDConfig);
        if (kmojiConfig != null) {
            filter.mUseMemoji = !TextUtils.isEmpty(kmojiConfig.styleConfigScript);
            if (filter.mUseMemoji) {
                filter.mUseAnimoji = true;
            }
            filter.mMemojiConfig = decorationPath + "/" + kmojiConfig.styleConfigScript;
            filter.mMemojiDefineJson = FileUtils.readFileToString(new File(filter.mMemojiConfig));
        }
        // Only the first popup entry is read. Values that are not positive, or an empty color,
        // fall back to split count 5, character size 60, color "#000000" and column space 2.
        if (popupConfig != null && popupConfig.mConfig.length > 0) {
            filter.mSplitCount = popupConfig.mConfig[0].mSplitCount > 0 ? popupConfig.mConfig[0].mSplitCount : 5;
            filter.mCharacterSize = popupConfig.mConfig[0].mCharacterSize > 0 ? popupConfig.mConfig[0].mCharacterSize : 60;
            filter.mTextColor = !popupConfig.mConfig[0].mTextColor.isEmpty() ? popupConfig.mConfig[0].mTextColor : "#000000";
            filter.mColumnSpace = popupConfig.mConfig[0].mColumnSpace > 0 ? popupConfig.mConfig[0].mColumnSpace : 2;
        }
        return filter;
    }

    /**
     * For each name, the picture is looked up in substitution/ as given, then with ".png", then
     * with ".jpg". The cover is searched the same way in substitution_icon/ and falls back to the
     * picture itself. Names with no picture are skipped, so the list can be empty, and null is
     * returned when no images are configured.
     */
    private static List<SwapPictureFilter.EmbeddedPicture> parseFaceEmbeddedPictures(String decorationPath, MagicEmojiConfig.ThreeDConfig threeDConfig) {
        if (threeDConfig.mFaceImages == null || threeDConfig.mFaceImages.length == 0) {
            return null;
        }
        List<SwapPictureFilter.EmbeddedPicture> embeddedPictures = new ArrayList<>();
        String swapPicFileDir = decorationPath + "/substitution/";
        int numOfFace = threeDConfig.mFaceImages.length;
        for (int index = 0; index < numOfFace; index++) {
            String faceImageFile = threeDConfig.mFaceImages[index];
            File picFile = new File(swapPicFileDir + faceImageFile);
            if (!picFile.exists()) {
                picFile = new File(swapPicFileDir + faceImageFile + ".png");
            }
            if (!picFile.exists()) {
                picFile = new File(swapPicFileDir + faceImageFile + ".jpg");
            }
            if (picFile.exists()) {
                String swapPicCoverFileDir = decorationPath + "/substitution_icon/";
                File picCoverFile = new File(swapPicCoverFileDir + faceImageFile);
                if (!picCoverFile.exists()) {
                    picCoverFile = new File(swapPicCoverFileDir + faceImageFile + ".png");
                }
                if (!picCoverFile.exists()) {
                    picCoverFile = new File(swapPicCoverFileDir + faceImageFile + ".jpg");
                }
                if (!picCoverFile.exists()) {
                    picCoverFile = picFile;
                }
                embeddedPictures.add(new SwapPictureFilter.EmbeddedPicture(faceImageFile, picFile, picCoverFile));
            }
        }
        return embeddedPictures;
    }

    public String getSensorTag() {
        return "3d-fake-ar";
    }

    public int getSensorType() {
        return 11;
    }

    /**
     * Reports active only when a memoji style script was configured.
     */
    public boolean isActive() {
        return mUseMemoji;
    }

    public String getMemojiDefineJson() {
        return mMemojiDefineJson;
    }

    /**
     * The memoji setters come in three forms: plain (applied on the next draw), Lazy (queued until
     * applySync) and Sync (waits up to 3000 ms). A false return from the renderer sets needSync,
     * which makes onDraw push the state again.
     */
    public void setMemojiUserSelected(final String group, final String style) {
        runOnDraw(new Runnable() {
            public void run() {
                if (mMemojiLogic != null) {
                    mMemojiLogic.setNeedSync(!mThreedDRenderer.SetMemojiUserStyle(group, style));
                    mMemojiLogic.setUserStyle(group, style);
                }
            }
        });
    }

    public void setMemojiUserSelectedLazy(final String group, final String style) {
        synchronized (mLazyLock) {
            mLazyRunnables.add(new Runnable() {
                public void run() {
                    if (mMemojiLogic != null) {
                        mMemojiLogic.setNeedSync(!mThreedDRenderer.SetMemojiUserStyle(group, style));
                        mMemojiLogic.setUserStyle(group, style);
                    }
                }
            });
        }
    }

    public void setMemojiUserSelectedSync(final String group, final String style) throws InterruptedException {
        final CountDownLatch barrier = new CountDownLatch(1);
        runOnDraw(new Runnable() {
            public void run() {
                if (mMemojiLogic != null) {
                    mMemojiLogic.setNeedSync(!mThreedDRenderer.SetMemojiUserStyle(group, style));
                    mMemojiLogic.setUserStyle(group, style);
                }
                barrier.countDown();
            }
        });
        // The result of await is ignored, so after 3000 ms the method returns even if the task has
        // not run yet.
        barrier.await(3000, TimeUnit.MILLISECONDS);
    }

    public String getMemojiUserStyleJson() {
        if (mMemojiLogic == null) {
            return "";
        }
        return mMemojiLogic.getUserStyleJson();
    }

    public void setMemojiUserStyleJson(final String styleJson) {
        runOnDraw(new Runnable() {
            public void run() {
                if (mMemojiLogic != null) {
                    mMemojiLogic.setNeedSync(!mThreedDRenderer.SetMemojiUserStyleJson(styleJson));
                    mMemojiLogic.setUserStyleJson(styleJson);
                }
            }
        });
    }

    public void setMemojiUserStyleJsonLazy(final String styleJson) {
        synchronized (mLazyLock) {
            mLazyRunnables.add(new Runnable() {
                public void run() {
                    if (mMemojiLogic != null) {
                        mMemojiLogic.setNeedSync(!mThreedDRenderer.SetMemojiUserStyleJson(styleJson));
                        mMemojiLogic.setUserStyleJson(styleJson);
                    }
                }
            });
        }
    }

    public void setMemojiUserStyleJsonSync(final String styleJson) throws InterruptedException {
        final CountDownLatch barrier = new CountDownLatch(1);
        runOnDraw(new Runnable() {
            public void run() {
                if (mMemojiLogic != null) {
                    mMemojiLogic.setNeedSync(!mThreedDRenderer.SetMemojiUserStyleJson(styleJson));
                    mMemojiLogic.setUserStyleJson(styleJson);
                }
                barrier.countDown();
            }
        });
        barrier.await(3000, TimeUnit.MILLISECONDS);
    }

    public void setMemojiEditMode(final boolean editMode) {
        runOnDraw(new Runnable() {
            public void run() {
                if (mMemojiLogic != null) {
                    mMemojiLogic.setEditMode(editMode);
                    mMemojiLogic.setNeedSync(!mThreedDRenderer.SetMemojiEditMode(editMode));
                }
            }
        });
    }

    public void setMemojiEditModeLazy(final boolean editMode) {
        synchronized (mLazyLock) {
            mLazyRunnables.add(new Runnable() {
                public void run() {
                    if (mMemojiLogic != null) {
                        mMemojiLogic.setEditMode(editMode);
                        mMemojiLogic.setNeedSync(!mThreedDRenderer.SetMemojiEditMode(editMode));
                    }
                }
            });
        }
    }

    /**
     * Drains the lazy queue in insertion order on the draw thread and returns once it finishes or
     * 3000 ms pass.
     */
    public void applySync() throws InterruptedException {
        final CountDownLatch barrier = new CountDownLatch(1);
        runOnDraw(new Runnable() {
            public void run() {
                synchronized (mLazyLock) {
                    while (!mLazyRunnables.isEmpty()) {
                        mLazyRunnables.remove().run();
                    }
                }
                barrier.countDown();
            }
        });
        barrier.await(3000, TimeUnit.MILLISECONDS);
    }

    public void setMemojiEditModeSync(final boolean editMode) throws InterruptedException {
        final CountDownLatch barrier = new CountDownLatch(1);
        runOnDraw(new Runnable() {
            public void run() {
                if (mMemojiLogic != null) {
                    mMemojiLogic.setEditMode(editMode);
                    mMemojiLogic.setNeedSync(!mThreedDRenderer.SetMemojiEditMode(editMode));
                }
                barrier.countDown();
            }
        });
        barrier.await(3000, TimeUnit.MILLISECONDS);
    }

    /**
     * The pixels are read on the draw thread, and the callback is invoked there too. Nothing is
     * delivered when memoji is not set up.
     */
    public void getMemojiIcon(final int width, final int height, final KmojiFilter.OnBitmapReadyCallback callback) {
        if (callback != null) {
            runOnDraw(new Runnable() {
                public void run() {
                    if (mMemojiLogic != null) {
                        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
                        byteBuffer.put(getMemojiIcon(width, height));
                        byteBuffer.position(0);
                        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        bitmap.copyPixelsFromBuffer(byteBuffer);
                        callback.onBitmapReady(bitmap);
                    }
                }
            });
        }
    }

    /**
     * If memoji is off or the wait times out, the blank bitmap created here is returned.
     */
    public Bitmap getMemojiIconSync(final int width, final int height) throws InterruptedException {
        final CountDownLatch barrier = new CountDownLatch(1);
        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        runOnDraw(new Runnable() {
            public void run() {
                if (mMemojiLogic != null) {
                    ByteBuffer byteBuffer = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
                    byteBuffer.put(getMemojiIcon(width, height));
                    byteBuffer.position(0);
                    bitmap.copyPixelsFromBuffer(byteBuffer);
                }
                barrier.countDown();
            }
        });
        barrier.await(3000, TimeUnit.MILLISECONDS);
        return bitmap;
    }

    /**
     * Both buffers are sized at 4 bytes per pixel, which matches ARGB_8888 bitmaps.
     */
    public byte[] getMemojiIcon(int width, int height) {
        byte[] buffer = new byte[(width * height * 4)];
        byte[] iconBuffer = new byte[(width * height * 4)];
        mThreedDRenderer.GetMemojiIconBuffer(buffer, width, height);
        // Flip rows vertically: GL read-back is bottom-up
        int rowDataLen = width * 4;
        // Row i of the output comes from source row height-1-i. For example, with height 4, output
        // row 0 is source row 3.
        for (int i = 0; i < height; i++) {
            System.arraycopy(buffer, ((height - 1) - i) * rowDataLen, iconBuffer, i * rowDataLen, rowDataLen);
        }
        return iconBuffer;
    }

    public Bitmap getBitmap() {
        return mFaceBitmap;
    }

    /**
     * Returns true only when parsing found at least one picture.
     */
    public boolean needSwapPicture() {
        return mFaceEmbeddedPictures != null && mFaceEmbeddedPictures.size() > 0;
    }

    public List<SwapPictureFilter.EmbeddedPicture> getEmbeddedPictures() {
        return mFaceEmbeddedPictures;
    }
}
