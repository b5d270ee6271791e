/*
 * Morphs the camera frame onto several face regions per frame, each anchored to two face landmarks
 * and optionally masked, over an optional letterboxed background image. parseExtra builds a
 * MorphEngine from two files, loads the background, reads regions and mask sprites in parseConfig,
 * and installs the engine as meshRenderer before calling the base parseExtra, which then keeps it.
 * setLandmarks only records the first face on the render queue. drawSprites prepares the engine at
 * half output size, draws the background, then runs one morph per region in the slice chosen by
 * the sprite frame. saveGlState and restoreGlState share two arrays and are called in pairs around
 * work that may change the framebuffer or viewport.
 */
package com.velbeno.plugin.magicemoji.filter.morph;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.opengl.GLES20;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velbeno.gifshow.magicemoji.model.FaceDetectResult;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;

import java.util.Vector;

import app.core.AnimationFilter;
import app.core.FileUtil;
import app.core.FilterFactory;
import app.core.FilterRenderer;
import app.core.MorphEngine;
import com.velbeno.gifshow.magicemoji.resource.ResourceLoader;
import app.core.SpriteRenderer;
import app.core.TextureUtil2;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class MultipleBlendFilter extends MorphFilter2 {
    /**
     * A loaded mask texture. width and height are bitmap pixels, maskWidth and maskHeight are the
     * size of its maskData rectangle, and centerX and centerY are that rectangle's center as a
     * fraction of the bitmap size.
     */
    public static class MaskSprite {
        int textureId;
        int width;
        int height;
        float maskWidth;
        float maskHeight;
        float centerX;
        float centerY;
    }

    MorphEngine morphEngine;
    /**
     * 0 means no background was loaded, and drawSprites then skips it.
     */
    int backgroundTexture;
    int backgroundWidth;
    int backgroundHeight;
    FilterRenderer backgroundRenderer;
    Vector<MaskSprite> sprites;
    /**
     * Last face seen; it is kept when faces disappear, and faceDetected guards its use.
     */
    FaceDetectResult currentFaces;
    /**
     * Number of animation frames the regions are split across; 0 draws every region on each frame.
     */
    int featureFrames = 0;

    public static final FilterFactory blendFactory = new FilterFactory() {

        @Override
        public GPUImageFilter create(Context context, int width, int height, String resourcePath, String name, MagicEmojiConfig magicEmojiConfig, ResourceLoader resourceLoader) {
            return MultipleBlendFilter.create5(context, resourcePath, width, height, magicEmojiConfig.mSpriteFaceMultipleBlendConfig);
        }
    };

    public static MultipleBlendFilter create5(Context context, String resourcePath, int width, int height, JsonElement jsonElement) {
        return new MultipleBlendFilter(context, resourcePath, width, height, jsonElement);
    }

    public MultipleBlendFilter(Context context, String resourcePath, int width, int height, JsonElement jsonElement) {
        super(context, resourcePath, width, height, jsonElement);
    }

    /**
     * Region rectangles are scaled by ratios taken from the first sprite bounds, then mapped into
     * display space by multiplying by displayRect's scale and adding its offset, the inverse of
     * setFaceRegions. Example: x 100 with ratioX 0.5, scaleX 2 and offsetX 10 gives 100 * 0.5 * 2
     * + 10 = 110. A missing key or wrong type throws, which parseExtra catches and logs.
     */
    void parseConfig(JsonObject object) {
        SpriteRenderer.Bounds bounds = (SpriteRenderer.Bounds) this.spriteRenderer.getBoundsList().firstElement();
        float ratioX = (float) bounds.offsetY / bounds.scaleY;
        float ratioY = (float) bounds.scaleX / bounds.extent;
        JsonArray features = object.get("faceFeature").getAsJsonArray();
        JsonArray masks = object.get("masks").getAsJsonArray();
        Vector<FaceRegion> vector = new Vector<FaceRegion>();
        this.sprites = new Vector<>();
        for (JsonElement entry : features) {
            JsonObject jsonObject = entry.getAsJsonObject();
            JsonArray faceData = jsonObject.get("faceData").getAsJsonArray();
            JsonArray anchor = jsonObject.get("anchor").getAsJsonArray();
            FaceRegion faceRegion = new FaceRegion();
            // Landmark indices of the two points the region is anchored to
            faceRegion.pointIndices = new int[] {anchor.get(0).getAsInt(), anchor.get(1).getAsInt()};
            faceRegion.radius = jsonObject.get("radius").getAsFloat();
            faceRegion.maskIndex = jsonObject.get("mask").getAsInt();
            float[] rect = new float[]{faceData.get(0).getAsFloat() * ratioX * this.displayRect.scaleX + this.displayRect.offsetX, faceData.get(1).getAsFloat() * ratioY * this.displayRect.scaleY + this.displayRect.offsetY, faceData.get(2).getAsFloat() * ratioX * this.displayRect.scaleX + this.displayRect.offsetX, faceData.get(3).getAsFloat() * ratioY * this.displayRect.scaleY + this.displayRect.offsetY};
            faceRegion.rect = rect;
            vector.add(faceRegion);
        }
        // Assigned directly rather than through setFaceRegions, so the rectangles keep the mapping
        // above.
        this.faceRegions = vector;
        String spriteDir = this.basePath + "sprite_asset/";
        // Masks whose image fails to decode are skipped, so maskIndex counts only the masks that
        // loaded.
        for (JsonElement entry : masks) {
            JsonObject jsonObject = entry.getAsJsonObject();
            JsonArray maskData = jsonObject.get("maskData").getAsJsonArray();
            if (maskData == null) continue;
            Bitmap bitmap = BitmapFactory.decodeFile(spriteDir + jsonObject.get("image").getAsString());
            if (bitmap == null) continue;
            MaskSprite maskSprite = new MaskSprite();
            maskSprite.textureId = TextureUtil2.loadTexture(bitmap);
            maskSprite.width = bitmap.getWidth();
            maskSprite.height = bitmap.getHeight();
            float[] rect = new float[]{maskData.get(0).getAsFloat(), maskData.get(1).getAsFloat(), maskData.get(2).getAsFloat(), maskData.get(3).getAsFloat()};
            maskSprite.maskWidth = rect[2] - rect[0];
            maskSprite.maskHeight = rect[3] - rect[1];
            maskSprite.centerX = (rect[0] + rect[2]) * 0.5f / bitmap.getWidth();
            maskSprite.centerY = (rect[1] + rect[3]) * 0.5f / bitmap.getHeight();
            this.sprites.add(maskSprite);
        }
        JsonElement jsonElement = object.get("featureFrames");
        if (jsonElement != null) {
            this.featureFrames = jsonElement.getAsInt();
        }
    }

    @Override
    protected void parseExtra(JsonObject jsonObject) {
        this.saveGlState();
        try {
            String spriteDir = this.basePath + "sprite_asset/";
            String firstPath = spriteDir + jsonObject.get("").getAsString();
            String secondPath = spriteDir + jsonObject.get("").getAsString();
            this.morphEngine = MorphEngine.create(FileUtil.readFile(firstPath), FileUtil.readFile(secondPath), 32);
            JsonElement jsonElement = jsonObject.get("background");
            if (jsonElement != null) {
                Bitmap bitmap = BitmapFactory.decodeFile(spriteDir + jsonElement.getAsString());
                if (bitmap != null) {
                    this.backgroundTexture = TextureUtil2.loadTexture(bitmap);
                    this.backgroundWidth = bitmap.getWidth();
                    this.backgroundHeight = bitmap.getHeight();
                    this.morphEngine.setBackground(this.backgroundTexture);
                }
            }
            this.parseConfig(jsonObject);
            // This makes the base parseExtra skip mesh creation and use this engine for the anchor
            // and output size. Face data parsing there is also skipped, because faceRegions is
            // already set.
            this.meshRenderer = this.morphEngine;
        }
        catch (Exception exception) {
            Log.e("libCGE_java", "Invalid config: " + Log.getStackTraceString(exception));
        }
        super.parseExtra(jsonObject);
        // The y scale of -1 flips the background vertically when drawn.
        this.backgroundRenderer = FilterRenderer.create();
        this.backgroundRenderer.setScale(1.0f, -1.0f);
        this.restoreGlState();
    }

    @Override
    public void setLandmarks(final FaceDetectResult[] faces) {
        this.renderQueue.post(new Runnable(){

            @Override
            public void run() {
                MultipleBlendFilter.this.faceDetected = faces != null && faces.length != 0;
                if (MultipleBlendFilter.this.faceDetected) {
                    MultipleBlendFilter.this.currentFaces = faces[0];
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.morphEngine = null;
        this.backgroundTexture = 0;
        if (this.backgroundRenderer != null) {
            this.backgroundRenderer.release();
            this.backgroundRenderer = null;
        }
        if (this.sprites != null) {
            for (MaskSprite maskSprite : this.sprites) {
                TextureUtil2.deleteTexture(maskSprite.textureId);
            }
            this.sprites = null;
        }
    }

    /**
     * Shared by saveGlState and restoreGlState. Each save overwrites the last, so pairs must not
     * nest.
     */
    private int[] savedFramebuffer = new int[1];
    private int[] savedViewport = new int[4];

    // Remembers the bound framebuffer and viewport so they can be restored after off-screen work
    protected void saveGlState() {
        GLES20.glGetIntegerv(0x8CA6, this.savedFramebuffer, 0);
        GLES20.glGetIntegerv(0xBA2, this.savedViewport, 0);
    }

    /**
     * Must follow saveGlState; it restores the values from the latest save.
     */
    protected void restoreGlState() {
        GLES20.glBindFramebuffer(0x8D40, this.savedFramebuffer[0]);
        GLES20.glViewport(this.savedViewport[0], this.savedViewport[1], this.savedViewport[2], this.savedViewport[3]);
    }

    @Override
    protected void drawSprites(int texture) {
        if (this.spriteRenderer == null || this.morphEngine == null || this.faceRegions == null) {
            return;
        }
        this.saveGlState();
        boolean prepared = this.morphEngine.prepare(texture, this.outputWidth / 2, this.outputHeight / 2);
        this.restoreGlState();
        if (this.backgroundTexture != 0) {
            // Fit the background into the output while keeping its aspect ratio
            float scale = Math.min((float) this.outputWidth / this.backgroundWidth, (float) this.outputHeight / this.backgroundHeight);
            float width = this.backgroundWidth * scale;
            float height = this.backgroundHeight * scale;
            GLES20.glViewport((int) ((this.outputWidth - width) * 0.5f), (int) ((this.outputHeight - height) * 0.5f), (int) width, (int) height);
            this.backgroundRenderer.draw(this.backgroundTexture);
            GLES20.glViewport(0, 0, this.outputWidth, this.outputHeight);
        }
        // Blending stays on when this method returns; the base onDraw turns it off.
        GLES20.glEnable(3042);
        GLES20.glBlendFunc(1, 771);
        if (prepared) {
            PointF[] landmarks = this.currentFaces.landmarks;
            int count = this.faceRegions.size();
            int frameIndex = 0;
            int perFrame = count;
            // With featureFrames set, the regions are split into equal slices and the sprite frame
            // picks one. Example: 12 regions over 3 frames gives 4 per frame, so frame 1 draws
            // regions 4 to 7.
            if (this.featureFrames != 0) {
                frameIndex = this.spriteRenderer.getCurrentFrame();
                perFrame = count / this.featureFrames;
            }
            // A frame index beyond featureFrames, or a slice past the region count, stops drawing
            // for this frame instead of reading outside the list.
            if (this.featureFrames != 0 && (frameIndex >= this.featureFrames || frameIndex * perFrame + perFrame > count)) {
                Log.e("libCGE_java", "Invalid Status! Please check the config file!");
                return;
            }
            int start = frameIndex * perFrame;
            int end = start + perFrame;
            for (int index = start; index < end; index++) {
                FaceRegion faceRegion = this.faceRegions.get(index);
                float sourceWidth = faceRegion.rect[2] - faceRegion.rect[0];
                float sourceHeight = faceRegion.rect[3] - faceRegion.rect[1];
                float sourceCenterX = (faceRegion.rect[0] + faceRegion.rect[2]) * 0.5f;
                float sourceCenterY = (faceRegion.rect[1] + faceRegion.rect[3]) * 0.5f;
                // An out-of-range maskIndex leaves whichever mask the engine last received in
                // place.
                if (faceRegion.maskIndex >= 0 && faceRegion.maskIndex < this.sprites.size()) {
                    MaskSprite maskSprite = this.sprites.get(faceRegion.maskIndex);
                    this.morphEngine.setMask(maskSprite.textureId, maskSprite.maskWidth, maskSprite.maskHeight, maskSprite.centerX, maskSprite.centerY, maskSprite.width, maskSprite.height);
                }
                PointF first;
                PointF second;
                // Mirrored frames use the config indices as they are; other frames map them
                // through AnimationFilter.indexMap first.
                if (this.mirrored) {
                    first = landmarks[faceRegion.pointIndices[0]];
                    second = landmarks[faceRegion.pointIndices[1]];
                } else {
                    first = landmarks[AnimationFilter.indexMap[faceRegion.pointIndices[0]]];
                    second = landmarks[AnimationFilter.indexMap[faceRegion.pointIndices[1]]];
                }
                float firstX = first.x;
                // y is flipped against outputHeight, as in the base faceRect.
                float firstY = this.outputHeight - first.y;
                float secondX = second.x;
                float secondY = this.outputHeight - second.y;
                this.morphEngine.setRadius(faceRegion.radius);
                // The target size is the vector from the first landmark to the second, so it can
                // be negative and follows their direction. The target center is their midpoint,
                // normalized by the output size.
                this.morphEngine.setTargetSize(secondX - firstX, secondY - firstY);
                this.morphEngine.setSourceSize(- sourceWidth * this.anchorPoint.x, sourceHeight * this.anchorPoint.y);
                this.morphEngine.drawMorph(texture, (firstX + secondX) * 0.5f / this.outputWidth, (firstY + secondY) * 0.5f / this.outputHeight, sourceCenterX, sourceCenterY);
            }
        }
    }

}
