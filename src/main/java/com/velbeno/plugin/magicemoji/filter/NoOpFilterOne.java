/*
 * FilterFactory that builds a KSBodyFilter from the config's body clip settings and the effect
 * folder, passing 0 as the last argument.
 */
package com.velbeno.plugin.magicemoji.filter;

import android.content.Context;

import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.gifshow.magicemoji.util.SourceLoader;
import com.velbeno.plugin.magicemoji.factory.FilterFactory;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Body clip filter on the matting model.
 */
final class NoOpFilterOne implements FilterFactory {
    @Override
    public GPUImageFilter create(Context context, int sampleWidth, int sampleHeight, String folder, String emojiKey, MagicEmojiConfig config, SourceLoader filterContext) {
        // The size, key and loader arguments go unused. config must not be null, since its field
        // is read directly.
        return KSBodyFilter.create(context, config.mBodyClipConfig, folder, 0);
    }
}
