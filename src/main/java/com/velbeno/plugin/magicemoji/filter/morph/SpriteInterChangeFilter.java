/*
 * Plays an animated sprite sheet over each frame, following a JSON config. The factory supplies
 * that config, and onInit does all the parsing on the GL thread. The "elements" array becomes
 * textured sprites, and the first sprite sets the frame size. "fps" then sets the frame interval,
 * and "mode" chooses how a frame is scaled and placed on the output. onDraw first draws the input,
 * then advances the animation by the wall-clock time since the previous draw and blends the
 * current frame on top. reset rewinds to frame 0, and a change in output size re-applies the
 * current display mode.
 */
package com.velbeno.plugin.magicemoji.filter.morph;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velbeno.gifshow.magicemoji.Resettable;
import com.velbeno.gifshow.magicemoji.model.FaceDetectResult;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;

import com.velbeno.plugin.magicemoji.filter.morph.util.RunnableQueue;

import java.nio.FloatBuffer;
import java.util.Iterator;
import java.util.Vector;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import app.core.FaceDataReceiver;
import app.core.FilterFactory;
import app.core.Frame;
import com.velbeno.gifshow.magicemoji.resource.ResourceLoader;
import app.core.SpriteRenderer;
import app.core.TextureInfo;
import app.core.TextureUtil2;

public class SpriteInterChangeFilter extends GPUImageFilter
    implements Resettable, FaceDataReceiver
{
    public static final FilterFactory FACTORY;
    protected Context context;
    protected String basePath;
    protected int outputWidth, outputHeight;

    /**
     * Parsed only in onInit. The constructor just stores it.
     */
    private JsonElement configJson;
    /**
     * Starts as the full unit rectangle. Only the aspect_fit and aspect_fill modes rewrite it,
     * through applyScale.
     */
    protected Frame displayRect;
    /**
     * Pixel size of one frame, meaning the sheet size divided by its columns and rows. Every
     * display mode uses it to compute scaling.
     */
    protected float frameScaleX, frameScaleY;
    protected SpriteRenderer spriteRenderer;
    protected RunnableQueue renderQueue;
    protected boolean trackFace;
    protected float spriteWidth, spriteHeight;
    protected int frameCols;
    protected int frameRows;
    /**
     * The wall-clock time of the previous draw or reset. The gap since then sets how far the
     * animation advances.
     */
    protected long lastTimeMillis;
    protected String displayMode;

    public SpriteInterChangeFilter(Context context, String basePath, int outputWidth, int outputHeight, JsonElement configJson)
    {
        renderQueue = new RunnableQueue();
        this.context = context;
        this.basePath = basePath;
        this.outputWidth = outputWidth;
        this.outputHeight = outputHeight;
        this.configJson = configJson;
        displayRect = new Frame(0.0F, 0.0F, 1.0F, 1.0F);
        // Ensures basePath ends in "/", so the "sprite_asset/" path built in parseSprites joins
        // correctly.
        if (this.basePath.charAt(this.basePath.length() - 1) != '/')
            this.basePath = (new StringBuilder()).append(this.basePath).append("/").toString();
    }

    public static SpriteInterChangeFilter create(Context context, String basePath, int width, int height, JsonElement configJson)
    {
        return new SpriteInterChangeFilter(context, basePath, width, height, configJson);
    }

    /**
     * Returns null when there is no "elements" array. It returns an empty vector when no listed
     * image could be decoded.
     */
    protected Vector<SpriteRenderer.Bounds> parseSprites(JsonObject configRoot)
    {
        JsonElement tmpElement = configRoot.get("elements");
        if (tmpElement != null && tmpElement.isJsonArray())
        {
            JsonArray spriteList = tmpElement.getAsJsonArray();
            Vector<SpriteRenderer.Bounds> spriteBounds = new Vector<SpriteRenderer.Bounds>();
            Iterator iterator = spriteList.iterator();
            do
            {
                if (!iterator.hasNext())
                    break;
                JsonElement item = (JsonElement)iterator.next();
                JsonObject singleConfig = item.getAsJsonObject();
                // Each element needs "image", "size" as [columns, rows] and "count". If a key is
                // missing, the calls on its null value throw.
                String imgFile = singleConfig.get("image").getAsString();
                JsonArray size_ = singleConfig.get("size").getAsJsonArray();
                SpriteRenderer.Bounds bounds = new SpriteRenderer.Bounds();
                bounds.columns = size_.get(0).getAsInt();
                bounds.rows = size_.get(1).getAsInt();
                bounds.frameCount = singleConfig.get("count").getAsInt();
                // Images are read from basePath + "sprite_asset/" + the image name. Example:
                // "/a/b/" and "s.png" give "/a/b/sprite_asset/s.png".
                Bitmap bmp = BitmapFactory.decodeFile((new StringBuilder()).append(basePath).append("sprite_asset/").append(imgFile).toString());
                // An element whose image fails to decode is skipped. Later elements still load, so
                // list positions can shift.
                if (bmp != null)
                {
                    bounds.textureId = TextureUtil2.loadTexture(bmp);
                    bounds.width = bmp.getWidth();
                    bounds.height = bmp.getHeight();
                    spriteBounds.add(bounds);
                }
            } while (true);
            return spriteBounds;
        } else
        {
            return null;
        }
    }

    /**
     * Sets the frame interval in milliseconds, as round(1000 / fps). Example: 30 fps gives 33 ms,
     * and the default of 15 fps gives 67 ms.
     */
    protected void parseFps(JsonObject configRoot)
    {
        JsonElement tmpElement = configRoot.get("fps");
        if (tmpElement != null)
        {
            float fps = tmpElement.getAsFloat();
            spriteRenderer.setInterval(Math.round(1000.0 / fps));
        } else
        {
            spriteRenderer.setInterval(Math.round(1000.0 / 15D));
        }
    }

    /**
     * Needs spriteRenderer and frameScaleX/Y to be set already, so it runs after
     * parseSpriteRenderer.
     */
    protected void parseMode(JsonObject configRoot)
    {
        JsonElement tmpElement = configRoot.get("mode");
        if (tmpElement != null)
        {
            String displayMode = tmpElement.getAsString();
            setDisplayMode(displayMode);
        } else
        {
            setDisplayMode("full_screen");
        }
    }

    // centers a single frame scaled by the given factor, in normalized output coordinates
    protected void applyScale(float scale)
    {
        // Example: with a 720x1280 output, a 240x240 frame and a scale of 3, the rect gets width
        // 1, height 0.5625, x 0 and y 0.21875.
        displayRect.width = (frameScaleX * scale) / (float)outputWidth;
        displayRect.height = (frameScaleY * scale) / (float)outputHeight;
        displayRect.x = (0.5F * ((float)outputWidth - frameScaleX * scale)) / (float)outputWidth;
        displayRect.y = (0.5F * ((float)outputHeight - frameScaleY * scale)) / (float)outputHeight;
    }

    @Override
    public void onOutputSizeChanged(int width, int height)
    {
        super.onOutputSizeChanged(width, height);
        // Repeating a call with the same size does nothing. A real change recomputes placement
        // only if a renderer exists.
        if (outputWidth != width || outputHeight != height)
        {
            outputWidth = width;
            outputHeight = height;
            if (spriteRenderer != null)
            {
                spriteRenderer.setCanvasSize(outputWidth, outputHeight);
                // Re-applies the current mode so that the scaling and centre follow the new output
                // size.
                setDisplayMode(displayMode);
            }
        }
    }

    /**
     * Records the mode and clears trackFace first. Only "track_face" sets it again. The comparison
     * ignores case.
     */
    protected void setDisplayMode(String mode)
    {
        displayMode = mode;
        trackFace = false;
        if (mode.equalsIgnoreCase("full_screen"))
        {
            // Scales each axis on its own to fill the output. Example: a 240x240 frame on 720x1280
            // gets scales of 3 and about 5.33.
            float scaleX = (float)outputWidth / frameScaleX;
            float scaleY = (float)outputHeight / frameScaleY;
            spriteRenderer.setScaling(scaleX, scaleY);
            spriteRenderer.setPosition((float)outputWidth / 2.0F, (float)outputHeight / 2.0F);
        } else
        if (mode.equalsIgnoreCase("track_face"))
            trackFace = true;
        else
        if (mode.equalsIgnoreCase("aspect_fit"))
        {
            // Uses the smaller scale so the whole frame fits. Example: min(720/240, 1280/240) = 3
            // leaves bands above and below.
            float minScale = Math.min((float)outputWidth / frameScaleX, (float)outputHeight / frameScaleY);
            applyScale(minScale);
            spriteRenderer.setScaling(minScale, minScale);
            spriteRenderer.setPosition((float)outputWidth * 0.5F, (float)outputHeight * 0.5F);
        } else
        if (mode.equalsIgnoreCase("aspect_fill"))
        {
            // Uses the larger scale so the output is covered. Example: max(3, 5.33) = 5.33 crops
            // the sides.
            float maxScale = Math.max((float)outputWidth / frameScaleX, (float)outputHeight / frameScaleY);
            applyScale(maxScale);
            spriteRenderer.setScaling(maxScale, maxScale);
            spriteRenderer.setPosition((float)outputWidth * 0.5F, (float)outputHeight * 0.5F);
        } else
        {
            // An unknown mode leaves the renderer's scaling and position as they were. trackFace
            // stays false.
            Log.e("libCGE_java", "SpriteInterChangeFilter: unknown display mode!");
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (spriteRenderer != null)
        {
            spriteRenderer.release();
            spriteRenderer = null;
        }
    }

    /**
     * Returns null if there are no usable sprites. The first decoded sprite fixes the frame size
     * used by every display mode.
     */
    protected SpriteRenderer parseSpriteRenderer(JsonObject configRoot)
    {
        Vector<SpriteRenderer.Bounds> spriteBounds = parseSprites(configRoot);
        if (spriteBounds == null || spriteBounds.isEmpty())
            return null;
        SpriteRenderer.Bounds firstSprite = spriteBounds.get(0);
        spriteWidth = firstSprite.width;
        spriteHeight = firstSprite.height;
        frameCols = firstSprite.columns;
        frameRows = firstSprite.rows;
        // size of a single frame in the sprite sheet
        frameScaleX = spriteWidth / (float)firstSprite.columns;
        frameScaleY = spriteHeight / (float)firstSprite.rows;
        // The renderer is created with texture id 0 but the first sprite's size. The actual
        // textures come from setSprites below.
        SpriteRenderer spriteRenderer = SpriteRenderer.create(new TextureInfo(0, firstSprite.width, firstSprite.height, false), null, false);
        spriteRenderer.setLooping(true);
        spriteRenderer.setCanvasSize(outputWidth, outputHeight);
        // The vertical scale of -1 flips the sprite in y, while x stays as is.
        spriteRenderer.setFlipScale(1.0F, -1F);
        spriteRenderer.setSprites(spriteBounds);
        spriteRenderer.setFrameIndex(0);
        return spriteRenderer;
    }

    @Override
    public void onInit()
    {
        // When the config has no usable sprite, the renderer stays null. onDraw then draws only
        // the input, and reset does nothing.
        super.onInit();
        JsonObject configRoot = configJson.getAsJsonObject();
        spriteRenderer = parseSpriteRenderer(configRoot);
        if (spriteRenderer == null)
        {
            Log.e("libCGE_java", "Invalid Config!!");
            return;
        }
        // The order matters: parseMode reads the frame size and renderer that parseSpriteRenderer
        // has just set.
        parseFps(configRoot);
        parseMode(configRoot);
        parseExtra(configRoot);
        // Starts the clock here, so the first draw advances only by the time since init.
        lastTimeMillis = System.currentTimeMillis();
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }

    protected void parseExtra(JsonObject jsonObject)
    {
    }

    protected void drawBase(int textureId, FloatBuffer gLCubeBuffer, FloatBuffer gLTextureBuffer)
    {
        super.onDraw(textureId, gLCubeBuffer, gLTextureBuffer);
    }

    @Override
    public void onDraw(int textureId, FloatBuffer gLCubeBuffer, FloatBuffer gLTextureBuffer)
    {
        // Draws nothing at all before onInit has run.
        if (!isInitialized())
            return;
        // The input frame is drawn first, then the sprite is blended over it.
        super.onDraw(textureId, gLCubeBuffer, gLTextureBuffer);
        if (spriteRenderer != null)
        {
            // premultiplied alpha blending for the sprite
            GLES20.glEnable(GLES20.GL_BLEND);
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            long now = System.currentTimeMillis();
            // Converts the elapsed milliseconds to seconds, and the next line multiplies back. The
            // renderer is advanced by the gap in milliseconds.
            double sec = (double)(now - lastTimeMillis) / 1000D;
            spriteRenderer.advance(sec * 1000D);
            spriteRenderer.render();
            GLES20.glDisable(GLES20.GL_BLEND);
            // Only updated when a sprite is drawn, which is also the only time the animation
            // advances.
            lastTimeMillis = now;
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
            return;
        }
    }

    public void onKeyPointSize(int i, int j)
    {
    }

    public void onFaceCount(int i)
    {
    }

    public void onFlag(boolean flag)
    {
    }

    /**
     * Rewinds to frame 0 and restarts the clock so the next draw does not jump ahead. Nothing
     * happens without a renderer.
     */
    @Override
    public void reset()
    {
        if (spriteRenderer != null)
        {
            spriteRenderer.setFrameIndex(0);
            lastTimeMillis = System.currentTimeMillis();
        }
    }

    @Override
    public void setFaces(FaceDetectResult faceresults[])
    {
    }

    @Override
    public void onMirrorChanged(boolean yesOrNo)
    {
    }

    static
    {
        // Every filter it creates reads its settings from the resource's mSpriteInterChangeConfig,
        // under the given asset path.
        FACTORY = new FilterFactory() {

            @Override
            public GPUImageFilter create(Context context, int ow, int oh, String assetPath, String filterName, MagicEmojiConfig resource, ResourceLoader loader)
            {
                return SpriteInterChangeFilter.create(context, assetPath, ow, oh, resource.mSpriteInterChangeConfig);
            }

        }
;
    }
}
