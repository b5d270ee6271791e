/*
 * Overlays configured image-sequence or sprite-sheet animations on a camera texture and places
 * them on detected face landmarks. The two creators build the filter from config items. onInit
 * turns each item into an AnimationItem with a renderer, a frame order, an optional trigger window
 * and a share of the total cycle length. It also allocates two framebuffer textures when any
 * item's blend mode is not CGE_BLEND_ADDREV. Callbacks (setFaces, setMirrored, setTriggerType,
 * onDecibelChanged) store state that onDraw reads on the next frame. onDraw advances every item's
 * clock and visibility, then draws either straight onto the output with GL blending or through a
 * two-framebuffer ping-pong chain.
 */
package com.velbeno.plugin.magicemoji.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.opengl.GLES20;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.velbeno.gifshow.magicemoji.event.FilterEvent;
import com.velbeno.gifshow.magicemoji.ar.callback.ARFilterCallback;
import com.velbeno.gifshow.magicemoji.FaceFilterListener;
import com.velbeno.gifshow.magicemoji.AnimationCallback;
import com.velbeno.gifshow.magicemoji.MagicEmojiController;
import com.velbeno.gifshow.magicemoji.MagicEmojiListener;
import com.velbeno.gifshow.magicemoji.model.FaceModel;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.gifshow.magicemoji.util.SourceLoader;
import com.velbeno.plugin.magicemoji.creator.FilterCreator;
import com.velbeno.plugin.magicemoji.detector.audio.DecibelDetector;
import com.velbeno.plugin.magicemoji.detector.audio.DecibelListener;
import com.velbeno.plugin.magicemoji.detector.frame.FrameListener;
import com.velbeno.plugin.magicemoji.util.CollectionUtil;
import com.velbeno.plugin.magicemoji.filter.morph.Blendable;

import java.nio.FloatBuffer;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import app.core.PlayerControl;
import app.core.SpriteRenderer;
import app.core.TextureInfo;
import app.core.TextureUtil2;
import app.core.TimeAnimator;
import app.core.ViewportTransform;

import org.wysaid.common.Common;
import org.wysaid.common.FrameBufferObject;
import org.wysaid.common.TextureDrawer;
import org.wysaid.nativePort.CGENativeLibrary;

/**
 * Of the listener methods, only the face, mirror, trigger-type and decibel callbacks change state.
 * Each of them stores values that the next onDraw reads rather than drawing anything itself.
 */
public class AnimationFilter extends GPUImageFilter implements ARFilterCallback, MagicEmojiListener, FaceFilterListener, MagicEmojiController, DecibelListener, FrameListener {
    // Landmark index remapping applied when the face is not mirrored.
    public static final int[] frameOrder = new int[]{18, 17, 16, 15, 14, 13, 12, 11, 10, 9, 8, 7, 6, 5, 4, 3, 2, 1, 0, 34, 33, 32, 31, 30, 29, 38, 37, 36, 35, 24, 23, 22, 21, 20, 19, 28, 27, 26, 25, 57, 56, 55, 54, 53, 52, 51, 62, 61, 60, 59, 58, 45, 44, 43, 42, 41, 40, 39, 50, 49, 48, 47, 46, 74, 73, 72, 71, 70, 69, 68, 67, 66, 65, 64, 63, 81, 80, 79, 78, 77, 76, 75, 86, 85, 84, 83, 82, 91, 90, 89, 88, 87, 94, 93, 92, 96, 95, 97, 98, 99, 100, 119, 118, 117, 116, 115, 114, 113, 112, 111, 110, 109, 108, 107, 106, 105, 104, 103, 102, 101, 121, 120, 123, 122, 124, 126, 125, 128, 127, 129};
    // Extra point index remapping applied when the face is not mirrored.
    public static final int[] reverseOrder = new int[]{1, 0};
    /**
     * "animation.glsl": the items of the config's main list.
     */
    public static final FilterCreator CREATOR_LEGACY = new FilterCreator() {
        @Override
        public GPUImageFilter create(Context context, int width, int height, String folderName, String name, MagicEmojiConfig config, SourceLoader loader) {
            // The callback is null, so restartItem never notifies anyone for filters built here.
            // The config's rotation-disable flag becomes the inverted field, which switches
            // drawing to a 2D roll-only rotation.
            return new AnimationFilter(config.mItems, config.mDisableAnimation2dEulerRotation, null, folderName);
        }
    };
    /**
     * "animation2d<N>": the items of the config's "reslist<N>" entry.
     */
    public static final FilterCreator CREATOR = new FilterCreator() {
        @Override
        public GPUImageFilter create(Context context, int width, int height, String folderName, String name, MagicEmojiConfig config, SourceLoader loader) {
            // The suffix after "animation2d" picks the config key. For name "animation2d3" the
            // list is deserialized from the "reslist3" entry of the original config data.
            List<MagicEmojiConfig.MagicEmojiItem> items = new Gson().fromJson(config.getOriginalData().get("reslist" + name.substring("animation2d".length())),
                    new TypeToken<List<MagicEmojiConfig.MagicEmojiItem>>() {
                    }.getType());
            return new AnimationFilter(items, config.mDisableAnimation2dEulerRotation, null, folderName);
        }
    };
    /**
     * Set by setFaces when any item has a trigger type, and by onDraw when an item falls outside
     * its trigger window. Because the flag is shared, once set it makes restartItem run for every
     * later item in that frame. Cleared at the end of each onDraw.
     */
    private boolean dirty;
    protected int width;
    protected int height;
    /**
     * Built in onInit and set to null in onDestroy. Only items that passed the config checks
     * appear here, so its size can be smaller than the config list.
     */
    Vector<AnimationItem> items;
    private boolean mirrored;
    private int lastTriggerIndex;
    /**
     * Set to true in onDraw once every item counts as finished. Neither reset nor any other shown
     * method clears it.
     */
    private boolean finished;
    private FaceModel[] faces;
    /**
     * Read by onInit and getTriggerTypes. It is set to null at the end of onInit, so
     * getTriggerTypes returns null after initialization.
     */
    private List<MagicEmojiConfig.MagicEmojiItem> configItems;
    private String directory;
    /**
     * Pending trigger compared against each item's triggerType in restartItem. onDraw sets it back
     * to 0 after every frame, so a trigger lasts one frame.
     */
    private int triggerType;
    /**
     * Milliseconds accumulated from per-frame deltas. Reduced modulo totalDuration to give the
     * position that trigger ranges are compared against.
     */
    private long elapsedMs;
    private long lastFrameTime;
    /**
     * The longest item span, computed as frame count times interval plus trigger start. It is 0
     * when there are no items, and then onDraw treats the position as 0.
     */
    private long totalDuration;
    private AnimationCallback callback;
    // True when every item uses additive blending and can be drawn directly onto the output.
    private boolean simpleBlend;
    /**
     * Framebuffer binding and viewport captured by saveState. The draw methods also pass the saved
     * viewport to each item.
     */
    private int[] savedFramebuffer = new int[1];
    private int[] savedViewport = new int[4];
    /**
     * Two framebuffers, each wrapping one of the two textures. They exist only when some item
     * needs blending, and drawItemsChained alternates between them.
     */
    private FrameBufferObject[] fbos;
    private int[] textures;
    private TextureDrawer textureRenderer;
    /**
     * When true, face-tracked items get a 2D rotation from roll only; otherwise they get pitch,
     * yaw and roll Euler angles.
     */
    private boolean inverted;
    /**
     * True when at least one item has a non-zero trigger type. setFaces copies it into dirty so
     * that triggered items are re-examined after each face update.
     */
    private boolean hasTimedItem;

    /**
     * Runtime state of one animation layer. animation and sprite refer to the same renderer
     * object, used through PlayerControl for playback and through ViewportTransform for placement.
     */
    public static class AnimationItem {
        int triggerType;
        /**
         * Anchor point mapped from item pixels to -1..1. For example, mAlignCenterX 50 with mWidth
         * 200 gives 50/200*2-1 = -0.5.
         */
        float[] alignCenter;
        /**
         * Landmark indices whose average places the sprite. Values above 1000 select
         * extraPoints[value-1001]. Null means the item is not face-tracked (full-screen, fixed or
         * unset).
         */
        int[] rotateCenterIndices;
        /**
         * Window [start, end] in milliseconds within the cycle position. An end of -1 means
         * open-ended. Set to null unless the config gives exactly two values.
         */
        int[] triggerRange;
        float ratioToFace;
        float width;
        float height;
        int count;
        /**
         * Loop count from the config. When it is positive, the item is drawn only while
         * remainingLoops is non-zero.
         */
        int loopCount;
        int remainingLoops;
        /**
         * Frame index seen on the previous frame. A drop below it tells onDraw that playback
         * wrapped around.
         */
        int lastFrameIndex = 0;
        boolean requireFace;
        boolean hidden = false;
        /**
         * Extra scale from loudness, set by onDecibelChanged. The draw methods add it to the face
         * scale and use it to pull the hotspot toward decibelAnchor.
         */
        float decibelOffset;
        float decibelThreshold;
        float decibelMultiplier;
        float[] decibelAnchor;
        boolean fixedPosition;
        PlayerControl animation;
        ViewportTransform sprite;
    }

    /**
     * Only stores its arguments. All GL resources are created later in onInit, which needs a
     * current GL context.
     */
    public AnimationFilter(List<MagicEmojiConfig.MagicEmojiItem> items, boolean inverted, AnimationCallback callback, String directory) {
        this.configItems = items;
        this.inverted = inverted;
        this.callback = callback;
        this.directory = directory;
    }

    @Override
    public void setTriggerType(int triggerType) {
        // The value is compared against each item's triggerType by restartItem during the next
        // onDraw, then cleared.
        this.triggerType = triggerType;
    }

    @Override
    public void onDecibelChanged(DecibelDetector.Event event) {
        // Loudness above the threshold becomes extra scale. For example, decibel 70, threshold 50
        // and multiplier 0.01 give 0.2, while anything at or below the threshold gives 0.
        for (AnimationItem animationItem : this.items) {
            animationItem.decibelOffset = Math.max(0.0f, ((float) event.decibel) - animationItem.decibelThreshold) * animationItem.decibelMultiplier;
        }
    }

    protected void saveState() {
        // The saved viewport also feeds every item's per-frame setup in the draw methods.
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, this.savedFramebuffer, 0);
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, this.savedViewport, 0);
    }

    protected void restoreState() {
        // This puts back whatever the last saveState captured, so calls must be paired.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.savedFramebuffer[0]);
        GLES20.glViewport(this.savedViewport[0], this.savedViewport[1], this.savedViewport[2], this.savedViewport[3]);
    }

    @Override
    public void onInit() {
        super.onInit();
        this.items = new Vector<>();
        // The scan stops at the first item whose blend mode is not CGE_BLEND_ADDREV, which sets
        // needsBlend to 1 and simpleBlend to false. An empty list leaves simpleBlend true.
        // Enum.valueOf throws on a mode name that has no matching constant.
        this.simpleBlend = true;
        Iterator<MagicEmojiConfig.MagicEmojiItem> iterator = this.configItems.iterator();
        int needsBlend;
        while (true) {
            if (!iterator.hasNext()) {
                needsBlend = 0;
                break;
            }
            if (Blendable.BlendMode.valueOf(iterator.next().mBlendMode.toUpperCase(Locale.US)).toCGEBlendMode()
                    != CGENativeLibrary.TextureBlendMode.CGE_BLEND_ADDREV) {
                this.simpleBlend = false;
                needsBlend = 1;
                break;
            }
        }
        for (MagicEmojiConfig.MagicEmojiItem magicEmojiItem : this.configItems) {
            // Items with no frame count and no two-value sprite grid are logged and dropped. An
            // item with a grid but a count of 0 passes here, loads no sheets, and is dropped at
            // the empty check below.
            if (magicEmojiItem.mCount == 0 && (magicEmojiItem.mSprite == null || magicEmojiItem.mSprite.length != 2)) {
                Log.e("libCGE_java", "Invalid config!");
                continue;
            }
            AnimationItem animationItem = new AnimationItem();
            animationItem.alignCenter = new float[]{((float) magicEmojiItem.mAlignCenterX) / magicEmojiItem.mWidth * 2.0f - 1.0f, ((float) magicEmojiItem.mAlignCenterY) / magicEmojiItem.mHeight * 2.0f - 1.0f};
            // The extended index array takes priority over the plain index list.
            if (magicEmojiItem.mRotateCenterIndexEx != null) {
                animationItem.rotateCenterIndices = magicEmojiItem.mRotateCenterIndexEx;
            } else {
                animationItem.rotateCenterIndices = CollectionUtil.toIntArray(magicEmojiItem.mRotateCenterIndex);
            }
            animationItem.count = magicEmojiItem.mCount;
            animationItem.requireFace = magicEmojiItem.mRequireFace;
            animationItem.triggerRange = CollectionUtil.toIntArray(magicEmojiItem.mTriggerRange);
            animationItem.triggerType = magicEmojiItem.mTriggerType;
            animationItem.width = magicEmojiItem.mWidth;
            animationItem.height = magicEmojiItem.mHeight;
            animationItem.loopCount = magicEmojiItem.mLoopCount;
            animationItem.remainingLoops = magicEmojiItem.mLoopCount;
            animationItem.decibelThreshold = magicEmojiItem.mDecibelThreshold;
            animationItem.decibelMultiplier = magicEmojiItem.mDecibelMultiplier;
            // Normalized the same way as alignCenter, so the decibel blend in the draw methods
            // mixes two points in the same -1..1 space.
            animationItem.decibelAnchor = magicEmojiItem.mDecibelAnchor == null ? null
                    : new float[]{magicEmojiItem.mDecibelAnchor[0] / magicEmojiItem.mWidth * 2.0f - 1.0f,
                    magicEmojiItem.mDecibelAnchor[1] / magicEmojiItem.mHeight * 2.0f - 1.0f};
            animationItem.ratioToFace = magicEmojiItem.mRatioToFace;
            animationItem.fixedPosition = magicEmojiItem.mFixedPosition == 1;
            // For directory "fx" and folder "star", frame 12 resolves to "fx/star/star_012.png",
            // because %03d pads the index to three digits.
            String pathFormat = this.directory + "/" + magicEmojiItem.mDirectoryName + "/" + magicEmojiItem.mDirectoryName + "_%03d.png";
            CGENativeLibrary.TextureBlendMode mode = Blendable.BlendMode.valueOf(magicEmojiItem.mBlendMode.toUpperCase(Locale.US)).toCGEBlendMode();
            int framesLength;
            // Each PNG is a sheet of columns times rows cells, so framesLength counts cells across
            // all sheets. For example, 4 by 2 cells in 3 sheets gives 24.
            if (magicEmojiItem.mSprite != null && magicEmojiItem.mSprite.length == 2) {
                framesLength = magicEmojiItem.mSprite[0] * magicEmojiItem.mSprite[1] * magicEmojiItem.mCount;
                Vector<SpriteRenderer.Bounds> spriteFrames = new Vector<>();
                for (int i = 0; i != magicEmojiItem.mCount; i++) {
                    Bitmap bitmap = BitmapFactory.decodeFile(String.format(pathFormat, Integer.valueOf(i)));
                    // The bitmap is recycled after this upload, so each sheet's pixels stay only
                    // in its GL texture, whose id is kept in its Bounds.
                    int textureId = TextureUtil2.loadTexture(bitmap);
                    SpriteRenderer.Bounds spriteFrame = new SpriteRenderer.Bounds();
                    spriteFrame.textureId = textureId;
                    spriteFrame.width = bitmap.getWidth();
                    spriteFrame.height = bitmap.getHeight();
                    spriteFrame.columns = magicEmojiItem.mSprite[0];
                    spriteFrame.rows = magicEmojiItem.mSprite[1];
                    spriteFrame.frameCount = magicEmojiItem.mSprite[0] * magicEmojiItem.mSprite[1];
                    spriteFrames.add(spriteFrame);
                    bitmap.recycle();
                }
                if (spriteFrames.isEmpty()) {
                    continue;
                }
                // Uses the first sheet's size with texture id 0. Each sheet's real texture id
                // travels in its own Bounds entry.
                TextureInfo texture = new TextureInfo(0, spriteFrames.get(0).width, spriteFrames.get(0).height, false);
                SpriteRenderer spriteAnimation;
                // Whichever branch is taken, the blend mode is passed only when some item needs
                // blending; otherwise null is passed.
                if (!this.inverted && animationItem.rotateCenterIndices != null) {
                    if (needsBlend != 0) {
                        spriteAnimation = SpriteRenderer.create(texture, mode, false);
                    } else {
                        spriteAnimation = SpriteRenderer.create(texture, null, false);
                    }
                } else if (needsBlend != 0) {
                    spriteAnimation = SpriteRenderer.create(texture, mode, false);
                } else {
                    spriteAnimation = SpriteRenderer.create(texture, null, false);
                }
                animationItem.sprite = spriteAnimation;
                animationItem.animation = spriteAnimation;
                spriteAnimation.setSprites(spriteFrames);
                spriteAnimation.setFrameIndex(0);
                // Item size becomes one cell of the sheet. For example, a 512 by 256 sheet split 4
                // by 2 gives 128 by 128, which later divides the face and full-screen scale.
                animationItem.width = texture.width / magicEmojiItem.mSprite[0];
                animationItem.height = texture.height / magicEmojiItem.mSprite[1];
            } else {
                // Image-sequence path: one file per frame, each path passed to the animator, with
                // the item's configured width and height.
                TimeAnimator frameAnimation;
                if (!this.inverted && animationItem.rotateCenterIndices != null) {
                    if (needsBlend != 0) {
                        frameAnimation = TimeAnimator.create(magicEmojiItem.mWidth, magicEmojiItem.mHeight, mode, false);
                    } else {
                        frameAnimation = TimeAnimator.create(magicEmojiItem.mWidth, magicEmojiItem.mHeight, null, false);
                    }
                } else if (needsBlend != 0) {
                    frameAnimation = TimeAnimator.create(magicEmojiItem.mWidth, magicEmojiItem.mHeight, mode, false);
                } else {
                    frameAnimation = TimeAnimator.create(magicEmojiItem.mWidth, magicEmojiItem.mHeight, null, false);
                }
                animationItem.sprite = frameAnimation;
                animationItem.animation = frameAnimation;
                Vector<String> vector = new Vector<>();
                for (int i = 0; i != magicEmojiItem.mCount; i++) {
                    vector.add(String.format(pathFormat, Integer.valueOf(i)));
                }
                frameAnimation.setFramePaths(vector);
                framesLength = magicEmojiItem.mCount;
            }
            // Frame order priority: an explicit JSON order, then a positive loop count (indices
            // 0..mCount-1 repeated), then a loop config. With start 2, end 5, loop 2 and 7 frames,
            // the loop config gives 0,1,2,3,4,2,3,4,5,6.
            Vector<Integer> vector2 = new Vector<>(framesLength);
            if (magicEmojiItem.mOrderConfig != null && magicEmojiItem.mOrderConfig.isJsonArray()) {
                JsonArray asJsonArray = magicEmojiItem.mOrderConfig.getAsJsonArray();
                for (int i = 0; i < asJsonArray.size(); i++) {
                    vector2.add(Integer.valueOf(asJsonArray.get(i).getAsInt()));
                }
            } else if (magicEmojiItem.mLoopCount > 0) {
                for (int i = 0; i < magicEmojiItem.mLoopCount; i++) {
                    for (int i3 = 0; i3 < magicEmojiItem.mCount; i3++) {
                        vector2.add(Integer.valueOf(i3));
                    }
                }
            } else if (magicEmojiItem.mLoopConfig != null) {
                for (int i = 0; i < magicEmojiItem.mLoopConfig.mStartFrame; i++) {
                    vector2.add(Integer.valueOf(i));
                }
                for (int i = 0; i < magicEmojiItem.mLoopConfig.mLoopCount; i++) {
                    for (int i4 = magicEmojiItem.mLoopConfig.mStartFrame; i4 < magicEmojiItem.mLoopConfig.mEndFrame; i4++) {
                        vector2.add(Integer.valueOf(i4));
                    }
                }
                for (int i = magicEmojiItem.mLoopConfig.mEndFrame; i < framesLength; i++) {
                    vector2.add(Integer.valueOf(i));
                }
            }
            // An empty order leaves each renderer with its default frame sequence.
            if (vector2.size() != 0) {
                if (animationItem.sprite instanceof TimeAnimator) {
                    ((TimeAnimator) animationItem.sprite).setFrameOrder(vector2);
                } else if (animationItem.sprite instanceof SpriteRenderer) {
                    // Order indices are turned into the renderer's sprite entries. Negative
                    // indices add null placeholders, and indices at or beyond getSprites().size()
                    // are logged and dropped.
                    SpriteRenderer spriteAnimation = (SpriteRenderer) animationItem.sprite;
                    Vector allFrames = spriteAnimation.getSprites();
                    Vector vector4 = new Vector<>(vector2.size());
                    for (Integer num : vector2) {
                        if (num.intValue() < 0) {
                            vector4.add(null);
                            continue;
                        }
                        if (num.intValue() >= allFrames.size()) {
                            Log.e("libCGE_java", "Invalid order size! skip...");
                            continue;
                        }
                        vector4.add(allFrames.get(num.intValue()));
                    }
                    // The sequence is still applied when shorter, as long as at least one entry
                    // survived.
                    if (vector4.size() < allFrames.size()) {
                        Log.e("libCGE_java", "Unexpected configuration! Please check the effect config!");
                    }
                    if (!vector4.isEmpty()) {
                        spriteAnimation.setSpriteSequence(vector4);
                    }
                }
            }
            // The interval uses the same millisecond unit as the onDraw clock, since framesLength
            // times interval contributes to totalDuration below.
            animationItem.animation.setInterval(magicEmojiItem.mInterval);
            animationItem.sprite.setCanvasSize(this.width, this.height);
            animationItem.sprite.setFlipScale(1.0f, -1.0f);
            // Clearing rotateCenterIndices stops face placement. The full-screen item is centred
            // and stretched, e.g. canvas width 720 over item width 360 gives an x scale of 2.0.
            if (magicEmojiItem.mFullScreen != 0) {
                animationItem.rotateCenterIndices = null;
                animationItem.sprite.setHotspot(0.0f, 0.0f);
                animationItem.sprite.setPosition(this.width / 2.0f, this.height / 2.0f);
                animationItem.sprite.setScaling(this.width / animationItem.width, this.height / animationItem.height);
            } else if (magicEmojiItem.mFixedPosition == 1) {
                animationItem.rotateCenterIndices = null;
                animationItem.sprite.setPosition(this.width / 2.0f, this.height / 2.0f);
            }
            // Triggered items start stopped and non-looping, so they appear only after restartItem
            // sees a matching trigger.
            if (animationItem.triggerType != 0) {
                animationItem.animation.setPlaying(false);
                animationItem.animation.setLooping(false);
            }
            // An open-ended window plays once without looping; the isFinished checks in onDraw and
            // restartItem then keep it from restarting.
            if (animationItem.triggerRange.length != 2) {
                animationItem.triggerRange = null;
            } else if (animationItem.triggerRange[1] == -1) {
                animationItem.animation.setLooping(false);
            }
            this.items.add(animationItem);
            // For example, 20 frames at 40 ms with a trigger start of 500 gives 1300 ms. The
            // largest such value sets the cycle length.
            long duration = framesLength * magicEmojiItem.mInterval + (animationItem.triggerRange == null ? 0 : animationItem.triggerRange[0]);
            if (duration > this.totalDuration) {
                this.totalDuration = duration;
            }
        }
        // The textures are attached inside a saveState/restoreState pair, so the caller's
        // framebuffer binding and viewport come back afterwards.
        if (needsBlend != 0) {
            saveState();
            this.fbos = new FrameBufferObject[2];
            this.fbos[0] = new FrameBufferObject();
            this.fbos[1] = new FrameBufferObject();
            this.textures = new int[2];
            this.textures[0] = Common.genBlankTextureID(this.width, this.height);
            this.textures[1] = Common.genBlankTextureID(this.width, this.height);
            this.fbos[0].bindTexture(this.textures[0]);
            this.fbos[1].bindTexture(this.textures[1]);
            restoreState();
        }
        this.textureRenderer = TextureDrawer.create();
        this.hasTimedItem = false;
        for (AnimationItem animationItem : this.items) {
            if (animationItem.triggerType != 0) {
                this.hasTimedItem = true;
                break;
            }
        }
        // Starting the clock here makes the first onDraw delta measure from initialization rather
        // than from the epoch.
        this.lastFrameTime = System.currentTimeMillis();
        this.configItems = null;
        // Unbinding the array buffer keeps later client-side vertex arrays from being read as
        // offsets into a bound buffer.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        TextureUtil2.checkGlError("AnimationFilter-init");
    }

    /**
     * Direct path for additive-only configs: items draw into whatever framebuffer is bound. Items
     * that used up their loops or are hidden are skipped.
     */
    void drawItems() {
        FaceModel[] faceModelArr = this.faces;
        for (AnimationItem animationItem : this.items) {
            if (animationItem.loopCount > 0 && animationItem.remainingLoops == 0 || animationItem.hidden) {
                continue;
            }
            animationItem.animation.setViewport(this.savedViewport[0], this.savedViewport[1], this.savedViewport[2], this.savedViewport[3]);
            if (animationItem.decibelOffset > 0.0f && animationItem.decibelAnchor != null && animationItem.decibelAnchor.length >= 2) {
                // Blend weight toward the decibel anchor. For example, offset 0.2 and ratio 1 give
                // 0.2/(0.2+1.54) ≈ 0.115, so the hotspot moves about 11.5% of the way to the
                // anchor.
                float weight = animationItem.decibelOffset / (animationItem.decibelOffset + animationItem.ratioToFace * 1.4f * 1.1f);
                float alignX = animationItem.alignCenter[0];
                float rest = 1.0f - weight;
                float anchorX = alignX * rest + animationItem.decibelAnchor[0] * weight;
                float anchorY = animationItem.alignCenter[1] * rest + animationItem.decibelAnchor[1] * weight;
                animationItem.sprite.setHotspot(anchorX, anchorY);
            } else {
                animationItem.sprite.setHotspot(animationItem.alignCenter[0], animationItem.alignCenter[1]);
            }
            if (animationItem.fixedPosition) {
                // Fixed items get a uniform scale each frame. This overrides the fill-canvas
                // scaling that onOutputSizeChanged gives every item without rotate indices.
                animationItem.sprite.setScaling(animationItem.ratioToFace + animationItem.decibelOffset, animationItem.ratioToFace + animationItem.decibelOffset);
            }
            // Face-required items draw only when faces are present. Items that do not require a
            // face render once whether or not faces exist.
            if (faceModelArr != null && animationItem.requireFace) {
                if (animationItem.rotateCenterIndices != null) {
                    if (animationItem.animation.isRenderable()) {
                        for (FaceModel faceModel : faceModelArr) {
                            // Scale is the larger of two landmark distances divided by the item
                            // width, times the boosted ratio. Distances 120 and 100 with width
                            // 200, ratio 1 and no decibel offset give 120/200*1.54 ≈ 0.924.
                            float max = Math.max(FilterUtils.distance(faceModel.landmarks[39], faceModel.landmarks[57]), FilterUtils.distance(faceModel.landmarks[78], faceModel.landmarks[97])) / animationItem.width
                                    * (animationItem.ratioToFace * 1.4f * 1.1f + animationItem.decibelOffset);
                            float sumX;
                            float sumY;
                            boolean valid;
                            if (this.mirrored) {
                                valid = true;
                                sumX = 0.0f;
                                sumY = 0.0f;
                                for (int index : animationItem.rotateCenterIndices) {
                                    if (index > 1000) {
                                        // Without extra points the face is marked invalid and not
                                        // drawn, although the loop keeps summing the remaining
                                        // indices.
                                        if (faceModel.extraPoints == null) {
                                            valid = false;
                                        } else {
                                            PointF[] extraPoints = faceModel.extraPoints;
                                            index -= 1001;
                                            sumX += extraPoints[index].x;
                                            sumY += faceModel.extraPoints[index].y;
                                        }
                                    } else {
                                        sumX += faceModel.landmarks[index].x;
                                        sumY += faceModel.landmarks[index].y;
                                    }
                                }
                            } else {
                                valid = true;
                                sumX = 0.0f;
                                sumY = 0.0f;
                                for (int index : animationItem.rotateCenterIndices) {
                                    if (index > 1000) {
                                        if (faceModel.extraPoints == null) {
                                            valid = false;
                                        } else {
                                            PointF[] extraPoints = faceModel.extraPoints;
                                            index -= 1001;
                                            sumX += extraPoints[reverseOrder[index]].x;
                                            sumY += faceModel.extraPoints[reverseOrder[index]].y;
                                        }
                                    } else {
                                        // Unmirrored frames read landmarks through the remap
                                        // table, so the same config indices work in both
                                        // orientations.
                                        sumX += faceModel.landmarks[frameOrder[index]].x;
                                        sumY += faceModel.landmarks[frameOrder[index]].y;
                                    }
                                }
                            }
                            if (valid) {
                                // The sprite centre is the plain average of the chosen points.
                                float centerX = sumX / animationItem.rotateCenterIndices.length;
                                float centerY = sumY / animationItem.rotateCenterIndices.length;
                                animationItem.sprite.setScaling(max, max);
                                animationItem.sprite.setPosition(centerX, centerY);
                                animationItem.sprite.updateTransform();
                                if (this.inverted) {
                                    // Degrees to radians with a 90° offset. A roll of 0 gives π/2.
                                    float rotation = (90.0f - faceModel.roll) / 180.0f * 3.1415927f;
                                    animationItem.sprite.setRotation(rotation);
                                } else {
                                    // Pitch is amplified 2.5 times. Yaw is negated, clamped to
                                    // ±π/4 and negated again when unmirrored. For example, yaw 60°
                                    // becomes -1.047, is clamped to -0.785, and becomes +0.785
                                    // when unmirrored.
                                    float pitch = (float) (faceModel.pitch / 180.0f * 3.141592653589793d);
                                    float yaw = (float) (-faceModel.yaw / 180.0f * 3.141592653589793d);
                                    float roll = (float) ((90.0f - faceModel.roll) / 180.0f * 3.141592653589793d);
                                    // Yaw is clamped to +/- 45 degrees.
                                    float clampedYaw = -0.7853982f;
                                    if (!(yaw < -0.7853982f)) {
                                        if (yaw > 0.7853982f) {
                                            clampedYaw = 0.7853982f;
                                        } else {
                                            clampedYaw = yaw;
                                        }
                                    }
                                    if (!this.mirrored) {
                                        clampedYaw = -clampedYaw;
                                    }
                                    animationItem.animation.setEulerAngles(pitch * 2.5f, clampedYaw, roll);
                                }
                                // Face-tracked items here do not call render(). After updating the
                                // transform, they issue a four-vertex triangle fan once per valid
                                // face.
                                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, 0, 4);
                            }
                        }
                    }
                    // Rotate-tracked items end here, so they never reach the render() call below.
                    continue;
                }
                // Face-required items without rotate indices, i.e. full-screen or fixed ones,
                // render once whenever faces are present.
                animationItem.sprite.render();
                continue;
            }
            if (!animationItem.requireFace) {
                animationItem.sprite.render();
            }
        }
    }

    // Draws each item by ping-ponging between the two framebuffers; returns the index of the texture holding the result.
    int drawItemsChained() {
        FaceModel[] faceModelArr = this.faces;
        // Starts at 0 because onDraw has already copied the input frame into fbos[0] and its
        // texture.
        int current = 0;
        for (AnimationItem animationItem : this.items) {
            if (animationItem.loopCount > 0 && animationItem.remainingLoops == 0 || animationItem.hidden) {
                continue;
            }
            animationItem.animation.setViewport(this.savedViewport[0], this.savedViewport[1], this.savedViewport[2], this.savedViewport[3]);
            if (animationItem.decibelOffset > 0.0f && animationItem.decibelAnchor != null && animationItem.decibelAnchor.length >= 2) {
                float weight = animationItem.decibelOffset / (animationItem.decibelOffset + animationItem.ratioToFace * 1.4f * 1.1f);
                float alignX = animationItem.alignCenter[0];
                float rest = 1.0f - weight;
                float anchorX = alignX * rest + animationItem.decibelAnchor[0] * weight;
                float anchorY = animationItem.alignCenter[1] * rest + animationItem.decibelAnchor[1] * weight;
                animationItem.sprite.setHotspot(anchorX, anchorY);
            } else {
                animationItem.sprite.setHotspot(animationItem.alignCenter[0], animationItem.alignCenter[1]);
            }
            if (animationItem.fixedPosition) {
                animationItem.sprite.setScaling(animationItem.ratioToFace + animationItem.decibelOffset, animationItem.ratioToFace + animationItem.decibelOffset);
            }
            int next;
            if (faceModelArr != null && animationItem.requireFace) {
                if (animationItem.rotateCenterIndices != null) {
                    // Each valid face costs one pass. Unlike drawItems, this path has no
                    // isRenderable check and calls render() per face instead of drawing the fan
                    // itself.
                    for (FaceModel faceModel : faceModelArr) {
                        float max = Math.max(FilterUtils.distance(faceModel.landmarks[39], faceModel.landmarks[57]), FilterUtils.distance(faceModel.landmarks[78], faceModel.landmarks[97])) / animationItem.width
                                * (animationItem.ratioToFace * 1.4f * 1.1f + animationItem.decibelOffset);
                        boolean valid;
                        float sumX;
                        float sumY;
                        if (this.mirrored) {
                            valid = true;
                            sumX = 0.0f;
                            sumY = 0.0f;
                            for (int index : animationItem.rotateCenterIndices) {
                                if (index > 1000) {
                                    if (faceModel.extraPoints == null) {
                                        valid = false;
                                    } else {
                                        PointF[] extraPoints = faceModel.extraPoints;
                                        index -= 1001;
                                        sumX += extraPoints[index].x;
                                        sumY += faceModel.extraPoints[index].y;
                                    }
                                } else {
                                    sumX += faceModel.landmarks[index].x;
                                    sumY += faceModel.landmarks[index].y;
                                }
                            }
                        } else {
                            valid = true;
                            sumX = 0.0f;
                            sumY = 0.0f;
                            for (int index : animationItem.rotateCenterIndices) {
                                if (index > 1000) {
                                    if (faceModel.extraPoints == null) {
                                        valid = false;
                                    } else {
                                        PointF[] extraPoints = faceModel.extraPoints;
                                        index -= 1001;
                                        sumX += extraPoints[reverseOrder[index]].x;
                                        sumY += faceModel.extraPoints[reverseOrder[index]].y;
                                    }
                                } else {
                                    sumX += faceModel.landmarks[frameOrder[index]].x;
                                    sumY += faceModel.landmarks[frameOrder[index]].y;
                                }
                            }
                        }
                        if (valid) {
                            float centerX = sumX / animationItem.rotateCenterIndices.length;
                            float centerY = sumY / animationItem.rotateCenterIndices.length;
                            // The target is always the other framebuffer. Only after render() does
                            // current move to it, so a skipped face leaves the chain unchanged.
                            int target = 1 - current;
                            this.fbos[target].bind();
                            // The current result is first copied into the new target, then also
                            // bound on texture unit 1 while the item draws over it.
                            this.textureRenderer.drawTexture(this.textures[current]);
                            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
                            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textures[current]);
                            animationItem.sprite.setScaling(max, max);
                            animationItem.sprite.setPosition(centerX, centerY);
                            if (this.inverted) {
                                float rotation = (90.0f - faceModel.roll) / 180.0f * 3.1415927f;
                                animationItem.sprite.setRotation(rotation);
                            } else {
                                float pitch = (float) (faceModel.pitch / 180.0f * 3.141592653589793d);
                                float yaw = (float) (-faceModel.yaw / 180.0f * 3.141592653589793d);
                                float roll = (float) ((90.0f - faceModel.roll) / 180.0f * 3.141592653589793d);
                                // Yaw is clamped to +/- 45 degrees.
                                float clampedYaw = -0.7853982f;
                                if (!(yaw < -0.7853982f)) {
                                    if (yaw > 0.7853982f) {
                                        clampedYaw = 0.7853982f;
                                    } else {
                                        clampedYaw = yaw;
                                    }
                                }
                                if (!this.mirrored) {
                                    clampedYaw = -clampedYaw;
                                }
                                animationItem.animation.setEulerAngles(pitch * 2.5f, clampedYaw, roll);
                            }
                            animationItem.sprite.render();
                            current = target;
                        }
                    }
                    continue;
                }
                // Items without face tracking take one pass the same way: copy, bind as
                // background, render, then swap indices at the bottom of the loop.
                next = 1 - current;
                this.fbos[next].bind();
                this.textureRenderer.drawTexture(this.textures[current]);
                GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textures[current]);
                animationItem.sprite.render();
            } else {
                // A face-required item with no faces draws nothing and keeps the current index.
                if (animationItem.requireFace) {
                    continue;
                }
                next = 1 - current;
                this.fbos[next].bind();
                this.textureRenderer.drawTexture(this.textures[current]);
                GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textures[current]);
                animationItem.sprite.render();
            }
            current = next;
        }
        // Index into textures of the finished composite, which onDraw then draws into the caller's
        // framebuffer.
        return current;
    }

    @Override
    public void onDraw(int textureId, FloatBuffer vertexBuffer, FloatBuffer textureBuffer) {
        FaceModel[] faceModelArr = this.faces;
        // delta is real milliseconds since the previous frame or reset. position wraps the
        // accumulated time into the cycle, e.g. elapsed 2000 with totalDuration 1300 gives 700.
        long currentTimeMillis = System.currentTimeMillis();
        double delta = currentTimeMillis - this.lastFrameTime;
        this.lastFrameTime = currentTimeMillis;
        this.elapsedMs = (long) (this.elapsedMs + delta);
        long position = this.totalDuration > 0 ? this.elapsedMs % this.totalDuration : 0;
        int finishedCount = 0;
        for (AnimationItem animationItem : this.items) {
            // Items with loopCount 0 start with remainingLoops 0, so they always count as
            // finished. finished therefore turns true once every looping item has used up its
            // loops.
            if (animationItem.remainingLoops == 0) {
                finishedCount++;
                if (animationItem.loopCount > 0) {
                    continue;
                }
            }
            // Face-required items are hidden while no faces are set; drawing skips them as well.
            if (animationItem.requireFace && faceModelArr == null) {
                animationItem.hidden = true;
            } else {
                animationItem.hidden = false;
                if (animationItem.triggerRange != null || !animationItem.animation.isPlaying()) {
                    // Playing items, or open-ended items that have finished, are checked against
                    // the window. Range [500,-1] at position 300 hides the item and rewinds it to
                    // frame 0; range [500,1000] at 1200 also hides it.
                    if (animationItem.triggerRange != null && (animationItem.animation.isPlaying() || animationItem.animation.isFinished() && animationItem.triggerRange[1] == -1)) {
                        // Outside the configured trigger window.
                        if (animationItem.triggerRange[0] > position || animationItem.triggerRange[1] != -1 && animationItem.triggerRange[1] < position) {
                            if (animationItem.animation.getFrameIndex() != 0) {
                                animationItem.animation.setFrameIndex(0);
                            }
                            animationItem.hidden = true;
                            this.dirty = true;
                        }
                    } else {
                        // Stopped items with no range, or with a range but not in the
                        // playing-or-finished-open-ended state, are hidden and mark the frame
                        // dirty so restartItem can start them.
                        animationItem.hidden = true;
                        this.dirty = true;
                    }
                }
                // Runs for hidden items and, once dirty is set, for every later item too. It may
                // restart the item and notifies the callback.
                if (this.dirty || animationItem.hidden) {
                    restartItem(faceModelArr, animationItem);
                }
                if (!animationItem.hidden && animationItem.animation.isPlaying()) {
                    // Playback moves by the same real-time delta as the cycle clock.
                    animationItem.animation.advance(delta);
                }
            }
            // A drop in frame index means playback wrapped. remainingLoops falls by the whole
            // loopCount, so loopCount 3 goes from 3 to 0 at the first wrap, and the item then
            // counts as finished.
            if (animationItem.loopCount > 0 && animationItem.lastFrameIndex > animationItem.animation.getFrameIndex()) {
                animationItem.remainingLoops -= animationItem.loopCount;
                animationItem.animation.setFrameIndex(0);
            }
            animationItem.lastFrameIndex = animationItem.animation.getFrameIndex();
        }
        if (finishedCount == this.items.size()) {
            this.finished = true;
        }
        // Clearing here limits a trigger to the frame right after setTriggerType.
        this.triggerType = 0;
        this.dirty = false;
        // Direct path: copies the input to the output, then draws items with GL_BLEND using
        // GL_ONE and GL_ONE_MINUS_SRC_ALPHA. That function expects premultiplied colour.
        if (this.simpleBlend) {
            // The caller's viewport is captured first, so the items later get it through
            // setViewport even though the copy below uses the full output size.
            GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, this.savedViewport, 0);
            if (this.textureRenderer != null) {
                GLES20.glViewport(0, 0, this.width, this.height);
                this.textureRenderer.drawTexture(textureId);
            } else {
                super.onDraw(textureId, vertexBuffer, textureBuffer);
            }
            GLES20.glEnable(GLES20.GL_BLEND);
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            drawItems();
            GLES20.glDisable(GLES20.GL_BLEND);
        } else {
            // Blend path: the input goes into fbos[0], the items are chained, the caller's target
            // is restored, and the composite texture is drawn there.
            saveState();
            this.fbos[0].bind();
            GLES20.glViewport(0, 0, this.width, this.height);
            this.textureRenderer.drawTexture(textureId);
            int resultIndex = drawItemsChained();
            restoreState();
            this.textureRenderer.drawTexture(this.textures[resultIndex]);
        }
        // Unbound again so the next filter in the chain does not inherit this filter's buffer
        // binding.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }

    @Override
    public void onDestroy() {
        // Releases each item's renderer, both framebuffers, their textures and the copy renderer,
        // then clears the references. The filter needs onInit again before it can draw.
        super.onDestroy();
        if (this.items != null) {
            for (AnimationItem animationItem : this.items) {
                animationItem.sprite.release();
                animationItem.sprite = null;
                animationItem.animation = null;
            }
            this.items = null;
        }
        if (this.fbos != null) {
            this.fbos[0].release();
            this.fbos[1].release();
            this.fbos = null;
        }
        if (this.textures != null) {
            GLES20.glDeleteTextures(this.textures.length, this.textures, 0);
            this.textures = null;
        }
        if (this.textureRenderer != null) {
            this.textureRenderer.release();
            this.textureRenderer = null;
        }
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        // Nothing changes when the size is unchanged. Otherwise every renderer gets the new
        // canvas, and untracked items are re-centred and stretched to fill it.
        if (this.width != width || this.height != height) {
            this.width = width;
            this.height = height;
            if (this.items != null && !this.items.isEmpty()) {
                for (AnimationItem animationItem : this.items) {
                    animationItem.sprite.setCanvasSize(this.width, this.height);
                    if (animationItem.rotateCenterIndices == null) {
                        animationItem.sprite.setHotspot(0.0f, 0.0f);
                        animationItem.sprite.setPosition(((float) width) / 2.0f, ((float) height) / 2.0f);
                        animationItem.sprite.setScaling(((float) width) / animationItem.width, ((float) height) / animationItem.height);
                    }
                    // This block sits inside the item loop, so it deletes and recreates the
                    // texture pair once per item. The pair from the last pass stays attached to
                    // the framebuffers.
                    if (!this.simpleBlend) {
                        saveState();
                        if (this.textures != null) {
                            GLES20.glDeleteTextures(this.textures.length, this.textures, 0);
                        }
                        this.textures = new int[2];
                        this.textures[0] = Common.genBlankTextureID(this.width, this.height);
                        this.textures[1] = Common.genBlankTextureID(this.width, this.height);
                        if (this.fbos == null) {
                            this.fbos = new FrameBufferObject[2];
                            this.fbos[0] = new FrameBufferObject();
                            this.fbos[1] = new FrameBufferObject();
                        }
                        this.fbos[0].bindTexture(this.textures[0]);
                        this.fbos[1].bindTexture(this.textures[1]);
                        restoreState();
                    }
                }
                // Re-selects this filter's own GL program after the item and texture calls above.
                GLES20.glUseProgram(this.mGLProgId);
            }
        }
    }

    @Override
    public void setMirrored(boolean mirrored) {
        // True makes the draw methods use landmark and extra-point indices as given. False routes
        // them through frameOrder and reverseOrder and flips the yaw sign.
        this.mirrored = mirrored;
    }

    @Override
    public void setFaces(FaceModel[] faceModels) {
        // reset runs only when faces go from present to absent, restarting every item for the next
        // face. The dirty flag then makes the next onDraw reconsider triggered items.
        if (!(this.faces == null || faceModels != null)) {
            reset();
        }
        this.faces = faceModels;
        this.dirty = this.hasTimedItem;
    }

    @Override
    public void reset() {
        if (this.items != null) {
            for (AnimationItem animationItem : this.items) {
                animationItem.animation.setFrameIndex(0);
                animationItem.remainingLoops = animationItem.loopCount;
                if (animationItem.triggerType == 0) {
                    animationItem.animation.setPlaying(true);
                }
                Log.d("animation", animationItem.animation + ":reset:index:" + animationItem.animation.getFrameIndex());
            }
            this.elapsedMs = 1;
            this.lastFrameTime = System.currentTimeMillis();
        }
    }

    private void restartItem(FaceModel[] faceModelArr, AnimationItem animationItem) {
        // Restarts only when the item's trigger type equals the pending one, which is 0 after each
        // frame. An open-ended range with animation.isFinished() true blocks the restart. The callback
        // fires on every call, restart or not.
        if ((animationItem.triggerRange == null || animationItem.triggerRange[1] != -1 || !animationItem.animation.isFinished()) && !animationItem.animation.isPlaying() && animationItem.triggerType == this.triggerType) {
            // Rewinding before playing makes a restarted item always begin at frame 0, whatever
            // frame it stopped on.
            animationItem.animation.setFrameIndex(0);
            animationItem.animation.setPlaying(true);
            animationItem.hidden = false;
            this.lastTriggerIndex = -1;
        }
        if (this.callback != null) {
            this.callback.onFilterUpdated(this);
        }
    }

    @Override
    public int[] getTriggerTypes() {
        // Only returns values before onInit, which nulls configItems. There is one entry per
        // config item, including items that onInit later drops as invalid.
        if (this.configItems == null || this.configItems.isEmpty()) {
            return null;
        }
        int[] iArr = new int[this.configItems.size()];
        for (int i = 0; i < this.configItems.size(); i++) {
            iArr[i] = this.configItems.get(i).mTriggerType;
        }
        return iArr;
    }

    @Override
    public void onAnimationEvent(FilterEvent filterEvent) {
    }

    @Override
    public void onProgress(int i, int i2) {
    }

    @Override
    public void onStateChanged(FilterEvent filterEvent) {
    }

    @Override
    public void onFrameChanged(int i) {
    }
}
