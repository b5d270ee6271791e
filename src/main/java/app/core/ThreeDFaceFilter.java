/*
 * Wraps a native ThreedDRenderer that is fed face, pose, gesture, touch, sensor and timestamp
 * input. onDraw works in three stages. It draws the camera texture into an offscreen framebuffer
 * through a rotated quad. It then passes that texture to the renderer with device rotation,
 * timestamps and frame counts. Finally it draws the renderer's output texture to the screen with a
 * second rotated quad. Face results are flattened in setFaces and delivered on the GL thread
 * through runOnDraw, and are also posted to an optional animoji driver on its own worker thread.
 * Most control calls delegate straight to the renderer, which exists only after onInit.
 */
package app.core;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.opengl.GLES20;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.MotionEvent;
import android.view.View;

import com.velbeno.gifshow.magicemoji.FrameListener;
import com.velbeno.gifshow.magicemoji.PlaybackControl;
import com.velbeno.gifshow.magicemoji.Resettable;
import com.velbeno.gifshow.magicemoji.expressiondetect.ExpressionDetect;
import com.velbeno.gifshow.magicemoji.model.FaceDetectResult;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.plugin.magicemoji.data.game.IGameFootballProvider;
import com.velbeno.plugin.magicemoji.data.gesture.GestureListener;
import com.velbeno.plugin.magicemoji.data.gesture.IGestureProvider;
import com.velbeno.plugin.magicemoji.mmuAnimoji.AvatarDriver;
import com.velbeno.plugin.magicemoji.virtualface.ThreedDRenderer;
import com.velbeno.plugin.magicemoji.virtualface.UserData;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class ThreeDFaceFilter extends GPUImageFilter implements View.OnTouchListener, PlaybackControl, FrameListener, Resettable, GestureListener, CameraStateListener, FaceDataReceiver, OrientationAware, OverlayProvider, PoseReceiver, PoseListener, IGameFootballProvider {
    /**
     * Corners of a full-screen quad in triangle-strip order; both quad buffers start from these
     * values before rotation.
     */
    static final float[] QUAD_VERTICES = {-1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f, -1.0f};
    /**
     * Static, so every instance shares the same directories; setAssetPaths changes them for any
     * onInit that runs afterwards. Both default to the external storage root.
     */
    private static String assetDir = Environment.getExternalStorageDirectory().getAbsolutePath();
    private AvatarDriver animojiDriver;
    private String basePath;
    private FrameFormat frameFormat;
    private Handler handler;
    /**
     * Guards renderer creation in onInit; onDestroy clears it, so a later onInit builds a new
     * renderer.
     */
    private boolean initialized = false;
    private String resourceBase;
    private ThreedDRenderer renderer;
    /**
     * Default renderer input size; setRenderSize overwrites both values with the arguments
     * swapped.
     */
    private int renderWidth = 640;
    private int renderHeight = 480;
    /**
     * "non" marks an unset name or path; onInit tests ecsScenePath against it to choose the scene
     * type.
     */
    private String face2dName = "non";
    private String face3dName = "non";
    private String ecsScenePath = "non";
    private String threeDConfigPath = "non";
    private HandlerThread worker;
    private static String userDataDir = Environment.getExternalStorageDirectory().getAbsolutePath();
    protected FloatBuffer positionBuffer = ByteBuffer.allocateDirect(QUAD_VERTICES.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    /**
     * Offscreen targets for the camera image; onDraw uses slot 0 only.
     */
    private FrameBufferCache fbCache = new FrameBufferCache(2);
    /**
     * False when the renderer's init fails or has not run; onDraw then draws the input unchanged.
     */
    private boolean rendererReady = false;
    protected boolean mirrored = true;
    /**
     * Despite its name, this buffer is passed as the vertex position argument when the camera
     * texture is drawn into the offscreen framebuffer.
     */
    protected FloatBuffer texCoordBuffer = ByteBuffer.allocateDirect(QUAD_VERTICES.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    private int rotation = 270;
    private boolean mirrorInput = true;
    /**
     * Scale and confidence passed in UserData. They come from the camera ratios in setCameraInfo,
     * or from the first face when useFaceScale is on.
     */
    private float savedScale = 0.0f;
    private float savedConfidence = 0.0f;
    /**
     * Multiplies the output size handed to renderer.update: 2 when useFaceScale is on, else 1.
     */
    private int supersample = 1;
    private boolean useFaceScale = false;
    /**
     * -1 means unset. baseTimestamp is latched from the first timestamp seen, so the renderer
     * receives times relative to it.
     */
    private long timestamp = -1;
    private long baseTimestamp = -1;
    private long startMillis = -1;
    /**
     * Device rotation angles passed to the renderer every frame; they keep their last value while
     * no pose matrix arrives.
     */
    float[] euler = new float[3];
    private boolean animojiEnabled = false;
    private String animojiScriptPath = "non";
    private float[] poseMatrix = null;

    public ThreeDFaceFilter(Context ctx) {
    }

    public static void setAssetPaths(String assetDir2, String userDataDirPath) {
        assetDir = assetDir2;
        userDataDir = userDataDirPath;
    }

    @Override
    public void onInit() {
        super.onInit();
        // The renderer is built once per init cycle; later onInit calls only rebuild the quad
        // buffers.
        if (!this.initialized) {
            this.renderer = new ThreedDRenderer();
            this.rendererReady = this.renderer.init(this.renderWidth, this.renderHeight, assetDir, userDataDir, this.basePath, this.resourceBase, getFaceParamA(this.frameFormat), getFaceParamB(this.frameFormat));
            if (this.rendererReady) {
                // Scene choice, in order: an ECS scene path; then a face3dName ending in
                // anim_ar.cfgv2; then a name starting with Scene; otherwise the decoration and
                // face names for all virtual faces. The config file is applied after any of these.
                if (this.ecsScenePath.compareTo("non") != 0) {
                    this.renderer.setEcsScene(this.ecsScenePath);
                } else if (this.face3dName.endsWith("anim_ar.cfgv2")) {
                    this.renderer.setDecorationNameForAllVirtualObjects(this.face3dName);
                } else if (this.face3dName.startsWith("Scene")) {
                    this.renderer.setScene(this.face3dName, this.ecsScenePath);
                } else {
                    this.renderer.setDecorationNameForAllVirtualFaces(this.face3dName);
                    this.renderer.setFaceNameForAllVirtualFaces(this.face2dName);
                }
                this.renderer.configWithFile(this.threeDConfigPath);
            }
            this.initialized = true;
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
            // The animoji driver and its worker thread exist only when enabled, and setFaces posts
            // to the handler only if the driver exists.
            if (this.animojiEnabled) {
                AvatarDriver.setConfigPath(this.animojiScriptPath);
                this.animojiDriver = new AvatarDriver(this.renderer);
                this.worker = new HandlerThread(getClass().getName());
                this.worker.start();
                this.handler = new Handler(this.worker.getLooper());
            }
        }
        // Rebuilt on every init, so the quads match the current mirroring and rotation.
        updateVertexBuffers();
    }

    /**
     * 4.6 survives only if getRatioX throws; a null frame format yields 0.0. getFaceParamB follows
     * the same rule with 40.0 and getRatioY.
     */
    private static float getFaceParamA(FrameFormat frameFormat2) {
        float value = 4.6f;
        try {
            value = frameFormat2 != null ? frameFormat2.getRatioX() : 0.0f;
        } catch (Exception e) {
            // keeps the default value
        }
        return value;
    }

    private static float getFaceParamB(FrameFormat frameFormat2) {
        float value = 40.0f;
        try {
            value = frameFormat2 != null ? frameFormat2.getRatioY() : 0.0f;
        } catch (Exception e) {
            // keeps the default value
        }
        return value;
    }

    /**
     * Rotates the position and texture quads by the camera setup. Mirrored at rotation 90:
     * positions −90°, texture 180°. Mirrored otherwise: positions 90°, texture unchanged. Not
     * mirrored: positions 90°, texture 180° and then flipped vertically.
     */
    private void updateVertexBuffers() {
        float[] post = new float[QUAD_VERTICES.length];
        System.arraycopy(QUAD_VERTICES, 0, post, 0, QUAD_VERTICES.length);
        Matrix matrix = new Matrix();
        if (this.mirrored) {
            if (this.rotation == 90) {
                matrix.postRotate(-90.0f);
            } else {
                matrix.postRotate(90.0f);
            }
        } else {
            matrix.postRotate(90.0f);
        }
        matrix.mapPoints(post);
        // Resets the position after filling, because the draw calls read from position 0.
        this.positionBuffer.put(post).position(0);
        matrix.reset();
        float[] texPost = new float[QUAD_VERTICES.length];
        System.arraycopy(QUAD_VERTICES, 0, texPost, 0, QUAD_VERTICES.length);
        if (this.mirrored) {
            if (this.rotation == 90) {
                matrix.postRotate(180.0f);
            }
        } else {
            matrix.postRotate(180.0f);
            matrix.postScale(1.0f, -1.0f);
        }
        matrix.mapPoints(texPost);
        this.texCoordBuffer.put(texPost).position(0);
    }

    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        // Without a ready renderer the filter passes the input through; queued runOnDraw tasks
        // then wait for the next ready frame in this method.
        if (!this.rendererReady) {
            super.onDraw(textureId, cubeBuffer, textureBuffer);
            return;
        }
        runPendingOnDrawTasks();
        // Draws the camera texture into framebuffer slot 0, using texCoordBuffer as vertex
        // positions, so the renderer gets a rotated copy.
        this.fbCache.prepare();
        this.fbCache.bind(0, true);
        super.onDraw(textureId, this.texCoordBuffer, textureBuffer);
        this.fbCache.unbind();
        int outTextureId = this.fbCache.getTexture(0);
        if (this.renderer != null) {
            updateHeadPose();
            this.renderer.setDeviceRotation(this.euler[0], this.euler[1], this.euler[2]);
            long actualTimestamp = this.timestamp;
            // Latches the first frame's timestamp as the base. If no timestamp was ever set, the
            // base stays -1 and the relative time is 0.
            if (this.baseTimestamp == -1) {
                this.baseTimestamp = actualTimestamp;
            }
            long actualTimestamp2 = actualTimestamp - this.baseTimestamp;
            // A nonzero frame count from a Counted filter found for this filter is forwarded as
            // animoji input.
            Counted counterFilter = FilterProviderCache.find(this, Counted.class);
            if (!(counterFilter == null || counterFilter.getFrameCount() == 0)) {
                this.renderer.updateAnimojiInput(counterFilter.getFrameCount());
            }
            // Returns the texture to show. The output size is scaled by supersample, so with
            // useFaceScale on, a 720×1280 output asks for 1440×2560.
            outTextureId = this.renderer.update((int) actualTimestamp2, outTextureId, this.mirrorInput, this.renderWidth, this.renderHeight, this.mOutputWidth * this.supersample, this.mOutputHeight * this.supersample, getFaceParamA(this.frameFormat), getFaceParamB(this.frameFormat));
        }
        GLES20.glViewport(0, 0, this.mOutputWidth, this.mOutputHeight);
        // The final draw uses positionBuffer for vertices and the caller's texture coordinates.
        drawTexture(outTextureId, this.positionBuffer, textureBuffer);
    }

    /**
     * Draws one textured quad with the base program. A textureId of -1 draws without binding a
     * texture, and nothing is drawn before the base filter is initialized.
     */
    private void drawTexture(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        GLES20.glUseProgram(this.mGLProgId);
        GLES20.glViewport(0, 0, this.mOutputWidth, this.mOutputHeight);
        if (super.isInitialized()) {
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
        }
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        // Keeps the offscreen framebuffers the same size as the output.
        this.fbCache.resize(width, height);
    }

    @Override
    public void setFaces(final FaceDetectResult[] faces) {
        // Input is ignored until onInit has run and an output size is known, because the
        // coordinates are tied to that setup.
        if (this.initialized && this.mOutputHeight != 0 && this.mOutputWidth != 0) {
            int faceNumber = 0;
            if (faces != null && faces.length > 0) {
                faceNumber = faces.length;
                if (this.animojiDriver != null) {
                    // Animoji processing runs on the worker thread. The lock and null check pair
                    // with onDestroy, so a task that runs after release does nothing.
                    this.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            synchronized (ThreeDFaceFilter.this) {
                                if (ThreeDFaceFilter.this.animojiDriver != null) {
                                    ThreeDFaceFilter.this.animojiDriver.processFaces(faces);
                                }
                            }
                        }
                    });
                }
            }
            // With useFaceScale on, the first face supplies the saved scale and confidence. With
            // it off, the first face's own fields are overwritten with the saved values.
            if (this.useFaceScale && faceNumber > 0) {
                this.savedScale = faces[0].scaleFactor;
                this.savedConfidence = faces[0].confidence;
            }
            int[] points = new int[(faceNumber * 101 * 2)];
            int[] originpoints = new int[(faceNumber * 101 * 2)];
            for (int i = 0; i < faceNumber; i++) {
                for (int ind = 0; ind < 101; ind++) {
                    // Two ints per point and 202 per face; face 1, point 5 lands at 212 and 213.
                    // Coordinates are truncated to int.
                    int index = (i * 101 * 2) + (ind * 2);
                    points[index] = (int) faces[i].secondaryLandmarks[ind].x;
                    points[index + 1] = (int) faces[i].secondaryLandmarks[ind].y;
                    originpoints[index] = (int) faces[i].landmarks[ind].x;
                    originpoints[index + 1] = (int) faces[i].landmarks[ind].y;
                }
                if (!this.useFaceScale) {
                    faces[0].scaleFactor = this.savedScale;
                    faces[0].confidence = this.savedConfidence;
                }
            }
            final int[] facesOrientation = new int[(faceNumber * 3)];
            for (int i2 = 0; i2 < facesOrientation.length; i2++) {
                facesOrientation[facesOrientation[i2]] = 0;
            }
            // Three ints per face: roll, yaw and pitch, truncated to int.
            for (int i3 = 0; i3 < faceNumber; i3++) {
                facesOrientation[i3 * 3] = (int) faces[i3].roll;
                facesOrientation[(i3 * 3) + 1] = (int) faces[i3].yaw;
                facesOrientation[(i3 * 3) + 2] = (int) faces[i3].pitch;
            }
            int[] keypoint_ids_to_extract = {0, 3, 4, 5, 7, 8};
            int[] intExpressions = {};
            // Expressions are detected for the first face only, from the listed keypoint ids; with
            // no face the empty array means no expression update.
            if (faceNumber != 0) {
                PointF[] landmarks = new PointF[101];
                for (int i4 = 0; i4 < 101; i4++) {
                    landmarks[i4] = new PointF(faces[0].secondaryLandmarks[i4].x, faces[0].secondaryLandmarks[i4].y);
                }
                intExpressions = ExpressionDetect.detectExpressions(faces[0], keypoint_ids_to_extract);
            }
            final UserData userData = new UserData(this.renderWidth, this.renderHeight, faceNumber, this.savedScale, this.savedConfidence, points, facesOrientation, originpoints, new int[0]);
            final long finalTimestamps = this.timestamp;
            final int[] finalBSexpression = intExpressions;
            // Delivered on the GL thread so the renderer gets face data between frames.
            runOnDraw(new Runnable() {
                @Override
                public void run() {
                    if (ThreeDFaceFilter.this.baseTimestamp == -1) {
                        ThreeDFaceFilter.this.baseTimestamp = finalTimestamps;
                    }
                    userData.mTimestamp = (int) (finalTimestamps - ThreeDFaceFilter.this.baseTimestamp);
                    // Still -1 only when no timestamp was ever set. The time then falls back to
                    // milliseconds since the first such delivery.
                    if (ThreeDFaceFilter.this.baseTimestamp == -1) {
                        if (ThreeDFaceFilter.this.startMillis == -1) {
                            ThreeDFaceFilter.this.startMillis = System.currentTimeMillis();
                        }
                        userData.mTimestamp = (int) (System.currentTimeMillis() - ThreeDFaceFilter.this.startMillis);
                    }
                    ThreeDFaceFilter.this.renderer.setFaceData(userData);
                    if (finalBSexpression.length > 0) {
                        ThreeDFaceFilter.this.renderer.setExpressionData(finalBSexpression);
                    }
                }
            });
        }
    }

    @Override
    public void setMirrored(boolean isMirrored) {
        this.mirrored = isMirrored;
        // Input mirroring always follows the mirror flag; the quads are rebuilt and the renderer
        // is told about both flags.
        if (this.mirrored) {
            this.mirrorInput = true;
        } else {
            this.mirrorInput = false;
        }
        updateVertexBuffers();
        if (this.renderer != null) {
            this.renderer.setDeviceCameraFacing(this.mirrored, this.mirrorInput);
        }
    }

    @Override
    public void setRenderSize(int renderwidth, int renderheight) {
        // Stores the size transposed: a 640×480 call gives renderWidth 480 and renderHeight 640.
        this.renderWidth = renderheight;
        this.renderHeight = renderwidth;
    }

    @Override
    public void setRotation(int rotation2) {
        this.rotation = rotation2;
        updateVertexBuffers();
    }

    public void setUseFaceScale(boolean useFaceScale2) {
        this.useFaceScale = useFaceScale2;
        if (this.useFaceScale) {
            this.supersample = 2;
        } else {
            this.supersample = 1;
        }
    }

    @Override
    public void setCameraInfo(FrameFormat frameFormat2) {
        this.frameFormat = frameFormat2;
        // The camera ratios become the default scale and confidence; if reading them throws, 4.6
        // and 40.0 are used instead.
        if (this.frameFormat != null) {
            try {
                this.savedScale = this.frameFormat.getRatioX();
                this.savedConfidence = this.frameFormat.getRatioY();
            } catch (Exception e) {
                this.savedScale = 4.6f;
                this.savedConfidence = 40.0f;
            }
        }
    }

    @Override
    public int getSensorType() {
        return 11;
    }

    @Override
    public String getName() {
        return "3d-fake-ar";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.renderer != null) {
            this.renderer.destroy();
        }
        this.initialized = false;
        this.fbCache.release();
        // Released under the same lock the worker tasks take, so a queued face task cannot use the
        // driver while it is being released.
        synchronized (this) {
            if (this.animojiDriver != null) {
                this.animojiDriver.release();
                this.animojiDriver = null;
            }
        }
        if (this.worker != null) {
            this.worker.quit();
        }
    }

    @Override
    public float[] getValues() {
        return this.poseMatrix;
    }

    @Override
    public void onSensorChanged(float[] poseMatrix2) {
        // Copied so that later changes to the caller's array do not alter the stored pose.
        this.poseMatrix = poseMatrix2.clone();
    }

    @Override
    public void setTimestamp(long timestamp2) {
        this.timestamp = timestamp2;
    }

    @Override
    public long getTimestamp() {
        return this.timestamp;
    }

    private void updateHeadPose() {
        if (this.poseMatrix != null) {
            this.euler = ThreedDRenderer.getEulerAnglesFromVector(this.poseMatrix, this.mirrored);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (this.renderer == null) {
            return false;
        }
        return this.renderer.updateTouchInput(v, event);
    }

    @Override
    public void pauseManually() {
    }

    @Override
    public void resumeManually() {
    }

    @Override
    public void setPose(PoseSource.PoseData poseData) {
        // Four floats per keypoint: x, y, z, and 1 or 0 for visibility; keypoint 2 fills indices 8
        // to 11.
        float[] pose = new float[(poseData.allPoints.length * 4)];
        for (int i = 0; i < poseData.allPoints.length; i++) {
            PoseSource.Keypoint p = poseData.allPoints[i];
            pose[i * 4] = p.x;
            pose[(i * 4) + 1] = p.y;
            pose[(i * 4) + 2] = p.z;
            pose[(i * 4) + 3] = p.visible ? 1.0f : 0.0f;
        }
        this.renderer.updatePoseKeypoints(pose);
    }

    @Override
    public void onGesturesUpdated(List<IGestureProvider.HandGestureResult> handGestureResults, int count) {
        // Only the first hand gesture result is forwarded.
        if (count > 0 && !handGestureResults.isEmpty()) {
            onGesture(handGestureResults.get(0));
        }
    }

    public void onGesture(IGestureProvider.HandGestureResult ges) {
        this.renderer.updateHandGestureInput(ges.gesture);
    }

    /**
     * The base directory serves as both base path and resource base, and the animoji script path
     * is resolved against it.
     */
    public static ThreeDFaceFilter create(Context ctx, String base, MagicEmojiConfig.ThreeDConfig threeDConfig) {
        ThreeDFaceFilter filter = new ThreeDFaceFilter(ctx);
        filter.resourceBase = base;
        filter.basePath = base;
        filter.face2dName = threeDConfig.mFace2dName;
        filter.face3dName = threeDConfig.mFace3dName;
        filter.threeDConfigPath = threeDConfig.mThreeDConfigFile;
        filter.ecsScenePath = threeDConfig.mEcsScenePath;
        filter.animojiEnabled = threeDConfig.mUseAnimoji;
        filter.animojiScriptPath = base + "/" + threeDConfig.mAnimojiScript;
        return filter;
    }

    @Override
    public void reset() {
        // This and the football calls below use the renderer without a null check, so they require
        // onInit to have created it.
        this.renderer.restartScene();
    }

    @Override
    public void pause() {
        if (this.renderer != null) {
            this.renderer.pause();
        }
    }

    @Override
    public void resume() {
        if (this.renderer != null) {
            this.renderer.resume();
        }
    }

    @Override
    public void stop() {
        if (this.renderer != null) {
            this.renderer.stop();
        }
    }

    @Override
    public void onFrame(byte[] data, int width, int height, int rotationDegrees, long timestamp) {
        // Forwards raw camera frames only when the animoji driver exists.
        if (this.animojiDriver != null) {
            this.animojiDriver.onFrameData(data, width, height, rotationDegrees, timestamp);
        }
    }

    @Override
    public int getFootballStatus() {
        return this.renderer.getFootballStatus();
    }

    @Override
    public void startFootballGame() {
        this.renderer.startFootballGame();
    }

    @Override
    public void pauseFootballGame() {
        this.renderer.pauseFootballGame();
    }

    @Override
    public void resumeFootballGame() {
        this.renderer.resumeFootballGame();
    }

    @Override
    public void resetFootballGame() {
        this.renderer.resetFootballGame();
    }

    @Override
    public void forceFootballGameOver() {
        this.renderer.forceFootballGameOver();
    }

    @Override
    public int getFootballScore() {
        return this.renderer.getFootballScore();
    }

    @Override
    public int getFootballGameHistoryScoreNum() {
        return this.renderer.getFootballGameHistoryScoreNum();
    }

    @Override
    public int getFootballGameHistoryScore(int n) {
        return this.renderer.getFootballGameHistoryScore(n);
    }
}
