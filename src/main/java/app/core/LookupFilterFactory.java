/*
 * Builds colour lookup filters from a lookup-table image. FACTORY reads a LookupConfig by filter
 * name and loads the image through the ResourceLoader. create loads it from a plain file path
 * instead. Both paths end in createFilter, which picks the lookup variant and attaches the bitmap.
 */
package app.core;

import com.velbeno.plugin.magicemoji.filter.lookup.GPUImageBaseLookupFilter;
import com.velbeno.plugin.magicemoji.filter.lookup.GPUImageLookup1xNFilter;
import com.velbeno.plugin.magicemoji.filter.lookup.GPUImageLookup8x8Filter;
import com.velbeno.plugin.magicemoji.filter.lookup.GPUImageLookupNxNFilter;

import com.velbeno.gifshow.magicemoji.loader.FileBitmapLoader;

import com.velbeno.gifshow.magicemoji.resource.ResourceLoader;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;

import java.io.File;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Lookup Factory
 */
public class LookupFilterFactory
{
    public static final FilterFactory FACTORY = new FilterFactory() {
        @Override
        public GPUImageFilter create(Context context, int width, int height, String resourceDir, String filterName, MagicEmojiConfig config, ResourceLoader loader) {
            // Returns null when no lookup settings exist under this name, so the effect gets no
            // filter.
            MagicEmojiConfig.LookupConfig lookupConfig = config.getConfig(filterName, MagicEmojiConfig.LookupConfig.class);
            if(lookupConfig == null)
            {
                return null;
            }
            String filename = lookupConfig.mFileName;
            // A filename with no dot anywhere gets .png added: warm becomes warm.png, read from
            // resourceDir/filterName/warm.png.
            if(filename.lastIndexOf(".") < 0)
            {
                filename = filename + ".png";
            }
            String lutPath = resourceDir + "/" + filterName + "/" + filename;
            // Config fields map in order to level, strength, dimension and alpha. mDimension is
            // cast to int, which drops any fraction.
            return LookupFilterFactory.createFilter(loader.loadBitmap(lutPath),lookupConfig.mId,lookupConfig.mType,
                    (int)lookupConfig.mDimension,lookupConfig.mIntensity);
        }
    };

    /**
     * Returns null when lut is empty or no file exists at that path. Otherwise the bitmap is read
     * straight from disk, bypassing any ResourceLoader.
     */
    public static GPUImageFilter create(String lut, int level, int strength, int dimension, float alpha) {
        if (!TextUtils.isEmpty(lut) && new File(lut).exists()) {
            Bitmap image = new FileBitmapLoader().loadBitmap(lut);
            return createFilter(image,level,strength,dimension,alpha);
        }
        return null;
    }

    private static GPUImageFilter createFilter(Bitmap image, int level, int strength, int dimension, float alpha) {
        GPUImageBaseLookupFilter filter;
        // Strength 1 picks the 1xN lookup whatever the dimension. Otherwise a positive dimension
        // other than 8 picks the NxN lookup with that size, while 0, a negative value or 8 falls
        // back to the 8x8 lookup.
        if (strength == 1) {
            filter = new GPUImageLookup1xNFilter(level, alpha);
        } else {
            if (dimension > 0 && dimension != 8) {
                filter = new GPUImageLookupNxNFilter(level, alpha, dimension);
            } else {
                filter = new GPUImageLookup8x8Filter(level, alpha);
            }
        }
        // The bitmap is set after the variant is built, whichever branch was taken.
        filter.setBitmap(image);
        return filter;
    }
}
