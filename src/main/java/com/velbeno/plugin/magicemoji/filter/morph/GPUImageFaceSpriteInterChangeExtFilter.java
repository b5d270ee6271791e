/*
 * Renders a face-to-sprite swap without masks or background. The constructor reads an optional
 * featureFrames count, and each render takes one source vector from mSrcFaceCorePoint. It then
 * calls the inherited mMeshMappingUtil once per feature in the current sprite frame's group.
 */
package com.velbeno.plugin.magicemoji.filter.morph;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonElement;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.gifshow.magicemoji.util.SourceLoader;
import com.velbeno.plugin.magicemoji.creator.FilterCreator;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class GPUImageFaceSpriteInterChangeExtFilter extends GPUImageFaceSpriteInterChangeFilter {
    public static final FilterCreator CREATOR = new FilterCreator() {
        @Override
        public GPUImageFilter create(Context context, int outputWidth, int outputHeight, String assetDir, String name, MagicEmojiConfig config, SourceLoader sourceLoader) {
            return GPUImageFaceSpriteInterChangeExtFilter.create(context, assetDir, outputWidth, outputHeight, config.mSpriteFaceMultipleConfig);
        }
    };

    protected int mFeatureFrames = 0;

    public static GPUImageFaceSpriteInterChangeExtFilter create(Context context, String dirPath, int outputWidth, int outputHeight, JsonElement jsonRoot) {
        return new GPUImageFaceSpriteInterChangeExtFilter(context, dirPath, outputWidth, outputHeight, jsonRoot);
    }

    public GPUImageFaceSpriteInterChangeExtFilter(Context context, String dirPath, int outputWidth, int outputHeight, JsonElement jsonRoot) {
        super(context, dirPath, outputWidth, outputHeight, jsonRoot);
        // Read after the superclass constructor has run. The key is optional; if it is absent,
        // mFeatureFrames stays 0 and all features render every frame.
        JsonElement jsonFeatureFrames = jsonRoot.getAsJsonObject().get("featureFrames");
        if (jsonFeatureFrames != null) {
            mFeatureFrames = jsonFeatureFrames.getAsInt();
        }
    }

    @Override
    protected void renderMapping(int tex) {
        // Only the feature list is checked here; mSrcFaceCorePoint and mMeshMappingUtil are used
        // as they stand.
        if (mDstFaceCorePoints == null)//如果没有特征let's go
            return;

        // The source vector and center come from the stored source feature and are computed once
        // per frame, not per feature.
        float x1 = mSrcFaceCorePoint.points[0];
        float y1 = mSrcFaceCorePoint.points[1];
        float x2 = mSrcFaceCorePoint.points[2];
        float y2 = mSrcFaceCorePoint.points[3];

        float optw, opth;
        optw = x2 - x1;
        opth = y2 - y1;
        float centerX = (x1 + x2) * 0.5f;
        float centerY = (y1 + y2) * 0.5f;
        mMeshMappingUtil.setSourceVector(optw, opth);

        int totalFeatureNum = mDstFaceCorePoints.size();
        int startFeatureIndex, curFrameFeatureNum;


        // For example, 8 features with featureFrames 2 give 4 per frame, so sprite frame 1 renders
        // indices 4 to 7; a frame index of 2 or more logs an error and returns.
        if (mFeatureFrames == 0) {
            curFrameFeatureNum = totalFeatureNum;
            startFeatureIndex = 0;
        } else {
            int spriteFrameIndex = mSprite.getFrameIndex();
            curFrameFeatureNum = totalFeatureNum / mFeatureFrames;
            startFeatureIndex = spriteFrameIndex;
        }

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

            float curCenterX = (corePoint.points[2] + corePoint.points[0]) * 0.5f;
            float curCenterY = (corePoint.points[3] + corePoint.points[1]) * 0.5f;

            // The target is the feature rectangle's size with the width negated, scaled by
            // mRealDstCanvasSize.
            float dstOptw = -curOptw * mRealDstCanvasSize.x;
            float dstOpth = curOpth * mRealDstCanvasSize.y;

            mMeshMappingUtil.setTargetVector(dstOptw, dstOpth);

            // The source center is normalized by the output size, while the feature center is
            // passed unnormalized.
            mMeshMappingUtil.render(tex, centerX / mWidth, centerY / mHeight, curCenterX, curCenterY);
        }//end of for
    }
}
