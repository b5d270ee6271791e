/*
 * Resolves Lottie image assets to bitmaps and caches them by lookup key. loadBitmap checks the
 * cache first, then the delegate if one is set, and otherwise decodes a base64 data URL or a file
 * from the images folder in the app assets. Each path that produces a bitmap stores it through
 * putBitmap. Cache writes and recycleBitmaps share one static LOCK. Without a View callback there
 * is no context and the asset map is empty, so any key not already cached returns null.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieImageAsset;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class LottieImageLoader {
    /**
     * Static, so every loader instance serializes cache writes and recycling on the same monitor.
     */
    private static final Object LOCK = new Object();
    private final Context context;
    private final Map<String, LottieImageAsset> imageAssets;
    private final Map<String, Bitmap> bitmapCache = new HashMap();
    @Nullable
    private ImageAssetDelegate delegate;
    private String imagesFolder;

    public LottieImageLoader(Drawable.Callback callback, String imagesFolder, ImageAssetDelegate delegate, Map<String, LottieImageAsset> imageAssets) {
        this.imagesFolder=imagesFolder;
        // Appends a trailing slash so that folder plus file name form a path; for example,
        // "images" becomes "images/".
        if (!TextUtils.isEmpty(this.imagesFolder) && this.imagesFolder.charAt(this.imagesFolder.length() - 1) != '/') {
            this.imagesFolder = this.imagesFolder + '/';
        }

        // The context comes from the View. A callback that is not a View leaves context null and
        // the asset map empty, and the given delegate is not set.
        if(!(callback instanceof View)) {
            Log.w("LOTTIE", "LottieDrawable must be inside of a view for images to work.");
            this.imageAssets = new HashMap();
            this.context = null;
        } else {
            this.context = ((View)callback).getContext();
            this.imageAssets = imageAssets;
            this.setDelegate(delegate);
        }
    }

    public void setDelegate(@Nullable ImageAssetDelegate delegate) {
        this.delegate = delegate;
    }

    @Nullable
    public Bitmap replaceBitmap(String id, @Nullable Bitmap bitmap) {
        // A null bitmap removes the entry and any other value stores it. Either way the previous
        // bitmap for id, or null, is returned.
        if(bitmap == null) {
            return this.bitmapCache.remove(id);
        } else {
            return this.putBitmap(id, bitmap);
        }
    }

    @Nullable
    public Bitmap loadBitmap(String lookupKey) {
        Bitmap cachedBitmap = this.bitmapCache.get(lookupKey);
        if(cachedBitmap != null) {
            return cachedBitmap;
        } else {
            LottieImageAsset asset = this.imageAssets.get(lookupKey);
            if(asset == null) {
                return null;
            } else if(this.delegate != null) {
                Bitmap bitmap = this.delegate.fetchBitmap(asset);
                if(bitmap != null) {
                    this.putBitmap(lookupKey, bitmap);
                }

                return bitmap;
            } else {
                String filename = asset.getFileName();
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inScaled = true;
                // Decoded images are tagged with a source density of 160.
                opts.inDensity = 160;
                // Needs the "data:" prefix and a "base64," marker after index 0. The payload is
                // everything after the first comma (char 44), so "data:image/png;base64,AAAA"
                // decodes "AAAA".
                if(filename.startsWith("data:") && filename.indexOf("base64,") > 0) {
                    byte[] data;
                    try {
                        data = Base64.decode(filename.substring(filename.indexOf(44) + 1), Base64.DEFAULT);
                    } catch (IllegalArgumentException e) {
                        Log.w("LOTTIE", "data URL did not have correct base64 format.", e);
                        return null;
                    }

                    Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
                    this.putBitmap(lookupKey, bitmap);
                    return bitmap;
                } else {
                    InputStream is;
                    try {
                        // This IllegalStateException is not an IOException, so the catch below
                        // does not handle it and it reaches the caller.
                        if(TextUtils.isEmpty(this.imagesFolder)) {
                            throw new IllegalStateException("You must set an images folder before loading an image. Set it with LottieComposition#setImagesFolder or LottieDrawable#setImagesFolder");
                        }

                        is = this.context.getAssets().open(this.imagesFolder + filename);
                    } catch (IOException e) {
                        Log.w("LOTTIE", "Unable to open asset.", e);
                        return null;
                    }

                    Bitmap bitmap;
                    // finally closes the stream even if decoding throws; a failure to close is
                    // only logged.
                    try {
                        bitmap = BitmapFactory.decodeStream(is, null, opts);
                    } finally {
                        try {
                            is.close();
                        } catch (IOException e) {
                            Log.w("LOTTIE", "Unable to close asset.", e);
                        }
                    }
                    this.putBitmap(lookupKey, bitmap);
                    return bitmap;
                }
            }
        }
    }

    /**
     * Recycles every cached bitmap and removes it through the iterator, leaving the cache empty so
     * that later loads decode again.
     */
    public void recycleBitmaps() {
        synchronized(LOCK) {
            Iterator it = this.bitmapCache.entrySet().iterator();

            while(it.hasNext()) {
                Map.Entry entry = (Map.Entry)it.next();
                ((Bitmap)entry.getValue()).recycle();
                it.remove();
            }

        }
    }

    public boolean hasContext(Context context) {
        // True when both contexts are null, or when the given context equals the stored one.
        return context == null && this.context == null || context != null && context.equals(this.context);
    }

    /**
     * Returns the previous value for key, which replaceBitmap passes back to its caller.
     */
    private Bitmap putBitmap(String key, @Nullable Bitmap bitmap) {
        synchronized(LOCK) {
            return this.bitmapCache.put(key, bitmap);
        }
    }
}
