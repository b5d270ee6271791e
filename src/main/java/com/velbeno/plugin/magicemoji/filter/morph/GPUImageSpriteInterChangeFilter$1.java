package com.velbeno.plugin.magicemoji.filter.morph;

import android.content.Context;

import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.gifshow.magicemoji.util.SourceLoader;
import com.velbeno.plugin.magicemoji.creator.FilterCreator;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

final class GPUImageSpriteInterChangeFilter$1 implements FilterCreator {
    @Override
    public GPUImageFilter create(Context context, int width, int height, String dirPath, String folderName, MagicEmojiConfig config, SourceLoader sourceLoader) {
        // The creator's width, height, dirPath order differs from create's dirPath-first order.
        // folderName and sourceLoader are ignored.
        return GPUImageSpriteInterChangeFilter.create(context, dirPath, width, height, config.mSpriteInterChangeConfig);
    }
}
