/*
 * Extends the body-segmentation filter so that a looping 2D sprite-sheet animation is drawn first
 * and the masked camera frame is then blended over it. The two creators choose the hair-clip or
 * sky-clip section of the emoji config, and fall back to the plain body filter when that section
 * is absent. The constructor reads optional shader sources, a blend mode and a transparency flag.
 * applyConfig then loads the sprite sheets and extra mask textures and builds either a plain
 * sprite renderer or a blend renderer. Each onDraw advances the animation by elapsed wall-clock
 * time before compositing, and onDestroy frees the renderers and textures.
 */
package com.velbeno.plugin.magicemoji.filter;

import app.core.BlendRenderer;
import app.core.SpriteRenderer;
import app.core.TextureInfo;
import app.core.TextureUtil2;

import com.velbeno.plugin.magicemoji.filter.morph.util.FileUtils;

import java.io.File;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.gifshow.magicemoji.util.SourceLoader;
import com.velbeno.plugin.magicemoji.creator.FilterCreator;

import java.nio.FloatBuffer;
import java.util.Vector;

import org.wysaid.common.TextureDrawer;
import org.wysaid.nativePort.CGENativeLibrary;

public class KSBodyFilterWithAnim2d extends KSBodyFilter {
    /**
     * Builds a filter with filterType 1 from mHairClipConfig, or a plain KSBodyFilter with a null
     * config when that section is missing.
     */
    public static final FilterCreator CREATOR_HAIR_CLIP = new FilterCreator() {
        @Override
        public jp.co.cyberagent.android.gpuimage.GPUImageFilter create(Context context, int size, int existVideoCount, String rootPath, String config, MagicEmojiConfig magicEmojiConfig, SourceLoader sourceLoader) {
            if (magicEmojiConfig.mHairClipConfig == null) {
                return KSBodyFilter.create(context, null, rootPath, 1);
            }
            return new KSBodyFilterWithAnim2d(context, magicEmojiConfig.mHairClipConfig, rootPath, 1);
        }
    };
    /**
     * Same as the hair-clip creator, but uses filterType 2 and mSkyClipConfig.
     */
    public static final FilterCreator CREATOR_SKY_CLIP = new FilterCreator() {
        @Override
        public jp.co.cyberagent.android.gpuimage.GPUImageFilter create(Context context, int size, int existVideoCount, String rootPath, String config, MagicEmojiConfig magicEmojiConfig, SourceLoader sourceLoader) {
            if (magicEmojiConfig.mSkyClipConfig == null) {
                return KSBodyFilter.create(context, null, rootPath, 2);
            }
            return new KSBodyFilterWithAnim2d(context, magicEmojiConfig.mSkyClipConfig, rootPath, 2);
        }
    };
    // Each entry is {location, textureId}
    protected Vector<int[]> mAdditionalMaskTextures;
    /**
     * Created in applyConfig whenever at least one sprite element loads, and released in
     * onDestroy.
     */
    protected TextureDrawer mDrawer;
    /**
     * Wall-clock milliseconds of the previous frame, so each onDraw advances the sprite by real
     * elapsed time.
     */
    protected long mLastFrameTime;
    protected SpriteRenderer mSprite2d;
    /**
     * Set only on the blend path, where it refers to the same object as mSprite2d, so onDestroy
     * just clears it and releases that object once through mSprite2d.
     */
    protected BlendRenderer mSprite2dBlendFix;
    /**
     * The sheet geometry below comes from the first sprite element. For example, a 1024 px wide
     * sheet with 4 columns gives a frame width of 256.
     */
    protected int mSpriteCol;
    protected float mSpriteElemHeight;
    protected float mSpriteElemWidth;
    protected float mSpriteHeight;
    protected int mSpriteRow;
    protected float mSpriteWidth;
    protected String mDisplayMode = "full_screen";
    /**
     * Slot 0 is the vertex shader and slot 1 the fragment shader; slots 2 and 3 go to
     * BlendRenderer. A null slot means the default is used.
     */
    protected String[] mShaderStrings = new String[4];
    protected CGENativeLibrary.TextureBlendMode mBlendMode = null;
    /**
     * True when the config's "transparent" value is any nonzero integer.
     */
    protected boolean mUseTransparent;

    /**
     * clipType 0 keeps the parent's fragment shader when no custom one is given.
     */
    protected KSBodyFilterWithAnim2d(Context appContext, JsonElement jsonConfig, String rootPath) {
        this(appContext, jsonConfig, rootPath, 0);
    }

    protected KSBodyFilterWithAnim2d(Context appContext, JsonElement jsonConfig, String rootPath, int clipType) {
        super(appContext, jsonConfig, rootPath);
        this.filterType = clipType;
        JsonElement shaders = jsonConfig.getAsJsonObject().get("shaders");
        if (shaders != null && shaders.isJsonArray()) {
            JsonArray shaderArr = shaders.getAsJsonArray();
            int shaderNum = shaderArr.size();
            // Exactly four entries are required. Any other count only logs an error, which leaves
            // all slots null so every default applies.
            if (shaderNum == 4) {
                int i = 0;
                while (i != 4) {
                    JsonElement curShader = shaderArr.get(i);
                    // An empty name leaves its slot null, so that stage uses the default shader.
                    if (curShader == null || curShader.getAsString().length() == 0) {
                        this.mShaderStrings[i] = null;
                    } else {
                        // The file path is built by joining resourceDir, spriteAssetDir and the
                        // entry name directly, with no separator added.
                        this.mShaderStrings[i] = new StringBuilder(String.valueOf(FileUtils.readFileToString(new File(this.resourceDir + "" + spriteAssetDir + "" + curShader.getAsString())))).toString();
                    }
                    i++;
                }
            } else {
                Log.e("libCGE_java", "Invalid shader num!");
            }
        }
        JsonElement blendModes = jsonConfig.getAsJsonObject().get("blendMode");
        if (blendModes != null) {
            this.mBlendMode = CGENativeLibrary.getBlendModeByName(blendModes.getAsString());
        }
        JsonElement transparent = jsonConfig.getAsJsonObject().get("transparent");
        if (transparent != null) {
            this.mUseTransparent = transparent.getAsInt() != 0;
        }
    }

    /**
     * A custom vertex shader in slot 0 overrides the parent's shader.
     */
    protected String getVertexShader() {
        return this.mShaderStrings[0] == null ? super.getVertexShader() : this.mShaderStrings[0];
    }

    /**
     * Precedence is the custom shader in slot 1, then the parent shader for filterType 0, then the
     * built-in mask shader for clip types.
     */
    protected String getFragmentShader() {
        String str;
        if (this.mShaderStrings[1] == null) {
            if (this.filterType == 0) {
                str = super.getFragmentShader();
            } else {
                // The built-in shader inverts the mask's red and alpha channels and uses the
                // inverted alpha to premultiply the color and as output alpha. For example, a mask
                // alpha of 0.25 gives rgb*0.75 with alpha 0.75, which suits the ONE,
                // ONE_MINUS_SRC_ALPHA blending in onDraw.
                str = "precision mediump float;\n varying vec2 texCoord;\n uniform sampler2D inputImageTexture;\n uniform sampler2D maskTexture;\n uniform vec4 maskColor;\n \n void main()\n {\n     vec3 color = texture2D(inputImageTexture, texCoord).rgb;\n     vec2 mask = 1.0 - texture2D(maskTexture, texCoord).ra;\n     \n     gl_FragColor = vec4(color * mask.y, mask.y);\n }";
            }
        } else {
            str = this.mShaderStrings[1];
        }
        return str;
    }

    /**
     * Sprite scaling depends on the output size, so it is recomputed only when the size actually
     * changes. Before applyConfig builds mSprite2d, the new size is just stored.
     */
    public void onOutputSizeChanged(int width, int height) {
        if (!(this.mOutputWidth == width && this.mOutputHeight == height)) {
            this.mOutputWidth = width;
            this.mOutputHeight = height;
            if (this.mSprite2d != null) {
                setDisplayMode(this.mDisplayMode);
                this.mSprite2d.setCanvasSize(this.mOutputWidth, this.mOutputHeight);
            }
        }
    }

    protected void setDisplayMode(String displayMode) {
        this.mDisplayMode = displayMode;
        // These are the ratios of output size to a single frame's size. For a 720x1280 output and
        // a 360x480 frame, the width ratio is 2 and the height ratio about 2.667. aspect_fit
        // scales both axes by 2, aspect_fill by 2.667, and full_screen stretches by 2 by 2.667.
        float ratioWidth = ((float) this.mOutputWidth) / this.mSpriteElemWidth;
        float ratioHeight = ((float) this.mOutputHeight) / this.mSpriteElemHeight;
        if (displayMode.equalsIgnoreCase("aspect_fit")) {
            float scale = Math.min(ratioWidth, ratioHeight);
            this.mSprite2d.setScaling(scale, scale);
            this.mSprite2d.setPosition(((float) this.mOutputWidth) / 2.0f, ((float) this.mOutputHeight) / 2.0f);
        } else if (displayMode.equalsIgnoreCase("aspect_fill")) {
            float scale2 = Math.max(ratioWidth, ratioHeight);
            this.mSprite2d.setScaling(scale2, scale2);
            this.mSprite2d.setPosition(((float) this.mOutputWidth) / 2.0f, ((float) this.mOutputHeight) / 2.0f);
        } else {
            this.mSprite2d.setScaling(ratioWidth, ratioHeight);
            this.mSprite2d.setPosition(((float) this.mOutputWidth) * 0.5f, ((float) this.mOutputHeight) * 0.5f);
            // Unknown mode names fall through to the full_screen stretch, with an error logged.
            if (!displayMode.equalsIgnoreCase("full_screen")) {
                Log.e("libCGE_java", "Invalid display mode: " + displayMode);
            }
        }
    }

    protected void parseDisplayMode(JsonObject json) {
        // A missing "mode" key falls back to full_screen.
        JsonElement displayMode = json.get("mode");
        if (displayMode != null) {
            setDisplayMode(displayMode.getAsString());
        } else {
            setDisplayMode("full_screen");
        }
    }

    protected void parseFPS(JsonObject json) {
        JsonElement fps = json.get("fps");
        if (fps != null) {
            // The interval is milliseconds per frame, round(1000 / fps). For example, 24 fps gives
            // 42 ms, and the default of 15 fps gives 67 ms.
            this.mSprite2d.setInterval(Math.round(1000.0 / fps.getAsFloat()));
        } else {
            this.mSprite2d.setInterval(Math.round(1000.0 / 15.0d));
        }
    }

    public void applyConfig(JsonObject json) {
        super.applyConfig(json);
        // Elements whose image fails to decode or upload are skipped, so this list can be shorter
        // than "elements".
        Vector<SpriteRenderer.Bounds> spriteElems = new Vector<>();
        JsonElement elements = json.get("elements");
        if (!(elements == null || !elements.isJsonArray())) {
            for (JsonElement jsonElement : elements.getAsJsonArray()) {
                if (jsonElement.isJsonObject()) {
                    JsonObject elemObj = jsonElement.getAsJsonObject();
                    SpriteRenderer.Bounds info = new SpriteRenderer.Bounds();
                    // "image", "size" and "count" are all required. A missing key makes get return
                    // null, and the following call throws.
                    String image = elemObj.get("image").getAsString();
                    Bitmap img = BitmapFactory.decodeFile(this.resourceDir + "/" + spriteAssetDir + "/" + image);
                    if (img == null) {
                        Log.e("libCGE_java", "Load texture " + image + " failed");
                        continue;
                    }
                    info.textureId = TextureUtil2.loadTexture(img);
                    JsonArray size = elemObj.get("size").getAsJsonArray();
                    info.columns = size.get(0).getAsInt();
                    info.rows = size.get(1).getAsInt();
                    info.width = img.getWidth();
                    info.height = img.getHeight();
                    info.frameCount = elemObj.get("count").getAsInt();
                    // The bitmap is recycled only after it has been uploaded and its width and
                    // height copied.
                    img.recycle();
                    if (info.textureId != 0) {
                        spriteElems.add(info);
                    } else {
                        Log.e("libCGE_java", "Load texture " + image + " failed");
                    }
                }
            }
        }
        // Only the first element's size sets the renderer's texture info and the display-mode
        // scaling.
        if (!spriteElems.isEmpty()) {
            SpriteRenderer.Bounds elem1 = spriteElems.get(0);
            this.mSpriteWidth = (float) elem1.width;
            this.mSpriteHeight = (float) elem1.height;
            this.mSpriteCol = elem1.columns;
            this.mSpriteRow = elem1.rows;
            this.mSpriteElemWidth = this.mSpriteWidth / ((float) this.mSpriteCol);
            this.mSpriteElemHeight = this.mSpriteHeight / ((float) this.mSpriteRow);
            // A plain SpriteRenderer is used only when neither blend shader is given and the blend
            // mode is absent, MIX or ADDREV. Every other case gets a BlendRenderer.
            if (this.mShaderStrings[2] == null && this.mShaderStrings[3] == null && (this.mBlendMode == null
                    || this.mBlendMode == CGENativeLibrary.TextureBlendMode.CGE_BLEND_MIX
                    || this.mBlendMode == CGENativeLibrary.TextureBlendMode.CGE_BLEND_ADDREV)) {
                this.mSprite2d = SpriteRenderer.create(new TextureInfo(0, elem1.width, elem1.height, false), null, false);
            } else {
                this.mSprite2dBlendFix = BlendRenderer.createBlend(new TextureInfo(0, elem1.width, elem1.height, false), this.mBlendMode, false, this.mShaderStrings[2], this.mShaderStrings[3]);
                this.mSprite2d = this.mSprite2dBlendFix;
            }
            // This null check matters because onDraw and onOutputSizeChanged also treat a null
            // mSprite2d as having no animation.
            if (this.mSprite2d != null) {
                this.mSprite2d.setLooping(true);
                // The negative y scale flips the sprite vertically.
                this.mSprite2d.setFlipScale(1.0f, -1.0f);
                this.mSprite2d.setCanvasSize(this.mOutputWidth, this.mOutputHeight);
                parseDisplayMode(json);
                parseFPS(json);
                this.mSprite2d.setSprites(spriteElems);
                this.mSprite2d.setFrameIndex(0);
            }
            this.mDrawer = TextureDrawer.create();
        }
        // Each entry needs "image", "name" and "location". The named sampler uniform is pointed at
        // texture unit "location", and onDraw binds the texture there.
        JsonElement maskTexture = json.get("maskTexture");
        if (maskTexture != null && maskTexture.isJsonArray()) {
            JsonArray maskArray = maskTexture.getAsJsonArray();
            this.mAdditionalMaskTextures = new Vector<>();
            int n = maskArray.size();
            for (int i = 0; i != n; i++) {
                JsonObject maskJson = maskArray.get(i).getAsJsonObject();
                String fileName = maskJson.get("image").getAsString();
                String uniformName = maskJson.get("name").getAsString();
                int locID = maskJson.get("location").getAsInt();
                Bitmap img2 = BitmapFactory.decodeFile(this.resourceDir + "/" + spriteAssetDir + "/" + fileName);
                int textureID = TextureUtil2.loadTexture(img2);
                // A texture ID of 0 means the upload failed, so that entry is dropped and its
                // uniform is left unset.
                if (textureID != 0) {
                    // The program must be bound before setUniformInt can set its sampler.
                    this.shaderProgram.bind();
                    this.shaderProgram.setUniformInt(uniformName, locID);
                    this.mAdditionalMaskTextures.add(new int[]{locID, textureID});
                }
            }
        }
        // The clock restarts here so the first frame does not count the time spent loading.
        this.mLastFrameTime = System.currentTimeMillis();
    }

    public void onDraw(int texID, FloatBuffer vIn, FloatBuffer texIn) {
        if (this.mIsInitialized && this.renderObj != null && texID > 0) {
            // The caller's framebuffer is saved so it can be rebound after runPostModel, and the
            // sprite and masked frame then draw into it.
            GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, this.savedFramebuffer, 0);
            int maskTexID = runPostModel(texID);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.savedFramebuffer[0]);
            GLES20.glViewport(0, 0, this.mOutputWidth, this.mOutputHeight);
            long curTime = System.currentTimeMillis();
            if (this.mSprite2d != null) {
                this.mSprite2d.advance(curTime - this.mLastFrameTime);
            }
            this.mLastFrameTime = curTime;
            // The input frame is bound on unit 1 before either renderer draws.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texID);
            // On the blend-renderer path the sprite draws before GL_BLEND is enabled here, so only
            // the masked draw below is blended.
            if (this.mSprite2dBlendFix != null) {
                this.mSprite2dBlendFix.render();
                GLES20.glEnable(GLES20.GL_BLEND);
                GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            } else {
                GLES20.glEnable(GLES20.GL_BLEND);
                GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
                if (this.mSprite2d != null) {
                    this.mSprite2d.render();
                }
            }
            if (maskTexID != 0) {
                if (this.mAdditionalMaskTextures != null) {
                    for (int[] texInfo : this.mAdditionalMaskTextures) {
                        // 33984 is GL_TEXTURE0, so texInfo[0] selects the texture unit number.
                        GLES20.glActiveTexture(texInfo[0] + 33984);
                        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texInfo[1]);
                    }
                }
                // This is skipped when runPostModel returns 0, so only the sprite shows that
                // frame.
                drawWithMask(texID, maskTexID, vIn, texIn);
            }
            // Unbinding the array buffer and disabling blending leaves default state for whatever
            // draws next.
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
            GLES20.glDisable(GLES20.GL_BLEND);
        }
    }

    /**
     * The parent is torn down first, then this class's renderers, drawer and extra mask textures.
     */
    public void onDestroy() {
        super.onDestroy();
        this.mSprite2dBlendFix = null;
        if (this.mSprite2d != null) {
            this.mSprite2d.release();
            this.mSprite2d = null;
        }
        if (this.mDrawer != null) {
            this.mDrawer.release();
            this.mDrawer = null;
        }
        if (this.mAdditionalMaskTextures != null) {
            for (int[] texInfo : this.mAdditionalMaskTextures) {
                // Offset 1 deletes the texture ID stored in each pair, not the location at index
                // 0.
                GLES20.glDeleteTextures(1, texInfo, 1);
            }
            this.mAdditionalMaskTextures = null;
        }
    }
}
