/*
 * Builds image-pipeline cache keys whose main part is the string ResourceUrlConfig.getCacheKey
 * returns for the request URI's string form, not the raw URI. One shared instance is created
 * eagerly and returned by getInstance, while the protected constructor lets a subclass replace
 * getCacheKeyString. Encoded and postprocessed keys wrap that string with further request values
 * in a BitmapCacheKey; the plain and URI keys are that string alone in a SimpleCacheKey.
 */
package com.kwai.sogame.combus.fresco;

import android.net.Uri;
import android.support.annotation.Nullable;

import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.Postprocessor;

import app.core.BitmapCacheKey;
import app.core.CacheKeyProvider;
import com.kwai.sogame.combus.config.client.ResourceUrlConfig;

public class AppCacheKeyFactory implements CacheKeyProvider {

    private static AppCacheKeyFactory INSTANCE = new AppCacheKeyFactory();

    protected AppCacheKeyFactory(){
    }

    public static AppCacheKeyFactory getInstance(){
        return INSTANCE;
    }

    /**
     * Passes null in both postprocessor slots, so encoded keys never differ by postprocessor even
     * when the request has one.
     */
    @Override
    public CacheKey getEncodedCacheKey(ImageRequest request, Object callerContext) {
        return new BitmapCacheKey(
                getCacheKeyString(request.b()),
                request.g(),
                request.h(),
                request.j(),
                null,
                null,
                callerContext);
    }

    @Override
    public CacheKey getPostprocessedCacheKey(ImageRequest request, Object callerContext) {
        CacheKey postprocessorCacheKey = null;
        String postprocessorName = null;

        // With no postprocessor both extra slots stay null, so the arguments are exactly those
        // getEncodedCacheKey passes for the same request.
        Postprocessor postprocessor = request.q();
        if (postprocessor != null) {
            postprocessorCacheKey = postprocessor.a();
            postprocessorName = postprocessor.getClass().getName();
        }

        return new BitmapCacheKey(
                getCacheKeyString(request.b()),
                request.g(),
                request.h(),
                request.j(),
                postprocessorCacheKey,
                postprocessorName,
                callerContext);
    }

    @Override
    public CacheKey getCacheKey(ImageRequest imageRequest, @Nullable Object callerContext) {
        return getUriCacheKey(imageRequest, imageRequest.b(), callerContext);
    }

    /**
     * Ignores the request and caller context, so any two URIs that map to the same key string
     * share one SimpleCacheKey.
     */
    @Override
    public CacheKey getUriCacheKey(ImageRequest imageRequest, Uri uri, @Nullable Object callerContext) {
        return new SimpleCacheKey(getCacheKeyString(uri));
    }

    /**
     * All four key kinds pass through here, so overriding this in a subclass changes every key at
     * once.
     */
    protected String getCacheKeyString(Uri uri){
        return ResourceUrlConfig.getCacheKey(uri.toString());
    }

}
