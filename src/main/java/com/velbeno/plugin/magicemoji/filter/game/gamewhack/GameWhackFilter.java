/*
 * Runs a whack-a-mole style game as a GPUImage filter. Bitmaps handed in through addTexture are
 * uploaded in onInit and then drawn through mScene, a 480x640 scene. The scene holds a background,
 * mice placed in six fixed holes, hammer sprites and b_2 face overlays. Mice come from
 * clearAndStartGame and from a callback that re-registers itself; each mouse claims a hole in
 * mHolesBusy until its removal callback frees it. Touches, reset and face updates are queued with
 * runOnDraw so they run on the GL thread at the start of onDraw. onDraw then hands the input
 * texture to every b_2 node and draws the scene with blending.
 */
package com.velbeno.plugin.magicemoji.filter.game.gamewhack;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.opengl.GLES20;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.BounceInterpolator;

import com.velbeno.gifshow.magicemoji.InterruptableFilter;
import com.velbeno.gifshow.magicemoji.ResetableFilter;
import com.velbeno.gifshow.magicemoji.filter.morph.FaceFilter;
import com.velbeno.gifshow.magicemoji.model.FaceData;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.gifshow.magicemoji.util.SourceLoader;
import com.velbeno.plugin.magicemoji.filter.morph.util.MyGLESUtil;
import com.velbeno.plugin.magicemoji.util.SoundPlayer;

import java.nio.FloatBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import org.wysaid.a.d;
import org.wysaid.c.a.h;
import org.wysaid.c.b.b_2;
import org.wysaid.c.b.f;
import org.wysaid.c.b.g;
import org.wysaid.c.b.k;
import org.wysaid.f.e;
import org.wysaid.g.c;

public class GameWhackFilter extends GPUImageFilter implements View.OnTouchListener,
        InterruptableFilter, ResetableFilter, FaceFilter {

    // Hole positions in the 480x640 scene space
    private static final PointF sHoles[] = {
            new PointF(105, 223),
            new PointF(238, 274),
            new PointF(381, 238),
            new PointF(100, 494),
            new PointF(246, 472),
            new PointF(380, 539),
    };

    /**
     * Created in onInit, so reset callbacks, onOutputSizeChanged, onDraw, pause and resume all
     * need onInit to have run first.
     */
    k mScene;

    private String mPath;
    private MagicEmojiConfig.GameWhackConfig mConfig;
    /**
     * Set to zero in clearAndStartGame and raised by one in addScore on each hit.
     */
    private int mScore;
    /**
     * addScore only updates the text and animation when this is non-null.
     */
    private org.wysaid.c.b.a_2 mScoreNode;
    private SoundPlayer mHammerSound;

    public GameWhackFilter(String path, MagicEmojiConfig.GameWhackConfig config) {
        mPath = path;
        mConfig = config;
        mHammerSound = new SoundPlayer(path + "/" + config.hammerSound);
    }

    /**
     * Filled by create before onInit. Each key later becomes a texture key such as "bg",
     * "mouse_in_out", "mask_mouse" or "hammer".
     */
    private Map<String, Bitmap> mBitmaps = new HashMap<>();
    public void addTexture(String key, Bitmap bmp) {
        mBitmaps.put(key, bmp);
    }

    /**
     * Maps each bitmap key to a GL texture id. A null or recycled bitmap is stored as id 0.
     */
    Map<String, Integer> mTextures = new HashMap<>();

    @Override
    public void onInit() {
        super.onInit();

        for (String key : mBitmaps.keySet()) {
            Bitmap bmp = mBitmaps.get(key);
            int textureId = 0;
            if (bmp != null && !bmp.isRecycled()) {
                textureId = MyGLESUtil.loadTexture(bmp);
            }
            mTextures.put(key, textureId);
        }
        // Leaves texture unit binding at 0 after the uploads, so later GL calls do not act on the
        // last uploaded texture.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

        mScene = new k(480, 640);
        mScene.a(1, -1);

        g bg = new g(mTextures.get("bg"), 480, 640, null);
        bg.setHotspot2Center();
        // With the hotspot at its center, moving to (240, 320) makes the 480x640 background cover
        // the whole scene.
        bg.moveTo(480 * 0.5f, 640 * 0.5f);
        mScene.a(bg);

        clearAndStartGame();
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        // Existing face nodes get the new output size here; mice created later get it from
        // getOutputWidth and getOutputHeight in addMouse.
        for (g node: mScene.a().traversalAllNode(true)) {
            if (node instanceof b_2) {
                ((b_2)node).a(width, height);
            }
        }
    }

    @Override
    public void reset() {
        // Deferred so that clearing the scene happens on the GL thread, when onDraw runs the
        // pending tasks.
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                clearAndStartGame();
            }
        });
    }

    /**
     * Used as the floor of the spawn gap in clearAndStartGame.
     */
    private static final int DUR_MOUSE_IN_OUT = 200;
    /**
     * Used both as the first delay and as the starting spawn gap.
     */
    private static final int DUR_MOUSE_APPEAR = 1000;

    /**
     * One flag per hole in sHoles, true while a mouse occupies that hole.
     */
    private boolean mHolesBusy[] = new boolean[sHoles.length];
    final void clearAndStartGame() {
        mScore = 0;
        // A fresh array marks all six holes free for the new round.
        mHolesBusy = new boolean[sHoles.length];

        mScene.f();
        mScene.a().removeAllChildren();

        // Spawns a mouse periodically; the gap shrinks as scene time grows
        mScene.a(null, new f.b_2() {
            @Override
            public void onSchedule(g node, long time) {
                addMouse();
                // The gap is 1000 - 800 * (mScene.b() / 10000), clamped at 200. With mScene.b() at
                // 5000 it is 1000 - 400 = 600; at 10000 or more it stays at 200. The callback then
                // passes itself back to mScene.a with that gap.
                final long gap = Math.max(DUR_MOUSE_IN_OUT, (long)(DUR_MOUSE_APPEAR - 800.0 * (mScene.b() / 10000.0)));
                mScene.a(null, this, gap);
            }
        }, DUR_MOUSE_APPEAR);
        // Adds one mouse at once instead of waiting for the first callback.
        addMouse();
    }

    /**
     * Returns -1 when all holes are busy. Otherwise it draws random indices until a free one comes
     * up, marks it busy and returns it; the loop ends because at least one free hole was found
     * first.
     */
    private int randomHole() {
        boolean holeLeft = false;
        for (boolean busy : mHolesBusy) {
            holeLeft |= !busy;
        }
        if (!holeLeft) {
            return -1;
        }

        int hole;
        do {
            hole = new Random().nextInt(sHoles.length);
        } while (mHolesBusy[hole]);
        mHolesBusy[hole] = true;
        return hole;
    }

    /**
     * The index must come from randomHole; the removal callbacks in addMouse pass the hole they
     * captured.
     */
    final void releaseHole(int hole) {
        mHolesBusy[hole] = false;
    }

    final void addMouse() {
        final int randomHole = randomHole();
        // With every hole taken, this spawn is skipped. The repeating callback still re-registers
        // itself, so spawning goes on.
        if (randomHole == -1) {
            return;
        }

        final PointF pos = sHoles[randomHole];
        final e inOutSprite = e.a(new org.wysaid.g.e(mTextures.get("mouse_in_out"), 600, 400, false), null, false);
        inOutSprite.a(4, 2, 8);
        inOutSprite.a(0);
        inOutSprite.b(false);
        inOutSprite.a(40.0, false);
        final g dishu = new g(inOutSprite, 150, 200);
        dishu.setHotspot(0, 0.5f);
        dishu.moveTo(pos.x, pos.y);
        // The value 1 passed here is lower than the hammer's 10 and the score pad's 99 and 100.
        mScene.a(dishu, 1);

        // Face overlay drawn on top of the mouse
        final b_2 face = new b_2(150, 200);
        face.setHotspot(-1, -1);
        face.moveTo(0, 0);
        face.a(getOutputWidth(), getOutputHeight());
        dishu.addChild(face);

        // Eight entries, matched by index 0 to 7 in inOutMaskParams and also passed whole to
        // face.a. The same array is reused each time the in/out animation restarts.
        final d ds[] = {
                new d(0, 0, 0, 0),
                new d(0, 0, 0, 0),
                new d(40, 155, 108, 155),
                new d(39, 125, 110, 125),
                new d(36, 94, 111, 94),
                new d(37, 97, 111, 97),
                new d(36, 99, 111, 99),
                new d(37, 101, 112, 101),
        };

        final c.a_2 inOutMaskParams = c.d().a(mTextures.get("mask_mouse_in_out"), 600, 400)
                .a(4, 2, 8)
                .a(0, ds[0])
                .a(1, ds[1])
                .a(2, ds[2])
                .a(3, ds[3])
                .a(4, ds[4])
                .a(5, ds[5])
                .a(6, ds[6])
                .a(7, ds[7]);
        face.a(inOutMaskParams, ds);
        face.setFrameAnimation(40, 8);
        face.startFrameAnimation();

        dishu.replaceSprite(inOutSprite);
        dishu.setFrameAnimation(40, 8);
        dishu.startFrameAnimation();
        // On a hit, the hammer and score appear at the sprite's position and the hit sprite
        // replaces the mouse. After 1000 the in/out animation replays, and after 1200 the node is
        // removed and its hole freed. Clearing the listener at the end keeps a second tap from
        // scoring again.
        dishu.setOnClickListener(new g.a_2() {
            @Override
            public boolean onClick(g node) {
                mScene.c(dishu);
                addHammer(new PointF(dishu.getSprite().getPosition().a, dishu.getSprite().getPosition().b));
                addScore(new PointF(dishu.getSprite().getPosition().a, dishu.getSprite().getPosition().b));

                e hitSprite = e.a(new org.wysaid.g.e(mTextures.get("mouse_hit"), 600, 600, false), null, false);
                hitSprite.a(4, 3, 10);
                hitSprite.a(0);
                hitSprite.a(15.0, false);
                dishu.replaceSprite(hitSprite);

                mScene.a(dishu, new f.b_2() {
                    @Override
                    public void onSchedule(g node, long time) {
                        face.a(inOutMaskParams, ds);
                        face.setFrameAnimation(40, 8).a(true);
                        face.startFrameAnimation();
                        dishu.replaceSprite(inOutSprite);
                        dishu.setFrameAnimation(40, 8).a(true);
                        dishu.startFrameAnimation();
                    }
                }, 1000);

                mScene.a(dishu, new f.b_2() {
                    @Override
                    public void onSchedule(g node, long time) {
                        dishu.removeFromParent(true);
                        // Frees the same hole this mouse claimed, so a later addMouse can use it.
                        releaseHole(randomHole);
                    }
                }, 200 + 1000);
                dishu.setOnClickListener(null);
                return true;
            }
        });

        // At 200 the mouse switches to the shake sprite, and the face overlay switches from
        // per-entry ds values to the mask_mouse texture with one fixed point pair.
        mScene.a(dishu, new f.b_2() {
            @Override
            public void onSchedule(g node, long time) {
                e mouseShake = e.a(new org.wysaid.g.e(mTextures.get("mouse_shake"), 600, 400, false), null, false);
                mouseShake.a(4, 2, 8);
                mouseShake.a(0);
                mouseShake.a(15.0, false);
                face.a(mTextures.get("mask_mouse"), new float[]{38, 83, 111, 83}, 150, 200);
                face.a(new float[]{38, 101, 111, 101});
                dishu.replaceSprite(mouseShake);
            }
        }, 200);

        // At 1200 the in/out animation plays again and the click listener is cleared, so a mouse
        // on its way out cannot be hit.
        mScene.a(dishu, new f.b_2() {
            @Override
            public void onSchedule(g node, long time) {
                face.a(inOutMaskParams, ds);
                face.setFrameAnimation(40, 8).a(true);
                face.startFrameAnimation();
                dishu.replaceSprite(inOutSprite);
                dishu.setFrameAnimation(40, 8).a(true);
                dishu.startFrameAnimation();
                dishu.setOnClickListener(null);
            }
        }, 1200);

        // At 1400, that is 1200 + 200, the node is removed and its hole released. A hit mouse uses
        // its own 1200 removal instead.
        mScene.a(dishu, new f.b_2() {
            @Override
            public void onSchedule(g node, long time) {
                node.removeFromParent(true);
                releaseHole(randomHole);
            }
        }, 1400);
    }

    /**
     * Plays the hammer sound and adds a hammer node at the hit position. The hammer is passed 10
     * to mScene.a, and a callback removes it after 400.
     */
    final void addHammer(PointF pos) {

        mHammerSound.play();

        e hammerSprite = e.a(new org.wysaid.g.e(mTextures.get("hammer"), 460, 460, false), null, false);

        hammerSprite.a(2, 2, 4);
        hammerSprite.a(0);
        hammerSprite.b(false);
        hammerSprite.a(16.0, false);
        final g hammer = new g(hammerSprite, 400, 400);
        // A vertical hotspot of 1.3 places the node's anchor below its bottom edge relative to the
        // hit point.
        hammer.setHotspot(0, 1.3f);
        hammer.moveTo(pos.x, pos.y);
        hammer.startAnimation(org.wysaid.c.b.e.b(150).a(250));
        mScene.a(hammer, 10);

        mScene.a(hammer, new f.b_2() {
            @Override
            public void onSchedule(g node, long time) {
                node.removeFromParent(true);
            }
        }, 400);
    }

    /**
     * mScore rises even when mScoreNode is null. The text is the count followed by a suffix, for
     * example 3 gives "3分".
     */
    final void addScore(PointF pos) {
        ++mScore;
        if (mScoreNode != null) {
            mScoreNode.a(mScore + "分");
            mScoreNode.startAnimation(new h(1.0f, 1.0f, 1.2f, 1.2f, 200).b(1).a(2));
        }
    }

    /**
     * Builds a black 480x640 overlay that starts at alpha 0 and is animated toward 0.3. Above it
     * sits a score pad with a 79x79 face overlay as its child.
     */
    private void addScorePad(final int score) {
        g modalView = new g(org.wysaid.f.c.a(Color.BLACK, 480, 640, false), 480, 640);
        modalView.setAlpha(0.0f);
        modalView.moveTo(480 * 0.5f, 640 * 0.5f);
        modalView.startAnimation(org.wysaid.c.b.e.b(modalView, 0.3f, 300));

        //dummy空点击屏蔽
        modalView.setOnClickListener(new g.a_2() {
            @Override
            public boolean onClick(g node) {
                return true;
            }
        });
        mScene.a(modalView, 99);

        g sprite = new g(mTextures.get("score_pad"), 320, 167, null);
        // The pad starts at y = -67 + 167 = 100. Its animation sequence ends with a move to the
        // scene center (240, 320) using BounceInterpolator.
        sprite.moveTo(480 * 0.5f, -67 + 167);
        sprite.startAnimation(org.wysaid.c.a.k.a(false,
                org.wysaid.c.b.e.a(300),
                org.wysaid.c.b.e.a(sprite, 480 * 0.5f, 640 * 0.5f, 800).a(new BounceInterpolator())));
        mScene.a(sprite, 100);

        b_2 face = new b_2(79, 79);
        face.a(getOutputWidth(), getOutputHeight());
        float posArray[] = {20, 25, 59, 25};
        face.a(mTextures.get("mask_score_pad"), posArray, 79, 79);
        face.a(new float[]{20, 25, 59, 25});
        // Placed at (50, 95) inside the 320x167 pad, as a child of the pad sprite.
        face.moveTo(50, 95);
        sprite.addChild(face);
    }

    @Override
    public void onDraw(int textureId, FloatBuffer vertexBuffer, FloatBuffer textureBuffer) {

        // The base onDraw is not called here, so queued tasks from reset, onTouch and setFaces are
        // run by hand before drawing.
        runPendingOnDrawTasks();
        for (g node: mScene.a().traversalAllNode(true)) {
            if (node instanceof b_2) {
                ((b_2)node).b(textureId);
            }
        }

        GLES20.glEnable(GLES20.GL_BLEND);
        // GL_ONE with GL_ONE_MINUS_SRC_ALPHA is premultiplied-alpha blending. Blending is disabled
        // again after drawing so later GL work is not affected.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        mScene.i();
        mScene.g();

        GLES20.glDisable(GLES20.GL_BLEND);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mScene.h();
        // Collects every stored id, including the 0 entries for bitmaps that were missing.
        // glDeleteTextures ignores zero names.
        int[] textures = new int[mTextures.values().size()];
        int idx = 0;
        for (Integer id : mTextures.values()) {
            textures[idx++] = id;
        }
        GLES20.glDeleteTextures(textures.length, textures, 0);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Map view coordinates to the 480x640 scene space
        final PointF point = new PointF();
        // For example, a tap at x = 540 on a 1080-wide view maps to 540 * 480 / 1080 = 240.
        point.x = event.getX() * (480f / v.getWidth());
        point.y = event.getY() * (640f / v.getHeight());

        final int action = event.getAction();
        // The point and action are captured as final values, so the queued task sees them as they
        // were at touch time.
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                mScene.a(action, point);
            }
        });
        // Returns false, leaving the event unconsumed by this listener.
        return false;
    }

    @Override
    public void pause() {
        // Automatic and manual pause both call mScene.d(), and both resumes call mScene.e().
        mScene.d();
    }

    @Override
    public void resume() {
        mScene.e();
    }

    @Override
    public void pauseManually() {
        mScene.d();
    }

    @Override
    public void resumeManually() {
        mScene.e();
    }

    @Override
    public void setFaces(final FaceData[] faces) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                // With no face, every b_2 node gets null.
                if (faces == null || faces.length == 0) {
                    for (g n: mScene.a().traversalAllNode(true)) {
                        if (n instanceof b_2) {
                            ((b_2)n).b(null);
                        }
                    }
                } else {
                    // Only the first face is used, and only its points 39 and 57. Y values are
                    // flipped against the output height; for example, with height 640 a point at y
                    // = 200 becomes 440.
                    PointF[] pts = faces[0].mPoints;
                    float ds[] = new float[4];
                    // The front camera puts point 39 first and point 57 second; the other camera
                    // uses the reverse order.
                    if (mIsFrontCamera) {
                        ds[0] = pts[39].x;
                        ds[1] = getOutputHeight() - pts[39].y;
                        ds[2] = pts[57].x;
                        ds[3] = getOutputHeight() - pts[57].y;
                    } else {
                        ds[0] = pts[57].x;
                        ds[1] = getOutputHeight() - pts[57].y;
                        ds[2] = pts[39].x;
                        ds[3] = getOutputHeight() - pts[39].y;
                    }
                    for (g n: mScene.a().traversalAllNode(true)) {
                        if (n instanceof b_2) {
                            ((b_2)n).b(ds);
                        }
                    }
                }
            }
        });
    }

    /**
     * Written by setCameraFacing and read inside the setFaces task that runs on the draw thread.
     */
    boolean mIsFrontCamera = false;

    @Override
    public void setCameraFacing(boolean isFrontCamera) {
        mIsFrontCamera = isFrontCamera;
    }

    @Override
    public void setCameraRotation(int rotation) {

    }

    @Override
    public void setTextureSize(int textureWidth, int textureHeight) {

    }

    @Override
    public void setRecordingState(boolean isRecording) {

    }

    @Override
    public void stop() {

    }

    /**
     * Builds the folder path as rootPath/key/ and loads each configured texture from that folder
     * under its config key. Any exception is printed and null is returned, so callers must check
     * for null.
     */
    public static GameWhackFilter create(String rootPath, String key, MagicEmojiConfig.GameWhackConfig gameWhackConfig,
            SourceLoader sourceLoader) {
        final String path = rootPath + "/" + key + "/";
        GameWhackFilter filter = null;
        try {
            filter = new GameWhackFilter(path, gameWhackConfig);
            if (gameWhackConfig.textures != null) {
                for (String key1 : gameWhackConfig.textures.keySet()) {
                    filter.addTexture(key1, sourceLoader.loadBitmap(path + gameWhackConfig.textures.get(key1)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            filter = null;
        }
        return filter;
    }
}
