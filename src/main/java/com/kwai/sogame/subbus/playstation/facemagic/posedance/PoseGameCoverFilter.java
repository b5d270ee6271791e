/*
 * Draws the pose-dance cover as a GPUImage filter: a scene laid out in 640×1136 design units is
 * rendered over the camera frame. onInit runs on the GL thread; it loads each image named in
 * Res.Img into textures kept in textureCache and builds the scene nodes. onOutputSizeChanged fits
 * the scene to the output. onDraw binds the incoming frame to the face_place_hold entry, runs
 * queued GL tasks and draws with blending. Avatar uploads and reset are queued with runOnDraw, and
 * onDestroy frees the audio, the scene and the cached textures.
 */
package com.kwai.sogame.subbus.playstation.facemagic.posedance;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.view.MotionEvent;
import android.view.View;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.subbus.playstation.effect.AudioManager2;
import com.velbeno.gifshow.magicemoji.FaceFilterListener;
import com.velbeno.gifshow.magicemoji.MagicEmojiEffect;
import com.velbeno.gifshow.magicemoji.resource.ResourceLoader;
import com.velbeno.plugin.magicemoji.filter.morph.util.GlUtil;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import app.core.Material;
import app.core.RenderPair;
import app.core.Scene;
import app.core.SpriteNode;
import app.core.TextureInfo;
import app.core.Transform2D;
import app.core.ViewportTransform;

public class PoseGameCoverFilter extends GPUImageFilter implements View.OnTouchListener, MagicEmojiEffect, FaceFilterListener {

    /**
     * Null until onInit; pause and resume calls check for null, so they do nothing before init.
     */
    private Scene mainFilterGroup;
    /**
     * Render pairs fetched from the scene in onInit. positionFilter's two parts feed the canvas
     * viewport transform on each size change.
     */
    private RenderPair positionFilter;
    private RenderPair textureFilter;
    private SpriteNode canvasFilter;
    private SpriteNode scaleFilter;

    private String basePath;
    /**
     * Maps image file names to GL textures owned by this filter. Filled in onInit and putAvatar,
     * deleted in onDestroy.
     */
    private Map<String, TextureInfo> textureCache;

    /**
     * Both flags start false. The scene resumes only when resume and resumeManually have both been
     * called since the matching pause.
     */
    private boolean resumed;
    private boolean resumedManually;
    private ResourceLoader assetLoader;

    /**
     * Callbacks from the cover to the game screen.
     */
    public interface CoverFilterListener {
        void startGame();

        boolean allowsPlayback();

        void onExitRequested();

        void onOwnerClicked(UserProfile profile);

        void onPartnerClicked(UserProfile profile);
    }

    private CoverFilterListener listener;

    // State shown on the cover: the two players (blue and red team), mic states, own team, the
    // countdown of the round in seconds and both scores.
    UserProfile blueUser;
    UserProfile redUser;
    boolean micLocalOn;
    boolean micRemoteOn;
    int team;
    int countdownSeconds;
    int localScore;
    int remoteScore;

    /**
     * basePath is the folder of the cover images (an "assets/" prefix is read through the loader
     * from the app assets).
     */
    public PoseGameCoverFilter(String basePath, ResourceLoader assetLoader) {
        this.basePath = basePath;
        this.assetLoader = assetLoader;
        this.textureCache = new HashMap<>();
    }

    public void setListener(CoverFilterListener listener) {
        this.listener = listener;
    }

    public void setBlueUser(UserProfile user) {
        this.blueUser = user;
    }

    public void setRedUser(UserProfile user) {
        this.redUser = user;
    }

    /**
     * The avatar is uploaded on the GL thread at the next draw and replaces the me_avatar image.
     */
    public void setMeAvatar(Bitmap bitmap) {
        putAvatar(Res.Img.me_avatar, bitmap);
    }

    public void setOtherAvatar(Bitmap bitmap) {
        putAvatar(Res.Img.other_avatar, bitmap);
    }

    /**
     * A null or recycled bitmap is dropped at once. The bitmap must stay unrecycled until the
     * queued upload runs at the next draw.
     */
    private void putAvatar(final String key, final Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        runOnDraw(() -> {
            int textureId = GlUtil.loadTexture(bitmap);
            TextureInfo old = textureCache.put(key, new TextureInfo(textureId, bitmap.getWidth(), bitmap.getHeight(), false));
            // put returns the previous entry for the key. Its texture is deleted unless the upload
            // returned the same id.
            if (old != null && old.textureId != textureId) {
                GLES20.glDeleteTextures(1, new int[]{old.textureId}, 0);
            }
        });
    }

    public void setMicStates(boolean localOn, boolean remoteOn) {
        this.micLocalOn = localOn;
        this.micRemoteOn = remoteOn;
    }

    public void setCountdownStart(int seconds) {
        this.countdownSeconds = seconds;
    }

    public void setTeam(int team) {
        this.team = team;
    }

    public void setScores(int localScore, int remoteScore) {
        this.localScore = localScore;
        this.remoteScore = remoteScore;
    }

    private void releaseSession() {
        // Ends the audio session by destroying the AudioManager2 singleton.
        AudioManager2.getInstance().destroy();
    }

    /**
     * On a cache miss, a new empty texture is returned but not stored, so writes to it are lost. The writes
     * to face_place_hold in onDraw and onOutputSizeChanged only stick because onInit always puts
     * that key.
     */
    private TextureInfo getTexture(String key) {
        TextureInfo result = textureCache.get(key);
        if (result == null) {
            result = new TextureInfo(0, 0, 0);
        }
        return result;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns true for every event, so the view's own touch handling never runs.
        return true;
    }

    @Override
    public void onInit() {
        super.onInit();

        String texturePathBase = basePath + "/";
        // Example: basePath "assets/cover" gives "cover/", a path relative to the assets root.
        // replace drops every "assets/" in the string, not only the prefix.
        if (texturePathBase.startsWith("assets/")) {
            texturePathBase = texturePathBase.replace("assets/", "");
        }
        // Images that fail to load are skipped and get no cache entry. Each loaded bitmap is
        // recycled once uploaded, since the texture now holds the pixels.
        for (String img : Res.Img.sValues) {
            Bitmap bm = assetLoader.loadBitmap(texturePathBase + img);
            if (bm != null && !bm.isRecycled()) {
                int textureId = GlUtil.loadTexture(bm);
                textureCache.put(img, new TextureInfo(textureId, bm.getWidth(), bm
                        .getHeight(), false));
                bm.recycle();
            }
        }
        // Always put after the loop, replacing any loaded face_place_hold image. onDraw sets its
        // id to the frame texture, and onOutputSizeChanged sets its size to the output size.
        textureCache.put(Res.Img.face_place_hold, new TextureInfo(0, 640, 1136, false)); // 占位图

        // Unbinds the last uploaded texture so later GL calls cannot change it.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

        // Nodes are centred at (320, 568), half the design size. The y scale of -1 flips the scene
        // vertically.
        mainFilterGroup = new Scene(640f, 1136f);

        positionFilter = mainFilterGroup.getRenderPair(ViewportTransform.class);
        textureFilter = mainFilterGroup.getRenderPair(Material.class);
        mainFilterGroup.setScale(1.0f, -1.0f);

        SpriteNode backgroundFilter = new SpriteNode(new Transform2D(), 640f, 1136f);
        backgroundFilter.setPosition(320f, 568f);
        mainFilterGroup.addNode(backgroundFilter); // 添加背景

        canvasFilter = new SpriteNode(new Transform2D(), 640f, 1136f);
        canvasFilter.setPosition(320f, 568f);
        mainFilterGroup.addNode(canvasFilter); // 添加下图层级结构

        // 缩放处理
        scaleFilter = new SpriteNode(new Transform2D(), 640f, 1136f);
        scaleFilter.setPosition(320f, 568f);
        canvasFilter.addChild(scaleFilter); // 添加下图层级结构

        // 解除顶点缓冲绑定
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

        setupFilters();
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {

        super.onOutputSizeChanged(width, height);

        mainFilterGroup.setViewSize((float) width, (float) height);

        // Writing the output size into the placeholder entry sizes the canvas viewport transform
        // built from it.
        TextureInfo textById3 = getTexture(Res.Img.face_place_hold);
        textById3.width = width;
        textById3.height = height;
        canvasFilter.setTransform(ViewportTransform.create(textById3, positionFilter.first, positionFilter.second, false)).release();
        ((ViewportTransform) canvasFilter.getTransform()).setFlipScale(1.0F, -1.0F);

        scaleFilter.setPosition((float) getOutputWidth() / 2, (float) getOutputHeight() / 2);
        // Fits the design size inside the output. Example: 1080×1920 gives min(1.6875, about
        // 1.690) = 1.6875.
        float fitScale = Math.min((float) width / 640, (float) height / 1136);
        scaleFilter.setScaling(fitScale, fitScale);

        int[] aiView = new int[4];
        // Reads the aspect of the current GL viewport, not the width and height passed in. Both
        // branches multiply by the smaller ratio over the larger, so the factor is at most 1.
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, aiView, 0);
        float canvasPortion = (float) aiView[2] / (float) aiView[3];
        boolean expandOnWidth = (canvasPortion < 640f / 1136);
        // Example: a 1080×1920 viewport gives 0.5625, below 640/1136 ≈ 0.5634, so the scale is
        // multiplied by about 0.998 (1.6875 becomes about 1.685). A 1080×1800 viewport (0.6) takes
        // the other branch and multiplies by about 0.939.
        if (expandOnWidth) {
            float portion = canvasPortion / (640f / 1136);
            scaleFilter.multiplyScaling(portion, portion);
        } else {
            float portion = (640f / 1136) / canvasPortion;
            scaleFilter.multiplyScaling(portion, portion);
        }

        canvasFilter.setWidth(getOutputWidth());
        canvasFilter.setHeight(getOutputHeight());
        canvasFilter.setPosition((float) getOutputWidth() / 2, (float) getOutputHeight() / 2);

        // The root is resized to the output and its children rebuilt: the canvas is detached, the
        // remaining children removed, and the canvas added back at index 1.
        mainFilterGroup.getRoot().setWidth(getOutputWidth());
        mainFilterGroup.getRoot().setHeight(getOutputHeight());
        mainFilterGroup.getRoot().setPosition((float) getOutputWidth() / 2, (float) getOutputHeight() / 2);
        mainFilterGroup.getRoot().detachChild(canvasFilter, false);
        mainFilterGroup.getRoot().removeAllChildren();
        mainFilterGroup.getRoot().addChildAt(canvasFilter, 1);
        // 解除顶点缓冲绑定
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }

    @Override
    public void reset() {
        // Queued so that setupFilters runs on the GL thread during the next onDraw.
        runOnDraw(new ResetTask(this));
    }

    @Override
    public void onDraw(int texture, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        // Points the placeholder at this frame's input texture before queued tasks run and the
        // scene draws, so the canvas samples the current frame.
        TextureInfo textById1 = getTexture(Res.Img.face_place_hold);
        textById1.textureId = texture;
        runPendingOnDrawTasks();
        GLES20.glEnable(GLES20.GL_BLEND);
        // ONE, ONE_MINUS_SRC_ALPHA composites premultiplied-alpha images over the target. Blending
        // is disabled after drawing so it does not carry into later GL work.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        mainFilterGroup.update();
        mainFilterGroup.draw();
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    @Override
    public void pause() {
        resumed = false;
        // Either pause call pauses the scene, whatever the other flag holds.
        if (mainFilterGroup != null) {
            mainFilterGroup.pause();
        }
    }

    @Override
    public void resume() {
        resumed = true;
        // Example: resume() while manually paused only sets the flag, and the scene restarts when
        // resumeManually() is later called.
        if (resumedManually) {
            if (mainFilterGroup != null) {
                mainFilterGroup.resume();
            }
        }
    }

    @Override
    public void pauseManually() {
        resumedManually = false;
        if (mainFilterGroup != null) {
            mainFilterGroup.pause();
        }
    }

    @Override
    public void resumeManually() {
        resumedManually = true;
        if (resumed) {
            if (mainFilterGroup != null) {
                mainFilterGroup.resume();
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseSession();
        if (mainFilterGroup != null) {
            mainFilterGroup.release();
        }
        // Collects every cached id. The placeholder's id is cleared first, as the camera frame
        // texture passed to onDraw is not owned here. GL ignores 0 in glDeleteTextures.
        getTexture(Res.Img.face_place_hold).textureId = 0;
        // One slot per cache entry, including the placeholder with id 0.
        int[] textures = new int[textureCache.values().size()];
        int i = 0;
        for (TextureInfo item : textureCache.values()) {
            textures[i++] = item.textureId;
        }
        GLES20.glDeleteTextures(textures.length, textures, 0);
        Logger.info("face dance release");
    }

    final void setupFilters() {
    }


    /**
     * Declares no members; the names live in the Img and Aud classes.
     */
    public static class Res implements Serializable {
        // Images, read-only
        public static class Img implements Serializable {


            /**
             * Holds the value of every public String field of Img, gathered by reflection;
             * getFields gives no set order. onInit tries to load one texture per entry.
             */
            public static final List<String> sValues;

            static {
                // The names below are compile-time constants, so they already hold their values
                // when this block runs even though they are declared after it.
                List<String> values = new ArrayList<>();
                for (Field field : Img.class.getFields()) {
                    try {
                        // This check skips sValues itself, whose type is List.
                        if (field.getType() == String.class) {
                            values.add((String) field.get(null));
                        }
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
                sValues = Collections.unmodifiableList(values);
            }

            public static final String logo = "logo.png";
            public static final String face_place_hold = "face_place_hold.png";
            public static final String help = "help.png";
            public static final String ready_bg = "ready_bg.png";

            public static final String vs = "vs.png";
            public static final String gender_male = "gender_male.png";
            public static final String gender_female = "gender_female.png";

            /**
             * These two entries are replaced by the players' avatars through putAvatar.
             */
            public static final String me_avatar = "me_avatar.png";
            public static final String other_avatar = "other_avatar.png";
            public static final String char_font_1 = "char_blue.png";
            public static final String char_font_2 = "char_red.png";
            public static final String digital_font_1 = "digital_1.png";
            public static final String digital_font_2 = "digital_2.png";
            public static final String digital_font_4 = "digital_4.png";
            public static final String ready = "ready.png";
            public static final String go = "go.png";
            public static final String time_over = "time_over.png";
            public static final String team_blue = "team_blue.png";
            public static final String team_red = "team_red.png";
            public static final String clock = "clock.png";

            public static final String state_draw_bg = "state_draw.png";
            public static final String state_leading_bg = "state_leading.png";
            public static final String state_trailed_bg = "state_trailed.png";

            public static final String mic_off_small = "micoff_small.png";
            public static final String mic_on_small = "micon_small.png";
        }

        // Audios, read-only
        public static class Aud implements Serializable {
            public static final String ready = "sound_ready.mp3";
            public static final String go = "sound_go.mp3";
        }
    }
}
