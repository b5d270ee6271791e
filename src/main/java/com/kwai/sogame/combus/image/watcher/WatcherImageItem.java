/*
 * Shows one image attachment filling a frame, with a centered animation view used as a loading
 * indicator. Images load through FrescoImageWorker with options built from the attachment's
 * fields. The plain loadImage, which runs at bind time, passes no listener. onShown loads again
 * with loadingListener, so the indicator appears on an intermediate image and disappears on the
 * final image or on a failure. Each of these load events also reaches the imageListener given at
 * bind time, when there is one.
 */
package com.kwai.sogame.combus.image.watcher;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.DraweeView;
import com.kwai.sogame.combus.config.client.ResourceUrlConfig;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.fresco.ImageLoadListener;

import com.facebook.imagepipeline.image.ImageInfo;
import app.core.ImageOptions;

public class WatcherImageItem extends WatcherItemView {

    private DraweeView imageView;
    private LottieAnimationView loadingView;
    /**
     * Wraps the load callbacks: it runs the base behavior, shows or hides the loading view, then
     * forwards the same event to imageListener if one is set.
     */
    private final ImageLoadListener loadingListener = new ImageLoadListener(null, null) {
        @Override
        public void onIntermediateImageSet(String id, Object imageInfo) {
            super.onIntermediateImageSet(id, imageInfo);
            showLoading();
            if (imageListener != null) {
                imageListener.onIntermediateImageSet(id, imageInfo);
            }
        }

        @Override
        public void setFinalImage(String id, ImageInfo imageInfo, Animatable animatable) {
            super.setFinalImage(id, imageInfo, animatable);
            hideLoading();
            if (imageListener != null) {
                imageListener.setFinalImage(id, imageInfo, animatable);
            }
        }

        @Override
        public void onFailure(String id, Throwable throwable) {
            super.onFailure(id, throwable);
            hideLoading();
            if (imageListener != null) {
                imageListener.onFailure(id, throwable);
            }
        }
    };

    public WatcherImageItem(@NonNull Context context) {
        super(context);
        // The image view fills the frame and is center-cropped to cover it.
        imageView = new DraweeView<>(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        FrameLayout.LayoutParams iLp = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        iLp.gravity = Gravity.CENTER;
        imageView.setLayoutParams(iLp);
        addView(imageView);

        // The indicator is an iconSize square centered over the image; it stays invisible until an
        // intermediate image arrives.
        FrameLayout.LayoutParams lLp = new FrameLayout.LayoutParams(iconSize, iconSize);
        lLp.gravity = Gravity.CENTER;
        loadingView = new LottieAnimationView(getContext());
        loadingView.setLayoutParams(lLp);
        loadingView.setVisibility(INVISIBLE);
        addView(loadingView);
    }

    @Override
    public void loadImage() {
        // Builds the same options as loadImageWithListener; the two differ only in the listener
        // passed to the loader.
        ImageOptions options = new ImageOptions();
        options.placeholderRes = placeholderColor;
        options.localPath = ResourceUrlConfig.getUrl(attachment.url);
        options.imageUrl = attachment.thumbnailUrl;
        options.thumbnailUrl = attachment.filePath;
        options.overlayScale = ScalingUtils.ScaleType.CENTER_CROP;
        options.fadeDurationMs = attachment.width;
        options.timeoutMs = attachment.height;
        FrescoImageWorker.loadImage(options, imageView, null);
    }

    @Override
    public void loadImageWithListener() {
        ImageOptions options = new ImageOptions();
        options.placeholderRes = placeholderColor;
        options.localPath = ResourceUrlConfig.getUrl(attachment.url);
        options.imageUrl = attachment.thumbnailUrl;
        options.thumbnailUrl = attachment.filePath;
        options.overlayScale = ScalingUtils.ScaleType.CENTER_CROP;
        options.fadeDurationMs = attachment.width;
        options.timeoutMs = attachment.height;
        FrescoImageWorker.loadImage(options, imageView, loadingListener);
    }

    /**
     * The image is requested again each time the item is shown, this time with loadingListener
     * attached.
     */
    @Override
    public void onShown() {
        loadImageWithListener();
    }

    /**
     * Sets the animation asset on every show, then makes the view visible; this is skipped if
     * loadingView is null.
     */
    private void showLoading() {
        if (loadingView != null) {
            loadingView.a("lottie/global_loading_white.json");
            loadingView.d(true);
            loadingView.i();
            loadingView.setVisibility(VISIBLE);
        }
    }

    /**
     * Hides the indicator after the final image or a failure.
     */
    private void hideLoading() {
        if (loadingView != null) {
            loadingView.v();
            loadingView.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void reload() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onHidden() {

    }

    @Override
    public void onRecycle() {

    }
}
