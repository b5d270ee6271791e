/*
 * Builds a CgeFaceMagicFilter whose resource name joins filterTag and token with a slash, and
 * copies the config's strict-mode setting into its faceMode field.
 */
package com.velbeno.plugin.magicemoji.filter;

import android.content.Context;

import com.velbeno.gifshow.magicemoji.util.SourceLoader;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.plugin.magicemoji.factory.FilterFactory;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

final class WrapperFilterFactory implements FilterFactory {

  @Override
  public GPUImageFilter create(Context context, int filterIndex, int layerIndex, String filterTag, String token, MagicEmojiConfig config, SourceLoader filterContext) {
    // For example, tag "a" and token "b" give "a/b".
    final CgeFaceMagicFilter filter = new CgeFaceMagicFilter(filterTag + "/" + token, filterIndex, layerIndex);
    filter.faceMode = config.mCGEWrapperStrictMode;
    return filter;
  }
}
