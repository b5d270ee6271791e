/*
 * Replaces the face in each camera frame with a face taken from a configured source image, using a
 * native substitution filter driven by a 146-point mesh. onInit reads the JSON config. It loads
 * the source bitmap and gets its key points either from srcPoints or from one run of the face
 * detector, whose callback onFaceDetected uploads the texture. It then sets a mask image with its
 * points and builds a renderer and an image handler sized to the output. setLandmarks queues
 * per-frame landmarks, which onDraw applies before it draws; with a face and a source texture
 * present, onDraw copies the frame into the handler, runs the substitution and the optional post
 * filter, and draws the result. adjustKeyPoints extends each 101-point set to the 146 points that
 * TRIANGLE_INDICES triangulates, and the framebuffer binding and viewport are saved and restored
 * around the native GL work.
 */
package com.velbeno.plugin.magicemoji.filter.morph;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.opengl.GLES20;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velbeno.gifshow.magicemoji.model.FaceDetectResult;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.plugin.magicemoji.filter.morph.util.LogUtil;
import com.velbeno.plugin.magicemoji.filter.morph.util.RunnableQueue;

import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import org.wysaid.nativePort.CGEImageHandler;
import org.wysaid.nativePort.CGENativeLibrary;
import org.wysaid.nativePort.CGESubstitutionFilterWrapper;

import app.core.FaceDataReceiver;
import app.core.FaceDetectCallback;
import app.core.FaceProcessor;
import app.core.FaceppDetector;
import app.core.FilterFactory;
import app.core.GeometryRenderer;
import com.velbeno.gifshow.magicemoji.resource.ResourceLoader;
import app.core.TextureUtil2;

/**
 * Acts as the detector listener for the source image during loadConfig, and as the landmark
 * receiver fed with each camera frame.
 */
public class FaceSubstitutionFilter extends GPUImageFilter implements FaceDetectCallback, FaceDataReceiver {

    /**
     * Landmarks per face; every point array in the config must hold exactly twice this many
     * floats, 202.
     */
    public static final int POINT_COUNT = 101;
    public static final int CONTOUR_POINT_COUNT = 45;
    /**
     * Mesh size: 101 landmarks, plus the 24 + 5 scaled contour points and the 16 midpoints that
     * adjustKeyPoints appends, so 101 + 29 + 16 = 146.
     */
    public static final int SUBSTITUTION_SIZE = 146;

    protected boolean mEnabled;
    protected boolean mVisible;
    protected int mRotation;

    protected int mWidth, mHeight;
    protected JsonObject mConfig;
    protected FaceProcessor mFaceDetector;
    /**
     * Carries landmark updates from setLandmarks to the GL thread, where onDraw runs them.
     */
    protected RunnableQueue mRenderQueue = new RunnableQueue();

    /**
     * A single snapshot, filled by saveGlState and read by restoreGlState; a second save before
     * the restore replaces it.
     */
    protected int[] mSavedFramebuffer = new int[1];
    protected int[] mSavedViewport = new int[4];

    /**
     * Source face bitmap; loadConfig recycles it and sets it to null at the end.
     */
    protected Bitmap mImage;
    /**
     * Source face texture; zero keeps onDraw on its pass-through path.
     */
    protected int mTextureId;
    protected int mImageWidth, mImageHeight;
    /**
     * CGE filter config strings, null when the key is missing or empty; the pre filter acts on the
     * source image, the post filter on each substituted frame.
     */
    protected String mPreFilterConfig, mPostFilterConfig;

    protected Context mContext;
    protected String mResourceDir;

    protected CGESubstitutionFilterWrapper mSubstitutionFilter;
    /**
     * The current frame's 146 mesh points as normalized x,y pairs, written by the setLandmarks
     * task and passed to runSubstitution.
     */
    protected FloatBuffer mPointBuffer;
    protected GeometryRenderer mRenderer;
    protected CGEImageHandler mImageHandler;
    /**
     * Set by the queued landmark task; together with mTextureId it gates the substitution path in
     * onDraw.
     */
    protected boolean mHasFace;

    /**
     * Builds the filter with config.mSubstitutionConfig as its JSON config and resourceDir as the
     * root of its files.
     */
    public static final FilterFactory FACTORY = new FilterFactory() {
        @Override
        public GPUImageFilter create(Context context, int width, int height, String resourceDir, String dataFilePath, MagicEmojiConfig config, ResourceLoader loader) {
            return FaceSubstitutionFilter.create(context, width, height, config.mSubstitutionConfig, resourceDir);
        }
    };

    /**
     * Only stores the arguments and allocates the point buffer; the GL and native objects are
     * created later, in onInit.
     */
    FaceSubstitutionFilter(Context context, int width, int height, JsonObject config, String resourceDir) {
        mWidth = width;
        mHeight = height;
        mConfig = config;
        mResourceDir = resourceDir;
        mContext = context;
        // Direct, native-order buffer for 146 x,y float pairs, 146 * 2 * 4 = 1168 bytes, so native
        // code can read it in place.
        mPointBuffer = ByteBuffer.allocateDirect(SUBSTITUTION_SIZE * 2 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        mHasFace = false;
    }

    public static FaceSubstitutionFilter create(Context context, int width, int height, JsonObject config, String resourceDir) {
        return new FaceSubstitutionFilter(context, width, height, config, resourceDir);
    }

    /**
     * Releases the native wrapper, the handler and the renderer, and nulls each one, so a second
     * call releases nothing twice.
     */
    @Override
    public void onDestroy() {
        if (mSubstitutionFilter != null) {
            mSubstitutionFilter.release();
            mSubstitutionFilter = null;
        }

        mPointBuffer = null;

        if (mImageHandler != null) {
            mImageHandler.release();
            mImageHandler = null;
        }

        if (mRenderer != null) {
            mRenderer.release();
            mRenderer = null;
        }
    }

    /**
     * Records the framebuffer and viewport the GPUImage chain has bound, so they can be put back
     * after work that binds other framebuffers, such as bindTargetFBO in onDraw.
     */
    protected void saveGlState() {
        //save states
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, mSavedFramebuffer, 0);
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, mSavedViewport, 0);
    }

    /**
     * Pairs with a prior saveGlState on the same GL context, so the next filter in the chain draws
     * into the target and viewport it expects.
     */
    protected void restoreGlState() {
        //restore states
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mSavedFramebuffer[0]);
        GLES20.glViewport(mSavedViewport[0], mSavedViewport[1], mSavedViewport[2], mSavedViewport[3]);
    }

    /**
     * Receives detector results for the source image, turns the first face into 146 normalized
     * points and hands them to the substitution filter together with the uploaded source texture.
     */
    @Override
    public void onFaceDetected(byte[] data, FaceDetectResult[] facePoints) {
        // No face on the source image: a zero texture keeps onDraw on its pass-through path.
        if (facePoints == null || facePoints.length == 0) {
            mTextureId = 0;
            return;
        }

        FaceDetectResult detect1 = facePoints[0];
        // Heap buffer sized for all 146 points; the loop fills the first 101 and adjustKeyPoints
        // fills the rest.
        FloatBuffer pointsBuffer = FloatBuffer.allocate(SUBSTITUTION_SIZE * 2);
        float[] points = pointsBuffer.array();
        // Dividing the pixel landmarks by the image size gives 0..1 coordinates with y kept
        // top-down; secondaryLandmarks must hold at least 101 points.
        for (int i = 0; i != POINT_COUNT; ++i) {
            points[i * 2] = detect1.secondaryLandmarks[i].x / mImageWidth;
            points[i * 2 + 1] = detect1.secondaryLandmarks[i].y / mImageHeight;
        }
        adjustKeyPoints(pointsBuffer, pointsBuffer, POINT_COUNT);

        saveGlState();

        //upload source image
        if (uploadImageTexture()) {
            // The last argument is 0.3 times the pixel distance between points 95 and 96: a 100 px
            // gap, for example, gives dx,dy of length 30.
            float dx = (points[95 * 2] - points[96 * 2]) * mImageWidth * 0.3f;
            float dy = (points[95 * 2 + 1] - points[96 * 2 + 1]) * mImageHeight * 0.3f;
            mSubstitutionFilter.setSrcTextureWithKeyPoints(mTextureId, mImageWidth, mImageHeight, pointsBuffer, (float) Math.sqrt(dx * dx + dy * dy));
        }

        restoreGlState();
    }

    /**
     * Makes a texture from mImage and stores it in mTextureId; returns false when the bitmap is
     * gone or the upload yields zero.
     */
    protected boolean uploadImageTexture() {
        if (mImage != null && !mImage.isRecycled()) {
            if (mPreFilterConfig != null) {
                // With a pre filter, a temporary handler renders the bitmap through it and hands
                // back its result texture; without one, the bitmap is uploaded as is.
                CGEImageHandler handler = new CGEImageHandler();
                handler.initWidthBitmap(mImage, false);
                handler.setFilterWithConfig(mPreFilterConfig);
                mTextureId = handler.getResultTextureAndClearHandler();
            } else {
                mTextureId = TextureUtil2.loadTexture(mImage);
            }
            return mTextureId != 0;
        }
        return false;
    }

    /**
     * Sets up the substitution filter from the config. "blend" is required, and a missing key
     * throws here, which onInit logs; the other keys are optional. It uploads textures, so it runs
     * on the GL thread inside onInit's saved state.
     */
    protected void loadConfig(String folder) throws Exception {
        JsonElement jsonTmp;

        int iTmp = mConfig.get("blend").getAsInt();
        // The blend value feeds both boolean options, so any nonzero value turns both on.
        mSubstitutionFilter = CGESubstitutionFilterWrapper.create(SUBSTITUTION_SIZE, iTmp != 0, iTmp != 0);
        // The index triples refer to the 146-point layout built by adjustKeyPoints.
        mSubstitutionFilter.setupIndices(ShortBuffer.wrap(TRIANGLE_INDICES));

        jsonTmp = mConfig.get("prefilter");
        if (jsonTmp != null) {
            mPreFilterConfig = jsonTmp.getAsString();
            // An empty string is treated like a missing key.
            if (mPreFilterConfig.length() == 0)
                mPreFilterConfig = null;
        }

        jsonTmp = mConfig.get("postfilter");
        if (jsonTmp != null) {
            mPostFilterConfig = jsonTmp.getAsString();
            if (mPostFilterConfig.length() == 0)
                mPostFilterConfig = null;
        }

        jsonTmp = mConfig.get("image");
        String tmpImageFile = jsonTmp == null ? null : jsonTmp.getAsString();

        // folder already ends in a slash (see onInit), so the name is appended directly; a failed
        // decode leaves mImage null and skips the whole source setup.
        mImage = tmpImageFile == null ? null : BitmapFactory.decodeFile(folder + tmpImageFile);

        if (mImage != null) {
            mImageWidth = mImage.getWidth();
            mImageHeight = mImage.getHeight();

            // do/while(false) lets break leave the source-point setup early.
            do {
                JsonElement srcPoints = mConfig.get("srcPoints");
                if (srcPoints != null && srcPoints.isJsonArray()) {
                    JsonArray srcPointArray = srcPoints.getAsJsonArray();
                    FloatBuffer pointsBuffer = FloatBuffer.allocate(SUBSTITUTION_SIZE * 2);
                    float[] contourPoints;

                    // Only exactly 202 floats are accepted; any other length breaks out of the
                    // block, so neither these points nor detection are used.
                    if (srcPointArray.size() == POINT_COUNT * 2) {
                        contourPoints = pointsBuffer.array();
                        for (int i = 0; i < POINT_COUNT * 2; ++i) {
                            // Values are taken as 0..1 coordinates, since the lines below scale
                            // them by the image size.
                            contourPoints[i] = srcPointArray.get(i).getAsFloat();
                        }
                    } else {
                        break;
                    }

                    adjustKeyPoints(pointsBuffer, pointsBuffer, POINT_COUNT);
                    if (uploadImageTexture()) {
                        // Same 0.3 scale of the distance between points 95 and 96 as in
                        // onFaceDetected.
                        float dx = (contourPoints[95 * 2] - contourPoints[96 * 2]) * mImageWidth * 0.3f;
                        float dy = (contourPoints[95 * 2 + 1] - contourPoints[96 * 2 + 1]) * mImageHeight * 0.3f;
                        mSubstitutionFilter.setSrcTextureWithKeyPoints(mTextureId, mImageWidth, mImageHeight, pointsBuffer, (float) Math.sqrt(dx * dx + dy * dy));
                    }
                    break;
                }

                // no source points given: detect them on the image
                if (mFaceDetector == null) {
                    // mContext must be an Activity; any other context makes the cast throw, and
                    // onInit logs it.
                    mFaceDetector = new FaceppDetector((Activity) mContext);
                }

                mFaceDetector.setDetectListener(this);
                // 4 bytes per pixel, matching an ARGB_8888 bitmap, the config BitmapFactory
                // decodes to by default.
                ByteBuffer buffer = ByteBuffer.allocate(mImage.getWidth() * mImage.getHeight() * 4);
                mImage.copyPixelsToBuffer(buffer);
                mFaceDetector.setInputFormat(mImage.getWidth(), mImage.getHeight(), 3);
                ((FaceppDetector) mFaceDetector).setAsyncInit(false);
                mFaceDetector.resume();
                mFaceDetector.detect(buffer.array(), mImage.getWidth(), mImage.getHeight());
                // The listener is cleared right after detect returns, so only results delivered
                // during that call reach onFaceDetected.
                mFaceDetector.setDetectListener((FaceDetectCallback) null);
            } while (false);
        }

        JsonElement jsonMaskFile = mConfig.get("mask");
        JsonElement jsonMaskPoints = mConfig.get("maskPoints");

        // A custom mask needs both keys, with maskPoints as an array; missing keys fall back to
        // the built-in mask, while an array that is not exactly 202 floats long leaves no mask set
        // at all.
        if (jsonMaskFile != null && jsonMaskPoints != null && jsonMaskPoints.isJsonArray()) {
            JsonArray maskPointArray = jsonMaskPoints.getAsJsonArray();
            if (maskPointArray.size() == POINT_COUNT * 2) {
                String maskImageFile = jsonMaskFile.getAsString();
                Bitmap tmpMaskImage = BitmapFactory.decodeFile(folder + maskImageFile);
                int maskImageTex = TextureUtil2.loadTexture(tmpMaskImage);

                FloatBuffer pointsBuffer = FloatBuffer.allocate(SUBSTITUTION_SIZE * 2);
                float[] contourPoints = pointsBuffer.array();

                for (int i = 0; i < POINT_COUNT * 2; ++i) {
                    contourPoints[i] = maskPointArray.get(i).getAsFloat();
                }
                adjustKeyPoints(pointsBuffer, pointsBuffer, POINT_COUNT);
                mSubstitutionFilter.setMaskTextureWithKeyPoints(maskImageTex, tmpMaskImage.getWidth(), tmpMaskImage.getHeight(), pointsBuffer);
            }
        } else {
            // fall back to the built-in mask
            InputStream maskStream = mContext.getAssets().open(mDefaultMaskAsset);
            Bitmap defaultMaskImage;
            // The finally block closes the asset stream even if decoding throws.
            try {
                defaultMaskImage = BitmapFactory.decodeStream(maskStream);
            } finally {
                maskStream.close();
            }
            int maskImageTex = TextureUtil2.loadTexture(defaultMaskImage);

            FloatBuffer pointsBuffer = FloatBuffer.allocate(SUBSTITUTION_SIZE * 2);
            // The relative put copies the built-in points starting at position 0; adjustKeyPoints
            // uses absolute indices, so the advanced position does not affect it.
            pointsBuffer.put(mDefaultMaskPoints);
            adjustKeyPoints(pointsBuffer, pointsBuffer, POINT_COUNT);
            mSubstitutionFilter.setMaskTextureWithKeyPoints(maskImageTex, defaultMaskImage.getWidth(), defaultMaskImage.getHeight(), pointsBuffer);
        }

        // Once the texture exists the bitmap is not needed; after it is recycled,
        // uploadImageTexture returns false.
        do {
            if (mImage != null) {
                if (mImage.isRecycled()) {
                    break;
                }
                mImage.recycle();
                mImage = null;
            }
        } while (false);
    }

    /**
     * Builds the folder path, runs loadConfig with a native image-loading callback in place, then
     * creates the renderer and a frame-sized handler carrying the post filter.
     */
    @Override
    public void onInit() {
        super.onInit();

        mTextureId = 0;

        try {
            String folder = mResourceDir;
            // Ensures a trailing slash before appending the substitution subfolder; an empty
            // resourceDir throws here and is logged below.
            if (folder.charAt(folder.length() - 1) != '/') {
                folder += "/";
            }
            folder += "substitution/";

            saveGlState();

            // While loadConfig runs, images the native library asks for by name are decoded from
            // the substitution folder passed as arg, and each bitmap is recycled once loadImageOK
            // reports it loaded.
            CGENativeLibrary.setLoadImageCallback(new CGENativeLibrary.LoadImageCallback() {

                @Override
                public Bitmap loadImage(String name, Object arg) {
                    if (arg == null)
                        return null;
                    return BitmapFactory.decodeFile((String) arg + name);
                }

                @Override
                public void loadImageOK(Bitmap bmp, Object arg) {
                    if (bmp != null) {
                        if (!bmp.isRecycled()) {
                            bmp.recycle();
                        }
                    }
                }
            }, folder);

            try {
                loadConfig(folder);
            } finally {
                // Cleared in finally so the callback and its folder do not outlive config loading,
                // even when loading throws.
                CGENativeLibrary.setLoadImageCallback(null, null);
            }

        } catch (Exception e) {
            // Errors are logged and init goes on, so if no source texture was set the filter still
            // draws frames unchanged.
            LogUtil.ERR.log("Error in face substitution filter: " + e.getMessage());
            e.printStackTrace();
        }

        // Created whatever happened above, since onDraw uses the renderer on both of its paths.
        mRenderer = GeometryRenderer.create();
        mImageHandler = new CGEImageHandler();
        // The handler holds the frame-sized buffers in which the substitution and the post filter
        // work.
        mImageHandler.initWithSize(mWidth, mHeight, false);
        if (mPostFilterConfig != null) {
            mImageHandler.setFilterWithConfig(mPostFilterConfig, true, false);
        }

        restoreGlState();
        // Unbinds any vertex buffer left bound, because GPUImage feeds vertices from client-side
        // FloatBuffers, which GL would otherwise read as offsets into the bound buffer.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }

    /**
     * Draws the input texture either plainly or through the substitution pipeline, depending on
     * mHasFace and mTextureId.
     */
    @Override
    public void onDraw(int textureId, FloatBuffer vertexBuffer, FloatBuffer textureBuffer) {
        if (!isInitialized())
            return;

        // Runs the landmark update queued by setLandmarks on this GL thread before mHasFace and
        // mPointBuffer are read.
        mRenderQueue.runLatest();

        if (mHasFace && mTextureId != 0) {
            saveGlState();

            boolean hasPostFilter = mPostFilterConfig != null;
            // Draws the camera frame into the handler's target at full output size.
            mImageHandler.bindTargetFBO();
            GLES20.glViewport(0, 0, mWidth, mHeight);
            mRenderer.draw(textureId, vertexBuffer, textureBuffer, GLES20.GL_TRIANGLE_STRIP);
            mImageHandler.swapBufferFBO();
            // Draws the same 4-vertex strip again with the renderer's program and attributes still
            // bound, this time into the swapped buffer.
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

            GLES20.glFlush();
            // Swapping back restores the buffers' earlier roles before their ids are read.
            mImageHandler.swapBufferFBO();

            textureId = mImageHandler.getBufferTextureID();
            int fboId = mImageHandler.getFrameBufferID();

            // The substitution reads the copied frame texture and renders into the handler's
            // framebuffer, using the latest 146 normalized points.
            mSubstitutionFilter.runSubstitution(textureId, mWidth, mHeight, mPointBuffer, fboId);

            GLES20.glFlush();

            if (hasPostFilter) {
                mImageHandler.processingFilters();
            }

            // Restoring first makes drawResult render into the framebuffer and viewport the chain
            // had bound.
            restoreGlState();

            mImageHandler.drawResult();

            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
            return;
        }

        // Pass-through when there is no face or no source texture.
        mRenderer.draw(textureId, vertexBuffer, textureBuffer, GLES20.GL_TRIANGLE_STRIP);
    }

    /**
     * Queues the update instead of writing at once, so the point buffer changes on the GL thread
     * between draws.
     */
    @Override
    public void setLandmarks(final FaceDetectResult[] facePoints) {
        mRenderQueue.enqueue(new Runnable() {
            @Override
            public void run() {
                if (facePoints == null || facePoints.length == 0) {
                    mHasFace = false;
                    return;
                }

                mHasFace = true;
                ((Buffer) mPointBuffer).position(0);
                PointF[] faceFeaturePoints = facePoints[0].landmarks;
                // x is divided by the width and y is flipped: at 720x1280, a landmark at (360,
                // 320) becomes (0.5, 0.75). Entries from index 101 on are overwritten by
                // adjustKeyPoints, and the 146-pair buffer limits how many fit.
                for (int i = 0, size = faceFeaturePoints.length; i != size; ++i) {
                    mPointBuffer.put(i * 2, faceFeaturePoints[i].x / mWidth);
                    mPointBuffer.put(i * 2 + 1, (mHeight - faceFeaturePoints[i].y) / mHeight);
                }
                adjustKeyPoints(mPointBuffer, mPointBuffer, POINT_COUNT);
            }
        });
    }

    /**
     * Re-creates the handler's buffers only when the size really changes; before onInit there is
     * no handler yet, and the stored size is used when onInit creates it.
     */
    @Override
    public void onOutputSizeChanged(final int width, final int height) {
        super.onOutputSizeChanged(width, height);
        if (this.mWidth != width || this.mHeight != height) {
            this.mWidth = width;
            this.mHeight = height;

            if (mImageHandler != null) {
                saveGlState();
                mImageHandler.initWithSize(width, height, false);
                restoreGlState();
                GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
            }
        }
    }

    @Override
    public void setVisible(boolean visible) {
        mVisible = visible;
    }

    @Override
    public void setRotation(int rotation) {
        mRotation = rotation;
    }

    @Override
    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    /**
     * Asset name and points of the built-in mask, used when the config gives no mask.
     */
    public final String mDefaultMaskAsset = "fm_builtin_face_mask.jpg";
    /**
     * x,y pairs in 0..1 in the same order as maskPoints; adjustKeyPoints reads up to pair 99.
     */
    public final float[] mDefaultMaskPoints = {0.0777778f, 0.354f, 0.0822222f, 0.45f, 0.0977778f, 0.542f, 0.122222f, 0.634f, 0.153333f, 0.72f,
            0.2f, 0.796f, 0.257778f, 0.858f, 0.326667f, 0.912f, 0.404444f, 0.952f, 0.502222f, 0.962f, 0.593333f,
            0.94f, 0.671111f, 0.892f, 0.733333f, 0.834f, 0.786667f, 0.768f, 0.824444f, 0.69f, 0.851111f, 0.6f,
            0.866667f, 0.504f, 0.873333f, 0.41f, 0.866667f, 0.314f, 0.1f, 0.29f, 0.137778f, 0.248f, 0.195556f,
            0.236f, 0.257778f, 0.238f, 0.32f, 0.25f, 0.364444f, 0.286f, 0.308889f, 0.284f, 0.253333f, 0.276f, 0.2f,
            0.27f, 0.148889f, 0.276f, 0.56f, 0.28f, 0.602222f, 0.238f, 0.664444f, 0.22f, 0.731111f, 0.212f,
            0.791111f, 0.22f, 0.837778f, 0.258f, 0.784444f, 0.25f, 0.731111f, 0.248f, 0.673333f, 0.256f, 0.617778f,
            0.272f, 0.171111f, 0.37f, 0.191111f, 0.352f, 0.217778f, 0.342f, 0.253333f, 0.338f, 0.291111f, 0.34f,
            0.322222f, 0.352f, 0.348889f, 0.374f, 0.317778f, 0.38f, 0.288889f, 0.384f, 0.255556f, 0.39f, 0.222222f,
            0.388f, 0.195556f, 0.38f, 0.584444f, 0.362f, 0.606667f, 0.338f, 0.635556f, 0.322f, 0.673333f, 0.316f,
            0.708889f, 0.316f, 0.737778f, 0.324f, 0.762222f, 0.34f, 0.737778f, 0.354f, 0.711111f, 0.362f, 0.68f,
            0.368f, 0.644444f, 0.366f, 0.613333f, 0.364f, 0.411111f, 0.362f, 0.413333f, 0.438f, 0.404444f, 0.516f,
            0.364444f, 0.562f, 0.395556f, 0.61f, 0.455556f, 0.606f, 0.497778f, 0.604f, 0.56f, 0.598f, 0.58f, 0.55f,
            0.535556f, 0.508f, 0.52f, 0.432f, 0.515556f, 0.356f, 0.353333f, 0.74f, 0.391111f, 0.708f, 0.442222f,
            0.686f, 0.484444f, 0.69f, 0.522222f, 0.68f, 0.575556f, 0.696f, 0.624444f, 0.72f, 0.593333f, 0.76f,
            0.553333f, 0.792f, 0.493333f, 0.808f, 0.433333f, 0.802f, 0.386667f, 0.776f, 0.371111f, 0.74f, 0.428889f,
            0.73f, 0.486667f, 0.73f, 0.542222f, 0.722f, 0.604444f, 0.722f, 0.546667f, 0.732f, 0.488889f, 0.744f,
            0.428889f, 0.74f, 0.255556f, 0.366f, 0.673333f, 0.344f, 0.462222f, 0.35f, 0.466667f, 0.484f, 0.471111f,
            0.548f, 0.475556f, 0.604f};

    /**
     * Appends 45 derived points after the first offset points and then limits two of them. The
     * later steps read fixed indices 134 and 140, which is where the midpoints land with offset
     * 101, as passed by each call in this class. Reads come from indices below 202, so the same
     * buffer can be both source and destination.
     */
    public static void adjustKeyPoints(FloatBuffer destBuffer, FloatBuffer sourceFrom, int offset) {
        // 1.5 * p - 0.5 * c equals c + 1.5 * (p - c), which pushes each point 1.5 times as far
        // from point 99: with c = 0.5 and p = 0.1 it gives -0.1.
        float headCenterX = -0.5f * sourceFrom.get(99 * 2);
        float headCenterY = -0.5f * sourceFrom.get(99 * 2 + 1);

        int destIndex = offset * 2;
        for (int i = 0; i < 24; ++i) {
            destBuffer.put(destIndex, headCenterX + sourceFrom.get(i * 2) * 1.5f);
            destBuffer.put(destIndex + 1, headCenterY + sourceFrom.get(i * 2 + 1) * 1.5f);
            destIndex += 2;
        }
        // Points 30..34 follow; with offset 101, the 29 scaled points fill indices 101..129.
        for (int i = 30; i < 35; ++i) {
            destBuffer.put(destIndex, headCenterX + sourceFrom.get(i * 2) * 1.5f);
            destBuffer.put(destIndex + 1, headCenterY + sourceFrom.get(i * 2 + 1) * 1.5f);
            destIndex += 2;
        }

        // pairs of points whose midpoints are appended
        int table1[] = {
                4, 66, 2, 65, 14, 71, 16, 72,
                0, 39, 28, 40, 27, 41, 26, 42, 25, 43, 24, 44,
                18, 57, 35, 56, 36, 55, 37, 54, 38, 53, 29, 52
        };
        // Each pair gives one midpoint, 16 in all at indices 130..145; (0, 39), for example, gives
        // point 134.
        for (int i = 0; i < table1.length; i += 2) {
            int index1 = table1[i] * 2;
            int index2 = table1[i + 1] * 2;
            destBuffer.put(destIndex, 0.5f * (sourceFrom.get(index1) + sourceFrom.get(index2)));
            destBuffer.put(destIndex + 1, 0.5f * (sourceFrom.get(index1 + 1) + sourceFrom.get(index2 + 1)));
            destIndex += 2;
        }

        // Point 134 is the midpoint of 0 and 39. If it lies farther from 39 than 45 does, it is
        // moved onto the line toward 0 at exactly that distance: with |0-39| = 0.4 and |39-45| =
        // 0.1, vl1 = 0.2, k = 0.25 and the new point lies 0.1 from 39.
        float vx = destBuffer.get(134 * 2) - destBuffer.get(39 * 2);
        float vy = destBuffer.get(134 * 2 + 1) - destBuffer.get(39 * 2 + 1);
        float v2x = destBuffer.get(39 * 2) - destBuffer.get(45 * 2);
        float v2y = destBuffer.get(39 * 2 + 1) - destBuffer.get(45 * 2 + 1);
        float vl1 = (float) Math.sqrt(vx * vx + vy * vy);
        float vl2 = (float) Math.sqrt(v2x * v2x + v2y * v2y);
        if (vl1 > vl2) {
            float k = 0.5f * vl2 / vl1;
            float x1 = destBuffer.get(0), y1 = destBuffer.get(1);
            float x2 = destBuffer.get(39 * 2), y2 = destBuffer.get(39 * 2 + 1);
            float cx = x2 + k * (x1 - x2);
            float cy = y2 + k * (y1 - y2);
            destBuffer.put(134 * 2, cx);
            destBuffer.put(134 * 2 + 1, cy);
        }

        // Same limit for point 140, the midpoint of 18 and 57, measured against the distance from
        // 57 to 51.
        float vx3 = destBuffer.get(140 * 2) - destBuffer.get(57 * 2);
        float vy3 = destBuffer.get(140 * 2 + 1) - destBuffer.get(57 * 2 + 1);
        float v4x = destBuffer.get(57 * 2) - destBuffer.get(51 * 2);
        float v4y = destBuffer.get(57 * 2 + 1) - destBuffer.get(51 * 2 + 1);
        float vl3 = (float) Math.sqrt(vx3 * vx3 + vy3 * vy3);
        float vl4 = (float) Math.sqrt(v4x * v4x + v4y * v4y);
        if (vl3 > vl4) {
            float k = 0.5f * vl4 / vl3;
            float x1 = destBuffer.get(18 * 2), y1 = destBuffer.get(18 * 2 + 1);
            float x2 = destBuffer.get(57 * 2), y2 = destBuffer.get(57 * 2 + 1);
            float cx = x2 + k * (x1 - x2);
            float cy = y2 + k * (y1 - y2);
            destBuffer.put(140 * 2, cx);
            destBuffer.put(140 * 2 + 1, cy);
        }
    }

    /**
     * Triangle list as index triples into the 146-point mesh, so every value must stay below
     * SUBSTITUTION_SIZE; triangles such as 0, 101, 102 join contour points to the scaled points.
     */
    public final short[] TRIANGLE_INDICES = {0, 134, 19,
            1, 134, 0, 1, 131, 134, 1, 2, 131, 2, 3, 131, 3, 130, 131, 3, 4, 130, 4, 5, 75, 4, 75, 130, 5, 6, 75,
            6, 7, 75, 7, 86, 75, 7, 8, 86, 8, 85, 86, 8, 9, 85, 9, 84, 85, 9, 83, 84, 9, 10, 83, 10, 82, 83, 10, 11, 82,
            11, 81, 82, 11, 12, 81, 12, 13, 81, 13, 14, 81, 14, 132, 81, 14, 15, 132, 15, 133, 132, 15, 16, 133,
            16, 17, 133, 17, 18, 140, 17, 140, 133, 18, 34, 140, 134, 131, 39, 134, 39, 135, 134, 135, 28, 134, 28, 19,
            140, 34, 35, 140, 35, 141, 140, 141, 57, 140, 57, 133, 19, 28, 20, 20, 28, 21, 21, 28, 27, 21, 27, 22, 22, 27, 26,
            22, 26, 23, 23, 26, 25, 23, 25, 24, 29, 38, 30, 30, 38, 31, 31, 38, 37, 31, 37, 32, 32, 37, 36, 32, 36, 33, 33,
            36, 35, 33, 35, 34, 135, 39, 40, 135, 40, 136, 135, 136, 27, 135, 27, 28, 136, 40, 41, 136, 41, 42,
            136, 42, 137, 136, 137, 26, 136, 26, 27, 137, 42, 43, 137, 43, 138, 137, 138, 25, 137, 25, 26, 138, 43, 44, 138,
            44, 139, 138, 139, 25, 139, 24, 25, 139, 44, 45, 139, 45, 63, 139, 63, 24, 39, 50, 40, 40, 50, 49, 41, 40, 49,
            41, 49, 48, 42, 41, 48, 42, 48, 47, 43, 42, 47, 43, 47, 44, 44, 47, 46, 44, 46, 45, 145, 29, 74, 145, 74, 51,
            145, 51, 52, 145, 52, 144, 145, 144, 38, 145, 38, 29, 144, 52, 53, 144, 53, 54, 144, 54, 143, 144, 143,
            37, 144, 37, 38, 143, 54, 55, 143, 55, 142, 143, 142, 37, 142, 55, 56, 142, 56, 141, 142, 141, 36, 142, 36, 37,
            141, 56, 57, 141, 35, 36, 51, 62, 52, 52, 62, 61, 53, 52, 61, 53, 61, 60, 54, 53, 60, 54, 60, 59, 55, 54, 59, 55, 59, 56, 56,
            59, 58, 56, 58, 57, 23, 24, 30, 24, 29, 30, 97, 24, 63, 97, 63, 64, 97, 64, 73, 97, 73, 74, 97, 74, 29, 97, 29,
            24, 99, 64, 65, 99, 65, 66, 99, 66, 67, 99, 67, 100, 99, 100, 70, 99, 70, 71, 99, 71, 72, 99, 72, 73, 99, 73, 64,
            45, 64, 63, 51, 74, 73, 131, 130, 66, 131, 66, 65, 131, 65, 64, 131, 64, 45, 131, 45, 46, 131, 46, 47, 131, 47,
            48, 131, 48, 49, 131, 49, 50, 131, 50, 39, 133, 57, 58, 133, 58, 59, 133, 59, 60, 133, 60, 61, 133, 61, 62, 133,
            62, 51, 133, 51, 73, 133, 73, 72, 133, 72, 71, 133, 71, 132, 130, 75, 76, 130, 76, 67, 130, 67, 66, 132, 71, 70,
            132, 70, 80, 132, 80, 81, 76, 77, 67, 77, 100, 67, 77, 78, 100, 78, 79, 100, 79, 70, 100, 79, 80, 70, 75, 87,
            76, 76, 87, 88, 76, 88, 77, 77, 88, 89, 77, 89, 78, 78, 89, 79, 79, 89, 90, 79, 90, 80, 80, 90, 91, 80, 91, 81,
            81, 82, 91, 82, 91, 92, 82, 92, 83, 83, 92, 93, 83, 93, 84, 84, 93, 85, 85, 93, 94, 85, 94, 86, 86, 94, 87, 86, 87, 75,
            0, 101, 102, 0, 102, 1, 1, 102, 103, 1, 103, 2, 2, 103, 104, 2, 104, 3, 3, 104, 105, 3, 105, 4, 4, 105, 106,
            4, 106, 5, 5, 106, 107, 5, 107, 6, 6, 107, 108, 6, 108, 7, 7, 108, 109, 7, 109, 8, 8, 109, 110, 8, 110, 9,
            9, 110, 111, 9, 111, 10, 10, 111, 112, 10, 112, 11, 11, 112, 113, 11, 113, 12, 12, 113, 114, 12, 114, 13, 13, 114, 115,
            13, 115, 14, 14, 115, 116, 14, 116, 15, 15, 116, 117, 15, 117, 16, 16, 117, 118, 16, 118, 17, 17, 118, 119, 17, 119, 18,
            0, 120, 101, 0, 19, 120, 19, 121, 120, 20, 121, 19, 20, 122, 121, 21, 122, 20, 21, 123, 122,
            22, 123, 21, 22, 124, 123, 23, 124, 22, 23, 125, 124, 30, 125, 23, 31, 125, 30, 31, 126, 125,
            32, 126, 31, 32, 127, 126, 33, 127, 32, 33, 128, 127, 34, 128, 33, 34, 129, 128, 34, 18, 129, 18, 119, 129};

    /**
     * Left empty; size changes are handled in onOutputSizeChanged.
     */
    @Override
    public void onSizeChanged(int width, int height) {

    }
}
