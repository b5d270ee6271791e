/*
 * A FilterFactory whose create ignores every argument and returns a new, plain GPUImageFilter.
 * MakeupMorphFilter holds one shared instance of this factory.
 */
package com.velbeno.plugin.magicemoji.filter.morph;

import android.content.Context;

import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.gifshow.magicemoji.util.SourceLoader;
import com.velbeno.plugin.magicemoji.factory.FilterFactory;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Used as DEFAULT_MAPPER: builds a filter that passes the frame through unchanged.
 */
final class PassThroughPointMapper implements FilterFactory {
    PassThroughPointMapper() {
    }

    @Override
    public GPUImageFilter create(Context context, int sampleWidth, int sampleHeight, String folder, String emojiKey, MagicEmojiConfig config, SourceLoader filterContext) {
        // Each call builds a separate filter, so callers never share one filter's GL state.
        return new GPUImageFilter();
    }
}
