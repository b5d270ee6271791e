/*
 * Composites a 3D-rendered layer with a body mask each frame. The superclass renderer first makes
 * a mask texture from the input. A ThreedDRenderer then renders into a cached framebuffer texture,
 * driven by the last sensor rotation matrix, the frame timestamp and the preview size. The result
 * is drawn as a full-screen quad and the mask is blended over it. Storage paths, camera info,
 * render size and arConfigPath are read when onInit builds the renderer, which happens once until
 * onDestroy. Mirroring and rotation are applied on each later call. If the renderer fails to init,
 * drawing falls back to the superclass.
 */
package app.core;

import android.content.Context;
import android.graphics.Matrix;
import android.opengl.GLES20;
import android.os.Environment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velbeno.gifshow.magicemoji.model.FaceDetectResult;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.plugin.magicemoji.virtualface.ThreedDRenderer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class FakeArBodyClipFilter extends BodyClipFilter implements CameraStateListener, FaceDataReceiver, OrientationAware, OverlayProvider, PoseReceiver {
    /**
     * Static, so setStoragePaths changes these for every instance; they start at the external
     * storage root.
     */
    private static String storageDir = Environment.getExternalStorageDirectory().getAbsolutePath();
    private static String cacheDir = Environment.getExternalStorageDirectory().getAbsolutePath();
    private ThreedDRenderer renderer2;
    private String dataDir;
    private String modelDir;
    private float[] rotationMatrix;
    private float[] eulerAngles = new float[3];
    private boolean mirrored;
    private boolean smoothing;
    private int outputScale;
    private boolean initialized;
    private long timestamp;
    private long firstTimestamp;
    private Context context;
    private boolean rendererReady;
    private int previewHeight;
    private int previewWidth;
    private int rotationDegrees;
    private String modelName;
    private String arConfigPath;
    private String threeDConfigFile;
    private FrameFormat arParams;
    private FrameBufferCache frameBufferCache;

    /**
     * Corners in triangle-strip order: top-left, bottom-left, top-right, bottom-right.
     */
    static final float[] quadVertices = new float[]{
            -1, 1, -1, -1, 1, 1, 1, -1
    };

    protected FloatBuffer vertexBuffer2;
    protected FloatBuffer textureBuffer;

    public static void setStoragePaths(String storage, String cache) {
        storageDir = storage;
        cacheDir = cache;
    }

    /**
     * Data and model directories both point at buildinBase; the 3D config file from threeDConfig
     * replaces the "non" default set by the constructor.
     */
    public static FakeArBodyClipFilter create(Context context, String buildinBase, MagicEmojiConfig arFilterConfig, MagicEmojiConfig.ThreeDConfig threeDConfig) {
        FakeArBodyClipFilter filter = new FakeArBodyClipFilter(context, arFilterConfig.mFakeARConfig, buildinBase);
        filter.dataDir = buildinBase;
        filter.modelDir = buildinBase;
        filter.threeDConfigFile = threeDConfig.mThreeDConfigFile;
        return filter;
    }

    protected FakeArBodyClipFilter(Context context, JsonElement arFilterConfig, String buildinBase) {
        super(context, arFilterConfig, buildinBase);
        this.modelName = buildinBase;
        this.mirrored = false;
        this.smoothing = true;
        this.outputScale = 1;
        this.rendererReady = false;
        this.threeDConfigFile = "non";
        this.firstTimestamp = -1;
        this.timestamp = -1;
        this.previewWidth = 320;
        this.previewHeight = 640;
        this.rotationDegrees = 270;
        this.initialized = false;
        this.rotationMatrix = new float[16];
        this.frameBufferCache = new FrameBufferCache(2);
        this.vertexBuffer2 = ByteBuffer.allocateDirect(quadVertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.textureBuffer = ByteBuffer.allocateDirect(quadVertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.context = context;
    }

    @Override
    public void onInit() {
        super.onInit();
        // The flag makes renderer creation happen once; onDestroy clears it so a later onInit
        // builds a new renderer.
        if (!this.initialized) {
            this.renderer2 = new ThreedDRenderer();
            // init sees the preview size, paths and ratio values as they are now, so setCameraInfo
            // and setStoragePaths must come first to affect it.
            this.rendererReady = this.renderer2.init(this.previewWidth, this.previewHeight, storageDir, cacheDir, this.dataDir, this.modelDir, readParamA(this.arParams), readParamB(this.arParams));
            if (this.rendererReady) {
                this.renderer2.setDecorationNameForAllVirtualObjects(this.arConfigPath);
                this.renderer2.configWithFile(this.threeDConfigFile);
            }
            this.initialized = true;
            // Unbinding the array buffer makes the glVertexAttribPointer calls with FloatBuffers
            // read from client memory instead of treating them as offsets into a bound buffer.
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        }
        // Runs on every onInit so the quad matches the mirrored and rotation values current at
        // that point.
        this.updateMatrices();
    }

    /**
     * The 4.6 default survives only if getRatioX throws; a null params yields 0, not 4.6. The same
     * holds for readParamB with 40.
     */
    private static float readParamA(FrameFormat params) {
        float defaultValue = 4.6F;
        try {
            defaultValue = params != null ? params.getRatioX() : 0.0F;
        } catch (Exception e) {
        }
        return defaultValue;
    }

    private static float readParamB(FrameFormat params) {
        float defaultValue = 40.0F;
        try {
            defaultValue = params != null ? params.getRatioY() : 0.0F;
        } catch (Exception e) {
        }

        return defaultValue;
    }

    @Override
    public void setCameraInfo(FrameFormat params) {
        this.arParams = params;
    }

    private void updateMatrices() {
        float[] vertices = new float[quadVertices.length];
        System.arraycopy(quadVertices, 0, vertices, 0, quadVertices.length);
        Matrix matrix = new Matrix();
        // Vertices turn 90 degrees, (x,y) to (-y,x), except when mirrored at rotation 90, which
        // turns -90 degrees. Unmirrored, (-1,1) becomes (-1,-1).
        if (this.mirrored) {
            if (this.rotationDegrees == 90) {
                matrix.postRotate(-90.0F);
            } else {
                matrix.postRotate(90.0F);
            }
        } else {
            matrix.postRotate(90.0F);
        }
        matrix.mapPoints(vertices);
        this.vertexBuffer2.put(vertices).position(0);
        matrix.reset();
        // Texture coordinates are copied from quadVertices, so they start in -1..1. Unmirrored
        // they rotate 180 and flip y, so (x,y) becomes (-x,y). Mirrored at 90 they rotate 180.
        // Mirrored at any other rotation they stay as copied.
        float[] texCoords = new float[quadVertices.length];
        System.arraycopy(quadVertices, 0, texCoords, 0, quadVertices.length);
        if (this.mirrored) {
            if (this.rotationDegrees == 90) {
                matrix.postRotate(180.0F);
            }
        } else {
            matrix.postRotate(180.0F);
            matrix.postScale(1.0F, -1.0F);
        }
        matrix.mapPoints(texCoords);
        this.textureBuffer.put(texCoords).position(0);
    }

    @Override
    public void applyConfig(JsonObject config) {
        super.applyConfig(config);
        config.get("elements");
        // For an arcfgfile of "a.json" this yields "fakear/a.json", which onInit passes to the
        // renderer only when init succeeds.
        this.arConfigPath = "fakear/" + config.get("arcfgfile").getAsString();
    }

    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        // A texture id of 0 or less skips the frame entirely, so nothing is drawn.
        if (this.mIsInitialized && this.renderer != null && textureId > 0) {
            // remember the currently bound framebuffer so it can be bound again below
            GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, this.savedFramebuffer, 0);
            Sized sized = FilterProviderCache.find(this, Sized.class);
            // Without a Sized provider the mask is computed as if the input were at 270 degrees.
            int textureDegrees = sized != null ? sized.getOrientation() : 270;
            int cnnMaskTexture = this.renderer.renderCNNMask(textureId, this.mOutputWidth, this.mOutputHeight, textureDegrees);
            // The mask pass may leave another framebuffer and viewport active, so both are
            // restored before drawing output.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.savedFramebuffer[0]);
            GLES20.glViewport(0, 0, this.mOutputWidth, this.mOutputHeight);
            if (!this.rendererReady) {
                super.onDraw(textureId, cubeBuffer, textureBuffer);
            } else {
                this.runPendingOnDrawTasks();
                // Cache slot 0 is the target the 3D renderer draws into; if renderer2 were null,
                // this cached texture would be shown as is.
                int outputTexture = this.frameBufferCache.getTexture(0);
                if (this.renderer2 != null) {
                    this.updateRotation();
                    this.renderer2.setDeviceRotation(this.eulerAngles[0], this.eulerAngles[1], this.eulerAngles[2]);
                    long ts = this.timestamp;
                    // The first timestamp seen becomes time zero: first 1000 and now 1033 pass 33.
                    // If timestamp is still -1, the base stays -1, which is the sentinel, so the
                    // first real timestamp becomes the base.
                    if (this.firstTimestamp == -1L) {
                        this.firstTimestamp = ts;
                    }

                    int newTexture = this.renderer2.update((int) (ts - this.firstTimestamp), outputTexture, this.smoothing, this.previewWidth, this.previewHeight, this.outputScale * this.mOutputWidth, this.outputScale * this.mOutputHeight, readParamA(this.arParams), readParamB(this.arParams));
                    outputTexture = newTexture;
                }

                GLES20.glViewport(0, 0, this.mOutputWidth, this.mOutputHeight);
                // textureBuffer here is the onDraw parameter, which hides the field, so the
                // coordinates built by updateMatrices are not the ones passed.
                this.drawQuad(outputTexture, this.vertexBuffer2, textureBuffer);
                GLES20.glEnable(GLES20.GL_BLEND);
                // Premultiplied blending (src + dst*(1-srcAlpha)) for the mask pass, which runs
                // only when the superclass produced a mask texture.
                GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
                GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
                if (cnnMaskTexture != 0) {
                    this.drawMask(textureId, cnnMaskTexture, cubeBuffer, textureBuffer);
                }

                GLES20.glDisable(GLES20.GL_BLEND);
                GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
            }
        }
    }

    /**
     * The program and viewport are set before the initialized check, so an early return still
     * leaves them changed.
     */
    private void drawQuad(int texture, FloatBuffer cubeBuffer, FloatBuffer textureCoords) {
        GLES20.glUseProgram(this.mGLProgId);
        GLES20.glViewport(0, 0, this.mOutputWidth, this.mOutputHeight);
        if (!super.isInitialized()) {
            return;
        }
        cubeBuffer.position(0);
        GLES20.glVertexAttribPointer(this.mGLAttribPosition, 2, GLES20.GL_FLOAT, false, 0, cubeBuffer);
        GLES20.glEnableVertexAttribArray(this.mGLAttribPosition);
        textureCoords.position(0);
        GLES20.glVertexAttribPointer(this.mGLAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, textureCoords);
        GLES20.glEnableVertexAttribArray(this.mGLAttribTextureCoordinate);
        // With -1 no texture is bound, and whatever sits on unit 0 is sampled.
        if (texture != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
            GLES20.glUniform1i(this.mGLUniformTexture, 0);
        }

        this.onDrawArraysPre();
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(this.mGLAttribPosition);
        GLES20.glDisableVertexAttribArray(this.mGLAttribTextureCoordinate);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        // Keeps the cached render targets the same size as the output that drawQuad fills.
        this.frameBufferCache.resize(width, height);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // renderer2 is assigned only in onInit, so it is null if onInit never ran.
        if (this.renderer2 != null) {
            this.renderer2.destroy();
        }
        this.initialized = false;
        this.frameBufferCache.release();
    }

    private void updateRotation() {
        // The mirrored flag is passed along so front and back camera rotations are converted
        // differently.
        this.eulerAngles = ThreedDRenderer.getEulerAnglesFromVector(this.rotationMatrix, this.mirrored);
    }

    @Override
    public float[] getValues() {
        // Returns the stored array itself, not a copy; it is all zeros until the first sensor
        // update.
        return this.rotationMatrix;
    }

    @Override
    public void onSensorChanged(float[] rotationMatrix) {
        if (rotationMatrix != null) {
            // Cloned so later changes by the caller to its array do not alter the stored matrix;
            // null keeps the previous one.
            this.rotationMatrix = rotationMatrix.clone();
        }

    }

    @Override
    public void setTimestamp(long ts) {
        this.timestamp = ts;
    }

    @Override
    public long getTimestamp() {
        return this.timestamp;
    }

    @Override
    public void setMirrored(boolean mirror) {
        // Smoothing always follows mirroring. Before onInit only local fields change, and onInit
        // does not pass facing to the renderer.
        this.mirrored = mirror;
        if (this.mirrored) {
            this.smoothing = true;
        } else {
            this.smoothing = false;
        }
        this.updateMatrices();
        if (this.renderer2 != null) {
            this.renderer2.setDeviceCameraFacing(this.mirrored, this.smoothing);
        }

    }

    @Override
    public void setRenderSize(int width, int height) {
        // Read by renderer init and by every update call.
        this.previewWidth = width;
        this.previewHeight = height;
    }

    @Override
    public void setRotation(int degreees) {
        // Only matters when mirrored and the value is 90, which flips both vertex and texture
        // rotation in updateMatrices.
        this.rotationDegrees = degreees;
        this.updateMatrices();
    }

    @Override
    public int getSensorType() {
        return 11;
    }

    @Override
    public void setFaces(FaceDetectResult[] faces) {
    }

    @Override
    public String getName() {
        return "fake-ar-bodyclip";
    }

    public void onVisibilityChanged(boolean visible) {
    }

    @Override
    public String modelFileName() {
        return "/fakear/kscnn.model";
    }
}
