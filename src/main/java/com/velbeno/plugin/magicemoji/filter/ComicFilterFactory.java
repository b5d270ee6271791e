/*
 * Adapts ComicFilter to FilterFactory by looking up the ComicEffectConfig for the token and
 * passing filterTag as the base path for lookup files.
 */
package com.velbeno.plugin.magicemoji.filter;

import android.content.Context;

import com.velbeno.gifshow.magicemoji.util.SourceLoader;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.plugin.magicemoji.factory.FilterFactory;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

final class ComicFilterFactory implements FilterFactory{

    @Override
    public GPUImageFilter create(Context context, int filterIndex, int layerIndex, String filterTag, String token, MagicEmojiConfig config, SourceLoader filterContext) {
        // May return null when ComicFilter.create fails.
        return ComicFilter.create(config.getConfig(token, MagicEmojiConfig.ComicEffectConfig.class), filterTag);
    }
}
