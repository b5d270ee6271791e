/*
 * Warps faces in a GL texture from per-face landmarks, using a native liquify filter driven by a
 * JSON list of deform entries and, optionally, a special eye/mouth deform. setFaces only queues a
 * task; onDraw runs that task first, so the landmark copy, y-flip and fillExtraPoints happen on
 * the draw thread before any pass reads faceBuffers. onInit must run before onDraw: it parses
 * config into pathConfig and creates the native helpers, and the global setters only matter if
 * called before it. onDraw then advances progress and chains passes through two framebuffer-backed
 * textures, drawing the last pass into the framebuffer and viewport that were bound on entry.
 */
package com.velbeno.plugin.magicemoji.filter.morph;

import android.graphics.PointF;
import android.opengl.GLES20;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velbeno.gifshow.magicemoji.Resettable;
import com.velbeno.gifshow.magicemoji.model.FaceDetectResult;
import com.velbeno.plugin.magicemoji.filter.morph.util.RunnableQueue;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.Locale;
import java.util.Vector;

import app.core.AnimationFilter;
import app.core.FaceDataReceiver;
import org.wysaid.common.TextureDrawer;
import org.wysaid.common.FrameBufferObject;
import app.core.TextureUtil2;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import org.wysaid.nativePort.CGELiquidationFilterWrapper;
import org.wysaid.nativePort.CGESpecialDeformUtilWrapper;

public class FaceDeformFilter extends GPUImageFilter implements Resettable, FaceDataReceiver {
    /**
     * Each face buffer holds MAX_KEY_POINTS (x, y) pairs: the detector landmarks fill the first
     * 101 slots and fillExtraPoints derives the remaining 29.
     */
    public static final int FACE_POINT_COUNT_2 = 0x65; //101
    public static final int MOUTH_POINT_COUNT_2 = 0x1d; //29
    public static final int MAX_KEY_POINTS_2 = FACE_POINT_COUNT_2 + MOUTH_POINT_COUNT_2; //130

    public static final int FACE_POINT_COUNT = 0x65; //101
    public static final int MOUTH_POINT_COUNT = 0x1d; //29
    public static final int MAX_KEY_POINTS = FACE_POINT_COUNT + MOUTH_POINT_COUNT; //130

    /**
     * JSON array of deform entries; parsed into pathConfig in onInit.
     */
    protected JsonArray config;

    /**
     * Parsed deform entries; stays null when config is null or when parseConfig fails, and onDraw
     * then skips the liquify passes.
     */
    private DeformConfig pathConfig;

    /**
     * Grows to the largest face count seen and never shrinks, so only the first faceCount entries
     * hold current landmarks.
     */
    private Vector<FacePoints> faceBuffers = new Vector<>(4);
    /**
     * Written by the queued setFaces task; zero makes onDraw just copy the input texture.
     */
    protected int faceCount = 0;

    protected RunnableQueue taskQueue = new RunnableQueue();

    /**
     * Null when native creation fails or the config cannot be parsed; onDraw then draws the input
     * unchanged.
     */
    private CGELiquidationFilterWrapper liquidationFilter;
    /**
     * Caller's viewport and framebuffer, captured by saveGlState so that the final pass of onDraw
     * lands where the caller expects.
     */
    private int[] savedViewport = new int[4];
    private int[] savedFramebuffer = new int[1];

    protected TextureDrawer baseFilter;
    /**
     * Two offscreen targets used as ping-pong buffers; each is bound to the matching entry of
     * textures.
     */
    protected FrameBufferObject[] frameBuffers;
    /**
     * Two textures of lastWidth x lastHeight, created lazily in onDraw and rebuilt when the output
     * size changes.
     */
    protected int[] textures;

    protected int lastWidth;
    protected int lastHeight;
    /**
     * Set by parseConfig: true makes progress ramp up over frames, false makes it jump straight to
     * 1.
     */
    protected boolean useGradient;

    /**
     * Set by setFlipped; true stores landmarks in detector order, false reorders them through
     * keyIndexMap.
     */
    protected boolean useDirectIndex;
    /**
     * Time of the previous pulse step, used to turn wall-clock time into progress.
     */
    protected long lastFrameTime;

    // 全局参数 begin
    protected float eyeDis = 0.0f;
    /**
     * These six values are copied into deformUtil only by applyParams; deformUtil itself is
     * created in onInit only when at least one is non-zero, so they must be set before onInit.
     */
    protected float eyeSizeX = 0.0f;
    protected float eyeSizeY = 0.0f;
    protected float mouthShapeX = 0.0f;
    protected float mouthShapeY = 0.0f;
    protected float canthus = 0.0f;
    // 全局参数 end

    protected CGESpecialDeformUtilWrapper deformUtil;

    /**
     * Lower and upper bounds for progress, used only in pulse mode (pulseSpeed non-zero).
     */
    protected float minProgress = 0.0f;
    protected float maxProgress = 1.0f;

    // 脉冲时表示变化的速度, 忽略gradient.
    protected float pulseSpeed = 0.0f;

    /**
     * Strength passed to the liquify and special deform passes; reset sets it back to 0.
     */
    protected float progress;


    /**
     * Maps a detector landmark index to its slot in a face buffer; must have an entry for every
     * landmark the detector returns.
     */
    protected final int[] keyIndexMap = AnimationFilter.indexMap;

    /**
     * Derives points 101..129 from points 0..100 of one face, with offset counting floats and
     * shifted onto every read and write. Points 0..18 are pushed away from point 99 by half their
     * distance, points 23 and 30 by 0.8, points 95..97 by their full distance, and five more are
     * midpoints of pairs. For example, p0 = (100, 200) and p99 = (200, 200) give p101 = 100 + (100
     * - 200) * 0.5 = (50, 200). The buffer needs room for 130 pairs past offset.
     */
    public static final void fillExtraPoints(FloatBuffer pointBuffer, final int offset) {
        int pointer = 101 * 2;
        for (int i = 0; i < 19; ++i) {
            pointBuffer.put(offset + pointer, pointBuffer.get(offset + i * 2) + (pointBuffer.get(offset + i * 2) - pointBuffer.get(offset + 99 * 2)) * 0.5f);
            ++pointer;
            pointBuffer.put(offset + pointer, pointBuffer.get(offset + i * 2 + 1) + (pointBuffer.get(offset + i * 2 + 1) - pointBuffer.get(offset + 99 * 2 + 1)) * 0.5f);
            ++pointer;
        }
        // Points 120 and 121, taken from points 23 and 30 and pushed out by 0.8 of their distance
        // from point 99.
        pointBuffer.put(offset + pointer, pointBuffer.get(offset + 23 * 2) + (pointBuffer.get(offset + 23 * 2) - pointBuffer.get(offset + 99 * 2)) * 0.8f);
        ++pointer;
        pointBuffer.put(offset + pointer, pointBuffer.get(offset + 23 * 2 + 1) + (pointBuffer.get(offset + 23 * 2 + 1) - pointBuffer.get(offset + 99 * 2 + 1)) * 0.8f);
        ++pointer;
        pointBuffer.put(offset + pointer, pointBuffer.get(offset + 30 * 2) + (pointBuffer.get(offset + 30 * 2) - pointBuffer.get(offset + 99 * 2)) * 0.8f);
        ++pointer;
        pointBuffer.put(offset + pointer, pointBuffer.get(offset + 30 * 2 + 1) + (pointBuffer.get(offset + 30 * 2 + 1) - pointBuffer.get(offset + 99 * 2 + 1)) * 0.8f);
        ++pointer;
        // Points 122..124 reflect points 95, 96 and 97 through themselves away from point 99,
        // giving 2 * p - p99.
        pointBuffer.put(offset + pointer, pointBuffer.get(offset + 95 * 2) + (pointBuffer.get(offset + 95 * 2) - pointBuffer.get(offset + 99 * 2)));
        pointBuffer.put(offset + pointer + 1, pointBuffer.get(offset + 95 * 2 + 1) + (pointBuffer.get(offset + 95 * 2 + 1) - pointBuffer.get(offset + 99 * 2 + 1)));
        pointer += 2;
        pointBuffer.put(offset + pointer, pointBuffer.get(offset + 96 * 2) + (pointBuffer.get(offset + 96 * 2) - pointBuffer.get(offset + 99 * 2)));
        pointBuffer.put(offset + pointer + 1, pointBuffer.get(offset + 96 * 2 + 1) + (pointBuffer.get(offset + 96 * 2 + 1) - pointBuffer.get(offset + 99 * 2 + 1)));
        pointer += 2;
        pointBuffer.put(offset + pointer, pointBuffer.get(offset + 97 * 2) + (pointBuffer.get(offset + 97 * 2) - pointBuffer.get(offset + 99 * 2)));
        pointBuffer.put(offset + pointer + 1, pointBuffer.get(offset + 97 * 2 + 1) + (pointBuffer.get(offset + 97 * 2 + 1) - pointBuffer.get(offset + 99 * 2 + 1)));
        pointer += 2;
        // Points 125..129 are midpoints of the pairs (2, 64), (16, 73), (4, 66), (14, 71) and (89,
        // 93).
        pointBuffer.put(offset + pointer, (pointBuffer.get(offset + 2 * 2) + pointBuffer.get(offset + 64 * 2)) * 0.5f);
        pointBuffer.put(offset + pointer + 1, (pointBuffer.get(offset + 2 * 2 + 1) + pointBuffer.get(offset + 64 * 2 + 1)) * 0.5f);
        pointer += 2;
        pointBuffer.put(offset + pointer, (pointBuffer.get(offset + 16 * 2) + pointBuffer.get(offset + 73 * 2)) * 0.5f);
        pointBuffer.put(offset + pointer + 1, (pointBuffer.get(offset + 16 * 2 + 1) + pointBuffer.get(offset + 73 * 2 + 1)) * 0.5f);
        pointer += 2;
        pointBuffer.put(offset + pointer, (pointBuffer.get(offset + 4 * 2) + pointBuffer.get(offset + 66 * 2)) * 0.5f);
        pointBuffer.put(offset + pointer + 1, (pointBuffer.get(offset + 4 * 2 + 1) + pointBuffer.get(offset + 66 * 2 + 1)) * 0.5f);
        pointer += 2;
        pointBuffer.put(offset + pointer, (pointBuffer.get(offset + 14 * 2) + pointBuffer.get(offset + 71 * 2)) * 0.5f);
        pointBuffer.put(offset + pointer + 1, (pointBuffer.get(offset + 14 * 2 + 1) + pointBuffer.get(offset + 71 * 2 + 1)) * 0.5f);
        pointer += 2;
        pointBuffer.put(offset + pointer, (pointBuffer.get(offset + 89 * 2) + pointBuffer.get(offset + 93 * 2)) * 0.5f);
        pointBuffer.put(offset + pointer + 1, (pointBuffer.get(offset + 89 * 2 + 1) + pointBuffer.get(offset + 93 * 2 + 1)) * 0.5f);
    }

    public FaceDeformFilter(int outwidth, int outheight, JsonArray config) {
        mOutputWidth = outwidth;
        mOutputHeight = outheight;
        this.config = config;

        // A non-positive size falls back to 480 x 640 so the native filter is never created with
        // an empty size.
        if (mOutputWidth <= 0 || mOutputHeight <= 0) {
            mOutputWidth = 480;
            mOutputHeight = 640;
        }
    }

    /**
     * Parallel per-entry buffers, indexed by entry i: modes[i], radii[i], intensities[i], landmark
     * indices range[2i] and range[2i+1], and the path coordinates that drawDeform writes to
     * pathPos[4i..4i+3]. Only the first count entries are valid.
     */
    public static class DeformConfig {
        protected FloatBuffer pathPos = null;
        protected FloatBuffer radii = null;
        protected FloatBuffer intensities = null;
        protected IntBuffer modes = null;
        protected IntBuffer range = null;
        protected int count = 0;
    }

    private static class FacePoints {
        /**
         * Direct buffer in native byte order sized for MAX_KEY_POINTS pairs (130 * 2 floats = 1040
         * bytes), since it is handed to the native deform calls.
         */
        FloatBuffer points = ByteBuffer.allocateDirect((MAX_KEY_POINTS * 2) * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    }

    /**
     * The setters only store values; this pushes all six into deformUtil and makes it recompute.
     * It does nothing when deformUtil was not created in onInit.
     */
    public void applyParams() {
        if (deformUtil != null) {
            deformUtil.eyeDis = eyeDis;
            deformUtil.eyeSizeX = eyeSizeX;
            deformUtil.eyeSizeY = eyeSizeY;
            deformUtil.canthus = canthus;
            deformUtil.mouthShapeX = mouthShapeX;
            deformUtil.mouthShapeY = mouthShapeY;
            deformUtil.updateParams();
        }
    }

    public void setEyeDis(float value) {
        this.eyeDis = value;
    }

    public void setEyeSize(float eyeX, float eyeY) {
        this.eyeSizeX = eyeX;
        this.eyeSizeY = eyeY;
    }

    public void setMouthShape(float x, float y) {
        this.mouthShapeX = x;
        this.mouthShapeY = y;
    }

    public void setCanthus(float value) {
        this.canthus = value;
    }

    public void setMinProgress(float min) {
        this.minProgress = min;
    }

    public void setMaxProgress(float max) {
        this.maxProgress = max;
    }

    public void setSpeed(float value) {
        this.pulseSpeed = value;
    }


    public static FaceDeformFilter create(int outwidth, int outheight, JsonArray config) {
        return new FaceDeformFilter(outwidth, outheight, config);
    }

    /**
     * Must run before any pass binds an offscreen framebuffer; applyGlState restores what it
     * captured.
     */
    protected void saveGlState() {
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, savedFramebuffer, 0);
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, savedViewport, 0);
    }

    protected void applyGlState() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, savedFramebuffer[0]);
        GLES20.glViewport(savedViewport[0], savedViewport[1], savedViewport[2], savedViewport[3]);
    }


    @Override
    public void onOutputSizeChanged(final int width, final int height) {
        // Only the native helpers are resized here; the offscreen textures are rebuilt on the next
        // onDraw when it sees a size different from lastWidth/lastHeight.
        if (mOutputWidth != width || mOutputHeight != height) {
            mOutputWidth = width;
            mOutputHeight = height;
            if (liquidationFilter != null) {
                liquidationFilter.resize(width, height);
            }
            if (deformUtil != null) {
                deformUtil.setSize(width, height);
            }
            GLES20.glUseProgram(0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Each resource is released and its field set to null, so a second onDestroy finds nothing
        // to free.
        if (liquidationFilter != null) {
            liquidationFilter.release();
            liquidationFilter = null;
        }
        if (textures != null) {
            GLES20.glDeleteTextures(textures.length, textures, 0);
            textures = null;
        }

        if (frameBuffers != null) {
            for (FrameBufferObject fbo : frameBuffers)
                fbo.release();
            frameBuffers = null;
        }

        if (baseFilter != null) {
            baseFilter.release();
            baseFilter = null;
        }

        if (deformUtil != null) {
            deformUtil.release();
            deformUtil = null;
        }
    }

    /**
     * Builds a DeformConfig from the JSON entries. Entries with zero intensity or radius, or with
     * an unknown type, are skipped, and the next kept entry takes their slot because count only
     * advances after a mode is stored. Any exception, such as a missing key or a non-object
     * element, makes the whole result null. Example:
     * {"type":"Forward","start":23,"end":31,"intensity":0.5,"radius":1} gives modes[0] = Forward,
     * range[0] = 23, range[1] = 31 and count 1.
     */
    protected DeformConfig parseConfig(JsonArray config) {
        DeformConfig result = new DeformConfig();
        // modes, radii and intensities hold 24 values each, range holds 48 ints (two per entry),
        // and pathPos holds 48 floats (four per entry).
        result.modes = ByteBuffer.allocateDirect(4 * 4 * 6).order(ByteOrder.nativeOrder()).asIntBuffer();
        result.radii = ByteBuffer.allocateDirect(4 * 4 * 6).order(ByteOrder.nativeOrder()).asFloatBuffer();
        result.intensities = ByteBuffer.allocateDirect(4 * 4 * 6).order(ByteOrder.nativeOrder()).asFloatBuffer();
        result.range = ByteBuffer.allocateDirect(4 * 4 * 6 * 2).order(ByteOrder.nativeOrder()).asIntBuffer();
        result.pathPos = ByteBuffer.allocateDirect(4 * 4 * 6 * 2 * 2).order(ByteOrder.nativeOrder()).asFloatBuffer();
        final int size = config.size();
        // Defaults to gradient mode; a later entry's useGradient overrides an earlier one, so the
        // last such entry wins.
        useGradient = true;
        result.count = 0;
        for (int i = 0; i != size; ++i) {
            try {
                final JsonObject object = config.get(i).getAsJsonObject();
                // "useGradient":1
                if (object.has("useGradient")) {
                    final String val = object.get("useGradient").getAsInt() == 0 ? "false" : "true";
                    useGradient = val.equalsIgnoreCase("true");
                }
                final float intensity = object.get("intensity").getAsFloat();
                final float radius = object.get("radius").getAsFloat();
                // "start":[23],
                // "end":[31],
                //"target": [25],
                if (intensity == 0.0f || radius == 0.0f) {
                    Log.e("libCGE_java", "deform filter: intensity/radius is invalid");
                    continue;
                }
                // Written at the slot of count before the type is checked; a skipped unknown type
                // leaves these values to be overwritten by the next entry.
                result.radii.put(result.count, radius);
                result.intensities.put(result.count, intensity);

                // Lower-cased with a fixed locale so that matching does not depend on the device
                // language.
                final String type = object.get("type").getAsString().toLowerCase(Locale.US);
                // Two-point types (forward, left) read start and end landmark indices;
                // bloatwrinkle*, restore and swirl read a single target index into range[2i].
                if (!type.startsWith("bloatwrinkle") && !type.equalsIgnoreCase("restore") && !type.equalsIgnoreCase("swirl")) {
                    final int start = object.get("start").getAsInt();
                    final int end = object.get("end").getAsInt();
                    result.range.put(result.count * 2, start);
                    result.range.put(result.count * 2 + 1, end);
                    if (type.equalsIgnoreCase("forward")) {
                        result.modes.put(result.count, CGELiquidationFilterWrapper.LiquidationMode.Forward.ordinal());
                    } else if (type.equalsIgnoreCase("left")) {
                        result.modes.put(result.count, CGELiquidationFilterWrapper.LiquidationMode.Left.ordinal());
                    } else if (type.equalsIgnoreCase("restore")) {
                        result.modes.put(result.count, CGELiquidationFilterWrapper.LiquidationMode.Restore.ordinal());
                    } else {
                        Log.e("libCGE_java", "unknown type, skip: " + type);
                        continue;
                    }
                } else {
                    final int target = object.get("target").getAsInt();
                    result.range.put(result.count * 2, target);
                    // A type such as "bloatwrinkle2" enters this branch through startsWith but
                    // matches no case, so it is logged and skipped.
                    if (type.equalsIgnoreCase("bloatwrinkle")) {
                        result.modes.put(result.count, CGELiquidationFilterWrapper.LiquidationMode.BloatWrinkle.ordinal());
                    } else if (type.equalsIgnoreCase("bloatwrinkle1")) {
                        result.modes.put(result.count, CGELiquidationFilterWrapper.LiquidationMode.BloatWrinkle1.ordinal());
                    } else if (type.equalsIgnoreCase("swirl")) {
                        result.modes.put(result.count, CGELiquidationFilterWrapper.LiquidationMode.Swirl.ordinal());
                    } else if (type.equalsIgnoreCase("restore")) {
                        result.modes.put(result.count, CGELiquidationFilterWrapper.LiquidationMode.Restore.ordinal());
                    } else {
                        Log.e("libCGE_java", "unknown type, skip: " + type);
                        continue;
                    }
                }
                ++result.count;
            } catch (Exception e) {
                Log.e("libCGE_java", "Read config failed: " + e.getMessage() + Log.getStackTraceString(e));
                return null;
            }
        }
        return result;
    }

    @Override
    public void onInit() {
        super.onInit();
        // If the native filter cannot be created, initialisation stops here and the later steps
        // are skipped.
        liquidationFilter = CGELiquidationFilterWrapper.create(mOutputWidth, mOutputHeight, 8.0f);
        if (liquidationFilter == null) {
            return;
        }
        if (config != null) {
            pathConfig = parseConfig(config);
            if (pathConfig != null) {
                // Modes, radii and intensities are fixed at init; only the path positions change
                // per frame in drawDeform.
                liquidationFilter.setPathParams(pathConfig.modes, pathConfig.radii, pathConfig.intensities, pathConfig.count);
                liquidationFilter.flushPath();
            } else {
                // An unparseable config disables the liquify passes entirely rather than running a
                // partial list.
                liquidationFilter.release();
                liquidationFilter = null;
            }
        }
        baseFilter = TextureDrawer.create();
        // The special deform helper exists only when a global parameter was set before init, so
        // setting one later has no effect without re-initialising.
        if (eyeDis != 0.0f || canthus != 0.0f || eyeSizeX != 0.0f || eyeSizeY != 0.0f || mouthShapeX != 0.0f || mouthShapeY != 0.0f) {
            deformUtil = CGESpecialDeformUtilWrapper.create(null, null);
            applyParams();
        }

        // Cleared so that onDraw allocates the offscreen targets at the current size on first use.
        frameBuffers = null;
        textures = null;
        mIsInitialized = true;
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        // Starts the pulse clock here so the first pulse step does not measure from time zero.
        lastFrameTime = System.currentTimeMillis();
    }

    /**
     * Turns one face's landmarks into path coordinates and runs the liquify filter into whatever
     * framebuffer the caller bound. unitLen is the larger of |p95 - p96| and |p97 - p78|. For
     * example, a length of 60 for the first pair and 80 for the second gives unitLen 80, which
     * scales the warp with face size. Indices in range must be below MAX_KEY_POINTS.
     */
    protected void drawDeform(final FacePoints fp, final int texture, final int width, final int height, DeformConfig deformConf) {
        final FloatBuffer points = fp.points;
        // unit length: the larger of the two reference distances between key points
        final float rawUnitLen1 = (float) Math.sqrt((points.get(95 * 2) - points.get(96 * 2)) * (points.get(95 * 2) - points.get(96 * 2)) + (points.get(95 * 2 + 1) - points.get(96 * 2 + 1)) * (points.get(95 * 2 + 1) - points.get(96 * 2 + 1)));
        final float rawUnitLen2 = (float) Math.sqrt((points.get(97 * 2) - points.get(78 * 2)) * (points.get(97 * 2) - points.get(78 * 2)) + (points.get(97 * 2 + 1) - points.get(78 * 2 + 1)) * (points.get(97 * 2 + 1) - points.get(78 * 2 + 1)));
        final float unitLen = (rawUnitLen1 > rawUnitLen2) ? rawUnitLen1 : rawUnitLen2;
        final int config_count = deformConf.count;
        final IntBuffer config_modes = deformConf.modes;
        final IntBuffer config_range = deformConf.range;
        final FloatBuffer config_pathPos = deformConf.pathPos;
        // Single-point modes fill only pathPos[4i] and pathPos[4i+1]; Forward and Left also fill
        // the end point at 4i+2 and 4i+3.
        for (int i = 0; i != config_count; ++i) {
            final int mode = config_modes.get(i);
            if (mode == CGELiquidationFilterWrapper.LiquidationMode.BloatWrinkle.ordinal() || mode == CGELiquidationFilterWrapper.LiquidationMode.BloatWrinkle1.ordinal() ||
                    mode == CGELiquidationFilterWrapper.LiquidationMode.Restore.ordinal() || mode == CGELiquidationFilterWrapper.LiquidationMode.Swirl.ordinal()) {
                final int posIndex = config_range.get(i * 2);
                final float px1 = points.get(posIndex * 2);
                final float py1 = points.get(posIndex * 2 + 1);
                final int dsty = i * 4;
                config_pathPos.put(dsty, px1);
                config_pathPos.put(dsty + 1, py1);
            } else if (mode == CGELiquidationFilterWrapper.LiquidationMode.Forward.ordinal() || mode == CGELiquidationFilterWrapper.LiquidationMode.Left.ordinal()) {
                final float px1 = points.get(config_range.get(i * 2) * 2);
                final float py1 = points.get(config_range.get(i * 2) * 2 + 1);
                final float px2 = points.get(config_range.get(i * 2 + 1) * 2);
                final float py2 = points.get(config_range.get(i * 2 + 1) * 2 + 1);
                final int dsty = i * 4;
                config_pathPos.put(dsty, px1);
                config_pathPos.put(dsty + 1, py1);
                config_pathPos.put(dsty + 2, px2);
                config_pathPos.put(dsty + 3, py2);
            }
        }
        liquidationFilter.setUnitLen(unitLen);
        liquidationFilter.setPathPos(config_pathPos);

        liquidationFilter.drawResult(texture, width, height);
    }

    @Override
    public void onDraw(int textureId, final FloatBuffer cubeBuffer, final FloatBuffer textureBuffer) {
        // Applies the face data queued by setFaces before faceCount and faceBuffers are read.
        taskQueue.runLatest();

        if (faceCount == 0 || liquidationFilter == null) {
            baseFilter.drawTexture(textureId);
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
            return;
        }

        // Pulse mode moves progress by elapsed seconds / pulseSpeed and bounces between
        // minProgress and maxProgress by flipping the sign of pulseSpeed. With pulseSpeed 2 and
        // 0.5 s elapsed, progress rises by 0.25. A long gap between frames is absorbed by the
        // clamping.
        if (this.pulseSpeed != 0.0f) {
            final long currentTime = System.currentTimeMillis();
            final float delta = (currentTime - lastFrameTime) / 1000.0f;
            lastFrameTime = currentTime;
            progress += delta / pulseSpeed;
            if (progress > maxProgress) {
                progress = maxProgress;
                pulseSpeed = -Math.abs(pulseSpeed);
            }
            if (progress < minProgress) {
                progress = minProgress;
                pulseSpeed = Math.abs(pulseSpeed);
            }
        } else {
            // Gradient mode adds 0.05 per drawn frame with faces, so it takes 20 such frames to
            // reach 1 from 0.
            if (useGradient) {
                progress += 0.05f;
                if (progress > 1.0f) {
                    progress = 1.0f;
                }
            } else {
                progress = 1.0f;
            }
        }

        final int imageWidthNew = mOutputWidth;
        final int imageHeightNew = mOutputHeight;

        // Decided once per frame, before any pass, so every branch below agrees on whether the
        // special deform runs.
        boolean basedeform = deformUtil != null && deformUtil.shouldDraw();

        saveGlState();

        if (frameBuffers == null) {
            frameBuffers = new FrameBufferObject[2];
            frameBuffers[0] = new FrameBufferObject();
            frameBuffers[1] = new FrameBufferObject();
        }

        // Recreates both textures when they are missing or the output size changed, and rebinds
        // them to the framebuffers and resizes the native helpers to match.
        if (textures == null || textures[0] == 0 || lastWidth != imageWidthNew || lastHeight != imageHeightNew) {
            if (textures != null) {
                GLES20.glDeleteTextures(textures.length, textures, 0);
            }

            lastWidth = imageWidthNew;
            lastHeight = imageHeightNew;

            textures = new int[2];
            textures[0] = TextureUtil2.createTexture(lastWidth, lastHeight);
            textures[1] = TextureUtil2.createTexture(lastWidth, lastHeight);

            frameBuffers[0].bindTexture(textures[0]);
            frameBuffers[1].bindTexture(textures[1]);
            liquidationFilter.resize(lastWidth, lastHeight);
            if (deformUtil != null) {
                deformUtil.setSize(imageWidthNew, imageHeightNew);
            }
        }

        // Without path entries, the input is drawn straight to the caller's target and the special
        // deform is rendered on top for each face.
        if (pathConfig == null || pathConfig.count == 0) {
            applyGlState();
            baseFilter.drawTexture(textureId);
            if (basedeform) {
                for (int i = 0; i < faceCount; ++i) {
                    deformUtil.render(faceBuffers.get(i).points, 0, textureId, progress);
                }
            }
        } else {
            liquidationFilter.setProgress(progress);
            // One face: the optional special deform renders into texture 0 first, which then
            // becomes the liquify input, and the liquify result goes to the caller's target.
            if (faceCount == 1) {
                if (basedeform) {
                    frameBuffers[0].bind();
                    GLES20.glViewport(0, 0, lastWidth, lastHeight);
                    baseFilter.drawTexture(textureId);
                    deformUtil.render(faceBuffers.firstElement().points, 0, textureId, progress);
                    textureId = textures[0];
                }
                applyGlState();
                drawDeform(faceBuffers.firstElement(), textureId, imageWidthNew, imageHeightNew, pathConfig);
            } else {
                int fboindex = 0;
                if (basedeform) {
                    frameBuffers[1].bind();
                    GLES20.glViewport(0, 0, lastWidth, lastHeight);
                    baseFilter.drawTexture(textureId);
                    for (int i = 0; i < faceCount; ++i) {
                        deformUtil.render(faceBuffers.get(i).points, 0, textureId, progress);
                    }
                    textureId = textures[1];
                }
                frameBuffers[0].bind();
                drawDeform(faceBuffers.firstElement(), textureId, imageWidthNew, imageHeightNew, pathConfig);
                for (int i = 1; i < faceCount - 1; ++i) {

                    // Binds the target opposite the texture being read, so a pass never samples
                    // the texture it is writing.
                    frameBuffers[1 - fboindex].bind();
                    textureId = textures[fboindex];
                    fboindex = 1 - fboindex;

                    drawDeform(faceBuffers.get(i), textureId, imageWidthNew, imageHeightNew, pathConfig);
                }

                applyGlState();
                // fboindex names the texture written by the previous pass: 0 when there are two
                // faces, otherwise the last one the ping-pong loop wrote.
                textureId = textures[fboindex];
                drawDeform(faceBuffers.get(faceCount - 1), textureId, imageWidthNew, imageHeightNew, pathConfig);
            }
        }
        // Leaves no array buffer bound for the filters that draw after this one.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }

    @Override
    public void reset() {
        // Restarts the gradient ramp from zero; in pulse mode it is clamped up to minProgress on
        // the next frame.
        progress = 0.0f;
    }

    public void onKeyPointSize(int keyPointSize, int keyPointFrames) {

    }

    public void onFlag(boolean hasFace) {

    }

    /**
     * Affects only faces copied after the next queued setFaces task runs.
     */
    public void setFlipped(boolean flipped) {
        useDirectIndex = flipped;
    }

    public void onFaceCount(int count) {

    }

    @Override
    public void setFaces(final FaceDetectResult[] faces) {
        // The faces array is read when the task runs during a later onDraw, not at this call, so
        // the caller must not reuse it before then.
        taskQueue.enqueue(new Runnable() {
            @Override
            public void run() {
                // No faces sets faceCount to 0 and keeps the old buffers, so onDraw just copies
                // the input.
                if (faces == null || faces.length == 0) {
                    faceCount = 0;
                    return;
                }
                faceCount = faces.length;
                if (faceBuffers == null) {
                    if (faces[0].landmarks.length > MAX_KEY_POINTS) {
                        Log.e("libCGE_java", "Invalid key point size!!");
                        faceCount = 0;
                        return;
                    }
                    faceBuffers = new Vector<>(faceCount);
                } else if (faceBuffers.size() < faceCount) {
                    faceBuffers.setSize(faceCount);
                }

                for (int i = 0; i < faceCount; ++i) {
                    if (faceBuffers.get(i) == null) {
                        faceBuffers.set(i, new FacePoints());
                    }
                }

                for (int i = 0; i < faceCount; ++i) {
                    final FacePoints fp = faceBuffers.get(i);
                    int pointIndex = 0;
                    for (final PointF pf2 : faces[i].landmarks) {
                        if (useDirectIndex) {
                            fp.points.put(pointIndex * 2, pf2.x);
                            // Flips y against the output height, so y = 100 at height 640 is
                            // stored as 540.
                            fp.points.put(pointIndex * 2 + 1, (mOutputHeight - pf2.y));
                        } else {
                            fp.points.put(keyIndexMap[pointIndex] * 2, pf2.x);
                            fp.points.put(keyIndexMap[pointIndex] * 2 + 1, (mOutputHeight - pf2.y));
                        }
                        ++pointIndex;
                    }

                    // Runs after all landmarks are stored, since the derived points read them.
                    fillExtraPoints(fp.points, 0);
                }
            }
        });
    }
}
