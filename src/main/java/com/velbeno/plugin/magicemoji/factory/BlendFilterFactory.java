/*
 * Builds a two-input blend filter for an emoji key. It reads the key's texture blend config, loads
 * the named image from the emoji folder, and picks a normal or multiply blend filter that holds
 * that bitmap.
 */
package com.velbeno.plugin.magicemoji.factory;

import android.content.Context;
import android.graphics.Bitmap;

import com.velbeno.gifshow.magicemoji.util.SourceLoader;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.plugin.magicemoji.filter.morph.Blendable;

import java.util.Locale;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMultiplyBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageNormalBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;

final class BlendFilterFactory implements FilterFactory {
    @Override
    public GPUImageFilter create(Context context, int sampleWidth, int sampleHeight, String folder, String emojiKey, MagicEmojiConfig config, SourceLoader filterContext) {
        MagicEmojiConfig.TextureBlendConfig textureBlendConfig = config.getConfig(emojiKey, MagicEmojiConfig.TextureBlendConfig.class);
        if (textureBlendConfig == null) {
            return null;
        }
        // Uppercasing with Locale.US keeps the enum lookup independent of the device locale; a
        // blend name outside BlendMode throws IllegalArgumentException.
        Blendable.BlendMode blendMode = Blendable.BlendMode.valueOf(textureBlendConfig.blend.toUpperCase(Locale.US));
        String fileName = textureBlendConfig.name;
        // A name without a dot gets .png appended: folder "/f", key "blend_a" and name "glow" give
        // "/f/blend_a/glow.png", while "glow.jpg" is used as is.
        String path = folder + "/" + emojiKey + "/" + (fileName.lastIndexOf(".") < 0? fileName + ".png" : fileName);
        Bitmap bitmap = filterContext.loadBitmap(path);
        GPUImageTwoInputFilter filter = null;
        switch(blendMode) {
        case NORMAL:
            filter = new GPUImageNormalBlendFilter();
            break;
        case MULTIPLY:
            filter = new GPUImageMultiplyBlendFilter();
            break;
        }
        // Modes other than NORMAL and MULTIPLY leave filter null, so null is returned even though
        // the bitmap was already loaded.
        if (filter != null) {
            filter.setBitmap(bitmap);
        }
        return filter;
    }
}
