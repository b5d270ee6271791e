/*
 * Renders a face-to-sprite swap effect that blends through masks. During setup it reads a JSON
 * config holding shader files, an optional background image, per-feature sprite rectangles and
 * mask images, and turns them into a FaceMeshBlendMapper and GL textures. setFaces queues the
 * first detected face for the rendering thread. renderMapping then prepares the mapper from the
 * input texture and draws the background letterboxed. For each feature of the current sprite
 * frame, it passes the vector between two face landmarks as the source and the scaled feature
 * rectangle as the target. Framebuffer and viewport are saved and restored around steps that may
 * rebind them, and onDestroy frees every texture and the drawer.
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
import com.velbeno.gifshow.magicemoji.model.FaceData;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.gifshow.magicemoji.util.SourceLoader;
import com.velbeno.plugin.magicemoji.creator.FilterCreator;
import com.velbeno.plugin.magicemoji.filter.AnimationFilter;

import java.util.Vector;

import app.core.SpriteRenderer;
import app.core.TextureUtil2;

import com.velbeno.plugin.magicemoji.filter.morph.util.FileUtils;

import java.io.File;

import org.wysaid.common.TextureDrawer;

public class GPUImageFaceSpriteInterChangeExt2Filter extends GPUImageFaceSpriteInterChangeFilter {

    FaceMeshBlendMapper mMeshMappingBlendUtil;
    int mBgTexture;
    int mBgTexWidth;
    int mBgTexHeight;
    /**
     * Only masks that have maskData and an image that decodes are added, so a feature's maskIndex
     * counts positions in this list, not in the config's masks array.
     */
    Vector<FMFaceSpriteMaskData> mVecMaskData;
    FaceData mFaceData;
    TextureDrawer mDrawer;
    /**
     * 0 means every feature is drawn on every frame; otherwise the features are split into this
     * many equal groups, one group per sprite frame index.
     */
    int mFeatureFrames = 0;

    /**
     * Framebuffer binding and viewport captured by saveOutputStatus and re-applied by
     * restoreOutputStatus.
     */
    private int[] mOutputFBO = new int[1];
    private int[] mOutputViewport = new int[4];
    public static final FilterCreator CREATOR = new FilterCreator() {
        @Override
        public jp.co.cyberagent.android.gpuimage.GPUImageFilter create(Context context, int outputWidth, int outputHeight, String assetDir, String name, MagicEmojiConfig config, SourceLoader sourceLoader) {
            // The blend variant reads its JSON root from mSpriteFaceMultipleBlendConfig.
            return GPUImageFaceSpriteInterChangeExt2Filter.create(context, assetDir, outputWidth, outputHeight, config.mSpriteFaceMultipleBlendConfig);
        }
    };

    public static GPUImageFaceSpriteInterChangeExt2Filter create(Context context, String dirPath, int outputWidth, int outputHeight, JsonElement jsonRoot) {
        return new GPUImageFaceSpriteInterChangeExt2Filter(context, dirPath, outputWidth, outputHeight, jsonRoot);
    }

    public GPUImageFaceSpriteInterChangeExt2Filter(Context context, String dirPath, int outputWidth, int outputHeight, JsonElement jsonRoot) {
        super(context, dirPath, outputWidth, outputHeight, jsonRoot);
    }

    /**
     * Fills mDstFaceCorePoints and mVecMaskData from the config. mSprite must hold at least one
     * frame and mResizing must already be set. A missing required key throws, and extraParse
     * catches the exception.
     */
    void parseFaceFeatures(JsonObject jsonRoot) {
        SpriteRenderer.Bounds firstSpriteInfo = mSprite.getSprites().firstElement();

        // Ratio of the first sprite frame's columns/rows to its width/height, applied to every
        // feature point below.
        float exXScale = (float)firstSpriteInfo.columns / firstSpriteInfo.width;
        float exYScale = (float)firstSpriteInfo.rows / firstSpriteInfo.height;

        JsonArray faceFeature = jsonRoot.get("faceFeature").getAsJsonArray();
        JsonArray masks = jsonRoot.get("masks").getAsJsonArray();


        Vector<FaceSpriteCorePoint> vecFaceSpriteFeature = new Vector<>();
        mVecMaskData = new Vector<>();
        for (JsonElement featureElement : faceFeature) {
            JsonObject featureObj = featureElement.getAsJsonObject();
            JsonArray points = featureObj.get("faceData").getAsJsonArray();
            JsonArray anchor = featureObj.get("anchor").getAsJsonArray();

            FaceSpriteCorePoint featurePoint = new FaceSpriteCorePoint();
            featurePoint.anchor = new int[]{anchor.get(0).getAsInt(), anchor.get(1).getAsInt()};
            featurePoint.radius = featureObj.get("radius").getAsFloat();
            featurePoint.maskIndex = featureObj.get("mask").getAsInt();
            // Config points are scaled by the first sprite frame's size ratio, then by the resize
            // scale, then offset. For example, x=100, exXScale=0.5, mResizing.width=2, mResizing.x=10
            // gives 110.
            featurePoint.points = new float[]{
                    points.get(0).getAsFloat() * exXScale * mResizing.width + mResizing.x,
                    points.get(1).getAsFloat() * exYScale * mResizing.height + mResizing.y,
                    points.get(2).getAsFloat() * exXScale * mResizing.width + mResizing.x,
                    points.get(3).getAsFloat() * exYScale * mResizing.height + mResizing.y
            };
            vecFaceSpriteFeature.add(featurePoint);
        }
        mDstFaceCorePoints = vecFaceSpriteFeature;

        String imgBasePath = mDirPath + "sprite_asset/";
        for (JsonElement maskElement : masks) {
            JsonObject maskObj = maskElement.getAsJsonObject();
            JsonElement maskDataElement = maskObj.get("maskData");
            // A mask entry without maskData is skipped, along with its image.
            if (maskDataElement == null)
                continue;
            JsonArray pointArray = maskDataElement.getAsJsonArray();

            Bitmap bmp = BitmapFactory.decodeFile(imgBasePath + maskObj.get("image").getAsString());

            if (bmp != null) {
                FMFaceSpriteMaskData maskData = new FMFaceSpriteMaskData();
                maskData.texture = TextureUtil2.loadTexture(bmp);
                maskData.width = bmp.getWidth();
                maskData.height = bmp.getHeight();

                float[] points = new float[]{
                        pointArray.get(0).getAsFloat(),
                        pointArray.get(1).getAsFloat(),
                        pointArray.get(2).getAsFloat(),
                        pointArray.get(3).getAsFloat()
                };

                // The up vector is the pixel difference of the mask's two points, and the position
                // is their midpoint normalized by the image size. For example, points
                // (20,40,60,120) on a 200x400 image give a direction of (40,80) and a position of
                // (0.2,0.2).
                maskData.maskUpDirX = points[2] - points[0];
                maskData.maskUpDirY = points[3] - points[1];
                maskData.maskPosX = (points[0] + points[2]) * 0.5f / bmp.getWidth();
                maskData.maskPosY = (points[1] + points[3]) * 0.5f / bmp.getHeight();


                mVecMaskData.add(maskData);
            }
        }

        // Optional key; when it is absent, mFeatureFrames stays 0 and all features render every
        // frame.
        JsonElement jsonFeatureFrames = jsonRoot.get("featureFrames");
        if (jsonFeatureFrames != null) {
            mFeatureFrames = jsonFeatureFrames.getAsInt();
        }
    }


    @Override
    protected void extraParse(JsonObject jsonRoot) {
        // Mapper creation and texture loading below may change the bound framebuffer or viewport,
        // so the caller's state is captured first and restored at the end.
        saveOutputStatus();
        try {
            String imgBasePath = mDirPath + "sprite_asset/";

            String vshPath = imgBasePath + jsonRoot.get("vsh").getAsString();
            String fshPath = imgBasePath + jsonRoot.get("fsh").getAsString();

            // Shader sources are read from the files named by the config's vsh and fsh keys under
            // sprite_asset.
            mMeshMappingBlendUtil = FaceMeshBlendMapper.create(FileUtils.readFileToString(new File(vshPath)), FileUtils.readFileToString(new File(fshPath)), 32);
            // The do/while(false) lets break skip background loading when the key is absent. If
            // the image fails to decode, mBgTexture stays 0 and no background is drawn.
            do {
                JsonElement bgElement = jsonRoot.get("background");
                if (bgElement == null)
                    break;

                Bitmap bmp = BitmapFactory.decodeFile(imgBasePath + bgElement.getAsString());
                if (bmp != null) {
                    mBgTexture = TextureUtil2.loadTexture(bmp);
                    mBgTexWidth = bmp.getWidth();
                    mBgTexHeight = bmp.getHeight();
                    mMeshMappingBlendUtil.setBackgroundTexture(mBgTexture);
                }
            } while (false);

            parseFaceFeatures(jsonRoot);

            // This assignment is reached only if every step above succeeded; after an exception,
            // mMeshMappingUtil keeps its previous value.
            mMeshMappingUtil = mMeshMappingBlendUtil;
        } catch (Exception e) {  //加载失败则不做处理
            Log.e("libCGE_java", "Invalid config: " + Log.getStackTraceString(e));
        }

        // The superclass parse runs whether or not the blend setup succeeded.
        super.extraParse(jsonRoot);

        mDrawer = TextureDrawer.create();
        // The negative y scale flips the background vertically when mDrawer draws it.
        mDrawer.setFlipScale(1.0f, -1.0f);

        restoreOutputStatus();
    }

    @Override
    public void setFaces(final FaceData[] facesArray) {
        // The update is queued on mQueue rather than applied directly, so the fields change where
        // the queue is drained. Only the first face is kept, and a null or empty array clears
        // mHaveFace but leaves the previous mFaceData.
        mQueue.offer(new Runnable() {
            @Override
            public void run() {
                mHaveFace = facesArray != null && facesArray.length != 0;
                if (mHaveFace) {
                    mFaceData = facesArray[0];
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Zeroing mBgTexture and nulling the drawer and mask list makes a repeated call skip
        // objects that were already released.
        super.onDestroy();
        mMeshMappingBlendUtil = null;
        if (mBgTexture != 0) {
            TextureUtil2.deleteTexture(mBgTexture);
        }
        mBgTexture = 0;
        if (mDrawer != null) {
            mDrawer.release();
            mDrawer = null;
        }
        if (mVecMaskData != null) {
            for (FMFaceSpriteMaskData maskData : mVecMaskData) {
                TextureUtil2.deleteTexture(maskData.texture);
            }
            mVecMaskData = null;
        }
    }

    protected void saveOutputStatus() {
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, mOutputFBO, 0);
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, mOutputViewport, 0);
    }

    protected void restoreOutputStatus() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mOutputFBO[0]);
        GLES20.glViewport(mOutputViewport[0], mOutputViewport[1], mOutputViewport[2], mOutputViewport[3]);
    }

    @Override
    protected void renderMapping(int tex) {
        if (mSprite == null || mMeshMappingBlendUtil == null || mDstFaceCorePoints == null)//如果没有特征let's go
            return;

        saveOutputStatus();
        // The mapper is prepared at half the output size, and the output framebuffer and viewport
        // are re-applied because prepare may rebind them.
        boolean isMapped = mMeshMappingBlendUtil.prepare(tex, mWidth / 2, mHeight / 2);
        restoreOutputStatus();

        if (mBgTexture != 0) {
            // Letterboxes the background by fitting it inside the output. For example, a 720x1280
            // output and a 1000x1000 background give factor 0.72 and a viewport of
            // (0,280,720,720).
            float factor = Math.min((float) mWidth / mBgTexWidth, (float) mHeight / mBgTexHeight);
            float w = mBgTexWidth * factor;
            float h = mBgTexHeight * factor;

            GLES20.glViewport((int) ((mWidth - w) * 0.5f), (int) ((mHeight - h) * 0.5f), (int) w, (int) h);
            mDrawer.drawTexture(mBgTexture);

            GLES20.glViewport(0, 0, mWidth, mHeight);
        }

        GLES20.glEnable(GLES20.GL_BLEND);
        // Source colors are added as they are and the destination is scaled by one minus the
        // source alpha, which is premultiplied-alpha blending.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        if (isMapped) {

            PointF[] faceData = mFaceData.mPoints;

            int totalFeatureNum = mDstFaceCorePoints.size();
            int startFeatureIndex, curFrameFeatureNum;


            // For example, 12 features with featureFrames 4 give 3 features per frame, so sprite
            // frame 2 renders indices 6 to 8.
            if (mFeatureFrames == 0) {
                curFrameFeatureNum = totalFeatureNum;
                startFeatureIndex = 0;
            } else {
                int spriteFrameIndex = mSprite.getFrameIndex();
                curFrameFeatureNum = totalFeatureNum / mFeatureFrames;
                startFeatureIndex = spriteFrameIndex;
            }

            // A frame index of featureFrames or more, or a group that runs past the list, logs an
            // error and skips drawing this frame.
            if (mFeatureFrames != 0 && (startFeatureIndex >= mFeatureFrames || (startFeatureIndex * curFrameFeatureNum + curFrameFeatureNum > totalFeatureNum))) {
                Log.e("libCGE_java", "Invalid Status! Please check the config file!");
                return;
            }

            startFeatureIndex *= curFrameFeatureNum;
            int endFeatureIndex = startFeatureIndex + curFrameFeatureNum;

            for (int i = startFeatureIndex; i < endFeatureIndex; ++i) {
                FaceSpriteCorePoint corePoint = mDstFaceCorePoints.get(i);
                float curOptw = corePoint.points[2] - corePoint.points[0];
                float curOpth = corePoint.points[3] - corePoint.points[1];
                float centerX = (corePoint.points[2] + corePoint.points[0]) * 0.5f;
                float centerY = (corePoint.points[3] + corePoint.points[1]) * 0.5f;

                // An out-of-range maskIndex sets no mask, so the mapper keeps whatever mask an
                // earlier feature set.
                if (corePoint.maskIndex >= 0 && corePoint.maskIndex < mVecMaskData.size()) {
                    FMFaceSpriteMaskData maskData = mVecMaskData.get(corePoint.maskIndex);
                    mMeshMappingBlendUtil.setMask(maskData.texture, maskData.maskUpDirX, maskData.maskUpDirY, maskData.maskPosX, maskData.maskPosY, maskData.width, maskData.height);
                }

                PointF point1;
                PointF point2;
                // With the back camera, anchor indices are remapped through
                // AnimationFilter.frameOrder before the landmarks are looked up.
                if (mIsFrontCamera) {
                    point1 = faceData[corePoint.anchor[0]];
                    point2 = faceData[corePoint.anchor[1]];
                } else {
                    point1 = faceData[AnimationFilter.frameOrder[corePoint.anchor[0]]];
                    point2 = faceData[AnimationFilter.frameOrder[corePoint.anchor[1]]];
                }

                float x1 = point1.x;
                // Landmark y is flipped to a bottom-up origin. For example, y=300 with mHeight
                // 1280 becomes 980.
                float y1 = mHeight - point1.y;

                float x2 = point2.x;
                float y2 = mHeight - point2.y;


                mMeshMappingBlendUtil.setRadius(corePoint.radius);
                mMeshMappingBlendUtil.setSourceVector(x2 - x1, y2 - y1);

                // The feature rectangle's width is negated and both sides are scaled by
                // mRealDstCanvasSize to form the target vector.
                float optw = -curOptw * mRealDstCanvasSize.x;
                float opth = curOpth * mRealDstCanvasSize.y;
                mMeshMappingBlendUtil.setTargetVector(optw, opth);

                // Passes the landmarks' midpoint normalized by the output size together with the
                // feature rectangle's center.
                mMeshMappingBlendUtil.render(tex, (x1 + x2) * 0.5f / mWidth, (y1 + y2) * 0.5f / mHeight, centerX, centerY);
            }//end of for

        }
    }

    /**
     * One mask image: its GL texture id, its pixel size, and the up direction and normalized
     * center derived from its config points.
     */
    public static class FMFaceSpriteMaskData {
        int texture;
        int width, height;
        float maskUpDirX, maskUpDirY;
        float maskPosX, maskPosY;
    }
}
