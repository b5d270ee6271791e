/*
 * Runs a small side-scrolling game as a GPUImage filter. A particle falls under gravity and jumps
 * whenever loud audio is heard, passing columns of blocks taken in a loop from a configured scene
 * list; a collision freezes play, shows a game-over image and counts down to a restart. Each frame
 * composes the background, ground, particle, blocks, camera image and score in an offscreen
 * framebuffer, then copies it to the output. Audio, face and recording callbacks only queue
 * Runnables, and the preview draw applies them at its start. Preview frames are logged into a
 * static list, so a recording instance can replay them and reach the same game state.
 */
package com.velbeno.plugin.magicemoji.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.opengl.GLES20;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.velbeno.gifshow.magicemoji.filter.AudioTriggerFilter;
import com.velbeno.gifshow.magicemoji.filter.morph.FaceFilter;
import com.velbeno.gifshow.magicemoji.model.FaceData;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.gifshow.magicemoji.util.AssetsSourceLoader;
import com.velbeno.gifshow.magicemoji.util.LocalSourceLoader;
import com.velbeno.gifshow.magicemoji.util.SourceLoader;
import com.velbeno.plugin.magicemoji.creator.FilterCreator;
import com.velbeno.plugin.magicemoji.filter.morph.cg.MyCGLib;
import com.velbeno.plugin.magicemoji.filter.morph.cg.Tuple2;
import com.velbeno.plugin.magicemoji.filter.morph.cg.Tuple3;
import com.velbeno.plugin.magicemoji.filter.morph.cg.physics.Particle;
import com.velbeno.plugin.magicemoji.filter.morph.util.SimpleQueueHelper;
import com.velbeno.plugin.magicemoji.util.AudioUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.co.cyberagent.android.gpuimage.OpenGlUtils;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;


/**
 * Implements both the audio-trigger and face-filter callbacks; audio drives jumps and face updates
 * serve only as a camera-frame tick.
 */
public class GPUImageFlappyFilter extends GPUImageFilter implements AudioTriggerFilter, FaceFilter {

    /**
     * Builds the filter from the "flappy" subfolder of the given source folder, always with a new
     * LocalSourceLoader; the loader, flag and config arguments are not used.
     */
    public static final FilterCreator CREATOR = new FilterCreator() {
        @Override
        public GPUImageFilter create(Context context, int width, int height, String filterSourceFolder, String flag, MagicEmojiConfig magicEmojiConfig, SourceLoader loader) {
            return GPUImageFlappyFilter.create(context, width, height, filterSourceFolder + "/" + "flappy", new LocalSourceLoader());
        }
    };

    /**
     * Estimates the frame interval from the first calls to recordNow: the first call only sets the
     * start time, and each later call up to mDetectCount moves the end time and bumps the count.
     */
    private class FPSDetector {

        public FPSDetector(int count) {
            mDetectCount = count;
        }

        /**
         * The initializer runs before the constructor body, so the constructor argument replaces
         * this 20.
         */
        private int mDetectCount = 20;

        private long mStartTimestamp = 0;

        private long mEndTimestamp = 0;

        private int mRecordCount = 0;

        /**
         * Once mRecordCount reaches mDetectCount, further calls change nothing, so the estimate
         * covers only the first frames.
         */
        public void recordNow() {
            if (mStartTimestamp == 0) {
                mStartTimestamp = System.currentTimeMillis();
            } else if (mRecordCount < mDetectCount) {
                mRecordCount++;
                mEndTimestamp = System.currentTimeMillis();
            }
        }

        public float getFPS() {
            return 1000f / getFrameInterval();
        }

        /**
         * Returns 50 ms (20 fps) until a second call has been recorded; for example, start 1000,
         * end 1400 and 20 records give 20 ms, so getFPS returns 50.
         */
        public float getFrameInterval() {
            if (mRecordCount == 0) return 50;
            return (float) (mEndTimestamp - mStartTimestamp) / mRecordCount;
        }
    }

    /**
     * Number of block slots across the two-unit screen width; drawing loops over one extra slot
     * because scrolling leaves a partial slot at the right edge.
     */
    private static final int SCENE_X_PER_SCREEN = 6;

    private int mFrameInterval = 18;

    /**
     * Slot geometry in normalized device coordinates: width is 2/6, about 0.333, and height is a
     * tenth of the space above the ground, so a block value of 10 reaches the top edge.
     */
    protected float mSlotWidth = 0f;
    protected float mSlotHeight = 0f;
    protected float mBottomHeight = 0;
    /**
     * Milliseconds of game time the scene takes to scroll by one slot; ground and blocks both
     * derive their offsets from it.
     */
    protected float mScrollTime = 1000f;
    /**
     * -1 means the round has not started; calcTimestamp stores the first game-clock value here,
     * and every scroll and animation offset is measured from it.
     */
    protected long mFirstFrameTime = -1;
    /**
     * Game clock in milliseconds, the sum of per-frame diffs rather than wall time, which is what
     * lets a replay reproduce preview timing.
     */
    protected long mFrameStartTime = 0;
    protected boolean mIsCollide;
    /**
     * Holds Runnables posted from callback threads; only the preview branch of onDraw consumes
     * them, so flags change between frames and not mid-frame.
     */
    protected SimpleQueueHelper mSimpleQueueHelper = new SimpleQueueHelper();

    private FPSDetector mFpsDetector = new FPSDetector(40);
    /**
     * Wall-clock time of the previous preview frame; 0 makes the next frame's diff 0, as after a
     * reset or restart.
     */
    long mPreviewTimestamp;

    protected boolean mIsRecording = false;
    private boolean mIsFrontCamera = true;
    protected boolean mTriggered;

    /**
     * Column values from the config: a positive value is a block rising that many slots from the
     * ground, a negative one hangs from the top, and 0 is an empty slot; the list wraps around.
     */
    private List<Integer> mScene = null;

    private int mQuadProgramId = -1;

    private int mQuadVertexAttribute = -1;
    private int mQuadTextureCoordAttribute = -1;
    private int mQuadTextureUniform = -1;

    private FloatBuffer mQuadVertexBuffer;
    private FloatBuffer mQuadTextureCoordBuffer;
    private FloatBuffer mGamePositionBuffer;
    private FloatBuffer mBGPositionBuffer;

    /**
     * Jump speed set by up(); it also bounds the velocity used for the tilt angle in drawQuad.
     */
    private float mUpVelocity = 0;
    /**
     * Tilt in degrees at full jump or fall speed; smaller velocities scale it linearly.
     */
    private int mRotateAngle = 45;

    Particle mBird = null;
    /**
     * Snapshot of the starting state taken before any physics step; restart and reset clone it
     * again so later rounds start the same way.
     */
    Particle mBirdAtFirst = null;
    /**
     * Last nonzero column value found under the particle, so one column counts once even over
     * several frames.
     */
    private int mLastSceneAtIndex;
    /**
     * Ground scroll fraction of the previous frame, reused while collided so the ground stops
     * moving.
     */
    private float mLastBottomOffset;
    protected int mScore;
    private float mBirdSize = 0.1f;

    private float mGameOverSize = 0.5f;


    private Bitmap mBgBitmap = null;
    private Bitmap mBirdBitmap = null;
    private Bitmap mBlockBitmap = null;
    private Bitmap mGameOverBitmap = null;
    private Bitmap mBottomBitmap = null;
    private Bitmap mNumberBitmap = null;

    private int mBgTextureId = -1;
    private int mBirdTextureId = -1;
    private int mBlockTextureId = -1;
    private int mGameOverTextureId = -1;
    private int mBottomTextureId = -1;
    private int mNumberTextureId = -1;

    long mBirdTime;


    private boolean mInitialized;

    /**
     * The seven column values visible this frame, rebuilt by updateCurrentScene while not
     * collided.
     */
    private List<Integer> mCurrentScene = new ArrayList<>();
    /**
     * How far, in screen units, the columns have slid left within the current slot.
     */
    private float mCurrentScensXOffset = 0;

    /**
     * Full-screen background corners in triangle-strip order: bottom-left, bottom-right, top-left,
     * top-right.
     */
    private Tuple2 mBgA = new Tuple2(-1, -1);
    private Tuple2 mBgB = new Tuple2(1, -1);
    private Tuple2 mBgC = new Tuple2(-1, 1);
    private Tuple2 mBgD = new Tuple2(1, 1);

    /**
     * Particle corners from the latest drawBird, read by birdInsideBound when blocks are tested
     * for collision.
     */
    private Tuple2 mBirdA;
    private Tuple2 mBirdB;
    private Tuple2 mBirdC;
    private Tuple2 mBirdD;


    /**
     * Built lazily from mCameraQuad on the first drawCamera call.
     */
    private Tuple2 mCameraQuadA;
    private Tuple2 mCameraQuadB;
    private Tuple2 mCameraQuadC;
    private Tuple2 mCameraQuadD;

    private String mVertexShader;

    private String mFragmentShader;

    /**
     * Eight numbers from "cameraQuad", read as four x,y corners in the same strip order as the
     * background; null turns camera drawing off.
     */
    private float[] mCameraQuad = null;

    /**
     * When true the particle is not held on the ground, and dropping below the ground top ends the
     * round.
     */
    private boolean mFly = false;
    private int mCameraRotation;
    private long mLastCameraFrameTime = 0;

    /**
     * Aspect correction (1, width/height) applied to y sizes so shapes keep their proportions; a
     * 720x1280 output gives a y factor of 0.5625.
     */
    protected Tuple2 SCALE_RATIO = null;

    /**
     * Width of one score digit in screen units; its height is derived in the constructor from the
     * digit bitmap's proportions.
     */
    private float mWidthPerNumber = 0.2f;

    private float mHeightPerNumber = 0;

    /**
     * Countdown before a restart, in milliseconds; the config may override it through
     * "countDownTime".
     */
    private long mCountDownTime = 3500;
    /**
     * -1 means no countdown is running; restartGame stamps the game-clock time when the countdown
     * begins.
     */
    long mRestartTime = -1;

    /**
     * Plain copy filter that draws the camera texture into framebuffer 1 and the finished game
     * frame to the output.
     */
    private GPUImageFilter mCorrectFilter = new GPUImageFilter();


    /**
     * Two offscreen framebuffers: index 0 holds the composed game, index 1 holds a copy of the
     * camera frame.
     */
    private GPUImageFrameBufferHelper mGpuImageFrameBufferHelper = new GPUImageFrameBufferHelper(2);


    /**
     * Static so the log written by the preview instance survives into the instance that renders
     * while recording.
     */
    static final List<GameFrame> sGameFrames = new ArrayList<>();
    private List<GameFrame> mGameFrames = new ArrayList<>();
    /**
     * Set once the recording instance has replayed the log up to the start-recording mark.
     */
    private boolean mDrainedGameFrames = false;
    /**
     * Position in sGameFrames reached by the replay; it only moves forward.
     */
    private int mCurrentRecordingIndex = 0;
    private int mRecordingTimestamp;
    /**
     * Game time summed over the replayed frames since the start mark.
     */
    private int mRecordingGameTimestamp;
    private int mRecordingStartIndex;

    private SimpleQueueHelper mFrameSimpleQueueHelper = new SimpleQueueHelper();
    boolean mFrameUpdated = false;
    boolean mStartRecoding = false;
    boolean mStopRecoding = false;
    /**
     * True from startRecording until finishEncoding; while set, a preview restart keeps the log
     * that the recording still needs.
     */
    private static boolean sIsStartRecording;

    /**
     * One logged preview frame: whether a jump fired, the milliseconds since the previous frame,
     * and which recording or camera events landed on it.
     */
    public class GameFrame {

        boolean mTriggered = false;
        boolean mStartRecording = false;
        boolean mStopRecording = false;
        boolean mFrameUpdated = false;
        int mFrameTimestamp;

        public GameFrame(boolean trigger, int diff) {
            this(trigger, diff, false);
        }

        public GameFrame(boolean trigger, int diff, boolean startRecording) {
            mTriggered = trigger;
            mFrameTimestamp = diff;
            mStartRecording = startRecording;
        }

        /**
         * Keeps only the trigger and time diff; the recording and camera-update marks are not
         * copied.
         */
        public GameFrame copy() {
            return new GameFrame(mTriggered, mFrameTimestamp);
        }

        @Override
        public String toString() {
            return "triggered:" + mTriggered + ", diff:" + mFrameTimestamp;
        }
    }

    /**
     * Reads every required key up front, so a missing number or "fly" fails here with a null
     * unboxing or cast error, while rotateAngle, countDownTime and cameraQuad may be left out;
     * bitmaps load now and reach the GPU in onInit.
     */
    public GPUImageFlappyFilter(JsonObject flappyConfig, int width, int height, String vertexShader, String fragmentShader, String baseFolder, SourceLoader loader) {
        // Direct native-order buffers for 4 vertices of 2 floats at 4 bytes each, the layout
        // glVertexAttribPointer reads.
        mQuadVertexBuffer = ByteBuffer.allocateDirect(4 * 2 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        mQuadTextureCoordBuffer = ByteBuffer.allocateDirect(4 * 2 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();

        mVertexShader = vertexShader;
        mFragmentShader = fragmentShader;

        SCALE_RATIO = new Tuple2(1, width / (float) height);

        Gson gson = new Gson();

        // Gson turns untyped JSON numbers into Doubles and arrays into Lists, so each value goes
        // through Number instead of a direct cast.
        Map<String, Object> config = gson.fromJson(flappyConfig, new TypeToken<Map<String, Object>>() {
        }.getType());

        float gravity = ((Number) config.get("gravity")).floatValue();

        mUpVelocity = ((Number) config.get("upVelocity")).floatValue();

        mScene = gson.fromJson(flappyConfig.get("scene"), new TypeToken<List<Integer>>() {
        }.getType());


        List<Number> startPosition = (List<Number>) config.get("startPosition");

        mBirdSize = ((Number) config.get("objectSize")).floatValue();
        mGameOverSize = ((Number) config.get("gameOverSize")).floatValue();
        List<Number> cameraRect = (List<Number>) config.get("cameraQuad");
        mFly = (boolean) config.get("fly");

        mBottomHeight = ((Number) config.get("bottomHeight")).floatValue();
        // For example, a bottomHeight of 0.4 gives a slot width of 0.333 and a slot height of
        // 0.16.
        mSlotWidth = (1 * 2) / (float) SCENE_X_PER_SCREEN;
        mSlotHeight = (2 - mBottomHeight) / 10;

        mScrollTime = ((Number) config.get("scrollTime")).floatValue();

        if (config.containsKey("rotateAngle")) {
            mRotateAngle = ((Number) config.get("rotateAngle")).intValue();
        }

        if (config.containsKey("countDownTime")) {
            mCountDownTime = ((Number) config.get("countDownTime")).intValue();
        }

        // Only a list of exactly eight numbers is accepted; any other length leaves the camera
        // unshown.
        if (cameraRect != null && cameraRect.size() == 8) {
            mCameraQuad = new float[8];
            for (int i = 0; i < 8; i++) {
                mCameraQuad[i] = cameraRect.get(i).floatValue();
            }
        }

        String bgImageName = (String) config.get("background");
        String birdImageName = (String) config.get("movingObject");
        String blockImageName = (String) config.get("block");
        String gameOverImageName = (String) config.get("gameOver");
        String bottomImageName = (String) config.get("bottom");
        String numberImageName = (String) config.get("number");

        // Image names from the config are resolved relative to the same folder as world.json.
        mBgBitmap = loader.loadBitmap(baseFolder + "/" + bgImageName);
        mBirdBitmap = loader.loadBitmap(baseFolder + "/" + birdImageName);
        mBlockBitmap = loader.loadBitmap(baseFolder + "/" + blockImageName);
        mGameOverBitmap = loader.loadBitmap(baseFolder + "/" + gameOverImageName);
        mBottomBitmap = loader.loadBitmap(baseFolder + "/" + bottomImageName);
        mNumberBitmap = loader.loadBitmap(baseFolder + "/" + numberImageName);

        mBird = new Particle();
        mBird.setPosition(new Tuple3(startPosition.get(0).floatValue(), startPosition.get(1).floatValue(), 0f));
        // Gravity is a constant y acceleration; velocity starts at zero, so the first motion is a
        // fall.
        mBird.setAcceleration(new Tuple3(0f, gravity, 0f));
        mBird.setVelocity(new Tuple3(0f, 0f, 0f));
        mBird.setDamping(1f);
        mBirdAtFirst = mBird.clone();

        // For a 500x70 digit strip, one digit is 50 px wide, so the height is 0.2 / 50 * 70 *
        // 0.5625 ≈ 0.1575 on a 720x1280 output.
        mHeightPerNumber = mWidthPerNumber / (mNumberBitmap.getWidth() / 10f) * mNumberBitmap.getHeight() * SCALE_RATIO.y;

        // Left empty here; checkCameraConfig fills both buffers when the camera facing, rotation
        // or recording state is set.
        mGamePositionBuffer = ByteBuffer.allocateDirect(4 * 2 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        mBGPositionBuffer = ByteBuffer.allocateDirect(4 * 2 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    }

    /**
     * Called from onDraw on the first draw, so a GL context is current; it links the quad program
     * and uploads each bitmap, throwing if any upload returns a negative id.
     */
    @Override
    public void onInit() {


        // The shaders must declare aVertex, aTexCoord and uTex under exactly these names.
        mQuadProgramId = OpenGlUtils.loadProgram(mVertexShader, mFragmentShader);
        mQuadVertexAttribute = GLES20.glGetAttribLocation(mQuadProgramId, "aVertex");
        mQuadTextureCoordAttribute = GLES20.glGetAttribLocation(mQuadProgramId, "aTexCoord");
        mQuadTextureUniform = GLES20.glGetUniformLocation(mQuadProgramId, "uTex");

        mBgTextureId = OpenGlUtils.loadTexture(mBgBitmap, -1, false);
        if (mBgTextureId < 0) {
            throw new InvalidParameterException("bg upload failed");
        }
        mBirdTextureId = OpenGlUtils.loadTexture(mBirdBitmap, -1, false);
        if (mBirdTextureId < 0) {
            throw new InvalidParameterException("bird upload failed");
        }
        mBlockTextureId = OpenGlUtils.loadTexture(mBlockBitmap, -1, false);
        if (mBlockTextureId < 0) {
            throw new InvalidParameterException("block upload failed");
        }
        mGameOverTextureId = OpenGlUtils.loadTexture(mGameOverBitmap, -1, false);
        if (mGameOverTextureId < 0) {
            throw new InvalidParameterException("gameover upload failed");
        }
        mBottomTextureId = OpenGlUtils.loadTexture(mBottomBitmap, -1, false);
        if (mBottomTextureId < 0) {
            throw new InvalidParameterException("bottom upload failed");
        }
        mNumberTextureId = OpenGlUtils.loadTexture(mNumberBitmap, -1, false);
        if (mNumberTextureId < 0) {
            throw new InvalidParameterException("number upload failed");
        }


        mCorrectFilter.init();

        // A preview instance starts a fresh log, while a recording instance keeps what the preview
        // wrote.
        if (!mIsRecording) {
            sGameFrames.clear();
        }

    }

    /**
     * Releases the bitmaps, the six textures, the quad program, both framebuffers and the copy
     * filter.
     */
    @Override
    public void onDestroy() {
        mBgBitmap.recycle();
        mBirdBitmap.recycle();
        mBlockBitmap.recycle();
        mGameOverBitmap.recycle();
        mBottomBitmap.recycle();
        mNumberBitmap.recycle();

        GLES20.glDeleteTextures(6, new int[]{mBgTextureId, mBirdTextureId, mBlockTextureId, mGameOverTextureId, mBottomTextureId, mNumberTextureId}, 0);
        GLES20.glDeleteProgram(mQuadProgramId);

        mGpuImageFrameBufferHelper.destroyFrameBuffers();

        mCorrectFilter.destroy();
    }

    /**
     * Steps the physics by the game time since the previous draw unless collided; a mBirdTime of 0
     * after a restart skips the step, so no stale gap gets integrated.
     */
    private void drawBird() {
        if (!mIsCollide && mBirdTime > 0) {
            mBird.integrate(mFrameStartTime - mBirdTime);
        }

        // The ground floor sits half a particle height above the ground top; with bottom 0.4, size
        // 0.1 and factor 0.5625 it is -0.54375.
        if (!mFly && mBird.getPosition().y < -1 + mBottomHeight + mBirdSize * SCALE_RATIO.y) {
            mBird.getVelocity().y = 0;
            mBird.getPosition().y = -1 + mBottomHeight + mBirdSize * SCALE_RATIO.y;
        }

        // the bird bitmap holds three animation frames side by side
        float birdRatio = mBirdBitmap.getHeight() / (mBirdBitmap.getWidth() / 3f);

        // Half-extents, since the corners sit at the position plus or minus w and h.
        float w = mBirdSize * SCALE_RATIO.x;
        float h = mBirdSize * birdRatio * SCALE_RATIO.y;

        mBirdTime = mFrameStartTime;

        Tuple2 birdA = new Tuple2(mBird.getPosition().x - w, mBird.getPosition().y - h);
        Tuple2 birdB = new Tuple2(mBird.getPosition().x + w, mBird.getPosition().y - h);
        Tuple2 birdC = new Tuple2(mBird.getPosition().x - w, mBird.getPosition().y + h);
        Tuple2 birdD = new Tuple2(mBird.getPosition().x + w, mBird.getPosition().y + h);

        mBirdA = birdA;
        mBirdB = birdB;
        mBirdC = birdC;
        mBirdD = birdD;

        // Flap animation: each 120 ms of game time is split into three 40 ms frames, so an offset
        // of 95 gives frame 2; a collided particle stays on frame 1.
        long offset = (mFrameStartTime - mFirstFrameTime) % 120;

        int x = 0;

        if (offset < 40) {
            x = 0;
        } else if (offset < 80) {
            x = 1;
        } else {
            x = 2;
        }

        x = mIsCollide ? 1 : x;

        // Samples one third of the strip at column x; for the particle texture drawQuad also tilts
        // the corners around their midpoint.
        drawQuad(birdA, birdB, birdC, birdD, mBirdTextureId, x, 0, 1f / 3, 1);

        if (mFly) {
            // In fly mode, the B corner falling below the ground top ends the round.
            if (mBirdB.y < -1 + mBottomHeight) {
                mIsCollide = true;
            }
        }
    }

    /**
     * Skipping updateCurrentScene while collided freezes the columns in place; the seven slots are
     * laid out from the left edge minus the scroll offset.
     */
    protected void drawScene() {
        if (!mIsCollide) {
            updateCurrentScene();
        }

        for (int i = 0; i <= SCENE_X_PER_SCREEN; i++) {
            int mod = mCurrentScene.get(i);
            if (mod == 0) {
                continue;
            } else if (mod > 0) {
                // Rising block from the ground top up mod slots; mod 3 with slot height 0.16 and
                // bottom 0.4 spans y -0.6 to -0.12.
                Tuple2 a = new Tuple2(-1 - mCurrentScensXOffset + i * mSlotWidth, -1 + mBottomHeight);
                Tuple2 b = new Tuple2(-1 - mCurrentScensXOffset + (i + 1) * mSlotWidth, -1 + mBottomHeight);
                Tuple2 c = new Tuple2(-1 - mCurrentScensXOffset + i * mSlotWidth, -1 + mSlotHeight * mod + mBottomHeight);
                Tuple2 d = new Tuple2(-1 - mCurrentScensXOffset + (i + 1) * mSlotWidth, -1 + mSlotHeight * mod + mBottomHeight);
                // The block corners go to the collision test counterclockwise around the edge, not
                // in strip order; the particle corners are also passed counterclockwise.
                if (!mIsCollide && birdInsideBound(a, b, d, c)) {
                    mIsCollide = true;
                }
                drawQuad(a, b, c, d, mBlockTextureId, 0, 0, 1, 1);
            } else if (mod < 0) {
                // Hanging block from the top edge down by |mod| slots, so c and d lie below a and
                // b.
                Tuple2 a = new Tuple2(-1 - mCurrentScensXOffset + i * mSlotWidth, 1);
                Tuple2 b = new Tuple2(-1 - mCurrentScensXOffset + (i + 1) * mSlotWidth, 1);
                Tuple2 c = new Tuple2(-1 - mCurrentScensXOffset + i * mSlotWidth, 1 + mSlotHeight * mod);
                Tuple2 d = new Tuple2(-1 - mCurrentScensXOffset + (i + 1) * mSlotWidth, 1 + mSlotHeight * mod);
                if (!mIsCollide && birdInsideBound(b, a, c, d)) {
                    mIsCollide = true;
                }
                drawQuad(a, b, c, d, mBlockTextureId, 0, 0, 1, 1);
            }
        }
    }

    public int getScore() {
        return mScore;
    }

    /**
     * Maps the particle x to a slot as (x + 1) * 3, so x = -0.5 gives slot 1; x must stay below
     * 4/3 so the index stays within 0..6.
     */
    protected void updateScore() {
        if (!mIsCollide) {
            float birdX = mBird.getPosition().x;
            int index = (int) ((birdX + 1) * SCENE_X_PER_SCREEN / 2);
            int scene = mCurrentScene.get(index);
            // A point is scored when the slot value becomes nonzero and differs from the last one,
            // so neighbouring columns of equal height count once and a gap resets the match.
            if (scene != 0 && mLastSceneAtIndex != scene) {
                mLastSceneAtIndex = scene;
                ++mScore;
            }
            if (scene == 0) {
                mLastSceneAtIndex = 0;
            }
        }
    }

    /**
     * Scrolls the ground one full cycle per six slots of game time, with the whole-millisecond
     * offset as a fraction of that cycle; the texture window is half the texture wide.
     */
    private void drawBottom() {
        long diff = mFrameStartTime - mFirstFrameTime;
        float totalTime = mScrollTime * SCENE_X_PER_SCREEN;
        float offset = (diff % totalTime);

        // For example, scrollTime 1000 and diff 7500 give a cycle of 6000, an offset of 1500 and a
        // ratio of 0.25, so u runs from 0.125 to 0.625.
        float ratio = (float) ((int) offset) / totalTime;
        if (mIsCollide) {
            ratio = mLastBottomOffset;
        }

        drawQuad(new Tuple2(-1, -1), new Tuple2(1, -1), new Tuple2(-1, -1 + mBottomHeight), new Tuple2(1, -1 + mBottomHeight), mBottomTextureId, 0, 0, ratio / 2f, 1);

        mLastBottomOffset = ratio;
    }

    /**
     * Tests against the corners stored by drawBird, so drawBird has to run earlier in the same
     * frame.
     */
    protected boolean birdInsideBound(Tuple2 a, Tuple2 b, Tuple2 c, Tuple2 d) {
        return MyCGLib.isQuadInterect(mBirdA, mBirdB, mBirdD, mBirdC, a, b, c, d);
    }

    /**
     * Draws the camera texture, taken from framebuffer 1, into the configured quad; with no
     * cameraQuad it returns at once.
     */
    private void drawCamera(int cameraTextureId) {
        if (mCameraQuad == null) {
            return;
        }

        if (mCameraQuadA == null) {
            mCameraQuadA = new Tuple2(mCameraQuad[0], mCameraQuad[1]);
            mCameraQuadB = new Tuple2(mCameraQuad[2], mCameraQuad[3]);
            mCameraQuadC = new Tuple2(mCameraQuad[4], mCameraQuad[5]);
            mCameraQuadD = new Tuple2(mCameraQuad[6], mCameraQuad[7]);
        }

        drawQuad(mCameraQuadA, mCameraQuadB, mCameraQuadC, mCameraQuadD, cameraTextureId, 0, 0, 1, 1);
    }

    /**
     * Clamps the score to 999 in the field itself, then draws ones, tens and hundreds from right
     * to left, leading zeros included; 47 shows 7 at x 0.1, 4 at -0.1 and 0 at -0.3.
     */
    private void drawScore() {
        float offsetX = mWidthPerNumber * 0.5f;
        float offsetY = 0.4f;

        if (mScore > 999) {
            mScore = 999;
        }

        int score = mScore;

        int a = score % 10;
        int b = score % 100 / 10;
        int c = score % 1000 / 100;

        drawNumber(a, offsetX, offsetY);
        drawNumber(b, offsetX - mWidthPerNumber, offsetY);
        drawNumber(c, offsetX - 2 * mWidthPerNumber, offsetY);
    }


    /**
     * The quad's top edge sits at offsetY and extends down by one digit height; the digit picks
     * column number of the ten-column strip.
     */
    private void drawNumber(int number, float offsetX, float offsetY) {
        // the number bitmap holds the digits 0-9 side by side
        float ratio = 0.1f;

        Tuple2 quadD = new Tuple2(offsetX, offsetY - mHeightPerNumber);
        Tuple2 quadE = new Tuple2(offsetX + mWidthPerNumber, offsetY - mHeightPerNumber);
        Tuple2 quadF = new Tuple2(offsetX, offsetY);
        Tuple2 quadG = new Tuple2(offsetX + mWidthPerNumber, offsetY);
        drawQuad(quadD, quadE, quadF, quadG, mNumberTextureId, number, 0, ratio, 1);
    }

    /**
     * Called on each collided frame: the first call stamps mRestartTime, and then a leading 0 and
     * the seconds digit are drawn until the countdown ends and the round state is reset.
     */
    protected void restartGame() {
        if (mRestartTime == -1) {
            mRestartTime = mFrameStartTime;
        }

        if (mFrameStartTime - mRestartTime < mCountDownTime) {
            // The int cast binds before the division, so 3500 ms with 1200 elapsed gives 2300 /
            // 1000 = 2, and the display reads "02".
            int second = (int) (mCountDownTime - (mFrameStartTime - mRestartTime)) / 1000 % 10;
            drawNumber(0, 0 - mWidthPerNumber, -0.2f);
            drawNumber(second, 0, -0.2f);
        } else {
            mBird = mBirdAtFirst.clone();
            mIsCollide = false;
            mScore = 0;
            mFirstFrameTime = -1;
            mRestartTime = -1;

            mFrameStartTime = 0;
            mBirdTime = 0;

            mPreviewTimestamp = 0;

            // The log is kept while this instance records or a recording is pending, so the replay
            // still finds its frames.
            if (!mIsRecording && !sIsStartRecording) {
                sGameFrames.clear();
                Log.e("flappy", "preview clean game frames");
            }
        }
    }

    /**
     * Adds a frame's diff to the game clock; on the first frame of a round it also records the
     * start, so offsets begin at 0.
     */
    private void calcTimestamp(int diff) {
        long diff2 = (long) diff;
        mFrameStartTime = mFrameStartTime + diff2;
        if (mFirstFrameTime == -1) {
            mFirstFrameTime = mFrameStartTime;
        }
    }

    /**
     * Game state advances only inside drawGame, so every logged frame has to be drawn, applying
     * the trigger before the time step just as the preview did, for the replay to reach the same
     * positions, collisions and score.
     */
    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        if (!mInitialized) {
            onInit();
            mInitialized = true;
        }

        if (mIsRecording) {

            // On the first recording frame, replays the preview log up to the start-recording
            // mark; that mark is cleared so a later replay does not stop at it.
            if (!mDrainedGameFrames) {
                // replay the preview frames up to the frame where recording started
                mCurrentRecordingIndex = 0;

                while (mCurrentRecordingIndex < sGameFrames.size()) {
                    GameFrame gf = sGameFrames.get(mCurrentRecordingIndex);

                    if (gf.mStartRecording) {
                        gf.mStartRecording = false;
                        break;
                    }

                    if (gf.mTriggered) {
                        up();
                    }

                    calcTimestamp(gf.mFrameTimestamp);

                    drawGame(textureId, cubeBuffer, textureBuffer);
                    Log.e("flappy", "recording:" + mCurrentRecordingIndex + ":" + mFrameStartTime + "," + mBird.getPosition().toString());

                    mCurrentRecordingIndex++;
                }

                mDrainedGameFrames = true;

                Log.e("flappy", "recording start recording:" + mCurrentRecordingIndex + "," + String.valueOf(mCurrentRecordingIndex < sGameFrames.size() ? sGameFrames.get(mCurrentRecordingIndex) : null));

            } else {
                // advance the recorded frames until the next camera frame update
                while (!mStopRecoding && mCurrentRecordingIndex < sGameFrames.size()) {
                    int previousGameTimestamp = mRecordingGameTimestamp;
                    GameFrame frame = sGameFrames.get(mCurrentRecordingIndex);

                    // The stop mark halts the replay; later draws repeat the same game time
                    // without advancing it.
                    if (frame.mStopRecording) {
                        frame.mStopRecording = false;
                        mStopRecoding = true;
                        Log.e("flappy", "recording stop recording:" + mCurrentRecordingIndex + "," + String.valueOf(sGameFrames.get(mCurrentRecordingIndex)));
                        break;
                    }

                    if (frame.mTriggered) {
                        up();
                    }

                    calcTimestamp(frame.mFrameTimestamp);
                    mRecordingGameTimestamp = mRecordingGameTimestamp + frame.mFrameTimestamp;

                    mCurrentRecordingIndex++;

                    if (frame.mFrameUpdated) {
                        break;
                    } else {
                        drawGame(textureId, cubeBuffer, textureBuffer);
                        Log.e("flappy", "recording skip:" + mCurrentRecordingIndex + ":" + previousGameTimestamp  + "," + mRecordingTimestamp);
                    }

                }

                drawGame(textureId, cubeBuffer, textureBuffer);
                Log.e("flappy", "recording:" + mCurrentRecordingIndex + ":" + mFrameStartTime + "," + mBird.getPosition().toString());
            }

        } else {

            // Applying queued events first ensures each event lands in exactly this frame's log
            // entry.
            mSimpleQueueHelper.consume();

            int timestamp = 0;

            // The first preview frame after a reset or restart gets a diff of 0, because
            // mPreviewTimestamp is 0.
            if (mPreviewTimestamp != 0) {
                timestamp = (int) (System.currentTimeMillis() - mPreviewTimestamp);
            }

            mPreviewTimestamp = System.currentTimeMillis();
            mFpsDetector.recordNow();

            if (mTriggered) {
                up();
            }

            calcTimestamp(timestamp);
            Log.e("diff", "diff:" + timestamp);

            // The entry stores the trigger, diff and event marks that a later replay will use.
            GameFrame gf = new GameFrame(mTriggered, timestamp, mStartRecoding);
            gf.mStopRecording = mStopRecoding;
            gf.mFrameUpdated = mFrameUpdated;
            sGameFrames.add(gf);

            if (mStartRecoding) {
                Log.e("flappy", "preview start recording:" + (sGameFrames.size() - 1) + "," + gf.toString());
            }

            if (mStopRecoding) {
                Log.e("flappy", "preview stop recording:" + (sGameFrames.size() - 1) + "," + gf.toString());
            }

            // One-shot flags are cleared so each event is applied and logged once.
            mTriggered = false;
            mStartRecoding = false;
            mStopRecoding = false;
            mFrameUpdated = false;
        }

        drawGame(textureId, cubeBuffer, textureBuffer);
        Log.e("flappy", "preview:" + (sGameFrames.size() - 1) + ":" + mFrameStartTime + "," + mBird.getPosition().toString());
    }

    /**
     * Order matters: background, ground, particle, then blocks, since block collision reads the
     * particle corners just drawn, then the score; blending uses premultiplied-alpha factors.
     */
    public void drawGame(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        mGpuImageFrameBufferHelper.saveDefaultFrameBuffer();

        mGpuImageFrameBufferHelper.activeFrameBuffer(0, true);

        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        drawBg();

        drawBottom();

        drawBird();

        drawScene();

        updateScore();

        // The camera frame is copied into framebuffer 1 first, then framebuffer 0 is made active
        // again to draw that copy into the camera quad.
        mGpuImageFrameBufferHelper.activeFrameBuffer(1, true);

        mCorrectFilter.onDraw(textureId, mBGPositionBuffer, textureBuffer);

        mGpuImageFrameBufferHelper.activeFrameBuffer(0, false);

        drawCamera(mGpuImageFrameBufferHelper.getTextureId(1));

        drawScore();

        if (mIsCollide) {
            float ratio = (float) mGameOverBitmap.getHeight() / mGameOverBitmap.getWidth();
            float h = (mGameOverSize * ratio) * SCALE_RATIO.y;

            Tuple2 a = new Tuple2(-mGameOverSize, -h);
            Tuple2 b = new Tuple2(mGameOverSize, -h);
            Tuple2 c = new Tuple2(-mGameOverSize, h);
            Tuple2 d = new Tuple2(mGameOverSize, h);

            drawQuad(a, b, c, d, mGameOverTextureId, 0, 0, 1, 1);

            restartGame();
        }

        GLES20.glDisable(GLES20.GL_BLEND);

        mGpuImageFrameBufferHelper.restoreDefaultFrameBuffer();

        // After the default framebuffer is restored, the composed game in framebuffer 0 is drawn
        // to the output.
        mCorrectFilter.onDraw(mGpuImageFrameBufferHelper.getTextureId(0), mGamePositionBuffer, textureBuffer);
    }

    /**
     * Reads the first eight floats by absolute index, so the buffer must hold at least eight
     * values.
     */
    private float[] copy(FloatBuffer buffer) {
        float[] buffers = new float[8];
        buffer.position(0);
        for (int i = 0; i < buffers.length; i++) {
            buffers[i] = buffer.get(i);
        }
        return buffers;
    }


    /**
     * For example, scrollTime 1000 and diff 2500 give startX 2 and an offset of 0.5 of a slot,
     * about 0.167, and take scene entries 2 to 8 modulo the list size; an empty scene would divide
     * by zero.
     */
    private void updateCurrentScene() {

        float diff = mFrameStartTime - mFirstFrameTime;
        int startX = (int) (diff / mScrollTime);
        float drawDiff = diff % mScrollTime;
        mCurrentScensXOffset = (drawDiff / mScrollTime) * mSlotWidth;

        mCurrentScene.clear();

        for (int i = 0; i <= SCENE_X_PER_SCREEN; i++) {
            mCurrentScene.add(mScene.get((startX + i) % mScene.size()));
        }
    }

    private void drawBg() {
        drawQuad(mBgA, mBgB, mBgC, mBgD, mBgTextureId, 0, 0, 1, 1);
    }

    /**
     * Corners come in strip order (bottom-left, bottom-right, top-left, top-right) and are drawn
     * on texture unit 1; v is flipped, so row 0 of the bitmap lands at the top edge.
     */
    protected void drawQuad(Tuple2 a, Tuple2 b, Tuple2 c, Tuple2 d, int textureId, int x, int y, float ratioX, float ratioY) {
        GLES20.glUseProgram(mQuadProgramId);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);

        GLES20.glUniform1i(mQuadTextureUniform, 1);

        // Tilts the particle by an angle proportional to its clamped vertical speed, so
        // rotateAngle 45, upVelocity 2 and velocity -1 give -22.5 degrees; y is divided out of the
        // aspect ratio before the rotation and multiplied back after it, so the shape is not
        // skewed.
        if (textureId == mBirdTextureId) {
            Tuple2 mid = MyCGLib.midPoint(new Tuple2[]{a, b, c, d});

            float velocity = mBird.getVelocity().y;

            if (velocity > mUpVelocity) {
                velocity = mUpVelocity;
            }

            if (velocity < -mUpVelocity) {
                velocity = -mUpVelocity;
            }

            float angle = mRotateAngle * (velocity / mUpVelocity);

            calculateRoll(angle, mBirdRollMatrix);

            a.minus(mid).divide(SCALE_RATIO).rotate(mBirdRollMatrix).product(SCALE_RATIO).add(mid);
            b.minus(mid).divide(SCALE_RATIO).rotate(mBirdRollMatrix).product(SCALE_RATIO).add(mid);
            c.minus(mid).divide(SCALE_RATIO).rotate(mBirdRollMatrix).product(SCALE_RATIO).add(mid);
            d.minus(mid).divide(SCALE_RATIO).rotate(mBirdRollMatrix).product(SCALE_RATIO).add(mid);
        }

        // Crops the block texture so the bitmap keeps its proportions: for a 100x400 bitmap in a
        // block 0.333 wide and 0.48 tall at factor 0.5625, f is about 256, so ratioY is 0.64 and
        // only the top 64% of the bitmap is used.
        if (textureId == mBlockTextureId) {
            float width = Math.abs(b.x - a.x);
            float height = Math.abs(c.y - a.y);
            height = height / SCALE_RATIO.y;

            float w = mBlockBitmap.getWidth();
            float h = mBlockBitmap.getHeight();

            float f = w * height / width;

            if (f < h) {
                ratioY = f / h;
            }
        }

        mQuadVertexBuffer.position(0);
        mQuadVertexBuffer.put(a.x).put(a.y).put(b.x).put(b.y).put(c.x).put(c.y).put(d.x).put(d.y);

        mQuadTextureCoordBuffer.position(0);

        // The ground samples a window half the texture wide starting at ratioX, across the full
        // texture height.
        if (textureId == mBottomTextureId) {
            mQuadTextureCoordBuffer.put(ratioX).put(1).put(ratioX + 0.5f).put(1).put(ratioX).put(0).put(ratioX + 0.5f).put(0);
        } else {
            mQuadTextureCoordBuffer.put(x * ratioX).put((y + 1) * ratioY).put((x + 1) * ratioX).put((y + 1) * ratioY).put(x * ratioX).put(y * ratioY).put((x + 1) * ratioX).put(y * ratioY);
        }

        mQuadVertexBuffer.position(0);
        GLES20.glVertexAttribPointer(mQuadVertexAttribute, 2, GLES20.GL_FLOAT, false, 0, mQuadVertexBuffer);
        GLES20.glEnableVertexAttribArray(mQuadVertexAttribute);

        mQuadTextureCoordBuffer.position(0);
        GLES20.glVertexAttribPointer(mQuadTextureCoordAttribute, 2, GLES20.GL_FLOAT, false, 0, mQuadTextureCoordBuffer);
        GLES20.glEnableVertexAttribArray(mQuadTextureCoordAttribute);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        GLES20.glDisableVertexAttribArray(mQuadVertexAttribute);
        GLES20.glDisableVertexAttribArray(mQuadTextureCoordAttribute);

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    /**
     * Only entries 0, 1, 4 and 5 are written, holding a 2D rotation; the other entries stay 0.
     */
    private float[] mBirdRollMatrix = new float[16];

    /**
     * Converts degrees to radians and writes the rotation terms; at 90 degrees, sin is 1 and cos
     * is 0, so matrix[1] is -1 and matrix[4] is 1.
     */
    private void calculateRoll(float roll, float[] matrix) {
        float rotate = (float) (roll / 180 * Math.PI);
        float sin = (float) Math.sin(rotate);
        float cos = (float) Math.cos(rotate);
        matrix[0] = cos;
        matrix[1] = -sin;
        matrix[4] = sin;
        matrix[5] = cos;
    }

    @Override
    public void onOutputSizeChanged(final int width, final int height) {
        super.onOutputSizeChanged(width, height);

        // Both offscreen framebuffers take the output size.
        mGpuImageFrameBufferHelper.setupFrameBuffer(width, height);
    }

    /**
     * Sets the upward speed rather than adding to it, and ignores the jump once the particle is
     * within one size of the top or a collision has occurred.
     */
    public void up() {
        if (mBird.getPosition().y < 1 - mBirdSize && !mIsCollide) {
            mBird.getVelocity().y = mUpVelocity;
        }
    }

    @Override
    public void startRecording() {
        // The static flag is set at once, but the start mark reaches the log only on the next
        // preview frame, through the queue.
        sIsStartRecording = true;
        mSimpleQueueHelper.offer(new Runnable() {
            @Override
            public void run() {
                mStartRecoding = true;
            }
        });
    }

    @Override
    public void finishRecording() {

        // The stop mark goes into the log on the next preview frame, where the replay will halt.
        mSimpleQueueHelper.offer(new Runnable() {
            @Override
            public void run() {
                mStopRecoding = true;
            }
        });
    }

    @Override
    public void finishEncoding() {
        // Clearing the flag lets preview restarts clear the log again.
        sIsStartRecording = false;
    }

    /**
     * Queued like the other events; unlike restartGame, it always clears the log and skips the
     * countdown.
     */
    @Override
    public void reset() {
        mSimpleQueueHelper.offer(new Runnable() {
            @Override
            public void run() {
                mBird = mBirdAtFirst.clone();
                mIsCollide = false;
                mScore = 0;
                mFirstFrameTime = -1;
                mRestartTime = -1;

                mFrameStartTime = 0;
                mBirdTime = 0;

                mPreviewTimestamp = 0;

                sGameFrames.clear();
            }
        });
    }

    @Override
    public void onAudioBufferReceived(byte[] buffer, int audioFormat, int oneSecondBytes, int channel, int bitsPerSample) {
        double avgDB = AudioUtils.getDecibel(buffer, audioFormat);
        // Loud buffers queue a trigger flag, so several loud buffers between two frames still
        // produce one jump.
        if (avgDB > 65) {
            mSimpleQueueHelper.offer(new Runnable() {
                @Override
                public void run() {
                    mTriggered = true;
                }
            });
        }
    }

    /**
     * Newlines are stripped from world.json before parsing; the quad shaders always come from the
     * app assets, not from the given loader.
     */
    public static GPUImageFlappyFilter create(Context context, int width, int height, String path, SourceLoader loader) {
        AssetsSourceLoader assetsSourceLoader = new AssetsSourceLoader(context);

        JsonObject object = new Gson().fromJson(loader.loadString(path + "/world.json").replace("\n", ""), JsonObject.class);

        return new GPUImageFlappyFilter(object, width, height, assetsSourceLoader.loadString("quad_vs.glsl"), assetsSourceLoader.loadString("quad_fs.glsl"), path, loader);
    }

    /**
     * Writes the same full-screen strip into both position buffers and rewinds them; put starts at
     * position 0 again after that rewind, so repeated calls overwrite instead of overflowing.
     */
    private void checkCameraConfig() {

        Matrix gameMatrix = new Matrix();
        Matrix bgMatrix = new Matrix();

        float[] gamePositionBuffer = new float[8];

        gamePositionBuffer[0] = -1;
        gamePositionBuffer[1] = -1;
        gamePositionBuffer[2] = 1;
        gamePositionBuffer[3] = -1;
        gamePositionBuffer[4] = -1;
        gamePositionBuffer[5] = 1;
        gamePositionBuffer[6] = 1;
        gamePositionBuffer[7] = 1;

        float[] bgPositionBuffer = new float[8];

        System.arraycopy(gamePositionBuffer, 0, bgPositionBuffer, 0, gamePositionBuffer.length);

        mGamePositionBuffer.put(gamePositionBuffer).position(0);
        mBGPositionBuffer.put(bgPositionBuffer).position(0);
    }

    @Override
    public void setFaces(FaceData[] faceDatas) {
        // Serves as a camera-frame tick, limited to one every 50 ms and only in preview; the mark
        // tells the replay where one camera frame ends.
        if (!mIsRecording && (mLastCameraFrameTime == 0 || System.currentTimeMillis() - mLastCameraFrameTime >= 50)) {
            mLastCameraFrameTime = System.currentTimeMillis();
            mSimpleQueueHelper.offer(new Runnable() {
                                         @Override
                                         public void run() {
                                             mFrameUpdated = true;
                                         }
                                     }
            );
        }
    }

    @Override
    public void setCameraFacing(boolean isFrontCamera) {
        mIsFrontCamera = isFrontCamera;
        checkCameraConfig();
    }

    @Override
    public void setCameraRotation(int rotation) {
        mCameraRotation = rotation;
        checkCameraConfig();
    }

    @Override
    public void setRecordingState(boolean isRecording) {
        // Chooses the onDraw branch and decides whether onInit clears the log, so it has to be set
        // before the first draw.
        mIsRecording = isRecording;
        if (mIsRecording) {
            mFrameInterval = 64;
        } else {
            mFrameInterval = 18;
        }
        checkCameraConfig();
    }

    @Override
    public void setTextureSize(int width, int height) {

    }

    @Override
    public void stopRecording() {

    }

}
