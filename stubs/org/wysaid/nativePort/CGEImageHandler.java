package org.wysaid.nativePort;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Stand-in for the image library's native image handler. It keeps the handler's GL side for
 * real: a target and a buffer texture of the image size, a framebuffer that renders into the
 * target, swapping the two, and drawing the result. The filters named by the config strings run
 * in the native library, which is a device-side host not rebuilt here: the config and intensity
 * are kept, and processingFilters leaves the image as it is.
 */
public class CGEImageHandler {
    private static final String TAG = "libCGE_java";

    private static final String VERTEX_SHADER = "attribute vec2 vPosition;\n" +
            "varying vec2 texCoord;\n" +
            "void main()\n" +
            "{\n" +
            "   gl_Position = vec4(vPosition, 0.0, 1.0);\n" +
            "   texCoord = vPosition / 2.0 + 0.5;\n" +
            "}";
    private static final String FRAGMENT_SHADER = "precision mediump float;\n" +
            "varying vec2 texCoord;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "void main()\n" +
            "{\n" +
            "   gl_FragColor = texture2D(inputImageTexture, texCoord);\n" +
            "}";
    private static final float[] QUAD = {-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f};

    private int width;
    private int height;
    private int targetTexture;
    private int bufferTexture;
    private int frameBuffer;
    private int drawProgram;
    private String filterConfig = "";
    private float filterIntensity = 1.0f;

    public CGEImageHandler() {
    }

    /**
     * Creates the two textures and the framebuffer for a width x height image.
     *
     * @param enableRevision kept for the native interface; revisions are not tracked here
     */
    public boolean initWithSize(int width, int height, boolean enableRevision) {
        if (width <= 0 || height <= 0) {
            return false;
        }
        release();
        this.width = width;
        this.height = height;
        targetTexture = createTexture(width, height, null);
        bufferTexture = createTexture(width, height, null);
        int[] fbo = new int[1];
        GLES20.glGenFramebuffers(1, fbo, 0);
        frameBuffer = fbo[0];
        attachTarget();
        return true;
    }

    /**
     * Loads the bitmap as the image: both textures start from it.
     */
    public boolean initWidthBitmap(Bitmap bitmap, boolean enableRevision) {
        if (bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        release();
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        targetTexture = createTexture(width, height, bitmap);
        bufferTexture = createTexture(width, height, bitmap);
        int[] fbo = new int[1];
        GLES20.glGenFramebuffers(1, fbo, 0);
        frameBuffer = fbo[0];
        attachTarget();
        return true;
    }

    public void setFilterWithConfig(String config) {
        setFilterWithConfig(config, true, true);
    }

    public void setFilterWithConfig(String config, boolean shouldCleanOlder, boolean shouldProcess) {
        if (shouldCleanOlder || config == null) {
            filterConfig = config == null ? "" : config;
        } else {
            filterConfig = filterConfig + " " + config;
        }
        if (shouldProcess) {
            processingFilters();
        }
    }

    public String getFilterConfig() {
        return filterConfig;
    }

    public void setFilterIntensity(float intensity, boolean shouldProcess) {
        filterIntensity = intensity;
        if (shouldProcess) {
            processingFilters();
        }
    }

    public float getFilterIntensity() {
        return filterIntensity;
    }

    /**
     * Runs the configured filters over the image. Without the native library the image stays as
     * it is.
     */
    public void processingFilters() {
        if (filterConfig.length() > 0) {
            Log.d(TAG, "filters need the native library; image left unchanged");
        }
    }

    /**
     * Binds the framebuffer (rendering into the target texture) and sets the viewport to the image.
     */
    public void setAsTarget() {
        bindTargetFBO();
        GLES20.glViewport(0, 0, width, height);
    }

    public void bindTargetFBO() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer);
    }

    /**
     * Exchanges the target and buffer textures and attaches the new target to the framebuffer.
     */
    public void swapBufferFBO() {
        int tmp = targetTexture;
        targetTexture = bufferTexture;
        bufferTexture = tmp;
        attachTarget();
    }

    public int getTargetTextureID() {
        return targetTexture;
    }

    public int getBufferTextureID() {
        return bufferTexture;
    }

    public int getFrameBufferID() {
        return frameBuffer;
    }

    /**
     * Draws the target texture over the whole of the bound framebuffer and viewport.
     */
    public void drawResult() {
        if (targetTexture == 0) {
            return;
        }
        if (drawProgram == 0) {
            drawProgram = buildProgram();
        }
        GLES20.glUseProgram(drawProgram);
        int position = GLES20.glGetAttribLocation(drawProgram, "vPosition");
        FloatBuffer quad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        quad.put(QUAD).position(0);
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, quad);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, targetTexture);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(drawProgram, "inputImageTexture"), 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(position);
    }

    /**
     * Hands the target texture to the caller, who then owns it, and frees everything else.
     */
    public int getResultTextureAndClearHandler() {
        int result = targetTexture;
        targetTexture = 0;
        release();
        return result;
    }

    public void release() {
        if (targetTexture != 0 || bufferTexture != 0) {
            GLES20.glDeleteTextures(2, new int[]{targetTexture, bufferTexture}, 0);
        }
        if (frameBuffer != 0) {
            GLES20.glDeleteFramebuffers(1, new int[]{frameBuffer}, 0);
        }
        if (drawProgram != 0) {
            GLES20.glDeleteProgram(drawProgram);
        }
        targetTexture = 0;
        bufferTexture = 0;
        frameBuffer = 0;
        drawProgram = 0;
    }

    private void attachTarget() {
        int[] previous = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, previous, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, targetTexture, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, previous[0]);
    }

    private static int createTexture(int width, int height, Bitmap bitmap) {
        int[] tex = new int[1];
        GLES20.glGenTextures(1, tex, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tex[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        if (bitmap != null) {
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        } else {
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        }
        return tex[0];
    }

    private static int buildProgram() {
        int vs = compile(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER);
        int fs = compile(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER);
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vs);
        GLES20.glAttachShader(program, fs);
        GLES20.glLinkProgram(program);
        GLES20.glDeleteShader(vs);
        GLES20.glDeleteShader(fs);
        return program;
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }
}
