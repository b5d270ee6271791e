/*
 * Renders camera preview frames on a GLSurfaceView's GL thread. Each frame the listener fills an
 * NV21 byte buffer, which may be skin-smoothed on the CPU and is shared with the filter chain and
 * face detection. It is then uploaded as a luminance Y texture and a luminance-alpha VU texture
 * and converted by a shader into a height-by-width RGBA texture. The filter chain, or a plain
 * drawer without one, renders that into a second texture, which is either drawn on screen in a
 * cached, centered viewport or passed through width-by-height textures and read back as RGBA for
 * the listener. GL resources are built on the draw thread by setup when one is missing or setSize
 * flagged a change, and the flags rendering, ready and textureUpdatePending gate each frame.
 */
package com.kwai.sogame.subbus.playstation.facemagic;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.kwai.chat.components.log.Logger;
import com.viktorpih.VPCFiltersPlatform.android.CGPUImageFilterWrapper;
import com.viktorpih.VPCFiltersPlatform.android.FaceColorFilter.FCSkinSmootherCPUFilter;
import com.velbeno.gifshow.magicemoji.model.FaceModel;
import com.velbeno.plugin.magicemoji.filter.MagicEmojiFilterGroup;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CameraPreviewRenderer implements GLSurfaceView.Renderer {

    /**
     * Set by requestTextureUpdate and consumed on the next rendered frame, which clears it and
     * hands the current SurfaceTexture to the listener once; reset also clears it.
     */
    private boolean textureUpdatePending = false;
    /**
     * Once markReady sets it, nothing in this class clears it; until then each rendering frame
     * still runs setup and beforeDraw but clears the screen and stops before touching rgbBuffer.
     */
    private boolean ready = false;
    /**
     * When false, onDrawFrame only clears the color buffer: no setup, no SurfaceTexture creation
     * and no listener call happen.
     */
    private boolean rendering = false;
    /**
     * Starts true so the first rendered frame builds resources; setSize sets it again and setup
     * clears it.
     */
    private boolean needsSetup = true;

    /**
     * Frame size from setSize, not the view size: every buffer and texture is sized from it, and
     * it is the size of the NV21 data the listener writes.
     */
    private int surfaceWidth;
    private int surfaceHeight;
    /**
     * Read by setup for yuvDrawer and by the skin-smoother branch; setting it does not request
     * setup, so a new value reaches yuvDrawer only on the next rebuild.
     */
    private int cameraRotation;

    /**
     * Size of the GL surface from onSurfaceChanged, used only to fit the on-screen viewport.
     */
    private int viewWidth;
    private int viewHeight;
    /**
     * Cached x, y, width and height for the on-screen draw; null means the next on-screen frame
     * recomputes it.
     */
    private int[] viewport;

    private FrameListener listener;

    private org.wysaid.e.c yuvDrawer;
    private org.wysaid.e.d imageHandler;
    private FloatBuffer vertexBuffer;
    private FloatBuffer textureCoordBuffer;

    private org.wysaid.c.g rotationDrawer;
    private org.wysaid.c.g flipDrawer;
    private org.wysaid.c.g outputDrawer;

    /**
     * Six texture names: 0 holds the Y plane (width by height), 1 the interleaved VU plane (half
     * size each way), 3 and 5 are RGBA height by width, and 4 and 2 are RGBA width by height.
     */
    private int[] textures;
    /**
     * In setup these four are paired, in declaration order, with textures 3, 5, 4 and 2.
     */
    private org.wysaid.c.b rgbFramebuffer;
    private org.wysaid.c.b flipFramebuffer;
    private org.wysaid.c.b rotatedFramebuffer;
    private org.wysaid.c.b scaledFramebuffer;

    /**
     * Holds width*height*3/2 bytes: an NV21 frame on the way in and, when pixels are read back,
     * the RGBA readback on the way out.
     */
    private ByteBuffer rgbBuffer;
    private ByteBuffer uvBuffer;
    /**
     * Created lazily in onDrawFrame on its own texture name; cleanup releases it and deletes that
     * name.
     */
    private SurfaceTexture surfaceTexture;
    private int surfaceTextureId;

    private MagicEmojiFilterGroup filterChain;

    public CameraPreviewRenderer(FrameListener listener) {
        this.listener = listener;
    }

    /**
     * Only flags the change; the GL rebuild happens on the next rendered frame, on the GL thread.
     */
    public void setSize(int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
        needsSetup = true;
    }

    public void setCameraRotation(int rotation) {
        cameraRotation = rotation;
    }

    public void setFilterChain(MagicEmojiFilterGroup filterChain) {
        this.filterChain = filterChain;
    }

    public void requestTextureUpdate() {
        textureUpdatePending = true;
    }

    public void markReady() {
        if (!ready) {
            ready = true;
        }
    }

    public void stopRendering() {
        rendering = false;
    }

    public void startRendering() {
        rendering = true;
    }

    /**
     * cleanup deletes GL textures, so this needs the renderer's GL context current; afterwards
     * needsSetup() is true and the next rendered frame rebuilds everything.
     */
    public void reset() {
        textureUpdatePending = false;
        cleanup();
    }

    @Override
    public void onSurfaceCreated(GL10 arg0, EGLConfig arg1) {
        Logger.info("PreviewRender, onSurfaceCreated");
    }

    @Override
    public void onSurfaceChanged(GL10 arg0, int arg1, int arg2) {
        Logger.info("PreviewRender, onSurfaceChanged");
        viewWidth = arg1;
        viewHeight = arg2;
        // Dropped so the next on-screen frame fits the new view size.
        viewport = null;
    }

    @Override
    public void onDrawFrame(GL10 arg0) {
        if (!rendering) {
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
            return;
        }

        // Copied once so setup and the buffer and texture sizes below use the same pair.
        int width = surfaceWidth;
        int height = surfaceHeight;

        // Setup runs before the SurfaceTexture check because its cleanup releases any
        // SurfaceTexture; the replacement is created just below on the same frame, but reaches the
        // listener only if textureUpdatePending is set.
        if (needsSetup()) {
            setup(width, height);

            // Unbinds so nothing setup left bound carries into the draws below.
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        }

        if (surfaceTexture == null) {
            final int[] texturesHolder = new int[1];
            GLES20.glGenTextures(1, texturesHolder, 0);
            surfaceTextureId = texturesHolder[0];
            surfaceTexture = new SurfaceTexture(texturesHolder[0]);
        }

        if (textureUpdatePending) {
            textureUpdatePending = false;
            listener.bindSurfaceTexture(surfaceTexture);
        }

        // Runs on every rendering frame, even before markReady.
        listener.beforeDraw();

        if (!ready) {
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
            return;
        }

        // Everything below reads the first width*height*3/2 bytes of this buffer as NV21, for
        // example 460800 bytes for 640 by 480.
        listener.setFrameBuffer(rgbBuffer);

        // Only the first flattened filter is checked. Smoothing changes rgbBuffer in place, so the
        // chain, face detection and the texture upload all see the processed bytes.
        if (filterChain!=null && !filterChain.getFlattenedFilters().isEmpty()) {

        jp.co.cyberagent.android.gpuimage.a_2 filter = (jp.co.cyberagent.android.gpuimage.a_2) filterChain.getFlattenedFilters().get(0);
        if (filter!=null && filter instanceof CGPUImageFilterWrapper) {
            CGPUImageFilterWrapper wrapper = (CGPUImageFilterWrapper) filter;
            if (wrapper.filter() instanceof FCSkinSmootherCPUFilter) {
                Logger.e("PreviewRender","1");
                FCSkinSmootherCPUFilter fcFilter = (FCSkinSmootherCPUFilter) wrapper.filter();

                int widthStep = width;
                int inputOffset = 0;
                // the processed frame is written right behind the Y plane of the input
                int outputOffset = width*height;

                // Rotation is fixed at 270; only a camera rotation of exactly 90 turns on both
                // flips, and any other value leaves both off.
                FCSkinSmootherCPUFilter.Rotation fcrotation = FCSkinSmootherCPUFilter.Rotation.ROTATION_270;
                boolean flipVertical = false;
                boolean flipHorizontal = false;

                if (this.cameraRotation == 90) {
                    flipVertical = true;
                    flipHorizontal = true;
                }

                Logger.e("PreviewRender", "width:" + width + "height:" + height + "mCameraRotation" + cameraRotation + "horizontalFlip" + flipHorizontal + "verticalFlip");
                // Failures are logged and the frame continues with whatever bytes rgbBuffer then
                // holds.
                try {
                    fcFilter.processBytesNV21(rgbBuffer, inputOffset, widthStep, rgbBuffer
                            , outputOffset, width, widthStep, height, fcrotation, flipHorizontal
                            , flipVertical);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.e("PreviewRender","message"
                            + e.getMessage());
                }
            }
        }

        }

        // The chain and face detection see the same array, and the faces found here are set before
        // the chain draws this frame below.
        if (filterChain != null) {
            filterChain.onFrameData(rgbBuffer.array(),0, width, height, System.currentTimeMillis());

            FaceModel[] faces = listener.detectFaces(rgbBuffer.array(), width, height);
            filterChain.setFaces(faces);
        }

        // textures[3] and textures[5] are allocated height wide and width tall, so this viewport
        // matches them exactly.
        GLES20.glViewport(0, 0, height, width);    // NOTE: the viewport changes width/height

        rgbFramebuffer.c();

        // uvBuffer is rewound so the copy lands at its start; the put copies width*height/2 bytes
        // from offset width*height, the NV21 VU plane, e.g. bytes 307200 to 460799 for 640 by 480.
        rgbBuffer.position(0);
        uvBuffer.position(0);
        uvBuffer.put(rgbBuffer.array(), width * height, width * height / 2);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
        GLES20.glTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, width, height, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, rgbBuffer.position(0));

        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[1]);
        // Each LUMINANCE_ALPHA texel takes two bytes, so a width/2 by height/2 upload consumes
        // exactly width*height/2 bytes; the shader reads the first byte of each pair as .r and the
        // second as .a.
        GLES20.glTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, width / 2, height / 2, GLES20.GL_LUMINANCE_ALPHA, GLES20.GL_UNSIGNED_BYTE, uvBuffer.position(0));

        yuvDrawer.d();
        GLES20.glFlush();
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

        flipFramebuffer.c();
        if (filterChain != null) {
            // The quad buffers are reused every frame, so they are rewound before each hand-off to
            // the chain.
            vertexBuffer.position(0);
            textureCoordBuffer.position(0);

            filterChain.onDraw(textures[3], vertexBuffer, textureCoordBuffer);
        } else {
            outputDrawer.a(textures[3]);
        }

        listener.afterDraw();

        // read the rendered frame back and hand it to the listener

        if (listener.shouldReadPixels()) {
            // Readback path: textures[5] (height by width) is handed to rotationDrawer under the
            // framebuffer paired with textures[4] (width by height), then textures[4] goes to
            // imageHandler under the one paired with textures[2].
            GLES20.glViewport(0, 0, width, height);

            rotatedFramebuffer.c();
            rotationDrawer.a(textures[5]);
            GLES20.glFlush();

            scaledFramebuffer.c();
            // Only height*3/8 rows are read, because width*(height*3/8)*4 RGBA bytes equals
            // width*height*3/2, the size of rgbBuffer: 640 by 480 gives 180 rows and 460800 bytes.
            // When height is not a multiple of 8, the row count rounds down and fewer bytes are
            // filled.
            GLES20.glViewport(0, 0, width, height * 3 / 8);
            imageHandler.a(textures[4]);
            GLES20.glReadPixels(0, 0, width, height * 3 / 8, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, rgbBuffer.position(0));

            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

            // limit() is still the capacity, since only position changed, and the sizes passed are
            // the frame size, not the readback area. The array belongs to rgbBuffer, which the
            // next frame hands to setFrameBuffer again.
            listener.onFrameData(rgbBuffer.array(), rgbBuffer.limit(), surfaceWidth, surfaceHeight);
        } else {
            // onSurfaceChanged and setup() drop the cached viewport, and the first on-screen frame
            // after that recomputes it.
            if (viewport == null) {
                calculateViewport();
            }

            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            // The offsets may be negative and the size may exceed the view; see calculateViewport.
            GLES20.glViewport(viewport[0], viewport[1], viewport[2], viewport[3]);
            flipDrawer.a(textures[5]);
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        }
    }

    // Scales the rotated frame to cover the view and centers it.
    private void calculateViewport() {
        // r1 is the width-to-height ratio of the frame once turned sideways (camera height over
        // width); r2 is the view's width over height.
        float r1 = (float) surfaceHeight / (float) surfaceWidth;
        float r2 = (float) viewWidth / (float) viewHeight;

        int width, height;
        // Example: a 640 by 480 frame gives r1 = 0.75 and a 1080 by 1920 view gives r2 = 0.5625.
        // r1/r2 is about 1.33, so width = 1440, height = 1920 and the viewport is (-180, 0, 1440,
        // 1920), cropping 180 pixels on each side.
        if (r1 / r2 > 1) {
            width = (int)(viewHeight * r1);
            height = viewHeight;
        } else {
            width = viewWidth;
            height = (int)(viewWidth / r1);
        }

        viewport = new int[4];
        viewport[0] = (viewWidth - width) / 2;
        viewport[1] = (viewHeight - height) / 2;
        viewport[2] = width;
        viewport[3] = height;
    }

    /**
     * True if yuvDrawer, imageHandler, textures or rgbFramebuffer is missing, as after reset, or
     * the flag is set. The other framebuffers and drawers need no check because setup always
     * rebuilds them together with these.
     */
    protected boolean needsSetup() {
        return yuvDrawer == null || imageHandler == null || textures == null || rgbFramebuffer == null || needsSetup;
    }

    /**
     * Since cleanup runs first and nulls every field, each null check below passes, so every
     * resource is created fresh at the given size. cleanup also calls listener.onSetup before
     * anything is built.
     */
    protected void setup(int width, int height) {
        cleanup();

        if (yuvDrawer == null) {
            yuvDrawer = NV21ToRgbDrawer.create();
            yuvDrawer.a((float)Math.toRadians(cameraRotation));
            yuvDrawer.a(-1.0f, 1.0f);
        }

        if (imageHandler == null) {
            imageHandler = org.wysaid.e.d.a();
            imageHandler.b(width, height);
        }

        if (textures == null) {
            textures = new int[6];
            GLES20.glGenTextures(textures.length, textures, 0);

            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, width, height, 0, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, null);
            org.wysaid.c.a_2.a(GLES20.GL_TEXTURE_2D, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE);

            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[1]);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE_ALPHA, width / 2, height / 2, 0, GLES20.GL_LUMINANCE_ALPHA, GLES20.GL_UNSIGNED_BYTE, null);
            org.wysaid.c.a_2.a(GLES20.GL_TEXTURE_2D, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE);

            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[3]);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, height, width, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            org.wysaid.c.a_2.a(GLES20.GL_TEXTURE_2D, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE);

            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[5]);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, height, width, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            org.wysaid.c.a_2.a(GLES20.GL_TEXTURE_2D, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE);

            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[4]);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            org.wysaid.c.a_2.a(GLES20.GL_TEXTURE_2D, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE);

            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[2]);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            org.wysaid.c.a_2.a(GLES20.GL_TEXTURE_2D, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE);
        }

        if (rgbFramebuffer == null) {
            rgbFramebuffer = new org.wysaid.c.b();
            rgbFramebuffer.a(textures[3]);
        }

        if (flipFramebuffer == null) {
            flipFramebuffer = new org.wysaid.c.b();
            flipFramebuffer.a(textures[5]);
        }

        if (rotatedFramebuffer == null) {
            rotatedFramebuffer = new org.wysaid.c.b();
            rotatedFramebuffer.a(textures[4]);
        }

        if (scaledFramebuffer == null) {
            scaledFramebuffer = new org.wysaid.c.b();
            scaledFramebuffer.a(textures[2]);
        }

        // Reallocated on each setup, so a reference the listener kept from setFrameBuffer points
        // at the old buffer until the next ready frame hands over the new one.
        rgbBuffer = ByteBuffer.allocateDirect(width * height * 3 / 2);
        uvBuffer = ByteBuffer.allocateDirect(width * height / 2).order(ByteOrder.nativeOrder());

        // Quad corners ordered bottom-left, bottom-right, top-left, top-right; the texture
        // coordinates below give the same corners in 0..1. The *4 converts float counts to bytes,
        // and native order lets GL read the floats directly.
        float vertexSquare[] = { -1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f,  1.0f };
        vertexBuffer = ByteBuffer.allocateDirect(vertexSquare.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        vertexBuffer.put(vertexSquare);

        float textureCoordSquare[] = { 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f,  1.0f };
        textureCoordBuffer = ByteBuffer.allocateDirect(textureCoordSquare.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        textureCoordBuffer.put(textureCoordSquare);

        if (rotationDrawer == null) {
            rotationDrawer = org.wysaid.c.g.b();
            rotationDrawer.a(-(float)Math.PI / 2);
        }

        if (flipDrawer == null) {
            flipDrawer = org.wysaid.c.g.b();
            flipDrawer.a(1.0f, -1.0f);
        }

        if (outputDrawer == null) {
            outputDrawer = org.wysaid.c.g.b();
        }

        // viewport is dropped because the frame size may have changed.
        needsSetup = false;
        viewport = null;

        Logger.info("PreviewRender, setup OK");
    }

    /**
     * Each resource is released only if present and then nulled, so a second call releases nothing
     * more. listener.onSetup still fires on every call, including from reset and from each setup.
     */
    protected void cleanup() {
        Logger.info("PreviewRender, cleanup");

        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
            GLES20.glDeleteTextures(1, new int[] { surfaceTextureId }, 0);
        }

        if (yuvDrawer != null) {
            yuvDrawer.c();
            yuvDrawer = null;
        }

        if (imageHandler != null) {
            imageHandler.c();
            imageHandler = null;
        }

        if (textures != null) {
            GLES20.glDeleteTextures(textures.length, textures, 0);
            textures = null;
        }

        if (rgbFramebuffer != null) {
            rgbFramebuffer.b();
            rgbFramebuffer = null;
        }

        if (flipFramebuffer != null) {
            flipFramebuffer.b();
            flipFramebuffer = null;
        }

        if (rotatedFramebuffer != null) {
            rotatedFramebuffer.b();
            rotatedFramebuffer = null;
        }

        if (scaledFramebuffer != null) {
            scaledFramebuffer.b();
            scaledFramebuffer = null;
        }

        if (rotationDrawer != null) {
            rotationDrawer.c();
            rotationDrawer = null;
        }

        if (flipDrawer != null) {
            flipDrawer.c();
            flipDrawer = null;
        }

        if (outputDrawer != null) {
            outputDrawer.c();
            outputDrawer = null;
        }

        listener.onSetup();
    }

    /**
     * Call order per rendering frame: bindSurfaceTexture when an update is pending, then
     * beforeDraw. Once ready, the frame continues with setFrameBuffer, detectFaces (only with a
     * filter chain), afterDraw, shouldReadPixels and, if that is true, onFrameData. onSetup comes
     * from every cleanup.
     */
    public interface FrameListener {
        void onSetup();
        void beforeDraw();
        void afterDraw();
        boolean shouldReadPixels();
        void onFrameData(byte[] data, int length, int width, int height);
        FaceModel[] detectFaces(byte[] data, int width, int height);
        void setFrameBuffer(ByteBuffer buffer);
        void bindSurfaceTexture(SurfaceTexture surface);
    }
    private static class NV21ToRgbDrawer extends org.wysaid.e.c {
        public static NV21ToRgbDrawer create() {
            return new NV21ToRgbDrawer();
        }

        /**
         * The vertex shader passes the quad through and derives texture coordinates as flipScale *
         * (vPosition/2 * rotation) + 0.5. With an identity rotation and flipScale (1, 1), corner
         * (-1, -1) maps to (0, 0) and (1, 1) to (1, 1); a flipScale component of -1 mirrors that
         * axis.
         */
        NV21ToRgbDrawer() {
            // The fragment shader takes Y from the red channel of the luminance texture and V and
            // U from .r and .a of each NV21 byte pair. Both are shifted by 0.5 so a neutral chroma
            // byte of 128 becomes about 0; colorConversion gives a color whose channels are
            // written out reversed (bgr). A false result logs the failure and calls c().
            if(! a(

                    "attribute vec2 vPosition;\n" +
                            "varying vec2 texCoord;\n" +
                            "uniform mat2 rotation;\n" +
                            "uniform vec2 flipScale;\n" +
                            "void main()\n" +
                            "{\n" +
                            "   gl_Position = vec4(vPosition, 0.0, 1.0);\n" +
                            "   texCoord = flipScale * (vPosition / 2.0 * rotation) + 0.5;\n" +
                            "}",

                    "precision mediump float;\n" +
                            "varying vec2 texCoord;\n" +
                            "uniform sampler2D textureY;\n" +
                            "uniform sampler2D textureUV;\n" +
                            "uniform mat3 colorConversion;\n" +
                            "void main()\n" +
                            "{\n" +
                            "    vec3 yuv;\n" +
                            "    yuv.x = texture2D(textureY, texCoord).r;\n" +
                            "    yuv.yz = texture2D(textureUV, texCoord).ra - vec2(0.5, 0.5);\n" +
                            "    vec3 rgb = colorConversion * yuv;\n" +
                            "    gl_FragColor = vec4(rgb.bgr, 1.0);\n" +
                            "}"
            )) {
                Logger.d("libCGE_java TextureDrawerNV21ToRGB create failed!");
                c();
            }
        }
    }
}
