/*
 * Builds a morph filter by reading the key's morph config and handing it, with the sample size, to
 * the shared face points filter helper.
 */
package com.velbeno.plugin.magicemoji.factory;

import android.content.Context;

import com.velbeno.gifshow.magicemoji.util.SourceLoader;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.plugin.magicemoji.util.FacePointsFilterUtils;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

final class MorphFilterFactory implements FilterFactory {
    @Override
    public GPUImageFilter create(Context context, int sampleWidth, int sampleHeight, String folder, String emojiKey, MagicEmojiConfig config, SourceLoader filterContext) {
        MagicEmojiConfig.MorphConfig cfg = config.getConfig(emojiKey, MagicEmojiConfig.MorphConfig.class);
        // The type passed is always the literal "morph", whatever suffix the emoji key carries.
        return FacePointsFilterUtils.getFacePointsFilter(context, "morph", sampleWidth, sampleHeight, cfg);
    }
}
