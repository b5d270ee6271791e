/*
 * Contract for factories that build a GPUImage filter from the sample size, asset folder, emoji
 * key, parsed config and a loader for resources.
 */
package com.velbeno.plugin.magicemoji.factory;

import android.content.Context;

import com.velbeno.gifshow.magicemoji.util.SourceLoader;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public interface FilterFactory {
    GPUImageFilter create(Context context, int sampleWidth, int sampleHeight, String folder, String emojiKey, MagicEmojiConfig config, SourceLoader filterContext);
}
