/*
 * Renders the camera frame through a shader pair loaded from an effect folder, and feeds that
 * shader whatever named uniforms it declares. Those values are face landmarks and head angles,
 * body pose points, hand gesture data, elapsed time, touch drags and taps, and extra textures.
 * create() reads the shader text and registers texture files and sub-filters, and onInit() then
 * compiles the program and looks up every uniform location that later calls write to. Face data
 * and touch changes arrive on other threads and are queued on glExecutor, and onDraw drains that
 * queue after selecting the program so the writes land on this program. activeTime and
 * groupCurrentTime are shared by reset, onTiming, onTick and onRange, and their difference becomes
 * uTime.
 */
package app.core;

import com.velbeno.plugin.magicemoji.util.EncryptionUtils;

import com.velbeno.gifshow.magicemoji.resource.ResourceLoader;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.SoundPool;
import android.opengl.GLES20;
import android.support.annotation.CheckResult;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.velbeno.gifshow.magicemoji.FrameTimingListener;
import com.velbeno.gifshow.magicemoji.ItemListener;
import com.velbeno.gifshow.magicemoji.Resettable;
import com.velbeno.gifshow.magicemoji.model.FaceDetectResult;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.plugin.magicemoji.data.gesture.GestureListener;
import com.velbeno.plugin.magicemoji.data.gesture.IGestureProvider;
import com.velbeno.plugin.magicemoji.filter.morph.CgeFilter;
import com.velbeno.plugin.magicemoji.filter.morph.FrameBufferHelper;
import com.velbeno.plugin.magicemoji.filter.morph.util.GlUtil;
import com.velbeno.plugin.magicemoji.filter.morph.util.MyGLESUtil;
import com.velbeno.plugin.magicemoji.filter.morph.util.RunnableQueue;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import java.io.FileInputStream;
import java.nio.FloatBuffer;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class FaceShaderFilter extends GPUImageFilter implements View.OnTouchListener, FrameTimingListener, Resettable, ItemListener, GestureListener, FaceDataReceiver, PoseListener, TimeListener, CacheManagerAware {

    /**
     * Pose uniform names, looked up in onInit and filled by setPose with slices of the flattened
     * pose point array.
     */
    private static final String HAS_BODY_UNIFORM = "hasBody";
    private static final String LEFT_LEG_UNIFORM = "leftLeg";
    private static final String RIGHT_LEG_UNIFORM = "rightLeg";
    private static final String HEAD_UNIFORM = "head";
    private static final String LEFT_ARM_UNIFORM = "leftArm";
    private static final String RIGHT_ARM_UNIFORM = "rightArm";
    private static final String CHEST_UNIFORM = "chest";

    /**
     * Pulls the FaceShaderConfig for this folder out of the effect config and passes
     * config.mMaxFaceCount as the number of faces whose face_<f>_<i> uniforms onInit searches for.
     */
    public static final FilterFactory FACTORY = new FilterFactory() {
        @Override
        public GPUImageFilter create(Context context, int w, int h, String resourcePath, String folder, MagicEmojiConfig config, ResourceLoader resourceLoader) {
            MagicEmojiConfig.FaceShaderConfig shaderConfig = config.getConfig(folder, MagicEmojiConfig.FaceShaderConfig.class);
            return FaceShaderFilter.create(context, w, h, config.mMaxFaceCount, resourcePath, folder, shaderConfig, resourceLoader);
        }
    };

    /**
     * Shader source text kept until onInit compiles it; the fragment source below is kept the same
     * way.
     */
    private String vertexShaderSource = null;

    private String fragmentShaderSource = null;

    /**
     * Location fields start at -1, which is also what glGetUniformLocation returns for an absent
     * uniform; GL ignores glUniform calls with location -1, so later writes need no presence
     * check.
     */
    private int programId = -1;

    private int bgImageLocation = -1;

    private int vertexLocation = -1;

    private int textureCoordLocation = -1;

    private int hasFaceLocation;

    private int timeLocation = -1;

    private int audioTimeLocation = -1;

    private int imageSizeLocation = -1;

    /**
     * Landmarks per face; the face points list holds whole faces back to back in blocks of this
     * size.
     */
    private final int FACE_POINT_COUNT = 101;

    /**
     * Each pair is (GL location of "location<i>", slot i), where slot i is an index into
     * pointIndexes; textureUniforms holds (location, texture id) for bitmap textures, which
     * onDestroy deletes.
     */
    private Vector<Pair<Integer, Integer>> pointUniforms = new Vector<>();
    private Vector<Pair<Integer, Integer>> textureUniforms = new Vector<>();

    /**
     * Key is (face number, landmark number), value is the location of uniform
     * face_<face>_<landmark>.
     */
    private Map<Pair<Integer, Integer>, Integer> faceUniforms;

    private String resourcePath;

    private int faceCount;

    /**
     * Uniform name to full bitmap path, filled by create and consumed once by onInit.
     */
    private Map<String, String> textureFiles = new HashMap<>();
    /**
     * Uniform name to sub-filter; onDraw renders each sub-filter first and binds its output
     * texture to the uniform of that name.
     */
    private Map<String, CgeFilter> comprehensiveFilters = new HashMap<>();
    private Map<String, MagicEmojiConfig.CacheOutputConfig> cacheOutputConfigs;

    /**
     * Stays null unless the config lists point indexes; a non-numeric entry makes Integer.parseInt
     * throw inside the constructor, and create then catches it and returns null.
     */
    private List<Integer> pointIndexes = null;

    /**
     * 0 keeps y measured from the top of the view; any other value measures it from the bottom
     * (see toNormalizedPoint).
     */
    private int coordinateSystem = 0;

    private int viewWidth = -1;

    private int viewHeight = -1;

    private int intensityLocation;

    private int cycleLocation;

    private int rotateLocation = -1;

    private ResourceLoader resourceLoader;

    /**
     * uTime is groupCurrentTime minus activeTime, so setting activeTime to groupCurrentTime
     * restarts the shader clock at zero.
     */
    private long groupCurrentTime;
    private long activeTime;

    private int hasBodyLocation;
    private int leftLegLocation;
    private int rightLegLocation;
    private int headLocation;
    private int leftArmLocation;
    private int rightArmLocation;
    private int chestLocation;
    private int handGestureLocation;
    private int handGesturePositionLocation;
    private int handGestureRatioLocation;
    private int handGestureStartTimeLocation;
    private int handGestureEndTimeLocation;
    /**
     * Set only when a TouchTracker is created; it is the distance a finger must move before a
     * press turns into a drag.
     */
    private int touchSlop;
    private TouchTracker touchTracker;
    private List<Pair<Integer, MagicEmojiConfig.CacheOutputConfig>> cacheOutputLocations;

    /**
     * Holds GL work posted from the UI or detection threads; it is drained in onDraw on the GL
     * thread, after glUseProgram, so the queued uniform writes target this program.
     */
    RunnableQueue glExecutor = new RunnableQueue();
    private boolean initialized = false;
    /**
     * Must be set before onInit, because onInit creates frameBuffer only when this is true.
     */
    private boolean useOffscreen = false;
    private FrameBufferHelper frameBuffer = null;
    /**
     * When false, landmark numbers are translated through AnimationFilter.indexMap before indexing
     * the points list.
     */
    private boolean useIndexMap = true;
    /**
     * Only the sub-filters whose uniform exists in the shader; only these are initialised and
     * drawn.
     */
    private Map<String, Integer> comprehensiveLocations = new HashMap<>();
    private CacheManager cacheTextureSource;

    /**
     * Only stores sources and config-derived values; no GL calls happen here, so the filter can be
     * built off the GL thread.
     */
    public FaceShaderFilter(Context context, int w, int h, int fc, String res, String vertexShader, String fragShader, MagicEmojiConfig.FaceShaderConfig config) {
        vertexShaderSource = vertexShader;
        fragmentShaderSource = fragShader;
        resourcePath = res;
        viewWidth = w;
        viewHeight = h;

        faceCount = fc;
        faceUniforms = new HashMap<>();
        cacheOutputConfigs = config.mCacheOutput;

        if (config.mPointsIndex != null) {
            pointIndexes = new ArrayList<>();
            for (int i = 0; i < config.mPointsIndex.size(); i++) {
                pointIndexes.add(Integer.parseInt(config.mPointsIndex.get(i)));
            }
        }

        if (config.mPointCoordinateSystem != null) {
            coordinateSystem = Integer.parseInt(config.mPointCoordinateSystem);
        }

        // Touch tracking exists only when the config allows at least one playing point. The audio
        // path is relative to the resource root: res "/a" with audio "tap.wav" gives "/a/tap.wav".
        // An empty name yields "" and TouchTracker then skips the SoundPool.
        if (config.maxPlayingCount > 0) {
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
            String audioLocal = TextUtils.isEmpty(config.audioName) ? "" : res + "/" + config.audioName;
            touchTracker = new TouchTracker(audioLocal, config.maxPlayingCount, config.maxMovePoint, config.playingTime);
        }
    }

    /**
     * A repeated key replaces the earlier sub-filter; it must be added before onInit for its
     * uniform to be found.
     */
    public void addComprehensiveFilter(String s, CgeFilter comprehensiveFilter) {
        comprehensiveFilters.put(s, comprehensiveFilter);
    }

    public void enableOffscreen(boolean b) {
        useOffscreen = b;
    }

    /**
     * Runs on the GL thread, called by the framework or lazily by onDraw, and fills every location
     * field used later.
     */
    @Override
    public void onInit() {
        super.onInit();

        programId = MyGLESUtil.loadProgram(vertexShaderSource, fragmentShaderSource);

        // A failed compile is only reported; the method carries on, and every location lookup then
        // yields -1.
        if (programId < 0) {
            Logger.reportToSink("magicsdk-faceshader", new InvalidParameterException("shader not correct, path:" + resourcePath));
        }

        // The program must be current here because RATIO and imageSize are written once below, and
        // glUniform writes go to the current program.
        GLES20.glUseProgram(programId);

        int location;
        // Probes location100 down to location0, so pointUniforms ends up ordered from the highest
        // slot found to the lowest.
        for (int i = 100; i >= 0; i--) {
            String locationName = "location" + i;
            location = GLES20.glGetUniformLocation(programId, locationName);
            if (location >= 0) {
                pointUniforms.add(new Pair<>(location, i));
            }
        }

        // For example, with faceCount 2 this probes face_0_100 through face_1_0, at most 202
        // names, and keeps only the ones the shader declares.
        for (int f = 0; f < faceCount; f++) {
            for (int i = 100; i >= 0; i--) {
                String locationName = "face_" + f + "_" + i;
                location = GLES20.glGetUniformLocation(programId, locationName);
                if (location >= 0) {
                    faceUniforms.put(Pair.create(f, i), location);
                }
            }
        }

        // Bitmaps are uploaded once and recycled after upload; a failed load or a zero texture id
        // is skipped. Clearing resourceLoader stops a second onInit from loading them again.
        if (resourceLoader != null && !textureFiles.isEmpty()) {
            for (String key : textureFiles.keySet()) {
                location = GLES20.glGetUniformLocation(programId, key);
                Bitmap bitmap = resourceLoader.loadBitmap(textureFiles.get(key));

                if (bitmap != null) {
                    int texture = MyGLESUtil.loadTexture(bitmap);
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                    if (texture != 0) {
                        textureUniforms.add(new Pair<>(location, texture));
                    }
                }
            }
            resourceLoader = null;
        }

        hasFaceLocation = GLES20.glGetUniformLocation(programId, "hasFace");

        // Width over height against 1: a 720x1280 view gives (0.5625, 1.0).
        location = GLES20.glGetUniformLocation(programId, "RATIO");
        if (location >= 0) {
            GLES20.glUniform2f(location, (float) viewWidth / (float) viewHeight, 1.0f);
        }

        intensityLocation = GLES20.glGetUniformLocation(programId, "intensity");
        cycleLocation = GLES20.glGetUniformLocation(programId, "cycle");

        bgImageLocation = GLES20.glGetUniformLocation(programId, "bgImage");

        vertexLocation = GLES20.glGetAttribLocation(programId, "aVertex");

        textureCoordLocation = GLES20.glGetAttribLocation(programId, "aTextureCoordinates");

        timeLocation = GLES20.glGetUniformLocation(programId, "uTime");

        imageSizeLocation = GLES20.glGetUniformLocation(programId, "imageSize");
        if (imageSizeLocation >= 0) {
            GLES20.glUniform2f(imageSizeLocation, viewWidth, viewHeight);
        }
        audioTimeLocation = GLES20.glGetUniformLocation(programId, "uAudioTime");

        hasBodyLocation = GLES20.glGetUniformLocation(programId, HAS_BODY_UNIFORM);
        leftLegLocation = GLES20.glGetUniformLocation(programId, LEFT_LEG_UNIFORM);
        rightLegLocation = GLES20.glGetUniformLocation(programId, RIGHT_LEG_UNIFORM);
        headLocation = GLES20.glGetUniformLocation(programId, HEAD_UNIFORM);
        leftArmLocation = GLES20.glGetUniformLocation(programId, LEFT_ARM_UNIFORM);
        rightArmLocation = GLES20.glGetUniformLocation(programId, RIGHT_ARM_UNIFORM);
        chestLocation = GLES20.glGetUniformLocation(programId, CHEST_UNIFORM);

        rotateLocation = GLES20.glGetUniformLocation(programId, "rotate");

        handGestureLocation = GLES20.glGetUniformLocation(programId, "uHandGesture");
        handGesturePositionLocation = GLES20.glGetUniformLocation(programId, "uHandGestureLocation");
        handGestureRatioLocation = GLES20.glGetUniformLocation(programId, "uHandGestureRatio");
        handGestureStartTimeLocation = GLES20.glGetUniformLocation(programId, "uHandGestureStartTime");
        handGestureEndTimeLocation = GLES20.glGetUniformLocation(programId, "uHandGestureEndTime");

        // The offscreen target is a fixed 720x960 (3:4), independent of the view size.
        if (useOffscreen) {
            frameBuffer = new FrameBufferHelper(720, 960, false);
        }

        if (touchTracker != null) {
            touchTracker.bindLocations(programId);
        }

        // Cleared so a repeated onInit rebuilds the list instead of keeping stale locations.
        comprehensiveLocations.clear();
        for (String key : comprehensiveFilters.keySet()) {
            location = GLES20.glGetUniformLocation(programId, key);
            if (location >= 0 && comprehensiveFilters.containsKey(key)) {
                comprehensiveLocations.put(key, location);
            }
        }

        // Sub-filters without a matching uniform are never initialised here and never drawn in
        // onDraw.
        for (String key : comprehensiveLocations.keySet()) {
            comprehensiveFilters.get(key).init();
        }

        // Each found cache uniform is paired with its config, so onDraw can ask the CacheManager
        // for the texture by name, index and direction.
        cacheOutputLocations = new ArrayList<>();

        if (cacheOutputConfigs != null && !cacheOutputConfigs.isEmpty()) {
            for (String key : cacheOutputConfigs.keySet()) {
                location = GLES20.glGetUniformLocation(programId, key);
                if (location >= 0) {
                    cacheOutputLocations.add(new Pair<>(location, cacheOutputConfigs.get(key)));
                }
            }
        }

        // Set last, so onDraw keeps calling onInit until every lookup above has been done.
        initialized = true;
    }

    /**
     * Converts view pixels to 0..1 and returns a new Vector2. Example: a 720x1280 view and pixel
     * (360, 320) give x 0.5 and y 1 - 0.25 = 0.75. With coordinateSystem 0, y flips back to 0.25,
     * measured from the top; otherwise it stays 0.75, measured from the bottom.
     */
    private Vector2 toNormalizedPoint(Vector2 point) {
        point = new Vector2(point.x / viewWidth, 1 - point.y / viewHeight);
        point.y = coordinateSystem == 0 ? 1 - point.y : point.y;
        return point;
    }

    /**
     * Does no GL work on the calling thread; the runnable runs at the next onDraw drain, and the
     * lists must not change before then.
     */
    public void updateFaces(final List<Vector2> points, final List<Vector3> rotates) {
        glExecutor.enqueue(new Runnable() {
            @Override
            public void run() {
                // The first face's angles also go to the unsuffixed m_roll, m_yaw and m_pitch.
                // Roll is shifted by 180 degrees, so 0 becomes π, while yaw and pitch are only
                // converted to radians.
                if (rotates.size() > 0) {
                    Vector3 v3 = rotates.get(0);
                    MyGLESUtil.updateOpenGLUniform1f(programId, "m_roll", (float) ((v3.x + 180) * Math.PI / 180));
                    MyGLESUtil.updateOpenGLUniform1f(programId, "m_yaw", (float) (v3.y * Math.PI / 180));
                    MyGLESUtil.updateOpenGLUniform1f(programId, "m_pitch", (float) (v3.z * Math.PI / 180));
                }

                // A face slot with no rotation entry falls back to a zero Vector3 through the
                // caught exception, which uploads roll π, yaw 0 and pitch 0.
                for (int i = 0; i < faceCount; i++) {
                    Vector3 v3;
                    try {
                        v3 = rotates.get(i);
                    } catch (Exception e) {
                        v3 = new Vector3();
                    }
                    MyGLESUtil.updateOpenGLUniform1f(programId, "m_roll_" + i, (float) ((v3.x + 180) * Math.PI / 180));
                    MyGLESUtil.updateOpenGLUniform1f(programId, "m_yaw_" + i, (float) (v3.y * Math.PI / 180));
                    MyGLESUtil.updateOpenGLUniform1f(programId, "m_pitch_" + i, (float) (v3.z * Math.PI / 180));
                }

                // Counts whole faces only and shadows the field of the same name: 202 points give
                // 2, and 150 points give 1.
                int faceCount = (int) points.size() / FACE_POINT_COUNT;

                if (hasFaceLocation >= 0) {
                    GLES20.glUniform1i(hasFaceLocation, faceCount);
                }

                // With no complete face, hasFace gets 0 but the landmark uniforms keep whatever
                // values they last had.
                if (points.size() >= FACE_POINT_COUNT) {
                    for (Pair<Integer, Integer> uni : pointUniforms) {
                        // The mapped index reads points directly with no face offset, so indexes
                        // below 101 address the first face's block.
                        int index = pointIndexes.get(uni.second);
                        if (!useIndexMap) {
                            index = AnimationFilter.indexMap[index];
                        }
                        Vector2 point = points.get(index);
                        point = toNormalizedPoint(point);
                        GLES20.glUniform2f(uni.first, point.x, point.y);
                    }

                    // Every (face, landmark) uniform is written each time, including faces not
                    // present in this frame.
                    for (Pair<Integer, Integer> uni : faceUniforms.keySet()) {
                        int point = uni.second;
                        if (!useIndexMap) {
                            point = AnimationFilter.indexMap[uni.second];
                        }
                        // landmarks of all faces are stored back to back, FACE_POINT_COUNT per face
                        int index = uni.first * FACE_POINT_COUNT + point;

                        Vector2 pointVector;
                        try {
                            pointVector = points.get(index);
                        } catch (Exception e) {
                            // A missing face gets pixel (0, 0), which normalises to (0, 0) under
                            // coordinateSystem 0 and to (0, 1) otherwise.
                            pointVector = new Vector2(0d, 0d);
                        }
                        pointVector = toNormalizedPoint(pointVector);
                        GLES20.glUniform2f(faceUniforms.get(uni), pointVector.x, pointVector.y);
                    }
                }
            }
        });
    }

    /**
     * Order matters: redirect the output if offscreen, render the sub-filters, select this
     * program, set time uniforms, drain the queued writes, bind textures, upload touches and
     * timing, then draw.
     */
    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        // Lazy initialisation covers a first draw that happens before the framework has called
        // onInit.
        if (!initialized) {
            onInit();
        }

        if (useOffscreen) {
            frameBuffer.saveScreenState();
            frameBuffer.bindTempFbo();
        }

        // Sub-filters render before glUseProgram, so the program in use for the main draw is this
        // one regardless of what they select.
        List<Pair<Integer, Integer>> comprehensiveTextures = new ArrayList<>(comprehensiveLocations.size());
        if (comprehensiveLocations.size() > 0) {
            for (String key : comprehensiveLocations.keySet()) {
                CgeFilter filter = comprehensiveFilters.get(key);
                int tex = filter.drawToTexture(textureId, cubeBuffer, textureBuffer);
                comprehensiveTextures.add(new Pair<>(comprehensiveLocations.get(key), tex));
            }
        }

        GLES20.glUseProgram(programId);

        // Example: groupCurrentTime 5000 and activeTime 2000 upload 3000.0.
        GLES20.glUniform1f(timeLocation, groupCurrentTime - activeTime);

        float audioCycle = 0f;
        // uAudioTime receives the channel count of a registered AudioSource, or 0 when none is
        // found.
        AudioSource audioSource = FilterProviderCache.find(this, AudioSource.class);
        if (audioSource != null) {
            audioCycle = audioSource.getChannelCount();
        }
        GLES20.glUniform1f(audioTimeLocation, audioCycle);

        // Drained after glUseProgram so the queued uniform writes apply to this program, and
        // before the draw so this frame sees them.
        glExecutor.drain();

        // Unit 0 is the input frame. Further units are handed out in order to sub-filter outputs,
        // then cached textures, then bitmap textures; with 2 sub-filters, 1 cache and 1 bitmap,
        // they take units 1, 2, 3 and 4.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(bgImageLocation, 0);

        int textureStartIndex = 1;

        // 处理综合样式
        for (Pair<Integer, Integer> pair : comprehensiveTextures) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + textureStartIndex);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, pair.second);
            GLES20.glUniform1i(pair.first, textureStartIndex);
            textureStartIndex++;
        }

        // 处理跨帧数据
        if (cacheOutputLocations != null && !cacheOutputLocations.isEmpty() && cacheTextureSource != null) {
            for (Pair<Integer, MagicEmojiConfig.CacheOutputConfig> pair : cacheOutputLocations) {
                // The texture comes from the CacheManager on every draw, so it can change from
                // frame to frame.
                int tex = cacheTextureSource.getCachedTexture(pair.second.mName, pair.second.mIndex, pair.second.mReverse);
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + textureStartIndex);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tex);
                GLES20.glUniform1i(pair.first, textureStartIndex);
                textureStartIndex++;
            }
        }

        if (textureUniforms.size() != 0) {
            for (Pair<Integer, Integer> uni : textureUniforms) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + textureStartIndex);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, uni.second);
                GLES20.glUniform1i(uni.first, textureStartIndex);
                textureStartIndex++;
            }
        }

        // Touch uniforms are uploaded here, where this program is current and the queued touch
        // updates have just been applied.
        if (touchTracker != null) {
            touchTracker.drawTouches();
        }

        TimeRange timeRange = FilterProviderCache.find(this, TimeRange.class);
        if (timeRange != null) {
            // Example: a start time of 6 gives intensity 2.0; cycle receives the end time
            // unchanged.
            GLES20.glUniform1f(intensityLocation, (float) (timeRange.getStartTime() / 3.0));
            GLES20.glUniform1f(cycleLocation, timeRange.getEndTime());
        }

        // The rotation comes from a registered Sized provider, else a default of 270 degrees,
        // which is 3π/2 or about 4.712 radians.
        if (rotateLocation >= 0) {
            float radian;
            Sized sized = FilterProviderCache.find(this, Sized.class);
            int rotate;

            if (sized != null) {
                rotate = sized.getOrientation();
            } else {
                rotate = 270;
            }
            radian = (float) (rotate / 180.0 * Math.PI);

            GLES20.glUniform1f(rotateLocation, radian);
        }

        // Positions and texture coordinates each take 2 floats per vertex, and the 4 vertices form
        // a full quad as a triangle strip.
        cubeBuffer.position(0);
        GLES20.glVertexAttribPointer(vertexLocation, 2, GLES20.GL_FLOAT, false, 0, cubeBuffer);
        GLES20.glEnableVertexAttribArray(vertexLocation);
        textureBuffer.position(0);

        // Offscreen, this overwrites the caller's texture buffer so the quad samples only the
        // middle 75% of the input height, from v 0.125 to v 0.875.
        if (useOffscreen) {
            textureBuffer.put(0).put(0.125f).put(1.0f).put(0.125f).put(0.0f).put(0.875f).put(1.0f).put(0.875f);
            textureBuffer.position(0);
        }
        GLES20.glVertexAttribPointer(textureCoordLocation, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(textureCoordLocation);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        GLES20.glDisableVertexAttribArray(vertexLocation);
        GLES20.glDisableVertexAttribArray(textureCoordLocation);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

        // Switches back to the screen target and draws the temp texture with the base filter onto
        // a quad spanning y from -0.75 to 0.75. It overwrites the caller's cube buffer, and the
        // cropped texture coordinates set above are reused for this pass.
        if (useOffscreen) {
            frameBuffer.bindScreenFboAndClear();
            cubeBuffer.position(0);
            cubeBuffer.put(-1.0f).put(-0.75f).put(1.0f).put(-0.75f).put(-1.0f).put(0.75f).put(1.0f).put(0.75f);
            cubeBuffer.position(0);
            super.onDraw(frameBuffer.getTexture(), cubeBuffer, textureBuffer);
        }
    }

    /**
     * Frees the sound, every registered sub-filter including ones never initialised, the bitmap
     * textures and the program; it needs the GL context current.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (touchTracker != null) {
            touchTracker.release();
        }

        for (CgeFilter f : comprehensiveFilters.values()) {
            f.destroy();
        }

        int textures[] = new int[textureUniforms.size()];

        for (int i = 0; i != textureUniforms.size(); i++) {
            textures[i] = textureUniforms.get(i).second;
        }

        GLES20.glDeleteTextures(textures.length, textures, 0);
        GLES20.glDeleteProgram(programId);
    }

    /**
     * Flattens all faces into one landmark list plus one rotation per face. Null or no faces give
     * an empty list, so hasFace becomes 0 and the landmark uniforms are left as they were.
     */
    @Override
    public void updateFaceData(FaceDetectResult[] faces) {
        List<Vector2> lmrks;
        List<Vector3> rotates = new ArrayList<>();
        if (faces == null || faces.length == 0) {
            lmrks = Collections.emptyList();
        } else {
            lmrks = new ArrayList<>();
            for (FaceDetectResult face : faces) {
                lmrks.addAll(FaceUtils.getRawFacePoints(face));
                rotates.add(new Vector3(face.roll, face.yaw, face.pitch));
            }
        }

        updateFaces(lmrks, rotates);
    }

    @Override
    public void setUseIndexMap(boolean enable) {
        this.useIndexMap = enable;
    }

    /**
     * Restarts uTime at 0 from the current group time; adding an item triggers it.
     */
    @Override
    public void reset() {
        this.activeTime = this.groupCurrentTime;
    }

    /**
     * Returning true consumes the whole gesture whenever touch tracking is configured.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (touchTracker != null) {
            return touchTracker.onTouchEvent(event, v);
        }

        return false;
    }

    @Override
    public void onItemAdded(FilterTarget item) {
        reset();
    }

    @Override
    public void onItemRemoved(FilterTarget item) {

    }

    /**
     * Saves both clocks into the track node so onTiming can rebuild them from a fixed base.
     */
    @Override
    public void onStart(TrackNode parent) {
        parent.putValue("face_shader_filter_activeTime", this.activeTime);
        parent.putValue("face_shader_filter_groupCurrentTime", this.groupCurrentTime);
    }

    /**
     * Both clocks get the same delta, so uTime stays fixed. Stored 1000 and 4000 with delta 250
     * give 1250 and 4250, and uTime is still 3000. The casts rely on onStart having stored both
     * keys.
     */
    @Override
    public void onTiming(TrackNode parent, long currentTime, long groupTime, long delta) {
        this.activeTime = (long) parent.getValue("face_shader_filter_activeTime") + delta;
        this.groupCurrentTime = (long) parent.getValue("face_shader_filter_groupCurrentTime") + delta;
    }

    @Override
    public void setCacheManager(CacheManager cacheManager) {
        this.cacheTextureSource = cacheManager;
    }

    /**
     * Any exception is printed and swallowed. A failure before construction returns null; a later
     * one, for example in CgeFilter.create, returns a filter missing the remaining sub-filters.
     */
    public static FaceShaderFilter create(Context context, int w, int h, int faceCount, String resourcePath, String folderName, MagicEmojiConfig.FaceShaderConfig config, ResourceLoader resourceLoader) {
        String folderPath = resourcePath + "/" + folderName + "/";

        FaceShaderFilter filter = null;
        try {
            // shaders ending in ".ex" are stored encoded and read straight from the file
            String vertexSource = config.mVertexShaderName.endsWith(".ex") ? EncryptionUtils.aesDecrypt(IoUtils2.readAllBytes(new FileInputStream(folderPath + config.mVertexShaderName)), EncryptionUtils.DEFAULT_RES_KEY) : resourceLoader.loadText(folderPath + config.mVertexShaderName);
            String fragSource = config.mFragmentShaderName.endsWith(".ex") ? EncryptionUtils.aesDecrypt(IoUtils2.readAllBytes(new FileInputStream(folderPath + config.mFragmentShaderName)), EncryptionUtils.DEFAULT_RES_KEY) : resourceLoader.loadText(folderPath + config.mFragmentShaderName);
            filter = new FaceShaderFilter(context, w, h, faceCount, resourcePath, vertexSource, fragSource, config);
            // Texture paths are relative to the effect folder, and the loader is kept only when
            // there are textures for onInit to load.
            if (config.mTextures != null) {
                for (String textureName : config.mTextures.keySet()) {
                    filter.textureFiles.put(textureName, folderPath + config.mTextures.get(textureName));
                }

                filter.resourceLoader = resourceLoader;
            }

            if (config.mComprehensives != null) {
                for (String key : config.mComprehensives.keySet()) {
                    // Each sub-filter is told the folder name and gets the view size, and it is
                    // keyed by the uniform that receives its output.
                    CgeFilter f = CgeFilter.create(context, resourcePath, w, h, config.mComprehensives.get(key));
                    f.setStyleName(folderName);
                    filter.addComprehensiveFilter(key, f);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return filter;
    }

    /**
     * Face count, face size and the Euler switch are ignored; face data comes only through
     * updateFaceData.
     */
    @Override
    public void onFaceCountChanged(int count) {

    }

    @Override
    public void onFaceSizeChanged(int width, int height) {

    }

    @Override
    public void setEulerDisabled(boolean disabled) {

    }

    /**
     * Writes uniforms directly instead of queueing them, so the GL context must be current on the
     * calling thread.
     */
    @Override
    public void setPose(PoseSource.PoseData poseData) {
        GLES20.glUseProgram(programId);
        if (hasBodyLocation >= 0) {
            GLES20.glUniform1i(hasBodyLocation, poseData.allVisible ? 1 : 0);
        }

        // Copies 4 floats per pose point and rewinds the buffer afterwards so other readers start
        // at 0. Offsets count floats, so 12 is point 3, 24 point 6, 28 point 7, 32 point 8 and 44
        // point 11. A buffer shorter than allPoints.length * 4 floats throws
        // BufferUnderflowException.
        float[] points = new float[poseData.allPoints.length * 4];
        poseData.buffer.position(0);
        poseData.buffer.get(points);
        poseData.buffer.position(0);

        if (leftLegLocation >= 0) {
            GLES20.glUniform4fv(leftLegLocation, poseData.headPoints.length, points, 0);
        }

        if (rightLegLocation >= 0) {
            GLES20.glUniform4fv(rightLegLocation, poseData.shoulderPoints.length, points, 12);
        }

        if (headLocation >= 0) {
            GLES20.glUniform4fv(headLocation, 1, points, 28);
        }

        if (leftArmLocation >= 0) {
            GLES20.glUniform4fv(leftArmLocation, poseData.armPoints.length, points, 32);
        }

        if (rightArmLocation >= 0) {
            GLES20.glUniform4fv(rightArmLocation, poseData.legPoints.length, points, 44);
        }

        if (chestLocation >= 0) {
            GLES20.glUniform4fv(chestLocation, 1, points, 24);
        }
    }

    /**
     * Also writes directly on the calling thread; the long start and end times lose precision as
     * floats once they are large.
     */
    @Override
    public void setGesture(IGestureProvider.GestureResult gestureResult) {
        GLES20.glUseProgram(programId);
        GLES20.glUniform1i(handGestureLocation, gestureResult.gesture.result);
        GLES20.glUniform2f(handGesturePositionLocation, gestureResult.gesture.location[0], gestureResult.gesture.location[1]);
        GLES20.glUniform1f(handGestureRatioLocation, gestureResult.gesture.ratio);
        GLES20.glUniform1f(handGestureStartTimeLocation, (float) gestureResult.gesture.startTime);
        GLES20.glUniform1f(handGestureEndTimeLocation, (float) gestureResult.gesture.endTime);
    }

    /**
     * With onRange this gives uTime = range end - tick position.
     */
    @Override
    public void onTick(long position) {
        this.activeTime = position;
    }

    @Override
    public void onRange(long startTime, long endTime) {
        groupCurrentTime = endTime;
    }

    /**
     * One recorded touch: x and y are view pixels, normX and normY are 0..1 of the view size, time
     * is when the point was recorded, and startTime and endTime are the drag start and finger-lift
     * stamps. equals and hashCode both use all seven fields.
     */
    static class TouchPoint {
        int x;
        int y;

        long time;
        float normX;
        float normY;

        long startTime;
        long endTime;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            TouchPoint that = (TouchPoint) o;

            if (x != that.x) return false;
            if (y != that.y) return false;
            if (Float.compare(that.normX, normX) != 0) return false;
            if (Float.compare(that.normY, normY) != 0) return false;
            if (time != that.time) return false;
            if (startTime != that.startTime) return false;
            return endTime == that.endTime;

        }

        @Override
        public int hashCode() {
            int result = x;
            result = 31 * result + y;
            result = 31 * result + (normX != +0.0f ? Float.floatToIntBits(normX) : 0);
            result = 31 * result + (normY != +0.0f ? Float.floatToIntBits(normY) : 0);
            result = 31 * result + (int) (time ^ (time >>> 32));
            result = 31 * result + (int) (startTime ^ (startTime >>> 32));
            result = 31 * result + (int) (endTime ^ (endTime >>> 32));
            return result;
        }
    }

    /**
     * Tracks taps and drags for the shader. A press released within touchSlop becomes a tap point
     * in pointQueue and can play a sound. A drag fills one of maxPoints track queues with at most
     * maxMovePoints points. Handlers build points on the UI thread but defer queue changes to
     * glExecutor, and drawTouches uploads on the GL thread, dropping points older than
     * playingTime.
     */
    class TouchTracker {
        private Deque<TouchPoint> pointQueue;
        private SoundPool soundPool;
        private int soundId;
        private boolean soundReady = false;
        private List<LinkedList<TouchPoint>> trackQueues;
        private int downX;
        private int downY;
        /**
         * -1 means no drag is recording; otherwise it is the index of the track queue receiving
         * move points.
         */
        private int activeTrack = -1;
        private long downTime = -1;

        private int maxPoints;
        private int maxMovePoints;
        private double playingTime;
        private String audioName;
        private boolean pressed;

        private int touchEndXLocation;
        private int touchEndYLocation;
        private int playingLocation;
        private int currentPlayingTimeLocation;

        private int[] touchMovePointXLocations;
        private int[] touchMovePointYLocations;
        private int[] touchMovePointTimeLocations;
        private int[] currentPlayingTimeLocations;
        private int[] touchMovingLocations;
        private int[] playingExtendMovingLocations;
        private int[] lastPointIndexLocations;

        /**
         * The SoundPool allows maxPoints simultaneous streams and loads asynchronously; soundReady
         * turns true only when the load reports status 0. Per-track arrays and queues exist only
         * when both limits are positive.
         */
        TouchTracker(String audioName, int maxPoints, int maxMovePoints, double playingTime) {
            this.maxPoints = maxPoints;
            this.maxMovePoints = maxMovePoints;
            this.playingTime = playingTime;

            if (maxPoints > 0) {
                pointQueue = new LinkedList<>();
                if (!TextUtils.isEmpty(audioName)) {
                    this.audioName = audioName;
                    soundPool = new SoundPool(this.maxPoints, AudioManager.STREAM_MUSIC, 0);
                    soundPool.load(this.audioName, 1);
                    soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                        @Override
                        public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                            soundId = sampleId;
                            soundReady = status == 0;
                        }
                    });
                }
            }

            if (maxPoints > 0 && maxMovePoints > 0) {
                touchMovePointXLocations = new int[maxPoints];
                touchMovePointYLocations = new int[maxPoints];
                touchMovePointTimeLocations = new int[maxPoints];
                currentPlayingTimeLocations = new int[maxPoints];
                touchMovingLocations = new int[maxPoints];
                playingExtendMovingLocations = new int[maxPoints];
                lastPointIndexLocations = new int[maxPoints];
                trackQueues = new ArrayList<>();
                for (int i = 0; i < maxPoints; i++) {
                    trackQueues.add(new LinkedList<TouchPoint>());
                }
            }
        }

        /**
         * Per-track names carry the track number, such as touchMovePointX0 or touchMoving1; the
         * tap uniforms are single arrays with no suffix.
         */
        void bindLocations(int program) {
            bindMovePointLocations(program);
            bindEndPointLocations(program);
        }

        private void bindMovePointLocations(int program) {
            if (maxMovePoints > 0) {
                for (int i = 0; i < maxPoints; i++) {
                    touchMovePointXLocations[i] = GLES20.glGetUniformLocation(program, "touchMovePointX" + i);
                    touchMovePointYLocations[i] = GLES20.glGetUniformLocation(program, "touchMovePointY" + i);
                    touchMovePointTimeLocations[i] = GLES20.glGetUniformLocation(program, "touchMovePointTime" + i);
                    currentPlayingTimeLocations[i] = GLES20.glGetUniformLocation(program, "currentPlayingTime" + i);
                    touchMovingLocations[i] = GLES20.glGetUniformLocation(program, "touchMoving" + i);
                    playingExtendMovingLocations[i] = GLES20.glGetUniformLocation(program, "playingExtendMoving" + i);
                    lastPointIndexLocations[i] = GLES20.glGetUniformLocation(program, "lastPointIndex" + i);
                }
            }
        }

        private void bindEndPointLocations(int program) {
            touchEndXLocation = GLES20.glGetUniformLocation(program, "touchEndPointX");
            touchEndYLocation = GLES20.glGetUniformLocation(program, "touchEndPointY");
            playingLocation = GLES20.glGetUniformLocation(program, "playing");
            currentPlayingTimeLocation = GLES20.glGetUniformLocation(program, "currentPlayingTime");
        }

        /**
         * DOWN records the origin. The first MOVE beyond touchSlop on either axis starts a drag:
         * with slop 16, (100,100) to (110,118) starts it because 18 > 16. UP or CANCEL while still
         * pressed counts as a tap, so a cancelled press also plays.
         */
        boolean onTouchEvent(MotionEvent event, View view) {
            int action = event.getAction() & MotionEvent.ACTION_MASK;
            int x = (int) event.getX();
            int y = (int) event.getY();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    downX = x;
                    downY = y;
                    pressed = true;
                    onTouchDown(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if ((Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop) && pressed) {
                        pressed = false;
                        onTouchMoveStart(event);
                    }

                    if (!pressed) {
                        onTouchMove(event, view);
                    }
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (pressed) {
                        onTouchDownSound(event, view);
                    }
                    pressed = false;
                    onTouchUp(event, view);
                    break;
            }

            return true;
        }

        private void onTouchDown(MotionEvent event) {
            activeTrack = -1;
            downTime = -1;
        }

        /**
         * All points of one drag share this start stamp. If no track is free, activeTrack stays -1
         * and the drag records nothing.
         */
        private void onTouchMoveStart(MotionEvent event) {
            activeTrack = findFreeTrack();
            downTime = System.currentTimeMillis();
        }

        /**
         * Returns the first empty track queue, or -1 when all maxPoints tracks still hold
         * unexpired points or none exist.
         */
        @CheckResult
        private int findFreeTrack() {
            if (trackQueues == null) {
                return -1;
            }

            for (int i = 0; i < maxPoints; i++) {
                if (trackQueues.get(i) != null && trackQueues.get(i).isEmpty()) {
                    return i;
                }
            }

            return -1;
        }

        /**
         * The point is built on the UI thread but appended on the GL thread, where its time is
         * stamped. The oldest points are dropped first so the queue never exceeds maxMovePoints:
         * with a limit of 3 and 3 queued, one is removed, then the new point brings it back to 3.
         */
        private void onTouchMove(MotionEvent event, View view) {
            if (activeTrack == -1 || downTime == -1) {
                return;
            }

            final float w = view.getWidth();
            final float h = view.getHeight();

            final TouchPoint point = new TouchPoint();
            point.startTime = downTime;
            point.x = (int) event.getX();
            point.y = (int) event.getY();
            point.normX = point.x / w;
            point.normY = point.y / h;

            final LinkedList<TouchPoint> queue = trackQueues.get(activeTrack);
            glExecutor.enqueue(new Runnable() {
                @Override
                public void run() {
                    while (queue.size() >= maxMovePoints) {
                        queue.pollFirst();
                    }

                    point.time = System.currentTimeMillis();
                    queue.offerLast(point);
                }
            });
        }

        /**
         * Stamps the lift time on every point of the finished drag; that drives the
         * playingExtendMoving flag in uploadTracks. A tap has already cleared activeTrack, so
         * nothing is stamped.
         */
        private void onTouchUp(MotionEvent event, View view) {
            if (activeTrack != -1 && trackQueues.get(activeTrack) != null && !trackQueues.get(activeTrack).isEmpty()) {
                final LinkedList<TouchPoint> queue = trackQueues.get(activeTrack);
                final long currentTime = System.currentTimeMillis();
                glExecutor.enqueue(new Runnable() {
                    @Override
                    public void run() {
                        int size = queue.size();
                        for (int j = 0; j < size; j++) {
                            queue.get(j).endTime = currentTime;
                        }
                    }
                });
            }

            activeTrack = -1;
            downTime = -1;
        }

        /**
         * Tap handling: the point is queued on the GL thread only while fewer than maxPoints taps
         * are live, otherwise it is dropped. The sound plays immediately on the calling thread
         * once loading has succeeded.
         */
        private void onTouchDownSound(MotionEvent event, View view) {
            activeTrack = -1;
            downTime = -1;
            final TouchPoint point = new TouchPoint();
            point.time = System.currentTimeMillis();
            point.x = (int) event.getX();
            point.y = (int) event.getY();
            point.normX = (float) point.x / view.getWidth();
            point.normY = (float) point.y / view.getHeight();

            glExecutor.enqueue(new Runnable() {
                @Override
                public void run() {
                    if (pointQueue != null) {
                        if (pointQueue.size() < maxPoints) {
                            pointQueue.offerLast(point);
                        }
                    }
                }
            });

            if (soundReady) {
                soundPool.play(soundId, 1, 1, 0, 0, 1);
            }
        }

        @WorkerThread
        void drawTouches() {
            uploadTracks();
            uploadPlayingPoints();
        }

        /**
         * Rotates each non-empty queue by polling every point and re-appending only those younger
         * than playingTime, which drops expired points and keeps order. Example with playingTime
         * 1000: ages 1200, 800 and 300 leave 2 points and lastPointIndex 1. Arrays are always
         * maxMovePoints long, with zeros after the live points.
         */
        @WorkerThread
        private void uploadTracks() {
            if (trackQueues != null) {
                for (int i = 0; i < trackQueues.size(); i++) {
                    LinkedList<TouchPoint> queue = trackQueues.get(i);
                    if (!queue.isEmpty()) {
                        int size = queue.size();
                        float[] xs = new float[maxMovePoints];
                        float[] ys = new float[maxMovePoints];
                        float[] times = new float[maxMovePoints];
                        TouchPoint tp;

                        long ms = System.currentTimeMillis();
                        boolean moving = i == activeTrack;
                        int index = 0;
                        long currentDownTime = 0;
                        long currentEndTime = 0;
                        for (int j = 0; j < size; j++) {
                            tp = queue.pollFirst();
                            if (tp != null && ms - tp.time < playingTime) {
                                xs[index] = tp.normX;
                                ys[index] = tp.normY;
                                // Per-point time is measured from the drag's start, not from now.
                                times[index] = (float) (tp.time - tp.startTime);

                                index++;

                                if (j == size - 1) {
                                    currentDownTime = tp.startTime;
                                    currentEndTime = tp.endTime;
                                }

                                queue.offerLast(tp);
                            }
                        }

                        // The extend flag is set for a drag lifted less than playingTime ago. A
                        // drag never lifted has endTime 0, so the difference is huge and the flag
                        // stays off.
                        boolean extend = index != 0 && !moving && (System.currentTimeMillis() - currentEndTime < playingTime);

                        GLES20.glUniform1fv(touchMovePointXLocations[i], maxMovePoints, xs, 0);
                        GLES20.glUniform1fv(touchMovePointYLocations[i], maxMovePoints, ys, 0);
                        GLES20.glUniform1fv(touchMovePointTimeLocations[i], maxMovePoints, times, 0);
                        GLES20.glUniform1f(currentPlayingTimeLocations[i], (float) (ms - currentDownTime));
                        GLES20.glUniform1f(touchMovingLocations[i], moving ? 1f : -1f);
                        GLES20.glUniform1f(playingExtendMovingLocations[i], extend ? 1f : -1f);
                        GLES20.glUniform1i(lastPointIndexLocations[i], queue.size() - 1);
                        if (index == 0) {
                            queue.clear();
                        }
                    }
                }
            }
        }

        /**
         * Same rotation as the tracks, but age here is time since the tap. When the last tap
         * expires, one call uploads all-zero arrays; the queue is then empty, later calls return
         * early, and those zeros remain in the program.
         */
        @WorkerThread
        private void uploadPlayingPoints() {
            if (pointQueue == null || pointQueue.isEmpty()) {
                return;
            }

            int size = pointQueue.size();
            float[] xs = new float[maxPoints];
            float[] ys = new float[maxPoints];
            float[] play = new float[maxPoints];
            float[] times = new float[maxPoints];
            int index = 0;

            TouchPoint point;
            for (int i = 0; i < size; i++) {
                point = pointQueue.pollFirst();
                if (point != null && System.currentTimeMillis() - point.time <= playingTime) {
                    xs[index] = point.normX;
                    ys[index] = point.normY;
                    times[index] = (float) (System.currentTimeMillis() - point.time);
                    play[index] = 1;
                    index++;
                    pointQueue.offerLast(point);
                }
            }

            GLES20.glUniform1fv(touchEndXLocation, maxPoints, xs, 0);
            GLES20.glUniform1fv(touchEndYLocation, maxPoints, ys, 0);
            GLES20.glUniform1fv(playingLocation, maxPoints, play, 0);
            GLES20.glUniform1fv(currentPlayingTimeLocation, maxPoints, times, 0);

            if (index == 0) {
                pointQueue.clear();
            }
        }

        /**
         * Stops the sound, releases the pool and nulls it, so a second call does nothing.
         */
        private void release() {
            if (soundPool != null) {
                soundPool.stop(soundId);
                soundPool.release();
                soundPool = null;
            }
        }
    }
}
