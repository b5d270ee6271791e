/*
 * Extends the body clip filter with an animated sprite sheet drawn under the masked camera image.
 * The constructor reads optional custom shader files, a named blend mode and a transparent flag
 * from the config. applyConfig, run from the base onInit, builds a SpriteRenderer from the listed
 * sheets, or a BlendRenderer when custom blend shaders or a blend mode other than mix or addrev
 * are set; it also loads extra mask textures. Each onDraw renders the CNN mask, advances the
 * sprite by the milliseconds since the last frame, draws it with premultiplied alpha blending,
 * then composites the masked image on top through drawMask.
 */
package app.core;

import org.wysaid.common.TextureDrawer;

import com.velbeno.gifshow.magicemoji.resource.ResourceLoader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;

import com.velbeno.plugin.magicemoji.filter.morph.util.FileUtils;

import java.io.File;
import java.nio.FloatBuffer;
import java.util.Vector;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import org.wysaid.nativePort.CGENativeLibrary;

public class HairClipFilter2 extends BodyClipFilter {
    /**
     * A missing hair clip config yields a plain hair-mode BodyClipFilter with no config; otherwise
     * a hair-mode HairClipFilter2 is built from it.
     */
    public static final FilterFactory HAIR_CLIP_FACTORY = new FilterFactory()
    {
        @Override
        public GPUImageFilter create(Context ctx, int dw, int dh, String assetRoot, String filterName, MagicEmojiConfig config, ResourceLoader loader)
        {
            if (config.mHairClipConfig == null) {
                return BodyClipFilter.create(ctx, null, assetRoot, BodyClipFilter.MODE_HAIR);
            } else {
                return new HairClipFilter2(ctx, config.mHairClipConfig, assetRoot, BodyClipFilter.MODE_HAIR);
            }
        }
    };

    /**
     * The three-argument form uses human mode; BodyClipFilter.BODY_CLIP_FACTORY relies on it.
     */
    protected HairClipFilter2(Context ctx, JsonElement config, String assetRoot) {
        this(ctx, config, assetRoot, BodyClipFilter.MODE_HUMAN);
    }

    /**
     * config must be a JSON object. super sets human mode, then setMode applies the requested mode
     * before any path is built, because shader files are read from that mode's sprite folder.
     */
    protected HairClipFilter2(Context ctx, JsonElement config, String assetRoot, int mode) {
        super(ctx, config, assetRoot);
        setMode(mode);

        // shaders must list exactly four file names. Entries 0 and 1 replace the mask program's
        // vertex and fragment shaders, and 2 and 3 go to BlendRenderer.createBlend; an empty name
        // keeps the default. Any other count logs an error and leaves all four null. Each loaded
        // source gets a define block prepended.
        JsonElement elem = config.getAsJsonObject().get("shaders");
        if (elem != null && elem.isJsonArray()) {
            JsonArray shaders = elem.getAsJsonArray();
            if (shaders.size() == 4) {
                for (int i = 0; i != 4; ++i) {
                    elem = shaders.get(i);
                    if (elem == null || elem.getAsString().length() == 0) {
                        shaderSources[i] = null;
                    } else {
                        String source = FileUtils.readFileToString(new File(this.assetRoot + "/" + spriteAssetFolder + "/" + elem.getAsString()));
                        shaderSources[i] = "\n#ifndef CGE_PLATFORM_ANDROID\n\n#define CGE_PLATFORM_ANDROID\n\n#endif\n" + source;
                    }
                }
            } else {
                Log.e("libCGE_java", "Invalid shader num!");
            }
        }

        // Here blendMode is a name string for the native library. The base applyConfig reads the
        // same key only as an array, so a string value adds no GL blend there, and its presence
        // keeps useHairMask false.
        elem = config.getAsJsonObject().get("blendMode");
        if (elem != null) {
            blendMode = CGENativeLibrary.getBlendModeByName(elem.getAsString());
        }
        // Any nonzero integer sets transparent.
        elem = config.getAsJsonObject().get("transparent");
        if (elem != null) {
            transparent = elem.getAsInt() != 0;
        }
    }

    /**
     * When a blend renderer is in use, both fields hold the same object.
     */
    protected SpriteRenderer spriteRenderer;
    protected BlendRenderer blendRenderer;

    /**
     * Grid and pixel size of the first sprite sheet. Frame size is sheet size divided by the grid,
     * and setDisplayMode scales against it.
     */
    protected int columnCount;
    protected int rowCount;
    protected float imageWidth;
    protected float imageHeight;

    protected float frameWidth;
    protected float frameHeight;

    /**
     * Wall-clock milliseconds of the previous frame, used for sprite timing.
     */
    protected long lastFrameTime;

    protected String displayMode = "full_screen";

    /**
     * Index 0 is the vertex shader, 1 the fragment shader, and 2 and 3 the blend shaders; null
     * means the default.
     */
    protected String[] shaderSources = new String[4];

    /**
     * Each entry is {texture unit, texture id} for one maskTexture config item.
     */
    protected Vector<int[]> maskTextureBindings;
    protected TextureDrawer hairMaskRenderer2;

    @Override
    protected String vertexShader() {
        return shaderSources[0] == null ? super.vertexShader() : shaderSources[0];
    }

    @Override
    protected String fragmentShader() {
        // Without a custom fragment shader, human mode uses MASK_FRAGMENT_SHADER and hair mode
        // uses HAIR_MASK_FRAGMENT_SHADER.
        return shaderSources[1] == null ? (mode == MODE_HUMAN ? super.fragmentShader() : HAIR_MASK_FRAGMENT_SHADER) : shaderSources[1];
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        if (mOutputWidth != width || mOutputHeight != height) {
            mOutputWidth = width;
            mOutputHeight = height;

            if (spriteRenderer != null) {
                setDisplayMode(displayMode);
                spriteRenderer.setCanvasSize(mOutputWidth, mOutputHeight);
            }
        }
    }

    protected CGENativeLibrary.TextureBlendMode blendMode = null;
    protected boolean transparent;

    /**
     * Needs spriteRenderer and the frame size from applyConfig. w and h are output-to-frame
     * ratios: a 720x1280 output with a 500x500 frame gives w 1.44 and h 2.56. aspect_fit scales
     * both axes by 1.44, aspect_fill by 2.56, and full_screen stretches by (1.44, 2.56). Every
     * mode centres the sprite; an unknown mode stretches like full_screen and logs an error.
     */
    protected void setDisplayMode(String displayMode) {
        this.displayMode = displayMode;
        final float w = (float)mOutputWidth / frameWidth;
        final float h = (float)mOutputHeight / frameHeight;
        if (displayMode.equalsIgnoreCase("aspect_fit")) {
            float s = Math.min(w, h);
            spriteRenderer.setScaling(s, s);
            spriteRenderer.setPosition((float)mOutputWidth / 2, (float)mOutputHeight / 2);
        } else if (displayMode.equalsIgnoreCase("aspect_fill")) {
            float s = Math.max(w, h);
            spriteRenderer.setScaling(s, s);
            spriteRenderer.setPosition((float)mOutputWidth / 2, (float)mOutputHeight / 2);
        } else {
            spriteRenderer.setScaling(w, h);
            spriteRenderer.setPosition((float)mOutputWidth * 0.5f, (float)mOutputHeight * 0.5f);
            if (!displayMode.equalsIgnoreCase("full_screen")) {
                Log.e("libCGE_java", "Invalid display mode: " + displayMode);
            }
        }
    }

    /**
     * A missing mode means full_screen.
     */
    protected void applyMode(JsonObject json) {
        JsonElement elem = json.get("mode");
        if (elem != null) {
            setDisplayMode(elem.getAsString());
        } else {
            setDisplayMode("full_screen");
        }
    }

    /**
     * Converts fps to a frame interval in milliseconds: fps 30 gives round(33.3) = 33, and the
     * default of 15 gives 67.
     */
    protected void applyFps(JsonObject json) {
        JsonElement elem = json.get("fps");

        if (elem != null) {
            spriteRenderer.setInterval(Math.round(1000.0 / elem.getAsFloat()));
        } else {
            spriteRenderer.setInterval(Math.round(1000.0 / 15d));
        }
    }

    @Override
    public void applyConfig(JsonObject json) {
        // Runs the base config first so the program and uniforms exist.
        super.applyConfig(json);
        Vector<SpriteRenderer.Bounds> textures = new Vector<>();
        // Each element needs image, size [columns, rows] and count. An image that fails to decode
        // or upload is skipped with a log, and the bitmap is recycled after upload.
        JsonElement elem = json.get("elements");
        if (elem != null && elem.isJsonArray()) {
            JsonArray elements = elem.getAsJsonArray();

            for (JsonElement e : elements) {
                if (e.isJsonObject()) {
                    JsonObject ele =e.getAsJsonObject();
                    SpriteRenderer.Bounds bounds = new SpriteRenderer.Bounds();
                    elem = ele.get("image");
                    String path = elem.getAsString();
                    Bitmap image = BitmapFactory.decodeFile(this.assetRoot + "/" + spriteAssetFolder + "/" + path);
                    if (image == null) {
                        Log.i("libCGE_java", "Load texture " + path + " failed");
                        continue;
                    }
                    bounds.textureId = TextureUtil2.loadTexture(image);
                    elem = ele.get("size");
                    JsonArray size = elem.getAsJsonArray();
                    bounds.columns = size.get(0).getAsInt();
                    bounds.rows = size.get(1).getAsInt();

                    bounds.width = image.getWidth();
                    bounds.height = image.getHeight();
                    bounds.frameCount = ele.get("count").getAsInt();
                    image.recycle();

                    if (bounds.textureId != 0) {
                        textures.add(bounds);
                    } else {
                        Log.i("libCGE_java", "Load texture " + path + " failed");
                    }
                }
            }
        }

        // The first loaded sheet sets the frame grid: a 1024x512 sheet with size [4, 2] gives
        // 256x256 frames.
        if (!textures.isEmpty()) {
            SpriteRenderer.Bounds main = textures.get(0);
            imageWidth = main.width;
            imageHeight = main.height;
            columnCount = main.columns;
            rowCount = main.rows;
            frameWidth = imageWidth / columnCount;
            frameHeight = imageHeight / rowCount;


            // A blend renderer is used for custom blend shaders or for a blend mode other than mix
            // or addrev; otherwise a plain sprite renderer is used.
            if (shaderSources[2] != null || shaderSources[3] != null || (blendMode != null && blendMode != CGENativeLibrary.TextureBlendMode.CGE_BLEND_MIX && blendMode != CGENativeLibrary.TextureBlendMode.CGE_BLEND_ADDREV)) {
                TextureInfo frameTexture = new TextureInfo(0, main.width, main.height, false);
                blendRenderer = BlendRenderer.createBlend(frameTexture, blendMode, false, shaderSources[2], shaderSources[3]);
                spriteRenderer = blendRenderer;
            } else {
                spriteRenderer = SpriteRenderer.create(new TextureInfo(0, main.width, main.height, false), null, false);
            }

            // Sprites loop and are flipped vertically. Mode and fps come from json before frame 0
            // is selected.
            if (spriteRenderer != null) {
                spriteRenderer.setLooping(true);
                spriteRenderer.setFlipScale(1f, -1f);
                spriteRenderer.setCanvasSize(mOutputWidth, mOutputHeight);

                applyMode(json);
                applyFps(json);

                spriteRenderer.setSprites(textures);
                spriteRenderer.setFrameIndex(0);
            }

            hairMaskRenderer2 = TextureDrawer.create();

        }

        // Each maskTexture item needs image, name and location. location is an absolute texture
        // unit: it is written to the sampler and bound by onDraw as GL_TEXTURE0 + location.
        // drawMask binds units 0 and 1 and the base uniform textures after these, so a location on
        // one of those units is overridden. Failed loads are skipped.
        elem = json.get("maskTexture");
        if (elem != null && elem.isJsonArray()) {
            JsonArray masks = elem.getAsJsonArray();
            maskTextureBindings = new Vector<>();
            int n = masks.size();
            for (int i = 0; i != n; ++i) {
                JsonObject item = masks.get(i).getAsJsonObject();

                String image = item.get("image").getAsString();
                String name = item.get("name").getAsString();
                int loc = item.get("location").getAsInt();
                int textureId = TextureUtil2.loadTexture(BitmapFactory.decodeFile(this.assetRoot + "/" + spriteAssetFolder + "/" + image));
                if (textureId == 0) {
                    continue;
                }

                program.bind();
                program.setUniformInt(name, loc);
                maskTextureBindings.add(new int[] {loc, textureId});
            }
        }

        // Starts sprite timing from config time, so the first advance measures the time since
        // configuration.
        lastFrameTime = System.currentTimeMillis();

    }

    @Override
    public void onDraw(int textureId, FloatBuffer positionBuffer, FloatBuffer texPos) {
        if (!mIsInitialized || renderer == null || textureId <= 0) {
            return;
        }

        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, savedFramebuffer, 0);

        int maskId = renderer.renderCNNMask(textureId, mOutputWidth, mOutputHeight, rotationAngle);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, savedFramebuffer[0]);
        GLES20.glViewport(0, 0, mOutputWidth, mOutputHeight);

        // The sprite advances by the elapsed milliseconds even when no mask is produced.
        long curTime = System.currentTimeMillis();
        if (spriteRenderer != null) {
            spriteRenderer.advance((double)(curTime - lastFrameTime));
        }
        lastFrameTime = curTime;

        // The input image is on unit 1 while the sprite renders.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        // A blend renderer draws before blending is turned on. A plain sprite draws with
        // premultiplied alpha blending (ONE, ONE_MINUS_SRC_ALPHA).
        if (blendRenderer != null) {
            blendRenderer.render();
            GLES20.glEnable(GLES20.GL_BLEND);
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        } else {
            GLES20.glEnable(GLES20.GL_BLEND);
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            if (spriteRenderer != null) {
                spriteRenderer.render();
            }
        }

        // With the default mask shader and red 0, masked image pixels of alpha a land as image*a +
        // sprite*(1 - a); a = 0.5 gives an even mix.
        if (maskId != 0) {
            if (maskTextureBindings != null) {
                for (int[] bindings : maskTextureBindings) {
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + bindings[0]);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, bindings[1]);
                }
            }
            drawMask(textureId, maskId, positionBuffer, texPos);
        }

        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        // Blending is always disabled at the end, whatever its state on entry.
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    @Override
    public void onDestroy() {
        // blendRenderer, when set, is the same object as spriteRenderer, so it is only nulled here
        // and released once through spriteRenderer.
        super.onDestroy();
        blendRenderer = null;
        if (spriteRenderer != null) {
            spriteRenderer.release();
            spriteRenderer = null;
        }
        if (hairMaskRenderer2 != null) {
            hairMaskRenderer2.release();
            hairMaskRenderer2 = null;
        }

        if (maskTextureBindings != null) {
            for (int[] bindings : maskTextureBindings) {
                GLES20.glDeleteTextures(1, bindings, 1); // delete bindings[1]
            }
            maskTextureBindings = null;
        }

    }
}
