/*
 * Builds one of three face swap filters for keys starting with "swap", reading a config class
 * specific to that variant.
 */
package com.velbeno.plugin.magicemoji.factory;

import android.content.Context;

import com.velbeno.gifshow.magicemoji.util.SourceLoader;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.plugin.magicemoji.filter.morph.SwapFaceFilter;
import com.velbeno.plugin.magicemoji.filter.morph.SwapPicFilter;
import com.velbeno.plugin.magicemoji.filter.morph.SwapSameFaceFilter;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

final class SwapFilterFactory implements FilterFactory {
    @Override
    public GPUImageFilter create (Context context, int sampleWidth, int sampleHeight, String folder, String emojiKey, MagicEmojiConfig config, SourceLoader filterContext) {
        // The longer prefixes must be tested first, since "swap_same_x" and "swap_pic_x" also
        // start with "swap" and would otherwise get a face swap config.
        if (emojiKey.startsWith("swap_same")) {
            MagicEmojiConfig.SwapSameFaceConfig cfg = config.getConfig(emojiKey, MagicEmojiConfig.SwapSameFaceConfig.class);
            return SwapSameFaceFilter.create(context, sampleWidth, sampleHeight, folder, cfg, filterContext);
        } else if (emojiKey.startsWith("swap_pic")) {
            MagicEmojiConfig.SwapPicConfig cfg = config.getConfig(emojiKey, MagicEmojiConfig.SwapPicConfig.class);
            // This variant takes the source loader before the config, unlike the other two.
            return SwapPicFilter.create(context, sampleWidth, sampleHeight, folder, filterContext, cfg);
        } else if (emojiKey.startsWith("swap")) {
            MagicEmojiConfig.SwapFaceConfig cfg = config.getConfig(emojiKey, MagicEmojiConfig.SwapFaceConfig.class);
            return SwapFaceFilter.create(context, sampleWidth, sampleHeight, folder, cfg, filterContext);
        } else {
            // Keys not starting with "swap" give null; the registry only routes "swap"-prefixed
            // names here.
            return null;
        }
    }
}
