/*
 * Draws an animated sprite so that it follows the face: each sprite frame's destination pair is
 * driven by two points taken from the detected face. When there is no face, no mapper or no
 * sprite, drawing falls back to the parent's path. extraParse creates the FaceMeshMapper and gives
 * it the target and canvas sizes. It then reads the per-frame destination pairs from "faceData"
 * and an optional mask from "mask". setFaces queues a task that the next onDraw runs first; it
 * copies two landmarks into the source pair. onDraw then advances the sprite, maps the source pair
 * onto the current frame's pair and renders with blending.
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
import com.velbeno.gifshow.magicemoji.model.FaceData;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.gifshow.magicemoji.util.SourceLoader;
import com.velbeno.plugin.magicemoji.creator.FilterCreator;

import java.nio.FloatBuffer;
import java.util.Vector;

import android.util.Log;

import app.core.Point2;
import app.core.TextureUtil2;


public class GPUImageFaceSpriteInterChangeFilter extends GPUImageSpriteInterChangeFilter {
    /**
     * Key-point capacity passed to FaceMeshMapper.create when the mapper is first built.
     */
    public static final int MAX_GEN_KEY_POINT_SIZE = 32;

    public static final int FACE_SPRITE_CORE_POINT_SIZE = 2;

    /**
     * points holds two points in the order x0, y0, x1, y1; these are the only fields this filter
     * reads.
     */
    public static class FaceSpriteCorePoint {
        float[] points;
        float radius;
        int[] anchor;
        int maskIndex;

        public FaceSpriteCorePoint() {
            points = new float[FACE_SPRITE_CORE_POINT_SIZE * 2];
            anchor = new int[2];
        }

    }

    /**
     * Written by the task queued in setFaces and read by renderMapping; both run inside onDraw, so
     * they share one thread.
     */
    FaceSpriteCorePoint mSrcFaceCorePoint = new FaceSpriteCorePoint();
    /**
     * One entry per sprite frame, indexed by the sprite's frame index; stays null until face data
     * is parsed or set.
     */
    Vector<FaceSpriteCorePoint> mDstFaceCorePoints;

    /**
     * Set only inside the queued setFaces task, so a new value takes effect on the next onDraw.
     */
    protected boolean mHaveFace;
    protected boolean mIsFrontCamera;

    /* 利用sprite_mask进行精灵的插值，而非格网插值 */
    FaceMeshMapper mMeshMappingUtil;
    /* 经 mResizing 校正后的目标画布尺寸 */
    Point2 mRealDstCanvasSize;

    public static GPUImageFaceSpriteInterChangeFilter create(Context context, String dirPath, int width, int height, JsonElement config) {
        return new GPUImageFaceSpriteInterChangeFilter(context, dirPath, width, height, config);
    }

    /**
     * The flat array is read in groups of four, each giving one frame's pair. A length that is not
     * a multiple of four makes get(i + 3) throw. Each group is scaled by the fix rates and then
     * normalized in place by setDstFaceCorePoints.
     */
    protected void parseFaceData(JsonObject filterConfig, float fixRateX, float fixRateY) {
        JsonElement faceDataElem = filterConfig.get("faceData");
        if (faceDataElem != null && faceDataElem.isJsonArray()) {
            JsonArray faceDataArray = faceDataElem.getAsJsonArray();
            if (faceDataArray != null) {
                mDstFaceCorePoints = new Vector<FaceSpriteCorePoint>();

                // Example: eight floats give two entries, read from indices 0–3 and 4–7.
                for (int i = 0; i < faceDataArray.size(); i += 4) {
                    FaceSpriteCorePoint point = new FaceSpriteCorePoint();
                    point.points[0] = faceDataArray.get(i).getAsFloat() * fixRateX;
                    point.points[1] = faceDataArray.get(i + 1).getAsFloat() * fixRateY;
                    point.points[2] = faceDataArray.get(i + 2).getAsFloat() * fixRateX;
                    point.points[3] = faceDataArray.get(i + 3).getAsFloat() * fixRateY;
                    mDstFaceCorePoints.add(point);
                }
                setDstFaceCorePoints(mDstFaceCorePoints);
            }
        }
    }
    /**
     * Returns silently unless "mask" is an object with an "image" and a "maskData" array of at
     * least four numbers. Unlike face data, these points are neither scaled nor normalized.
     */
    protected void parseMaskData(JsonObject filterConfig) {
        // parse mask image
        JsonElement mask = filterConfig.get("mask");
        if (mask == null || !mask.isJsonObject()) {
            return;
        }
        JsonObject maskObject = mask.getAsJsonObject();
        JsonElement image = maskObject.get("image");
        JsonElement maskData = maskObject.get("maskData");
        if (image == null || maskData == null || !maskData.isJsonArray()) {
            return;
        }
        JsonArray maskDataArray = maskData.getAsJsonArray();
        if (maskDataArray.size() < 4) {
            return;
        }
        FaceSpriteCorePoint srcPoints = new FaceSpriteCorePoint();
        String imagePath = mDirPath + "sprite_asset/" + image.getAsString();
        srcPoints.points[0] = maskDataArray.get(0).getAsFloat();
        srcPoints.points[1] = maskDataArray.get(1).getAsFloat();
        srcPoints.points[2] = maskDataArray.get(2).getAsFloat();
        srcPoints.points[3] = maskDataArray.get(3).getAsFloat();
        setMaskData(srcPoints, imagePath);
    }

    public GPUImageFaceSpriteInterChangeFilter(Context context, String dirPath, int width, int height, JsonElement config) {
        super(context, dirPath, width, height, config);
    }

    /**
     * The mapper gets mWidth and mHeight only after the parent has handled the new size.
     */
    @Override
    public void onOutputSizeChanged(final int width, final int height) {
        super.onOutputSizeChanged(width, height);
        if (mMeshMappingUtil != null) {
            mMeshMappingUtil.setCanvasSize(mWidth, mHeight);
        }
    }

    /**
     * The mapper is created only once. If creation fails, the method logs and returns, leaving
     * face data and the mask unparsed and mMeshMappingUtil null, so onDraw takes the fallback
     * path. The target size is the resized size if calcResizing already set it, otherwise the raw
     * sprite element size. Face data is parsed only while mDstFaceCorePoints is still null.
     */
    @Override
    protected void extraParse(JsonObject jsonObject) {
        super.extraParse(jsonObject);

        if (mMeshMappingUtil == null) {
            mMeshMappingUtil = FaceMeshMapper.create(MAX_GEN_KEY_POINT_SIZE);
            if (mMeshMappingUtil == null) {
                Log.e("libCGE_java", "Gen mesh mapping failed!");
                return;
            }
        }

        if (mRealDstCanvasSize != null) {
            mMeshMappingUtil.setTargetCanvasSize(mRealDstCanvasSize.x, mRealDstCanvasSize.y);
        } else {
            mMeshMappingUtil.setTargetCanvasSize(mSpriteElemWidth, mSpriteElemHeight);
        }

        mMeshMappingUtil.setCanvasSize(mWidth, mHeight);

        if (mRealDstCanvasSize == null) {
            mRealDstCanvasSize = new Point2(mSpriteElemWidth, mSpriteElemHeight);
        }
        if (mDstFaceCorePoints == null) {
            // Face data values are multiplied by columns per sprite width and rows per sprite
            // height before normalization.
            float fixRateX = mSpriteCol / mSpriteWidth;
            float fixRateY = mSpriteRow / mSpriteHeight;
            parseFaceData(jsonObject, fixRateX, fixRateY);
        }

        // Runs after the mapper exists, which setMaskData relies on because it calls
        // mMeshMappingUtil directly.
        parseMaskData(jsonObject);
    }

    @Override
    protected void calcResizing(float fixRate) {
        super.calcResizing(fixRate);
        // Rebuilt from the element size on every call, so repeated resizes do not compound.
        // Example: width 200, mResizing.x 20, mResizing.width 0.5 gives (200 - 20) / 0.5 = 360.
        mRealDstCanvasSize = new Point2(mSpriteElemWidth, mSpriteElemHeight);
        mRealDstCanvasSize.x = (mRealDstCanvasSize.x - mResizing.x) / mResizing.width;
        mRealDstCanvasSize.y = (mRealDstCanvasSize.y - mResizing.y) / mResizing.height;
        if (mMeshMappingUtil != null) {
            mMeshMappingUtil.setTargetCanvasSize(mRealDstCanvasSize.x, mRealDstCanvasSize.y);
        }
    }

    /**
     * Stores the given vector itself and rewrites its points in place, so passing the same points
     * twice normalizes them twice. Example: x 120 with mResizing.x 20 and mResizing.width 0.5
     * becomes (120 - 20) / 0.5 = 200.
     */
    public void setDstFaceCorePoints(Vector<FaceSpriteCorePoint> points) {
        mDstFaceCorePoints = points;
        if (mDstFaceCorePoints != null) {
            for (FaceSpriteCorePoint faceSpriteCorePoint : mDstFaceCorePoints) {
                faceSpriteCorePoint.points[0] = (faceSpriteCorePoint.points[0] - mResizing.x)
                        / mResizing.width;
                faceSpriteCorePoint.points[1] = (faceSpriteCorePoint.points[1] - mResizing.y)
                        / mResizing.height;
                faceSpriteCorePoint.points[2] = (faceSpriteCorePoint.points[2] - mResizing.x)
                        / mResizing.width;
                faceSpriteCorePoint.points[3] = (faceSpriteCorePoint.points[3] - mResizing.y)
                        / mResizing.height;
            }
        }
    }

    /**
     * Does nothing if the file cannot be decoded. It passes the mask rectangle's size, its center
     * divided by the bitmap size, and the bitmap size. Example: points 10, 20, 110, 220 on a
     * 200x400 image give size 100x200 and center (60, 120), which becomes 0.3, 0.3.
     */
    protected void setMaskData(final FaceSpriteCorePoint corePoint, final String filePath) {
        Bitmap maskImg = BitmapFactory.decodeFile(filePath);
        if (maskImg != null) {
            float srcWidth = corePoint.points[2] - corePoint.points[0];
            float srcHeight = corePoint.points[3] - corePoint.points[1];
            float xOffset = (corePoint.points[0] + corePoint.points[2]) * 0.5f;
            float yOffset = (corePoint.points[1] + corePoint.points[3]) * 0.5f;
            int maskTextureId = TextureUtil2.loadTexture(maskImg);
            mMeshMappingUtil.setMask(maskTextureId, srcWidth, srcHeight,
                    xOffset / maskImg.getWidth(), yOffset / maskImg.getHeight(),
                    maskImg.getWidth(), maskImg.getHeight());

        }
    }

    /* 默认不考虑Sprite的旋转以及翻转 */
    protected void renderMapping(final int textureId) {
        // mSprite.getFrameIndex() is used as an index, so at least mSprite.getSprites().size() destination entries must exist.
        if (mDstFaceCorePoints == null
                || mDstFaceCorePoints.size() < mSprite.getSprites().size()) {
            return;
        }

        // The source pair is in pixels, so its center is divided by mWidth and mHeight. The
        // destination pair is already normalized, so its size is scaled by the resized canvas
        // size. The x component of the target vector is negated. Example: destination x from 0.2
        // to 0.4 with canvas width 360 gives target x -72.
        int idx = mSprite.getFrameIndex();
        float[] srcPoints = mSrcFaceCorePoint.points;
        float[] dstPoints = mDstFaceCorePoints.get(idx).points;
        float srcWidth = srcPoints[2] - srcPoints[0];
        float srcHeight = srcPoints[3] - srcPoints[1];
        float dstWidth = dstPoints[2] - dstPoints[0];
        float dstHeight = dstPoints[3] - dstPoints[1];
        mMeshMappingUtil.setSourceVector(srcWidth, srcHeight);
        mMeshMappingUtil.setTargetVector(-dstWidth * mRealDstCanvasSize.x, dstHeight * mRealDstCanvasSize.y);
        mMeshMappingUtil.render(textureId,
                (srcPoints[0] + srcPoints[2]) * 0.5f / mWidth, (srcPoints[1] + srcPoints[3]) * 0.5f / mHeight,
                (dstPoints[0] + dstPoints[2]) * 0.5f, (dstPoints[1] + dstPoints[3]) * 0.5f);
    }

    /**
     * Pending face updates from mQueue run first, so mHaveFace and the source pair are current for
     * this frame. The mapping path clears to transparent and blends with ONE, ONE_MINUS_SRC_ALPHA.
     * It advances the sprite by the milliseconds elapsed since the last mapped frame.
     */
    @Override
    public void onDraw(int textureId, FloatBuffer vertexCoordinate, FloatBuffer textureCoordinate) {
        mQueue.consumeLast();

        boolean doRenderMapping = mHaveFace && mMeshMappingUtil != null && mSprite != null;
        if (doRenderMapping) {
            long currentTime = System.currentTimeMillis();
            GLES20.glClearColor(0f, 0f, 0f, 0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

            GLES20.glEnable(GLES20.GL_BLEND);
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            mSprite.advance(currentTime - mLastFrameTime);
            renderMapping(textureId);
            mSprite.render();
            mLastFrameTime = currentTime;

            GLES20.glDisable(GLES20.GL_BLEND);
        } else {
            superOnDraw(textureId, vertexCoordinate, textureCoordinate);
        }
        // Unbinds the array buffer after either path.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }

    @Override
    public void onDestroy() {
        // The parent is destroyed before the mapper is released.
        super.onDestroy();
        if (mMeshMappingUtil != null) {
            mMeshMappingUtil.release();
            // Nulling the field keeps a second onDestroy from calling release() again and sends onDraw
            // to the fallback path.
            mMeshMappingUtil = null;
        }
    }

    @Override
    public void setCameraFacing(boolean isFrontCamera) {
        // Read by the queued setFaces task when it runs, not when setFaces is called.
        mIsFrontCamera = isFrontCamera;
    }

    /**
     * Only the first face is used, and it needs at least 58 landmarks because indices 39 and 57
     * are read. Null or empty input clears mHaveFace. Y is flipped as mHeight - y. The front
     * camera keeps point 39 first and the rear camera swaps the pair. Example: p39 (100, 50) and
     * p57 (200, 300) with mHeight 640 give 100, 590, 200, 340 for the front camera and 200, 340,
     * 100, 590 for the rear.
     */
    @Override
    public void setFaces(final FaceData[] faces) {
        mQueue.offer(new Runnable() {
            @Override
            public void run() {
                if (faces == null || faces.length == 0) {
                    mHaveFace = false;
                } else {
                    mHaveFace = true;
                    PointF[] mPoints = faces[0].mPoints;
                    if (mIsFrontCamera) {
                        mSrcFaceCorePoint.points[0] = mPoints[39].x;
                        mSrcFaceCorePoint.points[1] = mHeight - mPoints[39].y;
                        mSrcFaceCorePoint.points[2] = mPoints[57].x;
                        mSrcFaceCorePoint.points[3] = mHeight - mPoints[57].y;
                    } else {
                        mSrcFaceCorePoint.points[0] = mPoints[57].x;
                        mSrcFaceCorePoint.points[1] = mHeight - mPoints[57].y;
                        mSrcFaceCorePoint.points[2] = mPoints[39].x;
                        mSrcFaceCorePoint.points[3] = mHeight - mPoints[39].y;
                    }
                }
            }
        });
    }

    /**
     * Builds the filter from the surface size, the directory and config.mSpriteFaceConfig;
     * filterName and sourceLoader are not used.
     */
    public static final FilterCreator CREATOR = new FilterCreator() {
        @Override
        public jp.co.cyberagent.android.gpuimage.GPUImageFilter create(
                Context context,
                int surfaceWidth,
                int surfaceHeight,
                String dirPath,
                String filterName,
                MagicEmojiConfig config,
                SourceLoader sourceLoader) {
            return GPUImageFaceSpriteInterChangeFilter.create(context, dirPath, surfaceWidth, surfaceHeight, config.mSpriteFaceConfig);
        }
    };
}
