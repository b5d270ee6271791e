/*
 * Sets the contract for factories that turn one group of a MagicEmojiConfig into a GPUImage
 * filter, loading images through the given SourceLoader. The implementations shown return null
 * when the group lacks their config.
 */
package com.velbeno.plugin.magicemoji.creator;

import android.content.Context;

import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.gifshow.magicemoji.util.SourceLoader;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public interface FilterCreator {
  GPUImageFilter create(Context context, int faceCount, int applyFrom,
                              String baseSourcePath,
                              String group, MagicEmojiConfig config,
                              SourceLoader sourceLoader);
}
