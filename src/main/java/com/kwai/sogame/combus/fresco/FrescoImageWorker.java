/*
 * Static front end to Fresco for the app; init configures the image pipeline, and the methods that
 * reach the pipeline need it to have run first. bindImage and showImage set up a DraweeView's
 * hierarchy and controller, and showImage resizes the view through adjustViewSize when images
 * arrive. The loadBitmap family fetches encoded bytes and hands them to subscriber classes that
 * decode with decodeBitmap or calculateInSampleSize on a chosen executor. memoryTrimmers is shared
 * state, filled by MemoryTrimRegistrar and walked by FrescoMemoryCallbacks. The remaining methods
 * prefetch to disk, find cached files and evict entries.
 */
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

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.logging.FLog;
import com.facebook.common.memory.MemoryTrimmable;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilderSupplier;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.DraweeView;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.kwai.chat.components.appbiz.storage.AppDirs;
import com.kwai.chat.components.appbiz.image.ImageConfig;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.FileUtils;
import com.kwai.sogame.combus.config.client.ImageUrlResolver;
import com.kwai.sogame.combus.net.HttpClientHolder;
import com.kwai.sogame.combus.util.AppUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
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
     * Computed once at class load from the cache root; init uses it as the base directory for both
     * disk caches.
     */
    static final String cacheDir = AppUtils.getCacheRoot(false) + "/fresco/";
    /**
     * Shared between MemoryTrimRegistrar, which adds and removes Fresco's trimmables, and
     * FrescoMemoryCallbacks, which trims each one on memory pressure.
     */
    static List<MemoryTrimmable> memoryTrimmers = new ArrayList<>();
    /**
     * One instance, registered with the context in init.
     */
    private static ComponentCallbacks2 trimCallbacks = new FrescoMemoryCallbacks();

    /**
     * Get cache directory
     */
    public static File getCacheDir() {
        // Fallback cache location for init; mkdirs creates the directory if needed before it is
        // returned.
        File directory = new File(AppDirs.getDir("SoGame"), "fresco");
        FileUtils.mkdirs(directory);
        return directory;
    }


    public static void init(Context context) {
        // Whenever Fresco is already initialized, by an earlier call or elsewhere, this returns
        // before registering the memory callbacks or building any configuration.
        if (Fresco.hasBeenInitialized()) {
            return;
        }

        //Memory warning processing
        context.registerComponentCallbacks(trimCallbacks);

        // Supplies the encoded and bitmap memory cache limits, built from the ActivityManager, to
        // the pipeline config below.
        FrescoMemoryCacheParamsSupplier memoryInfo = new FrescoMemoryCacheParamsSupplier((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        if (AppContext.isDebug()) {
            FLog.setMinimumLoggingLevel(Log.VERBOSE);
        } else {
            FLog.setMinimumLoggingLevel(Log.ERROR);
        }

        File file = null;
        try {
            // getCacheDir is used instead only if building the File from cacheDir throws.
            file = new File(cacheDir);
        } catch (Throwable throwable) {
            Logger.e(throwable.getMessage());
            file = getCacheDir();
        }

        try {
            File finalFile = file;
            // Both caches share the base directory under different names. The main one caps at 150
            // MB, shrinking to 50 MB and 15 MB as free disk space runs low, and the small-image
            // one at 50, 15 and 5 MB.
            DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(context)
                    .setBaseDirectoryPath(finalFile)
                    .setBaseDirectoryName("main_v1")
                    .setMaxCacheSize(150 * 1024 * 1024L)
                    .setMaxCacheSizeOnLowDiskSpace(50 * 1024 * 1024L)
                    .setMaxCacheSizeOnVeryLowDiskSpace(15 * 1024 * 1024L)
                    .setVersion(1)
                    .build();
            DiskCacheConfig smallDiskCacheConfig = DiskCacheConfig.newBuilder(context)
                    .setBaseDirectoryPath(finalFile)
                    .setBaseDirectoryName("small_v1")
                    .setMaxCacheSize(50 * 1024 * 1024L)
                    .setMaxCacheSizeOnLowDiskSpace(15 * 1024 * 1024L)
                    .setMaxCacheSizeOnVeryLowDiskSpace(5 * 1024 * 1024L)
                    .setVersion(1)
                    .build();

            // getCachedFile uses the same SogameCacheKeyFactory, so its keys match the entries the
            // pipeline wrote. MemoryTrimRegistrar routes Fresco's trimmables into memoryTrimmers,
            // and RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4.
            Fresco.initialize(context, ImagePipelineConfig.newBuilder(context)
                    .setMainDiskCacheConfig(diskCacheConfig)
                    .setSmallImageDiskCacheConfig(smallDiskCacheConfig)
                    .setCacheKeyFactory(SogameCacheKeyFactory.getInstance())
                    .setNetworkFetcher(new SogameOkHttpBaseNetworkFetcher(HttpClientHolder.getInstance().getClient()))
                    .setEncodedMemoryCacheParamsSupplier(memoryInfo.getEncodedMemorySupplier())
                    .setBitmapMemoryCacheParamsSupplier(memoryInfo.getBitmapMemorySupplier())
                    .setMemoryTrimmableRegistry(new MemoryTrimRegistrar())
                    .setBitmapsConfig(Bitmap.Config.RGB_565)
                    .setDownsampleEnabled(true)
                    .build());

            // This is in the same try, so the supplier is set only after Fresco.initialize
            // succeeds; any exception is logged and not rethrown, so init never throws from this
            // block.
            CustomSimpleDraweeView.setControllerBuilderSupplier(new PipelineDraweeControllerBuilderSupplier(context));
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public static boolean bindImage(ImageConfig config, DraweeView<GenericDraweeHierarchy> draweeView) {
        return bindImage(config, draweeView, null);
    }

    /**
     * Returns false, leaving the view untouched, when config or view is null, and true once a
     * controller is set; the scale type and rounding are set again on every call.
     */
    public static boolean bindImage(ImageConfig config, DraweeView<GenericDraweeHierarchy> draweeView, ImageLoadListener controllerListener) {
        if (config == null || draweeView == null) {
            Logger.e("FrescoImageWorker loadImage illegal parameters!");
            return false;
        }

        ImageRequestBuilder thumbnailImageBuilder = null;
        ImageRequestBuilder localImageBuilder = null;
        ImageRequestBuilder imageRequestBuilder = null;

        // Without a hierarchy, a fresh one is built and attached before the getHierarchy()
        // calls below.
        if (!draweeView.hasHierarchy()) {
            GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(AppContext.getContext().getResources());
            GenericDraweeHierarchy hierarchy = builder.build();
            draweeView.setHierarchy(hierarchy);
        }

        draweeView.getHierarchy().setActualImageScaleType(config.overlayScaleType);
        // A positive placeholder resource id wins over placeholderBitmap, and with neither the
        // hierarchy keeps whatever placeholder it had. For failures, any id of 0 or more wins over
        // failureBitmap.
        if (config.placeholderResId > 0) {
            draweeView.getHierarchy().setPlaceholderImage(config.placeholderResId, config.placeholderScaleType);
        } else if (config.placeholderBitmap != null) {
            BitmapDrawable drawable = new BitmapDrawable(AppContext.getContext().getResources(), config.placeholderBitmap);
            draweeView.getHierarchy().setPlaceholderImage(drawable, config.placeholderScaleType);
        }
        if (config.failureResId > -1) {
            draweeView.getHierarchy().setFailureImage(config.failureResId, config.failureScaleType);
        } else if (config.failureBitmap != null) {
            BitmapDrawable drawable = new BitmapDrawable(AppContext.getContext().getResources(), config.failureBitmap);
            draweeView.getHierarchy().setFailureImage(drawable, config.failureScaleType);
        }

        // circleCrop is always passed. Corner radii are passed only when circleCrop is false and
        // at least one radius is positive, and circleCrop adds its color and border width last.
        RoundingParams params = new RoundingParams();
        params.setRoundAsCircle(config.circleCrop);
        if (config.roundingMethod != null) {
            params.setRoundingMethod(config.roundingMethod);
        }
        if (config.overlayColor != 0) {
            params.setOverlayColor(config.overlayColor);
        }
        if (!config.circleCrop) {
            if (config.cornerRadiusBottomRight > 0 || config.cornerRadiusBottomLeft > 0
                    || config.cornerRadiusTopLeft > 0 || config.cornerRadiusTopRight > 0) {
                params.setCornersRadii(config.cornerRadiusTopLeft, config.cornerRadiusTopRight, config.cornerRadiusBottomLeft, config.cornerRadiusBottomRight);
            }
        }
        if (config.circleCrop) {
            params.setBorder(config.backgroundColor, config.borderWidth);
        }

        draweeView.getHierarchy().setRoundingParams(params);

        if (!TextUtils.isEmpty(config.thumbnailUrl)) {
            // thumbnailUrl is a file path, turned into a file URI, not a network URL.
            thumbnailImageBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(new File(config.thumbnailUrl)));
            // A target size is used only when both sides are positive, otherwise resizing is
            // cleared; either way config.resizeOptions, when set, replaces it below.
            if (config.targetWidth > 0 && config.targetHeight > 0) {
                thumbnailImageBuilder.setResizeOptions(new ResizeOptions(config.targetWidth, config.targetHeight));
            } else {
                thumbnailImageBuilder.setResizeOptions((ResizeOptions) null);
            }
            thumbnailImageBuilder.setRotationOptions(RotationOptions.autoRotate())
                    .setLocalThumbnailPreviewsEnabled(true)
                    .setCacheChoice(config.cacheChoice);
            if (config.resizeOptions != null) {
                thumbnailImageBuilder.setResizeOptions(config.resizeOptions);
            }
        }

        if (!TextUtils.isEmpty(config.localPath)) {
            // localPath is parsed as a URI after passing through getUrlWithSize with 0, unlike the
            // thumbnail path.
            String url = ImageUrlResolver.getUrlWithSize(config.localPath, 0);
            localImageBuilder = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(url));
            // scaleFactor and sampleSize become the resize width and height only when both are
            // positive, and config.resizeOptions again overrides them.
            if (config.scaleFactor > 0 && config.sampleSize > 0) {
                localImageBuilder.setResizeOptions(new ResizeOptions(config.scaleFactor, config.sampleSize));
            } else {
                localImageBuilder.setResizeOptions((ResizeOptions) null);
            }
            localImageBuilder.setRotationOptions(RotationOptions.autoRotate())
                    .setCacheChoice(config.cacheChoice);
            if (config.resizeOptions != null) {
                localImageBuilder.setResizeOptions(config.resizeOptions);
            }
        }

        // Order matters: the thumbnail comes before the local request in the first-available list.
        // Both set gives [thumbnail, local], only localPath gives [local], and neither leaves the
        // array null.
        ImageRequest[] imageRequests = null;
        if (thumbnailImageBuilder != null && localImageBuilder != null) {
            imageRequests = new ImageRequest[2];
            imageRequests[0] = thumbnailImageBuilder.build();
            imageRequests[1] = localImageBuilder.build();
        } else if (thumbnailImageBuilder != null) {
            imageRequests = new ImageRequest[1];
            imageRequests[0] = thumbnailImageBuilder.build();
        } else if (localImageBuilder != null) {
            imageRequests = new ImageRequest[1];
            imageRequests[0] = localImageBuilder.build();
        }

        // imageUrl goes through getUrlWithSize with 3, and unlike the two requests above it gets
        // resize options only from config.resizeOptions.
        if (!TextUtils.isEmpty(config.imageUrl)) {
            imageRequestBuilder = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(ImageUrlResolver.getUrlWithSize(config.imageUrl, 3)));
            imageRequestBuilder.setRotationOptions(RotationOptions.autoRotate())
                    .setCacheChoice(config.cacheChoice);
            if (config.resizeOptions != null) {
                imageRequestBuilder.setResizeOptions(config.resizeOptions);
            }
        }

        // With the local or thumbnail requests there too, the main request shows first, as the low-res one
        // until the first available of those loads (Fresco takes a main request or a first-available
        // list, not both).
        ImageRequest mainRequest = imageRequestBuilder != null ? imageRequestBuilder.build() : null;
        // Passing the old controller lets Fresco reuse it rather than build a new one. With no
        // thumbnail or local request the main request is the only image, and tap-to-retry follows
        // config.progressiveEnabled.
        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder()
                .setOldController(draweeView.getController())
                .setImageRequest(imageRequests == null ? mainRequest : null)
                .setLowResImageRequest(imageRequests == null ? null : mainRequest)
                .setFirstAvailableImageRequests(imageRequests)
                .setTapToRetryEnabled(config.progressiveEnabled);
        if (controllerListener != null) {
            controllerBuilder.setControllerListener(controllerListener);
        }
        draweeView.setController(controllerBuilder.build());
        return true;
    }

    /**
     * Apart from the immediate failure on an empty url, both methods run on the executor the fetch
     * was subscribed with; onSuccess can receive null when decoding fails without throwing.
     */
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
        // Delivers on the UI-thread executor. The two variants below differ
        // only in executor, and loadBitmapOnMain uses the long pool, not the main thread.
        loadBitmapOn(url, callback, UiThreadImmediateExecutorService.getInstance());
    }

    public static void loadBitmapOnWorker(String url, BitmapCallback callback) {
        loadBitmapOn(url, callback, ThreadPools.getShortPool());
    }

    public static void loadBitmapOnMain(String url, BitmapCallback callback) {
        loadBitmapOn(url, callback, ThreadPools.getLongPool());
    }

    /**
     * A null callback does nothing, and an empty url fails at once on the calling thread. Missing
     * opts or a non-positive bound falls back to a full-size decode via loadBitmapOnMain.
     * Otherwise DownsampleDataSubscriber decodes the bytes in two passes on the long pool, and it
     * changes opts.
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

        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .build();
        Fresco.getImagePipeline().fetchEncodedImage(request, AppContext.getContext())
                .subscribe(new DownsampleDataSubscriber(opts, maxWidth, maxHeight, callback), ThreadPools.getLongPool());
    }

    /**
     * Doubles the sample size while both half-dimensions divided by it still exceed the request,
     * so a result above 1 keeps the decoded image larger than requested on both sides. For
     * 4000x3000 against 1000x1000 the halves are 2000 and 1500; both exceed 1000 at size 1, so it
     * doubles to 2, then 1500/2 = 750 stops the loop, giving 2 and a 2000x1500 decode. For
     * 4000x1000 it stays 1, since 500 is not above 1000.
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
     * An empty url reports failure at once on the calling thread. Otherwise
     * BitmapCallbackSubscriber decodes the fetched bytes and calls back on the given executor.
     */
    private static void loadBitmapOn(String url, BitmapCallback callback, Executor executor) {
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onFailure();
            }
            return;
        }
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .build();
        Fresco.getImagePipeline().fetchEncodedImage(request, AppContext.getContext())
                .subscribe(new BitmapCallbackSubscriber(callback), executor);
    }

    /**
     * Nothing is fetched until subscription, and each subscriber starts its own fetch.
     */
    public static io.reactivex.Observable<Bitmap> loadBitmapObservable(String url) {
        return io.reactivex.Observable.create(new FetchBitmapEmitter(url));
    }

    /**
     * The bitmap of the url, fetched on Rx's I/O pool.
     */
    public static io.reactivex.Observable<Bitmap> getBitmapCallBackIOThread(String url) {
        return loadBitmapObservable(url).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    /**
     * Decodes at full size, then on OutOfMemoryError retries as RGB_565, and then as RGB_565 at
     * half width and height. A 2000x1000 image needs 8,000,000 bytes as ARGB_8888, 4,000,000 as
     * RGB_565 and 1,000,000 at sample size 2. Returns null for a null stream, when BitmapFactory
     * cannot decode, or when the last retry throws.
     */
    static Bitmap decodeBitmap(InputStream is) {
        Bitmap bitmap = null;
        if (is == null) {
            return bitmap;
        }
        // Each retry must rewind, so a stream without mark support is wrapped in a buffered one
        // that has it.
        if (!is.markSupported()) {
            is = new BufferedInputStream(is);
        }
        // The mark stays valid however many bytes the first attempt reads before failing.
        is.mark(Integer.MAX_VALUE);
        try {
            // Errors other than OutOfMemoryError from this first attempt are not caught and reach
            // the caller.
            bitmap = BitmapFactory.decodeStream(is);
        } catch (OutOfMemoryError ooe) {
            BitmapFactory.Options justDecOpts = new BitmapFactory.Options();
            justDecOpts.inPreferredConfig = Bitmap.Config.RGB_565;
            try {
                resetStream(is);
                bitmap = BitmapFactory.decodeStream(is, null, justDecOpts);
            } catch (OutOfMemoryError ooe1) {
                justDecOpts.inSampleSize = 2;
                try {
                    resetStream(is);
                    bitmap = BitmapFactory.decodeStream(is, null, justDecOpts);
                } catch (Throwable t) {
                    Logger.error("FrescoImageWorker", "getAdjustableBitmapFromStream mjl");
                }
            }
        }
        return bitmap;
    }

    /**
     * On IOException the failure is only logged, and the next decode reads from wherever the
     * stream stopped.
     */
    private static void resetStream(InputStream is) {
        try {
            is.reset();
        } catch (IOException e) {
            Logger.e(e.getMessage());
        }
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
        // An empty url reports failure at once on the calling thread.
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onFailure();
            }
            return;
        }
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(url))
                .build();
        // Fetches at high priority into the disk cache only. CallerThreadExecutor runs
        // PrefetchSubscriber on whatever thread the data source notifies from, not on the
        // caller's.
        Fresco.getImagePipeline().prefetchToDiskCache(request, AppContext.getContext(), Priority.HIGH)
                .subscribe(new PrefetchSubscriber(callback, url), CallerThreadExecutor.getInstance());

    }

    /**
     * Get the local cache
     */
    public static File getCachedFile(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        File localFile = null;
        // Built with the same key factory init gave the pipeline, so the key matches what the
        // pipeline stored; null comes back for an empty url or when neither disk cache has the
        // key.
        CacheKey cacheKey = SogameCacheKeyFactory.getInstance().getEncodedCacheKey(ImageRequest.fromUri(url), null);

        Fresco.getImagePipelineFactory();
        BinaryResource borrowedResource = null;

        // The main file cache is checked first; the small-image cache only when it lacks the key.
        if (ImagePipelineFactory.getInstance().getMainFileCache().hasKey(cacheKey)) {
            Fresco.getImagePipelineFactory();
            borrowedResource = ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey);
        } else {
            Fresco.getImagePipelineFactory();
            if (ImagePipelineFactory.getInstance().getSmallImageFileCache().hasKey(cacheKey)) {
                Fresco.getImagePipelineFactory();
                borrowedResource = ImagePipelineFactory.getInstance().getSmallImageFileCache().getResource(cacheKey);
            }
        }

        if (borrowedResource != null) {
            // The cast assumes a FileBinaryResource; any other type throws ClassCastException.
            localFile = ((FileBinaryResource) borrowedResource).getFile();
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
            ImageRequestBuilder request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));
            // Eviction goes by the URI string inside the key the pipeline's key factory builds for
            // this url, not by the raw url; any exception is logged and swallowed.
            CacheKey cacheKey = Fresco.getImagePipeline().getCacheKeyFactory().getBitmapCacheKey(request.build(), null);
            Fresco.getImagePipeline().evictFromMemoryCache(Uri.parse(cacheKey.getUriString()));
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Delete memory cache and local cache
     */
    public static void evictFromCache2(Uri imageUri) {
        Fresco.getImagePipeline().evictFromCache(imageUri);
    }

    /**
     * adjustViewSize resizes the view each time an intermediate or final image arrives. Animated
     * images start playing on their own, and newWidth or newHeight may be WRAP_CONTENT.
     */
    public static void showImage(String imageUrl, DraweeView draweeView, int newWidth, int newHeight) {
        SizedImageControllerListener controllerListener = new SizedImageControllerListener(draweeView, newWidth, newHeight);

        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder()
                .setUri(imageUrl)
                .setAutoPlayAnimations(true)
                .setOldController(draweeView.getController());

        controllerBuilder.setControllerListener(controllerListener);
        draweeView.setController(controllerBuilder.build());
    }

    /**
     * Null imageInfo leaves the view untouched. ratio = width / height of the image to 5 places,
     * e.g. 1920/1080 = 1.77778. A fixed width of 720 with WRAP_CONTENT height gives 720 / 1.77778,
     * rounded half-up to 405. Other branches truncate ratio * height with intValue(), e.g. 405 *
     * 1.77778 = 720.0009 -> 720.
     */
    static void adjustViewSize(DraweeView draweeView, @Nullable ImageInfo imageInfo, int width, int height) {
        if (imageInfo != null) {
            BigDecimal ratio = new BigDecimal(imageInfo.getWidth()).divide(new BigDecimal(imageInfo.getHeight()), 5, BigDecimal.ROUND_HALF_UP);
            // Any value but WRAP_CONTENT, MATCH_PARENT included, is stored as a fixed size.
            if (width != ViewGroup.LayoutParams.WRAP_CONTENT) {
                draweeView.getLayoutParams().width = width;
                if (height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    draweeView.getLayoutParams().height = new BigDecimal(draweeView.getLayoutParams().width).divide(ratio, 0, BigDecimal.ROUND_HALF_UP).intValue();
                } else {
                    draweeView.getLayoutParams().height = height;
                }
            } else if (height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                // With both dimensions WRAP_CONTENT, the height comes straight from the image height.
                draweeView.getLayoutParams().height = imageInfo.getHeight();
                draweeView.getLayoutParams().width = ratio.multiply(new BigDecimal(draweeView.getLayoutParams().height)).intValue();
            } else {
                draweeView.getLayoutParams().height = height;
                draweeView.getLayoutParams().width = ratio.multiply(new BigDecimal(draweeView.getLayoutParams().height)).intValue();
            }
        }
    }

    /**
     * Clears only the memory caches and leaves the disk caches alone; FrescoMemoryCallbacks calls
     * this on low memory and at the highest trim level.
     */
    static void clearAllCaches() {
        clearMemoryCaches2();
    }

    private static void clearMemoryCaches2() {
        try {
            // Any exception is swallowed, so a memory callback never fails here.
            Fresco.getImagePipeline().clearMemoryCaches();
        } catch (Exception e) {
        }
    }
}
