/*
 * Runs a small side-scrolling flap-and-avoid-pipes game as a GPUImage filter. The game is drawn
 * into an offscreen framebuffer, the live camera frame is composited into a configurable quad
 * inside it, and the result is drawn to the current target. World physics, the pipe layout and the
 * sprites come from a JSON file and images under one base path. In live mode each onDraw first
 * drains queued events from audio, face, recording and reset callbacks, then measures the
 * wall-clock delta and appends one FrameRecord to a static list. A filter in replaying mode later
 * re-applies those records, so the same flaps and time steps reproduce the game. GL resources are
 * created lazily on the first onDraw, so every drawing call must happen on the GL thread.
 */
package app.core;

import com.velbeno.gifshow.magicemoji.filter.AudioTriggerFilter;
import com.velbeno.gifshow.magicemoji.loader.AssetBitmapLoader;
import com.velbeno.gifshow.magicemoji.loader.FileBitmapLoader;
import com.velbeno.plugin.magicemoji.util.AudioUtils;

import com.velbeno.gifshow.magicemoji.resource.ResourceLoader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.opengl.GLES20;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.velbeno.gifshow.magicemoji.model.FaceDetectResult;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.plugin.magicemoji.filter.morph.util.RunnableQueue;
import jp.co.cyberagent.android.gpuimage.OpenGlUtils;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;


import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The audio and face callbacks never change game state directly; they enqueue runnables that run
 * at the start of the next live onDraw on the drawing thread.
 */
public class FlappyFilter extends GPUImageFilter implements AudioTriggerFilter, FaceDataReceiver {

    private int pendingIndex;

    /**
     * Averages frame intervals over at most the first 40 ticks after the first one; it is ticked
     * once per live frame.
     */
    private FpsCounter counter = new FpsCounter(40);
    private boolean enabled = true;

    /**
     * Being static, this list is shared by every instance, so frames appended by a filter in live
     * mode are the frames that a filter in replaying mode steps through.
     */
    private static final List<FrameRecord> recordedFrames = new ArrayList<>();

    /**
     * Uses the vs argument as a directory, with "/flappy" appended, as the base path for
     * world.json and the sprites; fs, config and the supplied resourceLoader are not passed on.
     */
    public static final FilterFactory FACTORY = new FilterFactory() {
        @Override
        public GPUImageFilter create(Context context, int textureWidth, int textureHeight, String vs, String fs, MagicEmojiConfig config,
                                 ResourceLoader resourceLoader) {
            return FlappyFilter.create(context, textureWidth, textureHeight,
                    vs + "/flappy", new FileBitmapLoader());
        }
    };

    /**
     * Built lazily from cameraQuad on the first drawCameraQuad and reused on later frames.
     */
    private Vector2 cameraCornerA, cameraCornerB, cameraCornerC, cameraCornerD;
    /**
     * Rebuilt by every updateBird; collidesWithBird reads them, so updateBird has to run before
     * drawPipes within a frame.
     */
    private Vector2 birdBottomLeft, birdBottomRight, birdTopLeft, birdTopRight;
    /**
     * Vertical speed that flap assigns; drawQuad also uses it as the speed at which the bird's
     * tilt reaches rotateAngle.
     */
    private float upVelocity = 0f;
    /**
     * -1 means the clock has not started; advanceTime sets it on the first advance, and pipe
     * scrolling, ground scrolling and sprite animation all measure from it.
     */
    protected long startTime = -1;
    protected long frameTime = 0;
    /**
     * One value per pipe column: positive grows up from the ground, negative hangs from the top
     * edge, zero leaves the column empty; the list is cycled endlessly.
     */
    private List<Integer> scene = null;
    private int program = -1;
    private int positionHandle = -1, texCoordHandle = -1;
    private int textureHandle = -1;
    private String vertexShader, fragmentShader;

    /**
     * Milliseconds each bird sprite frame is held, so the three-frame cycle lasts 120 ms.
     */
    private static int frameLimit = 40;

    /**
     * Height of the ground strip in clip-space units, measured up from y = -1.
     */
    protected float bottomHeight = 0f;
    protected float columnWidth = 0f;
    protected float gapScale = 0f;
    /**
     * The bird's particle; restarts replace it with initialWorld.copy(), taken once the
     * constructor has set position, gravity and damping.
     */
    private Particle world = null;
    private Particle initialWorld = null;
    /**
     * Half of the bird's width in clip units; its height is derived from the sprite's frame
     * aspect.
     */
    private float birdSize = 0.1f;

    private float gameOverSize = 0.5f;
    /**
     * Tilt in degrees reached when the vertical speed is at or past ±upVelocity.
     */
    private int rotateAngle = 45;
    protected boolean replaying = false;

    private Bitmap bgBitmap = null, birdBitmap = null, blockBitmap = null, gameOverBitmap = null,
            bottomBitmap = null, numberBitmap = null;

    private int bgTexture = -1, birdTexture = -1, blockTexture = -1, gameOverTexture = -1, bottomTexture = -1,
            numberTexture = -1;

    /**
     * Milliseconds for the pipes to scroll one column width; the ground repeats every six of
     * these.
     */
    protected float scrollTime = 1000;
    /**
     * Eight numbers read as four x,y corners, handed to drawQuad in bottom-left, bottom-right,
     * top-left, top-right order; null disables the camera quad.
     */
    private float[] cameraQuad = null;
    private boolean flying = false; // when set, touching the ground ends the game
    private int frameRate = 18;

    /**
     * Each buffer holds 8 floats (four vertices of two components, 4 bytes each) and every
     * drawQuad call rewrites it; direct native-order storage is what glVertexAttribPointer needs.
     */
    private FloatBuffer vertexBuffer = ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder())
            .asFloatBuffer(), texCoordBuffer = ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder())
            .asFloatBuffer(), fullVertexBuffer, fullTexBuffer;
    /**
     * setRotation writes only entries 0, 1, 4 and 5; the rest keep the zeros Java gives a new
     * array.
     */
    private float[] rotationMatrix = new float[16];
    /**
     * x is 1 and y is width/height, so heights are scaled to keep sprites square on a non-square
     * stage; a 720x1280 stage gives y = 0.5625.
     */
    protected Vector2 screenScale = null;

    /**
     * Set through the event queue by a loud audio buffer and consumed by the next live frame,
     * which flaps once and records the flag.
     */
    protected boolean soundTriggered = false;

    /**
     * digitWidth is one digit's width in clip units; digitOffset is the matching height, computed
     * in the constructor.
     */
    private float digitWidth = 0.2f, digitOffset = 0;
    /**
     * countdownTime is the game-over wait in ms before a restart; countdownStart of -1 means no
     * countdown is running.
     */
    private long countdownTime = 3500, countdownStart = -1;

    /**
     * A plain pass-through filter used twice per frame: to copy the camera texture into buffer 1
     * and to draw buffer 0 to the current target.
     */
    private GPUImageFilter overlayFilter = new GPUImageFilter();
    /**
     * Two offscreen targets: index 0 holds the composed game scene and index 1 holds the camera
     * copy.
     */
    private FrameBufferCache offscreen = new FrameBufferCache(2);

    private List<FrameRecord> replayFrames = new ArrayList<>();
    /**
     * The first replaying onDraw fast-forwards to the start mark and sets this; replayIndex is the
     * cursor into recordedFrames.
     */
    private boolean replayStarted = false;
    private int replayIndex = 0;
    /**
     * Wall-clock ms of the previous live frame; 0 makes the next frame's delta 0.
     */
    private long lastFrameTime = 0;

    /**
     * Static, so it spans instances; while true, a countdown restart keeps the recording instead
     * of clearing it.
     */
    private static boolean previewing;
    private boolean previewStartRequested = false, previewStopRequested = false;
    /**
     * Drained only in the live branch of onDraw, so anything queued while replaying waits until
     * the filter is live again.
     */
    protected RunnableQueue eventQueue = new RunnableQueue();
    private RunnableQueue auxQueue = new RunnableQueue();

    private int skipIndex = 0;
    /**
     * Sum of the record deltas consumed in replay; it is only logged.
     */
    private int skipTime = 0;

    private int spareCounter = 0;

    /**
     * Set by setFaces and stored as the next record's skipMark, which ends a replay batch.
     */
    private boolean soundRequested = false;
    private boolean initialized = false;

    protected boolean gameOver = false;
    private long lastBirdTime = 0;
    private int lastColumnValue = 0;
    private float lastBottomOffset = 0;

    protected int score = 0;
    /**
     * Holds seven values, columns 0 to 6: six columns fill the width of 2 and the seventh is
     * partly shown while scrolling.
     */
    private List<Integer> visibleColumns = new ArrayList<>();
    private float scrollOffset = 0f;
    private Vector2 fullBottomLeft = new Vector2(-1, -1);
    private Vector2 fullBottomRight = new Vector2(1, -1);
    private Vector2 fullTopLeft = new Vector2(-1, 1);
    private Vector2 fullTopRight = new Vector2(1, 1);
    /**
     * Wall-clock ms of the last face callback that was enqueued; setFaces uses it for its 50 ms
     * throttle.
     */
    private long lastSoundTime = 0;

    /**
     * Required keys are gravity, upVelocity, scene, startPosition, objectSize, gameOverSize, fly,
     * bottomHeight, scrollTime and six image names; rotateAngle, countDownTime and cameraQuad are
     * optional. A missing required number or flag throws when it is cast and unboxed.
     */
    public FlappyFilter(JsonObject json, int stageWidth, int stageHeight, String quadVert, String quadFrag,
                        String basePath, ResourceLoader resourceLoader) {
        this.vertexShader = quadVert;
        this.fragmentShader = quadFrag;
        // Example: a 720x1280 stage gives (1, 0.5625).
        this.screenScale = new Vector2(1f, stageWidth / (float) stageHeight);

        Gson gson = new Gson();

        // Gson turns untyped JSON numbers into Double, so every numeric read goes through Number
        // rather than a direct Integer or Float cast.
        Map<String, Object> params = new Gson().fromJson(json, new TypeToken<Map<String, Object>>() {
        }.getType());
        float gravityFactor = ((Number) params.get("gravity")).floatValue();
        upVelocity = ((Number) params.get("upVelocity")).floatValue();

        // Parsed again with a typed token so the elements arrive as Integer, which drawPipes and
        // updateScore compare and multiply.
        scene = gson.fromJson(json.get("scene"), new TypeToken<List<Integer>>() {
        }.getType());
        List<Number> position = (List<Number>) params.get("startPosition");
        birdSize = ((Number) params.get("objectSize")).floatValue();
        gameOverSize = ((Number) params.get("gameOverSize")).floatValue();
        List<Number> quad = (List<Number>) params.get("cameraQuad");
        // A missing "fly" key throws here when the null is unboxed.
        flying = (Boolean) params.get("fly");
        bottomHeight = ((Number) params.get("bottomHeight")).floatValue();
        // Six columns span the clip-space width of 2.
        columnWidth = 2f / 6;
        // Splits the height above the ground into ten steps; with bottomHeight 0.4, gapScale is
        // 0.16 and a column value of 3 puts the pipe top at -1 + 0.4 + 0.48 = -0.12.
        gapScale = (2f - bottomHeight) / 10;

        scrollTime = ((Number) params.get("scrollTime")).floatValue();
        if (params.containsKey("rotateAngle")) {
            rotateAngle = ((Number) params.get("rotateAngle")).intValue();
        }

        if (params.containsKey("countDownTime")) {
            countdownTime = ((Number) params.get("countDownTime")).intValue();
        }

        // Anything other than exactly eight numbers leaves cameraQuad null, and the camera is not
        // drawn.
        if (quad != null && quad.size() == 8) {
            cameraQuad = new float[8];
            for (int i = 0; i < 8; ++i) {
                cameraQuad[i] = quad.get(i).floatValue();
            }
        }

        String bgUrl = (String) params.get("background");
        String objectUrl = (String) params.get("movingObject");
        String blockUrl = (String) params.get("block");
        String gameOverUrl = (String) params.get("gameOver");
        String bottomUrl = (String) params.get("bottom");
        String numberUrl = (String) params.get("number");

        bgBitmap = resourceLoader.loadBitmap(basePath + "/" + bgUrl);
        birdBitmap = resourceLoader.loadBitmap(basePath + "/" + objectUrl);
        blockBitmap = resourceLoader.loadBitmap(basePath + "/" + blockUrl);
        gameOverBitmap = resourceLoader.loadBitmap(basePath + "/" + gameOverUrl);
        bottomBitmap = resourceLoader.loadBitmap(basePath + "/" + bottomUrl);
        numberBitmap = resourceLoader.loadBitmap(basePath + "/" + numberUrl);

        world = new Particle();
        // Only x and y come from startPosition; gravity acts as a constant y acceleration and
        // damping 1 is passed through to Particle.
        world.setPosition(new Vector3(position.get(0).floatValue(), position.get(1).floatValue(), 0));
        world.setAcceleration(new Vector3(0, gravityFactor, 0));
        world.setVelocity(new Vector3(0, 0, 0));
        world.setDamping(1);
        // Snapshot taken after setup, so restarts begin from the configured start state.
        initialWorld = world.copy();

        // The number sheet holds ten digits side by side, so one cell is width/10 pixels; a 500x80
        // sheet gives 0.2 / 50 * 80 * 0.5625 = 0.18 on a 720x1280 stage.
        digitOffset = digitWidth / (numberBitmap.getWidth() / 10f) * numberBitmap.getHeight() * screenScale.y;
        // Filled by initBuffers from setEnabled, setIndex or setReplaying; until one of those runs
        // they hold the zeros of a fresh direct buffer.
        fullVertexBuffer = ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        fullTexBuffer = ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    }

    /**
     * Needs a current GL context, which is why onDraw calls it lazily on the first frame.
     */
    @Override
    public void onInit() {
        program = OpenGlUtils.loadProgram(this.vertexShader, this.fragmentShader);
        positionHandle = GLES20.glGetAttribLocation(program, "aVertex");
        texCoordHandle = GLES20.glGetAttribLocation(program, "aTexCoord");
        textureHandle = GLES20.glGetUniformLocation(program, "uTex");

        // -1 asks OpenGlUtils for a new texture name and false keeps the bitmap, whose dimensions
        // the drawing code keeps reading; a negative id aborts init.
        bgTexture = OpenGlUtils.loadTexture(bgBitmap, -1, false);
        if (bgTexture < 0) {
            throw new InvalidParameterException("bg upload failed");
        }
        birdTexture = OpenGlUtils.loadTexture(birdBitmap, -1, false);
        if (birdTexture < 0) {
            throw new InvalidParameterException("bird upload failed");
        }
        blockTexture = OpenGlUtils.loadTexture(blockBitmap, -1, false);
        if (blockTexture < 0) {
            throw new InvalidParameterException("block upload failed");
        }
        gameOverTexture = OpenGlUtils.loadTexture(gameOverBitmap, -1, false);
        if (gameOverTexture < 0) {
            throw new InvalidParameterException("gameover upload failed");
        }
        bottomTexture = OpenGlUtils.loadTexture(bottomBitmap, -1, false);
        if (bottomTexture < 0) {
            throw new InvalidParameterException("bottom upload failed");
        }
        numberTexture = OpenGlUtils.loadTexture(numberBitmap, -1, false);
        if (numberTexture < 0) {
            throw new InvalidParameterException("number upload failed");
        }

        overlayFilter.init();

        // A live filter starts with an empty recording, while a replaying one keeps the frames it
        // is about to play; setReplaying(true) therefore has to come before the first onDraw.
        if (!this.replaying) {
            recordedFrames.clear();
        }
    }

    /**
     * Releases bitmaps, the six textures in one call, the program, the offscreen buffers and the
     * overlay filter; the GL calls need the GL thread.
     */
    @Override
    public void onDestroy() {
        bgBitmap.recycle();
        birdBitmap.recycle();
        blockBitmap.recycle();
        gameOverBitmap.recycle();
        bottomBitmap.recycle();
        numberBitmap.recycle();
        GLES20
                .glDeleteTextures(6, new int[] { bgTexture, birdTexture, blockTexture, gameOverTexture, bottomTexture,
                        numberTexture }, 0);
        GLES20.glDeleteProgram(program);

        this.offscreen.release();

        overlayFilter.destroy();
    }

    /**
     * Steps the physics by the ms since the previous bird update. The step is skipped on the first
     * frame (lastBirdTime 0) and after game over, which freezes the bird in place.
     */
    private void updateBird() {
        if (!gameOver && lastBirdTime > 0) {
            this.world.update(frameTime - lastBirdTime);
        }
        // Outside fly mode the bird rests on the ground: its centre is held no lower than -1 +
        // bottomHeight + birdSize * screenScale.y, and its downward speed is zeroed.
        if (!flying && this.world.getPosition().y < -1f + bottomHeight + birdSize * screenScale.y) {
            this.world.getVelocity().y = 0f;
            this.world.getPosition().y = -1f + bottomHeight + birdSize * screenScale.y;
        }

        // The bird sheet has three frames side by side, so the ratio is height / (width / 3); a
        // 300x60 sheet gives 0.6, and the half-height becomes 0.1 * 0.6 * 0.5625 ≈ 0.034.
        float birdHeight = birdBitmap.getHeight() / ((float) birdBitmap.getWidth() / 3);
        float birdWidth = birdSize * screenScale.x;
        birdHeight = birdSize * birdHeight * screenScale.y;

        lastBirdTime = frameTime;

        // The corners are offsets of the half-width and half-height around the particle position.
        birdBottomLeft = new Vector2(this.world.getPosition().x - birdWidth, this.world.getPosition().y - birdHeight);
        birdBottomRight = new Vector2(this.world.getPosition().x + birdWidth, this.world.getPosition().y - birdHeight);
        birdTopLeft = new Vector2(this.world.getPosition().x - birdWidth, this.world.getPosition().y + birdHeight);
        birdTopRight = new Vector2(this.world.getPosition().x + birdWidth, this.world.getPosition().y + birdHeight);

        // cycle through the three sprite frames
        long shakeTime = (frameTime - this.startTime) % (3 * frameLimit);
        // Example with frameLimit 40: t mod 120 of 0-39 picks frame 0, 40-79 frame 1 and 80-119
        // frame 2.
        int frameIndex = shakeTime < frameLimit ? 0 : (shakeTime < 2 * frameLimit ? 1 : 2);

        // After game over the sprite stays on frame 1.
        frameIndex = gameOver ? 1 : frameIndex;
        drawQuad(birdBottomLeft, birdBottomRight, birdTopLeft, birdTopRight, birdTexture, frameIndex, 0,
                1f / 3, 1f);

        // In fly mode the bird is never clamped, so its bottom edge dropping below the ground top
        // ends the game.
        if (flying) {
            if (this.birdBottomRight.y < -1 + bottomHeight) {
                gameOver = true;
            }
        }
    }

    /**
     * After game over, updateColumns is skipped, so the pipes stay where they were; the first
     * frame of a game is never a game-over frame, so visibleColumns is filled before it is read.
     */
    protected void drawPipes() {
        if (!gameOver) {
            this.updateColumns();
        }

        // Column i's left edge is -1 - scrollOffset + i * columnWidth; with scrollOffset 0.1 and i
        // = 2 that is about -0.433.
        for (int columnIndex = 0; columnIndex <= 6; columnIndex++) {
            int columnValue = this.visibleColumns.get(columnIndex);
            if (columnValue != 0) {
                if (columnValue > 0) {
                    // A positive value spans from the ground top up to -1 + bottomHeight + value *
                    // gapScale.
                    Vector2 pipeBottomLeft = new Vector2(
                            -this.scrollOffset + -1 + columnWidth * (float) columnIndex,
                            bottomHeight + -1);
                    Vector2 pipeBottomRight = new Vector2(
                            -this.scrollOffset + -1 + columnWidth * (float) (columnIndex + 1),
                            bottomHeight + -1);
                    Vector2 pipeTopLeft = new Vector2(
                            -this.scrollOffset + -1 + columnWidth * (float) columnIndex,
                            -1 + gapScale * (float) columnValue + bottomHeight);
                    Vector2 pipeTopRight = new Vector2(
                            -this.scrollOffset + -1 + columnWidth * (float) (columnIndex + 1),
                            -1 + gapScale * (float) columnValue + bottomHeight);

                    // The pipe corners go around the perimeter (bottom-left, bottom-right,
                    // top-right, top-left), the same order in which the bird's corners are passed.
                    if (!gameOver && this.collidesWithBird(pipeBottomLeft, pipeBottomRight, pipeTopRight, pipeTopLeft)) {
                        gameOver = true;
                    }

                    drawQuad(pipeBottomLeft, pipeBottomRight, pipeTopLeft, pipeTopRight, blockTexture, 0, 0, 1, 1);
                } else if (columnValue < 0) {
                    // A negative value hangs from y = 1 down to 1 + value * gapScale.
                    Vector2 pipeTopLeft = new Vector2(
                            -this.scrollOffset + -1 + columnWidth * (float) columnIndex,
                            1);
                    Vector2 pipeTopRight = new Vector2(
                            -this.scrollOffset + -1 + columnWidth * (float) (columnIndex + 1),
                            1);
                    Vector2 pipeBottomLeft = new Vector2(
                            -this.scrollOffset + -1 + columnWidth * (float) columnIndex,
                            1 + gapScale * (float) columnValue);
                    Vector2 pipeBottomRight = new Vector2(
                            -this.scrollOffset + -1 + columnWidth * (float) (columnIndex + 1),
                            1 + gapScale * (float) columnValue);

                    // Also a perimeter order: top-right, top-left, bottom-left, bottom-right.
                    if (!gameOver && this.collidesWithBird(pipeTopRight, pipeTopLeft, pipeBottomLeft, pipeBottomRight)) {
                        gameOver = true;
                    }

                    drawQuad(pipeTopLeft, pipeTopRight, pipeBottomLeft, pipeBottomRight, blockTexture, 0, 0, 1, 1);
                }

            }
        }
    }

    public int getScore() {
        return score;
    }

    /**
     * Uses the column under the bird's x to count pipes passed; after game over the score freezes.
     */
    protected void updateScore() {
        if (!gameOver) {
            // Floor of 6 * (x + 1) / 2; x = -0.5 gives column 1. scrollOffset is ignored, and x
            // must stay in [-1, 4/3) for the index to fall within 0..6.
            int columnIndex = (int) (6 * (world.getPosition().x + 1) / 2);
            int columnValue = this.visibleColumns.get(columnIndex);
            // Scores when the column under the bird is a pipe whose value differs from the last
            // one counted; two neighbouring pipes of equal value score once.
            if (columnValue != 0 && this.lastColumnValue != columnValue) {
                this.lastColumnValue = columnValue;
                this.score++;
            }
            // An empty column resets the memory, so the next pipe scores even if its value
            // repeats.
            if (columnValue == 0) {
                this.lastColumnValue = 0;
            }
        }
    }

    /**
     * Scrolls the ground texture with a period of six scroll steps; it freezes at the last offset
     * once the game is over.
     */
    private void drawGround() {
        long timeValue = frameTime - this.startTime;
        float bottomOffsetValue = scrollTime * 6;
        // The truncation to whole ms leaves a fraction in [0, 1); with scrollTime 1000 and 1500 ms
        // elapsed it is 0.25, so drawQuad samples u from 0.125 to 0.625.
        float bottomOffset = (int) (timeValue % bottomOffsetValue) / bottomOffsetValue;
        if (this.gameOver) {
            bottomOffset = lastBottomOffset;
        }
        drawQuad(new Vector2(-1, -1), new Vector2(1, -1), new Vector2(-1, -1 + bottomHeight),
                new Vector2(1, -1 + bottomHeight), bottomTexture, 0, 0, bottomOffset / 2, 1f);
        lastBottomOffset = bottomOffset;
    }

    /**
     * The bird's corners are given in perimeter order; both callers pass the pipe corners around
     * the perimeter too.
     */
    protected boolean collidesWithBird(Vector2 cornerA, Vector2 cornerB, Vector2 cornerC, Vector2 cornerD) {
        return GeometryUtil.quadsOverlap(this.birdBottomLeft, this.birdBottomRight,
                this.birdTopRight, this.birdTopLeft, cornerA, cornerB, cornerC, cornerD);
    }

    /**
     * customTexture is the offscreen copy of the camera; the quad's corners come straight from the
     * config.
     */
    private void drawCameraQuad(int customTexture) {
        if (cameraQuad == null)
            return;

        if (cameraCornerA == null) {
            cameraCornerA = new Vector2(cameraQuad[0], cameraQuad[1]);
            cameraCornerB = new Vector2(cameraQuad[2], cameraQuad[3]);
            cameraCornerC = new Vector2(cameraQuad[4], cameraQuad[5]);
            cameraCornerD = new Vector2(cameraQuad[6], cameraQuad[7]);
        }

        drawQuad(cameraCornerA, cameraCornerB, cameraCornerC, cameraCornerD, customTexture, 0, 0, 1f, 1f);
    }

    /**
     * Always draws three digits with leading zeros and caps the score field itself at 999.
     */
    private void drawScore() {
        float xOffset = digitWidth * 0.5f;
        if (score > 999) {
            score = 999;
        }
        // Despite the names, hundredDigit holds the ones digit; score 127 draws 7 at x = 0.1, 2 at
        // -0.1 and 1 at -0.3, so the number reads 127 from left to right.
        int hundredDigit = score % 10;
        int tenDigit = score % 100 / 10;
        int unitDigit = score % 1000 / 100;
        drawDigit(hundredDigit, xOffset, 0.4f);
        drawDigit(tenDigit, xOffset - digitWidth, 0.4f);
        drawDigit(unitDigit, xOffset - 2 * digitWidth, 0.4f);
    }

    /**
     * frameWidth 0.1 picks cell digit of the ten-cell sheet; the quad's top sits at yOffset and it
     * extends digitOffset downward.
     */
    private void drawDigit(int digit, float xOffset, float yOffset) {
        drawQuad(new Vector2(xOffset, yOffset - digitOffset), new Vector2(digitWidth + xOffset, yOffset - digitOffset),
                new Vector2(xOffset, yOffset), new Vector2(xOffset + digitWidth, yOffset), numberTexture, digit, 0, 0.1f,
                1f);
    }

    /**
     * Runs on every game-over frame; the first call stamps the start, and the restart happens once
     * countdownTime ms have passed.
     */
    protected void updateCountdown() {
        if (countdownStart == -1) {
            countdownStart = frameTime;
        }
        if (frameTime - countdownStart < countdownTime) {
            // With countdownTime 3500 and 1200 ms elapsed this gives 2300 / 1000 = 2, shown with a
            // leading 0 as "02".
            int leftSeconds = (int) (this.countdownTime - (frameTime - countdownStart)) / 1000 % 10;
            drawDigit(0, 0 - digitWidth, -0.2f);
            drawDigit(leftSeconds, 0, -0.2f);
        } else {
            // Restores the start state and zeroes every clock; lastFrameTime 0 makes the next live
            // delta 0.
            this.world = this.initialWorld.copy();
            this.gameOver = false;
            this.score = 0;
            startTime = -1;
            countdownStart = -1;
            frameTime = 0;
            lastBirdTime = 0;
            this.lastFrameTime = 0;

            // Outside replay, and unless startRecording has set previewing, a new game starts a
            // new recording.
            if (!this.replaying && !previewing) {
                recordedFrames.clear();
                Log.e("flappy", "preview clean game frames");
            }
        }
    }

    /**
     * frameTime is game time built only from these deltas, which lets replay reproduce it exactly
     * from the recorded diffs.
     */
    private void advanceTime(int timeDiff) {
        frameTime += timeDiff;
        if (this.startTime == -1) {
            this.startTime = frameTime;
        }
    }

    @Override
    public void onDraw(final int textureId, final FloatBuffer cubeBuffer, final FloatBuffer textureBuffer) {
        // Deferred to here so texture and program creation run with the GL context current.
        if (!initialized) {
            onInit();
            initialized = true;
        }

        int diff = 0;
        if (this.replaying) {
            if (!replayStarted) {
                // The first replaying frame re-runs, renders and logs every record before the one
                // flagged startMark, bringing the game to its state when recording began; the
                // marked record itself is left for the next batch.
                for (replayIndex = 0; replayIndex < recordedFrames.size(); ++replayIndex) {
                    FrameRecord frameRecord = recordedFrames.get(replayIndex);
                    if (frameRecord.startMark) {
                        // Clearing the flag means a later fast-forward over the same list does not
                        // stop at this record.
                        frameRecord.startMark = false;
                        break;
                    }
                    if (frameRecord.triggered) {
                        flap();
                    }
                    advanceTime(frameRecord.diff);
                    renderFrame(textureId, cubeBuffer, textureBuffer);
                    Log.e("flappy", "recording:" + replayIndex + ":" + frameTime + "," + world.getPosition());
                }
                replayStarted = true;
                Log.e("flappy",
                        "recording start recording:" + replayIndex + ","
                                + (replayIndex < recordedFrames.size() ? recordedFrames.get(replayIndex) : null));
            } else {
                // Later frames consume records until a stop mark, a skip mark or the end of the
                // list; every consumed record except the one carrying a skip mark also gets
                // rendered inside the loop.
                while (!this.previewStopRequested && replayIndex < recordedFrames.size()) {
                    diff = this.skipTime;

                    FrameRecord frameRecord = recordedFrames.get(replayIndex);

                    // The stop record is not applied, and previewStopRequested stays set, so later
                    // replaying frames consume nothing more.
                    if (frameRecord.stopMark) {
                        frameRecord.stopMark = false;
                        previewStopRequested = true;
                        Log.e("flappy",
                                "recording stop recording:" + replayIndex + "," + recordedFrames.get(replayIndex));
                        break;
                    }

                    if (frameRecord.triggered) {
                        flap();
                    }
                    advanceTime(frameRecord.diff);
                    skipTime += frameRecord.diff;
                    replayIndex++;

                    // A skip-marked record is applied but ends the batch, so each face callback
                    // during recording becomes a batch boundary here.
                    if (frameRecord.skipMark) {
                        break;
                    }
                    renderFrame(textureId, cubeBuffer, textureBuffer);
                    Log.e("flappy", "recording skip:" + replayIndex + ":" + diff + "," + skipIndex);
                }
                renderFrame(textureId, cubeBuffer, textureBuffer);
                Log.e("flappy", "recording:" + replayIndex + ":" + frameTime + "," + world.getPosition());
            }
        } else {
            // Draining first lets flags set by callbacks since the last frame (sound, face, start,
            // stop, reset) take effect and be recorded in this frame.
            this.eventQueue.drain();

            int currentTime = 0;
            if (this.lastFrameTime != 0) {
                // Wall-clock ms since the previous live frame; the first frame after a start or
                // restart uses 0.
                currentTime = (int) (System.currentTimeMillis() - this.lastFrameTime);
            }
            this.lastFrameTime = System.currentTimeMillis();

            this.counter.tick();

            if (this.soundTriggered) {
                flap();
            }

            advanceTime(currentTime);

            Log.e("diff", "diff:" + currentTime);

            // The record captures exactly what drove this frame: whether it flapped, its delta and
            // the start, stop and skip marks.
            FrameRecord frameRecord = new FrameRecord(this.soundTriggered, currentTime, this.previewStartRequested);
            frameRecord.stopMark = this.previewStopRequested;
            frameRecord.skipMark = this.soundRequested;

            recordedFrames.add(frameRecord);
            if (this.previewStartRequested) {
                Log.e("flappy", "preview start recording:" + (recordedFrames.size() - 1) + "," + frameRecord.toString());
            }
            if (this.previewStopRequested) {
                Log.e("flappy", "preview stop recording:" + (recordedFrames.size() - 1) + "," + frameRecord.toString());
            }
            // Clearing after recording ensures each event lands in exactly one record.
            this.soundTriggered = false;
            this.previewStartRequested = this.previewStopRequested = false;
            this.soundRequested = false;
        }
        // Both modes end with this render, so a replaying frame that already rendered in its batch
        // renders again here.
        renderFrame(textureId, cubeBuffer, textureBuffer);
        Log.e("flappy", "preview:" + (recordedFrames.size() - 1) + ":" + frameTime + "," + world.getPosition());
    }

    /**
     * The order matters: the bird's corners come before the pipe collision tests, and the pipe
     * update refreshes visibleColumns before updateScore reads them.
     */
    public void renderFrame(final int textureId, final FloatBuffer cubeBuffer, final FloatBuffer textureBuffer) {
        this.offscreen.prepare();

        this.offscreen.bind(0, true);
        GLES20.glEnable(GLES20.GL_BLEND);
        // Blending with ONE / ONE_MINUS_SRC_ALPHA treats sprite colours as premultiplied by alpha.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        drawBackground();
        drawGround();
        updateBird();
        drawPipes();
        this.updateScore();
        // fullTexBuffer holds the -1..1 corner list and is passed here as the vertex positions, so
        // the camera texture fills buffer 1.
        this.offscreen.bind(1, true);
        this.overlayFilter.onDraw(textureId, this.fullTexBuffer, textureBuffer);
        // Rebinding buffer 0 with false, unlike the earlier true binds, keeps the scene already
        // drawn there so the camera, score and game-over panel layer on top.
        this.offscreen.bind(0, false);
        drawCameraQuad(this.offscreen.getTexture(1));
        drawScore();

        if (gameOver) {
            // The panel keeps its bitmap aspect: half-height = gameOverSize * height / width *
            // screenScale.y, centred on the origin.
            float gameOverHeight = (float) gameOverBitmap.getHeight() / gameOverBitmap.getWidth();
            gameOverHeight = gameOverSize * gameOverHeight * screenScale.y;
            float gameOverWidth = gameOverSize;
            drawQuad(new Vector2(-gameOverWidth, -gameOverHeight), new Vector2(gameOverWidth, -gameOverHeight),
                    new Vector2(-gameOverWidth, gameOverHeight), new Vector2(gameOverWidth, gameOverHeight),
                    gameOverTexture, 0, 0, 1, 1);

            updateCountdown();
        }
        GLES20.glDisable(GLES20.GL_BLEND);
        this.offscreen.unbind();

        // Draws the composed scene from buffer 0 to whatever target was bound when renderFrame
        // began.
        this.overlayFilter.onDraw(this.offscreen.getTexture(0), this.fullVertexBuffer, textureBuffer);
    }

    /**
     * Copies the first eight floats using absolute get, so the result does not depend on the
     * buffer's position.
     */
    private float[] readBuffer(FloatBuffer buffer) {
        float[] result = new float[8];

        ((Buffer) buffer).position(0);
        for (int index = 0; index < result.length; ++index) {
            result[index] = buffer.get(index);
        }

        return result;
    }

    /**
     * Derives the visible window from elapsed game time; with scrollTime 1000 and 2500 ms elapsed,
     * columnOffset is 2, scrollOffset is 0.5 * 1/3 ≈ 0.167, and the columns are scene[2..8],
     * wrapping.
     */
    private void updateColumns() {
        float timeValue = frameTime - this.startTime;
        int columnOffset = (int) (timeValue / scrollTime);
        scrollOffset = timeValue % scrollTime / scrollTime * this.columnWidth;
        this.visibleColumns.clear();
        for (int columnIndex = 0; columnIndex <= 6; columnIndex++) {
            // The modulo makes the scene repeat; an empty scene throws ArithmeticException here.
            this.visibleColumns.add(this.scene.get((columnIndex + columnOffset) % this.scene.size()));
        }
    }

    private void drawBackground() {
        drawQuad(fullBottomLeft, fullBottomRight, fullTopLeft, fullTopRight, bgTexture, 0, 0, 1f, 1f);
    }

    /**
     * The texture id picks the special handling: the bird is tilted, the pipe texture is cropped
     * to its aspect, and the ground gets a scrolled u range.
     */
    protected void drawQuad(Vector2 bottomLeft, Vector2 bottomRight, Vector2 topLeft, Vector2 topRight, int textureID,
                            int frameIndex, int imageIndex, float frameWidth, float frameHeight) {
        // bind program
        GLES20.glUseProgram(program);

        // Every draw samples from texture unit 1, and the uTex uniform is set to match on each
        // call.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureID);
        // Point the sampler at texture unit 1 bound above
        GLES20.glUniform1i(textureHandle, 1);

        if (textureID == birdTexture) {
            Vector2 centroid = GeometryUtil.centroid(new Vector2[] { bottomLeft, bottomRight, topLeft, topRight });

            // The tilt follows the vertical speed clamped to ±upVelocity; half of upVelocity with
            // rotateAngle 45 gives 22.5 degrees.
            float f = this.world.getVelocity().y;
            if (f > upVelocity)
                f = upVelocity;
            if (f < -upVelocity)
                f = -upVelocity;
            f = f / upVelocity * rotateAngle;

            setRotation(f, rotationMatrix);

            // The corners are rotated about the centroid in unscaled space: dividing by
            // screenScale and multiplying back keeps the sprite from shearing on a non-square
            // stage.
            bottomLeft.subtract(centroid).divide(screenScale).transform(rotationMatrix).multiply(screenScale)
                    .add(centroid);

            bottomRight.subtract(centroid).divide(screenScale).transform(rotationMatrix).multiply(screenScale)
                    .add(centroid);

            topLeft.subtract(centroid).divide(screenScale).transform(rotationMatrix).multiply(screenScale).add(centroid);

            topRight.subtract(centroid).divide(screenScale).transform(rotationMatrix).multiply(screenScale)
                    .add(centroid);
        }
        if (textureID == blockTexture) {
            // deltaY is divided by screenScale.y to return to square units before it is compared
            // with the bitmap's aspect.
            float deltaX = Math.abs(bottomRight.x - bottomLeft.x);
            float deltaY = Math.abs(topLeft.y - bottomLeft.y) / screenScale.y;

            // Crops v so the pipe image keeps its aspect instead of stretching; a 100x400 image on
            // a 1/3-wide, 0.5-tall quad at y-scale 0.5625 gives 266.7 px, so frameHeight becomes
            // 0.667. A quad taller than the image keeps frameHeight 1 and stretches.
            float blockImageHeight = blockBitmap.getWidth() * deltaY / deltaX;
            if (blockImageHeight < blockBitmap.getHeight()) {
                frameHeight = blockImageHeight / (float) blockBitmap.getHeight();
            }

        }

        // Vertex coordinates
        ((Buffer) vertexBuffer).position(0);

        // Vertices go in triangle-strip order: bottom-left, bottom-right, top-left, top-right.
        vertexBuffer.put(bottomLeft.x).put(bottomLeft.y);
        vertexBuffer.put(bottomRight.x).put(bottomRight.y);
        vertexBuffer.put(topLeft.x).put(topLeft.y);
        vertexBuffer.put(topRight.x).put(topRight.y);

        // Texture coordinates
        ((Buffer) texCoordBuffer).position(0);
        // For the ground, frameWidth carries the scroll start, and the quad always shows half of
        // the texture's width.
        if (textureID == bottomTexture) {
            texCoordBuffer.put(frameWidth).put(1f);
            texCoordBuffer.put(frameWidth + 0.5f).put(1f);
            texCoordBuffer.put(frameWidth).put(0f);
            texCoordBuffer.put(frameWidth + 0.5f).put(0f);
        } else {
            // v is flipped: the bottom vertices get the higher v because bitmap row 0 is the top
            // of the image.
            texCoordBuffer.put(frameIndex * frameWidth).put((imageIndex + 1) * frameHeight);
            texCoordBuffer.put((frameIndex + 1) * frameWidth).put((imageIndex + 1) * frameHeight);
            texCoordBuffer.put(frameIndex * frameWidth).put(imageIndex * frameHeight);
            texCoordBuffer.put((frameIndex + 1) * frameWidth).put(imageIndex * frameHeight);
        }

        // Draw using stored vertex/texture coordinate buffers
        ((Buffer) vertexBuffer).position(0);
        // The puts advanced the position, and the attribute pointer reads from the current
        // position, hence the resets to 0 just before each pointer call.
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(positionHandle);

        ((Buffer) texCoordBuffer).position(0);
        GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer);
        GLES20.glEnableVertexAttribArray(texCoordHandle);

        // Draw the quad as a triangle strip
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(texCoordHandle);

        // and unbind...
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    /**
     * Fills the upper-left 2x2 block with a rotation by degree; 90 gives cos 0 and sin 1, so m[1]
     * = -1 and m[4] = 1.
     */
    private void setRotation(float degree, float[] m) {
        float radians = (float) (degree / 180f * Math.PI);
        float ct = (float) Math.cos(radians);
        float st = (float) Math.sin(radians);
        m[0] = ct;
        m[1] = -st;
        m[4] = st;
        m[5] = ct;
    }

    @Override
    public void onOutputSizeChanged(final int width, final int height) {
        super.onOutputSizeChanged(width, height);

        // Keeps the offscreen targets the same size as the output.
        this.offscreen.resize(width, height);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        // Refills the full-screen corner buffers; no other use of enabled appears in this class.
        this.initBuffers();
    }

    /**
     * Ignored after game over and when the bird's centre is already at or above 1 - birdSize;
     * otherwise the vertical speed is replaced by upVelocity, not added to.
     */
    public void flap() {
        if (this.world.getPosition().y < 1 - birdSize && !gameOver) {
            this.world.getVelocity().y = upVelocity;
        }
    }

    @Override
    public void startRecording() {
        // previewing changes at once, while the start mark is queued so it lands on the record of
        // the next live frame.
        previewing = true;
        this.eventQueue.enqueue(new Runnable() {
            @Override
            public void run() {
                previewStartRequested = true;
            }
        });
    }

    @Override
    public void stopRecording() {
        // Queued so the stop mark is stamped on the next live frame's record, which replay treats
        // as its end point.
        this.eventQueue.enqueue(new Runnable() {
            @Override
            public void run() {
                previewStopRequested = true;
            }
        });
    }

    @Override
    public void finishRecording() {
        // From now on a countdown restart clears the recording again.
        previewing = false;
    }

    /**
     * Nothing of the game depends on the encoder finishing.
     */
    @Override
    public void finishEncoding() {
    }

    @Override
    public void reset() {
        // Runs at the next live drain: it restarts like the countdown does, but always clears the
        // recording.
        this.eventQueue.enqueue(new Runnable() {
            @Override
            public void run() {
                world = initialWorld.copy();
                gameOver = false;
                score = 0;
                startTime = -1;
                countdownStart = -1;
                frameTime = 0;
                lastBirdTime = 0;
                lastFrameTime = 0;
                recordedFrames.clear();
            }
        });
    }

    @Override
    public void onAudioBufferReceived(byte[] data, int size, int channelNumber, int resolution, int strength) {
        // Each buffer above 65 on AudioUtils.getDecibel queues one trigger; several loud buffers
        // between frames still produce only one flap, since the flag is a boolean.
        if (AudioUtils.getDecibel(data, size) > 65) {
            this.eventQueue.enqueue(new Runnable() {
                @Override
                public void run() {
                    soundTriggered = true;
                }
            });
        }
    }

    public void onStart() {

    }

    @Override
    public void onTargetSizeChanged(int rw, int rh) {

    }

    /**
     * world.json is read through the given resourceLoader, while both shaders come from app
     * assets.
     */
    public static FlappyFilter create(Context context, int stageWidth, int stageHeight, String basePath,
                                      ResourceLoader resourceLoader) {
        AssetBitmapLoader loader = new AssetBitmapLoader(context);

        String json = resourceLoader.loadText(basePath + "/world.json");
        json = json.replace("\n", "");
        Gson gson = new Gson();
        JsonObject object = gson.fromJson(json, JsonObject.class);

        return new FlappyFilter(object, stageWidth, stageHeight, loader.loadText("quad_vs.glsl"),
                loader.loadText("quad_fs.glsl"), basePath, resourceLoader);
    }

    public void setIndex(int index) {
        pendingIndex = index;
        initBuffers();
    }

    /**
     * Fills both buffers with the same corners, (-1,-1), (1,-1), (-1,1), (1,1), in strip order,
     * and rewinds them so GL reads from the start.
     */
    private void initBuffers() {
        Matrix textureMMatrix = new Matrix();
        Matrix cameraMMatrix = new Matrix();

        ((Buffer) fullVertexBuffer.put(new float[] { -1, -1, 1, -1, -1, 1, 1, 1 })).position(0);
        ((Buffer) fullTexBuffer.put(new float[] { -1, -1, 1, -1, -1, 1, 1, 1 })).position(0);
    }

    @Override
    public void setFaces(FaceDetectResult[] ret) {
        // Throttled to one enqueue per 50 ms and skipped while replaying; the resulting flag ends
        // up as a skipMark.
        if (!this.replaying && (lastSoundTime == 0 || System.currentTimeMillis() - lastSoundTime >= 50)) {
            lastSoundTime = System.currentTimeMillis(); // To prevent frequent
            // toggling
            this.eventQueue.enqueue(new Runnable() {
                @Override
                public void run() {
                    soundRequested = true;
                }
            });
        }
    }

    public void setReplaying(boolean value) {
        // Must run before the first onDraw when replaying, because the lazy onInit clears the
        // shared recording whenever replaying is false.
        this.replaying = value;

        if (this.replaying) {
            this.frameRate = 64;
        } else {
            this.frameRate = 18;
        }
        this.initBuffers();
    }

    /**
     * One live frame: triggered means a flap was applied and diff is its delta in ms; the marks
     * flag the start, stop and face-callback boundaries that replay acts on.
     */
    public class FrameRecord {

        boolean triggered = false;

        int diff;

        boolean startMark = false, stopMark = false, skipMark = false;

        public FrameRecord(boolean triggered, int diff) {
            this(triggered, diff, false);
        }

        public FrameRecord(boolean triggered, int diff, boolean startMark) {
            this.triggered = triggered;
            this.diff = diff;
            this.startMark = startMark;
        }

        /**
         * The copy keeps only triggered and diff; all three marks come back false.
         */
        public FrameRecord copy() {
            return new FrameRecord(triggered, diff);
        }

        @Override
        public String toString() {
            return "triggered:" + this.triggered + ", diff:" + this.diff;
        }
    }

    /**
     * Ignores the first tick except to stamp the start time, then counts up to limit more ticks;
     * later ticks change nothing, so the average covers only that early window.
     */
    private class FpsCounter {
        private int limit = 20;
        private long startTime = 0, lastTime = 0;
        private int count = 0;

        public FpsCounter(int limit) {
            this.limit = limit;
        }

        public void tick() {
            if (this.startTime == 0l) {
                this.startTime = System.currentTimeMillis();
            } else if (count < this.limit) {
                count++;
                this.lastTime = System.currentTimeMillis();
            }
        }

        public float getFps() {
            return 1000f / getAverageInterval();
        }

        public float getAverageInterval() {
            // With no counted ticks it reports 50 ms, which getFps turns into 20; 40 ticks over
            // 2000 ms also give 50 ms.
            if (count == 0) {
                return 50f;
            }
            return (float) (lastTime - startTime) / count;
        }
    }
}
