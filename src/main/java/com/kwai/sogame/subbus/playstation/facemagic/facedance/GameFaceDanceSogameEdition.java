/*
 * Renders a two-player overlay as a GPUImage filter. It uploads every image named in Res.Img as a
 * GL texture, builds a scene in a 640x1136 design space, and draws that scene each frame over the
 * incoming texture. Setters store their value and queue a Runnable through runOnDraw. onDraw
 * writes the input texture id into the face_place_hold entry, runs the queued tasks, then updates
 * and draws the scene. Instances come only from create, which reads an encrypted JSON config.
 * onInit must run before onOutputSizeChanged or onDraw, because both use the renderer and layers
 * it builds, and onDestroy frees the audio, nodes and textures.
 */
package com.kwai.sogame.subbus.playstation.facemagic.facedance;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.enums.GenderTypeEnum;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.util.RandomSeed;
import com.kwai.sogame.subbus.playstation.effect.AudioManager2;
import com.kwai.sogame.subbus.playstation.facemagic.render.EffectFrameListener;
import com.velbeno.gifshow.magicemoji.FaceFilterListener;
import com.velbeno.gifshow.magicemoji.MagicEmojiEffect;
import com.velbeno.gifshow.magicemoji.ar.callback.ARFilterCallback;
import com.velbeno.gifshow.magicemoji.expressiondetect.Expression;
import com.velbeno.gifshow.magicemoji.model.FaceModel;
import com.velbeno.gifshow.magicemoji.resource.ResourceLoader;
import com.velbeno.plugin.magicemoji.filter.morph.util.GlUtil;
import com.velbeno.plugin.magicemoji.util.AesDecryptor;
import com.velbeno.plugin.magicemoji.util.AudioPlayer;
import com.velbeno.plugin.magicemoji.util.StreamUtil;

import java.io.InputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import app.core.Material;
import app.core.RenderPair;
import app.core.Scene;
import app.core.SpriteNode;
import app.core.TextLabel;
import app.core.TextureInfo;
import app.core.Transform2D;
import app.core.ViewportTransform;

/**
 * Description : Sogame特效版face dance管理类
 */
public class GameFaceDanceSogameEdition extends GPUImageFilter
        implements View.OnTouchListener, ARFilterCallback, MagicEmojiEffect, FaceFilterListener {

    /**
     * Asset file names. Img names double as keys of textureCache; Aud lists audio file names.
     */
    public static class Res implements Serializable {

        public static class Img implements Serializable {

            public static final String clock = "clock.png";
            public static final String digital_font_0 = "digital_0.png";
            public static final String digital_font_1 = "digital_1.png";
            public static final String digital_font_2 = "digital_2.png";
            public static final String digital_font_4 = "digital_4.png";
            public static final String char_font_1 = "char_blue.png";
            public static final String char_font_2 = "char_red.png";
            public static final String yinjie = "yinjie.png";
            public static final String tips = "tips.png";
            public static final String go = "go.png";
            public static final String ready = "ready.png";
            public static final String ready_bg = "ready_bg.png";
            public static final String state_draw_bg = "state_draw.png";
            public static final String state_leading_bg = "state_leading.png";
            public static final String state_trailed_bg = "state_trailed.png";
            public static final String level_great_bg = "bg_greet.png";
            public static final String level_good_bg = "bg_good.png";
            public static final String level_perfect_bg = "bg_perfect.png";
            public static final String level_great_fire = "hit_greet.png";
            public static final String level_good_fire = "hit_good.png";
            public static final String level_perfect_fire = "hit_perfect.png";
            public static final String ret_win_frames = "win_frames.png";
            public static final String ret_lose_frames = "lose_frames.png";
            public static final String ret_draw_frames = "draw_frames.png";
            public static final String ret_win_halo = "win_halo.png";
            public static final String vs = "vs.png";
            public static final String help = "help.png";
            public static final String me_avatar = "me_avatar.png";
            public static final String other_avatar = "other_avatar.png";
            public static final String gender_male = "gender_male.png";
            public static final String gender_female = "gender_female.png";

            public static final String team_blue = "team_blue.png";
            public static final String team_red = "team_red.png";

            public static final String time_over = "time_over.png";
            public static final String no_face = "no_face.png";

            public static final String mic_on_small = "micon_small.png";
            public static final String mic_off_small = "micoff_small.png";

            public static final String help_icon = "icon_help.png";
            public static final String logo = "logo.png";
            public static final String logo_bottom = "logo_bottom.png";

            public static final String face = "faces.png";
            public static final String face_place_hold = "face_place_hold.png";

            /**
             * Holds every public String constant of Img, gathered by reflection, and onInit loads
             * each one as a texture, so adding a String constant here is enough to get it loaded.
             */
            public static final List<String> sValues;

            static {
                List<String> values = new ArrayList<String>();

                // getFields returns public fields in no fixed order, so the order of sValues
                // carries no meaning; the type check keeps sValues itself out of the list.
                for (Field field : Img.class.getFields()) {
                    try {
                        if (field.getType() == String.class) {
                            values.add((String) field.get(null));
                        }
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }

                sValues = Collections.unmodifiableList(values);
            }
        }

        public static class Aud implements Serializable {

            public static final String ready = "sound_ready.mp3";
            public static final String go = "sound_go.mp3";
            public static final String hit_perfect = "sound_perfect.mp3";
            public static final String hit_great = "sound_greet.mp3";
            public static final String hit_good = "sound_good.mp3";
            public static final String ret_win = "sound_win.mp3";
            public static final String ret_lose = "sound_lose.mp3";
            public static final String ret_draw = "sound_draw.mp3";
            public static final String bgm = "facedance.mp3";
        }

    }

    /**
     * Settings parsed by Gson in create; each field is filled from the JSON key in its
     * SerializedName, e.g. "face_col" goes into faceCol.
     */
    public static class DanceConfig implements Serializable {

        @SerializedName("exps")
        public Integer[][] exps;

        @SerializedName("face_col")
        public int faceCol;

        @SerializedName("face_row")
        public int faceRow;

        @SerializedName("face_count")
        public int faceCount;

        @SerializedName("define_exp")
        public Expression[] expDefine;

        @SerializedName("holdTime")
        public float holdTime;

        /**
         * Linear search of expDefine that returns null when there are no definitions or no id
         * matches, and the first match when ids repeat.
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

    public interface FaceDanceListener {

    }

    private Scene renderer;
    private FaceDanceListener listener;
    /**
     * 全局资源纹理表 key：资源名称 value： 纹理引用
     */
    Map<String, TextureInfo> textureCache = new HashMap<String, TextureInfo>();
    /**
     * Only the keys of these four maps are used in this class: onDestroy releases each key node or
     * label.
     */
    private Map<SpriteNode, Boolean> pendingFilters =
            new HashMap<SpriteNode, Boolean>();
    private Map<TextLabel, Boolean> pendingTextures =
            new HashMap<TextLabel, Boolean>();
    private Map<SpriteNode, Boolean> pendingLayers =
            new HashMap<SpriteNode, Boolean>();
    private Map<SpriteNode, Boolean> pendingSurfaces =
            new HashMap<SpriteNode, Boolean>();

    private SpriteNode mainLayer;
    EffectFrameListener leftFaceLayer;
    EffectFrameListener rightFaceLayer;
    private SpriteNode scaleLayer;
    private SpriteNode avatarLayer;

    private RenderPair sourceTexture;
    private RenderPair effectFilter;

    RandomSeed countdown;

    private int styleIndex;

    private int[] textureIds;
    private int teamIndex;

    UserProfile leftProfile;
    UserProfile rightProfile;

    /**
     * The latest flags from setMicStates; each queued MicStateTask carries its own copies.
     */
    private boolean micLeftOn;
    private boolean micRightOn;

    /**
     * Written by ViewSizeTask inside onDraw, not directly by setViewSize.
     */
    int viewWidth;
    int viewHeight;

    // fields passed by parent
    private ResourceLoader bitmapLoader;
    private DanceConfig config;
    private String assetDir;

    private boolean ready = false;
    private boolean paused = false;
    /**
     * resumed follows pause and resume, and manualResumed follows pauseManually and
     * resumeManually; playback restarts only when both are true.
     */
    private boolean resumed = true;
    private boolean manualResumed = true;

    private Random random = new Random();

    private List<SpriteNode> layers = null;
    private AudioPlayer effectPlayer;

    /**
     * Called only from create, which supplies the parsed config; assetDir is kept as given and
     * normalised again in onInit.
     */
    private GameFaceDanceSogameEdition(String assetDir, DanceConfig config, ResourceLoader bitmapLoader) {
        this.assetDir = assetDir;
        this.bitmapLoader = bitmapLoader;
        this.config = config;

        layers = new ArrayList<>();
        effectPlayer = new AudioPlayer(AppContext.getContext());
    }

    /**
     * Destroys the shared AudioManager2 instance returned by getInstance, not this effect's own
     * player.
     */
    private void releaseSession() {
        AudioManager2.getInstance().destroy();
    }

    public void setListener(FaceDanceListener listener) {
        this.listener = listener;
    }

    public void setCountdown(int countdown) {
        this.countdown = new RandomSeed(countdown);
    }

    public void setTextureIds(int[] textureIds) {
        this.textureIds = textureIds;
    }

    public void setStyleIndex(int styleIndex) {
        this.styleIndex = styleIndex;
    }

    /**
     * teamIndex is stored at once, before EditionInitTask is queued, so the task sees the new
     * value when it runs in the next onDraw.
     */
    public void setTeamIndex(int teamIndex) {
        this.teamIndex = teamIndex;

        runOnDraw(new EditionInitTask(this));
    }

    /**
     * A null or already recycled bitmap is dropped before anything is queued.
     */
    public void setLeftBitmap(Bitmap leftBitmap) {
        if (leftBitmap == null || leftBitmap.isRecycled()) {
            return;
        }

        runOnDraw(new MeAvatarUpdateTask(this, leftBitmap));
    }

    public void setRightBitmap(Bitmap rightBitmap) {
        if (rightBitmap == null || rightBitmap.isRecycled()) {
            return;
        }

        runOnDraw(new OtherAvatarUpdateTask(this, rightBitmap));
    }

    public void setLeftProfile(UserProfile leftProfile) {
        // The check is by reference, so passing the same object again queues nothing, while a
        // different object with equal content still queues SlotRefreshTask.
        if (leftProfile == null || leftProfile == this.leftProfile) {
            return;
        }

        this.leftProfile = leftProfile;
        runOnDraw(new SlotRefreshTask(this));
    }

    public void setRightProfile(UserProfile rightProfile) {
        // Uses the same reference check as setLeftProfile; the queued ProfileRefreshTask reads
        // rightProfile when it runs, so only the latest value gets applied.
        if (rightProfile == null || rightProfile == this.rightProfile) {
            return;
        }

        this.rightProfile = rightProfile;

        runOnDraw(new ProfileRefreshTask(this));
    }

    /**
     * The flags are both stored and copied into the task, so each queued MicStateTask applies the
     * states from its own call.
     */
    public void setMicStates(boolean on1, boolean on2) {
        micLeftOn = on1;
        micRightOn = on2;

        runOnDraw(new MicStateTask(this, on1, on2));
    }

    /**
     * The size is not stored here; ViewSizeTask sets viewWidth and viewHeight during the next
     * onDraw.
     */
    public void setViewSize(int w, int h) {
        runOnDraw(new ViewSizeTask(this, w, h));
    }

    /**
     * Uses gender_female when the profile's gender is female and gender_male for any other value,
     * and passes it with sourceTexture to onFrameRelease; a null layer or profile does nothing.
     */
    void applyGenderAvatar(EffectFrameListener avatar, UserProfile profile) {
        if (avatar == null || profile == null) {
            return;
        }

        final String tex = GenderTypeEnum.isFemale(profile.getGender()) ? Res.Img.gender_female
                : Res.Img.gender_male;

        avatar.onFrameRelease(findTexture(tex), sourceTexture);
    }

    /**
     * Skips when either argument is null; otherwise passes the texture and the shared
     * sourceTexture pair to onFrameEnd.
     */
    void applyFaceTexture(EffectFrameListener faceLevel, TextureInfo texture) {
        if (faceLevel == null || texture == null) {
            return;
        }

        faceLevel.onFrameEnd(texture, sourceTexture);
    }

    /**
     * micOn selects mic_on_small, otherwise mic_off_small; a name missing from the cache arrives
     * as an empty TextureInfo with id 0.
     */
    void applyMicIcon(EffectFrameListener avatar, boolean micOn) {
        if (avatar == null) {
            return;
        }

        final String tex = micOn ? Res.Img.mic_on_small : Res.Img.mic_off_small;

        avatar.onFrameUpdate(findTexture(tex), sourceTexture);
    }

    /**
     * teamIndex 0 gives the left layer team_blue and the right layer team_red, and any other value
     * swaps them. The avatar layer is mirrored horizontally only for teamIndex 1: 1 sets flip
     * scale (-1, 1), while 0 or any other value sets (1, 1). Each layer is skipped while it is
     * null.
     */
    final void updateTeamAvatars() {
        if (leftFaceLayer != null) {
            leftFaceLayer
                    .onFrameStart(findTexture(teamIndex == 0 ? Res.Img.team_blue : Res.Img.team_red),
                            sourceTexture);
        }
        if (rightFaceLayer != null) {
            rightFaceLayer
                    .onFrameStart(findTexture(teamIndex == 0 ? Res.Img.team_red : Res.Img.team_blue),
                            sourceTexture);
        }
        if (avatarLayer != null) {
            if (teamIndex == 1) { // other is blue
                ((ViewportTransform) avatarLayer.getTransform()).setFlipScale(-1.0f, 1.0f);
            } else {
                ((ViewportTransform) avatarLayer.getTransform()).setFlipScale(1.0f, 1.0f);
            }
        }

        refreshLayout();
    }

    /**
     * A miss returns a new empty TextureInfo that is not stored, so changes made to it are lost.
     * After onInit, face_place_hold is always present, which lets onDraw and onOutputSizeChanged
     * change the cached entry itself.
     */
    private TextureInfo findTexture(String name) {
        TextureInfo texture = textureCache.get(name);
        return (texture == null) ? new TextureInfo(0, 0, 0) : texture;
    }

    @Override
    public void onInit() {
        super.onInit();

        // Example: "assets/facedance" becomes "facedance/"; create applies the same rule.
        String assetDirFixed = assetDir + "/";

        if (assetDirFixed.startsWith("assets/")) {
            assetDirFixed = assetDirFixed.replace("assets/", "");
        }

        for (String path : Res.Img.sValues) {
            Bitmap bitmap = bitmapLoader.loadBitmap(assetDirFixed + path);

            // A bitmap that fails to load is skipped, so findTexture later returns an empty id 0
            // texture for that name. Each uploaded bitmap is recycled because only the texture id
            // and size are kept.
            if (bitmap != null && !bitmap.isRecycled()) {
                int id = GlUtil.loadTexture(bitmap);
                textureCache.put(path, new TextureInfo(id, bitmap.getWidth(), bitmap.getHeight(),
                        false));

                bitmap.recycle();
            }
        }

        // This is put after the loop, so it replaces any entry loaded under this name. Id 0 and
        // the 640x1136 design size hold until onDraw and onOutputSizeChanged write the real id and
        // size.
        textureCache.put(Res.Img.face_place_hold, new TextureInfo(0, (int) 640.0f, (int) 1136.0f,
                false));

        // Unbinds the last uploaded texture so later GL work does not act on it.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

        // The layers below are created at this design size and centred at its midpoint, (320,
        // 568).
        renderer = new Scene(640.0f, 1136.0f);
        sourceTexture = renderer.getRenderPair(ViewportTransform.class);
        effectFilter = renderer.getRenderPair(Material.class);
        // Flips the scene vertically; onOutputSizeChanged gives mainLayer's transform a further
        // flip.
        renderer.setScale(1.0f, -1.0f);

        SpriteNode rootLayer = new SpriteNode(new Transform2D(),
                640.0f, 1136.0f);

        rootLayer.setPosition(320.0f, 568.0f);

        renderer.addNode(rootLayer);

        mainLayer = new SpriteNode(new Transform2D(),
                640.0f, 1136.0f);
        mainLayer.setPosition(320.0f, 568.0f);

        renderer.addNode(mainLayer);

        scaleLayer = new SpriteNode(new Transform2D(),
                640.0f, 1136.0f);
        scaleLayer.setPosition(320.0f, 568.0f);

        // scaleLayer is a child of mainLayer, so the scaling set in onOutputSizeChanged applies to
        // content placed in it.
        mainLayer.addChild(scaleLayer);

        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

        resetState();

    }

    @Override
    public void onOutputSizeChanged(final int width, final int height) {
        super.onOutputSizeChanged(width, height);
        renderer.setViewSize((float) width, (float) height);

        // Resizes the cached placeholder to the output so the viewport transform built next spans
        // the whole output.
        TextureInfo holdPlacement = findTexture(Res.Img.face_place_hold);
        holdPlacement.width = width;
        holdPlacement.height = height;
        mainLayer.setTransform(ViewportTransform.create(holdPlacement, sourceTexture.first, sourceTexture.second, false))
                .release();

        ((ViewportTransform) mainLayer.getTransform()).setFlipScale(1.0f, -1.0f);

        scaleLayer.setPosition(getOutputWidth() / 2.0f, getOutputHeight() / 2.0f);

        // Fits the design size into the output: e.g. a 1080x1920 output gives min(1.6875, 1.690) =
        // 1.6875.
        float scale0 = Math.min(width / 640.0f, height / 1136.0f);
        scaleLayer.setScaling(scale0, scale0);

        int[] viewport = new int[4];

        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, viewport, 0);

        // The branch keeps the extra factor at or below 1 for any positive aspect. For example, a
        // 1080x1920 viewport gives 0.5625, which is below the threshold, so scale is 0.5625 /
        // 0.5633803 ≈ 0.9984 and scaleLayer ends near 1.6849.
        float aspectRatio = (float) viewport[2] / (float) viewport[3];

        if (aspectRatio < 0.5633803f) {
            float scale = aspectRatio / 0.5633803f;
            scaleLayer.multiplyScaling(scale, scale);
        } else {
            float scale = 0.5633803f / aspectRatio;
            scaleLayer.multiplyScaling(scale, scale);
        }

        mainLayer.setWidth(getOutputWidth());
        mainLayer.setHeight(getOutputHeight());
        mainLayer.setPosition(getOutputWidth() / 2.0f, getOutputHeight() / 2.0f);

        renderer.getRoot().setWidth(getOutputWidth());
        renderer.getRoot().setHeight(getOutputHeight());
        renderer.getRoot().setPosition(getOutputWidth() / 2.0f, getOutputHeight() / 2.0f);
        // mainLayer is detached before the root is cleared and is then added back at position 1,
        // so it remains in the scene after removeAllChildren.
        renderer.getRoot().detachChild(mainLayer, false);

        renderer.getRoot().removeAllChildren();
        renderer.getRoot().addChildAt(mainLayer, 1);

        // Leaves no array buffer bound, as the end of onInit also does.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }

    @Override
    public void reset() {
        // Deferred through runOnDraw so resetState runs inside the next onDraw instead of on the
        // caller's thread.
        runOnDraw(new ResetTask(this));
    }

    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {

        // update hold texture
        findTexture(Res.Img.face_place_hold).textureId = textureId;

        // core tasks
        runPendingOnDrawTasks();

        // The queued tasks have already run above, so any state they change shows in this frame.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        // GL_ONE with GL_ONE_MINUS_SRC_ALPHA expects premultiplied-alpha colours; blending is
        // switched off again after drawing so later GL work is unaffected.
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        renderer.update();
        renderer.draw();

        GLES20.glDisable(GLES20.GL_BLEND);
    }

    @Override
    public void setFaces(FaceModel[] models) {
    }

    @Override
    public void onFlagChanged(boolean mirror) {
    }

    @Override
    public void onRangeChanged(int left, int top) {
    }

    /**
     * Returning true for every event means the view consumes all touches.
     */
    @Override
    public boolean onTouch(View v, MotionEvent e) {
        return true;
    }

    @Override
    public void onIndexChanged(int touchCount) {
    }

    /**
     * Pauses whatever the manual flag says; the player is touched only once the renderer exists.
     */
    @Override
    public void pause() {
        resumed = false;
        if (renderer != null) {
            renderer.pause();

            effectPlayer.pause();
        }
    }

    @Override
    public void resume() {
        // Restarts only if not also paused manually: after pauseManually, a lifecycle resume
        // leaves both renderer and audio paused until resumeManually.
        resumed = true;
        if (manualResumed && renderer != null) {
            renderer.resume();

            effectPlayer.resume();
        }
    }

    @Override
    public void pauseManually() {
        manualResumed = false;
        if (renderer != null) {
            renderer.pause();

            effectPlayer.pause();
        }
    }

    @Override
    public void resumeManually() {
        // The counterpart of resume: it restarts only if the lifecycle side is resumed too.
        manualResumed = true;
        if (resumed && renderer != null) {
            renderer.resume();

            effectPlayer.resume();
        }
    }

    final void refreshLayout() {

    }

    final void resetState() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Audio is stopped and the shared session destroyed before any GL object is released.
        effectPlayer.stop();
        releaseSession();

        if (renderer != null) {
            renderer.release();
        }

        // Releases every key node or label held in the four pending maps.
        for (SpriteNode layer : pendingFilters.keySet()) {
            layer.release();
        }

        for (TextLabel texture : pendingTextures.keySet()) {
            texture.release();
        }

        for (SpriteNode layer : pendingLayers.keySet()) {
            layer.release();
        }

        for (SpriteNode layer : pendingSurfaces.keySet()) {
            layer.release();
        }

        // Collects every cached id. face_place_hold maps to 0 because its id is the input texture
        // written in onDraw, and glDeleteTextures ignores 0.
        int[] textures = new int[textureCache.values().size()];

        int cursor = 0;
        for (TextureInfo tex : textureCache.values()) {
            textures[cursor++] = tex == textureCache.get(Res.Img.face_place_hold) ? 0 : tex.textureId;
        }

        GLES20.glDeleteTextures(textures.length, textures, 0);

        Logger.log("face dance release");
    }

    /**
     * Throws whatever the stream read, decryption or JSON parse throws. The config is read from
     * config_and.ex under the normalised path, but the instance keeps the original path, which
     * onInit normalises again.
     */
    public static GameFaceDanceSogameEdition create(String path, ResourceLoader bitmapLoader)
            throws Exception {
        String pathFixed = path + "/";

        if (pathFixed.startsWith("assets/")) {
            pathFixed = pathFixed.replace("assets/", "");
        }

        InputStream configInputStream = bitmapLoader.openStream(pathFixed + "config_and.ex");

        byte[] configData = StreamUtil.readBytes(configInputStream);
        // Decrypted with the library's default key before Gson parses the text.
        String configString = AesDecryptor.decrypt(configData, AesDecryptor.DEFAULT_KEY);

        DanceConfig config = new Gson().fromJson(configString, DanceConfig.class);

        return new GameFaceDanceSogameEdition(path, config, bitmapLoader);
    }
}
