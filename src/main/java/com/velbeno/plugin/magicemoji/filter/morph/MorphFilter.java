/*
 * Warps faces in a GPUImage filter chain with a native liquidation filter and an optional
 * special-deform pass. onInit parses the JSON deformConfig into a PathConfig of per-path modes,
 * radii, intensities and key-point references. setFaces queues a FaceUpdateTask, and the start of
 * onDraw drains that queue to refresh faces and passCount. onDraw then advances progress and may
 * draw the deform pass into an offscreen texture. It runs renderLiquidation once per face,
 * alternating between two framebuffer-backed textures, and draws the last pass into the
 * framebuffer that was bound on entry.
 */
package com.velbeno.plugin.magicemoji.filter.morph;

import static android.opengl.GLES20.*;

import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velbeno.gifshow.magicemoji.FaceFilterListener;
import com.velbeno.gifshow.magicemoji.ar.callback.ARFilterCallback;
import com.velbeno.gifshow.magicemoji.model.FaceModel;
import com.velbeno.plugin.magicemoji.filter.morph.util.RunnableQueue;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.Locale;
import java.util.Vector;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import org.wysaid.common.Common;
import org.wysaid.common.FrameBufferObject;
import org.wysaid.common.TextureDrawer;
import org.wysaid.nativePort.CGELiquidationFilterWrapper;
import org.wysaid.nativePort.CGESpecialDeformUtilWrapper;

public class MorphFilter extends GPUImageFilter  implements ARFilterCallback, FaceFilterListener{

    private static final String LOG_TAG = "libCGE_java";

    /**
     * Holds one face as 130 x,y float pairs in a direct, native-order buffer. FaceUpdateTask
     * writes the tracked landmarks, and completeFacePoints fills slots 101 to 129 with derived
     * points.
     */
    static class FaceBuffer {
        //130 points, x and y each
        FloatBuffer points = ByteBuffer.allocateDirect(130 * 4 * 2).order(ByteOrder.nativeOrder()).asFloatBuffer();
    }

    /**
     * Holds pathCount paths. Each path has one mode, radius and intensity, two rangeIndices, four
     * floats in points (start x,y and end x,y, or the center in the first pair), four pointIndices
     * and two rangeWeights.
     */
    public static class PathConfig {
        protected FloatBuffer points = null;
        protected FloatBuffer radii = null;
        protected FloatBuffer intensities = null;
        protected IntBuffer modes = null;

        //LiquidationMode Forward/Left
        //start and end key points : path points

        //LiquidationMode BloatWrinkle/BloatWrinkle1/Swirl/Restore
        //target key point : center point

        //key point index of start/end (or target) per path, -1 if interpolated between two key points
        protected IntBuffer rangeIndices = null;
        /**
         * For path i, slots i*4 and i*4+1 are the key-point pair blended for the start or target,
         * and slots i*4+2 and i*4+3 are the pair for the end.
         */
        protected IntBuffer pointIndices = null;
        /**
         * Weight w moves the blended point from the first key point of a pair (w = 0) to the
         * second (w = 1).
         */
        protected FloatBuffer rangeWeights = null;

        //size
        protected int pathCount = 0;
    }

    /**
     * FaceUpdateTask fills this and onDraw reads it; only the first passCount entries hold the
     * latest update.
     */
    Vector<FaceBuffer> faces;

    /**
     * Passed to the liquidation filter and the deform util as the effect strength; reset sets it
     * back to 0.
     */
    protected float progress;
    protected boolean useGradient;
    /**
     * Face count from the latest drained update; 0 makes onDraw copy the input unchanged.
     */
    protected int passCount;
    /**
     * Used when useDirectIndex is false to map landmark order onto FaceBuffer slots.
     */
    protected int[] keyPointIndexMap;
    private CGELiquidationFilterWrapper liquidationFilter;
    private PathConfig pathConfig;

    protected TextureDrawer passThroughFilter;

    /**
     * Size the two offscreen textures were created with; a mismatch with the output size makes
     * onDraw rebuild them.
     */
    protected int cachedWidth, cachedHeight;

    /**
     * Set by onFlagChanged and read by FaceUpdateTask.
     */
    protected boolean useDirectIndex;


    //progress change rate & direction
    protected float intensitySpeed;
    /**
     * Bounds that progress oscillates between while intensitySpeed is nonzero.
     */
    protected float minIntensity;
    protected float maxIntensity;
    /**
     * Set in onInit and updated on each frame that oscillates progress, so each step uses the time
     * since the previous frame.
     */
    protected long lastTimeMillis;

    /**
     * JSON array of path objects, parsed once in onInit.
     */
    protected JsonArray deformConfig;
    /**
     * Two textures, each attached to the frameBuffers entry with the same index, used as
     * alternating render targets.
     */
    protected int[] textures;
    protected FrameBufferObject[] frameBuffers;

    /**
     * Face updates from setFaces wait here until onDraw drains the queue, so faces and passCount
     * change only at the start of a draw.
     */
    protected RunnableQueue taskQueue;

    protected CGESpecialDeformUtilWrapper deformUtil;

    /**
     * Copies the six shape parameters into the native util and applies them. It does nothing when
     * deformUtil is null, which is the case before onInit or when all six were zero at init.
     */
    public void applyDeformParams(){
        if(deformUtil != null) {
            deformUtil.eyeDis = eyeDistance;
            deformUtil.eyeSizeX = eyeSizeX;
            deformUtil.eyeSizeY = eyeSizeY;
            deformUtil.canthus = canthus;
            deformUtil.mouthShapeX = mouthShapeX;
            deformUtil.mouthShapeY = mouthShapeY;
            deformUtil.updateParams();
        }
    }

    protected float eyeDistance;
    protected float eyeSizeX;
    protected float eyeSizeY;
    protected float canthus;
    protected float mouthShapeX;
    protected float mouthShapeY;


    private int[] savedFramebuffer = new int[1];
    private int[] savedViewport = new int[4];

    /**
     * Records the current framebuffer binding and viewport, so that restoreGlState can return to
     * the caller's target after offscreen passes.
     */
    protected void saveGlState() {
        glGetIntegerv(GL_FRAMEBUFFER_BINDING, savedFramebuffer, 0);
        glGetIntegerv(GL_VIEWPORT, savedViewport, 0);
    }

    protected void restoreGlState() {
        glBindFramebuffer(GL_FRAMEBUFFER, savedFramebuffer[0]);
        glViewport(savedViewport[0], savedViewport[1], savedViewport[2], savedViewport[3]);
    }

    @Override
    public void onRangeChanged(int frameWidth, int frameHeight) {

    }

    @Override
    public void onIndexChanged(int index) {

    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        // Acts only on a real change. The offscreen textures are rebuilt later in onDraw, when
        // cachedWidth and cachedHeight no longer match.
        if (mOutputWidth != width || mOutputHeight != height) {
            mOutputWidth = width;
            mOutputHeight = height;

            if (liquidationFilter != null)
                liquidationFilter.resize(width, height);

            if(deformUtil != null) {
                deformUtil.setSize(width, height);
            }
            glUseProgram(0);
        }
    }

    @Override
    public void onDestroy() {
        // Each resource is released and set to null, so a repeated call skips resources that are
        // already gone.
        super.onDestroy();
        if (liquidationFilter != null) {
            liquidationFilter.release();
            liquidationFilter = null;
        }

        if (textures != null) {
            glDeleteTextures(textures.length, textures, 0);
            textures = null;
        }

        if (frameBuffers != null) {
            for (FrameBufferObject frameBuffer : frameBuffers) {
                frameBuffer.release();
            }
            frameBuffers = null;
        }

        if (passThroughFilter != null) {
            passThroughFilter.release();
            passThroughFilter = null;
        }

        if(deformUtil != null) {
            deformUtil.release();
            deformUtil = null;
        }
    }

    /**
     * Builds a PathConfig from JSON path objects. A path with zero intensity or radius, or an
     * unknown type, is skipped with a log. Any exception, such as a missing key making
     * get return null, rejects the whole config and returns null.
     */
    protected PathConfig parsePathConfig(JsonArray jsonArray) {
        PathConfig config = new PathConfig();

        // Every buffer is sized for 24 paths. A 25th accepted path makes an absolute put throw,
        // and the catch below turns that into a null config.
        final int maxPathCount = 24;
        //preallocate for the maximum path count
        config.modes = ByteBuffer.allocateDirect(maxPathCount * 4).order(ByteOrder.nativeOrder()).asIntBuffer();
        config.radii = ByteBuffer.allocateDirect(maxPathCount * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        config.intensities = ByteBuffer.allocateDirect(maxPathCount * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        config.rangeIndices = ByteBuffer.allocateDirect(maxPathCount * 4 * 2).order(ByteOrder.nativeOrder()).asIntBuffer();
        // Four floats per path, filled each frame by renderLiquidation from the current face
        // points rather than here.
        config.points = ByteBuffer.allocateDirect(maxPathCount * 4 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        config.pointIndices = ByteBuffer.allocateDirect(maxPathCount * 4 * 4).order(ByteOrder.nativeOrder()).asIntBuffer();
        config.rangeWeights = ByteBuffer.allocateDirect(maxPathCount * 4 * 2).order(ByteOrder.nativeOrder()).asFloatBuffer();

        final int size = jsonArray.size();
        int i = 0;
        // Reset for each parse; when several paths carry useGradient, the last one wins.
        useGradient = true;
        config.pathCount = 0;
        for (i = 0; i != size; ++i) {
            try {
                final JsonObject pathConfig = jsonArray.get(i).getAsJsonObject();
                if (pathConfig.has("useGradient")) {
                    useGradient = pathConfig.get("useGradient").getAsInt() != 0;
                }

                final float intensity = pathConfig.get("intensity").getAsFloat();
                final float radius = pathConfig.get("radius").getAsFloat();

                if (intensity == 0.0f || radius == 0.0f) {
                    Log.e(LOG_TAG, "deform filter: intensity/radius is invalid");
                    // pathCount is not advanced on a skip, so the next accepted path reuses and
                    // overwrites these slots.
                    continue;
                }

                // Written before the type is checked; an unknown type later skips without
                // advancing pathCount, so these values are overwritten.
                config.radii.put(config.pathCount, radius);
                config.intensities.put(config.pathCount, intensity);

                String type = pathConfig.get("type").getAsString().toLowerCase(Locale.US);

                // These types have one target point. Because "restore" matches here first, a
                // restore path always takes this branch.
                if(type.startsWith("bloatwrinkle") || type.equalsIgnoreCase("restore") || type.equalsIgnoreCase("swirl")) {

                    // An integer target stores its key index directly. An array [a, b, w] stores
                    // -1 and a blend of points a and b; for example, [10, 20, 0.25] gives 0.75 of
                    // point 10 plus 0.25 of point 20.
                    if (pathConfig.get("target").isJsonPrimitive()) {
                        final int targetKeyIndex = pathConfig.get("target").getAsInt();
                        config.rangeIndices.put(config.pathCount * 2, targetKeyIndex);
                    } else if(pathConfig.get("target").isJsonArray()) {
                        final JsonArray keyPointArray = pathConfig.get("target").getAsJsonArray();
                        config.rangeIndices.put(config.pathCount * 2, -1);
                        config.pointIndices.put(config.pathCount * 4, keyPointArray.get(0).getAsInt());
                        config.pointIndices.put(config.pathCount * 4 + 1, keyPointArray.get(1).getAsInt());
                        config.rangeWeights.put(config.pathCount * 2, keyPointArray.get(2).getAsFloat());
                    }

                    // The type is already lower case. A value such as "bloatwrinkle2" passes the
                    // startsWith test above but falls through to the unknown-type skip.
                    if(type.equalsIgnoreCase("bloatwrinkle")){
                        config.modes.put(config.pathCount, CGELiquidationFilterWrapper.LiquidationMode.BloatWrinkle.ordinal());
                    }else if(type.equalsIgnoreCase("bloatwrinkle1")){
                        config.modes.put(config.pathCount, CGELiquidationFilterWrapper.LiquidationMode.BloatWrinkle1.ordinal());
                    }else if(type.equalsIgnoreCase("swirl")){
                        config.modes.put(config.pathCount, CGELiquidationFilterWrapper.LiquidationMode.Swirl.ordinal());
                    }else if(type.equalsIgnoreCase("restore")){
                        config.modes.put(config.pathCount, CGELiquidationFilterWrapper.LiquidationMode.Restore.ordinal());
                    }else{
                        Log.e(LOG_TAG, "unknown type, skip: " + type);
                        continue;
                    }
                }else{
                    // Two-point paths read start into the even slots and end into the odd slots,
                    // using the same integer or [a, b, w] forms as target.
                    if (pathConfig.get("start").isJsonPrimitive()) {
                        final int startKeyPointIndex = pathConfig.get("start").getAsInt();
                        config.rangeIndices.put(config.pathCount * 2, startKeyPointIndex);
                    } else if (pathConfig.get("start").isJsonArray()) {
                        final JsonArray keyPointArray = pathConfig.get("start").getAsJsonArray();
                        config.rangeIndices.put(config.pathCount * 2, -1);
                        config.pointIndices.put(config.pathCount * 4, keyPointArray.get(0).getAsInt());
                        config.pointIndices.put(config.pathCount * 4 + 1, keyPointArray.get(1).getAsInt());
                        config.rangeWeights.put(config.pathCount * 2, keyPointArray.get(2).getAsFloat());
                    }

                    if (pathConfig.get("end").isJsonPrimitive()) {
                        final int endKeyPointIndex = pathConfig.get("end").getAsInt();
                        config.rangeIndices.put(config.pathCount * 2 + 1, endKeyPointIndex);
                    } else if (pathConfig.get("end").isJsonArray()) {
                        final JsonArray keyPointArray = pathConfig.get("end").getAsJsonArray();
                        config.rangeIndices.put(config.pathCount * 2 + 1, -1);
                        config.pointIndices.put(config.pathCount * 4 + 2, keyPointArray.get(0).getAsInt());
                        config.pointIndices.put(config.pathCount * 4 + 3, keyPointArray.get(1).getAsInt());
                        config.rangeWeights.put(config.pathCount * 2 + 1, keyPointArray.get(2).getAsFloat());
                    }


                    if (type.equalsIgnoreCase("forward")) {
                        config.modes.put(config.pathCount, CGELiquidationFilterWrapper.LiquidationMode.Forward.ordinal());
                    }else if (type.equalsIgnoreCase("left")) {
                        config.modes.put(config.pathCount, CGELiquidationFilterWrapper.LiquidationMode.Left.ordinal());
                    }else if (type.equalsIgnoreCase("restore")) {
                        config.modes.put(config.pathCount, CGELiquidationFilterWrapper.LiquidationMode.Restore.ordinal());
                    } else {
                        Log.e(LOG_TAG, "unknown type, skip: " + type);
                        continue;
                    }
                }

                // Only accepted paths advance the count, so pathCount equals the number of filled
                // slots.
                ++config.pathCount;

            } catch (Exception e) {
                Log.e(LOG_TAG, "Read config failed: "  + e.getMessage() +  Log.getStackTraceString(e));
                return null;
            }
        }

        return config;
    }

    @Override
    public void onInit() {
        super.onInit();
        // If creation fails, onInit returns before mIsInitialized is set and before the
        // pass-through drawer is created.
        liquidationFilter = CGELiquidationFilterWrapper.create(mOutputWidth, mOutputHeight, 8.0f);
        if (liquidationFilter == null) {
            return;
        }

        if (deformConfig != null) {
            pathConfig = parsePathConfig(deformConfig);
            // A config that is present but fails to parse releases the filter, so onDraw takes its
            // pass-through branch.
            if (pathConfig != null) {
                liquidationFilter.setPathParams(pathConfig.modes, pathConfig.radii, pathConfig.intensities, pathConfig.pathCount);
                liquidationFilter.flushPath();
            } else {
                liquidationFilter.release();
                liquidationFilter = null;
            }
        }

        passThroughFilter = TextureDrawer.create();

        // The deform util exists only if at least one shape parameter was nonzero at init; later
        // changes through applyDeformParams do nothing without it.
        if (eyeDistance != 0 || canthus != 0 || eyeSizeX!= 0 || eyeSizeY!= 0 || mouthShapeX!= 0 || mouthShapeY != 0) {
            //created without face points, the points are passed on each render call
            deformUtil = CGESpecialDeformUtilWrapper.create(null, null);
            applyDeformParams();
        }

        // Framebuffers and textures are created lazily on the first onDraw, once the output size
        // is known.
        frameBuffers = null;
        textures = null;
        mIsInitialized = true;

        glBindBuffer(GL_ARRAY_BUFFER, 0);
        // Baseline for the first oscillation time step.
        lastTimeMillis = System.currentTimeMillis();
    }

    /**
     * Derives a unit length from the face, computes each path's points from the face's points, and
     * draws one liquidation pass. The unit is the larger of the 95 to 96 distance and the 97 to 78
     * distance. For example, if 95 and 96 are 60 apart and 97 and 78 are 50 apart, the unit is 60.
     */
    protected void renderLiquidation(FaceBuffer faceBuffer, int texID, int width, int height, PathConfig config) {
        float keyPointUnit = 1.0f;

        {
            final FloatBuffer points = faceBuffer.points;
            float dx1 = points.get(95 * 2) - points.get(96 * 2);
            float dy1 = points.get(95 * 2 + 1) - points.get(96 * 2 + 1);
            float keyPointUnit1 = (float) Math.sqrt(dx1 * dx1 + dy1 * dy1);

            float dx2 = points.get(97 * 2) - points.get(78 * 2);
            float dy2 = points.get(97 * 2 + 1) - points.get(78 * 2 + 1);
            float keyPointUnit2 = (float) Math.sqrt(dx2 * dx2 + dy2 * dy2);
            keyPointUnit = keyPointUnit1 > keyPointUnit2 ? keyPointUnit1 : keyPointUnit2;
        }

        //update vertex coordinates
        {
            // config.points is shared by every face and is rewritten in full before each draw, so
            // each pass uses the current face's positions.
            final int pathCount = config.pathCount;

            final IntBuffer modes = config.modes;
            final IntBuffer rangeIndices = config.rangeIndices;
            final FloatBuffer points = config.points;
            final IntBuffer pointIndices = config.pointIndices;
            final FloatBuffer rangeWeights = config.rangeWeights;

            final FloatBuffer fp = faceBuffer.points;

            for (int i = 0; i != pathCount; ++i) {
                int mode = modes.get(i);

                //single center key point
                if(mode == CGELiquidationFilterWrapper.LiquidationMode.BloatWrinkle.ordinal()
                    || mode == CGELiquidationFilterWrapper.LiquidationMode.BloatWrinkle1.ordinal()
                    || mode == CGELiquidationFilterWrapper.LiquidationMode.Restore.ordinal()
                    || mode == CGELiquidationFilterWrapper.LiquidationMode.Swirl.ordinal()) {

                    //mid point
                    if(rangeIndices.get(i * 2) > 0) {
                        // A stored index of 0 also fails the > 0 test and takes the blend branch,
                        // which reads pointIndices instead.
                        float x = fp.get(rangeIndices.get(i * 2) * 2);
                        float y = fp.get(rangeIndices.get(i * 2) * 2 + 1);

                        points.put(i * 4, x);
                        points.put(i * 4 + 1, y);
                    } else {
                        float x0 = fp.get(pointIndices.get(i * 4) * 2);
                        float y0 = fp.get(pointIndices.get(i * 4) * 2 + 1);
                        float x1 = fp.get(pointIndices.get(i * 4 + 1) * 2);
                        float y1 = fp.get(pointIndices.get(i * 4 + 1) * 2 + 1);
                        float w = rangeWeights.get(i * 2);

                        // Linear blend. With w = 0.25, x0 = 100 and x1 = 200, the result is 125.
                        x0 = x0 * (1.0f - w) + x1 * w;
                        y0 = y0 * (1.0f - w) + y1 * w;

                        points.put(i * 4, x0);
                        points.put(i * 4 + 1, y0);
                    }
                } else if (mode == CGELiquidationFilterWrapper.LiquidationMode.Forward.ordinal()
                        || mode == CGELiquidationFilterWrapper.LiquidationMode.Left.ordinal()) {

                    //start point
                    if (rangeIndices.get(i * 2) > 0) {
                        float x = fp.get(rangeIndices.get(i * 2) * 2);
                        float y = fp.get(rangeIndices.get(i * 2) * 2 + 1);

                        points.put(i * 4, x);
                        points.put(i * 4 + 1, y);
                    } else {
                        float x0 = fp.get(pointIndices.get(i * 4) * 2);
                        float y0 = fp.get(pointIndices.get(i * 4) * 2 + 1);
                        float x1 = fp.get(pointIndices.get(i * 4 + 1) * 2);
                        float y1 = fp.get(pointIndices.get(i * 4 + 1) * 2 + 1);
                        float w = rangeWeights.get(i * 2);

                        x0 = x0 * (1.0f - w) + x1 * w;
                        y0 = y0 * (1.0f - w) + y1 * w;

                        points.put(i * 4, x0);
                        points.put(i * 4 + 1, y0);
                    }

                    //end point
                    if (rangeIndices.get(i * 2 + 1) > 0) {
                        // The end point uses the odd rangeIndices slot and the i*4+2 and i*4+3
                        // pointIndices, written to the second x,y pair of the path.
                        float x = fp.get(rangeIndices.get(i * 2 + 1) * 2);
                        float y = fp.get(rangeIndices.get(i * 2 + 1) * 2 + 1);

                        points.put(i * 4 + 2, x);
                        points.put(i * 4 + 3, y);
                    } else {
                        float x0 = fp.get(pointIndices.get(i * 4 + 2) * 2);
                        float y0 = fp.get(pointIndices.get(i * 4 + 2) * 2 + 1);
                        float x1 = fp.get(pointIndices.get(i * 4 + 3) * 2);
                        float y1 = fp.get(pointIndices.get(i * 4 + 3) * 2 + 1);
                        float w = rangeWeights.get(i * 2 + 1);

                        x0 = x0 * (1.0f - w) + x1 * w;
                        y0 = y0 * (1.0f - w) + y1 * w;

                        points.put(i * 4 + 2, x0);
                        points.put(i * 4 + 3, y0);
                    }
                }
            }

            // Each call sets the unit length and path positions for the current face before
            // drawing, because the native filter is shared by all passes.
            liquidationFilter.setUnitLen(keyPointUnit);
            liquidationFilter.setPathPos(points);
            liquidationFilter.drawResult(texID, width, height);
        }
    }

    @Override
    public void onDraw(int textureId, final FloatBuffer cubeBuffer, final FloatBuffer textureBuffer) {
        // Draining first applies any pending face update before passCount is checked.
        taskQueue.drain();
        if(passCount == 0 || liquidationFilter == null) {
            passThroughFilter.drawTexture(textureId);
            glBindBuffer(GL_ARRAY_BUFFER, 0);
            return;
        }

        // progress moves 1.0 per intensitySpeed seconds. With speed 2 and 0.5 s elapsed, it gains
        // 0.25. At maxIntensity the speed turns negative, and at minIntensity it turns positive
        // again.
        if (intensitySpeed != 0) {
            long currentTime = System.currentTimeMillis();
            float deltaTime = (currentTime - lastTimeMillis) / 1000.0f;
            lastTimeMillis = currentTime;
            progress += deltaTime / intensitySpeed;
            if (progress > maxIntensity) {
                progress = maxIntensity;
                intensitySpeed = -Math.abs(intensitySpeed);
            }

            if (progress < minIntensity) {
                progress = minIntensity;
                intensitySpeed = Math.abs(intensitySpeed);
            }
        } else {
            // Ramps by 0.05 per frame, reaching 1.0 after 20 frames; without the gradient the
            // effect is at full strength at once.
            if (useGradient) {
                progress += 0.05f;
                if (progress > 1.0f)
                    progress = 1.0f;
            } else {
                progress = 1.0f;
            }
        }

        boolean shouldDrawDeform = deformUtil != null && deformUtil.shouldDraw();

        // Saved before any offscreen bind, so that restoreGlState returns to the caller's
        // framebuffer and viewport.
        saveGlState();

        if (frameBuffers == null) {
            frameBuffers = new FrameBufferObject[2];
            frameBuffers[0] = new FrameBufferObject();
            frameBuffers[1] = new FrameBufferObject();
        }

        // Rebuilt when missing or when the output size changed since they were made; the native
        // filters are resized together with them.
        if (textures == null || textures[0] == 0 || cachedWidth != mOutputWidth || cachedHeight != mOutputHeight) {
            if (textures != null)
                glDeleteTextures(textures.length, textures, 0);

            cachedWidth = mOutputWidth;
            cachedHeight = mOutputHeight;


            textures = new int[2];

            textures[0] = Common.genBlankTextureID(mOutputWidth, mOutputHeight);
            textures[1] = Common.genBlankTextureID(mOutputWidth, mOutputHeight);
            frameBuffers[0].bindTexture(textures[0]);
            frameBuffers[1].bindTexture(textures[1]);

            liquidationFilter.resize(cachedWidth, cachedHeight);

            if(deformUtil != null) {
                deformUtil.setSize(mOutputWidth, mOutputHeight);
            }
        }


        // With no paths, the input is copied to the caller's target and the deform pass draws on
        // top of it once per face, each time reading the original texture.
        if(pathConfig == null || pathConfig.pathCount == 0){
            //only special deform
            restoreGlState();

            passThroughFilter.drawTexture(textureId);

            if(shouldDrawDeform) {
                for (int i = 0; i < passCount; ++i) {
                    deformUtil.render(faces.get(i).points, 0, textureId, progress);
                }
            }
        }else if (passCount == 1) {

            // For one face, the optional deform result goes into texture 0, which then feeds the
            // single liquidation pass into the caller's target.
            liquidationFilter.setProgress(progress);
            int inputTexture = textureId;
            if(shouldDrawDeform) {
                frameBuffers[0].bind();
                glViewport(0, 0, cachedWidth, cachedHeight);

                passThroughFilter.drawTexture(textureId);
                deformUtil.render(faces.firstElement().points, 0, textureId, progress);
                inputTexture = textures[0];
            }

            restoreGlState();

            renderLiquidation(faces.firstElement(), inputTexture, mOutputWidth, mOutputHeight, pathConfig);

        } else {
            // For several faces, the deform result uses texture 1, so that the first liquidation
            // pass can write into texture 0.
            liquidationFilter.setProgress(progress);

            int readTextureIndex;

            int inputTexture = textureId;
            if(shouldDrawDeform) {
                frameBuffers[1].bind();
                glViewport(0, 0, cachedWidth, cachedHeight);

                passThroughFilter.drawTexture(textureId);
                for (int i = 0; i < passCount; ++i) {
                    deformUtil.render(faces.get(i).points, 0, textureId, progress);
                }
                inputTexture = textures[1];
            }

            frameBuffers[0].bind();

            renderLiquidation(faces.firstElement(), inputTexture, mOutputWidth, mOutputHeight, pathConfig);

            readTextureIndex = 0;
            // Middle passes alternate targets. With 3 faces, face 0 writes texture 0, face 1 reads
            // 0 and writes 1, and the last pass reads 1. With 2 faces, this loop is skipped and
            // the last pass reads 0.
            for (int i = 1; i < passCount - 1; ++i) {
                int writeIndex = 1 - readTextureIndex;
                frameBuffers[writeIndex].bind();

                FaceBuffer faceBuffer = faces.get(i);
                renderLiquidation(faceBuffer, textures[readTextureIndex], mOutputWidth, mOutputHeight, pathConfig);

                readTextureIndex = writeIndex;
            }



            restoreGlState();

            //render last pass to the restored framebuffer
            FaceBuffer faceBuffer = faces.get(passCount - 1);
            // The last face is drawn into the framebuffer saved on entry, so only the final image
            // reaches the caller.
            renderLiquidation(faceBuffer, textures[readTextureIndex], mOutputWidth, mOutputHeight, pathConfig);
        }
        // Leaves no array buffer bound for the next filter in the chain.
        glBindBuffer(GL_ARRAY_BUFFER, 0);
    }


    @Override
    public void reset() {
        // Restarts the gradient ramp or the oscillation from 0.
        progress = 0;
    }

    @Override
    public void setFaces(FaceModel[] models) {
            // Deferred: the update takes effect when the next onDraw drains the queue.
            taskQueue.enqueue(new FaceUpdateTask(this, models));
    }

    /**
     * Writes derived points into slots 101 to 129 of a 130-point buffer starting at offset, using
     * only slots below 101. A pushed point is p + k(p − p99); with k = 0.5, p = (110, 100) and p99
     * = (100, 100), it becomes (115, 100).
     */
    public final static void completeFacePoints(FloatBuffer fp, int offset) {
        int offset0 = 101;

        //points 0~18 pushed away from point 99
        for (int i = 0; i < 19; ++i) {
            fp.put(offset + (offset0 + i) * 2, fp.get(offset + i * 2) + 0.5f * (fp.get(offset + i * 2) - fp.get(offset + 99 * 2)));
            fp.put(offset + (offset0 + i) * 2 + 1, fp.get(offset + i * 2 + 1) + 0.5f * (fp.get(offset + i * 2 + 1) - fp.get(offset + 99 * 2 + 1)));
        }

        // The loop filled slots 101 to 119, so the next derived point goes to slot 120.
        offset0 += 19;

        //23
        fp.put(offset + (offset0) * 2, fp.get(offset + 23 * 2) + 0.8f * (fp.get(offset + 23 * 2) - fp.get(offset + 99 * 2)));
        fp.put(offset + (offset0) * 2 + 1, fp.get(offset + 23 * 2 + 1) + 0.8f * (fp.get(offset + 23 * 2 + 1) - fp.get(offset + 99 * 2 + 1)));

        //30
        offset0++;
        fp.put(offset + (offset0) * 2, fp.get(offset + 30 * 2) + 0.8f * (fp.get(offset + 30 * 2) - fp.get(offset + 99 * 2)));
        fp.put(offset + (offset0) * 2 + 1, fp.get(offset + 30 * 2 + 1) + 0.8f * (fp.get(offset + 30 * 2 + 1) - fp.get(offset + 99 * 2 + 1)));


        //95
        offset0++;
        // A factor of 1.0 puts the new point twice as far from point 99 as the source point.
        fp.put(offset + (offset0) * 2, fp.get(offset + 95 * 2) + (fp.get(offset + 95 * 2) - fp.get(offset + 99 * 2)));
        fp.put(offset + (offset0) * 2 + 1, fp.get(offset + 95 * 2 + 1) + (fp.get(offset + 95 * 2 + 1) - fp.get(offset + 99 * 2 + 1)));

        //96
        offset0++;
        fp.put(offset + (offset0) * 2, fp.get(offset + 96 * 2) + (fp.get(offset + 96 * 2) - fp.get(offset + 99 * 2)));
        fp.put(offset + (offset0) * 2 + 1, fp.get(offset + 96 * 2 + 1) + (fp.get(offset + 96 * 2 + 1) - fp.get(offset + 99 * 2 + 1)));

        //97
        offset0++;
        fp.put(offset + (offset0) * 2, fp.get(offset + 97 * 2) + (fp.get(offset + 97 * 2) - fp.get(offset + 99 * 2)));
        fp.put(offset + (offset0) * 2 + 1, fp.get(offset + 97 * 2 + 1) + (fp.get(offset + 97 * 2 + 1) - fp.get(offset + 99 * 2 + 1)));


        //midpoints of key point pairs
        offset0++;
        // Five midpoints fill slots 125 to 129, the last slots of the buffer.
        fp.put(offset + (offset0) * 2, 0.5f * (fp.get(offset + 2 * 2) + fp.get(offset + 64 * 2)));
        fp.put(offset + (offset0) * 2 + 1, 0.5f * (fp.get(offset + 2 * 2 + 1) + fp.get(offset + 64 * 2 + 1)));
        offset0++;
        fp.put(offset + (offset0) * 2, 0.5f * (fp.get(offset + 16 * 2) + fp.get(offset + 73 * 2)));
        fp.put(offset + (offset0) * 2 + 1, 0.5f * (fp.get(offset + 16 * 2 + 1) + fp.get(offset + 73 * 2 + 1)));
        offset0++;
        fp.put(offset + (offset0) * 2, 0.5f * (fp.get(offset + 4 * 2) + fp.get(offset + 66 * 2)));
        fp.put(offset + (offset0) * 2 + 1, 0.5f * (fp.get(offset + 4 * 2 + 1) + fp.get(offset + 66 * 2 + 1)));
        offset0++;
        fp.put(offset + (offset0) * 2, 0.5f * (fp.get(offset + 14 * 2) + fp.get(offset + 71 * 2)));
        fp.put(offset + (offset0) * 2 + 1, 0.5f * (fp.get(offset + 14 * 2 + 1) + fp.get(offset + 71 * 2 + 1)));
        offset0++;
        fp.put(offset + (offset0) * 2, 0.5f * (fp.get(offset + 89 * 2) + fp.get(offset + 93 * 2)));
        fp.put(offset + (offset0) * 2 + 1, 0.5f * (fp.get(offset + 89 * 2 + 1) + fp.get(offset + 93 * 2 + 1)));

    }

    @Override
    public void onFlagChanged(boolean face81) {
        // Chooses between direct slot order and keyPointIndexMap in FaceUpdateTask. It takes
        // effect for face updates run after this call.
        this.useDirectIndex = face81;
    }
}
