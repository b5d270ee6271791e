/*
 * Renders a native face-effect wrapper over the camera texture while a usable face is tracked, and
 * otherwise draws the input unchanged. Face results arrive through setFaces, which queues work
 * onto the GL thread to store them and to pack up to four faces' landmarks as normalized
 * coordinates into one shared direct buffer handed to the wrapper. Each onDraw first runs those
 * queued tasks. It then answers any one-shot region request registered by setCallback by reading
 * the first face's rectangle back into a bitmap. Finally it chooses between pass-through and the
 * wrapper's update and render. The wrapper calls back into loadResource to turn image files into
 * GL textures.
 */
package app.core;

import com.velbeno.gifshow.magicemoji.resource.ResourceLoader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.util.Log;

import com.velbeno.gifshow.magicemoji.BooleanListener;
import com.velbeno.gifshow.magicemoji.Checkable;
import com.velbeno.gifshow.magicemoji.FaceRegions;
import com.velbeno.gifshow.magicemoji.PlaybackControl;
import com.velbeno.gifshow.magicemoji.Resettable;
import com.velbeno.gifshow.magicemoji.model.FaceDetectResult;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;

import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import org.wysaid.nativePort.CGEFaceMagicWrapper;
import org.wysaid.nativePort.CGENativeLibrary;

public class CgeFaceFilter extends GPUImageFilter implements FaceRegions, BooleanListener, PlaybackControl, Resettable, Checkable, CGEFaceMagicWrapper.LoadTextureCallback, FaceDataReceiver {
    /**
     * Builds the wrapper's asset directory as resourcePath/filterName and copies the strict mode
     * from the config; width and height become the wrapper's initial size in onInit.
     */
    public static final FilterFactory FACTORY = new FilterFactory() {
        @Override
        public GPUImageFilter create(Context context, int width, int height, String resourcePath, String filterName, MagicEmojiConfig config, ResourceLoader resources) {
            CgeFaceFilter filter = new CgeFaceFilter(resourcePath + "/" + filterName, width, height);
            filter.strictMode = config.mCGEWrapperStrictMode;
            return filter;
        }
    };
    private static final int MAX_FACES = 4;
    private static final String TAG = "CGEFaceMagicFilter";
    private String assetDir;
    private CGEFaceMagicWrapper faceWrapper;
    private FaceDetectResult[] faces;
    /**
     * True when the last setFaces call carried at least one face; written only on the GL thread
     * through runOnDraw.
     */
    private boolean hasFace = false;
    private int height;
    private FloatBuffer landmarkBuffer;
    /**
     * When true, landmarks are packed in their given order; when false, they are reordered through
     * AnimationFilter.indexMap. The value is also passed to FaceGeometry.flipPoints for region
     * results.
     */
    private boolean landmarkFlip = true;
    /**
     * Wall-clock time of the previous frame, used to compute the delta passed to the wrapper's
     * update.
     */
    private long lastFrameTime;
    /**
     * One-shot region request: set on the GL thread by setCallback and cleared after a single
     * answer from readFaceRegion or onDestroy.
     */
    private FaceRegions.RegionListener pendingCallback = null;
    private int pendingRegionId = 0;
    /**
     * Volatile so that pause and resume take effect in onDraw without locking; while false, the
     * wrapper still renders but is not advanced.
     */
    private volatile boolean running = true;
    /**
     * 0 trusts hasFace alone. Any nonzero value also requires the first face's landmarks to lie
     * inside the output. 2 additionally requires yaw and pitch below 80 in magnitude. onToggle
     * switches between 2 and 0.
     */
    private int strictMode = 1;
    private String userDataDir;
    private int width;

    public CgeFaceFilter(String assetDir, int width2, int height2) {
        this.assetDir = assetDir;
        this.width = width2;
        this.height = height2;
        // 3232 bytes hold 808 floats: four faces times 101 points times two floats, matching the
        // per-face offset of 202 used in setFaces.
        this.landmarkBuffer = ByteBuffer.allocateDirect(3232).order(ByteOrder.nativeOrder()).asFloatBuffer();
    }

    public void setUserDataDir(String userDataDir2) {
        this.userDataDir = userDataDir2;
    }

    @Override
    public void onInit() {
        super.onInit();
        CGEFaceMagicWrapper.FaceMagicConfig config = new CGEFaceMagicWrapper.FaceMagicConfig();
        config.assetDir = this.assetDir;
        config.userDataDir = this.userDataDir;
        config.width = this.width;
        config.height = this.height;
        config.loadTextureCallback = this;
        // A null wrapper is only logged; every later use checks for null, so the filter then
        // behaves as a plain pass-through.
        this.faceWrapper = CGEFaceMagicWrapper.createByConfig(config);
        if (this.faceWrapper == null) {
            Logger.error(TAG, "create cge wrapper failed");
        }
        GLES20.glBindBuffer(34962, 0);
        // Starts the delta clock, so the first rendered frame measures its delta from init time.
        this.lastFrameTime = System.currentTimeMillis();
    }

    @Override
    public void onOutputSizeChanged(int width2, int height2) {
        super.onOutputSizeChanged(width2, height2);
        if (this.faceWrapper != null) {
            this.faceWrapper.resize(width2, height2);
        }
    }

    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        runPendingOnDrawTasks();
        // Only odd region ids are served (see hasRegion); the request is answered before the
        // effect draws, using the unmodified input texture.
        if (this.pendingCallback != null && (this.pendingRegionId & 1) != 0) {
            readFaceRegion(textureId);
        }
        boolean hasFace2 = this.hasFace;
        // Strict mode narrows face presence to faces whose landmarks fall fully inside the output,
        // via hasFaceInView.
        if (this.strictMode != 0) {
            hasFace2 = this.hasFace && hasFaceInView();
        }
        // Falls back to the plain draw when no wrapper exists, or when no face counts and the
        // wrapper does not ask to render without one.
        if (this.faceWrapper == null || (!hasFace2 && !this.faceWrapper.shouldRenderWithoutFace())) {
            super.onDraw(textureId, cubeBuffer, textureBuffer);
            return;
        }
        long frameTime = System.currentTimeMillis();
        long deltaMS = frameTime - this.lastFrameTime;
        // lastFrameTime advances even while paused. After a 5-second pause, the first resumed
        // update therefore gets about one frame's delta rather than 5000 ms.
        this.lastFrameTime = frameTime;
        if (this.running) {
            this.faceWrapper.update(deltaMS);
        }
        int[] defaultFramebuffer = new int[1];
        // Reads the current GL binding into defaultFramebuffer and hands that value to render
        // together with the input texture.
        GLES20.glGetIntegerv(36006, defaultFramebuffer, 0);
        this.faceWrapper.render(textureId, defaultFramebuffer[0]);
    }

    /**
     * Answers the pending region request exactly once: with the first face's pixels, points and
     * bounds when it is in view, or with an empty manager otherwise.
     */
    private void readFaceRegion(int textureId) {
        if (hasFaceInView()) {
            Rect rect = FaceGeometry.getFaceRect(this.faces[0], true);
            int height2 = rect.height();
            // Converts the top-down face rectangle to bottom-up rows for glReadPixels. With output
            // height 1280, top 100 and height 200, the new top is 980 and the bottom is 1180.
            rect.top = (getOutputHeight() - rect.top) - height2;
            rect.bottom = rect.top + height2;
            // Clamps to the output so the readback never leaves the framebuffer; the width and
            // height are taken after clamping.
            rect.left = Math.max(0, rect.left);
            rect.right = Math.min(getOutputWidth(), rect.right);
            rect.top = Math.max(0, rect.top);
            rect.bottom = Math.min(getOutputHeight(), rect.bottom);
            // Draws the input texture through FilterRenderer and binds its framebuffer, so the
            // following glReadPixels reads that image.
            FilterRenderer renderer = FilterRenderer.getInstance();
            renderer.draw(textureId);
            renderer.bindFrameBuffer();
            int readWidth = rect.width();
            int readHeight = rect.height();
            // Four bytes per pixel for RGBA; a 200×200 region needs 160000 bytes.
            ByteBuffer bb = ByteBuffer.allocateDirect((readWidth * readHeight) * 4).order(ByteOrder.nativeOrder());
            GLES20.glReadPixels(rect.left, rect.top, readWidth, readHeight, 6408, 5121, bb.position(0));
            Bitmap bmp = Bitmap.createBitmap(readWidth, readHeight, Bitmap.Config.ARGB_8888);
            bmp.copyPixelsFromBuffer(bb);
            FaceRegions.FaceRegionDetail data = new FaceRegions.FaceRegionDetail(1, bmp);
            data.points = FaceGeometry.flipPoints(this.faces[0].landmarks, this.landmarkFlip, getOutputHeight());
            data.bounds = rect;
            // The angle and score fields carry the output width and height here.
            data.angle = getOutputWidth();
            data.score = getOutputHeight();
            this.pendingCallback.onRegion(this.pendingRegionId, new FaceRegions.FaceRegionManager(data));
            // Clearing the request makes later frames skip readback until setCallback queues a new
            // one.
            this.pendingCallback = null;
            this.pendingRegionId = 0;
            GLES20.glClear(16384);
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
            return;
        }
        // Without a visible face the request is still consumed, and the listener gets an empty
        // manager.
        this.pendingCallback.onRegion(this.pendingRegionId, new FaceRegions.FaceRegionManager());
        this.pendingCallback = null;
        this.pendingRegionId = 0;
    }

    /**
     * Checks only the first face. All of its landmarks must lie within 0..output width and
     * 0..output height inclusive; in strict mode 2 its yaw and pitch must also be below 80 in
     * magnitude.
     */
    private boolean hasFaceInView() {
        if (this.faces == null || this.faces.length <= 0) {
            return false;
        }
        if (this.strictMode == 2 && (!(Math.abs(this.faces[0].yaw) < 80.0f) || !(Math.abs(this.faces[0].pitch) < 80.0f))) {
            return false;
        }
        for (PointF point : this.faces[0].landmarks) {
            if (point.x < 0.0f || point.x > ((float) this.mOutputWidth) || point.y < 0.0f || point.y > ((float) this.mOutputHeight)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean hasRegion(int regionId) {
        // Region ids with the lowest bit set are supported; this is the same bit onDraw tests
        // before reading back.
        return (regionId & 1) != 0;
    }

    @Override
    public CGENativeLibrary.TextureResult loadResource(String resPath) {
        // Returns null when the file cannot be opened, cannot be decoded, or uploads to texture id
        // 0.
        return toTextureResult(decodeFile(resPath));
    }

    private Bitmap decodeFile(String filePath) {
        FileInputStream fileInputStream;
        try {
            fileInputStream = new FileInputStream(filePath);
        } catch (Exception e) {
            Throwable thr = e;
            Log.e("libCGE_java", "Can not open file " + filePath + " " + Log.getStackTraceString(thr));
            return null;
        }
        // A failure to close the stream is only logged; the decoded bitmap is still returned.
        try {
            return BitmapFactory.decodeStream(fileInputStream);
        } finally {
            try {
                fileInputStream.close();
            } catch (Exception e) {
                Log.e("libCGE_java", "Can not close file " + filePath);
            }
        }
    }

    private CGENativeLibrary.TextureResult toTextureResult(Bitmap bmp) {
        if (bmp == null) {
            return null;
        }
        CGENativeLibrary.TextureResult result = new CGENativeLibrary.TextureResult();
        result.texID = TextureUtil2.loadTexture(bmp);
        if (result.texID == 0) {
            return null;
        }
        result.width = bmp.getWidth();
        result.height = bmp.getHeight();
        return result;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.faceWrapper != null) {
            this.faceWrapper.release();
            this.faceWrapper = null;
        }
        // A request still pending at destroy time is answered with an empty manager.
        if (this.pendingCallback != null) {
            this.pendingCallback.onRegion(this.pendingRegionId, new FaceRegions.FaceRegionManager());
            this.pendingCallback = null;
        }
    }

    @Override
    public void setRenderSize(int renderWidth, int renderHeight) {
    }

    @Override
    public void setRotation(int rotation) {
    }

    @Override
    public void setCallback(final int id, final FaceRegions.RegionListener callback) {
        // Queued with runOnDraw so that the pending fields are written on the GL thread, where
        // onDraw reads them.
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                CgeFaceFilter.this.pendingRegionId = id;
                CgeFaceFilter.this.pendingCallback = callback;
            }
        });
    }

    @Override
    public void setFaces(final FaceDetectResult[] faces2) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                // Stores the raw array for hasFaceInView and readFaceRegion; a null or empty array
                // means no face.
                CgeFaceFilter.this.hasFace = faces2 != null && faces2.length > 0;
                CgeFaceFilter.this.faces = faces2;
                if (CgeFaceFilter.this.faceWrapper != null) {
                    CgeFaceFilter.this.landmarkBuffer.position(0);
                    int faceCount = 0;
                    if (faces2 != null) {
                        // At most four faces fit in landmarkBuffer; extra faces are ignored.
                        faceCount = Math.min(faces2.length, 4);
                    }
                    if (faces2 != null) {
                        for (int faceIndex = 0; faceIndex < faceCount; faceIndex++) {
                            // each face takes 101 points of two floats
                            CgeFaceFilter.this.landmarkBuffer.position(faceIndex * 202);
                            PointF[] landmarks = faces2[faceIndex].landmarks;
                            int length = landmarks.length;
                            for (int i = 0; i < length; i++) {
                                PointF pointf = landmarks[CgeFaceFilter.this.landmarkFlip ? i : AnimationFilter.indexMap[i]];
                                // Normalizes x by output width and flips y. With output 720×1280,
                                // the point (360, 320) becomes (0.5, 0.75).
                                CgeFaceFilter.this.landmarkBuffer.put(pointf.x / ((float) CgeFaceFilter.this.getOutputWidth()));
                                CgeFaceFilter.this.landmarkBuffer.put(1.0f - (pointf.y / ((float) CgeFaceFilter.this.getOutputHeight())));
                            }
                        }
                    }
                    // Called even with a count of 0, so the wrapper is also told when faces
                    // disappear.
                    CgeFaceFilter.this.faceWrapper.setFace(CgeFaceFilter.this.landmarkBuffer, faceCount);
                }
            }
        });
    }

    @Override
    public void setUseFaceScale(boolean useFaceScale) {
    }

    @Override
    public void setMirrored(final boolean flip) {
        // Applied on the GL thread so the packing order cannot change in the middle of a setFaces
        // task.
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                CgeFaceFilter.this.landmarkFlip = flip;
            }
        });
    }

    @Override
    public void pause() {
        this.running = false;
    }

    @Override
    public void pauseManually() {
    }

    @Override
    public void reset() {
    }

    @Override
    public void resume() {
        this.running = true;
    }

    @Override
    public void resumeManually() {
    }

    @Override
    public void onToggle(boolean enable) {
        // Enabling selects the strictest mode, 2; disabling turns off in-view checks entirely.
        // This overrides the factory's config value.
        this.strictMode = enable ? 2 : 0;
    }

    @Override
    public boolean isChecked() {
        // Builds the same directories and size as onInit, without the texture callback, and
        // returns the wrapper's static resource check.
        CGEFaceMagicWrapper.FaceMagicConfig config = new CGEFaceMagicWrapper.FaceMagicConfig();
        config.assetDir = this.assetDir;
        config.userDataDir = this.userDataDir;
        config.width = this.width;
        config.height = this.height;
        return CGEFaceMagicWrapper.checkResource(config);
    }

    @Override
    public void stop() {
    }
}
