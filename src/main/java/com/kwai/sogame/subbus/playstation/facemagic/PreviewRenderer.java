/*
 * Renders camera NV21 frames on a GLSurfaceView's GL thread. Each frame's bytes may be
 * skin-smoothed on the CPU and passed to face detection. They are then uploaded as a Y texture and
 * a VU texture, converted to RGB with rotation into an h x w texture, and run through the filter
 * chain into a second h x w texture. The result is then either drawn to the screen with
 * aspect-fill cropping or, when the callback asks for readback, rotated back to w x h, packed into
 * NV21 on the GPU and read into the same byte buffer for the callback. All GL objects are built in
 * setup() on the first drawn frame after a size change or reset, and torn down together in
 * cleanup().
 */
package com.kwai.sogame.subbus.playstation.facemagic;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.kwai.chat.components.mylogger.Logger;
import com.viktorpih.VPCFiltersPlatform.android.FaceColorFilter.FCSkinSmootherCPUFilter;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import com.velbeno.gifshow.magicemoji.model.FaceDetectResult;

import app.core.MagicEmojiFilterManager;
import app.core.TextureUtil2;
import org.wysaid.common.FrameBufferObject;

public class PreviewRenderer implements GLSurfaceView.Renderer {

    private static final String LOG_PREFIX = "PreviewRenderer, ";
    private PreviewCallback callback;
    /**
     * Framebuffer over slot 3 (h x w); it receives the NV21-to-RGB camera frame.
     */
    private FrameBufferObject yTexturePass;
    /**
     * Framebuffer over slot 5 (h x w); it receives the filter chain's output, which is what
     * reaches the screen or readback.
     */
    private FrameBufferObject uvTexturePass;
    /**
     * Framebuffer over slot 4 (w x h); it holds the filtered frame turned back to the camera's
     * orientation for packing.
     */
    private FrameBufferObject readbackPass;
    /**
     * Framebuffer over slot 2, the target of the NV21 packing pass; only w x (h * 3 / 8) of it is
     * drawn and read back.
     */
    private FrameBufferObject fallbackPass;
    private NV21ToRgbDrawer frameDrawer;
    private OutputTextureDrawer outputDrawer;
    private QuadDrawer previewFilter;
    private QuadDrawer yuvFilter;
    private QuadDrawer passthroughFilter;
    private SurfaceTexture surfaceTexture;
    private int surfaceTextureId;
    private MagicEmojiFilterManager filterChain;
    /**
     * Six textures indexed by the TEXTURE_SLOT constants: 0 is the Y plane (w x h), 1 is the VU
     * plane (w/2 x h/2), 3 and 5 are RGBA at h x w, and 4 and 2 are RGBA at w x h.
     */
    private int[] textures;
    /**
     * Holds one NV21 frame of w * h * 3 / 2 bytes. It is the input read each frame and, on
     * readback, the destination of the packed output.
     */
    private ByteBuffer yuvBuffer;
    /**
     * Scratch copy of the VU plane (w * h / 2 bytes) that is uploaded to slot 1.
     */
    private ByteBuffer uvBuffer;
    private FloatBuffer vertexBuffer;
    private FloatBuffer texCoordBuffer;
    /**
     * Screen viewport {x, y, width, height} for the preview path; null means it is recomputed
     * before next use.
     */
    private int[] viewport;
    /**
     * Camera frame size in pixels; the GPU passes work on the frame turned to h x w.
     */
    private int width;
    private int height;
    private int surfaceWidth;
    private int surfaceHeight;
    /**
     * Set when the camera has a new frame; each draw consumes it once and hands the SurfaceTexture
     * to the callback.
     */
    private boolean frameAvailable = false;
    /**
     * Once enable() sets it, nothing in this class clears it; until then each frame stops right
     * after onPreFrame.
     */
    private boolean enabled = false;
    /**
     * Gates all drawing: while false, each frame only clears the screen.
     */
    private boolean rendering = false;

    /**
     * Degrees. The skin smoother reads it each frame, but it is baked into the conversion drawer
     * only in setup(), so a new value reaches the GPU pass only after the next setSize() or
     * reset().
     */
    private int cameraRotation;
    /**
     * Forces setup() on the next drawn frame; setup() clears it.
     */
    private boolean needsSetup = true;

    private static final int TEXTURE_SLOT_0 = 0;
    private static final int TEXTURE_SLOT_1 = 1;
    private static final int TEXTURE_SLOT_2 = 2;
    private static final int TEXTURE_SLOT_3 = 3;
    private static final int TEXTURE_SLOT_4 = 4;
    private static final int TEXTURE_SLOT_5 = 5;
    private static final int TEXTURE_SLOT_COUNT = 6;

    public PreviewRenderer(PreviewCallback callback) {
        this.callback = callback;
    }

    /**
     * Takes effect on the next drawn frame, which rebuilds every GL object and buffer at the new
     * size.
     */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        this.needsSetup = true;
    }

    public void setCameraRotation(int rotation) {
        this.cameraRotation = rotation;
    }

    /**
     * With a null chain, frames skip the skin smoother and face detection, and the passthrough
     * drawer copies them straight through.
     */
    public void setFilterChain(MagicEmojiFilterManager newFilterChain) {
        this.filterChain = newFilterChain;
    }

    public void markFrameAvailable() {
        this.frameAvailable = true;
    }

    public void enable() {
        if (!this.enabled) {
            this.enabled = true;
        }
    }

    public void stopRendering() {
        this.rendering = false;
    }

    public void startRendering() {
        this.rendering = true;
    }

    /**
     * Draws a texture over the whole viewport with one GL program. The vertex shader maps the quad
     * into texture space through a rotation (radians) and a flip scale.
     */
    private static class QuadDrawer {
        /**
         * The row vector times the mat2 turns the centred position, and flipScale mirrors it
         * before the shift into 0..1. With identity values, corner (1, 1) maps to texCoord (1, 1).
         */
        static final String VERTEX_SHADER = "attribute vec2 vPosition;\nvarying vec2 texCoord;\nuniform mat2 rotation;\nuniform vec2 flipScale;\nvoid main()\n{\n   gl_Position = vec4(vPosition, 0.0, 1.0);\n   texCoord = flipScale * (vPosition / 2.0 * rotation) + 0.5;\n}";
        static final String COPY_SHADER = "precision mediump float;\nvarying vec2 texCoord;\nuniform sampler2D inputImageTexture;\nvoid main()\n{\n   gl_FragColor = texture2D(inputImageTexture, texCoord);\n}";
        /**
         * A four-vertex strip covering clip space from -1 to 1.
         */
        private static final float[] QUAD = {-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f};

        protected int program;
        private int positionLocation;
        private final FloatBuffer quad;

        QuadDrawer() {
            quad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            quad.put(QUAD).position(0);
        }

        /**
         * Returns null when compile or link fails, after deleting any program that was made.
         */
        static QuadDrawer create() {
            QuadDrawer drawer = new QuadDrawer();
            if (!drawer.initProgram(VERTEX_SHADER, COPY_SHADER)) {
                drawer.release();
                return null;
            }
            return drawer;
        }

        /**
         * Compiles both stages, links them, and then deletes the shader objects, which stay alive
         * while they are attached to the program. On success it resets the uniforms to no flip and
         * no rotation, so callers set their own values after this call.
         */
        boolean initProgram(String vertexShader, String fragmentShader) {
            int vs = compileShader(GLES20.GL_VERTEX_SHADER, vertexShader);
            int fs = compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentShader);
            if (vs == 0 || fs == 0) {
                return false;
            }
            program = GLES20.glCreateProgram();
            GLES20.glAttachShader(program, vs);
            GLES20.glAttachShader(program, fs);
            GLES20.glLinkProgram(program);
            GLES20.glDeleteShader(vs);
            GLES20.glDeleteShader(fs);
            int[] linked = new int[1];
            GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linked, 0);
            if (linked[0] == 0) {
                return false;
            }
            positionLocation = GLES20.glGetAttribLocation(program, "vPosition");
            setFlipScale(1.0f, 1.0f);
            setRotation(0.0f);
            return true;
        }

        /**
         * Returns 0 when compilation fails, after logging the driver's info log.
         */
        private static int compileShader(int type, String source) {
            int shader = GLES20.glCreateShader(type);
            GLES20.glShaderSource(shader, source);
            GLES20.glCompileShader(shader);
            int[] compiled = new int[1];
            GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
            if (compiled[0] == 0) {
                Logger.error(LOG_PREFIX + "shader compile failed: " + GLES20.glGetShaderInfoLog(shader));
                GLES20.glDeleteShader(shader);
                return 0;
            }
            return shader;
        }

        /**
         * Uploads the column-major values {cos, sin, -sin, cos}. With the shader's row-vector
         * product, a position (x, y) becomes (x cos + y sin, y cos - x sin). For -PI/2, the corner
         * (0.5, 0.5) becomes (-0.5, 0.5) and samples texCoord (0, 1).
         */
        void setRotation(float radians) {
            float cos = (float) Math.cos(radians);
            float sin = (float) Math.sin(radians);
            GLES20.glUseProgram(program);
            GLES20.glUniformMatrix2fv(GLES20.glGetUniformLocation(program, "rotation"), 1, false,
                    new float[]{cos, sin, -sin, cos}, 0);
        }

        /**
         * Scales the rotated coordinate per axis; -1 mirrors that axis about the texture centre.
         */
        void setFlipScale(float x, float y) {
            GLES20.glUseProgram(program);
            GLES20.glUniform2f(GLES20.glGetUniformLocation(program, "flipScale"), x, y);
        }

        /**
         * Samples the texture on unit 0 and fills the current viewport of the bound framebuffer.
         */
        void drawTexture(int textureId) {
            GLES20.glUseProgram(program);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "inputImageTexture"), 0);
            drawQuad();
        }

        protected void drawQuad() {
            // GL reads vertex data from the buffer's current position, so the position is rewound
            // on every call.
            quad.position(0);
            GLES20.glEnableVertexAttribArray(positionLocation);
            GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, quad);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            GLES20.glDisableVertexAttribArray(positionLocation);
        }

        /**
         * Zeroes the program after deleting it, so a second call does nothing.
         */
        void release() {
            if (program != 0) {
                GLES20.glDeleteProgram(program);
                program = 0;
            }
        }
    }

    /**
     * Packs an RGBA texture of w x h into NV21 bytes: drawn into a w x (h * 3 / 8) RGBA target,
     * each output pixel holds four bytes, first the w * h luma bytes, then the interleaved V/U
     * bytes of each 2 x 2 block (BT.601).
     */
    private static class OutputTextureDrawer extends QuadDrawer {
        /**
         * For output pixel (ox, oy), the byte index is base = (oy * w + ox) * 4. Below w * h, it
         * emits the lumas of source pixels base to base + 3, found by row-major index. Above that,
         * offset = base - w * h picks chroma row and sample s, and it emits V and U for samples s
         * and s + 1. Each of those comes from the top-left source pixel (2s, 2row) of its block.
         * Lookups add 0.5 to hit pixel centres.
         */
        static final String NV21_SHADER = "precision highp float;\nvarying vec2 texCoord;\nuniform sampler2D inputImageTexture;\nuniform vec2 srcSize;\nuniform float outHeight;\n"
                + "vec3 texel(float px, float py)\n{\n    return texture2D(inputImageTexture, vec2((px + 0.5) / srcSize.x, (py + 0.5) / srcSize.y)).rgb;\n}\n"
                + "float luma(float index)\n{\n    float py = floor(index / srcSize.x);\n    return dot(texel(index - py * srcSize.x, py), vec3(0.299, 0.587, 0.114));\n}\n"
                + "vec2 vu(float s, float row)\n{\n    vec3 c = texel(s * 2.0, row * 2.0);\n    return vec2(dot(c, vec3(0.5, -0.419, -0.081)) + 0.5, dot(c, vec3(-0.169, -0.331, 0.5)) + 0.5);\n}\n"
                + "void main()\n{\n    float ox = floor(texCoord.x * srcSize.x);\n    float oy = floor(texCoord.y * outHeight);\n    float base = (oy * srcSize.x + ox) * 4.0;\n    float lumaSize = srcSize.x * srcSize.y;\n"
                + "    if (base < lumaSize) {\n        gl_FragColor = vec4(luma(base), luma(base + 1.0), luma(base + 2.0), luma(base + 3.0));\n    } else {\n"
                + "        float offset = base - lumaSize;\n        float row = floor(offset / srcSize.x);\n        float s = floor((offset - row * srcSize.x) / 2.0);\n"
                + "        gl_FragColor = vec4(vu(s, row), vu(s + 1.0, row));\n    }\n}";

        static OutputTextureDrawer create() {
            OutputTextureDrawer drawer = new OutputTextureDrawer();
            if (!drawer.initProgram(VERTEX_SHADER, NV21_SHADER)) {
                drawer.release();
                return null;
            }
            return drawer;
        }

        /**
         * outHeight uses integer division. For 640 x 480 it is 180 rows, and 640 * 180 * 4 =
         * 460800 bytes, exactly 640 * 480 * 3 / 2. The rows cover the whole frame only when h is a
         * multiple of 8.
         */
        void setSize(int w, int h) {
            GLES20.glUseProgram(program);
            GLES20.glUniform2f(GLES20.glGetUniformLocation(program, "srcSize"), w, h);
            GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "outHeight"), h * 3 / 8);
        }
    }

    /**
     * Converts the NV21 camera planes (Y on texture unit 0, interleaved VU on unit 1, both bound
     * by the caller) to RGB.
     */
    private static class NV21ToRgbDrawer extends QuadDrawer {
        // Column-major BT.601: (Y, V, U) to (B, G, R); the shader swizzles it back to RGB.
        private static final float[] COLOR_CONVERSION = {1.0f, 1.0f, 1.0f, 0.0f, -0.714f, 1.402f, 1.772f, -0.344f, 0.0f};

        /**
         * Unlike the other create() methods, this one never returns null.
         */
        public static NV21ToRgbDrawer create() {
            return new NV21ToRgbDrawer();
        }

        /**
         * Points textureY at unit 0 and textureUV at unit 1, which is where onDrawFrame binds
         * slots 0 and 1. The UV texture's r and a channels carry V and U, shifted to -0.5..0.5.
         * For example, Y = 0.5 with neutral chroma comes out as (0.5, 0.5, 0.5).
         */
        void draw() {
            GLES20.glUseProgram(program);
            GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "textureY"), 0);
            GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "textureUV"), 1);
            GLES20.glUniformMatrix3fv(GLES20.glGetUniformLocation(program, "colorConversion"), 1, false,
                    COLOR_CONVERSION, 0);
            drawQuad();
        }

        /**
         * Uses the same vertex shader as QuadDrawer. On failure it logs and releases, which leaves
         * the object with program 0.
         */
        NV21ToRgbDrawer() {
            boolean success = initProgram("attribute vec2 vPosition;\nvarying vec2 texCoord;\nuniform mat2 rotation;\nuniform vec2 flipScale;\nvoid main()\n{\n   gl_Position = vec4(vPosition, 0.0, 1.0);\n   texCoord = flipScale * (vPosition / 2.0 * rotation) + 0.5;\n}",
            "precision mediump float;\nvarying vec2 texCoord;\nuniform sampler2D textureY;\nuniform sampler2D textureUV;\nuniform mat3 colorConversion;\nvoid main()\n{\n    vec3 yuv;\n    yuv.x = texture2D(textureY, texCoord).r;\n    yuv.yz = texture2D(textureUV, texCoord).ra - vec2(0.5, 0.5);\n    vec3 rgb = colorConversion * yuv;\n    gl_FragColor = vec4(rgb.bgr, 1.0);\n}");
            if (!success) {
                Logger.error("libCGE_java TextureDrawerNV21ToRGB create failed!");
                release();
            }
        }
    }

    /**
     * Drops any pending frame signal and frees all GL objects. Because the drawers and textures
     * become null, the next drawn frame runs setup(). It issues GL calls, so it belongs on the
     * thread that owns the context.
     */
    public void reset() {
        frameAvailable = false;
        cleanup();
    }

    /**
     * No GL objects are made here; setup() builds them on the first rendered frame.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        Logger.info(LOG_PREFIX + "onSurfaceCreated");
    }

    /**
     * Records the surface size and drops the cached viewport, so computeViewport() runs on the
     * next preview draw.
     */
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        Logger.info(LOG_PREFIX + "onSurfaceChanged");
        surfaceWidth = width;
        surfaceHeight = height;
        viewport = null;
    }

    /**
     * Runs the whole per-frame pipeline. w and h are copied to locals at the start and used by
     * every pass below.
     */
    @Override
    public void onDrawFrame(GL10 gl) {
        // When not rendering, the screen is cleared and nothing else runs, not even onPreFrame.
        if (!rendering) {
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            GLES20.glClearColor(0, 0, 0, 0);
            return;
        }

        int w = width;
        int h = height;

        // setup() begins with cleanup(), which also releases the SurfaceTexture. The
        // SurfaceTexture check below must therefore come after it.
        if (needsSetup()) {
            setup(w, h);
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        }

        // The SurfaceTexture gets its own texture name, separate from the six slots. It is handed
        // to the callback only when a frame is flagged.
        if (surfaceTexture == null) {
            int[] textures = new int[1];
            GLES20.glGenTextures(1, textures, 0);
            surfaceTextureId = textures[0];
            surfaceTexture = new SurfaceTexture(textures[0]);
        }

        if (frameAvailable) {
            frameAvailable = false;
            callback.setSurfaceTexture(surfaceTexture);
        }

        // Called on every rendered frame, even when disabled.
        callback.onPreFrame();

        if (!enabled) {
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            GLES20.glClearColor(0, 0, 0, 0);
            return;
        }
        // From here on, yuvBuffer is read as a w x h NV21 frame: w * h luma bytes followed by w *
        // h / 2 interleaved V/U bytes.
        callback.setInputBuffer(yuvBuffer);

        // Only the first renderable filter is checked. When it is the CPU skin smoother, it
        // rewrites the NV21 bytes in place before any upload.
        if (filterChain != null && !filterChain.getRenderableFilters().isEmpty()) {
            GPUImageFilter filter = filterChain.getRenderableFilters().get(0);
            if (filter != null && filter instanceof FCSkinSmootherCPUFilter) {
                Logger.logWithTag("PreviewRenderer", "1");
                FCSkinSmootherCPUFilter skinFilter = (FCSkinSmootherCPUFilter) filter;
                int pixels = w*h;
                boolean horizontalFlip = false;
                boolean verticalFlip = false;
                // Both flips are on only for a 90-degree camera; every other rotation passes
                // false.
                if (cameraRotation == 90) {
                    horizontalFlip = true;
                    verticalFlip = true;
                }
                Logger.logWithTag("PreviewRenderer","width:"+w+"height:"+h+"mCameraRotation" +
                        ""+cameraRotation+"horizontalFlip" +
                        ""+horizontalFlip+"verticalFlip");
                try {
                    // The luma plane starts at offset 0 and the chroma plane at w * h, both with
                    // row stride w. The same buffer is both read and written.
                    skinFilter.processBytesNV21(yuvBuffer,0, w, yuvBuffer, pixels, w, w, h, FCSkinSmootherCPUFilter.Rotation.ROTATION_270, horizontalFlip, verticalFlip);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.logWithTag("PreviewRenderer", "message" + e.getMessage());
                }
            }
        }

        // Faces are found on the already-smoothed bytes and handed to the chain before its onDraw
        // below.
        if (filterChain != null) {
            FaceDetectResult[] faceDetectResults = callback.detectFaces(yuvBuffer.array(), w, h);
            filterChain.setFaces(faceDetectResults);
        }

        // Width and height are swapped because the conversion target, slot 3, is h x w.
        GLES20.glViewport(0, 0, h, w);
        {
            yTexturePass.bind();
            // The buffers are rewound because put() and the uploads use the current position. For
            // 640 x 480, the VU copy takes 153600 bytes starting at index 307200.
            yuvBuffer.position(0);
            uvBuffer.position(0);
            uvBuffer.put(yuvBuffer.array(), w*h, w*h/2);

            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
            GLES20.glTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, w, h, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, yuvBuffer.position(0));
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[1]);
            // LUMINANCE_ALPHA stores two bytes per texel, so w/2 x h/2 texels hold the whole VU
            // plane.
            GLES20.glTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, w/2, h/2, GLES20.GL_LUMINANCE_ALPHA, GLES20.GL_UNSIGNED_BYTE, uvBuffer.position(0));

            // render default input data from camera.
            frameDrawer.draw();

            GLES20.glFlush();
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        }
        // The converted frame in slot 3 is now the input; the chain or the passthrough copy writes
        // into slot 5.
        uvTexturePass.bind();

        if (filterChain != null) {
            // setup() left these buffers positioned at their end after put(), so they are rewound
            // before each use.
            vertexBuffer.position(0);
            texCoordBuffer.position(0);
            filterChain.onDraw(textures[3], vertexBuffer, texCoordBuffer);
        } else {
            passthroughFilter.drawTexture(textures[3]);
        }

        // Called after filtering, before the result leaves slot 5.
        callback.onPostFrame();

        // On the readback path, nothing is drawn to the screen this frame.
        if (callback.isReadbackEnabled()) {
            GLES20.glViewport(0, 0, w, h);
            readbackPass.bind();
            // Rotating by -PI/2 turns the h x w result back into a w x h image in slot 4.
            yuvFilter.drawTexture(textures[5]);
            GLES20.glFlush();

            fallbackPass.bind();
            // The packed target is w x (h * 3 / 8) RGBA pixels of four bytes each, which together
            // fill w * h * 3 / 2 bytes of NV21.
            int sh = h * 3 / 8;
            GLES20.glViewport(0, 0, w, sh);
            outputDrawer.drawTexture(textures[4]);
            // Overwrites the input frame in yuvBuffer with the filtered NV21 result, which is what
            // the callback then receives. The buffer's limit is the full frame size.
            GLES20.glReadPixels(0, 0, w, sh, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, yuvBuffer.position(0));
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            callback.submitFrameBytes(yuvBuffer.array(), yuvBuffer.limit(), width, height);

        } else {
            // On the preview path, slot 5 is drawn to the default framebuffer, flipped vertically,
            // into an aspect-fill viewport that may extend past the surface edges.
            if (viewport == null) {
                computeViewport();
            }
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            GLES20.glViewport(viewport[0], viewport[1], viewport[2], viewport[3]);
            previewFilter.drawTexture(textures[5]);
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        }
    }

    /**
     * Fits the h x w image to the surface by covering it: the side that would fall short is set to
     * the surface size and the other side overflows, centred, so the viewport origin can be
     * negative. For example, a 640 x 480 frame (ratio 0.75) on a 1080 x 1920 surface (ratio
     * 0.5625) gives 0.75 / 0.5625 > 1. The viewport is then 1440 x 1920 at x = -180, y = 0.
     */
    private void computeViewport() {
        float cameraRatio = (float) height / width;
        float surfaceRatio = (float) surfaceWidth / surfaceHeight;
        int actualWidth, actualHeight;
        if (cameraRatio / surfaceRatio > 1) {
            actualWidth = (int) (surfaceHeight * cameraRatio);
            actualHeight = surfaceHeight;
        } else {
            actualWidth = surfaceWidth;
            actualHeight = (int) (surfaceWidth / cameraRatio);
        }
        viewport = new int[4];
        viewport[0] = (surfaceWidth - actualWidth) / 2;
        viewport[1] = (surfaceHeight - actualHeight) / 2;
        viewport[2] = actualWidth;
        viewport[3] = actualHeight;
    }

    /**
     * True when any of these core objects is missing, as after reset(), or after setSize(). The
     * other drawers and framebuffers are not checked because setup() rebuilds them together.
     */
    protected boolean needsSetup() {
        return frameDrawer == null || outputDrawer == null ||
                textures == null || yTexturePass == null ||
                needsSetup;

    }

    /**
     * Starts with cleanup(), so every null check below succeeds and all objects are recreated at
     * the given size. It must run with the GL context current.
     */
    protected void setup(int w, int h) {
        cleanup();

        if(frameDrawer == null)
        {
            frameDrawer = NV21ToRgbDrawer.create();
            // cameraRotation is read here only, and the x flip is applied after the rotation.
            frameDrawer.setRotation((float)Math.toRadians(cameraRotation));
            frameDrawer.setFlipScale(-1.0f, 1.0f);
        }

        if(outputDrawer == null)
        {
            outputDrawer = OutputTextureDrawer.create();
            outputDrawer.setSize(w, h);
        }

        if(textures == null)
        {
            textures = new int[TEXTURE_SLOT_COUNT];
            GLES20.glGenTextures(textures.length, textures, 0);
            // 这里设的是GLES20.GL_LUMINANCE
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[TEXTURE_SLOT_0]);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, w, h, 0, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, null);
            TextureUtil2.setTextureParams(GLES20.GL_TEXTURE_2D,GLES20.GL_LINEAR,GLES20.GL_CLAMP_TO_EDGE);

            // 这里设的是GLES20.GL_LUMINANCE_ALPHA
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[TEXTURE_SLOT_1]);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE_ALPHA, w/2, h/2, 0, GLES20.GL_LUMINANCE_ALPHA, GLES20.GL_UNSIGNED_BYTE, null);
            TextureUtil2.setTextureParams(GLES20.GL_TEXTURE_2D,GLES20.GL_LINEAR,GLES20.GL_CLAMP_TO_EDGE);
            // Slots 3 and 5 are h x w to hold the rotated frame; slots 4 and 2 below are w x h.
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[TEXTURE_SLOT_3]);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, h, w, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            TextureUtil2.setTextureParams(GLES20.GL_TEXTURE_2D,GLES20.GL_LINEAR,GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[TEXTURE_SLOT_5]);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, h, w, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            TextureUtil2.setTextureParams(GLES20.GL_TEXTURE_2D,GLES20.GL_LINEAR,GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[TEXTURE_SLOT_4]);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, w, h, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            TextureUtil2.setTextureParams(GLES20.GL_TEXTURE_2D,GLES20.GL_LINEAR,GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[TEXTURE_SLOT_2]);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, w, h, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            TextureUtil2.setTextureParams(GLES20.GL_TEXTURE_2D,GLES20.GL_LINEAR,GLES20.GL_CLAMP_TO_EDGE);
        }

        if(yTexturePass == null)
        {
            yTexturePass = new FrameBufferObject();
            yTexturePass.bindTexture(textures[TEXTURE_SLOT_3]);
        }

        if(uvTexturePass == null)
        {
            uvTexturePass = new FrameBufferObject();
            uvTexturePass.bindTexture(textures[TEXTURE_SLOT_5]);
        }

        if(readbackPass == null)
        {
            readbackPass = new FrameBufferObject();
            readbackPass.bindTexture(textures[TEXTURE_SLOT_4]);
        }

        if(fallbackPass == null)
        {
            fallbackPass = new FrameBufferObject();
            fallbackPass.bindTexture(textures[TEXTURE_SLOT_2]);
        }

        // A new buffer is made at each setup; setInputBuffer passes the current one to the
        // callback every frame.
        yuvBuffer = ByteBuffer.allocateDirect(w * h * 3 / 2);
        uvBuffer = ByteBuffer.allocateDirect(w * h / 2).order(ByteOrder.nativeOrder());

        // 32 bytes is 8 floats, one full-screen strip of four vertices; the texture coordinates
        // run 0..1 to match.
        vertexBuffer = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer();
        vertexBuffer.put(new float[] {-1, -1, 1, -1, -1, 1, 1, 1});
        texCoordBuffer = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer();
        texCoordBuffer.put(new float[] {0, 0, 1, 0, 0, 1, 1, 1});

        if(yuvFilter == null)
        {
            yuvFilter = QuadDrawer.create();
            // Turns the h x w filter output back to w x h for readback.
            yuvFilter.setRotation(-(float)Math.PI/2);
        }
        if(previewFilter == null)
        {
            previewFilter = QuadDrawer.create();
            // Flips y for the on-screen draw.
            previewFilter.setFlipScale(1.0f, -1.0f);
        }
        if(passthroughFilter == null)
        {
            passthroughFilter = QuadDrawer.create();
        }

        // Cleared only after every object exists. The viewport is dropped because the frame size
        // may have changed.
        needsSetup = false;
        viewport = null;

        Logger.info(LOG_PREFIX + "setup OK");

    }

    /**
     * Nulls each reference after releasing it, so a repeated call only logs and notifies. The
     * callback hears of it every time, including at the start of each setup().
     */
    protected void cleanup() {
        Logger.info(LOG_PREFIX + "cleanup");

        if(surfaceTexture != null)
        {
            surfaceTexture.release();
            surfaceTexture = null;
            // The SurfaceTexture's texture name is deleted separately; a new one is made on the
            // next drawn frame.
            GLES20.glDeleteTextures(1, new int[]{surfaceTextureId}, 0);
        }

        if(frameDrawer != null)
        {
            frameDrawer.release();
            frameDrawer = null;
        }

        if(outputDrawer != null)
        {
            outputDrawer.release();
            outputDrawer = null;
        }

        if(textures != null)
        {
            GLES20.glDeleteTextures(textures.length, textures, 0);
            textures = null;
        }

        if(yTexturePass != null)
        {
            yTexturePass.release();
            yTexturePass = null;
        }

        if(uvTexturePass != null)
        {
            uvTexturePass.release();
            uvTexturePass = null;
        }

        if(readbackPass != null)
        {
            readbackPass.release();
            readbackPass = null;
        }

        if(fallbackPass != null)
        {
            fallbackPass.release();
            fallbackPass = null;
        }

        if(yuvFilter != null)
        {
            yuvFilter.release();
            yuvFilter = null;
        }

        if(previewFilter != null)
        {
            previewFilter.release();
            previewFilter = null;
        }

        if(passthroughFilter != null)
        {
            passthroughFilter.release();
            passthroughFilter = null;
        }

        callback.onRendererReleased();
    }

    /**
     * Called on the GL thread, in this order for each enabled frame: setSurfaceTexture when a
     * frame was flagged, onPreFrame, setInputBuffer, detectFaces when a chain is set, onPostFrame,
     * isReadbackEnabled, and then submitFrameBytes on readback.
     */
    public interface PreviewCallback  {
        boolean isReadbackEnabled();
        void setInputBuffer(ByteBuffer inputBuffer);
        void onRendererReleased();
        void setSurfaceTexture(SurfaceTexture surfaceTexture);
        void submitFrameBytes(byte[] bytes, int length, int width, int height);
        void onPreFrame();
        void onPostFrame();
        FaceDetectResult[] detectFaces(byte[] input, int w, int h);
    }
}
