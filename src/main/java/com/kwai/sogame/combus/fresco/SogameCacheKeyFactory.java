package com.kwai.sogame.combus.fresco;

import android.net.Uri;
import android.support.annotation.Nullable;

import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.imagepipeline.cache.BitmapMemoryCacheKey;
import com.facebook.imagepipeline.cache.CacheKeyFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.Postprocessor;
import com.kwai.sogame.combus.config.client.ResourceConfig;

public class SogameCacheKeyFactory implements CacheKeyFactory {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static SogameCacheKeyFactory sInstance = new SogameCacheKeyFactory();

    /**
     * Protected so a subclass can change getCacheKey, while outside code goes through getInstance.
     */
    protected SogameCacheKeyFactory() {
    }

    public static SogameCacheKeyFactory getInstance() {
        return sInstance;
    }

    /**
     * Gets a cache key for the final result if it were to go in bitmap memory cache.
     *
     * @param imageRequest the request to build one
     */
    @Override
    public CacheKey getBitmapCacheKey(ImageRequest imageRequest, Object callerContext) {
        // The source part of the key is ResourceConfig's cache key rather than the raw URI, so
        // URIs that map to the same string share a cached bitmap. No postprocessor is included.
        return new BitmapMemoryCacheKey(
                getCacheKey(imageRequest.getSourceUri()),
                imageRequest.getResizeOptions(),
                imageRequest.getRotationOptions(),
                imageRequest.getImageDecodeOptions(),
                null,
                null,
                callerContext);
    }

    /**
     * Gets a cache key for the final result if it were to go in bitmap memory cache.
     *
     * @param imageRequest the request to build one
     * @return the cache key
     */
    @Override
    public CacheKey getPostprocessedBitmapCacheKey(ImageRequest imageRequest,
                                                   Object callerContext) {
        Postprocessor postprocessor = imageRequest.getPostprocessor();
        CacheKey postprocessorCacheKey = null;
        String postprocessorName = null;
        // Without a postprocessor both parts stay null, and the key matches getBitmapCacheKey for
        // the same request.
        if (postprocessor != null) {
            postprocessorCacheKey = postprocessor.getPostprocessorCacheKey();
            postprocessorName = postprocessor.getClass().getName();
        }
        return new BitmapMemoryCacheKey(
                getCacheKey(imageRequest.getSourceUri()),
                imageRequest.getResizeOptions(),
                imageRequest.getRotationOptions(),
                imageRequest.getImageDecodeOptions(),
                postprocessorCacheKey,
                postprocessorName,
                callerContext);
    }

    /**
     * Gets a cache key for encoded images
     *
     * @param imageRequest     the request to build one
     * @param callerContext    caller context of the request
     * @return the cache key
     */
    @Override
    public CacheKey getEncodedCacheKey(ImageRequest imageRequest, @Nullable Object callerContext) {
        return getEncodedCacheKey(imageRequest, imageRequest.getSourceUri(), callerContext);
    }

    /**
     * Gets a cache key for encoded images
     *
     * @param imageRequest     the request to build one
     * @param sourceUri        the uri to fetch the request from
     * @param callerContext    caller context of the request
     * @return the cache key
     */
    @Override
    public CacheKey getEncodedCacheKey(
            ImageRequest imageRequest,
            Uri sourceUri,
            @Nullable Object callerContext) {
        // The encoded key depends only on the URI-derived string; resize, rotation, decode options
        // and caller context are not part of it.
        return new SimpleCacheKey(getCacheKey(sourceUri));
    }

    /**
     * uri must not be null, because it is turned into a string before the lookup.
     */
    protected String getCacheKey(Uri uri) {
        return ResourceConfig.cacheKey(uri.toString());
    }
}
