/*
 * Creates lookup filters either from a file path or from a bitmap that is already loaded. Both
 * routes end in createFromBitmap, which picks the filter class from type and dimension and
 * attaches the bitmap.
 */
package com.velbeno.plugin.magicemoji.factory;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.velbeno.gifshow.magicemoji.util.BitmapLoader;
import com.velbeno.plugin.magicemoji.filter.lookup.LookupFilterBase;
import com.velbeno.plugin.magicemoji.filter.lookup.LookupFilterDefault;
import com.velbeno.plugin.magicemoji.filter.lookup.LookupFilterDimension;
import com.velbeno.plugin.magicemoji.filter.lookup.LookupFilterType;

import java.io.File;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class LookupFilters {
    public static final FilterFactory factory = new LookupFilterFactory();

    public static GPUImageFilter createFromFile(String localPath, int id, int type, int dim, float intensity) {
        // Returns null before any decoding when the path is empty or no file exists there.
        if (TextUtils.isEmpty(localPath) || !new File(localPath).exists()) {
            return null;
        }
        Bitmap bitmap = new BitmapLoader().loadBitmap(localPath);
        return createFromBitmap(bitmap, id, type, dim, intensity);
    }

    static GPUImageFilter createFromBitmap(Bitmap bitmap, int id, int type, int dim, float intensity) {
        LookupFilterBase filter;
        // Type 1 wins whatever dim is; otherwise a dim of 0, a negative dim or 8 selects the
        // default filter, and any other value, such as 16 or 64, is passed to
        // LookupFilterDimension.
        if (type == 1) {
            filter = new LookupFilterType(id, intensity);
        } else if (dim <= 0 || dim == 8) {
            filter = new LookupFilterDefault(id, intensity);
        } else {
            filter = new LookupFilterDimension(id, intensity, dim);
        }
        filter.setBitmap(bitmap);
        return filter;
    }
}
