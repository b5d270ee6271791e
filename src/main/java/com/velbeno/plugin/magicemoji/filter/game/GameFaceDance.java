package com.velbeno.plugin.magicemoji.filter.game;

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
import com.velbeno.plugin.magicemoji.factory.FilterFactory;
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

/**
 * Face-dance game drawn over the camera frame. Faces rise from the bottom of a 480x640 design
 * space; when the first detected face shows a sprite's trigger expressions, that sprite scores by
 * its height and is removed.
 */
public class GameFaceDance extends GPUImageFilter implements ARFilterCallback, MagicEmojiEffect, FaceFilterListener {
    public static final FilterFactory factory = new GameFaceDanceCreator();
    Random random;
    DanceConfig config;
    org.wysaid.d.b.h scene;
    private org.wysaid.c.f frameFilter;
    org.wysaid.c.f spriteFilter;
    org.wysaid.d.b.d stage;
    org.wysaid.d.b.d overlay;
    private org.wysaid.d.b.d topLine;
    private org.wysaid.d.b.d bottomLine;
    org.wysaid.d.b.d tipsSprite;
    org.wysaid.d.b.d levelBgSprite;
    org.wysaid.d.b.d levelTextSprite;
    org.wysaid.d.b.a_2 scoreText;
    private int score;
    private int perfectCount;
    private int greatCount;
    private int goodCount;
    boolean finished;
    private boolean resumed;
    private boolean resumedManually;

    private SoundPlayer soundEffects;

    private final Map<String, org.wysaid.h.a_2> textures = new HashMap();
    private final Map<String, Bitmap> bitmaps;

    /**
     * Value true means the sprite is free for reuse; false means it is in use. The pools only
     * grow; entries are released in onDestroy.
     */
    private final Map<org.wysaid.d.b.d, Boolean> spritePool = new HashMap<>();
    private final Map<org.wysaid.d.b.a_2, Boolean> textPool = new HashMap<>();
    /**
     * Face sprites are drawn at 100x100 design units.
     */
    private final static int FACE_SPRITE_SCALE = 100;
    private final static float TEXT_SPRITE_WIDTH = 30;
    private final static float TEXT_SPRITE_HEIGHT = 43.3f;

    /**
     * Bitmaps are only kept here; they are uploaded as textures in onInit, where a GL context
     * exists.
     */
    public GameFaceDance(Map<String, Bitmap> bitmaps) {
        super("", "");
        this.bitmaps = bitmaps;
        init();
    }

    private void init() {
        this.random = new Random();
        this.faceSprites = new ArrayList<>();
    }

    private org.wysaid.h.a_2 getTexture(String name) {
        return textures.get(name);
    }

    /**
     * Returns the first free pooled sprite (HashMap order, so which one is unspecified), otherwise
     * creates one. New sprites enter the pool already marked in use.
     */
    private org.wysaid.d.b.d obtainFaceSprite() {
        // look up a sprite from pool and use it if found
        for (Map.Entry<org.wysaid.d.b.d, Boolean> entry : spritePool.entrySet()) {
            if (entry.getValue()) {
                // mark sprite in use
                entry.setValue(false);
                return entry.getKey();
            }
        }
        // recycling failed, so create a new sprite, add to pool and use it
        org.wysaid.g.e sprite = org.wysaid.g.e.a(getTexture(config.faceName), null,
                spriteFilter.a, spriteFilter.b, false);
        sprite.a(config.faceCol, config.faceRow, config.faceCount);
        sprite.a(false);
        org.wysaid.d.b.d actor = new org.wysaid.d.b.d(sprite,
                FACE_SPRITE_SCALE, FACE_SPRITE_SCALE);
        actor.a(sprite.h().b / 7.0f, (float) sprite.h().c);
        spritePool.put(actor, false);
        return actor;
    }

    /**
     * The sprite must come from obtainFaceSprite; any other actor would be added to the pool as
     * free.
     */
    private void recycleFaceSprite(org.wysaid.d.b.d actor) {
        // put back sprite to pool when it's no longer wanted
        spritePool.put(actor, true);
    }

    /**
     * Same pooling rules as obtainFaceSprite, using the font_1 texture for new text sprites.
     */
    private org.wysaid.d.b.a_2 obtainTextSprite() {
        // look up a sprite from pool and use it if found
        for (Map.Entry<org.wysaid.d.b.a_2, Boolean> entry : textPool.entrySet()) {
            if (entry.getValue()) {
                // mark sprite in use
                entry.setValue(false);
                entry.getKey().M_();
                return entry.getKey();
            }
        }
        // recycling failed, so create a new sprite, add to pool and use it
        org.wysaid.d.b.a_2 text = new org.wysaid.d.b.a_2(getTexture("font_1"),
                "0123456789+%分", TEXT_SPRITE_WIDTH, TEXT_SPRITE_HEIGHT, spriteFilter);
        text.M_();
        textPool.put(text, false);
        return text;
    }

    private void recycleTextSprite(org.wysaid.d.b.a_2 text) {
        // put back sprite to pool when it's no longer wanted
        textPool.put(text, true);
    }

    List<org.wysaid.d.b.d> faceSprites;

    @Override
    public void onInit() {
        super.onInit();
        // init textures
        Iterator<String> iterator = bitmaps.keySet().iterator();
        while (iterator.hasNext()) {
            String name = iterator.next();
            final Bitmap bitmap = bitmaps.get(name);
            if (bitmap != null && !bitmap.isRecycled()) {
                int texture = GlUtil.loadTexture(bitmap);
                textures.put(name, new org.wysaid.h.a_2(texture, bitmap.getWidth(), bitmap.getHeight(), false));
            }
        }
        // Placeholder entry whose texture id is replaced by the input frame in onDraw and whose
        // size is set to the output size in onOutputSizeChanged.
        textures.put("face_place_hold", new org.wysaid.h.a_2(0, SCALE_WIDTH, SCALE_HEIGHT, false));
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

        // create and config the scene
        scene = new org.wysaid.d.b.h(SCALE_WIDTH, SCALE_HEIGHT);
        frameFilter = scene.a(org.wysaid.g.b.class);
        spriteFilter = scene.a(org.wysaid.g.e.class);
        scene.a(1.0f, -1.0f);

        org.wysaid.d.b.d bg = new org.wysaid.d.b.d(new org.wysaid.g.o(), SCALE_WIDTH, SCALE_HEIGHT);
        bg.c(SCALE_WIDTH / 2, SCALE_HEIGHT / 2);
        scene.a(bg);

        // create the stage
        stage = new org.wysaid.d.b.d(new org.wysaid.g.o(), SCALE_WIDTH, SCALE_HEIGHT);
        stage.c(SCALE_WIDTH / 2, SCALE_HEIGHT / 2);
        scene.b(stage);

        // create the overlay
        overlay = new org.wysaid.d.b.d(new org.wysaid.g.o(), SCALE_WIDTH, SCALE_HEIGHT);
        overlay.c(SCALE_WIDTH / 2, SCALE_HEIGHT / 2);
        overlay.e(1, 1);
        stage.a(overlay);

        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        // startGame reads config and textures, so config must be assigned before onInit runs, and
        // textures must already be uploaded above.
        startGame();
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        scene.b((float) width, (float) height);

        // adjust stage size
        org.wysaid.h.a_2 hold = getTexture("face_place_hold");
        hold.b = width;
        hold.c = height;
        stage.a(org.wysaid.g.b.a(hold, frameFilter.a, frameFilter.b, false)).a();
        stage.h().h(1, -1);

        // in live, limit the content width to a 9:16 ratio
        int outputWidth = config.isLive && (float) width / (float) height > (9.0f / 16.0f) ? (int) (9.0f / 16.0f * height) : width;
        overlay.c(getOutputWidth() / 2.0f, getOutputHeight() / 2.0f);
        // Both axes use the width ratio, so the 480x640 design keeps its shape. A 1080-wide output
        // scales the overlay by 1080 / 480 = 2.25.
        overlay.e((float)outputWidth / SCALE_WIDTH, (float)outputWidth / SCALE_WIDTH);
        stage.e(getOutputWidth());
        stage.f(getOutputHeight());
        stage.c(getOutputWidth() / 2.0f, getOutputHeight() / 2.0f);

        scene.a().e(getOutputWidth());
        scene.a().f(getOutputHeight());
        scene.a().c(getOutputWidth() / 2.0f, getOutputHeight() / 2.0f);
        scene.a().b(stage, false);
        scene.a().b();
        scene.a().a(stage, 1);

        // fill the empty area above and below the content
        float aspectRatio = 3.0f / 4.0f;
        // Example for 1080x1920: content height is 1080 / 0.75 = 1440, the ratio 0.5625 is below
        // 0.75, and the top band sits at (1920 - 1440) / 2 = 240 with the bottom band at 240 +
        // 1440 = 1680.
        float contentHeight = (float)outputWidth / aspectRatio;
        float screenAspectRatio = (float)outputWidth / height;
        if (screenAspectRatio < aspectRatio) {
            String fillTextureName = "fill_top_bottom";
            org.wysaid.h.a_2 fillTexture = getTexture(fillTextureName);
            org.wysaid.g.e sprite = org.wysaid.g.e.a(fillTexture, null,
                    spriteFilter.a, spriteFilter.b, false);
            sprite.a(1, 2, 2);
            sprite.a(0);
            sprite.a(false);
            // A band height of width * 2/9 exactly fills each gap on a 9:16 screen: (16/9 - 4/3) /
            // 2 = 2/9 of the width, which is 240 for a width of 1080.
            org.wysaid.d.b.d fillTop = new org.wysaid.d.b.d(sprite, getOutputWidth(), getOutputWidth() * 0.22222222f);
            fillTop.b(0, 1);
            fillTop.a(fillTexture.b, fillTexture.c / 2.0f);
            fillTop.c(getOutputWidth() / 2.0f, (height - contentHeight) / 2);

            sprite = org.wysaid.g.e.a(fillTexture, null,
                    spriteFilter.a, spriteFilter.b, false);
            sprite.a(1, 2, 2);
            sprite.a(1);
            sprite.a(false);
            org.wysaid.d.b.d fillBottom = new org.wysaid.d.b.d(sprite, getOutputWidth(), getOutputWidth() * 0.22222222f);
            fillBottom.b(0, -1);
            fillBottom.c(getOutputWidth() / 2.0f, (height - contentHeight) / 2 + contentHeight);
            fillBottom.a(fillTexture.b, fillTexture.c / 2.0f);

            scene.a().a(fillTop, 20);
            scene.a().a(fillBottom, 20);
        }
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }

    @Override
    public void reset() {
        runOnDraw(new GameFaceDanceResetTask(this));
    }

    final void startGame() {
        score = 0;
        perfectCount = 0;
        greatCount = 0;
        goodCount = 0;
        finished = false;
        resumed = true;
        // Both pause flags are reset to true so a restarted game plays even if it was paused
        // before.
        resumedManually = true;
        // clear all
        faceSprites.clear();
        scene.f();
        overlay.b();
        // area borders
        {
            // top left
            org.wysaid.h.a_2 texture = getTexture("game_area_corner");
            org.wysaid.g.e sprite = org.wysaid.g.e.a(texture, null,
                    spriteFilter.a, spriteFilter.b, false);
            sprite.a(2, 2, 4);
            sprite.a(0);
            sprite.a(false);
            // Corners start clustered around the centre (x 202 to 274, y 280 to 351). Each moves
            // vertically to y 72 or 536, then horizontally to x 0 or 480, over 500 units per leg.
            final int edgeSize = 43;
            org.wysaid.d.b.d corner = new org.wysaid.d.b.d(sprite, edgeSize, edgeSize);
            corner.a(texture.b / 2.0f, texture.c / 2.0f);
            corner.b(-1, -1);
            corner.c(202, 280);
            corner.a(org.wysaid.d.a.j.a(false,
                    new org.wysaid.d.a.f(202, 280, 202, 72, 500),
                    new org.wysaid.d.a.f(202, 72, 0, 72, 500).a(500)));
            overlay.a(corner, 1);

            // top right
            sprite = org.wysaid.g.e.a(texture, null,
                    spriteFilter.a, spriteFilter.b, false);
            sprite.a(2, 2, 4);
            sprite.a(1);
            sprite.a(false);
            corner = new org.wysaid.d.b.d(sprite, edgeSize, edgeSize);
            corner.a(texture.b / 2.0f, texture.c / 2.0f);
            corner.b(1, -1);
            corner.c(274, 280);
            corner.a(org.wysaid.d.a.j.a(false,
                    new org.wysaid.d.a.f(274, 280, 274, 72, 500),
                    new org.wysaid.d.a.f(274, 72, 480, 72, 500).a(500)));
            overlay.a(corner, 1);

            // bottom left
            sprite = org.wysaid.g.e.a(texture, null,
                    spriteFilter.a, spriteFilter.b, false);
            sprite.a(2, 2, 4);
            sprite.a(2);
            sprite.a(false);
            corner = new org.wysaid.d.b.d(sprite, edgeSize, edgeSize);
            corner.a(texture.b / 2.0f, texture.c / 2.0f);
            corner.b(-1, 1);
            corner.c(202, 351);
            corner.a(org.wysaid.d.a.j.a(false,
                    new org.wysaid.d.a.f(202, 351, 202, 536, 500),
                    new org.wysaid.d.a.f(202, 536, 0, 536, 500).a(500)));
            overlay.a(corner, 1);

            // bottom right
            sprite = org.wysaid.g.e.a(texture, null,
                    spriteFilter.a, spriteFilter.b, false);
            sprite.a(2, 2, 4);
            sprite.a(3);
            sprite.a(false);
            corner = new org.wysaid.d.b.d(sprite, edgeSize, edgeSize);
            corner.a(texture.b / 2.0f, texture.c / 2.0f);
            corner.b(1, 1);
            corner.c(274, 351);
            corner.a(org.wysaid.d.a.j.a(false,
                    new org.wysaid.d.a.f(274, 351, 274, 536, 500),
                    new org.wysaid.d.a.f(274, 536, 480, 536, 500).a(500)));
            overlay.a(corner, 1);
        }
        {
            String spriteName = "tips";
            int rowCount = 7;
            org.wysaid.h.a_2 texture = getTexture(spriteName);
            org.wysaid.g.e sprite = org.wysaid.g.e.a(texture, null,
                    spriteFilter.a, spriteFilter.b, false);
            sprite.a(1, rowCount, rowCount);
            sprite.a(0);
            sprite.b(true);
            sprite.a(30.0, false);
            tipsSprite = new org.wysaid.d.b.d(sprite, 300, 40);
            tipsSprite.a(sprite.h().b, sprite.h().c / (float) rowCount);
            tipsSprite.c(SCALE_WIDTH / 2, 360);
            overlay.a(tipsSprite, 1);
        }
        {
            String spriteName = "line";
            int rowCount = 10;
            org.wysaid.h.a_2 texture = getTexture(spriteName);
            org.wysaid.g.e sprite = org.wysaid.g.e.a(texture, null,
                    spriteFilter.a, spriteFilter.b, false);
            sprite.a(1, rowCount, rowCount);
            sprite.a(0);
            sprite.b(true);
            sprite.a(10.0, false);
            topLine = new org.wysaid.d.b.d(sprite, SCALE_WIDTH, 40);
            topLine.a(texture.b, texture.c / (float) rowCount);
            topLine.c(SCALE_WIDTH / 2, 80);
            topLine.a(20, rowCount).a(new GameFaceDanceEffectReset(this, sprite));
            overlay.a(topLine, 1);

            sprite = org.wysaid.g.e.a(texture, null,
                    spriteFilter.a, spriteFilter.b, false);
            sprite.a(1, rowCount, rowCount);
            sprite.a(0);
            sprite.b(true);
            sprite.a(10.0, false);
            bottomLine = new org.wysaid.d.b.d(sprite, SCALE_WIDTH, 40);
            bottomLine.a(texture.b, texture.c / (float) rowCount);
            // 640 - 80 - 30 = 530, the same y that separates good from great in showScore.
            bottomLine.c(SCALE_WIDTH / 2, 640 - 80 - 30);
            bottomLine.a(20, rowCount).a(new GameFaceDanceEffectResetAlt(this, sprite));
            overlay.a(bottomLine, 1);
        }
        {
            String spriteName = "yinfu";
            int colCount = 2;
            int rowCount = 5;
            org.wysaid.h.a_2 texture = getTexture(spriteName);
            org.wysaid.g.e sprite = org.wysaid.g.e.a(texture, null,
                    spriteFilter.a, spriteFilter.b, false);
            sprite.a(colCount, rowCount, colCount * rowCount);
            sprite.a(0);
            sprite.b(true);
            sprite.a(20.0, false);
            sprite.g(1, 0.969f);
            final int edgeSize = 130;
            final int movingTime = 18000;
            org.wysaid.d.b.d bounce = new org.wysaid.d.b.d(sprite, SCALE_WIDTH, edgeSize);
            bounce.a(sprite.h().b / (float) colCount, sprite.h().c / (float)rowCount);
            bounce.b(0, 1);
            bounce.c(SCALE_WIDTH / 2, SCALE_HEIGHT);
            bounce.d(0);
            overlay.a(bounce, 20);

            scoreText = new org.wysaid.d.b.a_2(getTexture("font_3"),
                    "0123456789+%分", TEXT_SPRITE_WIDTH * 1.2f, 52.0f, spriteFilter);
            scoreText.a(String.valueOf(score));
            scoreText.c(SCALE_WIDTH / 2, 120);
            scoreText.d(0);
            overlay.a(scoreText, 20);

            scene.a(null,
                    new GameFaceDanceIntroSequence(this, bounce),
                    500 * 2);
            // beat[0] is the delay before the first schedule and beat[1] is the initial value
            // handed to the scheduler, so beat needs at least two entries. The value is passed
            // inside a one-element array rather than as a plain int.
            int[] pos = new int[] { config.beat[1] };
            scene.a(null,
                    new GameFaceDanceBeatScheduler(this, pos),
                    config.beat[0]);
            // movingTime is 18000, so tips restart at 19000 and the stop listener fires at 20000,
            // after the faces' moving time.
            scene.a(null,
                    new GameFaceDanceRestartTips(this),
                    movingTime + 1000);
            scene.a(null,
                    new GameFaceDanceStopListener(this),
                    movingTime + 2000);
        }
    }

    /**
     * config.exps must have at least faceCount rows, since the picked index selects both the frame
     * and the trigger expressions.
     */
    private void spawnFace(int duration) {
        // randomly pick a face, attach its trigger expressions to it and toss it up the screen
        int index = random.nextInt(config.faceCount);
        Integer[] exp = config.exps[index];
        final org.wysaid.d.b.d actor = obtainFaceSprite();
        ((org.wysaid.g.e)actor.h()).a(index);
        int rand = random.nextInt(SCALE_WIDTH - 50 * 2) + 50; // stay away from screen edge
        // The offset of plus or minus 100 makes the curve swing toward the middle and back. For x
        // = 300 the control points are x = 200 at 640 / 3.2 = 200 and x = 400 at 640 / 1.28 = 500,
        // ending at 640 / 8 = 80.
        int and = rand >= SCALE_WIDTH / 2 ? 100 : -100;
        actor.c(rand, SCALE_HEIGHT);
        actor.a(exp);
        actor.a(org.wysaid.d.a.j.a(false,
                new org.wysaid.d.a.b(rand, SCALE_HEIGHT, rand, SCALE_HEIGHT / 8, rand - and, SCALE_HEIGHT / 3.2f,
                        rand + and, SCALE_HEIGHT / 1.28f, duration),
                org.wysaid.d.b.b.b(300).a(duration - 300))
                .a(new GameFaceDanceSpriteFadeListener(this, actor)));
        overlay.a(actor, 10, false);
        faceSprites.add(actor);
    }

    /**
     * Scores by the face's height in the 480x640 design space. Above 530 (below the bottom line at
     * 640 - 80 - 30 = 530) is good for 30; strictly between 200 and 410 is perfect for 100.
     * Everything else, including y <= 200 and 410 to 530, is great for 50. The returned type is
     * the level passed to showLevelEffect.
     */
    private int showScore(float posx, float posy) {
        int type = 1;
        org.wysaid.h.a_2 texture;
        // This local shadows the total; the total is updated through this.score below.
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

        // Rises 100 units over 1000 and fades after 500; the listener is scheduled at the same
        // 1000.
        org.wysaid.d.b.a_2 text = obtainTextSprite(); {
            text.a(texture.a);
            text.a("+" + score);
            text.b(0, 1);
            text.c(posx, posy);
            text.a(org.wysaid.d.a.j.a(false,
                    org.wysaid.d.b.b.a(text, 0, -100, 1000),
                    org.wysaid.d.b.b.b(500).a(500)));
            overlay.a(text, 10, false);
            scene.a(text, new GameFaceDanceActionListener(this, text), 1000);
        }
        // Adds to the running total and pulses the score text to 1.2 times its size.
        this.score += score;
        scoreText.a(String.valueOf(this.score));
        scoreText.a(new org.wysaid.d.a.g(1, 1, 1.2f, 1.2f, 200).b(1).a(2));
        return type;
    }

    /**
     * Level 1 is good, 2 is great, 3 is perfect, matching showScore. Any other level only plays
     * the sound.
     */
    private void showLevelEffect(int level) {
        soundEffects.play();
        // shake effect for great and perfect
        if (level >= 2) {
            // The shift is 5 units for great and 15 for perfect. Four 50-unit moves at offsets 0,
            // 50, 100 and 150 give a 200-unit shake alongside a 1.02 scale pulse. The origin is in
            // output pixels because the stage spans the output.
            final int shiftMax = 5;
            int shiftx = (random.nextBoolean() ? -1 : 1) * shiftMax;
            int shifty = (random.nextBoolean() ? -1 : 1) * shiftMax;
            if (level == 3) {
                shiftx *= 3;
                shifty *= 3;
            }
            float originx = getOutputWidth() / 2;
            float originy = getOutputHeight() / 2;
            stage.a(
                    org.wysaid.d.a.j.a(false,
                            new org.wysaid.d.a.f(originx, originy, originx + shiftx, originy + shifty, 50),
                            new org.wysaid.d.a.f(originx, originy, originx - shiftx, originy + shifty, 50).a(50),
                            new org.wysaid.d.a.f(originx, originy, originx - shiftx, originy - shifty, 50).a(100),
                            new org.wysaid.d.a.f(originx, originy, originx + shiftx, originy - shifty, 50).a(150),
                            new org.wysaid.d.a.g(1, 1, 1.02f, 1.02f, 100),
                            new org.wysaid.d.a.g(1.02f, 1.02f, 1, 1, 100).a(100))
                            .a(new GameFaceDanceMoveListener(this, originx, originy)));
        }
        // level action
        org.wysaid.h.a_2 fireTex, fireProTex;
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
            // The background sprite is created once and reused; only its frame index changes per
            // level.
            if (levelBgSprite == null) {
                String spriteName = "level_bg";
                int row = 3;
                org.wysaid.h.a_2 texture = getTexture(spriteName);
                org.wysaid.g.e sprite = org.wysaid.g.e.a(texture, null,
                        spriteFilter.a, spriteFilter.b, false);
                sprite.a(1, row, row);
                sprite.a(false);
                levelBgSprite = new org.wysaid.d.b.d(sprite, 280, 150);
                levelBgSprite.a(texture.b, texture.c / (float)row);
                levelBgSprite.c(SCALE_WIDTH / 2, 75);
            }
            ((org.wysaid.g.e)levelBgSprite.h()).a(levelBgIndex);
            levelBgSprite.d(1);
            levelBgSprite.a(org.wysaid.d.a.j.a(false,
                    new org.wysaid.d.a.g(1, 1, 1, 2, 100),
                    new org.wysaid.d.a.g(1, 2, 1, 1, 100).a(100),
                    org.wysaid.d.b.b.b(200).a(600)));
            overlay.a(levelBgSprite, 1, false);
            scene.c(levelBgSprite);
            scene.a(null, new GameFaceDanceTimerListener(this), 800);
        }
        // fire effect bounce
        if (fireTex != null) {
            int colCount = 5;
            int rowCount = 3;
            org.wysaid.h.a_2 texture = fireTex;
            org.wysaid.g.e sprite = org.wysaid.g.e.a(texture, null,
                    spriteFilter.a, spriteFilter.b, false);
            sprite.a(colCount, rowCount, colCount * rowCount);
            sprite.a(0);
            final int edgeSize = 230;
            org.wysaid.d.b.d sp = new org.wysaid.d.b.d(sprite, edgeSize, edgeSize);
            sp.a(texture.b / (float)colCount, texture.c / (float)rowCount);
            sp.c(SCALE_WIDTH / 2, 75);
            // Random rotation in [0, pi) so repeated fire effects do not look identical.
            sp.c((float)(random.nextFloat() * Math.PI));
            sp.a(20, colCount * rowCount).a(new GameFaceDanceSpriteListener(this, sp));
            sp.f();
            overlay.a(sp, 10);
        }
        // second fire effect for perfect
        if (fireProTex != null) {
            scene.a(null, new GameFaceDanceEffectSpawner(this, fireProTex), 200);
        }
        // text tips bounce
        if (levelTextIndex >= 0) {
            // Created once and reused like levelBgSprite; frame 0 to 2 follows the level.
            if (levelTextSprite == null) {
                String spriteName = "level_text";
                int row = 3;
                org.wysaid.h.a_2 texture = getTexture(spriteName);
                org.wysaid.g.e sprite = org.wysaid.g.e.a(texture, null,
                        spriteFilter.a, spriteFilter.b, false);
                sprite.a(1, row, row);
                sprite.a(false);
                levelTextSprite = new org.wysaid.d.b.d(sprite, 120, 80);
                levelTextSprite.a(texture.b, texture.c / (float)row);
                levelTextSprite.c(SCALE_WIDTH / 2, 50);
            }
            ((org.wysaid.g.e)levelTextSprite.h()).a(levelTextIndex);
            levelTextSprite.d(1);
            levelTextSprite.a(org.wysaid.d.a.j.a(false,
                    new org.wysaid.d.a.g(1, 1, 1.1f, 1.1f, 200),
                    org.wysaid.d.b.b.b(200).a(1000)));
            overlay.a(levelTextSprite, 20, false);
            scene.c(levelTextSprite);
            scene.a(null, new GameFaceDanceTipsListener(this), 1200);
        }
    }

    /**
     * Design-space size that overlay content is laid out in before being scaled to the output.
     */
    private static final int SCALE_WIDTH = 480;
    private static final int SCALE_HEIGHT = 640;

    final void showReport() {
        scoreText.c();
        // semi transparent board
        int w = (int) (getOutputWidth() / overlay.u().a);
        int h = (int) (getOutputHeight() / overlay.u().b);
        org.wysaid.d.b.d bg = new org.wysaid.d.b.d(org.wysaid.g.c.a(0xff000000, w, h, false), w, h);
        bg.c(SCALE_WIDTH / 2, SCALE_HEIGHT / 2);
        bg.d(0.5f);
        bg.a(new org.wysaid.d.a.a_2(0, 0.5f, 500));
        overlay.a(bg, 10);

        // Without a game report config only the dimmed board is shown.
        if (config.gameReport == null) {
            return;
        }
        // report board
        org.wysaid.d.b.d actor;
        org.wysaid.d.b.a_2 text;
        DanceConfig.GameReport report = config.gameReport;
        {
            DanceConfig.Resource res = report.board;
            actor = new org.wysaid.d.b.d(getTexture(res.src),
                    res.size[0], res.size[1], frameFilter);
            actor.c(res.pos[0], res.pos[1]);
        }
        {
            DanceConfig.Resource res = report.totalScore;
            text = new org.wysaid.d.b.a_2(getTexture(res.src),
                    "0123456789+%分", res.size[0], res.size[1], spriteFilter);
            text.a(String.valueOf(score));
            text.c(res.pos[0], res.pos[1]);
            actor.a(text);
        }
        {
            DanceConfig.Resource res = report.perfect;
            text = new org.wysaid.d.b.a_2(getTexture(res.src),
                    "0123456789+%分", res.size[0], res.size[1], spriteFilter);
            text.a(String.valueOf(perfectCount));
            text.c(res.pos[0], res.pos[1]);
            actor.a(text);
        }
        {
            DanceConfig.Resource res = report.great;
            text = new org.wysaid.d.b.a_2(getTexture(res.src),
                    "0123456789+%分", res.size[0], res.size[1], spriteFilter);
            text.a(String.valueOf(greatCount));
            text.c(res.pos[0], res.pos[1]);
            actor.a(text);
        }
        {
            DanceConfig.Resource res = report.good;
            text = new org.wysaid.d.b.a_2(getTexture(res.src),
                    "0123456789+%分", res.size[0], res.size[1], spriteFilter);
            text.a(String.valueOf(goodCount));
            text.c(res.pos[0], res.pos[1]);
            actor.a(text);
        }
        {
            DanceConfig.Resource res = report.miss;
            // Each face takes a pair of beat entries, so beat.length / 2 is the number of faces.
            // Misses are clamped at 0 in case more matches were counted than faces.
            int missCount = config.beat.length / 2 - goodCount - greatCount - perfectCount;
            text = new org.wysaid.d.b.a_2(getTexture(res.src),
                    "0123456789+%分", res.size[0], res.size[1], spriteFilter);
            text.a(String.valueOf(Math.max(0, missCount)));
            text.c(res.pos[0], res.pos[1]);
            actor.a(text);
        }
        {
            DanceConfig.Resource res = report.beat;
            // calculate accuracy rate
            int accuracy = 0;
            if (score > 0) {
                for (int i = 0; i < config.scoreRange.length - 1; i += 2) {
                    int[] scoreBounds = config.scoreRange[i];
                    int[] rateBounds = config.scoreRange[i + 1];
                    if (score >= scoreBounds[0] && score < scoreBounds[1]) {
                        if (rateBounds[0] == rateBounds[1]) {
                            accuracy = rateBounds[0];
                        } else {
                            accuracy = Math.round((score - scoreBounds[0]) /
                                    (float) (scoreBounds[1] - scoreBounds[0]) * (rateBounds[1] - rateBounds[0]) + rateBounds[0]);
                            // The jitter only applies when the rate bounds differ; a fixed rate is
                            // reported exactly.
                            accuracy = accuracy + random.nextInt(6) - 3;
                        }
                        accuracy = Math.min(99, Math.max(0, accuracy));
                        break;
                    }
                }
            }
            text = new org.wysaid.d.b.a_2(getTexture(res.src),
                    "0123456789+%分", res.size[0], res.size[1], spriteFilter);
            text.a(String.valueOf(accuracy + "%"));
            text.c(res.pos[0], res.pos[1]);
            actor.a(text);
        }
        // bestScore is static, so it is shared by every instance for the life of the process and
        // is not stored anywhere in this class.
        if (score > bestScore) {
            bestScore = score;
            DanceConfig.Resource res = report.highScore;
            org.wysaid.d.b.d news = new org.wysaid.d.b.d(getTexture(res.src),
                    res.size[0], res.size[1], frameFilter);
            news.c(res.pos[0], res.pos[1]);
            actor.a(news);
        }

        org.wysaid.d.b.d panel = actor;
        panel.a(new org.wysaid.d.a.g(0.1f, 0.1f, 1, 1, 300));
        reportPanel = panel;
        overlay.a(panel, 20);
    }

    private static int bestScore = 0;
    org.wysaid.d.b.d reportPanel;

    /**
     * Gson-mapped game configuration, with one field per JSON key.
     */
    public static class DanceConfig implements Serializable {
        /**
         * pos and size each need at least two entries, [x, y] and [w, h]. src is a texture key.
         */
        public static class Resource implements Serializable {
            @SerializedName("src")
            public String src;
            @SerializedName("size")
            public float[] size;
            @SerializedName("pos")
            public float[] pos;
        }

        /**
         * Report board layout. showReport reads every field without null checks.
         */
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
        @SerializedName("exps")
        public Integer[][] exps;

        @SerializedName("beat")
        public int[] beat;
        /**
         * Rows are read in pairs: a score band, then its percentage range. An odd trailing row is
         * ignored.
         */
        @SerializedName("score_range")
        public int[][] scoreRange;

        @SerializedName("game_report")
        public GameReport gameReport;

        @SerializedName("isLive")
        public boolean isLive;

        /**
         * Returns the first definition with a matching id. Returns null when there are no
         * definitions or no match.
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

    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        // update the image texture in scene graph
        textures.get("face_place_hold").a = textureId;
        runPendingOnDrawTasks();
        // draw the scene graph
        GLES20.glEnable(GLES20.GL_BLEND);
        // Blend with GL_ONE / GL_ONE_MINUS_SRC_ALPHA, which expects textures with premultiplied
        // alpha.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        scene.i();
        scene.g();
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    /**
     * Only the first face is scored. expTable caches one detection result per expression id for
     * this call, so sprites sharing an expression trigger only one ExpressionDetect.detect on the
     * frame.
     */
    @Override
    public void onFaceDetected(FaceModel[] faceModels) {
        if (faceModels == null || faceModels.length == 0)
            return;
        if (finished || scene == null || !scene.c()) {
            return;
        }
        FaceModel faceModel = faceModels[0];
        SparseBooleanArray expTable = new SparseBooleanArray(); {
            if (faceSprites.isEmpty()) {
                return;
            }
            int maxscore = 0;
            for (Iterator<org.wysaid.d.b.d> iter = faceSprites.iterator(); iter.hasNext(); ) {
                org.wysaid.d.b.d actor = iter.next();
                // check the trigger expression
                if (actor.m() instanceof Integer[]) {
                    Integer[] exp = (Integer[]) actor.m();
                    boolean eq = true;
                    // Each trigger array is read as (expressionId, expected) pairs. Expected 1
                    // means the expression must be detected; any other value means it must be
                    // absent. A trailing odd entry is ignored, and an empty array matches on the
                    // first frame the sprite is tracked.
                    for (int i = 0; i < exp.length - 1; i += 2) {
                        int expressionId = exp[i];
                        int faceExpected = exp[i + 1];
                        {
                            if (expTable.indexOfKey(expressionId) < 0) {
                                expTable.put(expressionId, ExpressionDetect.detect(config.getExpressionById(expressionId), faceModel));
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
                        // maxscore keeps the highest level (1 to 3) among all faces matched in
                        // this frame, so the line flash and level effect below run once per frame
                        // rather than once per face.
                        maxscore = Math.max(showScore(actor.t().a, actor.t().b), maxscore);
                        actor.a(org.wysaid.d.b.b.b(500).a(new GameFaceDanceSpriteRemover(this, actor)));
                        // Removing through the iterator lets matched faces leave faceSprites
                        // during the loop without a ConcurrentModificationException, so they
                        // cannot be scored twice.
                        iter.remove();
                    }
                }
            }
            if (maxscore > 0) {
                topLine.f();
                bottomLine.f();
                showLevelEffect(maxscore);
            }
        }
    }

    @Override
    public void pause() {
        resumed = false;
        if (scene != null) {
            scene.d();
        }
    }

    /**
     * Scene playback continues only when both the automatic flag (resumed) and the manual flag
     * (resumedManually) are set, so a manual pause survives an automatic resume and vice versa.
     */
    @Override
    public void resume() {
        resumed = true;
        if (resumedManually) {
            if (scene != null) {
                scene.e();
            }
        }
    }

    @Override
    public void pauseManually() {
        resumedManually = false;
        if (scene != null) {
            scene.d();
        }
    }

    /**
     * Mirrors resume(): the scene only restarts if the automatic side is also resumed.
     */
    @Override
    public void resumeManually() {
        resumedManually = true;
        if (resumed) {
            if (scene != null) {
                scene.e();
            }
        }
    }


    @Override
    public void onIndexSelected(int index) {

    }

    @Override
    public void onScaleSizeChanged(int scaleWidth, int scaleHeight) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        soundEffects.release();

        if (scene != null) {
            scene.h();
        }

        if (levelTextSprite != null) {
            levelTextSprite.a();
        }

        if (levelBgSprite != null) {
            levelBgSprite.a();
        }

        for (org.wysaid.d.b.d sprite : spritePool.keySet()) {
            sprite.a();
        }

        for (org.wysaid.d.b.a_2 sprite : textPool.keySet()) {
            sprite.a();
        }
        // remove textures
        int[] textureIds = new int[textures.values().size()];
        int i = 0;
        for (org.wysaid.h.a_2 texture : textures.values()) {
            textureIds[i++] = texture.a;
        }
        GLES20.glDeleteTextures(textureIds.length, textureIds, 0);
    }

    @Override
    public void onPausedChanged(boolean paused) {

    }
}
