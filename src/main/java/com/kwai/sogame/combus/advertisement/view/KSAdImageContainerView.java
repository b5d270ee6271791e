/*
 * Shows an image native ad. The base class binds texts and clicks first; then the first valid
 * image in the ad's list is sized to fit limits fixed at class load. That image is loaded through
 * Fresco into adImageView via ImageContainerBitmapCallback.
 */
package com.kwai.sogame.combus.advertisement.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.kwad.sdk.export.i.KsNativeAd;
import com.kwad.sdk.nativead.KsImage;
import com.kwai.chat.components.appbiz.ScreenMetrics;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;

/**
 * @desc 图片广告显示控件
 */
public class KSAdImageContainerView extends KSAdBaseView {

    /**
     * 图片最大宽度 = 屏幕宽度 - 88dp
     */
    private static final int maxImageWidth = ScreenMetrics.getShortSide() - DisplayUtils.dpToPx(AppContext.getContext(), 88.0F);
    /**
     * 竖图最大宽度 = 180dp
     */
    private static final int maxImageHeight = DisplayUtils.dpToPx(AppContext.getContext(), 180.0F);


    public KSAdImageContainerView(Context context) {
        super(context);
        initView(context);
    }

    public KSAdImageContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public KSAdImageContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_kwaiad_image_container, this);
        descText = findViewById(R.id.tv_desc);
        adImageView = findViewById(R.id.iv_img);
        actionText = findViewById(R.id.tv_operation);
        progressBar = findViewById(R.id.progress_bar);
        progressBar.setProgress(0);
    }

    @Override
    public void bindAd(KsNativeAd ad) {
        // super.bindAd runs first, so texts and click views are set even when no image loads.
        super.bindAd(ad);
        if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
            KsImage image = ad.getImageList().get(0);
            if (image != null && image.isValid()) {
                loadImage(image);
            }
        }

    }

    /**
     * Wide images (width > height) are capped at maxImageWidth; all others, squares included, have
     * their width capped at maxImageHeight, and height keeps the aspect ratio. E.g. with
     * maxImageWidth 900px, 1000x500 gives 900x450; with maxImageHeight 540px, 800x1200 gives
     * 540x810.
     */
    private void loadImage(KsImage ksImage) {
        int originWidth = ksImage.getWidth();
        int originHeight = ksImage.getHeight();
        int width = 0;
        int height = 0;
        if (originWidth > originHeight) {
            // 宽图片
            width = originWidth > maxImageWidth ? maxImageWidth : originWidth;

        } else {
            // 长图片
            width = originWidth > maxImageHeight ? maxImageHeight : originWidth;

        }
        // A zero side skips both the layout change and the image load.
        if (originWidth != 0 && originHeight != 0) {
            height = (int) (width * 1.0f * originHeight / originWidth);
            // Layout params are edited in place, so the new size takes effect on the view's next
            // layout pass.
            RelativeLayout.LayoutParams layoutParams = (LayoutParams) adImageView.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            FrescoImageWorker.loadSampledBitmap(ksImage.getImageUrl(), new ImageContainerBitmapCallback(this),
                    width, height, new BitmapFactory.Options());
        }
    }

    /**
     * Nothing to free for a static image.
     */
    @Override
    public void release() {
        // nothing
    }

}
