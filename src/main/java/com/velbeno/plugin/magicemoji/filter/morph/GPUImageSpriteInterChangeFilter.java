/*
 * Overlays an animated sprite sheet on each input frame of a GPUImage filter chain. onInit reads
 * the JSON config: it decodes each listed sheet from "sprite_asset/" under the directory path and
 * uploads it as a texture, takes the cell size from the first sheet's grid, then sets the frame
 * interval from "fps" and the scaling and placement from "mode". Each draw renders the input
 * first, then advances the sprite by the wall-clock time since the last draw and blends it on top.
 * A change of output size re-applies the current display mode, and reset rewinds to frame 0. The
 * face and camera callbacks do nothing here.
 */
package com.velbeno.plugin.magicemoji.filter.morph;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velbeno.gifshow.magicemoji.ResetableFilter;
import com.velbeno.gifshow.magicemoji.filter.morph.FaceFilter;
import com.velbeno.gifshow.magicemoji.model.FaceData;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.gifshow.magicemoji.util.SourceLoader;
import com.velbeno.plugin.magicemoji.creator.FilterCreator;
import com.velbeno.plugin.magicemoji.filter.morph.util.SimpleQueueHelper;

import java.nio.FloatBuffer;
import java.util.Vector;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import android.util.Log;

import app.core.Frame;
import app.core.SpriteRenderer;
import app.core.TextureInfo;
import app.core.TextureUtil2;

public class GPUImageSpriteInterChangeFilter extends GPUImageFilter implements ResetableFilter, FaceFilter
{
    /**
     * Factory entry point: the nested creator builds this filter from the config's
     * mSpriteInterChangeConfig element.
     */
    public static final FilterCreator CREATOR = new SpriteInterChangeCreator();
    public static GPUImageSpriteInterChangeFilter create(final Context context, final String dirPath, final int width,
            final int height, final JsonElement jsonElement) {
        return new GPUImageSpriteInterChangeFilter(context, dirPath, width, height, jsonElement);
    }
    
    /**
     * Only stores its arguments and does no GL work; sprites are built later, in onInit.
     */
    public GPUImageSpriteInterChangeFilter(final Context mContext, final String mDirPath, final int mWidth, final int mHeight, final JsonElement mConfig) {
        this.mQueue = new SimpleQueueHelper();
        this.mContext = mContext;
        this.mDirPath = mDirPath;
        this.mWidth = mWidth;
        this.mHeight = mHeight;
        this.mConfig = mConfig;
        this.mResizing = new Frame(0.0f, 0.0f, 1.0f, 1.0f);
        // Appends a trailing slash so that "sprite_asset/" joins correctly, so "/a/b" becomes
        // "/a/b/". An empty path throws here, because charAt(-1) is out of range.
        if (this.mDirPath.charAt(this.mDirPath.length() - 1) != '/') {
            this.mDirPath += "/";
        }
    }

    /**
     * Returns null when "elements" is missing or is not an array, and otherwise a vector that may
     * be empty. Each entry must have "image", "size" and "count"; if any is missing, the get call
     * returns null and the chained call throws.
     */
    protected Vector<SpriteRenderer.Bounds> parseElements(final JsonObject obj) {
        final JsonElement value = obj.get("elements");
        if (value == null || !value.isJsonArray()) {
            return null;
        }
        final JsonArray asJsonArray = value.getAsJsonArray();
        final Vector<SpriteRenderer.Bounds> vector = new Vector<SpriteRenderer.Bounds>();
        for (final JsonElement jsonElement : asJsonArray) {
            final JsonObject asJsonObject = jsonElement.getAsJsonObject();
            final String asString = asJsonObject.get("image").getAsString();
            final JsonArray asJsonArray2 = asJsonObject.get("size").getAsJsonArray();
            final SpriteRenderer.Bounds spriteElement = new SpriteRenderer.Bounds();
            // "size" is read as [columns, rows]; [4, 2] means four cells across and two down.
            spriteElement.columns = asJsonArray2.get(0).getAsInt();
            spriteElement.rows = asJsonArray2.get(1).getAsInt();
            spriteElement.frameCount = asJsonObject.get("count").getAsInt();
            final Bitmap decodeFile = BitmapFactory.decodeFile(this.mDirPath + "sprite_asset/" + asString);
            // Elements whose image can't be decoded are skipped
            if (decodeFile != null) {
                spriteElement.textureId = TextureUtil2.loadTexture(decodeFile);
                spriteElement.width = decodeFile.getWidth();
                spriteElement.height = decodeFile.getHeight();
                vector.add(spriteElement);
            }
        }
        return vector;
    }
    
    protected void extraParse(final JsonObject jsonObject) {
    }
    
    protected void parseFPS(final JsonObject jsonObject) {
        final JsonElement value = jsonObject.get("fps");
        if (value != null) {
            // Converts frames per second to milliseconds per frame: 30 fps gives round(33.33) =
            // 33, and the default of 15 fps gives 67.
            this.mSprite.setInterval(Math.round(1000.0 / value.getAsFloat()));
            return;
        }
        this.mSprite.setInterval(Math.round(1000.0 / 15.0));
    }
    
    protected void parseMode(final JsonObject jsonObject) {
        final JsonElement value = jsonObject.get("mode");
        if (value != null) {
            this.setDisplayMode(value.getAsString());
            return;
        }
        // A missing "mode" falls back to stretching over the whole canvas.
        this.setDisplayMode("full_screen");
    }
    
    /**
     * Computes the normalized rectangle of one cell scaled by n and centered on the canvas. With a
     * 720x1280 canvas, a 360x360 cell and n = 2: width 1.0, height 0.5625, x 0, y (1280 - 720) *
     * 0.5 / 1280 = 0.21875.
     */
    protected void calcResizing(final float n) {
        this.mResizing.width = this.mSpriteElemWidth * n / this.mWidth;
        this.mResizing.height = this.mSpriteElemHeight * n / this.mHeight;
        this.mResizing.x = (this.mWidth - this.mSpriteElemWidth * n) * 0.5f / this.mWidth;
        this.mResizing.y = (this.mHeight - this.mSpriteElemHeight * n) * 0.5f / this.mHeight;
    }
    
    @Override
    public void onOutputSizeChanged(final int n, final int n2) {
        super.onOutputSizeChanged(n, n2);
        // Acts only on a real size change. It skips the sprite when onInit failed or onDestroy has
        // cleared it, because setDisplayMode dereferences mSprite.
        if (this.mWidth != n || this.mHeight != n2) {
            this.mWidth = n;
            this.mHeight = n2;
            if (this.mSprite != null) {
                this.mSprite.setCanvasSize(this.mWidth, this.mHeight);
                this.setDisplayMode(this.mDisplayMode);
            }
        }
    }
    
    /**
     * Dividing the int canvas size by the float cell size gives float scales. full_screen
     * stretches each axis on its own and leaves mResizing unchanged. track_face only sets the flag
     * and keeps the earlier scaling and position. An unknown mode logs an error and leaves the
     * sprite as it was.
     */
    protected void setDisplayMode(final String mDisplayMode) {
        this.mDisplayMode = mDisplayMode;
        this.mShouldTrackFace = false;
        if (mDisplayMode.equalsIgnoreCase("full_screen")) {
            this.mSprite.setScaling(this.mWidth / this.mSpriteElemWidth, this.mHeight / this.mSpriteElemHeight);
            this.mSprite.setPosition(this.mWidth / 2.0f, this.mHeight / 2.0f);
        }
        else if (mDisplayMode.equalsIgnoreCase("track_face")) {
            this.mShouldTrackFace = true;
        }
        else if (mDisplayMode.equalsIgnoreCase("aspect_fit")) {
            // The smaller scale keeps the whole cell visible. For a 720x1280 canvas and a 360x360
            // cell this is min(2, 3.56) = 2, while aspect_fill below uses 3.56 and crops the
            // sides.
            final float min = Math.min(this.mWidth / this.mSpriteElemWidth, this.mHeight / this.mSpriteElemHeight);
            this.calcResizing(min);
            this.mSprite.setScaling(min, min);
            this.mSprite.setPosition(this.mWidth * 0.5f, this.mHeight * 0.5f);
        }
        else if (mDisplayMode.equalsIgnoreCase("aspect_fill")) {
            final float max = Math.max(this.mWidth / this.mSpriteElemWidth, this.mHeight / this.mSpriteElemHeight);
            this.calcResizing(max);
            this.mSprite.setScaling(max, max);
            this.mSprite.setPosition(this.mWidth * 0.5f, this.mHeight * 0.5f);
        }
        else {
            Log.e("libCGE_java", "SpriteInterChangeFilter: unknown display mode!");
        }
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the renderer makes later draws and size changes skip it.
        if (this.mSprite != null) {
            this.mSprite.release();
            this.mSprite = null;
        }
    }
    
    /**
     * Returns null when no sheet could be loaded. The first sheet defines the grid: a 1024x512
     * sheet split into 4 columns and 2 rows gives 256x256 cells. Every later scaling depends on
     * that cell size.
     */
    protected SpriteRenderer createSprite(final JsonObject jsonObject) {
        final Vector<SpriteRenderer.Bounds> elements = this.parseElements(jsonObject);
        if (elements == null || elements.isEmpty()) {
            return null;
        }
        // The first element defines the sprite sheet geometry
        final SpriteRenderer.Bounds firstElement = elements.get(0);
        this.mSpriteWidth = firstElement.width;
        this.mSpriteHeight = firstElement.height;
        this.mSpriteCol = firstElement.columns;
        this.mSpriteRow = firstElement.rows;
        this.mSpriteElemWidth = this.mSpriteWidth / firstElement.columns;
        this.mSpriteElemHeight = this.mSpriteHeight / firstElement.rows;
        final SpriteRenderer create = SpriteRenderer.create(new TextureInfo(0, firstElement.width, firstElement.height, false), null, false);
        create.setLooping(true);
        create.setCanvasSize(this.mWidth, this.mHeight);
        // A negative vertical flip scale inverts the y axis of the rendered sprite.
        create.setFlipScale(1.0f, -1.0f);
        create.setSprites(elements);
        create.setFrameIndex(0);
        return create;
    }
    
    /**
     * createSprite must run before parseFPS, parseMode and extraParse, because all three use
     * mSprite. On an invalid config the method returns early, and draws then pass the input
     * through unchanged.
     */
    @Override
    public void onInit() {
        super.onInit();
        final JsonObject asJsonObject = this.mConfig.getAsJsonObject();
        this.mSprite = this.createSprite(asJsonObject);
        if (this.mSprite == null) {
            Log.e("libCGE_java", "Invalid Config!!");
            return;
        }
        this.parseFPS(asJsonObject);
        this.parseMode(asJsonObject);
        this.extraParse(asJsonObject);
        // Starts the animation clock, so the first draw advances by the time elapsed since init.
        this.mLastFrameTime = System.currentTimeMillis();
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }
    
    /**
     * Lets subclasses draw only the input frame, without the sprite overlay.
     */
    protected void superOnDraw(final int n, final FloatBuffer floatBuffer, final FloatBuffer floatBuffer2) {
        super.onDraw(n, floatBuffer, floatBuffer2);
    }
    
    @Override
    public void onDraw(final int n, final FloatBuffer floatBuffer, final FloatBuffer floatBuffer2) {
        // Nothing is drawn before onInit has run.
        if (!this.isInitialized()) {
            return;
        }
        super.onDraw(n, floatBuffer, floatBuffer2);
        if (this.mSprite == null) {
            return;
        }
        GLES20.glEnable(GLES20.GL_BLEND);
        // The source color is added at full weight over the destination, which is scaled by the
        // source's remaining transparency; this is the blend for premultiplied alpha.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        final long currentTimeMillis = System.currentTimeMillis();
        // The elapsed milliseconds drive frame selection, so the playback rate does not depend on
        // how often onDraw is called.
        this.mSprite.advance(currentTimeMillis - this.mLastFrameTime);
        this.mSprite.render();
        GLES20.glDisable(GLES20.GL_BLEND);
        this.mLastFrameTime = currentTimeMillis;
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }
    
    @Override
    public void reset() {
        if (this.mSprite != null) {
            this.mSprite.setFrameIndex(0);
            this.mLastFrameTime = System.currentTimeMillis();
        }
    }
    
    @Override
    public void setRecordingState(final boolean b) {
    }
    
    @Override
    public void setFaces(final FaceData[] array) {
    }
    
    @Override
    public void setCameraRotation(final int n) {
    }
    
    @Override
    public void setTextureSize(final int n, final int n2) {
    }
    
    @Override
    public void setCameraFacing(final boolean b) {
    }
    
    protected String mDirPath;
    /**
     * Size in pixels of one grid cell of the first sheet; the display modes scale against this
     * value.
     */
    protected float mSpriteElemHeight;
    protected float mSpriteElemWidth;
    protected float mSpriteHeight;
    protected float mSpriteWidth;
    protected int mSpriteRow;
    protected int mSpriteCol;
    /**
     * Canvas size in pixels; it is updated by onOutputSizeChanged.
     */
    protected int mWidth;
    protected int mHeight;
    protected Context mContext;
    protected boolean mShouldTrackFace;
    protected SpriteRenderer mSprite;
    protected long mLastFrameTime;
    private JsonElement mConfig;
    protected String mDisplayMode;
    /**
     * Normalized (0 to 1) rectangle of the centered, scaled cell; aspect_fit and aspect_fill set
     * it through calcResizing.
     */
    protected Frame mResizing;
    protected SimpleQueueHelper mQueue;

    /**
     * Adapts the generic creator call to this filter's factory method. The creator ignores the
     * folder name and the source loader.
     */
    static final class SpriteInterChangeCreator implements FilterCreator {
        @Override
        public GPUImageFilter create(Context context, int width, int height, String dirPath, String folderName, MagicEmojiConfig config, SourceLoader sourceLoader) {
            return GPUImageSpriteInterChangeFilter.create(context, dirPath, width, height, config.mSpriteInterChangeConfig);
        }
    }
}
