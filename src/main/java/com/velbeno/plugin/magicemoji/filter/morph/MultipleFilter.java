/*
 * Warps the face rectangle onto several source regions per frame instead of one. featureFrames,
 * read from the config in the constructor, splits the regions into equal per-frame slices chosen
 * by the current sprite frame; with 0, every region is drawn each frame.
 */
package com.velbeno.plugin.magicemoji.filter.morph;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonElement;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;

import app.core.FilterFactory;
import com.velbeno.gifshow.magicemoji.resource.ResourceLoader;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class MultipleFilter
extends MorphFilter2 {
    public static final FilterFactory spriteFactory2 = new FilterFactory(){

        @Override
        public GPUImageFilter create(Context context, int width, int height, String resourcePath, String name, MagicEmojiConfig magicEmojiConfig, ResourceLoader resourceLoader) {
            return MultipleFilter.create6(context, resourcePath, width, height, magicEmojiConfig.mSpriteFaceMultipleConfig);
        }
    };
    protected int featureFrames = 0;

    public static MultipleFilter create6(Context context, String resourcePath, int width, int height, JsonElement jsonElement) {
        return new MultipleFilter(context, resourcePath, width, height, jsonElement);
    }

    /**
     * The config element must be a JSON object. A missing featureFrames keeps 0.
     */
    public MultipleFilter(Context context, String resourcePath, int width, int height, JsonElement jsonElement) {
        super(context, resourcePath, width, height, jsonElement);
        jsonElement = jsonElement.getAsJsonObject().get("featureFrames");
        if (jsonElement != null) {
            this.featureFrames = jsonElement.getAsInt();
        }
    }

    @Override
    protected void drawSprites(int texture) {
        if (this.faceRegions == null) {
            return;
        }
        float[] target = this.faceRect.rect;
        float targetWidth = target[2] - target[0];
        float targetHeight = target[3] - target[1];
        float targetCenterX = (target[0] + target[2]) * 0.5f;
        float targetCenterY = (target[1] + target[3]) * 0.5f;
        this.meshRenderer.setTargetSize(targetWidth, targetHeight);
        int count = this.faceRegions.size();
        int frameIndex = 0;
        int perFrame = count;
        if (this.featureFrames != 0) {
            frameIndex = this.spriteRenderer.getCurrentFrame();
            perFrame = count / this.featureFrames;
        }
        // Example: 10 regions over 3 frames gives 3 per frame, so frame 2 draws regions 6 to 8 and
        // region 9 is never drawn. A frame index of 3 or more logs and draws nothing.
        if (this.featureFrames != 0 && (frameIndex >= this.featureFrames || frameIndex * perFrame + perFrame > count)) {
            Log.e("libCGE_java", "Invalid Status! Please check the config file!");
            return;
        }
        int start = frameIndex * perFrame;
        int end = perFrame + start;
        for (int index = start; index < end; index++) {
            float[] source = this.faceRegions.get(index).rect;
            float sourceWidth = source[2] - source[0];
            float sourceHeight = source[3] - source[1];
            float sourceCenterX = (source[0] + source[2]) * 0.5f;
            float sourceCenterY = (source[1] + source[3]) * 0.5f;
            this.meshRenderer.setSourceSize(- sourceWidth * this.anchorPoint.x, sourceHeight * this.anchorPoint.y);
            this.meshRenderer.draw(texture, targetCenterX / this.outputWidth, targetCenterY / this.outputHeight, sourceCenterX, sourceCenterY);
        }
    }

}
