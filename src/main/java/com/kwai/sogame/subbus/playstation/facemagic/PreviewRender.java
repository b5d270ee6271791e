/*
 * Runs a camera preview on a GLSurfaceView. On each resumed frame the Callback fills an NV21 byte
 * buffer, and an optional CPU skin smoother and face detection run on those bytes. The bytes are
 * then uploaded as Y and interleaved-chroma textures, and a shader turns them into an RGB texture.
 * That image goes through the face filter group (or a plain drawer) into a background texture. The
 * background texture is either drawn aspect-filled to the screen or rotated, passed through
 * mDrawerRGB2YUV and read back to the Callback. GL objects are built lazily on the render thread
 * by setupWithSize and freed by cleanup.
 */
package com.kwai.sogame.subbus.playstation.facemagic;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.kwai.chat.components.mylogger.MyLog;
import com.viktorpih.VPCFiltersPlatform.android.CGPUImageFilterWrapper;
import com.viktorpih.VPCFiltersPlatform.android.FaceColorFilter.FCSkinSmootherCPUFilter;
import com.velbeno.gifshow.magicemoji.model.FaceData;
import com.velbeno.plugin.magicemoji.filter.FaceFilterGroupImpl;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import jp.co.cyberagent.android.gpuimage.a_2;

import org.wysaid.b.b_2;
import org.wysaid.b.g;
import org.wysaid.d.c;

public class PreviewRender implements GLSurfaceView.Renderer {
    private static final String TAG = "PreviewRender, ";
    /**
     * Slots in mCacheTexture; setupWithSize generates exactly TEXTURE_COUNT names, so any new slot
     * index must stay below it.
     */
    private static final int TEXTURE_INDEX_Y = 0;
    private static final int TEXTURE_INDEX_UV = 1;
    private static final int TEXTURE_INDEX_RGBA = 2;
    private static final int TEXTURE_INDEX_RGB = 3;
    private static final int TEXTURE_INDEX_RGB_DST = 4;
    private static final int TEXTURE_INDEX_RGB_BG = 5;
    private static final int TEXTURE_COUNT = 6;
    /**
     * Created lazily in onDrawFrame after setup; cleanup releases it and deletes
     * mSurfaceTextureId, so each setup yields a new one, handed out only if setNeedTexture is
     * called again.
     */
    private SurfaceTexture mSurfaceTexture;
    private int mSurfaceTextureId;
    private Callback mCallback;
    // 下一帧是否需要把 SurfaceTexture 回调出去
    private boolean mNeedTexture = false;
    // 是否拿到 Camera 的数据了
    private boolean mHasCameraData = false;
    // 是否真正的 Resume 了
    private boolean mResumed = false;
    // 是否需要 setup
    private boolean mShouldSetup = true;
    private g mDrawerFlip;
    private g mDrawerRotate;
    private g mDrawer;
    private org.wysaid.d.b_2 mDrawerYUV2RGB;
    private c mDrawerRGB2YUV;
    private ByteBuffer mBufferYUV;
    private ByteBuffer mBufferUV;
    private int mPreviewWidth;
    private int mPreviewHeight;
    private int mSurfaceWidth;
    private int mSurfaceHeight;
    private int mCameraRotation;
    /**
     * Cached {x, y, width, height} for the on-screen draw; null forces calcViewport on the next
     * screen frame.
     */
    private int[] mViewPort;
    private int[] mCacheTexture;
    private b_2 mDstFramebuffer;
    private b_2 mFramebuffer;
    private b_2 mBGFramebuffer;
    private b_2 mRGBAFramebuffer;
    private FloatBuffer mPositionBuffer;
    private FloatBuffer mTextureBuffer;
    private FaceFilterGroupImpl mFaceFilterGroup;

    public PreviewRender(Callback callback) {
        mCallback = callback;
    }

    /**
     * Sizes are in NV21 buffer layout; the flag makes the next frame tear down and rebuild every
     * GL object and buffer at this size.
     */
    public void setPreviewSize(int width, int height) {
        this.mPreviewWidth = width;
        this.mPreviewHeight = height;
        mShouldSetup = true;
    }

    /**
     * Read by setupWithSize when the YUV-to-RGB drawer is built, so a change only reaches that
     * drawer after the next setup; the skin smoother reads it every frame.
     */
    public void setCameraRotation(int rotation) {
        mCameraRotation = rotation;
    }

    public void setFilter(FaceFilterGroupImpl filterGroup) {
        mFaceFilterGroup = filterGroup;
    }

    public void setNeedTexture() {
        mNeedTexture = true;
    }

    /**
     * One-way flag: nothing in this class resets it, so frames keep drawing from then on.
     */
    public void setHasCameraData() {
        if (!mHasCameraData) {
            mHasCameraData = true;
        }
    }

    /**
     * While paused, onDrawFrame only clears the screen and skips setup and all callbacks.
     */
    public void pause() {
        mResumed = false;
    }

    public void resume() {
        mResumed = true;
    }

    /**
     * cleanup issues GLES20 deletes, so this must run where the GL context is current.
     */
    public void release() {
        mNeedTexture = false;
        cleanup();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        MyLog.v(TAG + "onSurfaceCreated");
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        MyLog.v(TAG + "onSurfaceChanged");
        mSurfaceWidth = width;
        mSurfaceHeight = height;
        mViewPort = null;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // The clear color set after glClear takes effect on the following clear.
        if (!mResumed) {
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
            return;
        }

        int width = mPreviewWidth;
        int height = mPreviewHeight;

        if (shouldSetup()) {
            setupWithSize(width, height);
            // Unbinds whatever setup left bound, so later draws start from the default buffer and
            // framebuffer.
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        }
        // Checked after setup because setupWithSize's cleanup releases any existing
        // SurfaceTexture.
        if (mSurfaceTexture == null) {
            int[] tex = new int[1];
            GLES20.glGenTextures(1, tex, 0);
            mSurfaceTextureId = tex[0];
            mSurfaceTexture = new SurfaceTexture(tex[0]);
        }
        if (mNeedTexture) {
            mNeedTexture = false;
            mCallback.onSetSurfaceTexture(mSurfaceTexture);
        }
        // Called on every resumed frame, even before camera data has arrived.
        mCallback.onPreDraw();
        if (!mHasCameraData) {
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
            return;
        }
        // The callback writes one NV21 frame: width*height Y bytes, then width*height/2
        // interleaved chroma bytes. For 640x480 that is 307200 + 153600 = 460800 bytes, the size
        // setupWithSize allocates.
        mCallback.fillYUVData(mBufferYUV);
        //处理美肌
        if (mFaceFilterGroup != null && !mFaceFilterGroup.getFilters().isEmpty()) {
            a_2 gPUImageFilter = (a_2) mFaceFilterGroup.getFilters().get(0);
            if (gPUImageFilter != null && gPUImageFilter instanceof CGPUImageFilterWrapper) {
                CGPUImageFilterWrapper cgpuImageFilterWrapper = (CGPUImageFilterWrapper) gPUImageFilter;
                Object gPUImageFilter1 = cgpuImageFilterWrapper.filter();
                if (gPUImageFilter1 instanceof FCSkinSmootherCPUFilter) {
                    MyLog.e("PreviewRender","1");
                    FCSkinSmootherCPUFilter skinSmootherCPUFilter = ((FCSkinSmootherCPUFilter) ((CGPUImageFilterWrapper) gPUImageFilter).filter());
                    // Y and chroma planes share mBufferYUV with stride width, so the chroma plane
                    // starts at width*height and is processed in place.
                    int uvMoreOffset = width * height;
                    boolean horizontalFlip = false;
                    boolean verticalFlip = false;
                    // A 90-degree camera flips both axes; any other rotation leaves both flips off
                    // while the rotation argument stays fixed at 270.
                    if (mCameraRotation == 90) {
                        verticalFlip = true;
                        horizontalFlip = true;
                    }
                    MyLog.e("PreviewRender","width:"+width+"height:"+height+"mCameraRotation"+mCameraRotation+"horizontalFlip"+horizontalFlip+"verticalFlip"+verticalFlip);
                    // A failure is logged and the frame continues with whatever bytes the buffer
                    // then holds.
                    try {
                        skinSmootherCPUFilter.processBytesNV21(mBufferYUV, 0, width, mBufferYUV, uvMoreOffset, width, width, height, FCSkinSmootherCPUFilter.Rotation.ROTATION_270, horizontalFlip, verticalFlip);
                    } catch (Exception e) {
                        e.printStackTrace();
                        MyLog.e("PreviewRender","message"+e.getMessage());
                    }
                }

            }
        }

        if (mFaceFilterGroup != null) {
            mFaceFilterGroup.onReceivePreviewFrame(mBufferYUV.array(), 0, width, height, System.currentTimeMillis());
            FaceData[] faces = mCallback.detectFaceData(mBufferYUV.array(), width, height);
            mFaceFilterGroup.setFaces(faces);
        }
        // The RGB target is allocated height x width (rotated), so the viewport swaps the preview
        // sides: 640x480 gives a 480x640 viewport.
        GLES20.glViewport(0, 0, height, width);
        mFramebuffer.c();
        mBufferYUV.position(0);
        mBufferUV.position(0);
        // Copies the chroma plane into its own buffer so it can be uploaded starting at position
        // 0.
        mBufferUV.put(mBufferYUV.array(), width * height, width * height / 2);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mCacheTexture[TEXTURE_INDEX_Y]);
        GLES20.glTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, width, height, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, mBufferYUV.position(0));
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mCacheTexture[TEXTURE_INDEX_UV]);
        // Chroma goes up as LUMINANCE_ALPHA at half size, so each texel carries one interleaved
        // byte pair, which the shader reads through .r and .a.
        GLES20.glTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, width / 2, height / 2, GLES20.GL_LUMINANCE_ALPHA, GLES20.GL_UNSIGNED_BYTE, mBufferUV.position(0));
        mDrawerYUV2RGB.drawTextures();
        GLES20.glFlush();
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        // mBGFramebuffer was given the RGB_BG texture in setup, and the filtered image drawn next
        // ends up there.
        mBGFramebuffer.c();
        if (mFaceFilterGroup != null) {
            // setupWithSize's put calls left both positions at 8, so they are rewound before each
            // draw.
            mPositionBuffer.position(0);
            mTextureBuffer.position(0);
            mFaceFilterGroup.onDraw(mCacheTexture[TEXTURE_INDEX_RGB], mPositionBuffer, mTextureBuffer);
        } else {
            mDrawer.drawTexture(mCacheTexture[TEXTURE_INDEX_RGB]);
        }
        mCallback.onDrawEnd();

        // Export path: rotate the image back to width x height, then read it out as packed bytes
        // instead of drawing to screen.
        if (mCallback.willExportYUVData()) {
            GLES20.glViewport(0, 0, width, height);
            mDstFramebuffer.c();
            mDrawerRotate.drawTexture(mCacheTexture[TEXTURE_INDEX_RGB_BG]);
            GLES20.glFlush();
            // Reading offset rows of RGBA yields width*offset*4 = width*height*3/2 bytes, exactly
            // an NV21 frame. For 640x480: offset 180, and 640*180*4 = 460800.
            int offset = height * 3 / 8;
            mRGBAFramebuffer.c();
            GLES20.glViewport(0, 0, width, offset);
            mDrawerRGB2YUV.drawTexture(mCacheTexture[TEXTURE_INDEX_RGB_DST]);
            GLES20.glReadPixels(0, 0, width, offset, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, mBufferYUV.position(0));
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            // The buffer's limit was never changed, so it equals the capacity width*height*3/2.
            mCallback.onExportYUVData(mBufferYUV.array(), mBufferYUV.limit(), mPreviewWidth, mPreviewHeight);
        } else {
            if (mViewPort == null) {
                calcViewport();
            }
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            GLES20.glViewport(mViewPort[0], mViewPort[1], mViewPort[2], mViewPort[3]);
            // mDrawerFlip was set up with flip scale (1, -1), a vertical flip onto the default
            // framebuffer.
            mDrawerFlip.drawTexture(mCacheTexture[TEXTURE_INDEX_RGB_BG]);
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        }
    }

    /**
     * Aspect-fills the rotated image (aspect previewHeight/previewWidth) into the surface and
     * centres it, letting one side overflow. Preview 640x480, surface 1080x1920: scaling 0.75,
     * viewRatio 0.5625, s 1.33 > 1, so w = 1440, h = 1920, x = -180, y = 0.
     */
    private void calcViewport() {
        float scaling = mPreviewHeight / (float) mPreviewWidth;
        float viewRatio = mSurfaceWidth / (float) mSurfaceHeight;
        float s = scaling / viewRatio;
        int w, h;
        if (s > 1.0) {
            w = (int) (mSurfaceHeight * scaling);
            h = mSurfaceHeight;
        } else {
            w = mSurfaceWidth;
            h = (int) (mSurfaceWidth / scaling);
        }
        mViewPort = new int[4];
        mViewPort[0] = (mSurfaceWidth - w) / 2;
        mViewPort[1] = (mSurfaceHeight - h) / 2;
        mViewPort[2] = w;
        mViewPort[3] = h;
    }

    /**
     * Only four objects are checked; setupWithSize creates the rest in the same pass, so they are
     * assumed to exist together.
     */
    protected boolean shouldSetup() {
        return mDrawerYUV2RGB == null || mDrawerRGB2YUV == null || mCacheTexture == null || mFramebuffer == null || mShouldSetup;
    }

    /**
     * Calls cleanup first, so every null check below passes and each object is rebuilt. Y is width
     * x height, UV is half that, RGB and RGB_BG are height x width (rotated), and RGB_DST and RGBA
     * are width x height.
     */
    protected void setupWithSize(int width, int height) {
        cleanup();
        mViewPort = null;
        if (mDrawerYUV2RGB == null) {
            mDrawerYUV2RGB = TextureDrawerNV21ToRGBExt.create();
            // The camera rotation is fixed into this drawer here; later setCameraRotation calls
            // need another setup.
            mDrawerYUV2RGB.setRotation((float) Math.toRadians(mCameraRotation));
            mDrawerYUV2RGB.setFlipScale(-1, 1);
        }
        if (mDrawerRGB2YUV == null) {
            mDrawerRGB2YUV = c.a();
            mDrawerRGB2YUV.a(width, height);
        }
        if (mCacheTexture == null) {
            mCacheTexture = new int[TEXTURE_COUNT];
            GLES20.glGenTextures(mCacheTexture.length, mCacheTexture, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mCacheTexture[TEXTURE_INDEX_Y]);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, width, height, 0, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, null);
            org.wysaid.b.a_2.a(GLES20.GL_TEXTURE_2D, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mCacheTexture[TEXTURE_INDEX_UV]);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE_ALPHA, width / 2, height / 2, 0, GLES20.GL_LUMINANCE_ALPHA, GLES20.GL_UNSIGNED_BYTE, null);
            org.wysaid.b.a_2.a(GLES20.GL_TEXTURE_2D, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mCacheTexture[TEXTURE_INDEX_RGB]);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, height, width, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            org.wysaid.b.a_2.a(GLES20.GL_TEXTURE_2D, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mCacheTexture[TEXTURE_INDEX_RGB_BG]);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, height, width, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            org.wysaid.b.a_2.a(GLES20.GL_TEXTURE_2D, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mCacheTexture[TEXTURE_INDEX_RGB_DST]);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            org.wysaid.b.a_2.a(GLES20.GL_TEXTURE_2D, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mCacheTexture[TEXTURE_INDEX_RGBA]);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            org.wysaid.b.a_2.a(GLES20.GL_TEXTURE_2D, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE);
        }
        if (mFramebuffer == null) {
            mFramebuffer = new b_2();
            mFramebuffer.a(mCacheTexture[TEXTURE_INDEX_RGB]);
        }
        if (mBGFramebuffer == null) {
            mBGFramebuffer = new b_2();
            mBGFramebuffer.a(mCacheTexture[TEXTURE_INDEX_RGB_BG]);
        }
        if (mDstFramebuffer == null) {
            mDstFramebuffer = new b_2();
            mDstFramebuffer.a(mCacheTexture[TEXTURE_INDEX_RGB_DST]);
        }
        if (mRGBAFramebuffer == null) {
            mRGBAFramebuffer = new b_2();
            mRGBAFramebuffer.a(mCacheTexture[TEXTURE_INDEX_RGBA]);
        }
        // Reallocated on each setup so buffer sizes always track the current preview size.
        mBufferYUV = ByteBuffer.allocateDirect(width * height * 3 / 2);
        mBufferUV = ByteBuffer.allocateDirect(width * height / 2).order(ByteOrder.nativeOrder());
        // 8 floats of 4 bytes: four corner vertices spanning clip space, paired with texture
        // coordinates 0..1 for the same corners.
        mPositionBuffer = ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        mPositionBuffer.put(new float[]{
                -1.0f, -1.0f,
                1.0f, -1.0f,
                -1.0f, 1.0f,
                1.0f, 1.0f}
        );
        mTextureBuffer = ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        mTextureBuffer.put(new float[]{
                0.0f, 0.0f,
                1.0f, 0.0f,
                0.0f, 1.0f,
                1.0f, 1.0f}
        );
        if (mDrawerRotate == null) {
            mDrawerRotate = g.create();
            // -1.5707964 radians is minus a quarter turn, which brings the height x width image
            // back to width x height for export.
            mDrawerRotate.setRotation((float) (-1.5707964f));
        }
        if (mDrawerFlip == null) {
            mDrawerFlip = g.create();
            mDrawerFlip.setFlipScale(1, -1);
        }
        if (mDrawer == null) {
            mDrawer = g.create();
        }
        mShouldSetup = false;
        MyLog.v(TAG + "setup OK");
    }

    /**
     * Frees each GL object and nulls its field so shouldSetup triggers a rebuild. It runs from
     * both release and setupWithSize, so onCleanup also fires on every re-setup.
     */
    protected void cleanup() {
        MyLog.v(TAG + "cleanup");
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
            GLES20.glDeleteTextures(1, new int[]{mSurfaceTextureId}, 0);
        }
        if (mDrawerYUV2RGB != null) {
            mDrawerYUV2RGB.release();
            mDrawerYUV2RGB = null;
        }
        if (mDrawerRGB2YUV != null) {
            mDrawerRGB2YUV.release();
            mDrawerRGB2YUV = null;
        }
        if (mCacheTexture != null) {
            GLES20.glDeleteTextures(mCacheTexture.length, mCacheTexture, 0);
            mCacheTexture = null;
        }
        if (mFramebuffer != null) {
            mFramebuffer.b();
            mFramebuffer = null;
        }
        if (mBGFramebuffer != null) {
            mBGFramebuffer.b();
            mBGFramebuffer = null;
        }
        if (mDstFramebuffer != null) {
            mDstFramebuffer.b();
            mDstFramebuffer = null;
        }
        if (mRGBAFramebuffer != null) {
            mRGBAFramebuffer.b();
            mRGBAFramebuffer = null;
        }
        if (mDrawerRotate != null) {
            mDrawerRotate.release();
            mDrawerRotate = null;
        }
        if (mDrawerFlip != null) {
            mDrawerFlip.release();
            mDrawerFlip = null;
        }
        if (mDrawer != null) {
            mDrawer.release();
            mDrawer = null;
        }
        mCallback.onCleanup();
    }

    /**
     * Called on the render thread in this per-frame order: onSetSurfaceTexture (only when
     * requested), onPreDraw, fillYUVData, detectFaceData (only with a filter group), onDrawEnd,
     * willExportYUVData, then onExportYUVData if export was chosen.
     */
    public interface Callback {
        FaceData[] detectFaceData(byte[] yuv, int w, int h);

        void onPreDraw();

        boolean willExportYUVData();

        /**
         * The buffer holds width*height*3/2 bytes at the current preview size and is reused for
         * export readback.
         */
        void fillYUVData(ByteBuffer buffer);

        void onSetSurfaceTexture(SurfaceTexture texture);

        void onDrawEnd();

        void onExportYUVData(byte[] yuv, int len, int w, int h);

        void onCleanup();
    }

    private static class TextureDrawerNV21ToRGBExt extends org.wysaid.d.b_2 {

        public static TextureDrawerNV21ToRGBExt create() {
            return new TextureDrawerNV21ToRGBExt();
        }

        TextureDrawerNV21ToRGBExt() {
            // The vertex stage maps clip-space positions to texture coordinates through rotation
            // and flipScale. The fragment stage centres the chroma pair on zero, multiplies by
            // colorConversion, and writes the result with red and blue swapped (rgb.bgr).
            if (!init("attribute vec2 vPosition;\n" +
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
                            "}")) {
                // On init failure the drawer is released but still returned from create, so later
                // calls get a released object.
                MyLog.w("libCGE_java TextureDrawerNV21ToRGB create failed!");
                release();
            }
        }
    }
}
