package com.kwai.sogame.combus.fresco;

import android.app.ActivityManager;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.DraweeView;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.core.s;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.kwai.chat.components.appbiz.env.AppBizInfo;
import com.kwai.chat.components.appbiz.storage.AppDirs;
import com.kwai.chat.components.appbiz.image.ImageConfig;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.FileUtils;
import com.kwai.sogame.combus.config.client.ImageUrlUtils;
import com.kwai.sogame.combus.net.HttpClientHolder;
import com.kwai.sogame.combus.util.AppUtils;

import java.io.File;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Fresco image loading tool
 */
public class FrescoImageWorker {
    /**
     * Primary disk cache root. init falls back to getCacheDir() only if building a File from this
     * path throws.
     */
    static final String cacheDir = AppUtils.getCacheRoot(false) + "/fresco/";
    /**
     * MemoryTrimRegistrar fills this once init has configured the pipeline, and
     * FrescoMemoryCallbacks walks it on trim events. It is a plain ArrayList with no locking.
     */
    static List<com.facebook.common.memory.b> memoryTrimmers = new ArrayList<>();
    private static ComponentCallbacks2 trimCallbacks = new FrescoMemoryCallbacks();

    /**
     * Get cache directory
     */
    public static File getCacheDir() {
        // Fallback cache location. FileUtils.mkdirs runs on every call.
        File directory = new File(AppDirs.getDir("SoGame"), "fresco");
        FileUtils.mkdirs(directory);
        return directory;
    }


    /**
     * If the guard below holds, nothing is registered or configured.
     */
    public static void init(Context context) {
        if (com.facebook.drawee.backends.pipeline.c.e()) {
            return;
        }

        //Memory warning processing
        context.registerComponentCallbacks(trimCallbacks);

        // Supplies both memory cache parameter suppliers passed into the config below.
        MemoryCacheParamsProvider memoryInfo = new MemoryCacheParamsProvider((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        if (AppBizInfo.isDebug()) {
            com.facebook.common.c.a_2.b(Log.VERBOSE);
        } else {
            com.facebook.common.c.a_2.b(Log.ERROR);
        }

        // If constructing the File throws, the message is logged and getCacheDir() is used
        // instead.
        File file = null;
        try {
            file = new File(cacheDir);
        } catch (Throwable throwable) {
            Logger.e(throwable.getMessage());
            file = getCacheDir();
        }

        try {
            File finalFile = file;
            // Both disk configs share one directory and differ only in name string and sizes. The
            // L suffix keeps the products long: 150 * 1024 * 1024 = 157286400, 50 MiB = 52428800,
            // 15 MiB = 15728640.
            com.facebook.cache.disk.d diskCacheConfig = com.facebook.cache.disk.d.a(context)
                    .a(finalFile)
                    .a("main_v1")
                    .a(150 * 1024 * 1024L)
                    .b(50 * 1024 * 1024L)
                    .c(15 * 1024 * 1024L)
                    .a(1)
                    .a();
            com.facebook.cache.disk.d smallDiskCacheConfig = com.facebook.cache.disk.d.a(context)
                    .a(finalFile)
                    .a("small_v1")
                    .a(50 * 1024 * 1024L)
                    .b(15 * 1024 * 1024L)
                    .c(5 * 1024 * 1024L)
                    .a(1)
                    .a();

            // MemoryTrimRegistrar here is what populates memoryTrimmers. FrescoCacheKeyFactory
            // here is the same instance getCachedFile uses, so lookups build matching keys.
            com.facebook.drawee.backends.pipeline.c.a(context, com.facebook.imagepipeline.core.o.a(context)
                    .a(diskCacheConfig)
                    .b(smallDiskCacheConfig)
                    .a(FrescoCacheKeyFactory.getInstance())
                    .a(new ImageNetworkFetcher(HttpClientHolder.getInstance().getClient()))
                    .b(memoryInfo.getEncodedCacheParamsSupplier())
                    .a(memoryInfo.getBitmapCacheParamsSupplier())
                    .a(new MemoryTrimRegistrar())
                    .a(Bitmap.Config.RGB_565)
                    .a(true)
                    .a());

            CustomSimpleDraweeView.setControllerBuilderSupplier(com.facebook.drawee.backends.pipeline.c.a());
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Same as the three-argument form without a listener.
     */
    public static boolean bindImage(ImageConfig config, DraweeView<com.facebook.drawee.generic.a_2> draweeView) {
        return bindImage(config, draweeView, null);
    }

    /**
     * Returns false only for a null config or view. Otherwise it applies placeholder, failure
     * image, rounding and requests to the view and returns true.
     */
    public static boolean bindImage(ImageConfig config, DraweeView<com.facebook.drawee.generic.a_2> draweeView, ImageLoadListener controllerListener) {
        if (config == null || draweeView == null) {
            Logger.e("FrescoImageWorker loadImage illegal parameters!");
            return false;
        }

        ImageRequestBuilder thumbnailImageBuilder = null;
        ImageRequestBuilder localImageBuilder = null;
        ImageRequestBuilder imageRequestBuilder = null;

        // When draweeView.b() is false, a fresh hierarchy is built and attached before the w_()
        // calls below.
        if (!draweeView.b()) {
            com.facebook.drawee.generic.b builder = new com.facebook.drawee.generic.b(AppContext.getContext().getResources());
            com.facebook.drawee.generic.a_2 hierarchy = builder.s();
            draweeView.a(hierarchy);
        }

        draweeView.w_().a(config.overlayScaleType);
        // A placeholder resource is used only when its id is positive, otherwise placeholderBitmap
        // if set. The failure image below accepts any id from 0 up.
        if (config.placeholderResId > 0) {
            draweeView.w_().a(config.placeholderResId, config.placeholderScaleType);
        } else if (config.placeholderBitmap != null) {
            BitmapDrawable drawable = new BitmapDrawable(AppContext.getContext().getResources(), config.placeholderBitmap);
            draweeView.w_().a(drawable, config.placeholderScaleType);
        }
        if (config.failureResId > -1) {
            draweeView.w_().b(config.failureResId, config.failureScaleType);
        } else if (config.failureBitmap != null) {
            BitmapDrawable drawable = new BitmapDrawable(AppContext.getContext().getResources(), config.failureBitmap);
            draweeView.w_().b(drawable, config.failureScaleType);
        }

        // fadeEnabled is always passed. Corner radii are passed only when fadeEnabled is false and
        // at least one radius is positive, and circleCrop adds its color and border width last.
        RoundingParams params = new RoundingParams();
        params.a(config.fadeEnabled);
        if (config.roundingMethod != null) {
            params.a(config.roundingMethod);
        }
        if (config.overlayColor != 0) {
            params.a(config.overlayColor);
        }
        if (!config.fadeEnabled) {
            if (config.cornerRadiusBottomRight > 0 || config.cornerRadiusBottomLeft > 0
                    || config.cornerRadiusTopLeft > 0 || config.cornerRadiusTopRight > 0) {
                params.a(config.cornerRadiusTopLeft, config.cornerRadiusTopRight, config.cornerRadiusBottomLeft, config.cornerRadiusBottomRight);
            }
        }
        if (config.circleCrop) {
            params.a(config.backgroundColor, config.borderWidth);
        }

        draweeView.w_().a(params);

        // thumbnailUrl is treated as a file path, not a URL. The target size is set only when both
        // target dimensions are positive, otherwise null is passed explicitly.
        if (!TextUtils.isEmpty(config.thumbnailUrl)) {
            thumbnailImageBuilder = ImageRequestBuilder.a(Uri.fromFile(new File(config.thumbnailUrl)));
            if (config.targetWidth > 0 && config.targetHeight > 0) {
                thumbnailImageBuilder.a(new com.facebook.imagepipeline.common.d(config.targetWidth, config.targetHeight));
            } else {
                thumbnailImageBuilder.a((com.facebook.imagepipeline.common.d) null);
            }
            thumbnailImageBuilder.a(RotationOptions.a())
                    .b(true)
                    .a(config.cacheChoice);
            if (config.resizeOptions != null) {
                thumbnailImageBuilder.a(config.resizeOptions);
            }
        }

        if (!TextUtils.isEmpty(config.localPath)) {
            // localPath goes through getUrlWithSize with 0, while imageUrl below uses 3.
            String url = ImageUrlUtils.getUrlWithSize(config.localPath, 0);
            localImageBuilder = ImageRequestBuilder
                    .a(Uri.parse(url));
            // This size is built from scaleFactor and sampleSize. Both must be positive, otherwise
            // null is passed.
            if (config.scaleFactor > 0 && config.sampleSize > 0) {
                localImageBuilder.a(new com.facebook.imagepipeline.common.d(config.scaleFactor, config.sampleSize));
            } else {
                localImageBuilder.a((com.facebook.imagepipeline.common.d) null);
            }
            localImageBuilder.a(RotationOptions.a())
                    .a(config.cacheChoice);
            if (config.resizeOptions != null) {
                localImageBuilder.a(config.resizeOptions);
            }
        }

        // The thumbnail comes before the local request when both exist. The array stays null when
        // neither path is set.
        ImageRequest[] imageRequests = null;
        if (thumbnailImageBuilder != null && localImageBuilder != null) {
            imageRequests = new ImageRequest[2];
            imageRequests[0] = thumbnailImageBuilder.o();
            imageRequests[1] = localImageBuilder.o();
        } else if (thumbnailImageBuilder != null) {
            imageRequests = new ImageRequest[1];
            imageRequests[0] = thumbnailImageBuilder.o();
        } else if (localImageBuilder != null) {
            imageRequests = new ImageRequest[1];
            imageRequests[0] = localImageBuilder.o();
        }

        // The main request is optional; with an empty imageUrl, null is passed to the controller
        // builder.
        if (!TextUtils.isEmpty(config.imageUrl)) {
            imageRequestBuilder = ImageRequestBuilder
                    .a(Uri.parse(ImageUrlUtils.getUrlWithSize(config.imageUrl, 3)));
            imageRequestBuilder.a(RotationOptions.a())
                    .a(config.cacheChoice);
            if (config.resizeOptions != null) {
                imageRequestBuilder.a(config.resizeOptions);
            }
        }

        com.facebook.drawee.backends.pipeline.e controllerBuilder = com.facebook.drawee.backends.pipeline.c.b()
                .b(draweeView.d())
                .c(imageRequestBuilder != null ? imageRequestBuilder.o() : null)
                .a(imageRequests)
                .b(config.progressiveEnabled);
        if (controllerListener != null) {
            controllerBuilder.a(controllerListener);
        }
        draweeView.a(controllerBuilder.i());
        return true;
    }

    public interface BitmapCallback {
        void onSuccess(Bitmap bitmap);

        /**
         * Loading failed
         */
        void onFailure();
    }

    /**
     * Asynchronous bitmap loading.
     */
    public static void loadBitmap(String url, BitmapCallback callback) {
        // Delivers on the executor from com.facebook.common.b.j.b(). The two variants below differ
        // only in executor, and loadBitmapOnMain uses the long pool, not the main thread.
        loadBitmapOn(url, callback, com.facebook.common.b.j.b());
    }

    public static void loadBitmapOnWorker(String url, BitmapCallback callback) {
        loadBitmapOn(url, callback, ThreadPools.getShortPool());
    }

    public static void loadBitmapOnMain(String url, BitmapCallback callback) {
        loadBitmapOn(url, callback, ThreadPools.getLongPool());
    }

    /**
     * A null callback makes this a no-op. Without options, or with a non-positive bound, it falls
     * back to the full-size loadBitmapOnMain. The caller's opts object is mutated during decoding.
     */
    public static void loadSampledBitmap(String url, BitmapCallback callback, int maxWidth, int maxHeight, @Nullable BitmapFactory.Options opts) {
        if (callback == null) {
            return;
        }

        if (TextUtils.isEmpty(url)) {
            callback.onFailure();
            return;
        }

        if (opts == null || maxWidth <= 0 || maxHeight <= 0) {
            loadBitmapOnMain(url, callback);
            return;
        }

        ImageRequest request = ImageRequestBuilder.a(Uri.parse(url))
                .o();
        com.facebook.drawee.backends.pipeline.c.d().fetchEncodedImage(request, AppContext.getContext())
                .a(new DownsampleDataSubscriber(opts, maxWidth, maxHeight, callback), ThreadPools.getLongPool());
    }

    /**
     * Doubles from 1 while both halved dimensions divided by the current value still exceed the
     * request, so the result is always a power of two and is 1 when the image fits. Example:
     * 4000x3000 to 1000x1000 gives halves 2000x1500, which become 2, then stop since 1000 is not
     * above 1000. outWidth and outHeight must already be filled.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int h = options.outHeight;
        int w = options.outWidth;

        int inSampleSize = 1;
        if (h > reqHeight || w > reqWidth) {
            int halfHeight = h / 2;
            int halfWidth = w / 2;
            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * An empty URL reports onFailure at once, if a callback exists, and issues no request.
     */
    private static void loadBitmapOn(String url, BitmapCallback callback, Executor executor) {
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onFailure();
            }
            return;
        }
        ImageRequest request = ImageRequestBuilder.a(Uri.parse(url))
                .o();
        com.facebook.drawee.backends.pipeline.c.d().fetchEncodedImage(request, AppContext.getContext())
                .a(new BitmapCallbackSubscriber(callback), executor);
    }

    /**
     * Nothing is fetched until subscription.
     */
    public static io.reactivex.q<Bitmap> loadBitmapObservable(String url) {
        return io.reactivex.q.a(new FetchBitmapEmitter(url));
    }

    /**
     * Returns null for a null stream or when every attempt fails. On OutOfMemoryError it retries
     * with RGB_565 (2 bytes per pixel), then also with inSampleSize 2 (a quarter of the pixels).
     * Other throwables from the first two attempts reach the caller.
     */
    static Bitmap decodeBitmap(InputStream is) {
        Bitmap bitmap = null;
        if (is == null) {
            return bitmap;
        }
        try {
            bitmap = BitmapFactory.decodeStream(is);
        } catch (OutOfMemoryError ooe) {
            BitmapFactory.Options justDecOpts = new BitmapFactory.Options();
            justDecOpts.inPreferredConfig = Bitmap.Config.RGB_565;
            try {
                bitmap = BitmapFactory.decodeStream(is, null, justDecOpts);
            } catch (OutOfMemoryError ooe1) {
                justDecOpts.inSampleSize = 2;
                try {
                    bitmap = BitmapFactory.decodeStream(is, null, justDecOpts);
                } catch (Throwable t) {
                    Logger.error("FrescoImageWorker", "getAdjustableBitmapFromStream mjl");
                }
            }
        }
        return bitmap;
    }


    public interface PrefetchCallback {
        /**
         * Load the file successfully, where path is the file path
         */
        void onSuccess(String path);

        /**
         * Progress, range 0-1
         */
        void onProgress(float progress);

        /**
         * Loading failed
         */
        void onFailure();
    }

    /**
     * Asynchronous download to local
     */
    public static void prefetchToDiskCache2(String url, PrefetchCallback callback) {
        // An empty URL fails immediately without a request.
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onFailure();
            }
            return;
        }
        ImageRequest request = ImageRequestBuilder
                .a(Uri.parse(url))
                .o();
        com.facebook.drawee.backends.pipeline.c.d().prefetchToDiskCache(request, AppContext.getContext(), Priority.HIGH)
                .a(new PrefetchSubscriber(callback, url), com.facebook.common.b.a_2.a());

    }

    /**
     * Get the local cache
     */
    public static File getCachedFile(String url) {
        // Returns null for an empty URL or when neither store below holds the key.
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        File localFile = null;
        // The key comes from the same factory installed in init, with a null second argument.
        com.facebook.cache.common.b cacheKey = FrescoCacheKeyFactory.getInstance().c(ImageRequest.a(url), null);

        com.facebook.drawee.backends.pipeline.c.c();
        com.facebook.a.a_2 borrowedResource = null;

        // s.a().g() is checked first; s.a().k() is consulted only when g() lacks the key.
        if (s.a().g().d(cacheKey)) {
            com.facebook.drawee.backends.pipeline.c.c();
            borrowedResource = s.a().g().a(cacheKey);
        } else {
            com.facebook.drawee.backends.pipeline.c.c();
            if (s.a().k().d(cacheKey)) {
                com.facebook.drawee.backends.pipeline.c.c();
                borrowedResource = s.a().k().a(cacheKey);
            }
        }

        if (borrowedResource != null) {
            // The cast assumes a com.facebook.a.b; any other type throws ClassCastException.
            localFile = ((com.facebook.a.b) borrowedResource).c();
        }
        return localFile;
    }

    /**
     * Delete memory cache
     */
    public static void evictFromMemoryCache2(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            ImageRequestBuilder request = ImageRequestBuilder.a(Uri.parse(url));
            // Eviction targets the URI string of the pipeline's cache key rather than the url as
            // given. Exceptions are logged, not thrown.
            com.facebook.cache.common.b cacheKey = com.facebook.drawee.backends.pipeline.c.d().getCacheKeyFactory().a(request.o(), null);
            com.facebook.drawee.backends.pipeline.c.d().evictFromMemoryCache(Uri.parse(cacheKey.getUriString()));
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Delete memory cache and local cache
     */
    public static void evictFromCache2(Uri imageUri) {
        com.facebook.drawee.backends.pipeline.c.d().evictFromCache(imageUri);
    }

    /**
     * newWidth and newHeight may be WRAP_CONTENT. The view is resized by adjustViewSize after the
     * image loads.
     */
    public static void showImage(String imageUrl, DraweeView draweeView, int newWidth, int newHeight) {
        SizedImageControllerListener controllerListener = new SizedImageControllerListener(draweeView, newWidth, newHeight);

        com.facebook.drawee.backends.pipeline.e controllerBuilder = com.facebook.drawee.backends.pipeline.c.b()
                .a(imageUrl)
                .a(true)
                .b(draweeView.d());

        controllerBuilder.a(controllerListener);
        draweeView.a(controllerBuilder.i());
    }

    /**
     * Null imageInfo leaves the view untouched. ratio = imageInfo.a() / imageInfo.b() to 5 places,
     * e.g. 1920/1080 = 1.77778. A fixed width of 720 with WRAP_CONTENT height gives 720 / 1.77778,
     * rounded half-up to 405. Other branches truncate ratio * height with intValue(), e.g. 405 *
     * 1.77778 = 720.0009 -> 720.
     */
    static void adjustViewSize(DraweeView draweeView, @Nullable com.facebook.imagepipeline.e.f imageInfo, int width, int height) {
        if (imageInfo != null) {
            BigDecimal ratio = new BigDecimal(imageInfo.a()).divide(new BigDecimal(imageInfo.b()), 5, BigDecimal.ROUND_HALF_UP);
            if (width != ViewGroup.LayoutParams.WRAP_CONTENT) {
                draweeView.getLayoutParams().width = width;
                if (height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    draweeView.getLayoutParams().height = new BigDecimal(draweeView.getLayoutParams().width).divide(ratio, 0, BigDecimal.ROUND_HALF_UP).intValue();
                } else {
                    draweeView.getLayoutParams().height = height;
                }
            } else if (height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                // With both dimensions WRAP_CONTENT, the height comes straight from imageInfo.b().
                draweeView.getLayoutParams().height = imageInfo.b();
                draweeView.getLayoutParams().width = ratio.multiply(new BigDecimal(draweeView.getLayoutParams().height)).intValue();
            } else {
                draweeView.getLayoutParams().height = height;
                draweeView.getLayoutParams().width = ratio.multiply(new BigDecimal(draweeView.getLayoutParams().height)).intValue();
            }
        }
    }

    /**
     * Clears memory caches only; disk caches are left alone.
     */
    static void clearAllCaches() {
        clearMemoryCaches2();
    }

    private static void clearMemoryCaches2() {
        // Any exception is swallowed.
        try {
            com.facebook.drawee.backends.pipeline.c.d().clearMemoryCaches();
        } catch (Exception e) {
        }
    }
}
