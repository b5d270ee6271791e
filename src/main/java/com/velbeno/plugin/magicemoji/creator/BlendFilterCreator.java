/*
 * Builds a two-input blend filter for one config group. It reads the group's texture blend config
 * and resolves the blend image under the base source directory. It then loads that image through
 * the given SourceLoader and attaches it to a normal or multiply blend filter.
 */
package com.velbeno.plugin.magicemoji.creator;

import android.content.Context;
import android.graphics.Bitmap;

import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.gifshow.magicemoji.util.SourceLoader;
import com.velbeno.plugin.magicemoji.filter.morph.Blendable;

import java.util.Locale;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMultiplyBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageNormalBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;

public class BlendFilterCreator {

  public final static FilterCreator CREATOR = new FilterCreator() {
    @Override
    public GPUImageFilter create(Context context, int faceCount, int index,
                      String baseSourcePath,
                      String group, MagicEmojiConfig config,
                      SourceLoader sourceLoader) {
      MagicEmojiConfig.TextureBlendConfig blendConfig =
              config.getConfig(group, MagicEmojiConfig.TextureBlendConfig.class);
      if (blendConfig == null) {
        // No blend config for this group means no filter, and the caller gets null.
        return null;
      }

      // Upper-casing with Locale.US maps "multiply" to MULTIPLY on any device locale. valueOf
      // throws IllegalArgumentException for a name with no matching constant.
      Blendable.BlendMode mode = Blendable.BlendMode.valueOf(
              blendConfig.blend.toUpperCase(Locale.US));
      String imgFileName = blendConfig.name;
      // Any dot counts as an extension: "mask" becomes "mask.png", while "mask.jpg" is kept.
      boolean containsSuffix = imgFileName.lastIndexOf(".") >= 0;
      if (!containsSuffix) {
        imgFileName = imgFileName + ".png";
      }

      // For example, base "/res", group "blend1" and name "mask" give "/res/blend1/mask.png".
      String imgFileRealPath = baseSourcePath + "/" + group + "/" + imgFileName;
      Bitmap bitmap = sourceLoader.loadBitmap(imgFileRealPath);

      GPUImageTwoInputFilter blendFilter = null;
      switch (mode) {
        case NORMAL:
          blendFilter = new GPUImageNormalBlendFilter();
          break;
        case MULTIPLY:
          blendFilter = new GPUImageMultiplyBlendFilter();
          break;
      }

      // A mode other than NORMAL or MULTIPLY leaves the filter null, so null is returned.
      if (blendFilter != null) {
        blendFilter.setBitmap(bitmap);
      }

      return blendFilter;
    }
  };

}
