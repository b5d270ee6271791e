/*
 * Runs a face-expression rhythm game as a GPUImage filter drawn over the camera frame. The
 * constructor keeps bitmaps that onInit uploads as GL textures; onInit then builds a scene graph
 * (root, stage, 480x640 overlay) and calls startGame, which resets counters, animates the borders
 * and schedules beat callbacks that launch faces through spawnFace. onOutputSizeChanged fits the
 * stage to the output and scales the overlay to the content width. setFaces checks the first
 * detected face against each flying face's expected expressions, and scores each match through
 * showScore and showLevelEffect. onDraw stores the camera texture in a placeholder texture each
 * frame, runs queued tasks, and updates and draws the scene.
 */
package com.velbeno.plugin.magicemoji.filter.game;

import app.core.AnimationSequence;
import app.core.BezierMoveAction;
import app.core.ColorTextures;
import app.core.FadeAction;
import app.core.Material;
import app.core.MoveAction;
import app.core.RenderPair;
import app.core.ScaleAction;
import app.core.Scene;
import app.core.SpriteNode;
import app.core.TextLabel;
import app.core.TextureInfo;
import app.core.TimedAction;
import app.core.Transform2D;
import app.core.TweenActions;
import app.core.ViewportTransform;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.util.SparseBooleanArray;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.magicemoji.FaceFilterListener;
import com.velbeno.gifshow.magicemoji.MagicEmojiEffect;
import com.velbeno.gifshow.magicemoji.ar.callback.ARFilterCallback;
import com.velbeno.gifshow.magicemoji.expressiondetect.Expression;
import com.velbeno.gifshow.magicemoji.expressiondetect.ExpressionDetect;
import com.velbeno.gifshow.magicemoji.model.FaceModel;
import com.velbeno.gifshow.magicemoji.model.FaceDetectResult;
import com.velbeno.plugin.magicemoji.creator.FilterCreator;
import com.velbeno.plugin.magicemoji.filter.morph.util.GlUtil;
import com.velbeno.plugin.magicemoji.util.SoundPlayer;

import java.io.Serializable;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class GameFaceDance extends GPUImageFilter implements ARFilterCallback, MagicEmojiEffect, FaceFilterListener {
    /**
     * Factory object through which this filter is created.
     */
    public static final FilterCreator CREATOR = new GameFaceDanceFactory();
    Random random;
    DanceConfig config;
    Scene scene;
    private RenderPair frameFilter;
    RenderPair spriteFilter;
    /**
     * Holds the camera image through its ViewportTransform and parents the overlay, so shaking the
     * stage also shakes all game sprites.
     */
    SpriteNode stage;
    /**
     * Game sprites use the fixed SCALE_WIDTH x SCALE_HEIGHT coordinate space; onOutputSizeChanged
     * scales the overlay to the real output.
     */
    SpriteNode overlay;
    private SpriteNode topLine;
    private SpriteNode bottomLine;
    SpriteNode tipsSprite;
    SpriteNode levelBgSprite;
    SpriteNode levelTextSprite;
    TextLabel scoreText;
    /**
     * Running total; showScore adds 30, 50 or 100 per hit, and showReport prints it and compares
     * it with bestScore.
     */
    private int score;
    private int perfectCount;
    private int greatCount;
    private int goodCount;
    /**
     * While true, setFaces ignores all faces.
     */
    boolean finished;
    /**
     * Host-driven pause flag; the scene resumes only when this and resumedManually are both true.
     */
    private boolean resumed;
    /**
     * User-driven pause flag, the partner of resumed.
     */
    private boolean resumedManually;

    private SoundPlayer soundEffects;

    /**
     * Keyed by bitmap name, plus "face_place_hold", whose texture id onDraw overwrites with the
     * current camera frame.
     */
    private final Map<String, TextureInfo> textures = new HashMap();
    private final Map<String, Bitmap> bitmaps;

    /**
     * Reusable face sprites: true means free, false means in use.
     */
    private final Map<SpriteNode, Boolean> spritePool = new HashMap<>();
    /**
     * Reusable score labels, with the same true-means-free rule as spritePool.
     */
    private final Map<TextLabel, Boolean> textPool = new HashMap<>();
    /**
     * Width and height of each face sprite in overlay units.
     */
    private final static int FACE_SPRITE_SCALE = 100;
    private final static float TEXT_SPRITE_WIDTH = 30;
    private final static float TEXT_SPRITE_HEIGHT = 43.3f;

    /**
     * Bitmaps are kept rather than uploaded because GL textures can only be made once onInit runs
     * with a context; initGame must run first so startGame can clear faceSprites.
     */
    public GameFaceDance(Map<String, Bitmap> bitmaps) {
        super("", "");
        this.bitmaps = bitmaps;
        initGame();
    }

    private void initGame() {
        this.random = new Random();
        this.faceSprites = new ArrayList<>();
    }

    TextureInfo getTexture(String name) {
        return textures.get(name);
    }

    /**
     * The free sprite returned is the first one found in HashMap order, which is not defined;
     * setValue on an entry is not a structural change, so it is allowed during iteration.
     */
    SpriteNode obtainFaceSprite() {
        // look up a sprite from pool and use it if found
        for (Map.Entry<SpriteNode, Boolean> entry : spritePool.entrySet()) {
            if (entry.getValue()) {
                // mark sprite in use
                entry.setValue(false);
                return entry.getKey();
            }
        }
        // recycling failed, so create a new sprite, add to pool and use it
        Material sprite = Material.fromTexture(getTexture(config.faceName), null,
                spriteFilter.first, spriteFilter.second, false);
        sprite.setFrameGrid(config.faceCol, config.faceRow, config.faceCount);
        sprite.setPlaying(false);
        SpriteNode actor = new SpriteNode(sprite,
                FACE_SPRITE_SCALE, FACE_SPRITE_SCALE);
        // Texture cell width is the sheet width divided by faceCol, while the height is the full
        // sheet height.
        actor.setTextureSize(sprite.getTexture().width / (float) config.faceCol, (float) sprite.getTexture().height);
        // Registered as in use, so a later recycleFaceSprite call can free it.
        spritePool.put(actor, false);
        return actor;
    }

    /**
     * put replaces the flag; any actor passed in is added to the pool as free, even one that never
     * came from it.
     */
    void recycleFaceSprite(SpriteNode actor) {
        // put back sprite to pool when it's no longer wanted
        spritePool.put(actor, true);
    }

    /**
     * A recycled label has reuse() called before it is returned, the same call a new label gets,
     * so both start in the same state.
     */
    TextLabel obtainTextSprite() {
        // look up a sprite from pool and use it if found
        for (Map.Entry<TextLabel, Boolean> entry : textPool.entrySet()) {
            if (entry.getValue()) {
                // mark sprite in use
                entry.setValue(false);
                entry.getKey().reuse();
                return entry.getKey();
            }
        }
        // recycling failed, so create a new sprite, add to pool and use it
        TextLabel text = new TextLabel(getTexture("font_1"),
                "0123456789+%分", TEXT_SPRITE_WIDTH, TEXT_SPRITE_HEIGHT, spriteFilter);
        text.reuse();
        textPool.put(text, false);
        return text;
    }

    void recycleTextSprite(TextLabel text) {
        // put back sprite to pool when it's no longer wanted
        textPool.put(text, true);
    }

    /**
     * Faces still in flight that can still be scored; spawnFace adds to it, and setFaces removes
     * each face once it matches.
     */
    List<SpriteNode> faceSprites;

    /**
     * Must run on the GL thread. It reads config through startGame, so config has to be set before
     * this call.
     */
    @Override
    public void onInit() {
        super.onInit();
        // init textures
        Iterator<String> iterator = bitmaps.keySet().iterator();
        while (iterator.hasNext()) {
            String name = iterator.next();
            final Bitmap bitmap = bitmaps.get(name);
            // Null or recycled bitmaps are skipped, so later lookups of their names return null.
            if (bitmap != null && !bitmap.isRecycled()) {
                int texture = GlUtil.loadTexture(bitmap);
                textures.put(name, new TextureInfo(texture, bitmap.getWidth(), bitmap.getHeight(), false));
            }
        }
        textures.put("face_place_hold", new TextureInfo(0, SCALE_WIDTH, SCALE_HEIGHT, false));
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

        // create and config the scene
        scene = new Scene(SCALE_WIDTH, SCALE_HEIGHT);
        frameFilter = scene.getRenderPair(ViewportTransform.class);
        spriteFilter = scene.getRenderPair(Material.class);
        // A negative Y scale flips the vertical axis of the whole scene.
        scene.setScale(1.0f, -1.0f);

        SpriteNode bg = new SpriteNode(new Transform2D(), SCALE_WIDTH, SCALE_HEIGHT);
        bg.setPosition(SCALE_WIDTH / 2, SCALE_HEIGHT / 2);
        // This background node lasts only until onOutputSizeChanged clears the root's other
        // children.
        scene.addNode(bg);

        // create the stage
        stage = new SpriteNode(new Transform2D(), SCALE_WIDTH, SCALE_HEIGHT);
        stage.setPosition(SCALE_WIDTH / 2, SCALE_HEIGHT / 2);
        scene.addNode(stage);

        // create the overlay
        overlay = new SpriteNode(new Transform2D(), SCALE_WIDTH, SCALE_HEIGHT);
        overlay.setPosition(SCALE_WIDTH / 2, SCALE_HEIGHT / 2);
        overlay.setScaling(1, 1);
        // The overlay is a child of the stage, so it moves with the stage transform.
        stage.addChild(overlay);

        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        // Unbinding the array buffer keeps later GPUImage draws from using a buffer left bound by
        // scene setup.
        startGame();
    }

    /**
     * Example: 1080x1920 output, not live. outputWidth is 1080 and the overlay scale is 1080/480 =
     * 2.25. contentHeight is 1080/0.75 = 1440, and screenAspectRatio 0.5625 is below 0.75, so bars
     * of 1080*0.2222 = 240 height are added.
     */
    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        scene.setViewSize((float) width, (float) height);

        // adjust stage size
        TextureInfo hold = getTexture("face_place_hold");
        hold.width = width;
        hold.height = height;
        // The stage gets a viewport transform over the camera placeholder texture; the value
        // setTransform returns is released.
        stage.setTransform(ViewportTransform.create(hold, frameFilter.first, frameFilter.second, false)).release();
        ((ViewportTransform) stage.getTransform()).setFlipScale(1, -1);

        // in live, limit the content width to a 9:16 ratio
        int outputWidth = config.isLive && (float) width / (float) height > (9.0f / 16.0f) ? (int) (9.0f / 16.0f * height) : width;
        overlay.setPosition(getOutputWidth() / 2.0f, getOutputHeight() / 2.0f);
        overlay.setScaling((float)outputWidth / SCALE_WIDTH, (float)outputWidth / SCALE_WIDTH);
        stage.setWidth(getOutputWidth());
        stage.setHeight(getOutputHeight());
        stage.setPosition(getOutputWidth() / 2.0f, getOutputHeight() / 2.0f);

        scene.getRoot().setWidth(getOutputWidth());
        scene.getRoot().setHeight(getOutputHeight());
        scene.getRoot().setPosition(getOutputWidth() / 2.0f, getOutputHeight() / 2.0f);
        // Detaching with false keeps the stage alive, and removeAllChildren drops the background
        // and any fill bars from an earlier size change, so bars never stack up.
        scene.getRoot().detachChild(stage, false);
        scene.getRoot().removeAllChildren();
        scene.getRoot().addChildAt(stage, 1);

        // fill the empty area above and below the content
        float aspectRatio = 3.0f / 4.0f;
        float contentHeight = (float)outputWidth / aspectRatio;
        float screenAspectRatio = (float)outputWidth / height;
        if (screenAspectRatio < aspectRatio) {
            // The fill texture is split into 2 frames stacked vertically: frame 0 is the top bar
            // and frame 1 the bottom bar.
            String fillTextureName = "fill_top_bottom";
            TextureInfo fillTexture = getTexture(fillTextureName);
            Material sprite = Material.fromTexture(fillTexture, null,
                    spriteFilter.first, spriteFilter.second, false);
            sprite.setFrameGrid(1, 2, 2);
            sprite.showFrame(0);
            sprite.setPlaying(false);
            SpriteNode fillTop = new SpriteNode(sprite, getOutputWidth(), getOutputWidth() * 0.22222222f);
            fillTop.setHotspot(0, 1);
            fillTop.setTextureSize(fillTexture.width, fillTexture.height / 2.0f);
            // The top bar sits at the content's top edge, (1920-1440)/2 = 240 in the example, and
            // the bottom bar at 240+1440 = 1680; their opposite hotspot Y values place them on
            // opposite sides of these edges.
            fillTop.setPosition(getOutputWidth() / 2.0f, (height - contentHeight) / 2);

            sprite = Material.fromTexture(fillTexture, null,
                    spriteFilter.first, spriteFilter.second, false);
            sprite.setFrameGrid(1, 2, 2);
            sprite.showFrame(1);
            sprite.setPlaying(false);
            SpriteNode fillBottom = new SpriteNode(sprite, getOutputWidth(), getOutputWidth() * 0.22222222f);
            fillBottom.setHotspot(0, -1);
            fillBottom.setPosition(getOutputWidth() / 2.0f, (height - contentHeight) / 2 + contentHeight);
            fillBottom.setTextureSize(fillTexture.width, fillTexture.height / 2.0f);

            // Depth 20 puts the bars above the stage, which was added at depth 1.
            scene.getRoot().addChildAt(fillTop, 20);
            scene.getRoot().addChildAt(fillBottom, 20);
        }
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }

    @Override
    public void reset() {
        // Queued with runOnDraw so the reset runs on the GL thread at the start of the next
        // onDraw.
        runOnDraw(new GameFaceDanceResetTask(this));
    }

    /**
     * Called from onInit and, through reset, again to restart. It clears faceSprites, the scene's
     * actions and the overlay before rebuilding the round, so a restart starts empty.
     */
    final void startGame() {
        score = 0;
        perfectCount = 0;
        greatCount = 0;
        goodCount = 0;
        finished = false;
        resumed = true;
        resumedManually = true;
        // clear all
        faceSprites.clear();
        scene.clearActions();
        overlay.removeAllChildren();
        // area borders
        {
            // top left
            TextureInfo texture = getTexture("game_area_corner");
            Material sprite = Material.fromTexture(texture, null,
                    spriteFilter.first, spriteFilter.second, false);
            sprite.setFrameGrid(2, 2, 4);
            sprite.showFrame(0);
            sprite.setPlaying(false);
            final int edgeSize = 43;
            SpriteNode corner = new SpriteNode(sprite, edgeSize, edgeSize);
            corner.setTextureSize(texture.width / 2.0f, texture.height / 2.0f);
            corner.setHotspot(-1, -1);
            // Each corner starts near the centre and first moves vertically to y 72 or 536, then
            // horizontally to x 0 or 480 after 500 ms, opening the play area.
            corner.setPosition(202, 280);
            corner.setActionQueue(AnimationSequence.create(false,
                    new MoveAction(202, 280, 202, 72, 500),
                    new MoveAction(202, 72, 0, 72, 500).setDelay(500)));
            overlay.addChildAt(corner, 1);

            // top right
            sprite = Material.fromTexture(texture, null,
                    spriteFilter.first, spriteFilter.second, false);
            sprite.setFrameGrid(2, 2, 4);
            sprite.showFrame(1);
            sprite.setPlaying(false);
            corner = new SpriteNode(sprite, edgeSize, edgeSize);
            corner.setTextureSize(texture.width / 2.0f, texture.height / 2.0f);
            corner.setHotspot(1, -1);
            corner.setPosition(274, 280);
            corner.setActionQueue(AnimationSequence.create(false,
                    new MoveAction(274, 280, 274, 72, 500),
                    new MoveAction(274, 72, 480, 72, 500).setDelay(500)));
            overlay.addChildAt(corner, 1);

            // bottom left
            sprite = Material.fromTexture(texture, null,
                    spriteFilter.first, spriteFilter.second, false);
            sprite.setFrameGrid(2, 2, 4);
            sprite.showFrame(2);
            sprite.setPlaying(false);
            corner = new SpriteNode(sprite, edgeSize, edgeSize);
            corner.setTextureSize(texture.width / 2.0f, texture.height / 2.0f);
            corner.setHotspot(-1, 1);
            corner.setPosition(202, 351);
            corner.setActionQueue(AnimationSequence.create(false,
                    new MoveAction(202, 351, 202, 536, 500),
                    new MoveAction(202, 536, 0, 536, 500).setDelay(500)));
            overlay.addChildAt(corner, 1);

            // bottom right
            sprite = Material.fromTexture(texture, null,
                    spriteFilter.first, spriteFilter.second, false);
            sprite.setFrameGrid(2, 2, 4);
            sprite.showFrame(3);
            sprite.setPlaying(false);
            corner = new SpriteNode(sprite, edgeSize, edgeSize);
            corner.setTextureSize(texture.width / 2.0f, texture.height / 2.0f);
            corner.setHotspot(1, 1);
            corner.setPosition(274, 351);
            corner.setActionQueue(AnimationSequence.create(false,
                    new MoveAction(274, 351, 274, 536, 500),
                    new MoveAction(274, 536, 480, 536, 500).setDelay(500)));
            overlay.addChildAt(corner, 1);
        }
        {
            // The tips strip has 7 frames stacked vertically, loops at 30 fps, and sits at y 360.
            String spriteName = "tips";
            int rowCount = 7;
            TextureInfo texture = getTexture(spriteName);
            Material sprite = Material.fromTexture(texture, null,
                    spriteFilter.first, spriteFilter.second, false);
            sprite.setFrameGrid(1, rowCount, rowCount);
            sprite.showFrame(0);
            sprite.setLooping(true);
            sprite.setFrameRate(30.0);
            tipsSprite = new SpriteNode(sprite, 300, 40);
            tipsSprite.setTextureSize(sprite.getTexture().width, sprite.getTexture().height / (float) rowCount);
            tipsSprite.setPosition(SCALE_WIDTH / 2, 360);
            overlay.addChildAt(tipsSprite, 1);
        }
        {
            // The line texture has 10 stacked frames; the top line sits at y 80 and the bottom at
            // 640-80-30 = 530. Their frame animations start only when setFaces calls startAction
            // after a hit.
            String spriteName = "line";
            int rowCount = 10;
            TextureInfo texture = getTexture(spriteName);
            Material sprite = Material.fromTexture(texture, null,
                    spriteFilter.first, spriteFilter.second, false);
            sprite.setFrameGrid(1, rowCount, rowCount);
            sprite.showFrame(0);
            sprite.setLooping(true);
            sprite.setFrameRate(10.0);
            topLine = new SpriteNode(sprite, SCALE_WIDTH, 40);
            topLine.setTextureSize(texture.width, texture.height / (float) rowCount);
            topLine.setPosition(SCALE_WIDTH / 2, 80);
            topLine.animateFrames(20, rowCount).setListener(new GameFaceDanceEffectReset(this, sprite));
            overlay.addChildAt(topLine, 1);

            sprite = Material.fromTexture(texture, null,
                    spriteFilter.first, spriteFilter.second, false);
            sprite.setFrameGrid(1, rowCount, rowCount);
            sprite.showFrame(0);
            sprite.setLooping(true);
            sprite.setFrameRate(10.0);
            bottomLine = new SpriteNode(sprite, SCALE_WIDTH, 40);
            bottomLine.setTextureSize(texture.width, texture.height / (float) rowCount);
            bottomLine.setPosition(SCALE_WIDTH / 2, 640 - 80 - 30);
            bottomLine.animateFrames(20, rowCount).setListener(new GameFaceDanceEffectResetAlt(this, sprite));
            overlay.addChildAt(bottomLine, 1);
        }
        {
            // The sheet has 2 columns and 5 rows, 10 frames; the bar is anchored at the bottom
            // edge and starts invisible with alpha 0.
            String spriteName = "yinfu";
            int colCount = 2;
            int rowCount = 5;
            TextureInfo texture = getTexture(spriteName);
            Material sprite = Material.fromTexture(texture, null,
                    spriteFilter.first, spriteFilter.second, false);
            sprite.setFrameGrid(colCount, rowCount, colCount * rowCount);
            sprite.showFrame(0);
            sprite.setLooping(true);
            sprite.setFrameRate(20.0);
            sprite.setCellScale(1, 0.969f);
            final int edgeSize = 130;
            // The round length in ms: the tips restart at 19000 and the stop callback at 20000.
            final int movingTime = 18000;
            SpriteNode bounce = new SpriteNode(sprite, SCALE_WIDTH, edgeSize);
            bounce.setTextureSize(sprite.getTexture().width / (float) colCount, sprite.getTexture().height / (float)rowCount);
            bounce.setHotspot(0, 1);
            bounce.setPosition(SCALE_WIDTH / 2, SCALE_HEIGHT);
            bounce.setAlpha(0);
            overlay.addChildAt(bounce, 20);

            // The score label uses glyphs 1.2 times wider than the pooled labels (36 x 52) and
            // starts invisible.
            scoreText = new TextLabel(getTexture("font_3"),
                    "0123456789+%分", TEXT_SPRITE_WIDTH * 1.2f, 52.0f, spriteFilter);
            scoreText.setText(String.valueOf(score));
            scoreText.setPosition(SCALE_WIDTH / 2, 120);
            scoreText.setAlpha(0);
            overlay.addChildAt(scoreText, 20);

            // The intro callback is scheduled with 500 * 2 = 1000.
            scene.schedule(null, new GameFaceDanceIntroSequence(this, bounce), 500 * 2);
            // beat[1] goes in a one-element array, a holder that the callback object can change in
            // place; the callback itself is scheduled with beat[0].
            int[] pos = new int[] { config.beat[1] };
            scene.schedule(null, new GameFaceDanceBeatScheduler(this, pos), config.beat[0]);
            scene.schedule(null, new GameFaceDanceRestartTips(this), movingTime + 1000);
            scene.schedule(null, new GameFaceDanceStopListener(this), movingTime + 2000);
        }
    }

    /**
     * Example: if nextInt gives 300, then 300 >= 240 so and = 100. The Bezier points are (300,
     * 640), (300, 80), (200, 200) and (400, 500), because 640/8 = 80, 640/3.2 = 200 and 640/1.28 =
     * 500.
     */
    void spawnFace(int duration) {
        // randomly pick a face, attach its trigger expressions to it and toss it up the screen
        int index = random.nextInt(config.faceCount);
        Integer[] exp = config.exps[index];
        final SpriteNode actor = obtainFaceSprite();
        ((Material)actor.getTransform()).showFrame(index);
        // nextInt(380) + 50 gives x from 50 to 429, keeping a 50-unit margin on each side.
        int rand = random.nextInt(SCALE_WIDTH - 50 * 2) + 50; // stay away from screen edge
        int and = rand >= SCALE_WIDTH / 2 ? 100 : -100;
        actor.setPosition(rand, SCALE_HEIGHT);
        // The tag is the pattern setFaces tests; see setFaces for its pair layout.
        actor.setTag(exp);
        // The 300 ms fade starts at duration-300, so the face is gone when the move ends.
        actor.setActionQueue(AnimationSequence.create(false,
                new BezierMoveAction(rand, SCALE_HEIGHT, rand, SCALE_HEIGHT / 8, rand - and, SCALE_HEIGHT / 3.2f,
                        rand + and, SCALE_HEIGHT / 1.28f, duration),
                TweenActions.fadeOut(300).setDelay(duration - 300))
                .setListener(new GameFaceDanceSpriteFadeListener(this, actor)));
        // Inserted at depth 10, above the borders and lines at 1 and below the bar and score at
        // 20.
        overlay.insertChild(actor, 10, false);
        faceSprites.add(actor);
    }

    /**
     * Chooses the grade from the face's overlay Y position. Above 530 is good (30 points, type 1).
     * Strictly between 200 and 410 is perfect (100, type 3). Everything else, that is up to 200 or
     * from 410 to 530, is great (50, type 2). Example: y 300 gives +100 and returns 3. The
     * returned type is the level for showLevelEffect.
     */
    private int showScore(float posx, float posy) {
        int type = 1;
        TextureInfo texture;
        int score;
        if (posy > 530) {
            texture = getTexture("font_1");
            score = 30;
            goodCount++;
        } else if (posy > 200 && posy < 410) {
            texture = getTexture("font_3");
            score = 100;
            type = 3;
            perfectCount++;
        } else {
            texture = getTexture("font_2");
            score = 50;
            type = 2;
            greatCount++;
        }

        TextLabel text = obtainTextSprite(); {
            // Pooled labels are built with font_1, so the font is swapped each time to match the
            // grade's colour.
            text.setFontTexture(texture.textureId);
            text.setText("+" + score);
            text.setHotspot(0, 1);
            text.setPosition(posx, posy);
            // The label rises 100 units over 1 s and fades out during the last 500 ms.
            text.setActionQueue(AnimationSequence.create(false,
                    TweenActions.moveBy(text, 0, -100, 1000),
                    TweenActions.fadeOut(500).setDelay(500)));
            overlay.insertChild(text, 10, false);
            // A callback scheduled at 1000 with the label as owner, when its animation ends.
            scene.schedule(text, new GameFaceDanceActionListener(this, text), 1000);
        }
        this.score += score;
        scoreText.setText(String.valueOf(this.score));
        // Pulses the total from scale 1 to 1.2 and back: 200 ms each way, one reversed repeat.
        scoreText.setActionQueue(new ScaleAction(1, 1, 1.2f, 1.2f, 200).setRepeatCount(1).setRepeatMode(TimedAction.REPEAT_REVERSE));
        return type;
    }

    /**
     * Levels are 1 good, 2 great, 3 perfect; other values play only the sound.
     */
    private void showLevelEffect(int level) {
        soundEffects.play();
        // shake effect for great and perfect
        if (level >= 2) {
            final int shiftMax = 5;
            // Each axis gets a random sign. Great shakes by 5 units and perfect by 15; the four 50
            // ms moves each start from the centre toward a different diagonal, followed by a 2%
            // scale pulse.
            int shiftx = (random.nextBoolean() ? -1 : 1) * shiftMax;
            int shifty = (random.nextBoolean() ? -1 : 1) * shiftMax;
            if (level == 3) {
                shiftx *= 3;
                shifty *= 3;
            }
            float originx = getOutputWidth() / 2;
            float originy = getOutputHeight() / 2;
            stage.setActionQueue(AnimationSequence.create(false,
                            new MoveAction(originx, originy, originx + shiftx, originy + shifty, 50),
                            new MoveAction(originx, originy, originx - shiftx, originy + shifty, 50).setDelay(50),
                            new MoveAction(originx, originy, originx - shiftx, originy - shifty, 50).setDelay(100),
                            new MoveAction(originx, originy, originx + shiftx, originy - shifty, 50).setDelay(150),
                            new ScaleAction(1, 1, 1.02f, 1.02f, 100),
                            new ScaleAction(1.02f, 1.02f, 1, 1, 100).setDelay(100))
                            .setListener(new GameFaceDanceMoveListener(this, originx, originy)));
        }
        // level action
        TextureInfo fireTex, fireProTex;
        // Both indices stay -1 by default, so only the branches that set them show the banner or
        // text.
        int levelBgIndex = -1;
        int levelTextIndex = -1;
        switch (level) {
        case 1: // good
        {
            fireTex = null;
            fireProTex = null;
            levelTextIndex = 0;
            break;
        }
        case 2: // great
        {
            fireTex = getTexture("level_great_fire");
            levelTextIndex = 1;
            levelBgIndex = 1;
            fireProTex = null;
            break;
        }
        case 3: // perfect
        {
            fireTex = getTexture("level_perfect_fire");
            levelTextIndex = 2;
            levelBgIndex = 2;
            fireProTex = getTexture("level_perfect_fire_2");
            break;
        }
        default:
            fireTex = null;
            fireProTex = null;
            break;
        }
        if (levelBgIndex >= 0) {
            // Built on first use and reused afterwards; the 3-row sheet is only ever shown at
            // frames 1 or 2 here.
            if (levelBgSprite == null) {
                String spriteName = "level_bg";
                int row = 3;
                TextureInfo texture = getTexture(spriteName);
                Material sprite = Material.fromTexture(texture, null,
                        spriteFilter.first, spriteFilter.second, false);
                sprite.setFrameGrid(1, row, row);
                sprite.setPlaying(false);
                levelBgSprite = new SpriteNode(sprite, 280, 150);
                levelBgSprite.setTextureSize(texture.width, texture.height / (float)row);
                levelBgSprite.setPosition(SCALE_WIDTH / 2, 75);
            }
            ((Material)levelBgSprite.getTransform()).showFrame(levelBgIndex);
            levelBgSprite.setAlpha(1);
            // Stretches vertically to 2x and back over 200 ms, then fades out from 600 ms on.
            levelBgSprite.setActionQueue(AnimationSequence.create(false,
                    new ScaleAction(1, 1, 1, 2, 100),
                    new ScaleAction(1, 2, 1, 1, 100).setDelay(100),
                    TweenActions.fadeOut(200).setDelay(600)));
            overlay.insertChild(levelBgSprite, 1, false);
            // Cancels callbacks owned by the banner before scheduling a new one at 800, so quick
            // repeat hits don't stack.
            scene.unschedule(levelBgSprite);
            scene.schedule(null, new GameFaceDanceTimerListener(this), 800);
        }
        // fire effect bounce
        if (fireTex != null) {
            // The fire sheet is 5x3, 15 frames played once at 20 fps, with a random rotation from
            // 0 to π.
            int colCount = 5;
            int rowCount = 3;
            TextureInfo texture = fireTex;
            Material sprite = Material.fromTexture(texture, null,
                    spriteFilter.first, spriteFilter.second, false);
            sprite.setFrameGrid(colCount, rowCount, colCount * rowCount);
            sprite.showFrame(0);
            final int edgeSize = 230;
            SpriteNode sp = new SpriteNode(sprite, edgeSize, edgeSize);
            sp.setTextureSize(texture.width / (float)colCount, texture.height / (float)rowCount);
            sp.setPosition(SCALE_WIDTH / 2, 75);
            sp.setRotation((float)(random.nextFloat() * Math.PI));
            sp.animateFrames(20, colCount * rowCount).setListener(new GameFaceDanceSpriteListener(this, sp));
            sp.startAction();
            overlay.addChildAt(sp, 10);
        }
        // second fire effect for perfect
        if (fireProTex != null) {
            // The second perfect fire is scheduled with 200.
            scene.schedule(null, new GameFaceDanceEffectSpawner(this, fireProTex), 200);
        }
        // text tips bounce
        if (levelTextIndex >= 0) {
            // Built on first use; frames 0, 1 and 2 are the good, great and perfect captions.
            if (levelTextSprite == null) {
                String spriteName = "level_text";
                int row = 3;
                TextureInfo texture = getTexture(spriteName);
                Material sprite = Material.fromTexture(texture, null,
                        spriteFilter.first, spriteFilter.second, false);
                sprite.setFrameGrid(1, row, row);
                sprite.setPlaying(false);
                levelTextSprite = new SpriteNode(sprite, 120, 80);
                levelTextSprite.setTextureSize(texture.width, texture.height / (float)row);
                levelTextSprite.setPosition(SCALE_WIDTH / 2, 50);
            }
            ((Material)levelTextSprite.getTransform()).showFrame(levelTextIndex);
            levelTextSprite.setAlpha(1);
            // Grows to 1.1 over 200 ms and fades out after 1000 ms; the callback at 1200 comes
            // after the fade ends.
            levelTextSprite.setActionQueue(AnimationSequence.create(false,
                    new ScaleAction(1, 1, 1.1f, 1.1f, 200),
                    TweenActions.fadeOut(200).setDelay(1000)));
            overlay.insertChild(levelTextSprite, 20, false);
            scene.unschedule(levelTextSprite);
            scene.schedule(null, new GameFaceDanceTipsListener(this), 1200);
        }
    }

    /**
     * Logical game space of 480x640 (3:4). All hard-coded overlay positions in this class use it.
     */
    private static final int SCALE_WIDTH = 480;
    private static final int SCALE_HEIGHT = 640;

    /**
     * Dims the screen and, if a report layout is configured, shows the final board.
     */
    final void showReport() {
        scoreText.detach();
        // semi transparent board
        int w = (int) (getOutputWidth() / overlay.getScaling().x);
        int h = (int) (getOutputHeight() / overlay.getScaling().y);
        SpriteNode bg = new SpriteNode(ColorTextures.create(0xff000000, w, h, false), w, h);
        bg.setPosition(SCALE_WIDTH / 2, SCALE_HEIGHT / 2);
        bg.setAlpha(0.5f);
        // Fades the dim layer from 0 to half alpha over 500 ms.
        bg.setActionQueue(new FadeAction(0, 0.5f, 500));
        overlay.addChildAt(bg, 10);

        // Without a game_report layout only the dim layer is shown, and bestScore is not updated.
        if (config.gameReport == null) {
            return;
        }
        // report board
        SpriteNode actor;
        TextLabel text;
        DanceConfig.GameReport report = config.gameReport;
        {
            // Each report item gets its texture name, size and position from config; the labels
            // are children of the board, so they move and scale with it.
            DanceConfig.Resource res = report.board;
            actor = new SpriteNode(getTexture(res.src),
                    res.size[0], res.size[1], frameFilter);
            actor.setPosition(res.pos[0], res.pos[1]);
        }
        {
            DanceConfig.Resource res = report.totalScore;
            text = new TextLabel(getTexture(res.src),
                    "0123456789+%分", res.size[0], res.size[1], spriteFilter);
            text.setText(String.valueOf(score));
            text.setPosition(res.pos[0], res.pos[1]);
            actor.addChild(text);
        }
        {
            DanceConfig.Resource res = report.perfect;
            text = new TextLabel(getTexture(res.src),
                    "0123456789+%分", res.size[0], res.size[1], spriteFilter);
            text.setText(String.valueOf(perfectCount));
            text.setPosition(res.pos[0], res.pos[1]);
            actor.addChild(text);
        }
        {
            DanceConfig.Resource res = report.great;
            text = new TextLabel(getTexture(res.src),
                    "0123456789+%分", res.size[0], res.size[1], spriteFilter);
            text.setText(String.valueOf(greatCount));
            text.setPosition(res.pos[0], res.pos[1]);
            actor.addChild(text);
        }
        {
            DanceConfig.Resource res = report.good;
            text = new TextLabel(getTexture(res.src),
                    "0123456789+%分", res.size[0], res.size[1], spriteFilter);
            text.setText(String.valueOf(goodCount));
            text.setPosition(res.pos[0], res.pos[1]);
            actor.addChild(text);
        }
        {
            DanceConfig.Resource res = report.miss;
            // Expected faces are half the beat array length. Example: 40 entries give 20 faces; 12
            // hits give 8 misses. Shown counts never go below 0.
            int missCount = config.beat.length / 2 - goodCount - greatCount - perfectCount;
            text = new TextLabel(getTexture(res.src),
                    "0123456789+%分", res.size[0], res.size[1], spriteFilter);
            text.setText(String.valueOf(Math.max(0, missCount)));
            text.setPosition(res.pos[0], res.pos[1]);
            actor.addChild(text);
        }
        {
            // scoreRange rows come in pairs: an even row is a score range [lo, hi) and the next
            // row the matching percent range. Example: [1000,2000] with [60,80] and a score of
            // 1500 gives 0.5*20 + 60 = 70. The jitter from nextInt(6)-3 then makes it 67 to 72,
            // clamped to 0..99. Equal percent bounds give that fixed value with no jitter. A score
            // of 0, or one outside every range, shows 0%.
            DanceConfig.Resource res = report.beat;
            // calculate accuracy rate
            int accuracy = 0;
            if (score > 0) {
                // Stopping at length-1 leaves out an unpaired last row; the first range that holds
                // the score wins.
                for (int i = 0; i < config.scoreRange.length - 1; i += 2) {
                    int[] scoreBounds = config.scoreRange[i];
                    int[] rateBounds = config.scoreRange[i + 1];
                    if (score >= scoreBounds[0] && score < scoreBounds[1]) {
                        if (rateBounds[0] == rateBounds[1]) {
                            accuracy = rateBounds[0];
                        } else {
                            accuracy = Math.round((score - scoreBounds[0]) /
                                    (float) (scoreBounds[1] - scoreBounds[0]) * (rateBounds[1] - rateBounds[0]) + rateBounds[0]);
                            accuracy = accuracy + random.nextInt(6) - 3;
                        }
                        accuracy = Math.min(99, Math.max(0, accuracy));
                        break;
                    }
                }
            }
            text = new TextLabel(getTexture(res.src),
                    "0123456789+%分", res.size[0], res.size[1], spriteFilter);
            text.setText(String.valueOf(accuracy + "%"));
            text.setPosition(res.pos[0], res.pos[1]);
            actor.addChild(text);
        }
        // bestScore is static, so the record is shared by all instances in the process; the badge
        // appears only when the old best is beaten outright.
        if (score > bestScore) {
            bestScore = score;
            DanceConfig.Resource res = report.highScore;
            SpriteNode news = new SpriteNode(getTexture(res.src),
                    res.size[0], res.size[1], frameFilter);
            news.setPosition(res.pos[0], res.pos[1]);
            actor.addChild(news);
        }

        SpriteNode panel = actor;
        // The board pops in from 10% to full size over 300 ms and is kept in reportPanel.
        panel.setActionQueue(new ScaleAction(0.1f, 0.1f, 1, 1, 300));
        reportPanel = panel;
        overlay.addChildAt(panel, 20);
    }

    private static int bestScore = 0;
    SpriteNode reportPanel;

    /**
     * Game settings read from JSON with Gson, using the SerializedName keys.
     */
    public static class DanceConfig implements Serializable {
        /**
         * src is a texture name looked up in the textures map; size is [width, height] and pos is
         * [x, y].
         */
        public static class Resource implements Serializable {
            @SerializedName("src")
            public String src;
            @SerializedName("size")
            public float[] size;
            @SerializedName("pos")
            public float[] pos;
        }

        public static class GameReport implements Serializable {
            @SerializedName("board")
            public Resource board;
            @SerializedName("totalScore")
            public Resource totalScore;
            @SerializedName("perfect")
            public Resource perfect;
            @SerializedName("great")
            public Resource great;
            @SerializedName("good")
            public Resource good;
            @SerializedName("miss")
            public Resource miss;
            @SerializedName("beat")
            public Resource beat;
            @SerializedName("highScore")
            public Resource highScore;
        }

        @SerializedName("textures")
        public Map<String, String> textures;

        @SerializedName("face")
        public String faceName;
        @SerializedName("face_count")
        public int faceCount;
        @SerializedName("face_col")
        public int faceCol;
        @SerializedName("face_row")
        public int faceRow;

        @SerializedName("define_exp")
        public Expression[] expDefine;
        /**
         * One row per face frame: a flat list of (expression id, expected) pairs that setFaces
         * reads.
         */
        @SerializedName("exps")
        public Integer[][] exps;

        /**
         * beat[0] and beat[1] are handed to the scheduling in startGame, and showReport counts
         * expected faces as length/2.
         */
        @SerializedName("beat")
        public int[] beat;
        @SerializedName("score_range")
        public int[][] scoreRange;

        @SerializedName("game_report")
        public GameReport gameReport;

        /**
         * When true, onOutputSizeChanged caps the content width at 9:16 of the output height.
         */
        @SerializedName("isLive")
        public boolean isLive;

        /**
         * Linear scan; returns null when there are no definitions or no match, and the first match
         * when ids repeat.
         */
        Expression getExpressionById(int id) {
            if (expDefine == null || expDefine.length == 0) {
                return null;
            }
            for (Expression exp : expDefine) {
                if (exp.id == id) {
                    return exp;
                }
            }
            return null;
        }
    }

    /**
     * The camera texture id must be stored before pending tasks and scene.update so the stage
     * draws the current frame.
     */
    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        // update the image texture in scene graph
        textures.get("face_place_hold").textureId = textureId;
        runPendingOnDrawTasks();
        // draw the scene graph
        GLES20.glEnable(GLES20.GL_BLEND);
        // The blend factors (ONE, ONE_MINUS_SRC_ALPHA) expect colours with premultiplied alpha.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        scene.update();
        scene.draw();
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    /**
     * Only faceModels[0] is used. Frames are ignored before the scene exists, after the round
     * finishes, or while the scene is not running.
     */
    @Override
    public void setFaces(FaceModel[] faceModels) {
        if (faceModels == null || faceModels.length == 0)
            return;
        if (finished || scene == null || !scene.isRunning()) {
            return;
        }
        FaceModel faceModel = faceModels[0];
        FaceDetectResult face = new FaceDetectResult();
        face.landmarks = faceModel.landmarks;
        face.yaw = faceModel.yaw;
        face.roll = faceModel.roll;
        face.pitch = faceModel.pitch;
        // Caches one detection result per expression id for this frame, so faces sharing an
        // expression trigger only one ExpressionDetect call.
        SparseBooleanArray expTable = new SparseBooleanArray(); {
            if (faceSprites.isEmpty()) {
                return;
            }
            int maxscore = 0;
            for (Iterator<SpriteNode> iter = faceSprites.iterator(); iter.hasNext(); ) {
                SpriteNode actor = iter.next();
                // check the trigger expression
                if (actor.getDefaultTag() instanceof Integer[]) {
                    Integer[] exp = (Integer[]) actor.getDefaultTag();
                    boolean eq = true;
                    // A face matches when every pair agrees: an expected value of 1 needs the
                    // expression detected, and any other value needs it absent. Example: tag
                    // {3,1,5,0} needs expression 3 present and 5 absent. A tag with fewer than two
                    // entries matches at once.
                    for (int i = 0; i < exp.length - 1; i += 2) {
                        int expressionId = exp[i];
                        int faceExpected = exp[i + 1];
                        {
                            if (expTable.indexOfKey(expressionId) < 0) {
                                expTable.put(expressionId, ExpressionDetect.matchesFace(config.getExpressionById(expressionId), face));
                            }
                            boolean faceDetected = expTable.get(expressionId);
                            if (faceDetected != (faceExpected == 1)) {
                                eq = false;
                                break;
                            }
                        }
                    }
                    // score the matched face, fade it out and stop tracking it
                    if (eq) {
                        // Several faces can match in one frame; each is scored, but only the
                        // highest grade drives the level effect.
                        maxscore = Math.max(showScore(actor.getPosition().x, actor.getPosition().y), maxscore);
                        actor.setActionQueue(TweenActions.fadeOut(500).setListener(new GameFaceDanceSpriteRemover(this, actor)));
                        // Removing through the iterator avoids a ConcurrentModificationException
                        // and keeps the face from scoring again while it fades.
                        iter.remove();
                    }
                }
            }
            // maxscore stays 0 when nothing matched, so lines and effects fire only on a hit.
            if (maxscore > 0) {
                topLine.startAction();
                bottomLine.startAction();
                showLevelEffect(maxscore);
            }
        }
    }

    /**
     * The scene runs only while both the host flag and the manual flag are set; either pause stops
     * it.
     */
    @Override
    public void pause() {
        resumed = false;
        if (scene != null) {
            scene.pause();
        }
    }

    @Override
    public void resume() {
        // Resumes the scene only if the user has not paused it by hand.
        resumed = true;
        if (resumedManually) {
            if (scene != null) {
                scene.resume();
            }
        }
    }

    @Override
    public void pauseManually() {
        resumedManually = false;
        if (scene != null) {
            scene.pause();
        }
    }

    @Override
    public void resumeManually() {
        // Resumes the scene only if the host has not paused it.
        resumedManually = true;
        if (resumed) {
            if (scene != null) {
                scene.resume();
            }
        }
    }


    @Override
    public void onIndexChanged(int index) {

    }

    public void onScaleSizeChanged(int scaleWidth, int scaleHeight) {

    }

    /**
     * Frees the scene, the two lazily made level sprites, every pooled sprite and label, and the
     * uploaded textures.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        soundEffects.release();

        if (scene != null) {
            scene.release();
        }

        if (levelTextSprite != null) {
            levelTextSprite.release();
        }

        if (levelBgSprite != null) {
            levelBgSprite.release();
        }

        for (SpriteNode sprite : spritePool.keySet()) {
            sprite.release();
        }

        for (TextLabel sprite : textPool.keySet()) {
            sprite.release();
        }
        // remove textures
        int[] textureIds = new int[textures.values().size()];
        int i = 0;
        for (TextureInfo texture : textures.values()) {
            // The placeholder's slot is written as 0, so the camera texture last stored in it is
            // not deleted here; glDeleteTextures ignores 0 names.
            textureIds[i++] = texture == textures.get("face_place_hold") ? 0 : texture.textureId;
        }
        GLES20.glDeleteTextures(textureIds.length, textureIds, 0);
    }

    public void onPausedChanged(boolean paused) {

    }
}
