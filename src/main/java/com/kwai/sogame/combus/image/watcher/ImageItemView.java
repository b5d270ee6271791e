/*
 * Plain image page: a center-cropped Fresco drawee view fills the frame, and a Lottie loading icon
 * sits centered above it. loadImage builds an ImageConfig from the bound attachment and binds it
 * through FrescoImageWorker with an ImageItemListener, which drives the delayed loading indicator
 * drawn by showLoading. The lifecycle and zoom hooks do nothing here.
 */
package com.kwai.sogame.combus.image.watcher;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.kwai.chat.components.appbiz.image.ImageConfig;
import com.kwai.sogame.combus.config.client.ImageUrlResolver;
import com.kwai.sogame.combus.fresco.CustomSimpleDraweeView;
import com.kwai.sogame.combus.fresco.ControllerListener;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;

public class ImageItemView extends AttachmentItemView {

    private CustomSimpleDraweeView imageView;

    private LottieAnimationView lottieView;

    /**
     * Passes this view as owner so Fresco events reach scheduleLoading and cancelLoading as well
     * as the bound listener.
     */
    private final ControllerListener listener2 = new ImageItemListener(this, null, null);

    public ImageItemView(@NonNull Context context) {
        super(context);

        imageView = new CustomSimpleDraweeView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        imageView.setLayoutParams(lp);
        addView(imageView);

        LayoutParams lp2 = new FrameLayout.LayoutParams(iconSize, iconSize);
        lp2.gravity = Gravity.CENTER;
        lottieView = new LottieAnimationView(getContext());
        lottieView.setLayoutParams(lp2);
        // Hidden until showLoading(true); added last so it draws over the image.
        lottieView.setVisibility(INVISIBLE);
        addView(lottieView);
    }

    @Override
    public void loadImage(boolean isPreview) {
        loading = isPreview;
        ImageConfig imageConfig =  new ImageConfig();
        imageConfig.placeholderResId = placeholderColor;
        // A preview load takes the thumbnail URL as its main source; a full load takes the
        // resolved attachment URL and keeps the thumbnail as imageUrl.
        if (isPreview) {
            imageConfig.localPath = attachment.thumbnailUrl;
        } else {
            imageConfig.localPath = ImageUrlResolver.getUrl(attachment.url);
            imageConfig.imageUrl = attachment.thumbnailUrl;
        }
        // In both modes the attachment's file path is passed as thumbnailUrl.
        imageConfig.thumbnailUrl = attachment.filePath;

        imageConfig.overlayScaleType = com.facebook.drawee.drawable.ScalingUtils.ScaleType.CENTER_CROP;
        imageConfig.targetWidth = attachment.width;
        imageConfig.targetHeight = attachment.height;
        FrescoImageWorker.bindImage(imageConfig, imageView, listener2);
    }

    @Override
    public void onShown() {
    }

    @Override
    public void onHidden() {
    }

    @Override
    public void onRecycle() {
    }

    @Override
    public void resetZoom() {
    }

    @Override
    public void reloadImage() {
        // Always a full, non-preview load.
        loadImage(false);
    }

    @Override
    protected void showLoading(boolean show) {
        if (lottieView != null) {
            if (show) {
                lottieView.setAnimation("lottie/global_loading_white.json");
                lottieView.loop(true);
                lottieView.playAnimation();
                lottieView.setVisibility(VISIBLE);
            } else {
                lottieView.cancelAnimation();
                lottieView.setVisibility(INVISIBLE);
            }
        }
    }
}
