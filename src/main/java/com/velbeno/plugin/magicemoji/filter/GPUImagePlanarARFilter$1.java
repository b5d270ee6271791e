package com.velbeno.plugin.magicemoji.filter;

import android.content.Context;

import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.gifshow.magicemoji.util.SourceLoader;
import com.velbeno.plugin.magicemoji.creator.FilterCreator;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

final class GPUImagePlanarARFilter$1
  implements FilterCreator
{
  /**
   * Reads this filter's PlanarARConfig from the shared config under key. The output size and
   * source loader are not used.
   */
  @Override
  public GPUImageFilter create(Context context, int outputWidth, int outputHeight, String decorationPath, String key, MagicEmojiConfig config, SourceLoader source)
  {
    return GPUImagePlanarARFilter.create(context, decorationPath, config.getConfig(key, MagicEmojiConfig.PlanarARConfig.class));
  }
}
