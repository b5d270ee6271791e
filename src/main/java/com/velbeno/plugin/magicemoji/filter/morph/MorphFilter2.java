/*
 * Warps the camera frame through a mesh so that the detected face rectangle is stretched onto
 * source regions read from a JSON sprite config. parseExtra builds the MeshWarp, sets its anchor
 * and output size, then reads the per-frame face regions and an optional mask image. applyScale
 * and setFaceRegions move config positions into display space by subtracting displayRect's offset
 * and dividing by its scale. setLandmarks posts work onto renderQueue, which onDraw drains first,
 * so faceRect and faceDetected change on the render side just before a frame is drawn. While a
 * face is present, onDraw advances the sprite animation and drawSprites draws the region for the
 * current frame; otherwise the base image is drawn unchanged.
 */
package com.velbeno.plugin.magicemoji.filter.morph;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.opengl.GLES20;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velbeno.gifshow.magicemoji.model.FaceDetectResult;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;

import java.nio.FloatBuffer;
import java.util.Vector;

import app.core.FilterFactory;
import app.core.Logger2;
import app.core.MeshWarp;
import app.core.Point2;
import com.velbeno.gifshow.magicemoji.resource.ResourceLoader;
import app.core.TextureUtil2;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class MorphFilter2
extends BaseFilter {
    public static final int coordCount = 2;
    public static final int meshSize = 32;
    /**
     * Builds the filter from the sprite-face section of the emoji config.
     */
    public static final FilterFactory spriteFactory = new FilterFactory(){

        @Override
        public GPUImageFilter create(Context context, int width, int height, String resourcePath, String name, MagicEmojiConfig magicEmojiConfig, ResourceLoader resourceLoader) {
            return MorphFilter2.create4(context, resourcePath, width, height, magicEmojiConfig.mSpriteFaceConfig);
        }
    };
    /**
     * Anchor in display space. drawSprites multiplies the source width and height by it, and
     * applyScale rebuilds it.
     */
    Point2 anchorPoint;
    MeshWarp meshRenderer;
    /**
     * Set through setTrackFace; chooses which of the two landmarks gives the first corner of
     * faceRect.
     */
    protected boolean mirrored;
    /**
     * One region per animation frame, in display space; null until parseFaceData or a subclass
     * fills it.
     */
    Vector<FaceRegion> faceRegions;
    protected boolean faceDetected;
    /**
     * Target rectangle from the latest landmarks, with y measured as outputHeight - y; written
     * only inside posted renderQueue tasks.
     */
    FaceRegion faceRect = new FaceRegion();

    public static MorphFilter2 create4(Context context, String resourcePath, int width, int height, JsonElement jsonElement) {
        return new MorphFilter2(context, resourcePath, width, height, jsonElement);
    }

    public MorphFilter2(Context context, String resourcePath, int width, int height, JsonElement jsonElement) {
        super(context, resourcePath, width, height, jsonElement);
    }

    /**
     * Each corner is multiplied by the scale factors, then setFaceRegions moves it into display
     * space. Example: with scaleX 2, offsetX 10 and displayRect scaleX 0.5, the value 15 becomes
     * 30, then (30 - 10) / 0.5 = 40. A missing or non-array faceData leaves faceRegions untouched.
     */
    protected void parseFaceData(JsonObject jsonObject, float scaleX, float scaleY) {
        JsonElement jsonElement = jsonObject.get("faceData");
        if (jsonElement == null || !jsonElement.isJsonArray()) return;
        JsonArray jsonArray = jsonElement.getAsJsonArray();
        if (jsonArray == null) return;
        this.faceRegions = new Vector<>();
        // Every four values form one region: x0, y0, x1, y1
        for (int i = 0; i < jsonArray.size(); i += 4) {
            FaceRegion faceRegion = new FaceRegion();
            faceRegion.rect[0] = jsonArray.get(i).getAsFloat() * scaleX;
            faceRegion.rect[1] = jsonArray.get(i + 1).getAsFloat() * scaleY;
            faceRegion.rect[2] = jsonArray.get(i + 2).getAsFloat() * scaleX;
            faceRegion.rect[3] = jsonArray.get(i + 3).getAsFloat() * scaleY;
            this.faceRegions.add(faceRegion);
        }
        this.setFaceRegions(this.faceRegions);
    }

    /**
     * Loads one mask image from the sprite_asset folder under basePath and hands its rectangle to
     * loadMaskSprite. Unlike faceData, the four maskData values are used as given, without scaling
     * or display mapping. A missing image, or fewer than four values, skips the mask.
     */
    protected void parseMask(JsonObject object) {
        JsonElement mask = object.get("mask");
        if (mask == null || !mask.isJsonObject()) return;
        JsonObject jsonObject = mask.getAsJsonObject();
        JsonElement image = jsonObject.get("image");
        JsonElement maskData = jsonObject.get("maskData");
        if (image == null || maskData == null || !maskData.isJsonArray()) return;
        JsonArray jsonArray = maskData.getAsJsonArray();
        if (jsonArray.size() < 4) return;
        FaceRegion faceRegion = new FaceRegion();
        String path = this.basePath + "sprite_asset/" + image.getAsString();
        faceRegion.rect[0] = jsonArray.get(0).getAsFloat();
        faceRegion.rect[1] = jsonArray.get(1).getAsFloat();
        faceRegion.rect[2] = jsonArray.get(2).getAsFloat();
        faceRegion.rect[3] = jsonArray.get(3).getAsFloat();
        this.loadMaskSprite(faceRegion, path);
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        if (this.meshRenderer != null) {
            this.meshRenderer.setOutputSize(this.outputWidth, this.outputHeight);
        }
    }

    @Override
    protected void parseExtra(JsonObject object) {
        super.parseExtra(object);
        if (this.meshRenderer == null) {
            this.meshRenderer = MeshWarp.createMesh(32);
            if (this.meshRenderer == null) {
                Logger2.error("libCGE_java", "Gen mesh mapping failed!");
                return;
            }
        }
        if (this.anchorPoint != null) {
            this.meshRenderer.setAnchor(this.anchorPoint.x, this.anchorPoint.y);
        } else {
            this.meshRenderer.setAnchor(this.frameScaleX, this.frameScaleY);
        }
        this.meshRenderer.setOutputSize(this.outputWidth, this.outputHeight);
        if (this.anchorPoint == null) {
            this.anchorPoint = new Point2(this.frameScaleX, this.frameScaleY);
        }
        if (this.faceRegions == null) {
            // Scale factors are frame columns per sprite width horizontally and frame rows per
            // sprite height vertically.
            this.parseFaceData(object, this.frameCols / this.spriteWidth, this.frameRows / this.spriteHeight);
        }
        this.parseMask(object);
    }

    @Override
    protected void applyScale(float scale) {
        super.applyScale(scale);
        this.anchorPoint = new Point2(this.frameScaleX, this.frameScaleY);
        this.anchorPoint.x = (this.anchorPoint.x - this.displayRect.offsetX) / this.displayRect.scaleX;
        this.anchorPoint.y = (this.anchorPoint.y - this.displayRect.offsetY) / this.displayRect.scaleY;
        if (this.meshRenderer != null) {
            this.meshRenderer.setAnchor(this.anchorPoint.x, this.anchorPoint.y);
        }
    }

    /**
     * Converts each rectangle in place, so calling this twice on the same regions applies the
     * mapping twice. A null vector just clears the regions.
     */
    public void setFaceRegions(Vector<FaceRegion> vector) {
        this.faceRegions = vector;
        if (vector != null) {
            for (FaceRegion faceRegion : this.faceRegions) {
                faceRegion.rect[0] = (faceRegion.rect[0] - this.displayRect.offsetX) / this.displayRect.scaleX;
                faceRegion.rect[1] = (faceRegion.rect[1] - this.displayRect.offsetY) / this.displayRect.scaleY;
                faceRegion.rect[2] = (faceRegion.rect[2] - this.displayRect.offsetX) / this.displayRect.scaleX;
                faceRegion.rect[3] = (faceRegion.rect[3] - this.displayRect.offsetY) / this.displayRect.scaleY;
            }
        }
    }

    /**
     * Passes the mask's size in rectangle units and its center as a fraction of the bitmap size.
     * Example: rect 10,20,110,220 on a 200x400 bitmap gives size 100x200 and center (60,120),
     * which becomes (0.3, 0.3). An undecodable file returns silently, and meshRenderer must
     * already exist.
     */
    protected void loadMaskSprite(FaceRegion faceRegion, String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return;
        }
        float width = faceRegion.rect[2] - faceRegion.rect[0];
        float height = faceRegion.rect[3] - faceRegion.rect[1];
        float centerX = (faceRegion.rect[0] + faceRegion.rect[2]) * 0.5f;
        float centerY = (faceRegion.rect[1] + faceRegion.rect[3]) * 0.5f;
        int texture = TextureUtil2.loadTexture(bitmap);
        this.meshRenderer.setMask(texture, width, height, centerX / bitmap.getWidth(), centerY / bitmap.getHeight(), bitmap.getWidth(), bitmap.getHeight());
    }

    /**
     * Picks the region indexed by the current sprite frame and warps faceRect onto it. Nothing is
     * drawn unless there is at least one region per animation frame, which also keeps the index in
     * range.
     */
    protected void drawSprites(int texture) {
        if (this.faceRegions == null) {
            return;
        }
        if (this.faceRegions.size() < this.spriteRenderer.getFrameCount()) {
            return;
        }
        FaceRegion faceRegion = this.faceRegions.get(this.spriteRenderer.getCurrentFrame());
        float[] target = this.faceRect.rect;
        float[] source = faceRegion.rect;
        float targetWidth = target[2] - target[0];
        float targetHeight = target[3] - target[1];
        float sourceWidth = source[2] - source[0];
        float sourceHeight = source[3] - source[1];
        this.meshRenderer.setTargetSize(targetWidth, targetHeight);
        this.meshRenderer.setSourceSize(- sourceWidth * this.anchorPoint.x, sourceHeight * this.anchorPoint.y);
        // The target center is normalized by the output size, while the source center stays in
        // region units.
        this.meshRenderer.draw(texture, (target[0] + target[2]) * 0.5f / this.outputWidth, (target[1] + target[3]) * 0.5f / this.outputHeight, (source[0] + source[2]) * 0.5f, (source[1] + source[3]) * 0.5f);
    }

    @Override
    public void onDraw(int texture, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        this.renderQueue.runPending();
        boolean canDraw = this.faceDetected && this.meshRenderer != null && this.spriteRenderer != null;
        if (canDraw) {
            long currentTimeMillis = System.currentTimeMillis();
            // Clears to transparent black before the warp is drawn with blending on.
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
            GLES20.glClear(16384);
            GLES20.glEnable(3042);
            GLES20.glBlendFunc(1, 771);
            this.spriteRenderer.update((currentTimeMillis - this.lastTimeMillis) / 1000.0);
            this.drawSprites(texture);
            this.spriteRenderer.finishFrame();
            this.lastTimeMillis = currentTimeMillis;
            GLES20.glDisable(3042);
        } else {
            this.drawBase(texture, cubeBuffer, textureBuffer);
        }
        // Binding 0 leaves no buffer bound on this target after either path.
        GLES20.glBindBuffer(34962, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.meshRenderer != null) {
            this.meshRenderer.release();
            this.meshRenderer = null;
        }
    }

    @Override
    public void setTrackFace(boolean trackFace) {
        this.mirrored = trackFace;
    }

    /**
     * rect holds x0, y0, x1, y1. pointIndices, radius and maskIndex are filled only by the blend
     * subclass's parseConfig.
     */
    public static class FaceRegion {
        int[] pointIndices = new int[2];
        float radius;
        int maskIndex;
        float[] rect = new float[4];
    }

    @Override
    public void setLandmarks(final FaceDetectResult[] faces) {
        this.renderQueue.post(new Runnable(){

            @Override
            public void run() {
                if (faces == null || faces.length == 0) {
                    faceDetected = false;
                    return;
                }
                faceDetected = true;
                PointF[] landmarks = faces[0].landmarks;
                if (mirrored) {
                    faceRect.rect[0] = landmarks[39].x;
                    faceRect.rect[1] = outputHeight - landmarks[39].y;
                    faceRect.rect[2] = landmarks[57].x;
                    faceRect.rect[3] = outputHeight - landmarks[57].y;
                    return;
                }
                faceRect.rect[0] = landmarks[57].x;
                faceRect.rect[1] = outputHeight - landmarks[57].y;
                faceRect.rect[2] = landmarks[39].x;
                faceRect.rect[3] = outputHeight - landmarks[39].y;
            }
        });
    }
}
