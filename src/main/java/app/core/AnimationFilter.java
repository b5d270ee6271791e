/*
 * Overlays configured frame animations on a camera texture inside a GPUImage filter chain,
 * optionally anchored to detected face landmarks. onInit turns each config entry into an
 * AnimationItem whose player and renderer are either a sprite-sheet renderer or a per-file frame
 * animator, and it computes the length of one shared animation loop. onDraw advances that clock,
 * decides for each item whether it is visible inside its trigger window, and then draws. When
 * every item maps to CGE_BLEND_ADDREV, items are drawn straight onto the output with GL blending;
 * otherwise two off-screen textures are alternated so that each item is drawn over the previous
 * result. Faces arrive through setFaces and triggers through onIndexChanged, and both are read by
 * the next onDraw; onInit must run with the GL context current before any draw, and onDestroy
 * frees the GL objects.
 */
package app.core;

import org.wysaid.common.TextureDrawer;

import org.wysaid.common.FrameBufferObject;

import com.velbeno.gifshow.magicemoji.resource.ResourceLoader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.velbeno.gifshow.magicemoji.Checkable;
import com.velbeno.gifshow.magicemoji.GpuFilterConsumer;
import com.velbeno.gifshow.magicemoji.IndexCallback;
import com.velbeno.gifshow.magicemoji.IntArrayProvider;
import com.velbeno.gifshow.magicemoji.IntListener;
import com.velbeno.gifshow.magicemoji.ItemListener;
import com.velbeno.gifshow.magicemoji.Resettable;
import com.velbeno.gifshow.magicemoji.model.FaceDetectResult;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.plugin.magicemoji.filter.morph.Blendable;
import com.velbeno.plugin.magicemoji.util.CollectionUtil;

import java.io.File;
import java.nio.FloatBuffer;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import org.wysaid.nativePort.CGENativeLibrary;

// 动效渲染Filter
public class AnimationFilter extends GPUImageFilter implements
        IntArrayProvider, Resettable, Checkable, IntListener, ItemListener, IndexCallback, FaceDataReceiver, IndexListener {

    /**
     * Builds the filter from the config's own item list, passing the config's flag for disabling
     * 2D Euler rotation as is3d.
     */
    public static final FilterFactory FACTORY = new FilterFactory() {
        @Override
        public GPUImageFilter create(Context context, int viewW, int viewH, String parentPath, String itemName, MagicEmojiConfig config, ResourceLoader itemCallback) {
            return new AnimationFilter(context, parentPath, config.mItems, itemCallback, config.mDisableAnimation2dEulerRotation);
        }
    };

    public static final FilterFactory LIST_FACTORY = new FilterFactory() {
        @Override
        public GPUImageFilter create(Context context, int viewW, int viewH, String parentPath, String itemName, MagicEmojiConfig config, ResourceLoader itemCallback) {
            // Drops the first eleven characters of itemName (the length of "animation2d") and
            // appends the rest to "reslist", so "animation2d_2" gives "reslist_2". The prefix
            // itself is not checked, and a name shorter than eleven characters makes substring
            // throw StringIndexOutOfBoundsException.
            String fieldKey = "reslist" + itemName.substring("animation2d".length());
            // Gson parses the matching raw JSON field of the original config into the item list,
            // which this filter uses in place of mItems.
            List<MagicEmojiConfig.MagicEmojiItem> items = new Gson().fromJson(config.getOriginalData().get(fieldKey), new TypeToken<List<MagicEmojiConfig.MagicEmojiItem>>() {
            }.getType());
            return new AnimationFilter(context, parentPath, items, itemCallback, config.mDisableAnimation2dEulerRotation);
        }
    };

    /**
     * Two landmark index pairs; for each face, the larger of the two pair distances is taken as
     * the face size when scaling anchored items.
     */
    private static final int SCALE_PAIR1_START = 39;
    private static final int SCALE_PAIR1_END = 57;
    private static final int SCALE_PAIR2_END = 97;
    private static final int SCALE_PAIR2_START = 78;

    /**
     * Latest detection results; null means no face, and then every item with requireFace is
     * hidden.
     */
    private com.velbeno.gifshow.magicemoji.model.FaceDetectResult[] faces;
    /**
     * Called from updateItem on every item update, with this filter as its argument.
     */
    private GpuFilterConsumer updateListener;
    /**
     * Set to null at the end of onInit, so getArray only returns data before initialisation.
     */
    private List<MagicEmojiConfig.MagicEmojiItem> itemConfigs;
    /**
     * Filled in config order by onInit and drawn in that order, so later items land on top of
     * earlier ones; onDestroy sets it to null.
     */
    Vector<AnimationItem> items;    // 动效项
    private boolean hasTriggerItems;
    /**
     * Default canvas size used by onInit; onOutputSizeChanged replaces it with the real output
     * size and lays the items out again.
     */
    protected int viewWidth = 480;
    protected int viewHeight = 640;
    protected ResourceLoader itemCallback;
    private String resourceDir;
    protected Context context;
    /**
     * When false, each rotation-centre index is first remapped through indexMap, and the clamped
     * yaw angle is negated.
     */
    private boolean flipped = true;
    private boolean eulerDisabled = false;
    /**
     * True only when every configured blend mode maps to CGE_BLEND_ADDREV; it selects direct GL
     * blending over the ping-pong path.
     */
    private boolean directBlend;
    /**
     * Set by onIndex and reset to -1 when updateItem starts an item.
     */
    private int triggerIndex = -1;
    /**
     * Compared with each item's triggerType in updateItem; onDraw sets it back to 0 after every
     * frame.
     */
    private int currentTrigger = -1;
    /**
     * Length of the shared animation loop, in the same units as the trigger ranges. It starts at 1
     * and only grows, so the modulo in onDraw never divides by zero.
     */
    private long loopDuration = 1;
    /**
     * Framebuffer binding and viewport captured by saveGlState; onDraw also writes the viewport
     * directly, and each player receives savedViewport as its viewport.
     */
    private int[] savedFbo = new int[1];
    private int[] savedViewport = new int[4];

    /**
     * Allocated only when directBlend is false: two frame buffers, each attached to the texture of
     * the same index in pingPongTextures.
     */
    private FrameBufferObject[] pingPongFilters = null;
    private int[] pingPongTextures = null;

    /**
     * Draws a whole texture into the current target; it is used both for the camera frame and for
     * copies between the ping-pong textures.
     */
    private TextureDrawer faceRenderer = null;

    /**
     * lastTimeMillis is the wall-clock time of the previous frame, and animTime adds up elapsed
     * milliseconds since the last reset.
     */
    private long lastTimeMillis;
    private long animTime;

    /**
     * When set, onDraw passes items to updateItem even if they are visible; setFaces sets it when
     * trigger items exist, and onDraw sets it whenever it hides an item.
     */
    private boolean needRedraw = false;

    private final float maxYawAngle;
    private final float pitchFactor;

    // 非镜像时使用的人脸关键点索引映射
    public final static int[] indexMap = new int[]{18, 17, 16, 15, 14, 13, 12, 11, 10,
            9, 8, 7, 6, 5, 4, 3, 2, 1, 0, 34, 33, 32, 31, 30,
            29, 38, 37, 36, 35, 24, 23, 22, 21, 20, 19, 28, 27, 26,
            25, 57, 56, 55, 54, 53, 52, 51, 62, 61, 60, 59, 58,
            45, 44, 43, 42, 41, 40, 39, 50, 49, 48, 47, 46, 74,
            73, 72, 71, 70, 69, 68, 67, 66, 65, 64, 63, 81, 80,
            79, 78, 77, 76, 75, 86, 85, 84, 83, 82, 91, 90, 89,
            88, 87, 94, 93, 92, 96, 95, 97, 98, 99, 100, 119, 118,
            117, 116, 115, 114, 113, 112, 111, 110, 109, 108,
            107, 106, 105, 104, 103, 102, 101, 121, 120, 123,
            122, 124, 126, 125, 128, 127, 129
    };

    /**
     * When true, drawing sets only the roll angle through setRotation; when false it passes pitch,
     * yaw and roll to setEulerAngles.
     */
    private boolean is3d = false;   // 是否禁用欧拉角旋转

    /**
     * 构造函数
     *
     * @param context         上下文
     * @param resourceDir     资源根目录
     * @param itemConfigs     素材描述配置表
     * @param itemCallback    素材回调
     * @param is3DAnimation2D 是否禁用animation2d的欧拉角旋转
     */
    public AnimationFilter(Context context, String resourceDir, List<MagicEmojiConfig.MagicEmojiItem> itemConfigs, ResourceLoader itemCallback, boolean is3DAnimation2D) {
        // A pass-through shader pair that copies inputImageTexture to the output unchanged; onDraw
        // falls back to it only when faceRenderer is null.
        super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                "varying highp vec2 textureCoordinate;\n \nuniform sampler2D inputImageTexture;\n \nvoid main()\n{\n     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n}");
        this.maxYawAngle = 0.7853982F;
        this.pitchFactor = 2.5F;
        // Only references are stored here; textures and frame paths are loaded later in onInit,
        // where a GL context is current.
        this.itemConfigs = itemConfigs;
        this.resourceDir = resourceDir;
        this.context = context;
        this.itemCallback = itemCallback;
        this.is3d = is3DAnimation2D;
    }

    /**
     * Stores the last index reported by the trigger source; updateItem clears it to -1 when it
     * starts an item.
     */
    @Override
    public void onIndex(int index) {
        this.triggerIndex = index;
    }

    /**
     * Returns true only if every frame file of every item exists. Names follow
     * <dir>/<name>/<name>_NNN.png with a three-digit zero-padded index, so frame 7 of an item
     * named "fire" is resourceDir/fire/fire_007.png. The first missing file ends the scan of that
     * item, and the false result is kept.
     */
    @Override
    public boolean isChecked() {
        boolean hasAllResources = true;
        for (MagicEmojiConfig.MagicEmojiItem item : this.itemConfigs) {
            String filePattern = resourceDir + "/" + item.mDirectoryName + "/" + item.mDirectoryName + "_%03d.png";
            for (int i = 0; i < item.mCount; ++i) {
                String filePath = String.format(Locale.getDefault(), filePattern, i);
                if (!new File(filePath).exists()) {
                    hasAllResources = false;
                    break;
                }
            }
        }
        return hasAllResources;
    }

    /**
     * The value set here is matched against triggerType in the next onDraw's updateItem calls,
     * after which onDraw resets it to 0, so it affects one frame only.
     */
    @Override
    public void onIndexChanged(int index) {
        this.currentTrigger = index;
    }

    /**
     * 保存当前opengl状态（framebuffer绑定和viewport），需与restoreGlState成对调用
     */
    protected void saveGlState() {
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, savedFbo, 0);
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, savedViewport, 0);
    }

    /**
     * 恢复保存的opengl状态
     * 一定要成对调用
     */
    protected void restoreGlState() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, savedFbo[0]);
        GLES20.glViewport(savedViewport[0], savedViewport[1], savedViewport[2], savedViewport[3]);
    }

    /**
     * Loads every sprite texture or frame path, builds one AnimationItem per valid config entry,
     * sizes the shared loop and, if needed, allocates the ping-pong targets.
     */
    @Override
    public void onInit() {
        super.onInit();
        items = new Vector<>();
        this.directBlend = true;
        for (MagicEmojiConfig.MagicEmojiItem item : this.itemConfigs) {
            // Enum.valueOf throws IllegalArgumentException for a mode name with no matching
            // constant, so an unknown blend mode fails initialisation. The loop stops at the first
            // mode other than CGE_BLEND_ADDREV.
            Blendable.BlendMode blendMode = Blendable.BlendMode.valueOf(item.mBlendMode.toUpperCase(Locale.US));
            if (blendMode.toCGEBlendMode() != CGENativeLibrary.TextureBlendMode.CGE_BLEND_ADDREV) {
                this.directBlend = false;
                break;
            }
        }

        for (MagicEmojiConfig.MagicEmojiItem item : this.itemConfigs) {

            // An entry needs either frames or a two-element sprite grid; anything else is logged
            // and skipped. With mCount 0 and a valid grid, no sheet is loaded and the entry is
            // dropped at the empty check further down.
            if (item.mCount == 0 && (item.mSprite == null || item.mSprite.length != 2)) {
                Log.e("libCGE_java", "Invalid config!");
                continue;
            }

            AnimationItem animationItem = new AnimationItem();
            animationItem.rotateCenterIndices = CollectionUtil.toIntArray(item.mRotateCenterIndex);    // 计算旋转中心的关键点列表
            animationItem.frameCount = item.mCount;
            animationItem.requireFace = item.mRequireFace;
            animationItem.triggerRange = CollectionUtil.toIntArray(item.mTriggerRange);
            animationItem.triggerType = item.mTriggerType;
            animationItem.itemWidth = item.mWidth;
            animationItem.itemHeight = item.mHeight;
            // The config ratio times 1.54 (1.4 × 1.1): a ratio of 1.0 becomes 1.54, which drawing
            // multiplies with face size divided by itemWidth.
            animationItem.scale = item.mRatioToFace * 1.4f * 1.1f;
            String filePattern = resourceDir + "/" + item.mDirectoryName + "/" + item.mDirectoryName + "_%03d.png";
            CGENativeLibrary.TextureBlendMode blendMode = Blendable.BlendMode.valueOf(item.mBlendMode.toUpperCase(Locale.US)).toCGEBlendMode();

            int count;
            if (item.mSprite != null && item.mSprite.length == 2) { // 精灵图（sprite sheet）动画
                // Total frames across all sheets are columns × rows × sheet count, so a 4×3 grid
                // over 2 sheets gives 24.
                count = item.mSprite[0] * item.mSprite[1] * item.mCount;
                Vector<SpriteRenderer.Bounds> spriteBoundsList = new Vector<>();
                for (int i = 0; i != item.mCount; ++i) {
                    // Each sheet is decoded, uploaded as a texture and recycled right after its
                    // size is read, so only the GL texture is kept.
                    Bitmap bmp = BitmapFactory.decodeFile(String.format(filePattern, i));
                    int textureId = TextureUtil2.loadTexture(bmp);
                    SpriteRenderer.Bounds spriteBounds = new SpriteRenderer.Bounds();
                    spriteBounds.textureId = textureId;
                    spriteBounds.width = bmp.getWidth();
                    spriteBounds.height = bmp.getHeight();
                    spriteBounds.columns = item.mSprite[0];
                    spriteBounds.rows = item.mSprite[1];
                    spriteBounds.frameCount = spriteBounds.columns * spriteBounds.rows;
                    spriteBoundsList.add(spriteBounds);
                    bmp.recycle();
                }
                if (spriteBoundsList.isEmpty()) {
                    continue;
                }
                // The renderer's geometry is taken from the first sheet's size.
                TextureInfo info = new TextureInfo(0, spriteBoundsList.get(0).width, spriteBoundsList.get(0).height, false);
                SpriteRenderer renderer;
                // With directBlend the renderer gets a null blend mode, and blending then comes
                // from the GL blend state that onDraw enables; otherwise it receives the item's
                // mode.
                if (is3d || animationItem.rotateCenterIndices == null) {
                    if (!directBlend) {
                        renderer = SpriteRenderer.create(info, blendMode, false);
                    } else {
                        renderer = SpriteRenderer.create(info, null, false);
                    }
                } else {
                    if (!directBlend) {
                        renderer = SpriteRenderer.create(info, blendMode, false);
                    } else {
                        renderer = SpriteRenderer.create(info, null, false);
                    }
                }
                animationItem.renderer = renderer;
                // renderer and player point to the same object: the player side drives frame
                // timing, and the renderer side positions and draws.
                animationItem.player = renderer;
                renderer.setSprites(spriteBoundsList);
                renderer.setFrameIndex(0);
                // One frame is the sheet size divided by the grid, so a 1024×768 sheet with 4
                // columns and 3 rows gives 256×256.
                animationItem.itemWidth = info.width / item.mSprite[0];
                animationItem.itemHeight = info.height / item.mSprite[1];
            } else {
                // 根据是否是3D，和是否直接混合，做不同选择
                TimeAnimator resourceRenderer;
                if (is3d || animationItem.rotateCenterIndices == null) {
                    if (!directBlend) {
                        resourceRenderer = TimeAnimator.create(item.mWidth, item.mHeight, blendMode, false);
                    } else {
                        resourceRenderer = TimeAnimator.create(item.mWidth, item.mHeight, null, false);                    // 默认直接显示render
                    }
                } else {
                    if (!directBlend) {
                        resourceRenderer = TimeAnimator.create(item.mWidth, item.mHeight, blendMode, false);                    // 核心的偏移render，用于根据face特征来添加动画
                    } else {
                        resourceRenderer = TimeAnimator.create(item.mWidth, item.mHeight, null, false);                    // 核心的偏移render，用于根据face特征来添加动画
                    }
                }
                animationItem.renderer = resourceRenderer;
                animationItem.player = resourceRenderer;
                // Only file names are handed over here, one zero-padded PNG path per frame.
                Vector<String> texVec = new Vector<>();
                for (int i = 0; i != item.mCount; ++i) {
                    texVec.add(String.format(filePattern, i));
                }
                resourceRenderer.setFramePaths(texVec);
                count = item.mCount;
            }

            // 根据配置生成帧顺序
            Vector<Integer> order = new Vector<>(count);
            // An explicit JSON order wins over the loop config. The loop config plays frames below
            // mStartFrame once, repeats [mStartFrame, mEndFrame) mLoopCount times, then plays the
            // rest, so start 2, end 5, 3 loops and 7 frames give 0,1,2,3,4,2,3,4,2,3,4,5,6.
            if (item.mOrderConfig != null && item.mOrderConfig.isJsonArray()) {
                JsonArray arr = item.mOrderConfig.getAsJsonArray();
                for (int i = 0; i < arr.size(); ++i) {
                    order.add(arr.get(i).getAsInt());
                }
            } else if (item.mLoopConfig != null) {
                for (int i = 0; i < item.mLoopConfig.mStartFrame; ++i) {
                    order.add(i);
                }
                for (int j = 0; j < item.mLoopConfig.mLoopCount; ++j) {
                    for (int i = item.mLoopConfig.mStartFrame; i < item.mLoopConfig.mEndFrame; ++i) {
                        order.add(i);
                    }
                }
                for (int i = item.mLoopConfig.mEndFrame; i < count; ++i) {
                    order.add(i);
                }
            }

            // An empty order keeps each renderer's default frame sequence.
            if (order.size() != 0) {
                if (animationItem.renderer instanceof TimeAnimator) {
                    ((TimeAnimator) animationItem.renderer).setFrameOrder(order);
                } else if (animationItem.renderer instanceof SpriteRenderer) {
                    // For sprites, the order rebuilds the bounds list: each index picks one loaded
                    // sheet's bounds, a negative index adds a null placeholder, and an index past
                    // the end is logged and dropped.
                    SpriteRenderer renderer = (SpriteRenderer) animationItem.renderer;
                    Vector<SpriteRenderer.Bounds> originalBounds = renderer.getSprites();
                    Vector<SpriteRenderer.Bounds> newSpriteBounds = new Vector<>(order.size());
                    for (int i : order) {
                        if (i < 0) {
                            // 负数表示占位符
                            newSpriteBounds.add(null);
                        } else {
                            if (i >= originalBounds.size()) {
                                Log.e("libCGE_java", "Invalid order size! skip...");
                                continue;
                            }
                            newSpriteBounds.add(originalBounds.get(i));
                        }
                    }

                    // Only a warning; the shorter sequence is still applied if it is not empty.
                    if (newSpriteBounds.size() < originalBounds.size()) {
                        Log.e("libCGE_java", "Unexpected configuration! Please check the effect config!");
                    }

                    if (!newSpriteBounds.isEmpty()) {
                        renderer.setSpriteSequence(newSpriteBounds);
                    }
                }
            }

            animationItem.player.setInterval(item.mInterval);
            animationItem.renderer.setCanvasSize(viewWidth, viewHeight);
            // A y scale of −1 mirrors the output vertically.
            animationItem.renderer.setFlipScale(1.0f, -1.0f);    // flip
            // Full-screen items lose their anchor so faces never move them; they are centred on
            // the view and stretched to fill it, so a 240×320 item on a 480×640 view gets scaling
            // 2 × 2.
            if (item.mFullScreen != 0) {
                animationItem.rotateCenterIndices = null;
                animationItem.renderer.setHotspot(0, 0);
                animationItem.renderer.setPosition(viewWidth / 2.0f, viewHeight / 2.0f);
                animationItem.renderer.setScaling(viewWidth / animationItem.itemWidth, viewHeight / animationItem.itemHeight);
            } else {
                // Maps the align point from pixels to the −1..1 range: align X 50 on a
                // 200-pixel-wide item gives 50/200×2−1 = −0.5.
                animationItem.renderer.setHotspot(item.mAlignCenterX / animationItem.itemWidth * 2.0f - 1.0f, item.mAlignCenterY / animationItem.itemHeight * 2.0f - 1.0f);
            }
            // Triggered items wait paused and play once after updateItem matches their
            // triggerType.
            if (animationItem.triggerType != 0) {
                // 默认暂停
                animationItem.player.setPlaying(false);
                animationItem.player.setLooping(false);
            }
            // Only a two-element [start, end] range is kept; an end of −1 means open-ended, and
            // such items play once instead of looping.
            if (animationItem.triggerRange.length != 2) {
                animationItem.triggerRange = null;
            } else if (animationItem.triggerRange[1] == -1) {
                animationItem.player.setLooping(false);
            }
            items.add(animationItem);
            // The loop length becomes the longest item's frames × interval plus its trigger start;
            // 10 frames at interval 40 with start 100 gives 500.
            long end = count * item.mInterval;
            end += (animationItem.triggerRange == null ? 0 : animationItem.triggerRange[0]);
            if (end > loopDuration) {
                loopDuration = end;
            }
        }

        if (directBlend) {
        } else {
            // Texture and frame buffer setup can change the bound framebuffer and viewport, so it
            // is wrapped in save and restore.
            saveGlState();

            pingPongFilters = new FrameBufferObject[2];
            pingPongFilters[0] = new FrameBufferObject();
            pingPongFilters[1] = new FrameBufferObject();

            pingPongTextures = new int[2];
            pingPongTextures[0] = TextureUtil2.createTexture(viewWidth, viewHeight);
            pingPongTextures[1] = TextureUtil2.createTexture(viewWidth, viewHeight);

            pingPongFilters[0].bindTexture(pingPongTextures[0]);
            pingPongFilters[1].bindTexture(pingPongTextures[1]);

            restoreGlState();
        }

        // Created on both paths, so the super.onDraw branch in onDraw runs only after onDestroy
        // has cleared it.
        faceRenderer = TextureDrawer.create();

        // 如果有触发类型动效，执行相应的回调
        hasTriggerItems = false;
        // hasTriggerItems lets setFaces ask for an update pass only when some item waits on a
        // trigger.
        for (AnimationItem item : items) {
            if (item.triggerType != 0) {
                hasTriggerItems = true;
                break;
            }
        }
        // Starting the clock here makes the first frame's delta the time since initialisation.
        this.lastTimeMillis = System.currentTimeMillis();
        itemConfigs = null;
        // Leaves no vertex buffer bound, so later filters that pass attribute arrays from client
        // memory do not read from one.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        TextureUtil2.checkGlError("AnimationFilter-init");
    }

    /**
     * 循环添加的renderer，并加入blend方式
     */
    void drawBlended() {
        // A local copy keeps one face array for the whole pass even if setFaces replaces the
        // field.
        FaceDetectResult[] faces = this.faces;
        for (AnimationItem e : items) {
            if (e.hidden) {
                continue;
            }
            // Each player is given the viewport captured at the start of onDraw.
            e.player.setViewport(savedViewport[0], savedViewport[1], savedViewport[2], savedViewport[3]);
            // Three cases: anchored face items are drawn once per face, face items without an
            // anchor are drawn once while any face exists, and items without requireFace are
            // always drawn once.
            if (faces != null && e.requireFace) {
                if (e.rotateCenterIndices != null) {
                    // isRenderable is checked only for anchored items.
                    if (e.player.isRenderable()) {
                        for (FaceDetectResult f : faces) {
                            // Scale is max(pair1 distance, pair2 distance) / itemWidth × scale, so
                            // distances 120 and 100 with width 200 and scale 1.54 give 0.924 on
                            // both axes.
                            float sx, sy;
                            // 定义缩放系数
                            float sh = Math.max(FilterChainBuilder.distance(f.landmarks[SCALE_PAIR1_START], f.landmarks[SCALE_PAIR1_END]),
                                    FilterChainBuilder.distance(f.landmarks[SCALE_PAIR2_START],
                                            f.landmarks[SCALE_PAIR2_END])) / e.itemWidth * e.scale;
                            // 坐标变换
                            if (this.flipped) {
                                sx = 0;
                                sy = 0;
                                for (int i : e.rotateCenterIndices) {
                                    sx += f.landmarks[i].x;
                                    sy += f.landmarks[i].y;
                                }
                            } else {
                                sx = 0;
                                sy = 0;
                                for (int i : e.rotateCenterIndices) {
                                    sx += f.landmarks[indexMap[i]].x;
                                    sy += f.landmarks[indexMap[i]].y;
                                }
                            }
                            // Dividing the summed landmark coordinates by their count gives the
                            // mean point used as the anchor position.
                            if (flipped) {
                                sx /= e.rotateCenterIndices.length;
                                sy /= e.rotateCenterIndices.length;
                            } else {
                                sx /= e.rotateCenterIndices.length;
                                sy /= e.rotateCenterIndices.length;
                            }

                            e.renderer.setScaling(sh, sh);
                            e.renderer.setPosition(sx, sy);
                            e.renderer.updateTransform();

                            if (is3d) {
                                // Roll is converted from degrees with a 90° offset: a roll of 90
                                // gives 0 radians, and a roll of 0 gives π/2.
                                float roll = (90.0f - f.roll) / 180.0f * (float) Math.PI;
                                e.renderer.setRotation(roll);
                            } else {
                                // Pitch is multiplied by 2.5; yaw is negated, clamped to ±π/4 and
                                // negated again when not flipped. A yaw of 60° gives −1.047, is
                                // clamped to −0.785, and becomes +0.785 if not flipped.
                                float pitch = (float) (f.pitch / 180.0f * Math.PI);
                                float yaw = (float) (-f.yaw / 180.0f * Math.PI);
                                float roll = (float) ((90.0f - f.roll) / 180.0f * Math.PI);

                                if (yaw < -Math.PI / 4.0f) {
                                    yaw = (float) (-Math.PI / 4.0f);
                                } else if (yaw > Math.PI / 4.0f) {
                                    yaw = (float) (Math.PI / 4.0f);
                                }

                                if (!this.flipped) {
                                    yaw = -yaw;
                                }
                                float factor = 2.5f;
                                e.player.setEulerAngles(pitch * factor, yaw, roll);
                            }
                            // The quad is drawn through render() so the rotation set above is
                            // applied.
                            e.renderer.render();
                        }
                    }
                } else {
                    // 无旋转中心，直接渲染
                    e.renderer.render();
                }
            } else if (!e.requireFace) {
                e.renderer.render();
            }
        }
    }

    /**
     * 渲染方法
     *
     * @return ping-pong swap后的结果
     */
    int drawPingPong() {
        FaceDetectResult[] faces = this.faces;
        // swap flips before every item draw; while true the latest image is in texture 1, while
        // false in texture 0, which onDraw fills with the camera frame.
        boolean swap = false;
        for (AnimationItem e : items) {
            if (e.hidden) {
                continue;
            }
            e.player.setViewport(savedViewport[0], savedViewport[1], savedViewport[2], savedViewport[3]);
            if (faces != null && e.requireFace) {
                if (e.rotateCenterIndices != null) {
                    for (FaceDetectResult f : faces) {
                        float sx, sy;
                        float sh = Math.max(FilterChainBuilder.distance(f.landmarks[SCALE_PAIR1_START], f.landmarks[SCALE_PAIR1_END]),
                                FilterChainBuilder.distance(f.landmarks[SCALE_PAIR2_START],
                                        f.landmarks[SCALE_PAIR2_END])) / e.itemWidth * e.scale;

                        if (this.flipped) {
                            sx = 0;
                            sy = 0;
                            for (int i : e.rotateCenterIndices) {
                                sx += f.landmarks[i].x;
                                sy += f.landmarks[i].y;
                            }
                        } else {
                            sx = 0;
                            sy = 0;
                            for (int i : e.rotateCenterIndices) {
                                sx += f.landmarks[indexMap[i]].x;
                                sy += f.landmarks[indexMap[i]].y;
                            }
                        }
                        if (flipped) {
                            sx /= e.rotateCenterIndices.length;
                            sy /= e.rotateCenterIndices.length;
                        } else {
                            sx /= e.rotateCenterIndices.length;
                            sy /= e.rotateCenterIndices.length;
                        }

                        // Each draw binds the other frame buffer, copies the previous result into
                        // it and leaves that previous texture bound on unit 1 while the item
                        // renders, so an item drawn for three faces uses three swaps.
                        swap = !swap;

                        pingPongFilters[swap == true ? 1 : 0].bind();
                        faceRenderer.drawTexture(pingPongTextures[swap == true ? 0 : 1]);
                        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
                        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, pingPongTextures[swap == true ? 0 : 1]);

                        e.renderer.setScaling(sh, sh);
                        e.renderer.setPosition(sx, sy);

                        // Same angle mapping as in drawBlended.
                        if (is3d) {
                            float roll = (90.0f - f.roll) / 180.0f * (float) Math.PI;
                            e.renderer.setRotation(roll);
                        } else {
                            float pitch = (float) (f.pitch / 180.0f * Math.PI);
                            float yaw = (float) (-f.yaw / 180.0f * Math.PI);
                            float roll = (float) ((90.0f - f.roll) / 180.0f * Math.PI);

                            if (yaw < -Math.PI / 4.0f) {
                                yaw = (float) (-Math.PI / 4.0f);
                            } else if (yaw > Math.PI / 4.0f) {
                                yaw = (float) (Math.PI / 4.0f);
                            }

                            if (!this.flipped) {
                                yaw = -yaw;
                            }
                            float factor = 2.5f;
                            e.player.setEulerAngles(pitch * factor, yaw, roll);

                        }
                        e.renderer.render();
                    }
                } else {
                    // 无旋转中心，直接渲染
                    swap = !swap;
                    pingPongFilters[swap == true ? 1 : 0].bind();
                    faceRenderer.drawTexture(pingPongTextures[swap == true ? 0 : 1]);
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, pingPongTextures[swap == true ? 0 : 1]);
                    e.renderer.render();
                }
            } else if (!e.requireFace) {
                swap = !swap;
                pingPongFilters[swap == true ? 1 : 0].bind();
                faceRenderer.drawTexture(pingPongTextures[swap == true ? 0 : 1]);
                GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, pingPongTextures[swap == true ? 0 : 1]);
                e.renderer.render();
            }
        }
        // Index of the texture holding the final image: after three draws swap is true and 1 is
        // returned, and with no draws 0 is returned, the plain camera copy.
        return swap == true ? 1 : 0;
    }

    /**
     * Each frame advances the shared clock, updates each item's visibility and playback, then
     * composites with direct blending or with ping-pong.
     */
    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        FaceDetectResult[] faces = this.faces;

        long now = System.currentTimeMillis();
        // Elapsed wall-clock milliseconds since the last frame; animTimeDelta is the position
        // inside the shared loop, so animTime 1230 with loopDuration 500 gives 230.
        double current = (double) (now - lastTimeMillis);
        lastTimeMillis = now;
        animTime += current;
        long animTimeDelta = animTime % loopDuration;

        for (AnimationItem item : items) {
            // Face items stay hidden while no face is present and skip all playback updates.
            if (item.requireFace && faces == null) {
                item.hidden = true;
                continue;
            } else {
                item.hidden = false;
            }

            // An item with a range shows only while the loop position lies within [start, end],
            // with no upper bound when end is −1; with [100, 300], position 230 shows it and 350
            // hides it and rewinds it to frame 0. Other stopped items, and range items neither
            // playing nor finished with an open end, are hidden until updateItem starts them.
            if (item.triggerRange != null || !item.player.isPlaying()) {
                if (item.triggerRange != null
                        && (item.player.isPlaying() || (item.player.isFinished() && item.triggerRange[1] == -1))) {
                    if (item.triggerRange[0] > animTimeDelta
                            || (item.triggerRange[1] != -1 && item.triggerRange[1] < animTimeDelta)) {
                        if (item.player.getFrameIndex() != 0) {
                            item.player.setFrameIndex(0);
                        }
                        needRedraw = true;
                        item.hidden = true;
                    }
                } else {
                    item.hidden = true;
                    needRedraw = true;
                }
            }
            // needRedraw stays set for the rest of the loop once set, so every later item in the
            // same frame also goes through updateItem.
            if (needRedraw || item.hidden) {
                updateItem(faces, item);
            }
            if (!item.hidden) {
                // Only visible, playing items advance, by the same elapsed time the clock moved.
                if (item.player.isPlaying()) {
                    // 获取的是累计到现在的dt
                    item.player.advance(current);
                }
            }
        }

        boolean usePingPong = !directBlend;
        // Clearing the trigger here means an index from onIndexChanged is acted on for one frame
        // only.
        currentTrigger = 0;
        needRedraw = false;

        if (!usePingPong) {
            // Captures the current viewport for drawBlended, draws the camera frame over the full
            // view, then blends the items on top.
            GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, savedViewport, 0);
            if (faceRenderer != null) {
                GLES20.glViewport(0, 0, viewWidth, viewHeight);
                faceRenderer.drawTexture(textureId);
            } else {
                super.onDraw(textureId, cubeBuffer, textureBuffer);
            }

            GLES20.glEnable(GLES20.GL_BLEND);
            // ONE with ONE_MINUS_SRC_ALPHA composites premultiplied-alpha colour over the frame.
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            drawBlended();
            GLES20.glDisable(GLES20.GL_BLEND);
        } else {
            // The camera frame goes into ping-pong texture 0, drawPingPong layers the items, then
            // the saved target and viewport are restored and the last result is drawn to them.
            saveGlState();
            pingPongFilters[0].bind();
            GLES20.glViewport(0, 0, viewWidth, viewHeight);
            faceRenderer.drawTexture(textureId);
            int pingPongSwap = drawPingPong();
            restoreGlState();
            faceRenderer.drawTexture(pingPongTextures[pingPongSwap]);
        }
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }

    /**
     * 释放资源
     */
    @Override
    public void onDestroy() {
        // Releases every renderer, both frame buffers, both textures and the drawer, and needs the
        // GL context current; setting each field to null lets a repeated call skip what is already
        // freed.
        super.onDestroy();
        if (items != null) {
            for (AnimationItem t : items) {
                t.renderer.release();
                t.renderer = null;
                t.player = null;
            }
            items = null;
        }
        if (pingPongFilters != null) {
            pingPongFilters[0].release();
            pingPongFilters[1].release();
            pingPongFilters = null;
        }
        if (pingPongTextures != null) {
            GLES20.glDeleteTextures(pingPongTextures.length, pingPongTextures, 0);
            pingPongTextures = null;
        }
        if (faceRenderer != null) {
            faceRenderer.release();
            faceRenderer = null;
        }
    }

    /**
     * Only a real size change lays items out again: every canvas is resized, unanchored items are
     * re-centred and stretched to the new view, and in ping-pong mode both textures are rebuilt at
     * the new size while existing frame buffers are reused.
     */
    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        if (viewWidth != width || viewHeight != height) {
            viewWidth = width;
            viewHeight = height;
            // Returning early still keeps the new size, which onInit then uses.
            if (items == null || items.isEmpty()) {
                return;
            }

            for (AnimationItem e : items) {
                e.renderer.setCanvasSize(viewWidth, viewHeight);
                if (e.rotateCenterIndices == null) {
                    e.renderer.setHotspot(0, 0);
                    e.renderer.setPosition(viewWidth / 2.0f, viewHeight / 2.0f);
                    e.renderer.setScaling(viewWidth / e.itemWidth, viewHeight / e.itemHeight);
                }

                if (directBlend) {
                } else {
                    saveGlState();
                    if (pingPongTextures != null) {
                        // The previous pair is deleted before new textures are created at the new
                        // size.
                        GLES20.glDeleteTextures(pingPongTextures.length, pingPongTextures, 0);
                    }

                    pingPongTextures = new int[2];
                    pingPongTextures[0] = TextureUtil2.createTexture(viewWidth, viewHeight);
                    pingPongTextures[1] = TextureUtil2.createTexture(viewWidth, viewHeight);

                    if (pingPongFilters == null) {
                        pingPongFilters = new FrameBufferObject[2];
                        pingPongFilters[0] = new FrameBufferObject();
                        pingPongFilters[1] = new FrameBufferObject();
                    }

                    pingPongFilters[0].bindTexture(pingPongTextures[0]);
                    pingPongFilters[1].bindTexture(pingPongTextures[1]);
                    restoreGlState();
                }
            }
            GLES20.glUseProgram(mGLProgId);
        }
    }

    /**
     * Only unanchored items are turned: a value of 180 sets a roll of π, and any other value sets
     * all three angles to zero.
     */
    @Override
    public void onInt(int rot) {
        if (items == null) {
            return;
        }

        for (AnimationItem e : items) {
            if (e.rotateCenterIndices != null) {
                continue;
            }
            e.player.setEulerAngles(0.0f, 0.0f, rot == 180 ? (float) Math.PI : 0.0f);
        }
    }

    @Override
    public void onItemAdded(FilterTarget filter) {
    }

    @Override
    public void onItemRemoved(FilterTarget filter) {
    }

    public void onFaceCountChanged(int faceCount) {

    }

    public void onFaceSizeChanged(int width, int height) {

    }

    public void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }

    public void setEulerDisabled(boolean eulerDisabled) {
        this.eulerDisabled = eulerDisabled;
    }

    /**
     * 设置更新时的回调
     *
     * @param listener 监听器
     */
    public void setUpdateListener(GpuFilterConsumer listener) {
        this.updateListener = listener;
    }

    /**
     * Going from faces to no faces rewinds every item through reset; every call then asks for an
     * update pass if any trigger item exists.
     */
    @Override
    public void setFaces(com.velbeno.gifshow.magicemoji.model.FaceDetectResult[] faces) {
        if (this.faces != null && faces == null) {
            reset();
        }
        this.faces = faces;
        // 有触发类型动效时重绘
        this.needRedraw = hasTriggerItems;
    }

    /**
     * Rewinds each item to frame 0 and resumes only untriggered ones; triggered items keep their
     * playing state until updateItem starts them.
     */
    @Override
    public void reset() {
        if (items == null) {
            return;
        }

        for (AnimationItem animationItem : items) {
            animationItem.player.setFrameIndex(0);
            if (animationItem.triggerType == 0) {
                animationItem.player.setPlaying(true);
            }
            Log.d("animation", animationItem.player + ":reset:index:" + animationItem.player.getFrameIndex());
        }

        // The clock restarts near the start of the loop and the next frame delta is measured from
        // now, so time spent without faces is not counted.
        animTime = 1;
        lastTimeMillis = System.currentTimeMillis();
    }

    /**
     * 更新一个动效项（包括动效序列，触发回调）
     */
    private void updateItem(FaceDetectResult[] faces, AnimationItem e) {
        // A stopped item restarts from frame 0 when its triggerType equals currentTrigger, unless
        // it has an open-ended range and has already finished. Because onDraw leaves
        // currentTrigger at 0, stopped items of trigger type 0 restart on their own. The listener
        // is notified on every call, whether or not anything started.
        if ((e.triggerRange == null || e.triggerRange[1] != -1 || !e.player.isFinished()) && !e.player.isPlaying()) {
            // 表情触发和动效完成现在的处理逻辑是：重置该动效索引
            // 但是该动效则持续显示，不删除
            if (e.triggerType == currentTrigger) {
                e.player.setFrameIndex(0);
                e.player.setPlaying(true);
                e.hidden = false;
                triggerIndex = -1;
            }
        }
        if (updateListener != null) {
            updateListener.onGpuFilter(this);
        }
    }

    /**
     * One trigger type per config entry, in config order; null when there are no configs, which
     * includes any time after onInit.
     */
    @Override
    public int[] getArray() {
        if (this.itemConfigs == null || this.itemConfigs.isEmpty()) {
            return null;
        }
        int[] triggers = new int[this.itemConfigs.size()];
        for (int i = 0; i < this.itemConfigs.size(); ++i) {
            triggers[i] = this.itemConfigs.get(i).mTriggerType;
        }
        return triggers;
    }

    /**
     * magicEmojiItem，用于管理动效项
     */
    public static class AnimationItem {
        /**
         * onInit sets both fields to the same object.
         */
        PlayerControl player;           // 播放的帧控制器
        ViewportTransform renderer;           // 渲染器
        /**
         * null means the item is not anchored to face landmarks; full-screen items are always set
         * to null.
         */
        int[] rotateCenterIndices;      // 锚点
        int triggerType;                // 触发类型
        /**
         * null, or [start, end] within the shared loop, where an end of −1 means no upper bound.
         */
        int[] triggerRange;             // 触发范围
        /**
         * Includes the 1.54 factor applied in onInit.
         */
        float scale;                    // 缩放
        int frameCount;                 // 帧数
        boolean requireFace;            // 是否需要人脸检测
        /**
         * Recomputed on every onDraw.
         */
        boolean hidden = false;         // 是否隐藏
        /**
         * For sprites this is one grid cell of the sheet; full-screen stretching and face scaling
         * divide by it.
         */
        float itemWidth;                // 单帧的宽
        float itemHeight;               // 单帧的高
    }


}
