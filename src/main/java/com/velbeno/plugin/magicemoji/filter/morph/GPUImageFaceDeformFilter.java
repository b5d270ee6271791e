/*
 * Warps faces in a camera texture with liquify strokes whose anchor points follow face key points.
 * onInit parses a JSON array of strokes once into fixed per-step buffers. setFaces queues a point
 * update on mQueue, and onDraw calls mQueue.consumeLast() before it reads the face count and point
 * buffers. The queued update flips y, reorders points for the rear camera and derives 29 extra
 * points. Each frame onDraw advances a progress value, may apply the eye and mouth deform into a
 * cache texture, and then runs drawFace once per face, alternating between two cache textures when
 * there are several faces.
 */
package com.velbeno.plugin.magicemoji.filter.morph;

import android.graphics.PointF;
import android.opengl.GLES20;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velbeno.gifshow.magicemoji.ResetableFilter;
import com.velbeno.gifshow.magicemoji.filter.morph.FaceFilter;
import com.velbeno.gifshow.magicemoji.model.FaceData;
import com.velbeno.plugin.magicemoji.filter.AnimationFilter;
import com.velbeno.plugin.magicemoji.filter.morph.util.SimpleQueueHelper;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.Locale;
import java.util.Vector;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import org.wysaid.common.FrameBufferObject;
import org.wysaid.common.TextureDrawer;
import org.wysaid.nativePort.CGELiquidationFilterWrapper;
import org.wysaid.nativePort.CGESpecialDeformUtilWrapper;

/**
 * The GL work is done in onInit, onDraw and onDestroy, while setFaces only queues a Runnable, so
 * face data changes only when onDraw consumes the queue.
 */
public class GPUImageFaceDeformFilter
        extends GPUImageFilter
        implements ResetableFilter, FaceFilter {

    /**
     * Per-face point store: interleaved x, y floats, so point k sits at floats 2k and 2k + 1.
     */
    private static class FMFaceDistortionFullData {
        FMFaceDistortionFullData() {
            // 64 * 16 + 16 = 1040 bytes give 260 floats, which is 130 points: slots 0 to 100 for
            // detected points and slots 101 to 129 that calcAdditional fills.
            data = ByteBuffer.allocateDirect(64 * 16 + 16).order(ByteOrder.nativeOrder()).asFloatBuffer();
        }

        FloatBuffer data;
    }

    /**
     * Stroke list parsed in onInit; when null, mFilter is kept but mLiquefyPath stays null, so
     * onDraw only draws the input plus any special deform.
     */
    protected JsonArray mConfig;
    /**
     * Starts with size 0 despite the capacity of 4; setFaces grows it with setSize and never
     * shrinks it, so entries past mFaceCount stay allocated for reuse.
     */
    Vector<FMFaceDistortionFullData> mFaceData = new Vector<>(4);
    protected boolean mIsFrontCamera;
    /**
     * Written only inside the Runnable queued by setFaces; zero makes onDraw copy the input
     * unchanged.
     */
    protected int mFaceCount = 0;
    protected SimpleQueueHelper mQueue = new SimpleQueueHelper();
    protected CGESpecialDeformUtilWrapper mSpecialDeformUtil;
    protected TextureDrawer mDrawer;
    /**
     * The FBOs and cache textures are created lazily in onDraw, and the cache size fields let
     * onDraw notice an output size change and rebuild the textures.
     */
    protected FrameBufferObject[] mFrameBufferObjects;
    protected int mCacheTextureWidth, mCacheTextureHeight;
    protected int[] mCacheTextures;
    private CGELiquidationFilterWrapper mFilter;
    /**
     * Framebuffer and viewport that were bound when onDraw began, kept so passes into cache FBOs
     * can return to them.
     */
    private int[] mOutputViewport = new int[4];
    private int[] mOutputFBO = new int[1];
    /**
     * Parsed strokes; stroke positions inside it are recomputed for every face on every frame by
     * drawFace.
     */
    private LiquefyPath mLiquefyPath;

    protected float mEyeDisIntensity = 0.0f;
    protected float mEyeSizeIntensityX = 0.0f;
    protected float mEyeSizeIntensityY = 0.0f;
    protected float mMouthShapeIntensityX = 0.0f;
    protected float mMouthShapeIntensityY = 0.0f;
    protected float mCanthusIntensity = 0.0f;

    /**
     * 130 = 101 + 29: point slots filled from detection plus the extra points calcAdditional
     * derives; the DISTORTION constants below have the same values.
     */
    public static final int FM_DEFORM_MAX_INDEX_NUM = 130;
    public static final int FM_DEFORM_TOTAL_INDEX_NUM = 101;
    public static final int FM_DEFORM_ADDITIONAL_INDEX_NUM = 29;

    public static final int FM_DISTORTION_MAX_INDEX_NUM = 65 * 2;
    public static final int FM_DISTORTION_TOTAL_INDEX_NUM = 50 * 2 + 1;
    public static final int FM_DISTORTION_ADDITIONAL_INDEX_NUM = 14 + 15;

    /**
     * Maps the incoming point order to storage slots when mIsFrontCamera is false.
     */
    protected final int[] mirrorIndex = AnimationFilter.frameOrder;

    protected boolean mUseGradient;
    /**
     * Progress passed to mFilter.setProgress and the special deform; reset() puts it back to 0.
     */
    protected float mGradientIntensity;

    /**
     * When mDynamicEffect is non-zero, its magnitude is seconds per unit of progress and its sign
     * is the current direction, and progress bounces between low and high.
     */
    protected float mDynamicEffectLow = 0.f, mDynamicEffectHigh = 1.f, mDynamicEffect = 0.0f;
    /**
     * Set in onInit and only advanced while a dynamic effect runs.
     */
    protected long mLastFrameTime;

    /**
     * Setters only store values; this pushes them to the special deform util, which exists only if
     * some intensity was non-zero when onInit ran.
     */
    public void updateFaceParams() {
        if (mSpecialDeformUtil != null) {
            mSpecialDeformUtil.eyeDis = mEyeDisIntensity;
            mSpecialDeformUtil.eyeSizeX = mEyeSizeIntensityX;
            mSpecialDeformUtil.eyeSizeY = mEyeSizeIntensityY;
            mSpecialDeformUtil.canthus = mCanthusIntensity;
            mSpecialDeformUtil.mouthShapeX = mMouthShapeIntensityX;
            mSpecialDeformUtil.mouthShapeY = mMouthShapeIntensityY;
            mSpecialDeformUtil.updateParams();
        }
    }

    public void setEyeDisIntensity(float eyeDisIntensity) {
        mEyeDisIntensity = eyeDisIntensity;
    }

    public void setEyeSizeIntensity(float x, float y) {
        mEyeSizeIntensityX = x;
        mEyeSizeIntensityY = y;
    }

    public void setMouthShapeIntensity(float x, float y) {
        mMouthShapeIntensityX = x;
        mMouthShapeIntensityY = y;
    }

    public void setCanthusIntensity(float intensity) {
        mCanthusIntensity = intensity;
    }

    public void setDynamicEffectLow(float v) {
        mDynamicEffectLow = v;
    }

    public void setDynamicEffectHigh(float v) {
        mDynamicEffectHigh = v;
    }

    /**
     * Zero returns onDraw to the fade-in mode; onDraw flips the sign of the stored value at each
     * bound.
     */
    public void setDynamicEffect(float effect) {
        mDynamicEffect = effect;
    }

    /**
     * A zero or negative width or height falls back to 480 x 640 for both.
     */
    public GPUImageFaceDeformFilter(int width, int height, JsonArray config) {
        mOutputWidth = width;
        mOutputHeight = height;
        mConfig = config;
        if (mOutputWidth <= 0 || mOutputHeight <= 0) {
            mOutputWidth = 480;
            mOutputHeight = 640;
        }
    }

    public static GPUImageFaceDeformFilter create(int outputWidth, int outputHeight, JsonArray config) {
        return new GPUImageFaceDeformFilter(outputWidth, outputHeight, config);
    }

    /**
     * Must run before any cache FBO is bound in onDraw, otherwise restoreOutputStatus would return
     * to the wrong target.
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
     * Does nothing when the size is unchanged; cache textures are not touched here, but onDraw
     * sees the mismatch with mCacheTextureWidth/Height and rebuilds them.
     */
    @Override
    public void onOutputSizeChanged(int width, int height) {
        if (mOutputWidth != width || mOutputHeight != height) {
            mOutputWidth = width;
            mOutputHeight = height;
            if (mFilter != null) {
                mFilter.resize(width, height);
            }
            if (mSpecialDeformUtil != null) {
                mSpecialDeformUtil.setSize(width, height);
            }
            GLES20.glUseProgram(0);
        }
    }

    /**
     * Each resource is nulled after release so that the lazy checks in onInit and onDraw create
     * fresh ones on reuse.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mFilter != null) {
            mFilter.release();
            mFilter = null;
        }
        if (mCacheTextures != null) {
            GLES20.glDeleteTextures(mCacheTextures.length, mCacheTextures, 0);
            mCacheTextures = null;
        }
        if (mFrameBufferObjects != null) {
            for (FrameBufferObject fbo : mFrameBufferObjects) {
                fbo.release();
            }
            mFrameBufferObjects = null;
        }
        if (mDrawer != null) {
            mDrawer.release();
            mDrawer = null;
        }
        if (mSpecialDeformUtil != null) {
            mSpecialDeformUtil.release();
            mSpecialDeformUtil = null;
        }
    }

    /**
     * Layout per accepted step i: mode, radius and intensity at i; point indices at 2i (start or
     * target) and 2i + 1 (end); blend index pairs at 4i to 4i + 3; blend weights at 2i and 2i + 1;
     * computed x, y for start and end at 4i to 4i + 3.
     */
    public static class LiquefyPath {

        protected FloatBuffer posBuffer = null;
        protected FloatBuffer radiusBuffer = null, intensityBuffer = null;
        protected IntBuffer modeBuffer = null;
        protected IntBuffer posIndexBuffer = null;
        protected IntBuffer additionPosBuffer = null;
        protected FloatBuffer additionWeightBuffer = null;
        protected int pathSteps = 0;
    }

    /**
     * Walks the JSON strokes and writes each accepted one into slot pathSteps, then advances it.
     * The buffers hold 24 steps (for example 96 bytes of ints per mode), so a 25th accepted stroke
     * throws on an absolute put, and the catch turns the whole config into null.
     */
    protected LiquefyPath parseConfig(JsonArray jsonPaths) {

        LiquefyPath path = new LiquefyPath();
        path.modeBuffer = ByteBuffer.allocateDirect(48 * 2).order(ByteOrder.nativeOrder()).asIntBuffer();
        path.radiusBuffer = ByteBuffer.allocateDirect(48 * 2).order(ByteOrder.nativeOrder()).asFloatBuffer();
        path.intensityBuffer = ByteBuffer.allocateDirect(48 * 2).order(ByteOrder.nativeOrder()).asFloatBuffer();
        path.posIndexBuffer = ByteBuffer.allocateDirect(48 * 4).order(ByteOrder.nativeOrder()).asIntBuffer();
        path.posBuffer = ByteBuffer.allocateDirect(48 * 8).order(ByteOrder.nativeOrder()).asFloatBuffer();
        path.additionPosBuffer = ByteBuffer.allocateDirect(48 * 8).order(ByteOrder.nativeOrder()).asIntBuffer();
        path.additionWeightBuffer = ByteBuffer.allocateDirect(48 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();

        int size = jsonPaths.size();

        // The last entry carrying useGradient wins, including entries later skipped, because this
        // check runs before the intensity and radius check.
        mUseGradient = true;
        path.pathSteps = 0;

        try {

            for (int i = 0; i != size; ++i) {

                JsonObject pathObj = jsonPaths.get(i).getAsJsonObject();

                if (pathObj.has("useGradient"))
                    mUseGradient = pathObj.get("useGradient").getAsInt() != 0;

                float intensity = pathObj.get("intensity").getAsFloat();
                float radius = pathObj.get("radius").getAsFloat();

                // A skipped entry does not advance pathSteps, so the next entry reuses its slot.
                if (intensity == 0.0f || radius == 0.0f) {
                    Log.e("libCGE_java", "deform filter: intensity/radius is invalid");
                    continue;
                }

                // Written before the type is checked; an unknown type leaves these values in the
                // slot for the next entry to overwrite.
                path.radiusBuffer.put(path.pathSteps, radius);
                path.intensityBuffer.put(path.pathSteps, intensity);

                String type = pathObj.get("type").getAsString().toLowerCase(Locale.US);

                // Lower-casing plus startsWith sends both bloatwrinkle and bloatwrinkle1 here;
                // these modes use a single target instead of a start and an end.
                if (type.startsWith("bloatwrinkle") || type.equalsIgnoreCase("restore") || type.equalsIgnoreCase("swirl")) {

                    // A number names a stored point directly; an array [a, b, w] stores index -1
                    // and blends points a and b with weight w each frame.
                    if (pathObj.get("target").isJsonPrimitive()) { // 是原index点
                        int targetIndex = pathObj.get("target").getAsInt();
                        path.posIndexBuffer.put(path.pathSteps * 2, targetIndex);
                    } else if (pathObj.get("target").isJsonArray()) {
                        JsonArray targetArray = pathObj.get("target").getAsJsonArray();
                        path.posIndexBuffer.put(path.pathSteps * 2, -1);
                        path.additionPosBuffer.put(path.pathSteps * 4, targetArray.get(0).getAsInt());
                        path.additionPosBuffer.put(path.pathSteps * 4 + 1, targetArray.get(1).getAsInt());
                        path.additionWeightBuffer.put(path.pathSteps * 2, targetArray.get(2).getAsFloat());
                    }

                } else {

                    // Line strokes need both ends, and each end uses the same number-or-[a, b, w]
                    // form as a target.
                    if (pathObj.get("start").isJsonPrimitive()) { // 是原index点
                        int startIndex = pathObj.get("start").getAsInt();
                        path.posIndexBuffer.put(path.pathSteps * 2, startIndex);
                    } else if (pathObj.get("start").isJsonArray()) {
                        JsonArray startArray = pathObj.get("start").getAsJsonArray();
                        path.posIndexBuffer.put(path.pathSteps * 2, -1);
                        path.additionPosBuffer.put(path.pathSteps * 4, startArray.get(0).getAsInt());
                        path.additionPosBuffer.put(path.pathSteps * 4 + 1, startArray.get(1).getAsInt());
                        path.additionWeightBuffer.put(path.pathSteps * 2, startArray.get(2).getAsFloat());
                    }

                    if (pathObj.get("end").isJsonPrimitive()) { // 是原index点
                        int endIndex = pathObj.get("end").getAsInt();
                        path.posIndexBuffer.put(path.pathSteps * 2 + 1, endIndex);
                    } else if (pathObj.get("end").isJsonArray()) {
                        JsonArray endArray = pathObj.get("end").getAsJsonArray();
                        path.posIndexBuffer.put(path.pathSteps * 2 + 1, -1);
                        path.additionPosBuffer.put(path.pathSteps * 4 + 2, endArray.get(0).getAsInt());
                        path.additionPosBuffer.put(path.pathSteps * 4 + 3, endArray.get(1).getAsInt());
                        path.additionWeightBuffer.put(path.pathSteps * 2 + 1, endArray.get(2).getAsFloat());
                    }

                }

                // The mode is stored as the LiquidationMode ordinal, which drawFace compares
                // against and setPathParams passes on.
                if (type.equalsIgnoreCase("forward")) {
                    path.modeBuffer.put(path.pathSteps, CGELiquidationFilterWrapper.LiquidationMode.Forward.ordinal());
                } else if (type.equalsIgnoreCase("left")) {
                    path.modeBuffer.put(path.pathSteps, CGELiquidationFilterWrapper.LiquidationMode.Left.ordinal());
                } else if (type.equalsIgnoreCase("restore")) {
                    path.modeBuffer.put(path.pathSteps, CGELiquidationFilterWrapper.LiquidationMode.Restore.ordinal());
                } else if (type.equalsIgnoreCase("bloatwrinkle")) {
                    path.modeBuffer.put(path.pathSteps, CGELiquidationFilterWrapper.LiquidationMode.BloatWrinkle.ordinal());
                } else if (type.equalsIgnoreCase("bloatwrinkle1")) {
                    path.modeBuffer.put(path.pathSteps, CGELiquidationFilterWrapper.LiquidationMode.BloatWrinkle1.ordinal());
                } else if (type.equalsIgnoreCase("swirl")) {
                    path.modeBuffer.put(path.pathSteps, CGELiquidationFilterWrapper.LiquidationMode.Swirl.ordinal());
                } else {
                    Log.e("libCGE_java", "unknown type, skip: " + type);
                    continue;
                }
                // Only entries that pass every check reach here, so pathSteps counts usable
                // strokes.
                ++path.pathSteps;
            }
        } catch (Exception e) {
            // Any parse failure, such as a missing key, a wrong JSON type or buffer overflow, logs
            // the error and discards the whole path.
            Log.e("libCGE_java", "Read config failed: " + e.getMessage() + Log.getStackTraceString(e));
            return null;
        }
        return path;
    }

    @Override
    public void onInit() {

        super.onInit();
        // If creation fails, the early return leaves mDrawer and the special deform util
        // uncreated.
        mFilter = CGELiquidationFilterWrapper.create(mOutputWidth, mOutputHeight, 8.0f);

        if (mFilter == null)
            return;

        if (mConfig != null) {
            // A failed parse releases the filter, and onDraw then passes input through because
            // mFilter is null.
            mLiquefyPath = parseConfig(mConfig);
            if (mLiquefyPath != null) {
                // Mode, radius and intensity are sent once here; stroke positions depend on the
                // face, so drawFace sends them on each draw through setPathPos.
                mFilter.setPathParams(mLiquefyPath.modeBuffer, mLiquefyPath.radiusBuffer, mLiquefyPath.intensityBuffer, mLiquefyPath.pathSteps);
                mFilter.flushPath();
            } else {
                mFilter.release();
                mFilter = null;
            }
        }

        mDrawer = TextureDrawer.create();
        // The special deform util is created only if an intensity is already non-zero, so these
        // setters must be called before onInit to enable it.
        if (mEyeDisIntensity != 0.0f || mCanthusIntensity != 0.0f || mEyeSizeIntensityX != 0.0f || mEyeSizeIntensityY != 0.0f || mMouthShapeIntensityX != 0.0f || mMouthShapeIntensityY != 0.0f) {
            mSpecialDeformUtil = CGESpecialDeformUtilWrapper.create(null, null);
            updateFaceParams();
        }

        mFrameBufferObjects = null;
        // Left null so that onDraw builds them at the current output size on first use.
        mCacheTextures = null; // 在需要时动态生成
        mIsInitialized = true;

        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        mLastFrameTime = System.currentTimeMillis();
    }

    /**
     * Turns each stroke's point references into coordinates for this face, sets the face's unit
     * length, and renders input into whatever framebuffer the caller bound.
     */
    protected void drawFace(FMFaceDistortionFullData faceData, int inputTexture, int outputWidth, int outputHeight, LiquefyPath path) {

        FloatBuffer pointsData = faceData.data;

        // unit length: the larger of |p95 - p96| and |p97 - p78|
        float minRadius = pointsData.get(190) - pointsData.get(192);
        // Both distances are Euclidean; for example, p95 = (100, 200) and p96 = (140, 230) give
        // 50, and if p97 to p78 is 40 the unit length stays 50.
        minRadius *= minRadius;
        float tval = pointsData.get(191) - pointsData.get(193);
        minRadius += tval * tval;
        minRadius = (float) Math.sqrt(minRadius);

        tval = pointsData.get(194) - pointsData.get(156);
        tval = tval * tval;
        tval += (pointsData.get(195) - pointsData.get(157)) * (pointsData.get(195) - pointsData.get(157));
        tval = (float) Math.sqrt(tval);

        if (tval > minRadius)
            minRadius = tval;

        int numPaths = path.pathSteps;

        IntBuffer modeBuffer = path.modeBuffer;
        IntBuffer posIndexBuffer = path.posIndexBuffer;
        FloatBuffer posBuffer = path.posBuffer;
        IntBuffer additionPos = path.additionPosBuffer;
        FloatBuffer additionWeight = path.additionWeightBuffer;

        // Fills posBuffer for steps 0 to pathSteps - 1; slots beyond that keep older values and
        // are not used by the loop.
        for (int i = 0; i != numPaths; ++i) {
            int mode = modeBuffer.get(i);

            // Only a stored index above zero is read as a point directly; -1, and also 0, take the
            // blended branch using the additionPos pair.
            if (mode == CGELiquidationFilterWrapper.LiquidationMode.BloatWrinkle.ordinal() || mode == CGELiquidationFilterWrapper.LiquidationMode.BloatWrinkle1.ordinal() || mode == CGELiquidationFilterWrapper.LiquidationMode.Restore.ordinal() || mode == CGELiquidationFilterWrapper.LiquidationMode.Swirl.ordinal()) {
                // 单点类

                if (posIndexBuffer.get(i * 2) > 0) { // 位于原点位置

                    float targetX = pointsData.get(posIndexBuffer.get(i * 2) * 2);
                    float targetY = pointsData.get(posIndexBuffer.get(i * 2) * 2 + 1);

                    posBuffer.put(i * 4, targetX);
                    posBuffer.put(i * 4 + 1, targetY);
                } else {

                    float x1 = pointsData.get(additionPos.get(i * 4) * 2);
                    float y1 = pointsData.get(additionPos.get(i * 4) * 2 + 1);
                    float x2 = pointsData.get(additionPos.get(i * 4 + 1) * 2);
                    float y2 = pointsData.get(additionPos.get(i * 4 + 1) * 2 + 1);

                    // Linear blend: weight 0.25 with p1 = (100, 0) and p2 = (200, 40) gives (125,
                    // 10).
                    float weight = additionWeight.get(i * 2);
                    float invWeight = 1.0f - weight;

                    posBuffer.put(i * 4, x1 * invWeight + x2 * weight);
                    posBuffer.put(i * 4 + 1, y1 * invWeight + y2 * weight);
                }
            } else if (mode == CGELiquidationFilterWrapper.LiquidationMode.Forward.ordinal() || mode == CGELiquidationFilterWrapper.LiquidationMode.Left.ordinal()) {
                // 线点类

                if (posIndexBuffer.get(i * 2) > 0) { // 位于原点位置

                    float targetX = pointsData.get(posIndexBuffer.get(i * 2) * 2);
                    float targetY = pointsData.get(posIndexBuffer.get(i * 2) * 2 + 1);

                    posBuffer.put(i * 4, targetX);
                    posBuffer.put(i * 4 + 1, targetY);
                } else {

                    float x1 = pointsData.get(additionPos.get(i * 4) * 2);
                    float y1 = pointsData.get(additionPos.get(i * 4) * 2 + 1);
                    float x2 = pointsData.get(additionPos.get(i * 4 + 1) * 2);
                    float y2 = pointsData.get(additionPos.get(i * 4 + 1) * 2 + 1);

                    float weight = additionWeight.get(i * 2);
                    float invWeight = 1.0f - weight;

                    posBuffer.put(i * 4, x1 * invWeight + x2 * weight);
                    posBuffer.put(i * 4 + 1, y1 * invWeight + y2 * weight);
                }

                // The end point uses the odd slot 2i + 1 and blend entries 4i + 2, 4i + 3 and
                // weight 2i + 1 by the same rule.
                if (posIndexBuffer.get(i * 2 + 1) > 0) { // 位于原点位置

                    float targetX = pointsData.get(posIndexBuffer.get(i * 2 + 1) * 2);
                    float targetY = pointsData.get(posIndexBuffer.get(i * 2 + 1) * 2 + 1);

                    posBuffer.put(i * 4 + 2, targetX);
                    posBuffer.put(i * 4 + 3, targetY);
                } else {

                    float x1 = pointsData.get(additionPos.get(i * 4 + 2) * 2);
                    float y1 = pointsData.get(additionPos.get(i * 4 + 2) * 2 + 1);
                    float x2 = pointsData.get(additionPos.get(i * 4 + 3) * 2);
                    float y2 = pointsData.get(additionPos.get(i * 4 + 3) * 2 + 1);

                    float weight = additionWeight.get(i * 2 + 1);
                    float invWeight = 1.0f - weight;

                    posBuffer.put(i * 4 + 2, x1 * invWeight + x2 * weight);
                    posBuffer.put(i * 4 + 3, y1 * invWeight + y2 * weight);
                }
            }
        }

        // The unit length is the one drawFace computed for this face, so stroke radii scale with
        // face size.
        mFilter.setUnitLen(minRadius);
        mFilter.setPathPos(posBuffer);
        mFilter.drawResult(inputTexture, outputWidth, outputHeight);
    }

    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureCoordinateBuffer) {

        // Must precede the mFaceCount check so the latest queued setFaces update is applied before
        // faces are read.
        mQueue.consumeLast();

        // No faces or no liquify filter: the input is copied unchanged.
        if (mFaceCount == 0 || mFilter == null) {
            mDrawer.drawTexture(textureId);
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
            return;
        }

        // Example: mDynamicEffect = 2 and 0.1 s between frames add 0.05 per frame, so going from 0
        // to 1 takes 2 seconds.
        if (mDynamicEffect != 0.f) {
            long current = System.currentTimeMillis();
            float delta = (current - mLastFrameTime) / 1e3f;
            mLastFrameTime = current;

            mGradientIntensity += delta / mDynamicEffect;
            if (mGradientIntensity > mDynamicEffectHigh) {
                mGradientIntensity = mDynamicEffectHigh;
                // Flipping the stored sign makes later frames move progress the other way until
                // the opposite bound flips it back.
                mDynamicEffect = -Math.abs(mDynamicEffect);
            }
            if (mGradientIntensity < mDynamicEffectLow) {
                mGradientIntensity = mDynamicEffectLow;
                mDynamicEffect = Math.abs(mDynamicEffect);
            }
        } else {
            // Frame-based fade-in: +0.05 per frame reaches 1 after 20 frames from reset(); with
            // gradient off the full effect shows at once.
            if (mUseGradient) {
                mGradientIntensity += 0.05f;
                if (mGradientIntensity > 1.0f) {
                    mGradientIntensity = 1.0f;
                }
            } else {
                mGradientIntensity = 1.0f;
            }
        }

        boolean shouldRenderSpecialDeform = mSpecialDeformUtil != null && mSpecialDeformUtil.shouldDraw(); // 减少对计算的调用
        // Captured before any cache FBO binding so the final pass can target the caller's
        // framebuffer.
        saveOutputStatus();

        if (mFrameBufferObjects == null) {
            mFrameBufferObjects = new FrameBufferObject[2];
            mFrameBufferObjects[0] = new FrameBufferObject();
            mFrameBufferObjects[1] = new FrameBufferObject();
        }

        // 初始化 mCacheTexture
        if (mCacheTextures == null || mCacheTextures[0] == 0 || mCacheTextureWidth != mOutputWidth || mCacheTextureHeight != mOutputHeight) {
            // Rebuilds when textures are missing, generation returned 0, or the output size no
            // longer matches; the filter and special deform are resized to match.
            if (mCacheTextures != null) {
                GLES20.glDeleteTextures(mCacheTextures.length, mCacheTextures, 0);
            }
            mCacheTextureWidth = mOutputWidth;
            mCacheTextureHeight = mOutputHeight;
            mCacheTextures = new int[2];
            mCacheTextures[0] = org.wysaid.common.Common.genBlankTextureID(mOutputWidth, mOutputHeight);
            mCacheTextures[1] = org.wysaid.common.Common.genBlankTextureID(mOutputWidth, mOutputHeight);

            mFrameBufferObjects[0].bindTexture(mCacheTextures[0]);
            mFrameBufferObjects[1].bindTexture(mCacheTextures[1]);

            mFilter.resize(mCacheTextureWidth, mCacheTextureHeight);

            if (mSpecialDeformUtil != null) {
                mSpecialDeformUtil.setSize(mOutputWidth, mOutputHeight);
            }
        }

        // No strokes: the input is drawn to the output and any special deform is rendered over it
        // in place.
        if (mLiquefyPath == null || mLiquefyPath.pathSteps == 0) {

            restoreOutputStatus();
            mDrawer.drawTexture(textureId);

            if (shouldRenderSpecialDeform) {

                for (int i = 0; i < mFaceCount; ++i) {
                    mSpecialDeformUtil.render(mFaceData.get(i).data, 0, textureId, mGradientIntensity);
                }
            }

            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
            return;
        }

        mFilter.setProgress(mGradientIntensity);

        // With one face the special deform goes into cache 0, then a single liquify pass reads
        // that cache and writes the output.
        if (mFaceCount == 1) {

            if (shouldRenderSpecialDeform) {
                mFrameBufferObjects[0].bind();
                GLES20.glViewport(0, 0, mCacheTextureWidth, mCacheTextureHeight);

                mDrawer.drawTexture(textureId);
                mSpecialDeformUtil.render(mFaceData.firstElement().data, 0, textureId, mGradientIntensity);
                textureId = mCacheTextures[0];
            }

            restoreOutputStatus();
            drawFace(mFaceData.firstElement(), textureId, mOutputWidth, mOutputHeight, mLiquefyPath);
        } else {

            // Cache 1 holds the special deform result here because FBO 0 is the target of the
            // first face pass below.
            if (shouldRenderSpecialDeform) {
                mFrameBufferObjects[1].bind();
                GLES20.glViewport(0, 0, mCacheTextureWidth, mCacheTextureHeight);

                mDrawer.drawTexture(textureId);
                for (int i = 0; i < mFaceCount; ++i) {
                    mSpecialDeformUtil.render(mFaceData.get(i).data, 0, textureId, mGradientIntensity);
                }
                textureId = mCacheTextures[1];
            }

            // 多张脸时在两个缓存纹理间交替绘制
            mFrameBufferObjects[0].bind();
            drawFace(mFaceData.firstElement(), textureId, mOutputWidth, mOutputHeight, mLiquefyPath);
            // Faces alternate between caches: with three faces, face 0 writes cache 0, face 1
            // reads cache 0 and writes cache 1, and face 2 reads cache 1; with two faces the loop
            // is skipped.
            int buffIndex = 0;
            for (int i = 1; i < mFaceCount - 1; ++i) {
                mFrameBufferObjects[1 - buffIndex].bind();
                drawFace(mFaceData.get(i), mCacheTextures[buffIndex], mOutputWidth, mOutputHeight, mLiquefyPath);
                buffIndex = 1 - buffIndex;
            }

            restoreOutputStatus();
            // The last face reads the cache holding all earlier faces and writes to the saved
            // output framebuffer.
            drawFace(mFaceData.get(mFaceCount - 1), mCacheTextures[buffIndex], mOutputWidth, mOutputHeight, mLiquefyPath);
        }
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }

    /**
     * Setting progress to 0 replays the fade-in, or restarts a dynamic bounce from its low bound.
     */
    @Override
    public void reset() {
        mGradientIntensity = 0.0f;
    }

    /**
     * Only queues the work; it runs when onDraw consumes mQueue, so mFaceCount and the point
     * buffers change only between draws.
     */
    @Override
    public void setFaces(final FaceData[] datas) {
        mQueue.offer(new Runnable() {
            @Override
            public void run() {

                // Null or empty input clears the faces, and onDraw then draws the input unchanged.
                if (datas == null || datas.length == 0) {
                    mFaceCount = 0;
                    return;
                }

                mFaceCount = datas.length;
                if (mFaceData == null) {
                    if (datas[0].mPoints.length > FM_DISTORTION_MAX_INDEX_NUM) {
                        Log.e("libCGE_java", "Invalid key point size!!");
                        mFaceCount = 0;
                        return;
                    }
                    mFaceData = new Vector<>(mFaceCount);
                } else {
                    // Grows with null entries, which the loop below fills with fresh buffers.
                    if (mFaceData.size() < mFaceCount) {
                        mFaceData.setSize(mFaceCount);
                    }
                }

                for (int i = 0; i < mFaceCount; ++i) {

                    if (mFaceData.get(i) == null) {
                        mFaceData.set(i, new FMFaceDistortionFullData());
                    }

                    FMFaceDistortionFullData faceData = mFaceData.get(i);

                    int index = 0;
                    // y is flipped against the output height, for example pt.y = 100 with height
                    // 640 stores 540; for the rear camera each point goes to slot
                    // mirrorIndex[index] instead of index.
                    for (PointF pt : datas[i].mPoints) {
                        if (mIsFrontCamera) {
                            faceData.data.put(index * 2, pt.x);
                            faceData.data.put(index * 2 + 1, mOutputHeight - pt.y);
                        } else {
                            faceData.data.put(mirrorIndex[index] * 2, pt.x);
                            faceData.data.put(mirrorIndex[index] * 2 + 1, mOutputHeight - pt.y);
                        }

                        ++index;
                    }

                    // Run after every point is stored, since derived points read points 0 to 99.
                    calcAdditional(faceData.data, 0);
                }
            }
        });
    }

    /**
     * beginIndex is a float offset added to every read and write; output fills floats 202 to 259,
     * which are points 101 to 129.
     */
    public final static void calcAdditional(FloatBuffer data, int beginIndex) {
        // [101, 119] // 19个, 前 19 个点相对点 99 向外延伸一半
        int saveOffset = 202;
        // Points 0 to 18 are pushed half again as far from point 99: p = (120, 80) and p99 = (100,
        // 100) give (130, 70).
        for (int i = 0; i < 19; ++i) {
            data.put(beginIndex + saveOffset, data.get(beginIndex + i * 2) + 0.5f * (data.get(beginIndex + i * 2) - data.get(beginIndex + 198)));
            data.put(beginIndex + saveOffset + 1, data.get(beginIndex + i * 2 + 1) + 0.5f * (data.get(beginIndex + i * 2 + 1) - data.get(beginIndex + 199)));
            saveOffset += 2;
        }

        // [120, 129] // 10个
        // x: x + k * (x - p99.x)
        // y: y + k * (y - p99.y)
        int i = 46;
        // Points 23 and 30 are pushed out from point 99 by 0.8, becoming points 120 and 121.
        data.put(beginIndex + saveOffset, data.get(beginIndex + i) + 0.8f * (data.get(beginIndex + i) - data.get(beginIndex + 198)));
        data.put(beginIndex + saveOffset + 1, data.get(beginIndex + i + 1) + 0.8f * (data.get(beginIndex + i + 1) - data.get(beginIndex + 199)));
        saveOffset += 2;
        i = 60;
        data.put(beginIndex + saveOffset, data.get(beginIndex + i) + 0.8f * (data.get(beginIndex + i) - data.get(beginIndex + 198)));
        data.put(beginIndex + saveOffset + 1, data.get(beginIndex + i + 1) + 0.8f * (data.get(beginIndex + i + 1) - data.get(beginIndex + 199)));
        saveOffset += 2;

        // Points 95, 96 and 97 are pushed out from point 99 by their full distance, becoming
        // points 122 to 124.
        data.put(beginIndex + saveOffset, data.get(beginIndex + 190) + 1.0f * (data.get(beginIndex + 190) - data.get(beginIndex + 198)));
        data.put(beginIndex + saveOffset + 1, data.get(beginIndex + 191) + 1.0f * (data.get(beginIndex + 191) - data.get(beginIndex + 199)));
        saveOffset += 2;

        data.put(beginIndex + saveOffset, data.get(beginIndex + 192) + 1.0f * (data.get(beginIndex + 192) - data.get(beginIndex + 198)));
        data.put(beginIndex + saveOffset + 1, data.get(beginIndex + 193) + 1.0f * (data.get(beginIndex + 193) - data.get(beginIndex + 199)));
        saveOffset += 2;

        data.put(beginIndex + saveOffset, data.get(beginIndex + 194) + 1.0f * (data.get(beginIndex + 194) - data.get(beginIndex + 198)));
        data.put(beginIndex + saveOffset + 1, data.get(beginIndex + 195) + 1.0f * (data.get(beginIndex + 195) - data.get(beginIndex + 199)));
        saveOffset += 2;

        // 两点中点
        data.put(beginIndex + saveOffset, (data.get(beginIndex + 4) + data.get(beginIndex + 128)) * 0.5f);
        data.put(beginIndex + saveOffset + 1, (data.get(beginIndex + 5) + data.get(beginIndex + 129)) * 0.5f);
        saveOffset += 2;
        // Point 125 above averages points 2 and 64; next, 126 averages 16 and 73, 127 averages 4
        // and 66, 128 averages 14 and 71, and 129 averages 89 and 93.
        data.put(beginIndex + saveOffset, (data.get(beginIndex + 32) + data.get(beginIndex + 146)) * 0.5f);
        data.put(beginIndex + saveOffset + 1, (data.get(beginIndex + 33) + data.get(beginIndex + 147)) * 0.5f);
        saveOffset += 2;

        data.put(beginIndex + saveOffset, (data.get(beginIndex + 8) + data.get(beginIndex + 132)) * 0.5f);
        data.put(beginIndex + saveOffset + 1, (data.get(beginIndex + 9) + data.get(beginIndex + 133)) * 0.5f);
        saveOffset += 2;
        data.put(beginIndex + saveOffset, (data.get(beginIndex + 28) + data.get(beginIndex + 142)) * 0.5f);
        data.put(beginIndex + saveOffset + 1, (data.get(beginIndex + 29) + data.get(beginIndex + 143)) * 0.5f);
        saveOffset += 2;

        data.put(beginIndex + saveOffset, (data.get(beginIndex + 178) + data.get(beginIndex + 186)) * 0.5f);
        data.put(beginIndex + saveOffset + 1, (data.get(beginIndex + 179) + data.get(beginIndex + 187)) * 0.5f);
    }

    /**
     * Read only when a queued setFaces update runs, so points already stored keep the previous
     * layout until the next update.
     */
    @Override
    public void setCameraFacing(boolean facingFront) {
        mIsFrontCamera = facingFront;
    }

    /**
     * Texture size, rotation and recording state are ignored; only the output size and camera
     * facing affect the warp.
     */
    @Override
    public void setTextureSize(int width, int height) {

    }

    @Override
    public void setCameraRotation(int rotation) {

    }

    @Override
    public void setRecordingState(boolean recording) {

    }
}
