/*
 * Runs a whack-a-mole game in a 480 by 640 scene drawn over the input frame. create loads the
 * configured bitmaps, and onInit uploads them as textures and starts a round. startRound keeps
 * spawning mice into six holes at an interval that shrinks over time. Each mouse follows a script
 * of scheduled actions: the in-out animation, a shake, the in-out animation again, then
 * detachment. A click branch plays the hammer, adds a point and shows a hit animation. Touches,
 * face updates and resets are queued with runOnDraw, so onDraw applies them before it updates and
 * draws the scene.
 */
package app.core;

import com.velbeno.plugin.magicemoji.util.SoundPlayer;

import com.velbeno.gifshow.magicemoji.resource.ResourceLoader;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.opengl.GLES20;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.BounceInterpolator;

import com.velbeno.gifshow.magicemoji.PlaybackControl;
import com.velbeno.gifshow.magicemoji.Resettable;
import com.velbeno.gifshow.magicemoji.model.FaceDetectResult;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.plugin.magicemoji.filter.morph.util.GlUtil;
import com.velbeno.plugin.magicemoji.filter.morph.util.MyGLESUtil;

import java.nio.FloatBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class WhackGameFilter extends GPUImageFilter implements View.OnTouchListener, PlaybackControl, Resettable, FaceDataReceiver {
    private String basePath;

    private MagicEmojiConfig.GameWhackConfig config;

    /**
     * Bitmaps are keyed by config texture name until onInit turns them into texture ids under the
     * same keys.
     */
    private Map<String, Bitmap> bitmaps = new HashMap<>();
    private Map<String, Integer> textureIds = new HashMap<>();

    private Scene scene;
    private boolean mirrored = false;

    private SoundPlayer hammerSound;

    /**
     * Bounds, in milliseconds, for the spawn interval.
     */
    private static final int MIN_INTERVAL = 200, MAX_INTERVAL = 1000;

    @Override
    public void onFrameSize(int width, int height) {

    }

    @Override
    public void setDetecting(boolean detecting) {

    }

    @Override
    public void onFaceCountChanged(int faceCount) {

    }

    @Override
    public void stop() {

    }

    public WhackGameFilter(String basePath, MagicEmojiConfig.GameWhackConfig config) {
        this.basePath = basePath;
        this.config = config;
        this.hammerSound = new SoundPlayer(basePath + "/" + config.hammerSound);
    }

    public void putBitmap(String name, Bitmap bitmap) {
        bitmaps.put(name, bitmap);
    }

    @Override
    public void onInit() {
        super.onInit();

        for (String key : bitmaps.keySet()) {
            Bitmap bitmap = bitmaps.get(key);
            // A null or recycled bitmap maps to texture 0, so its key still exists.
            int textureId = (bitmap == null || bitmap.isRecycled()) ? 0 : MyGLESUtil.loadTexture(bitmap);
            textureIds.put(key, textureId);
        }

        // Unbinds whatever texture the uploads left bound.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

        scene = new Scene(480, 640);
        // The negative y scale flips the scene vertically.
        scene.setScale(1, -1);


        SpriteNode bg = new SpriteNode(textureIds.get("bg"), 480, 640, null);
        bg.onUpdate();
        // An offset of (240, 320) is the centre of the 480 by 640 scene.
        bg.setOffset(240, 320);
        scene.addNode(bg);

        startRound();
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);

        // Batch nodes are re-anchored to the new output size, matching what spawnMouse does when
        // it creates them.
        SpriteNode root = scene.getRoot();
        for (SpriteNode node : root.flattenChildren(true)) {
            if (node instanceof BatchSpriteNode) {
                ((BatchSpriteNode) node).setAnchor(width, height);
            }
        }
    }

    @Override
    public void reset() {
        // Deferred to the next draw, so the scene is rebuilt inside onDraw.
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                startRound();
            }
        });
    }

    private int score;

    /**
     * One flag per entry of HOLE_POSITIONS, true while a mouse holds that hole.
     */
    private boolean[] occupied = new boolean[HOLE_POSITIONS.length];

    private void startRound() {
        score = 0;

        occupied = new boolean[HOLE_POSITIONS.length];

        // The round starts from an empty scene: scheduled actions and all root children are
        // cleared first.
        scene.clearActions();
        scene.getRoot().removeAllChildren();

        // The first scheduled spawn comes after 1000 ms, and each run reschedules the same
        // listener, so spawning repeats for the whole round.
        scene.schedule(null, new SpriteListener.ActionStartListener() {
            @Override
            public void onActionStart(SpriteNode node, long elapsedTime) {
                spawnMouse();

                // spawn faster as the game goes on
                long interval = Math.max(MIN_INTERVAL, (long) (MAX_INTERVAL - (scene.getElapsedTime() / 10000.0) * (MAX_INTERVAL - MIN_INTERVAL)));
                // The interval shrinks linearly from 1000 ms to 200 ms over the first 10 s of
                // scene time. At 5000 ms elapsed it is 1000 - 0.5 * 800 = 600 ms, and from 10000
                // ms on it stays at 200.
                scene.schedule(null, this, interval);
            }
        }, 1000);

        // One mouse appears at once, before the first scheduled spawn.
        spawnMouse();
    }

    /**
     * Returns -1 when all six holes are taken. Otherwise it draws random indices until a free one
     * comes up, which always ends because at least one is free, and marks that hole occupied
     * before returning.
     */
    private int pickHole() {
        boolean any = false;
        for (boolean i : occupied) any |= !i;

        if (!any) return -1;

        int res = -1;
        do {
            res = new Random().nextInt(HOLE_POSITIONS.length);
        } while (occupied[res]);

        occupied[res] = true;

        return res;
    }

    private void releaseHole(int hole) {
        occupied[hole] = false;
    }

    private void spawnMouse() {
        final int hole = pickHole();

        // With every hole taken, this spawn is skipped, and the next scheduled spawn tries again.
        if (hole == -1) return;

        final PointF position = HOLE_POSITIONS[hole];
        // The mouse_in_out sheet is cut into a 4 by 2 grid with 8 frames, matching
        // animateFrames(40, 8) below.
        final Material material = Material.create(new TextureInfo(textureIds.get("mouse_in_out"), 600, 400, false), null, false);
        material.setFrameLayout(4, 2, 8);
        material.setWrapMode(0);
        material.setFlipVertical(false);
        material.setDuration(40, false);

        final SpriteNode mouse = new SpriteNode(material, 150, 200);
        mouse.setPosition(0, 0.5f);
        // The offset places the mouse at the hole coordinates; it goes on layer 1, under hammers
        // on layer 10.
        mouse.setOffset(position.x, position.y);
        scene.addNode(mouse, 1);


        // Added as a child of the mouse, so its mask animation is tied to this mouse.
        final BatchSpriteNode batch = new BatchSpriteNode(150, 200);
        batch.setPosition(-1, -1);
        batch.setOffset(0, 0);
        batch.setAnchor(getOutputWidth(), getOutputHeight());
        mouse.addChild(batch);

        // One Frame per cell of the 8-frame grid. The same array feeds both the mask spec and
        // setBatchFrames, so mask and sprite cells stay in step.
        final Frame[] frames = new Frame[]{
                new Frame(0, 0, 0.0f, 0.0f),
                new Frame(0, 0, 0.0f, 0.0f),
                new Frame(40, 155, 108, 155),
                new Frame(39, 125, 110, 125),
                new Frame(36, 94, 111, 94),
                new Frame(37, 97, 111, 97),
                new Frame(36, 99, 111, 99),
                new Frame(37, 101, 112, 101)
        };

        final MaskBuilder.MaskSpec maskSpec = MaskBuilder.create().setTexture(textureIds.get("mask_mouse_in_out"), 600, 400).setGrid(4, 2, 8)
                .setFrame(0, frames[0])
                .setFrame(1, frames[1])
                .setFrame(2, frames[2])
                .setFrame(3, frames[3])
                .setFrame(4, frames[4])
                .setFrame(5, frames[5])
                .setFrame(6, frames[6])
                .setFrame(7, frames[7]);

        batch.setBatchFrames(maskSpec, frames);
        batch.animateFrames(40, 8);
        batch.startAction();


        mouse.setMaterial(material);
        mouse.animateFrames(40, 8);
        mouse.startAction();
        // Clicks are accepted from spawn until the 1200 ms action clears the listener.
        mouse.setClickListener(new SpriteNode.ClickListener() {
            @Override
            public boolean onClick(SpriteNode node) {
                // On a hit the mouse is removed from the scene at once, while the hammer and score
                // use its last position.
                scene.removeNode(mouse);

                showHammer(new PointF(mouse.getTransform().getPosition().x, mouse.getTransform().getPosition().y));
                addScore(new PointF(mouse.getTransform().getPosition().x, mouse.getTransform().getPosition().y));

                // The hit sheet is a 4 by 3 grid holding 10 frames.
                Material hit = Material.create(new TextureInfo(textureIds.get("mouse_hit"), 600, 600, false), null, false);
                hit.setFrameLayout(4, 3, 10);
                hit.setWrapMode(0);
                hit.setDuration(15, false);

                mouse.setMaterial(hit);

                // After 1000 ms the in-out animation resumes looping, and at 1200 ms the mouse is
                // detached and its hole freed.
                scene.schedule(mouse, new SpriteListener.ActionStartListener() {
                    @Override
                    public void onActionStart(SpriteNode node, long costTime) {
                        batch.setBatchFrames(maskSpec, frames);
                        batch.animateFrames(40, 8).setLoop(true);
                        batch.startAction();

                        mouse.setMaterial(material);
                        mouse.animateFrames(40, 8).setLoop(true);
                        mouse.startAction();
                    }
                }, 1000);

                scene.schedule(mouse, new SpriteListener.ActionStartListener() {
                            @Override
                            public void onActionStart(SpriteNode node, long costTime) {
                                mouse.detachSelf(true);
                                releaseHole(hole);
                            }
                        },
                        1200
                );

                // Removing its own listener stops a second hit on the same mouse.
                mouse.setClickListener((SpriteNode.ClickListener) null);

                return true;
            }
        });


        // At 200 ms the mouse switches to the shake sheet, and the batch gains a mask quad and a
        // clip rect.
        scene.schedule(mouse, new SpriteListener.ActionStartListener() {
            @Override
            public void onActionStart(SpriteNode node, long elapsedTime) {
                Material shake = Material.create(new TextureInfo(textureIds.get("mouse_shake"), 600, 400, false), null, false);
                shake.setFrameLayout(4, 2, 8);
                shake.setWrapMode(0);
                shake.setDuration(15, false);

                batch.addQuad(textureIds.get("mask_mouse"), new float[]{38, 83, 111, 83}, 150, 200);
                batch.setClipRect(new float[]{38, 101, 111, 101});

                mouse.setMaterial(shake);
            }
        }, 200);


        // At 1200 ms the in-out animation restarts looping and the click listener is cleared, so a
        // missed mouse can no longer be hit.
        scene.schedule(mouse, new SpriteListener.ActionStartListener() {
            @Override
            public void onActionStart(SpriteNode node, long elapsedTime) {
                batch.setBatchFrames(maskSpec, frames);
                batch.animateFrames(40, 8).setLoop(true);
                batch.startAction();

                mouse.setMaterial(material);
                mouse.animateFrames(40, 8).setLoop(true);
                mouse.startAction();

                mouse.setClickListener((SpriteNode.ClickListener) null);
            }
        }, 1200);

        // At 1400 ms the mouse is detached and its hole is returned for later spawns.
        scene.schedule(mouse, new SpriteListener.ActionStartListener() {
            @Override
            public void onActionStart(SpriteNode node, long elapsedTime) {
                node.detachSelf(true);
                releaseHole(hole);
            }
        }, 1400);
    }

    /**
     * Plays the hammer sound and shows a hammer sprite at the hit point on layer 10, which fades
     * out and is detached after 400 ms.
     */
    private void showHammer(PointF position) {
        hammerSound.play();

        final Material material = Material.create(new TextureInfo(textureIds.get("hammer"), 460, 460, false), null, false);
        material.setFrameLayout(2, 2, 4);
        material.setWrapMode(0);
        material.setFlipVertical(false);
        material.setDuration(16, false);

        final SpriteNode hammer = new SpriteNode(material, 400, 400);
        hammer.setPosition(0, 1.3f);
        hammer.setOffset(position.x, position.y);


        hammer.setActionQueue(TweenActions.fadeOut(150).setDuration(250));

        scene.addNode(hammer, 10);

        scene.schedule(hammer, new SpriteListener.ActionStartListener() {
                    @Override
                    public void onActionStart(SpriteNode node, long elapsedTime) {
                        node.detachSelf(true);
                    }
                },
                400
        );
    }

    private void addScore(PointF position) {
        // The score always counts up, but the label changes only when scoreLabel is set.
        score++;
        if (scoreLabel != null) {
            scoreLabel.setText(score + "分");
            scoreLabel.runAction(new ScaleAction(1,1,1.2f,1.2f, 200).setRepeatCount(1).setInterpolation(2));
        }
    }

    private TextLabel scoreLabel;
    private void showScorePanel(int score) {
        // A black cover the size of the scene on layer 99, whose click listener always returns
        // true.
        SpriteNode cover = new SpriteNode(ColorTextures.create(0xFF000000, 480, 640, false), 480, 640);
        cover.setScaleUniform(0);
        cover.setOffset(240, 320);
        cover.setActionQueue(TweenActions.fadeTo(cover, 0.3f, 300));
        cover.setClickListener(new SpriteNode.ClickListener() {
            @Override
            public boolean onClick(SpriteNode node) {
                return true;
            }
        });
        scene.addNode(cover, 99);

        // The score pad starts at (240, 100), then fades in and moves to (240, 320) with a bounce
        // interpolator over 800 ms.
        SpriteNode panel = new SpriteNode(textureIds.get("score_pad"), 320, 167, null);
        panel.setOffset(240, 100);
        panel.setActionQueue(AnimationSequence.create(false,
                TweenActions.fadeIn(300),
                TweenActions.moveTo(
                        panel,
                        240, 320, 800
                ).setInterpolator(new BounceInterpolator())
        ));
        scene.addNode(panel, 100);

        BatchSpriteNode batch = new BatchSpriteNode(79, 79);
        batch.setAnchor(getOutputWidth(), getOutputHeight());
        batch.addQuad(textureIds.get("mask_score_pad"), new float[]{
                20, 25, 59, 25
        }, 79, 79);
        batch.setClipRect(new float[]{20, 25, 59, 25});
        batch.setOffset(50, 95);
        panel.addChild(batch);
    }

    @Override
    public void onDraw(int textureIn, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        // Tasks queued by onTouch, updateFaces and reset run first, so they take effect in this
        // frame.
        runPendingOnDrawTasks();

        SpriteNode root = scene.getRoot();
        for (SpriteNode node : root.flattenChildren(true)) {
            // Each frame, every batch node receives textureIn through setFrameIndex.
            if (node instanceof BatchSpriteNode) {
                ((BatchSpriteNode) node).setFrameIndex(textureIn);
            }
        }

        GLES20.glEnable(GLES20.GL_BLEND);
        // GL_ONE with GL_ONE_MINUS_SRC_ALPHA is the blend for premultiplied-alpha sources.
        // Blending is disabled after drawing, so later GL drawing is not blended.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        scene.update();
        scene.draw();

        GLES20.glDisable(GLES20.GL_BLEND);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        scene.release();

        // Collects every stored id, including 0 for missing bitmaps; glDeleteTextures ignores 0.
        int[] textures = new int[textureIds.values().size()];

        int i = 0;
        for (int texture : textureIds.values()) {
            textures[i++] = texture;
        }

        GLES20.glDeleteTextures(textures.length, textures, 0);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final PointF point = new PointF();
        // Maps view pixels to scene units: in a 1080 by 1440 view, a touch at (540, 720) becomes
        // (240, 320).
        point.x = event.getX() * (480.0f / v.getWidth());
        point.y = event.getY() * (640.0f / v.getHeight());

        // The action is read now because Android may reuse the event object after this call
        // returns.
        final int action = event.getAction();
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                scene.dispatchTouch(action, point);
            }
        });

        // Returning false leaves the event unconsumed by this listener.
        return false;
    }


    @Override
    public void pause() {
        scene.pause();
    }

    @Override
    public void resume() {
        scene.resume();
    }

    /**
     * Manual pause and resume act the same as the automatic ones.
     */
    @Override
    public void pauseManually() {
        scene.pause();
    }

    @Override
    public void resumeManually() {
        scene.resume();
    }


    @Override
    public void updateFaces(final FaceDetectResult[] faces) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                // Only the first face is used. Landmarks 39 and 57 become a UV rect with y
                // measured from the bottom of the output, and the two points swap order when
                // mirrored.
                if (faces != null && faces.length != 0) {
                    PointF[] landmarks = faces[0].landmarks;
                    float[] uv = new float[4];

                    if (mirrored) {
                        uv[0] = landmarks[39].x;
                        uv[1] = getOutputHeight() - landmarks[39].y;
                        uv[2] = landmarks[57].x;
                        uv[3] = getOutputHeight() - landmarks[57].y;
                    } else {
                        uv[0] = landmarks[57].x;
                        uv[1] = getOutputHeight() - landmarks[57].y;
                        uv[2] = landmarks[39].x;
                        uv[3] = getOutputHeight() - landmarks[39].y;
                    }

                    SpriteNode root = scene.getRoot();

                    for (SpriteNode node : root.flattenChildren(true)) {
                        if (node instanceof BatchSpriteNode) {
                            ((BatchSpriteNode) node).setUvRect(uv);
                        }
                    }
                } else {
                    // With no face, every batch node's UV rect is cleared to null.
                    SpriteNode root = scene.getRoot();
                    for (SpriteNode node : root.flattenChildren(true)) {
                        if (node instanceof BatchSpriteNode) {
                            ((BatchSpriteNode) node).setUvRect((float[]) null);
                        }
                    }
                }

            }
        });
    }

    @Override
    public void setMirrored(boolean mirrored) {
        this.mirrored = mirrored;
    }


    public static WhackGameFilter create(String cacheDir, String zipName, MagicEmojiConfig.GameWhackConfig config,
                                         ResourceLoader resourceLoader) {
        // Resource paths are built under cacheDir/zipName/.
        String resourceDir = cacheDir + "/" + zipName + "/";
        WhackGameFilter filter = null;
        // Returns null if the constructor or any texture load throws.
        try {
            filter = new WhackGameFilter(resourceDir, config);

            // init assets
            if (config.textures != null) {
                for (String key : config.textures.keySet()) {
                    // Bitmaps are only loaded here; their textures are created later, in onInit.
                    Bitmap bitmap = resourceLoader.loadBitmap(resourceDir + config.textures.get(key));
                    filter.putBitmap(key, bitmap);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            filter = null;
        }

        return filter;
    }

    /**
     * Hole centres in the 480 by 640 scene coordinates; the occupied array is sized from this
     * list.
     */
    private static final PointF[] HOLE_POSITIONS = new PointF[]{
            new PointF(105, 223),
            new PointF(238, 274),
            new PointF(381, 238),
            new PointF(100, 494),
            new PointF(246, 472),
            new PointF(380, 539),
    };
}
