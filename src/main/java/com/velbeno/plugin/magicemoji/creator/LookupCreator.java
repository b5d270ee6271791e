/*
 * Builds color lookup-table filters in one of two ways. CREATOR resolves the image under the base
 * source directory and loads it through the SourceLoader. The static create method reads a direct
 * file path with a LocalSourceLoader. Both end in createLookupFilterInner, which picks the lookup
 * filter class from type and dimension and attaches the bitmap.
 */
package com.velbeno.plugin.magicemoji.creator;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.gifshow.magicemoji.util.LocalSourceLoader;
import com.velbeno.gifshow.magicemoji.util.SourceLoader;
import com.velbeno.plugin.magicemoji.filter.lookup.GPUImageBaseLookupFilter;
import com.velbeno.plugin.magicemoji.filter.lookup.GPUImageLookup1xNFilter;
import com.velbeno.plugin.magicemoji.filter.lookup.GPUImageLookup8x8Filter;
import com.velbeno.plugin.magicemoji.filter.lookup.GPUImageLookupNxNFilter;

import android.content.Context;

import java.io.File;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class LookupCreator {

  public final static FilterCreator CREATOR = new FilterCreator() {

    @Override
    public GPUImageFilter create(Context context, int faceCount, int index,
                                       String baseSourcePath,
                                       String group, MagicEmojiConfig config,
                                       SourceLoader sourceLoader) {
      MagicEmojiConfig.LookupConfig lookupConfig =
              config.getConfig(group, MagicEmojiConfig.LookupConfig.class);
      if (lookupConfig == null) {
        // A group without a lookup config yields no filter.
        return null;
      }

      String imgFileName = lookupConfig.mFileName;
      // This uses the same suffix rule as the blend creator: a name with no dot gets ".png"
      // appended.
      boolean containsSuffix = imgFileName.lastIndexOf(".") >= 0;
      if (!containsSuffix) {
        imgFileName = imgFileName + ".png";
      }

      String imgFileRealPath = baseSourcePath + "/" + group + "/" + imgFileName;
      Bitmap bitmap = sourceLoader.loadBitmap(imgFileRealPath);

      // The int cast truncates toward zero, so a dimension of 16.0 becomes 16.
      return createLookupFilterInner(bitmap, lookupConfig.mId,
              lookupConfig.mType, (int) lookupConfig.mDimension, lookupConfig.mIntensity);
    }
  };

  public static GPUImageFilter create(String imgPath, int id, int type, int dimension, float intensity) {
    // A null or empty path, or a file that does not exist, returns null before any bitmap is
    // loaded.
    if (TextUtils.isEmpty(imgPath) || !new File(imgPath).exists()) {
      return null;
    }

    LocalSourceLoader localSourceLoader = new LocalSourceLoader();
    Bitmap bitmap = localSourceLoader.loadBitmap(imgPath);
    return createLookupFilterInner(bitmap, id, type, dimension, intensity);
  }

  static GPUImageFilter createLookupFilterInner(Bitmap bitmap, int id, int type,
                                                         int dimension, float intensity) {
    GPUImageBaseLookupFilter lookupFilter;
    // Type 1 selects the 1xN layout. Otherwise, a positive dimension other than 8 gives NxN with
    // that size, so 16 yields NxN(16). A dimension of 0, a negative value or 8 falls back to 8x8.
    if (type == 1) {
      lookupFilter = new GPUImageLookup1xNFilter(id, intensity);
    } else {
      if (dimension > 0 && dimension != 8) {
        lookupFilter = new GPUImageLookupNxNFilter(id, intensity, dimension);
      } else {
        lookupFilter = new GPUImageLookup8x8Filter(id, intensity);
      }
    }
    lookupFilter.setBitmap(bitmap);
    return lookupFilter;
  }

}
