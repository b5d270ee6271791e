/*
 * Image page of the viewer: a full-size Fresco drawee view with a centred Lottie loading spinner
 * on top. loadUrl builds a BaseImageData from the current attachment and loads it with an internal
 * listener. That listener starts the delayed spinner on submit and stops it on the final image or
 * on failure. It also forwards each of these events to the listener given to
 * instantiateItemLoadUrl. Selecting the page reloads the full image; destroy, unselect, start and
 * stop do nothing.
 */
package com.kwai.sogame.combus.image.watcher;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.imagepipeline.image.ImageInfo;
import com.kwai.chat.components.appbiz.data.BaseImageData;
import com.kwai.sogame.combus.config.client.ResourceConfig;
import com.kwai.sogame.combus.fresco.CustomSimpleDraweeView;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.fresco.SogameFrescoBaseControllerListener;

public class AwvImageItemView extends AwvBaseItemView {
    /**
     * Handles the spinner here and then forwards to mListener, which is null-checked because it is
     * unset before instantiateItemLoadUrl and may be passed as null.
     */
    private final SogameFrescoBaseControllerListener mFrescoHDListener = new SogameFrescoBaseControllerListener(null, null) {
        @Override
        public void onSubmit(String id, Object callerContext) {
            super.onSubmit(id, callerContext);

            startLoading();
            if (mListener != null) {
                mListener.onSubmit(id, callerContext);
            }
        }

        @Override
        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
            super.onFinalImageSet(id, imageInfo, animatable);

            stopLoading();
            if (mListener != null) {
                mListener.onFinalImageSet(id, imageInfo, animatable);
            }
        }

        @Override
        public void onFailure(String id, Throwable throwable) {
            super.onFailure(id, throwable);

            stopLoading();
            if (mListener != null) {
                mListener.onFailure(id, throwable);
            }
        }
    };

    private CustomSimpleDraweeView mDraweeView;
    private LottieAnimationView mHDLoadingView;


    public AwvImageItemView(@NonNull Context context) {
        super(context);

        mDraweeView = new CustomSimpleDraweeView(getContext());
        mDraweeView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        mDraweeView.setLayoutParams(lp);
        addView(mDraweeView);

        LayoutParams lpLoading = new LayoutParams(LOADING_W, LOADING_W);
        lpLoading.gravity = Gravity.CENTER;
        mHDLoadingView = new LottieAnimationView(getContext());
        mHDLoadingView.setLayoutParams(lpLoading);
        // Kept hidden until onShowHideLoading(true) runs after the base class's delay.
        mHDLoadingView.setVisibility(View.INVISIBLE);
        addView(mHDLoadingView);
    }

    @Override
    public void destroyItem() {
    }

    @Override
    public void onPageSelected() {
        loadUrl(false);
    }

    @Override
    public void loadUrl(boolean loadThumbnail) {
        // mAtt is dereferenced without a check, so instantiateItemLoadUrl must have set it before
        // this runs, including when onPageSelected triggers the load.
        BaseImageData data = new BaseImageData();
        data.placeholderResId = mColorId;
        // Thumbnail mode loads only thumbnailUrl; full mode loads the url resolved through
        // ResourceConfig and shows the thumbnail as the low-resolution image until the full one
        // arrives.
        if (loadThumbnail) {
            data.url = mAtt.thumbnailUrl;
        } else {
            data.url = ResourceConfig.getRealUrl(mAtt.url);
            data.lowResUrl = mAtt.thumbnailUrl; // 高清图加载前先显示缩略图
        }

        // The local file path, the resize to the attachment's width and height, and centre-crop
        // scaling apply in both modes.
        data.filePath = mAtt.filePath;
        data.actualImageScaleType = ScalingUtils.ScaleType.CENTER_CROP;
        data.filePathResizeWidth = mAtt.width;
        data.filePathResizeHeight = mAtt.height;
        FrescoImageWorker.loadImage(data, mDraweeView, mFrescoHDListener);
    }

    @Override
    protected void onShowHideLoading(boolean isShow) {
        if (mHDLoadingView != null) {
            if (isShow) {
                // The animation is set again on every show and loops until the hide branch cancels
                // it.
                mHDLoadingView.setAnimation("lottie/global_loading_white.json");
                mHDLoadingView.loop(true);
                mHDLoadingView.playAnimation();
                mHDLoadingView.setVisibility(View.VISIBLE);
            } else {
                mHDLoadingView.cancelAnimation();
                mHDLoadingView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onPageUnselected() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }
}
