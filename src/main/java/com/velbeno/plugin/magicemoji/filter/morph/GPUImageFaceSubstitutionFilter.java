/*
 * Replaces the live face in the camera frame with a face taken from a still image by warping a
 * textured triangle mesh. onInit builds a native substitution wrapper from the JSON config. It
 * uploads a source image and its key points, taken from the config or found by running face
 * detection on the image once, plus a mask texture with its own key points. setFaces queues a task
 * that writes the first tracked face's points into mDstFaceKeyPoints; onDraw runs that queued work
 * first and then either passes the frame through or renders the substitution. GL framebuffer and
 * viewport state is saved and restored around every step that renders off screen.
 */
package com.velbeno.plugin.magicemoji.filter.morph;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.opengl.GLES20;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velbeno.gifshow.magicemoji.facedetect.FaceDetectCallback;
import com.velbeno.gifshow.magicemoji.filter.morph.FaceFilter;
import com.velbeno.gifshow.magicemoji.model.FaceData;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.gifshow.magicemoji.util.SourceLoader;
import com.velbeno.plugin.magicemoji.creator.FilterCreator;
import com.velbeno.plugin.magicemoji.facedetect.FaceDetect;
import com.velbeno.plugin.magicemoji.facedetect.FaceppFaceDetect;
import com.velbeno.plugin.magicemoji.filter.morph.util.LogUtil;
import com.velbeno.plugin.magicemoji.filter.morph.util.SimpleQueueHelper;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import app.core.GeometryRenderer;
import jp.co.cyberagent.android.gpuimage.OpenGlUtils;
import org.wysaid.nativePort.CGEImageHandler;
import org.wysaid.nativePort.CGENativeLibrary;
import org.wysaid.nativePort.CGESubstitutionFilterWrapper;

public class GPUImageFaceSubstitutionFilter extends GPUImageFilter
        implements FaceDetectCallback, FaceFilter {

    /**
     * Output size in pixels. It divides the live face points into 0..1 values and sets the size of
     * mHandler's buffers.
     */
    protected int mWidth;

    protected int mHeight;

    /**
     * Decoded source face image. parseConfig recycles it and sets it to null once its texture has
     * been made, after which genSrcTexture returns false.
     */
    protected Bitmap mSrcImage;

    /**
     * Source image size, used to turn detected pixel points into 0..1 values and to scale the
     * distance passed with the source points.
     */
    protected int mSrcImageWidth;

    protected int mSrcImageHeight;

    /**
     * Filter config run once on the source bitmap before it is uploaded; null when the key is
     * missing or its value is empty.
     */
    protected String mPreFilterConfig;

    /**
     * Filter config that mHandler runs on every substituted frame; null when missing or empty.
     */
    protected String mPostFilterConfig;

    protected int mCameraRotation;

    protected boolean mIsFrontCamera;

    protected boolean mIsRecording;

    /**
     * Substitution section of the effect config, read by parseConfig under the keys blend,
     * prefilter, postfilter, image, srcPoints, mask and maskPoints.
     */
    protected JsonObject mConfig;

    /**
     * Effect directory; onInit appends "substitution/" to it before any file is read.
     */
    protected String mDirPath;

    protected Context mContext;

    /**
     * Written only by the task queued in setFaces, so onDraw reads it after running queued work on
     * the same thread.
     */
    protected boolean mHaveFace;

    /**
     * Native mesh warper created in parseConfig; it holds the triangle indices, the source and
     * mask textures with their points, and renders each frame.
     */
    protected CGESubstitutionFilterWrapper mWrapper;

    protected GeometryRenderer mDrawer2;

    protected SimpleQueueHelper mQueue = new SimpleQueueHelper();

    /**
     * Created lazily, and only when the config gives no srcPoints for the source image.
     */
    protected FaceDetect mFaceDetector;

    /**
     * Direct native-order buffer of 146 x,y pairs (146 * 2 * 4 = 1168 bytes) holding the live face
     * in 0..1 coordinates with y flipped.
     */
    protected FloatBuffer mDstFaceKeyPoints;

    protected CGEImageHandler mHandler;

    /**
     * Source face texture; 0 means none, and onDraw then draws the frame unchanged.
     */
    protected int mSrcTextureID;

    /**
     * Single-slot snapshot of the framebuffer binding and viewport; a nested saveOutputStatus
     * overwrites the outer snapshot.
     */
    protected int[] mOutputFBO = new int[1];

    protected int[] mOutputViewport = new int[4];

    /**
     * Factory used by the effect loader; it passes only the substitution config and directory on
     * and ignores the name and source loader.
     */
    public static final FilterCreator CREATOR = new FilterCreator() {
        @Override
        public GPUImageFilter create(Context context,
                                    int width, int height,
                                    String dirPath, String name,
                                    MagicEmojiConfig config, SourceLoader sourceLoader) {
            return GPUImageFaceSubstitutionFilter.create(context, width, height,
                    config.mSubstitutionConfig, dirPath);
        }
    };

    /**
     * Number of points per face the detector gives and the configs must supply (202 floats).
     */
    public static final int FACE_KEY_POINT_SIZE = 101;

    /**
     * Points added by calcAdditionalVertices: 24 scaled outer points, 5 more scaled points and 16
     * midpoints.
     */
    public static final int FACE_SUBSTITUTION_ADDITIONAL_POINT_SIZE = 45;
    /**
     * Vertex count of the mesh, 146, which sizes every key point buffer and the wrapper.
     */
    public static final int FACE_SUBSTITUTION_ALL_KEY_POINT_SIZE =
            FACE_KEY_POINT_SIZE + FACE_SUBSTITUTION_ADDITIONAL_POINT_SIZE;

    /**
     * Only stores the arguments; all GL and native objects wait for onInit, because they need a
     * current GL context.
     */
    GPUImageFaceSubstitutionFilter(Context context, int width, int height,
                                   JsonObject config, String dirPath) {
        super();
        mWidth = width;
        mHeight = height;
        mConfig = config;
        mDirPath = dirPath;
        mContext = context;
        mDstFaceKeyPoints = ByteBuffer.allocateDirect(FACE_SUBSTITUTION_ALL_KEY_POINT_SIZE * 2 * (Float.SIZE / Byte.SIZE))
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        mHaveFace = false;
    }

    public static GPUImageFaceSubstitutionFilter create(Context context, int width, int height,
                                                        JsonObject config, String dirPath) {
        return new GPUImageFaceSubstitutionFilter(context, width, height, config, dirPath);
    }

    /**
     * Releases the native wrapper, handler and drawer. A face task still queued after this would
     * find mDstFaceKeyPoints null.
     */
    @Override
    public void onDestroy() {
        if (mWrapper != null) {
            mWrapper.release();
            mWrapper = null;
        }

        mDstFaceKeyPoints = null;

        if (mHandler != null) {
            mHandler.release();
            mHandler = null;
        }

        if (mDrawer2 != null) {
            mDrawer2.release();
            mDrawer2 = null;
        }
    }

    /**
     * Must run before anything binds another framebuffer, so restoreOutputStatus can return
     * drawing to the caller's target.
     */
    protected void saveOutputStatus() {
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, mOutputFBO, 0);
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, mOutputViewport, 0);
    }

    protected void restoreOutputStatus() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mOutputFBO[0]);
        GLES20.glViewport(mOutputViewport[0], mOutputViewport[1], mOutputViewport[2], mOutputViewport[3]);
    }

    /**
     * Detection callback for the source image. parseConfig sets it just before a synchronous
     * detect and clears it right after, and the source bitmap is recycled after that, so a later
     * call gets no texture.
     */
    @Override
    public void onFacePoints(byte[] data, FaceData[] points) {
        // No face in the source image leaves no source texture, so every frame passes through
        // unchanged.
        if (points == null || points.length == 0) {
            mSrcTextureID = 0;
            return;
        }

        final FaceData face = points[0];

        // Source points use x / width and y / height with no y flip, unlike the live points in
        // setFaces.
        FloatBuffer buf = FloatBuffer.allocate(FACE_SUBSTITUTION_ALL_KEY_POINT_SIZE * 2);
        final float[] floatArray = buf.array();

        for (int i = 0; i != FACE_KEY_POINT_SIZE; ++i) {
            floatArray[2 * i] = face.mRawPoints[i].x / (float) mSrcImageWidth;
            floatArray[2 * i + 1] = face.mRawPoints[i].y / (float) mSrcImageHeight;
        }

        // Fills points 101 to 145 in place. This works because the method reads only points below
        // 101.
        calcAdditionalVertices(buf, buf, 101);

        saveOutputStatus();
        if (genSrcTexture()) {
            // Distance passed to the wrapper: 0.3 times the pixel distance between points 95 and
            // 96. For example, on a 200-pixel-wide image, x values of 0.3 and 0.7 at the same y
            // give dx = -0.4 * 200 * 0.3 = -24, so dist = 24.
            final float dx = (floatArray[190] - floatArray[192]) * mSrcImageWidth * 0.3f;
            final float dy = (floatArray[191] - floatArray[193]) * mSrcImageHeight * 0.3f;
            final float dist = (float)Math.sqrt(dx * dx + dy * dy);

            mWrapper.setSrcTextureWithKeyPoints(mSrcTextureID, mSrcImageWidth, mSrcImageHeight, buf, dist);
        }
        restoreOutputStatus();
    }

    /**
     * Makes mSrcTextureID from mSrcImage and returns false when the bitmap is gone or upload gave
     * texture 0.
     */
    protected boolean genSrcTexture() {
        if(mSrcImage == null || mSrcImage.isRecycled())
            return false;

        // With a pre-filter, the handler renders the filtered bitmap and hands back its result
        // texture; without one, the bitmap is uploaded as is.
        if (mPreFilterConfig != null) {
            CGEImageHandler handler = new CGEImageHandler();
            handler.initWidthBitmap(mSrcImage, false);
            handler.setFilterWithConfig(mPreFilterConfig);
            mSrcTextureID = handler.getResultTextureAndClearHandler();
        } else {
            mSrcTextureID = OpenGlUtils.loadTexture(mSrcImage, OpenGlUtils.NO_TEXTURE, false);
        }

        return mSrcTextureID != 0;
    }

    /**
     * Builds the wrapper and feeds it source and mask data. It throws on a missing "blend" key or
     * on asset errors, and onInit catches and logs this.
     */
    protected void parseConfig(String dirPath) throws Exception {
        JsonElement alpha = mConfig.get("blend");
        boolean isBlend = alpha.getAsInt() != 0;

        // 顶点数目，两个开关都由 blend 决定
        mWrapper = CGESubstitutionFilterWrapper.create(FACE_SUBSTITUTION_ALL_KEY_POINT_SIZE, isBlend, isBlend);

        // Each group of three indices is one triangle over the 146 vertices, 0 to 145.
        mWrapper.setupIndices(ShortBuffer.wrap(BUILTIN_FACE_INDICES));

        JsonElement prefilterElement = mConfig.get("prefilter");

        if (prefilterElement != null) {
            mPreFilterConfig = prefilterElement.getAsString();

            // An empty string counts as no pre-filter, so genSrcTexture uploads the bitmap
            // directly.
            if (mPreFilterConfig.length() == 0) {
                mPreFilterConfig = null;
            }
        }

        JsonElement postfilterElement = mConfig.get("postfilter");

        if (postfilterElement != null) {
            mPostFilterConfig = postfilterElement.getAsString();

            if (mPostFilterConfig.length() == 0) {
                mPostFilterConfig = null;
            }
        }

        JsonElement imageElement = mConfig.get("image");
        String filename = (imageElement != null) ? imageElement.getAsString() : null;
        // The file name is resolved inside the substitution directory; a failed decode leaves
        // mSrcImage null and skips all source setup.
        mSrcImage = (filename != null) ? BitmapFactory.decodeFile(dirPath + filename) : null;

        if (mSrcImage != null) {
            mSrcImageWidth = mSrcImage.getWidth();
            mSrcImageHeight = mSrcImage.getHeight();

            JsonElement srcPoints = mConfig.get("srcPoints");

            if (srcPoints != null && srcPoints.isJsonArray()) {
                // buffer 为 101 个人脸关键点坐标 + 45 个额外计算的点坐标
                JsonArray arr = srcPoints.getAsJsonArray();
                FloatBuffer buf = FloatBuffer.allocate(FACE_SUBSTITUTION_ALL_KEY_POINT_SIZE * 2);

                // Any count other than 202 numbers is ignored silently, which leaves mSrcTextureID
                // 0 and the effect inactive.
                if (arr.size() == FACE_KEY_POINT_SIZE * 2) {
                    float[] floatArray = buf.array();

                    for (int i = 0; i != FACE_KEY_POINT_SIZE * 2; ++i) {
                        floatArray[i] = arr.get(i).getAsFloat();
                    }

                    calcAdditionalVertices(buf, buf, 101);

                    if (genSrcTexture()) {
                        final float dx = (floatArray[190] - floatArray[192]) * mSrcImageWidth * 0.3f;
                        final float dy = (floatArray[191] - floatArray[193]) * mSrcImageHeight * 0.3f;
                        final float dist = (float)Math.sqrt(dx * dx + dy * dy);

                        mWrapper.setSrcTextureWithKeyPoints(mSrcTextureID,
                                mSrcImageWidth,
                                mSrcImageHeight,
                                buf,
                                dist);
                    }
                }
            } else {  // 不存在srcPoints，自动进行人脸检测
                // No srcPoints: the detector runs once on the image itself, and onFacePoints
                // receives the result.
                if(mFaceDetector == null) {
                    mFaceDetector = new FaceppFaceDetect(mContext);
                }

                mFaceDetector.setCallback(this);
                // Assumes four bytes per pixel, matching the RGBA channel flag given to the
                // detector.
                ByteBuffer byteBuffer = ByteBuffer.allocate(mSrcImage.getWidth() * mSrcImage.getHeight() * 4);
                mSrcImage.copyPixelsToBuffer(byteBuffer);
                final int CHANNEL_FLAG_RGBA = 3;
                mFaceDetector.setInputDataFormat(mSrcImage.getWidth(), mSrcImage.getHeight(), CHANNEL_FLAG_RGBA);
                ((FaceppFaceDetect)mFaceDetector).setUseAsyncMode(false);
                mFaceDetector.resume();
                mFaceDetector.detect(byteBuffer.array(), mSrcImage.getWidth(), mSrcImage.getHeight());
                // Clearing the callback stops any later detection on this detector from reaching
                // this filter.
                mFaceDetector.setCallback(null);
            }
        }

        JsonElement maskFilenameElement = mConfig.get("mask");
        JsonElement maskPointsElement = mConfig.get("maskPoints");

        // A custom mask needs a file name and a point array. When both exist but the array does
        // not hold 202 numbers, no mask is set at all and the built-in mask is not used either.
        if (maskFilenameElement != null && maskPointsElement != null && maskPointsElement.isJsonArray()) {
            JsonArray arr = maskPointsElement.getAsJsonArray();

            if (arr.size() == FACE_KEY_POINT_SIZE * 2) {
                Bitmap maskImage = BitmapFactory.decodeFile(dirPath + maskFilenameElement.getAsString());
                int maskTextureID = OpenGlUtils.loadTexture(maskImage, OpenGlUtils.NO_TEXTURE, false);
                FloatBuffer buf = FloatBuffer.allocate(FACE_SUBSTITUTION_ALL_KEY_POINT_SIZE * 2);
                float[] floatArray = buf.array();

                for (int i = 0; i != FACE_KEY_POINT_SIZE * 2; ++i) {
                    floatArray[i] = arr.get(i).getAsFloat();
                }

                // Mask points get the same 45 derived vertices, so the mask mesh lines up with the
                // source and live meshes.
                calcAdditionalVertices(buf, buf, 101);

                mWrapper.setMaskTextureWithKeyPoints(maskTextureID, maskImage.getWidth(), maskImage.getHeight(), buf);

            }
        } else {    // 不具备mask直接使用built-in mask

            // The built-in mask is read from the app assets, not from the effect directory.
            InputStream maskStream = mContext.getAssets().open(BUILTIN_FACE_MASK_IMAGE);
            Bitmap maskImage = BitmapFactory.decodeStream(maskStream);
            maskStream.close();
            int maskTextureID = OpenGlUtils.loadTexture(maskImage, OpenGlUtils.NO_TEXTURE, false);
            FloatBuffer buf = FloatBuffer.allocate(FACE_SUBSTITUTION_ALL_KEY_POINT_SIZE * 2);

            // Relative put leaves the position at 202; calcAdditionalVertices uses absolute
            // indices, so this does not affect it.
            buf.put(BUILTIN_MASK_KEYPOINTS);

            calcAdditionalVertices(buf, buf, 101);
            mWrapper.setMaskTextureWithKeyPoints(maskTextureID, maskImage.getWidth(), maskImage.getHeight(), buf);
        }

        // The source bitmap is only needed to make the texture; from here on genSrcTexture returns
        // false.
        if(mSrcImage != null && !mSrcImage.isRecycled()) {
            mSrcImage.recycle();
            mSrcImage = null;
        }
    }

    /**
     * GL thread setup: loads the config with a temporary image loader, then creates the drawer and
     * the output-sized handler.
     */
    @Override
    public void onInit() {
        super.onInit();

        // Reset so a failed parse leaves the filter drawing frames unchanged.
        mSrcTextureID = 0;

        try {
            String filename = mDirPath;

            // Ensures one separator, so "/x/fx" becomes "/x/fx/substitution/". An empty mDirPath
            // throws here, and the catch below handles it.
            if (filename.charAt(filename.length() - 1) != '/') {
                filename += "/";
            }

            filename += "substitution/";

            saveOutputStatus();

            // 让 CGE 从 substitution 目录加载图片
            CGENativeLibrary.setLoadImageCallback(new CGENativeLibrary.LoadImageCallback() {

                // Native code asks for images by name; the directory arrives as arg, and a null
                // arg yields no image.
                @Override
                public Bitmap loadImage(String name, Object arg) {
                    if (arg == null) {
                        return null;
                    }

                    Bitmap bmp = BitmapFactory.decodeFile((String)arg + name);
                    return bmp;
                }

                @Override
                public void loadImageOK(Bitmap bmp, Object arg) {
                    if(bmp != null && !bmp.isRecycled())
                        bmp.recycle();
                }
            }, filename);

            // Runs while the loader callback is set, so images named by the pre-filter config load
            // from this directory.
            parseConfig(filename);

            CGENativeLibrary.setLoadImageCallback(null, null);

        } catch (Exception e) {
            // The loader is cleared on failure too, so the global callback never keeps pointing at
            // this directory.
            CGENativeLibrary.setLoadImageCallback(null, null);
            LogUtil.ERR.log("Error in face substitution filter: " + e.getMessage());
            e.printStackTrace();
        }

        // Created even after a parse error. If parsing failed before a source texture existed,
        // onDraw still draws, just without substitution.
        mDrawer2 = GeometryRenderer.create();
        mHandler = new CGEImageHandler();
        mHandler.initWithSize(mWidth, mHeight, false);

        // The post-filter is attached after the loader callback has been cleared.
        if (mPostFilterConfig != null) {
            mHandler.setFilterWithConfig(mPostFilterConfig, true, false);
        }

        restoreOutputStatus();

        // 解绑 VBO，避免影响后续绘制
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }

    /**
     * Per frame: applies pending face updates, then either passes the frame through or renders
     * camera frame, substitution, optional post-filter and result.
     */
    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer,
                       FloatBuffer textureBuffer) {
        if (!isInitialized())
            return;

        // Runs the face task queued by setFaces here, on the GL thread, before mHaveFace and the
        // point buffer are read.
        mQueue.consumeLast();

        // Without a live face or a source texture, the camera texture is drawn straight to the
        // current target.
        if (!mHaveFace || mSrcTextureID == 0) {
            mDrawer2.draw(textureId, cubeBuffer, textureBuffer, GLES20.GL_TRIANGLE_STRIP);
            return;
        }

        saveOutputStatus();

        boolean doPostFilter = mPostFilterConfig != null;

        // Redirects drawing into the handler's off-screen buffer; the caller's target was saved
        // just above.
        mHandler.bindTargetFBO();

        // The handler buffers are mWidth x mHeight, which may differ from the caller's viewport.
        GLES20.glViewport(0, 0, mWidth, mHeight);

        mDrawer2.draw(textureId, cubeBuffer, textureBuffer, GLES20.GL_TRIANGLE_STRIP);

        mHandler.swapBufferFBO();

        // Draws the same four-vertex strip again with no new state set, so it relies on the state
        // left bound by the draw and swap before it.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        GLES20.glFlush();

        mHandler.swapBufferFBO();

        // Texture holding the camera frame, which the wrapper uses as the background to warp into.
        final int srcTextureID = mHandler.getBufferTextureID();

        // Warps the source face onto the live points and renders into the handler's current
        // framebuffer.
        mWrapper.runSubstitution(srcTextureID, mWidth, mHeight, mDstFaceKeyPoints, mHandler.getFrameBufferID());

        GLES20.glFlush();

        if (doPostFilter) {
            mHandler.processingFilters();
        }

        // The caller's framebuffer must be bound again before drawResult, or the result would stay
        // off screen.
        restoreOutputStatus();

        mHandler.drawResult();

        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }

    /**
     * May be called off the GL thread; it only queues work, and onDraw runs that work.
     */
    @Override
    public void setFaces(final FaceData[] faces) {
        mQueue.offer(new Runnable() {
            @Override
            public void run() {
                // Empty detection turns substitution off from the next frame.
                if (faces == null || faces.length == 0) {
                    mHaveFace = false;
                    return;
                }

                mHaveFace = true;

                // Writes use absolute indices; resetting the position keeps the buffer at the
                // start for the native call.
                mDstFaceKeyPoints.position(0);
                PointF[] points = faces[0].mPoints;

                final int len = points.length;

                for (int i = 0; i != len; ++i) {
                    // Point i lands at floats 2i and 2i+1. The code expects 101 points, and
                    // derived points overwrite indices from 101 on.
                    mDstFaceKeyPoints.put(i * 2, points[i].x / mWidth);
                    // Flips y so 0 is the bottom. For example, with mHeight 1280, y = 320 gives
                    // (1280 - 320) / 1280 = 0.75.
                    mDstFaceKeyPoints.put(i * 2 + 1, (mHeight - points[i].y) / mHeight);

                }

                calcAdditionalVertices(mDstFaceKeyPoints, mDstFaceKeyPoints, 101);
            }
        });
    }

    /**
     * Handler buffers are rebuilt only when the size really changes; the new size also scales
     * later live points.
     */
    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);

        if (mWidth != width || mHeight != height) {
            mWidth = width;
            mHeight = height;

            // Reinitialising the handler binds its own buffers, so output state is saved and
            // restored around it.
            if (mHandler != null) {
                saveOutputStatus();
                mHandler.initWithSize(width, height, false);
                restoreOutputStatus();
                GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
            }
        }
    }

    @Override
    public void setTextureSize(int width, int height) {
    }

    @Override
    public void setCameraFacing(boolean isFront) {
        mIsFrontCamera = isFront;
    }

    @Override
    public void setCameraRotation(int value) {
        mCameraRotation = value;
    }

    @Override
    public void setRecordingState(boolean isRecording) {
        mIsRecording = isRecording;
    }

    /**
     * Derives points 101 to 145 from the first 101. Every caller passes the same buffer as both
     * facePoints and src, and the fixed indices after the midpoint loop assume originPointCount is
     * 101.
     */
    public static void calcAdditionalVertices(FloatBuffer facePoints, FloatBuffer src, int originPointCount) {
        // Offset equal to -0.5 times point 99. Then 1.5 * p + offset = p99 + 1.5 * (p - p99),
        // which pushes p out from point 99 by half again. For example, with p99.x = 0.5 and p.x =
        // 0.3, the result is 0.45 - 0.25 = 0.2.
        float offsetX = src.get(198) * -0.5f;
        float offsetY = src.get(199) * -0.5f;

        int ptr = originPointCount * 2;

        // Points 0 to 23 give vertices 101 to 124, and the next loop turns points 30 to 34 into
        // 125 to 129.
        for (int i = 0; i != 48; i += 2) {
            facePoints.put(ptr, src.get(i) * 1.5f + offsetX);
            facePoints.put(ptr + 1, src.get(i + 1) * 1.5f + offsetY);
            ptr += 2;
        }

        for (int i = 60; i != 70; i += 2) {
            facePoints.put(ptr, src.get(i) * 1.5f + offsetX);
            facePoints.put(ptr + 1, src.get(i + 1) * 1.5f + offsetY);
            ptr += 2;
        }

        // Pairs of point indices. The midpoint of each pair becomes a vertex from 130 to 145, in
        // order, so (0, 39) gives 134 and (18, 57) gives 140.
        final int linkedIndices[] = {
          4, 66, 2, 65, 14, 71, 16, 72, 0, 39, 28, 40, 27, 41, 26, 42, 25, 43, 24, 44, 18, 57, 35, 56, 36, 55, 37, 54, 38, 53, 29, 52
        };

        for (int i = 0; i != linkedIndices.length; i += 2) {
            final int i1 = linkedIndices[i] * 2;
            final int i2 = linkedIndices[i + 1] * 2;

            facePoints.put(ptr, (src.get(i1) + src.get(i2)) * 0.5f );
            facePoints.put(ptr + 1, (src.get(i1 + 1) + src.get(i2 + 1)) * 0.5f);
            ptr += 2;
        }

        // Point 134 against point 39: len1 = |p134 - p39|, and len2 = |p39 - p45|.
        float x1 = facePoints.get(268) -  facePoints.get(78);
        float y1 = facePoints.get(269) -  facePoints.get(79);
        float x2 = facePoints.get(78) -  facePoints.get(90);
        float y2 = facePoints.get(79) -  facePoints.get(91);
        float len1 = (float)Math.sqrt(x1 * x1 + y1 * y1);
        float len2 = (float)Math.sqrt(x2 * x2 + y2 * y2);

        if (len1 > len2) {
            // p134 lies halfway from p39 to p0, so that span is 2 * len1. Moving a fraction f =
            // len2 / (2 * len1) along it puts p134 exactly len2 from p39. For example, with len1 =
            // 0.2 and len2 = 0.1, f = 0.25 and the new distance is 0.25 * 0.4 = 0.1.
            final float f = len2 / len1 * 0.5f;
            final float centerX = facePoints.get(0);
            final float centerY = facePoints.get(1);
            final float cx = facePoints.get(78);
            final float cy = facePoints.get(79);

            facePoints.put(268, (centerX - cx) * f + cx);
            facePoints.put(269, (centerY - cy) * f + cy);
        }

        // right
        x1 = facePoints.get(280) -  facePoints.get(114);
        // Same limit on the other side: point 140, the midpoint of 18 and 57, is pulled back
        // toward point 57 until its distance is at most |p57 - p51|.
        y1 = facePoints.get(281) -  facePoints.get(115);
        x2 = facePoints.get(114) -  facePoints.get(102);
        y2 = facePoints.get(115) -  facePoints.get(103);
        len1 = (float)Math.sqrt(x1 * x1 + y1 * y1);
        len2 = (float)Math.sqrt(x2 * x2 + y2 * y2);

        if (len1 > len2) {
            final float f = len2 / len1 * 0.5f;
            final float centerX = facePoints.get(36);
            final float centerY = facePoints.get(37);
            final float cx = facePoints.get(114);
            final float cy = facePoints.get(115);

            facePoints.put(280, (centerX - cx) * f + cx);
            facePoints.put(281, (centerY - cy) * f + cy);
        }
    }

    /**
     * Asset name used by parseConfig when no custom mask is configured.
     */
    public final String BUILTIN_FACE_MASK_IMAGE = "fm_builtin_face_mask.jpg";

    /**
     * 101 x,y pairs, all between 0 and 1, in the detector's point order; parseConfig adds the 45
     * derived points before handing them to the wrapper.
     */
    public final float[] BUILTIN_MASK_KEYPOINTS = new float[] {
            0.0777778f, 0.354f,
            0.0822222f, 0.45f,
            0.0977778f, 0.542f,
            0.122222f, 0.634f,
            0.153333f, 0.72f,
            0.2f, 0.796f,
            0.257778f, 0.858f,
            0.326667f, 0.912f,
            0.404444f, 0.952f,
            0.502222f, 0.962f,
            0.593333f, 0.94f,
            0.671111f, 0.892f,
            0.733333f, 0.834f,
            0.786667f, 0.768f,
            0.824444f, 0.69f,
            0.851111f, 0.6f,
            0.866667f, 0.504f,
            0.873333f, 0.41f,
            0.866667f, 0.314f,
            0.1f, 0.29f,
            0.137778f, 0.248f,
            0.195556f, 0.236f,
            0.257778f, 0.238f,
            0.32f, 0.25f,
            0.364444f, 0.286f,
            0.308889f, 0.284f,
            0.253333f, 0.276f,
            0.2f, 0.27f,
            0.148889f, 0.276f,
            0.56f, 0.28f,
            0.602222f, 0.238f,
            0.664444f, 0.22f,
            0.731111f, 0.212f,
            0.791111f, 0.22f,
            0.837778f, 0.258f,
            0.784444f, 0.25f,
            0.731111f, 0.248f,
            0.673333f, 0.256f,
            0.617778f, 0.272f,
            0.171111f, 0.37f,
            0.191111f, 0.352f,
            0.217778f, 0.342f,
            0.253333f, 0.338f,
            0.291111f, 0.34f,
            0.322222f, 0.352f,
            0.348889f, 0.374f,
            0.317778f, 0.38f,
            0.288889f, 0.384f,
            0.255556f, 0.39f,
            0.222222f, 0.388f,
            0.195556f, 0.38f,
            0.584444f, 0.362f,
            0.606667f, 0.338f,
            0.635556f, 0.322f,
            0.673333f, 0.316f,
            0.708889f, 0.316f,
            0.737778f, 0.324f,
            0.762222f, 0.34f,
            0.737778f, 0.354f,
            0.711111f, 0.362f,
            0.68f, 0.368f,
            0.644444f, 0.366f,
            0.613333f, 0.364f,
            0.411111f, 0.362f,
            0.413333f, 0.438f,
            0.404444f, 0.516f,
            0.364444f, 0.562f,
            0.395556f, 0.61f,
            0.455556f, 0.606f,
            0.497778f, 0.604f,
            0.56f, 0.598f,
            0.58f, 0.55f,
            0.535556f, 0.508f,
            0.52f, 0.432f,
            0.515556f, 0.356f,
            0.353333f, 0.74f,
            0.391111f, 0.708f,
            0.442222f, 0.686f,
            0.484444f, 0.69f,
            0.522222f, 0.68f,
            0.575556f, 0.696f,
            0.624444f, 0.72f,
            0.593333f, 0.76f,
            0.553333f, 0.792f,
            0.493333f, 0.808f,
            0.433333f, 0.802f,
            0.386667f, 0.776f,
            0.371111f, 0.74f,
            0.428889f, 0.73f,
            0.486667f, 0.73f,
            0.542222f, 0.722f,
            0.604444f, 0.722f,
            0.546667f, 0.732f,
            0.488889f, 0.744f,
            0.428889f, 0.74f,
            0.255556f, 0.366f,
            0.673333f, 0.344f,
            0.462222f, 0.35f,
            0.466667f, 0.484f,
            0.471111f, 0.548f,
            0.475556f, 0.604f
    };

    // 内置人脸网格的三角形顶点索引
    public final short[] BUILTIN_FACE_INDICES = new short[] {
            0, 134, 19,
            1, 134, 0,
            1, 131, 134,
            1, 2, 131,
            2, 3, 131,
            3, 130, 131,
            3, 4, 130,
            4, 5, 75,
            4, 75, 130,
            5, 6, 75,
            6, 7, 75,
            7, 86, 75,
            7, 8, 86,
            8, 85, 86,
            8, 9, 85,
            9, 84, 85,
            9, 83, 84,
            9, 10, 83,
            10, 82, 83,
            10, 11, 82,
            11, 81, 82,
            11, 12, 81,
            12, 13, 81,
            13, 14, 81,
            14, 132, 81,
            14, 15, 132,
            15, 133, 132,
            15, 16, 133,
            16, 17, 133,
            17, 18, 140,
            17, 140, 133,
            18, 34, 140,
            134, 131, 39,
            134, 39, 135,
            134, 135, 28,
            134, 28, 19,
            140, 34, 35,
            140, 35, 141,
            140, 141, 57,
            140, 57, 133,
            19, 28, 20,
            20, 28, 21,
            21, 28, 27,
            21, 27, 22,
            22, 27, 26,
            22, 26, 23,
            23, 26, 25,
            23, 25, 24,
            29, 38, 30,
            30, 38, 31,
            31, 38, 37,
            31, 37, 32,
            32, 37, 36,
            32, 36, 33,
            33, 36, 35,
            33, 35, 34,
            135, 39, 40,
            135, 40, 136,
            135, 136, 27,
            135, 27, 28,
            136, 40, 41,
            136, 41, 42,
            136, 42, 137,
            136, 137, 26,
            136, 26, 27,
            137, 42, 43,
            137, 43, 138,
            137, 138, 25,
            137, 25, 26,
            138, 43, 44,
            138, 44, 139,
            138, 139, 25,
            139, 24, 25,
            139, 44, 45,
            139, 45, 63,
            139, 63, 24,
            39, 50, 40,
            40, 50, 49,
            41, 40, 49,
            41, 49, 48,
            42, 41, 48,
            42, 48, 47,
            43, 42, 47,
            43, 47, 44,
            44, 47, 46,
            44, 46, 45,
            145, 29, 74,
            145, 74, 51,
            145, 51, 52,
            145, 52, 144,
            145, 144, 38,
            145, 38, 29,
            144, 52, 53,
            144, 53, 54,
            144, 54, 143,
            144, 143, 37,
            144, 37, 38,
            143, 54, 55,
            143, 55, 142,
            143, 142, 37,
            142, 55, 56,
            142, 56, 141,
            142, 141, 36,
            142, 36, 37,
            141, 56, 57,
            141, 35, 36,
            51, 62, 52,
            52, 62, 61,
            53, 52, 61,
            53, 61, 60,
            54, 53, 60,
            54, 60, 59,
            55, 54, 59,
            55, 59, 56,
            56, 59, 58,
            56, 58, 57,
            23, 24, 30,
            24, 29, 30,
            97, 24, 63,
            97, 63, 64,
            97, 64, 73,
            97, 73, 74,
            97, 74, 29,
            97, 29, 24,
            99, 64, 65,
            99, 65, 66,
            99, 66, 67,
            99, 67, 100,
            99, 100, 70,
            99, 70, 71,
            99, 71, 72,
            99, 72, 73,
            99, 73, 64,
            45, 64, 63,
            51, 74, 73,
            131, 130, 66,
            131, 66, 65,
            131, 65, 64,
            131, 64, 45,
            131, 45, 46,
            131, 46, 47,
            131, 47, 48,
            131, 48, 49,
            131, 49, 50,
            131, 50, 39,
            133, 57, 58,
            133, 58, 59,
            133, 59, 60,
            133, 60, 61,
            133, 61, 62,
            133, 62, 51,
            133, 51, 73,
            133, 73, 72,
            133, 72, 71,
            133, 71, 132,
            130, 75, 76,
            130, 76, 67,
            130, 67, 66,
            132, 71, 70,
            132, 70, 80,
            132, 80, 81,
            76, 77, 67,
            77, 100, 67,
            77, 78, 100,
            78, 79, 100,
            79, 70, 100,
            79, 80, 70,
            75, 87, 76,
            76, 87, 88,
            76, 88, 77,
            77, 88, 89,
            77, 89, 78,
            78, 89, 79,
            79, 89, 90,
            79, 90, 80,
            80, 90, 91,
            80, 91, 81,
            81, 82, 91,
            82, 91, 92,
            82, 92, 83,
            83, 92, 93,
            83, 93, 84,
            84, 93, 85,
            85, 93, 94,
            85, 94, 86,
            86, 94, 87,
            86, 87, 75,

            0, 101, 102,
            0, 102, 1,
            1, 102, 103,
            1, 103, 2,
            2, 103, 104,
            2, 104, 3,
            3, 104, 105,
            3, 105, 4,
            4, 105, 106,
            4, 106, 5,
            5, 106, 107,
            5, 107, 6,
            6, 107, 108,
            6, 108, 7,
            7, 108, 109,
            7, 109, 8,
            8, 109, 110,
            8, 110, 9,
            9, 110, 111,
            9, 111, 10,
            10, 111, 112,
            10, 112, 11,
            11, 112, 113,
            11, 113, 12,
            12, 113, 114,
            12, 114, 13,
            13, 114, 115,
            13, 115, 14,
            14, 115, 116,
            14, 116, 15,
            15, 116, 117,
            15, 117, 16,
            16, 117, 118,
            16, 118, 17,
            17, 118, 119,
            17, 119, 18,

            0, 120, 101,
            0, 19, 120,
            19, 121, 120,
            20, 121, 19,
            20, 122, 121,
            21, 122, 20,
            21, 123, 122,
            22, 123, 21,
            22, 124, 123,
            23, 124, 22,
            23, 125, 124,
            30, 125, 23,
            31, 125, 30,
            31, 126, 125,
            32, 126, 31,
            32, 127, 126,
            33, 127, 32,
            33, 128, 127,
            34, 128, 33,
            34, 129, 128,
            34, 18, 129,
            18, 119, 129
    };
}
