/*
 * Draws a 3D AR layer over camera frames. onDraw first draws the source texture into an offscreen
 * framebuffer using the background quad. It then passes that texture, the device rotation, the
 * elapsed time and the camera optics to ThreedDRenderer.update, and draws the returned texture
 * into the framebuffer that was bound on entry using the output quad. When runPostModel returns a
 * nonzero id, a blended mask pass is drawn on top. If the renderer failed to initialise, or update
 * returns 0, the parent KSBodyFilter draw runs instead. create and applyConfig must run before
 * onInit, because onInit reads the paths and config files they set; the facing and rotation
 * setters rebuild both quads.
 */
package com.velbeno.plugin.magicemoji.filter;

import android.content.Context;
import android.graphics.Matrix;
import android.opengl.GLES20;
import android.os.Environment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velbeno.gifshow.magicemoji.RedPacketFilter;
import com.velbeno.gifshow.magicemoji.filter.morph.CameraParameterFilter;
import com.velbeno.gifshow.magicemoji.filter.morph.FaceFilter;
import com.velbeno.gifshow.magicemoji.filter.morph.SensorFilter;
import com.velbeno.gifshow.magicemoji.filter.morph.TimestampFilter;
import com.velbeno.gifshow.magicemoji.model.FaceData;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.plugin.magicemoji.data.DataCenter;
import com.velbeno.plugin.magicemoji.data.sensor.ISensorProvider;
import com.velbeno.plugin.magicemoji.virtualface.ThreedDRenderer;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import jp.co.cyberagent.android.gpuimage.CameraParameters;

public class KSFakeARFilter extends KSBodyFilter implements RedPacketFilter, CameraParameterFilter, FaceFilter, SensorFilter, TimestampFilter {
    /**
     * Both paths default to the external storage root and are only read in onInit, so setPath must
     * be called before onInit to take effect.
     */
    private static String COMMON_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
    private static String SHADER_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * Full-screen quad in clip space as four (x, y) pairs, ordered top-left, bottom-left,
     * top-right, bottom-right so that one triangle strip covers it.
     */
    static final float[] CUBE = {-1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f, -1.0f};
    private CameraParameters mCameraParameters;
    private String mDecorationPath;
    private String mFace2dPath;
    private String mThreeDConfigFile;
    private ThreedDRenderer mThreedDRenderer;
    private String mfakeARConfigFile;
    private float[] deviceRotation = new float[3];
    /**
     * Sixteen sensor values, replaced by a copy in setSensorValues and reduced to three angles by
     * calculateDeviceRotation on each drawn frame.
     */
    private float[] _SensorValue = new float[16];
    private Context _context = null;
    private boolean mIsFrontCamera = false;
    private boolean mMirror = true;
    /**
     * Multiplies the output size passed to the renderer's update; nothing shown here changes it
     * from 1.
     */
    private int mOutputScale = 1;
    private boolean mIs3dAvailable = false;
    /**
     * -1 means no frame has been drawn yet; the first drawn frame's timestamp becomes the origin
     * for elapsed time.
     */
    private long mStartTimestamp = -1;
    private long mCurrentTimestamp = -1;
    /**
     * Texture size defaults, overwritten by setTextureSize; onInit uses whatever values are set
     * when it runs.
     */
    private int mWidth = 320;
    private int mHeight = 640;
    private int mCameraRotation = 270;
    private boolean mIsInit = false;
    private String mFolder = "";
    /**
     * onDraw uses only slot 0; onOutputSizeChanged sizes it and onDestroy frees it.
     */
    private GPUImageFrameBufferHelper mGpuImageFrameBufferHelper = new GPUImageFrameBufferHelper(2);
    /**
     * Output quad, used for the final draw of the renderer's texture.
     */
    protected FloatBuffer mGLCubeBuffer;
    /**
     * Background quad, used when copying the source texture into the offscreen framebuffer.
     */
    protected FloatBuffer mBGGLCubeBuffer;

    protected KSFakeARFilter(Context context, JsonElement config, String folder) {
        super(context, config, folder);
        // Default config file name, replaced by create with the value from the 3D config.
        this.mThreeDConfigFile = "non";
        this.mFolder = folder;
        // Direct, native-order buffers of 8 floats × 4 bytes = 32 bytes, which
        // glVertexAttribPointer can read as client-side arrays.
        this.mGLCubeBuffer = ByteBuffer.allocateDirect(CUBE.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.mBGGLCubeBuffer = ByteBuffer.allocateDirect(CUBE.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this._context = context;
    }

    public static void setPath(String commonPath, String shaderPath) {
        COMMON_PATH = commonPath;
        SHADER_PATH = shaderPath;
    }

    public static KSFakeARFilter create(Context context, String baseFolder, MagicEmojiConfig config, MagicEmojiConfig.ThreeDConfig threeDConfig) {
        // threeDConfig is dereferenced directly, so it must not be null; the decoration path and
        // the 2D face path both point at baseFolder.
        KSFakeARFilter filter = new KSFakeARFilter(context, config.mFakeARConfig, baseFolder);
        filter.mDecorationPath = baseFolder;
        filter.mFace2dPath = baseFolder;
        filter.mThreeDConfigFile = threeDConfig.mThreeDConfigFile;
        return filter;
    }

    @Override
    public void onInit() {
        super.onInit();
        // The renderer is built once per lifecycle; onDestroy clears mIsInit, so a later onInit
        // creates a new renderer.
        if (!this.mIsInit) {
            this.mThreedDRenderer = new ThreedDRenderer();
            // init reports whether 3D rendering is available. With no camera parameters set yet,
            // it receives 0 for both focal length and field of view.
            this.mIs3dAvailable = this.mThreedDRenderer.init(this.mWidth, this.mHeight, COMMON_PATH, SHADER_PATH, this.mDecorationPath, this.mFace2dPath, getFocalLengthSafely(this.mCameraParameters), getFovXSafely(this.mCameraParameters));
            if (this.mIs3dAvailable) {
                this.mThreedDRenderer.setDecorationNameForAllVirtualObjects(this.mfakeARConfigFile);
                this.mThreedDRenderer.configWithFile(this.mThreeDConfigFile);
            }
            this.mIsInit = true;
            // Unbinding the array buffer lets the client-side vertex arrays in
            // drawTexture be read as memory, not as offsets into a buffer left bound by the
            // renderer.
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        }
        // This runs on every onInit, not only the first, so the quads always match the current
        // facing and rotation.
        updateCubeBuffer();
    }

    private static float getFocalLengthSafely(CameraParameters cameraParam) {
        // The 4.6 default survives only if getFocalLength throws; null parameters yield 0.0.
        float focalLength = 4.6f;
        try {
            focalLength = cameraParam != null ? cameraParam.getFocalLength() : 0.0f;
        } catch (Exception e) {
        }
        return focalLength;
    }

    private static float getFovXSafely(CameraParameters cameraParam) {
        // The 40.0 default survives only if getHorizontalViewAngle throws; null parameters yield
        // 0.0.
        float fovX = 40.0f;
        try {
            fovX = cameraParam != null ? cameraParam.getHorizontalViewAngle() : 0.0f;
        } catch (Exception e) {
        }
        return fovX;
    }

    @Override
    public void setCameraParameter(CameraParameters cameraParameter) {
        this.mCameraParameters = cameraParameter;
    }

    /**
     * Rebuilds both quads by rotating copies of CUBE. Android's postRotate(90) maps (x, y) to (-y,
     * x), so for the back camera the output quad's top-left (-1, 1) becomes (-1, -1).
     */
    private void updateCubeBuffer() {
        float[] cubePoint = new float[CUBE.length];
        System.arraycopy(CUBE, 0, cubePoint, 0, CUBE.length);
        Matrix rotateMatrix = new Matrix();
        if (this.mIsFrontCamera) {
            if (this.mCameraRotation == 90) {
                rotateMatrix.postRotate(-90.0f);
            } else {
                rotateMatrix.postRotate(90.0f);
            }
        } else {
            rotateMatrix.postRotate(90.0f);
        }
        rotateMatrix.mapPoints(cubePoint);
        // put advances the position, so it is rewound to 0; each call therefore overwrites the
        // same 8 floats.
        this.mGLCubeBuffer.put(cubePoint).position(0);
        // Clears the first quad's rotation so the background transforms do not compound on it.
        rotateMatrix.reset();
        float[] CubePoint = new float[CUBE.length];
        System.arraycopy(CUBE, 0, CubePoint, 0, CUBE.length);
        // Background quad, by case: front camera at 90 is turned 180°, so (-1, 1) becomes (1, -1);
        // front camera at any other rotation is left unchanged; back camera is turned 180° then
        // flipped in y, so (-1, 1) becomes (1, 1), a net horizontal mirror.
        if (this.mIsFrontCamera) {
            if (this.mCameraRotation == 90) {
                rotateMatrix.postRotate(180.0f);
            }
        } else {
            rotateMatrix.postRotate(180.0f);
            rotateMatrix.postScale(1.0f, -1.0f);
        }
        rotateMatrix.mapPoints(CubePoint);
        this.mBGGLCubeBuffer.put(CubePoint).position(0);
    }

    @Override
    public void applyConfig(JsonObject config) {
        super.applyConfig(config);
        config.get("elements");
        // The "arcfgfile" key must be present, or getAsString runs on null. The "fakear/"-prefixed
        // name is handed to the renderer in onInit.
        this.mfakeARConfigFile = "fakear/" + config.get("arcfgfile").getAsString();
    }

    @Override
    public void onDraw(int srcTextureId, FloatBuffer texCord, FloatBuffer dstCord) {
        // Nothing is drawn unless the parent is initialised, a render object exists and the
        // texture id is positive.
        if (this.mIsInitialized && this.renderObj != null && srcTextureId > 0) {
            // Records the framebuffer bound on entry, because runPostModel may bind another; it is
            // rebound before any drawing.
            GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, this.savedFramebuffer, 0);
            ISensorProvider sensorProvider = DataCenter.getDataProvider(this, ISensorProvider.class);
            if (sensorProvider != null) {
                sensorProvider.getSensorRotate();
            }
            // A nonzero result is later passed to drawWithMask as its second argument.
            int result = runPostModel(srcTextureId);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.savedFramebuffer[0]);
            GLES20.glViewport(0, 0, this.mOutputWidth, this.mOutputHeight);
            if (!this.mIs3dAvailable) {
                super.onDraw(srcTextureId, texCord, dstCord);
                return;
            }
            runPendingOnDrawTasks();
            // Offscreen pass: the source is drawn into slot 0 with the background quad, the
            // previous framebuffer is restored, and slot 0's texture becomes the renderer's input.
            this.mGpuImageFrameBufferHelper.saveDefaultFrameBuffer();
            this.mGpuImageFrameBufferHelper.activeFrameBuffer(0, true);
            drawTexture(srcTextureId, this.mBGGLCubeBuffer, dstCord);
            this.mGpuImageFrameBufferHelper.restoreDefaultFrameBuffer();
            int frameTextureId = this.mGpuImageFrameBufferHelper.getTextureId(0);
            if (this.mThreedDRenderer != null) {
                calculateDeviceRotation();
                this.mThreedDRenderer.setDeviceRotation(this.deviceRotation[0], this.deviceRotation[1], this.deviceRotation[2]);
                long timestamp = this.mCurrentTimestamp;
                // Elapsed time is measured from the first drawn frame: timestamps 1000 then 1033
                // give 0 then 33.
                if (this.mStartTimestamp == -1) {
                    this.mStartTimestamp = timestamp;
                }
                int timestamp_layout = (int) (timestamp - this.mStartTimestamp);
                // The renderer receives the camera texture size and the output size multiplied by
                // mOutputScale.
                frameTextureId = this.mThreedDRenderer.update(timestamp_layout, frameTextureId, this.mMirror, this.mWidth, this.mHeight, this.mOutputWidth * this.mOutputScale, this.mOutputHeight * this.mOutputScale, getFocalLengthSafely(this.mCameraParameters), getFovXSafely(this.mCameraParameters));
                // A returned id of 0 means no rendered frame, so the plain parent draw still shows
                // the camera image.
                if (frameTextureId == 0) {
                    GLES20.glViewport(0, 0, this.mOutputWidth, this.mOutputHeight);
                    super.onDraw(srcTextureId, texCord, dstCord);
                    return;
                }
            }
            GLES20.glViewport(0, 0, this.mOutputWidth, this.mOutputHeight);
            drawTexture(frameTextureId, this.mGLCubeBuffer, dstCord);
            GLES20.glEnable(GLES20.GL_BLEND);
            // The mask pass is composited over the drawn 3D frame with premultiplied-alpha
            // blending.
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
            if (result != 0) {
                drawWithMask(srcTextureId, result, texCord, dstCord);
            }
            GLES20.glDisable(GLES20.GL_BLEND);
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        }
    }

    /**
     * Draws one textured quad with this filter's program. The viewport is set before the
     * initialisation check, so it changes even when nothing is drawn.
     */
    private void drawTexture(int textureId, FloatBuffer gLCubeBuffer, FloatBuffer gLTextureBuffer) {
        GLES20.glUseProgram(this.mGLProgId);
        GLES20.glViewport(0, 0, this.mOutputWidth, this.mOutputHeight);
        if (!super.isInitialized()) {
            return;
        }
        // glVertexAttribPointer reads from the buffer's current position, so both buffers are
        // rewound first.
        gLCubeBuffer.position(0);
        GLES20.glVertexAttribPointer(this.mGLAttribPosition, 2, GLES20.GL_FLOAT, false, 0, (Buffer) gLCubeBuffer);
        GLES20.glEnableVertexAttribArray(this.mGLAttribPosition);
        gLTextureBuffer.position(0);
        GLES20.glVertexAttribPointer(this.mGLAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, (Buffer) gLTextureBuffer);
        GLES20.glEnableVertexAttribArray(this.mGLAttribTextureCoordinate);
        // An id of -1 skips binding, and the quad is drawn with whatever texture is already bound.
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

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        // The offscreen framebuffer matches the output size, which is the same viewport onDraw
        // uses for the offscreen pass.
        this.mGpuImageFrameBufferHelper.setupFrameBuffer(width, height);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onInit must have run first, or mThreedDRenderer is null here.
        this.mThreedDRenderer.destroy();
        this.mIsInit = false;
        this.mGpuImageFrameBufferHelper.destroyFrameBuffers();
    }

    private void calculateDeviceRotation() {
        // Converts the 16 sensor values and the camera facing into three angles for
        // setDeviceRotation.
        this.deviceRotation = ThreedDRenderer.getDeviceRotation(this._SensorValue, this.mIsFrontCamera);
    }

    @Override
    public float[] getSensorValues() {
        return this._SensorValue;
    }

    @Override
    public void setSensorValues(float[] rotation) {
        // A null array is ignored and the previous values are kept; otherwise a clone is stored,
        // so later edits to the caller's array have no effect.
        if (rotation != null) {
            this._SensorValue = rotation.clone();
        }
    }

    @Override
    public void setTimestamp(long timeStamp) {
        this.mCurrentTimestamp = timeStamp;
    }

    @Override
    public long getTimestamp() {
        return this.mCurrentTimestamp;
    }

    @Override
    public void setCameraFacing(boolean isFrontCamera) {
        this.mIsFrontCamera = isFrontCamera;
        // Mirroring follows the facing: true for the front camera, false for the back camera.
        if (this.mIsFrontCamera) {
            this.mMirror = true;
        } else {
            this.mMirror = false;
        }
        updateCubeBuffer();
        // Before onInit there is no renderer, so only the flags and quads change.
        if (this.mThreedDRenderer != null) {
            this.mThreedDRenderer.setDeviceCameraFacing(this.mIsFrontCamera, this.mMirror);
        }
    }

    @Override
    public void setTextureSize(int width, int height) {
        // Stored for the renderer's init and for each update call.
        this.mWidth = width;
        this.mHeight = height;
    }

    @Override
    public void setFaces(FaceData[] faces) {
    }

    @Override
    public void setCameraRotation(int degree) {
        // Only a value of 90 changes the quads, and only for the front camera; every other value
        // is treated alike.
        this.mCameraRotation = degree;
        updateCubeBuffer();
    }

    @Override
    public boolean isHasRedPacketScore() {
        // Requires the renderer, so this may only be called after onInit.
        return this.mThreedDRenderer.hasCustomData();
    }

    @Override
    public double getRedPacket() {
        // Returns 0.0 when the renderer has no custom data.
        if (isHasRedPacketScore()) {
            return this.mThreedDRenderer.getCustomData();
        }
        return 0.0d;
    }

    public String getModelPath() {
        return "/fakear/kscnn.model";
    }

    @Override
    public String getSensorTag() {
        return "fake-ar-bodyclip";
    }

    @Override
    public int getSensorType() {
        return 11;
    }

    @Override
    public void setRecordingState(boolean isRecording) {
    }
}
