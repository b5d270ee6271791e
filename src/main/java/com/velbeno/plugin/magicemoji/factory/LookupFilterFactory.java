/*
 * Builds a color lookup filter for an emoji key from its lookup config and the image that config
 * names, leaving the choice of filter class to LookupFilters.
 */
package com.velbeno.plugin.magicemoji.factory;

import android.content.Context;
import android.graphics.Bitmap;

import com.velbeno.gifshow.magicemoji.util.SourceLoader;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

final class LookupFilterFactory implements FilterFactory {
    @Override
    public GPUImageFilter create(Context context, int sampleWidth, int sampleHeight, String folder, String emojiKey, MagicEmojiConfig config, SourceLoader filterContext) {
        MagicEmojiConfig.LookupConfig cfg = config.getConfig(emojiKey, MagicEmojiConfig.LookupConfig.class);
        if (cfg == null) {
            return null;
        }
        String fileName = cfg.mFileName;
        // Same naming rule as the blend factory: a name without a dot gets .png appended.
        String file = folder + "/" + emojiKey + "/" + (fileName.lastIndexOf(".") < 0? fileName + ".png" : fileName);
        Bitmap bitmap = filterContext.loadBitmap(file);
        // The float dimension is truncated to int, so 16.0 becomes 16 and 8.7 becomes 8, which
        // selects the default filter when the type is not 1.
        return LookupFilters.createFromBitmap(bitmap, cfg.mId, cfg.mType, (int)cfg.mDimension, cfg.mIntensity);
    }
}
