/*
 * Describes how one image load should look and behave. Its public fields are set directly by
 * callers. A static ImageConfigBuilder holds the defaults, and each new ImageConfig copies them
 * into its fields at construction. Changing the defaults therefore affects only configs created
 * afterwards.
 */
package com.kwai.chat.components.appbiz.image;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.request.ImageRequest;

public class ImageConfig {

    /**
     * Read by the field initializers below at each construction, so replacing it, or mutating the
     * current builder, changes later instances only.
     */
    private static ImageConfigBuilder DEFAULTS = new ImageConfigBuilder();

    /**
     * A null builder is ignored and the current defaults stay in place.
     */
    public static void setDefaults(ImageConfigBuilder builder) {
        if (builder != null) {
            ImageConfig.DEFAULTS = builder;
        }
    }

    /**
     * Only the placeholder resource and background color have setters; the other defaults keep the
     * values declared here.
     */
    public static class ImageConfigBuilder {

        @ColorRes
        @DrawableRes
        private int placeholderResId = 17170443;
        private Bitmap placeholderBitmap;
        private ScalingUtils.ScaleType placeholderScaleType = ScalingUtils.ScaleType.CENTER;

        @ColorRes
        @DrawableRes
        private int failureResId = -1;
        private Bitmap failureBitmap;
        private ScalingUtils.ScaleType failureScaleType = ScalingUtils.ScaleType.CENTER;

        private boolean fadeEnabled = false;

        private ScalingUtils.ScaleType overlayScaleType = ScalingUtils.ScaleType.CENTER;

        private int jpegQuality = 75;

        @ColorInt
        private int backgroundColor = Color.BLACK;
        private int borderWidth = 1;
        private boolean circleCrop = false;
        private boolean progressiveEnabled = false;
        private ImageRequest.CacheChoice cacheChoice = ImageRequest.CacheChoice.DEFAULT;

        public ImageConfigBuilder setPlaceholderResId(@ColorRes @DrawableRes int placeholderResId) {
            this.placeholderResId = placeholderResId;
            return this;
        }

        public ImageConfigBuilder setBackgroundColor(@ColorInt int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }
    }

    // ----------------- 设置背景图 ---------------------------------------------------------------
    @ColorRes
    @DrawableRes
    public int placeholderResId = DEFAULTS.placeholderResId;
    /**
     * The builder never sets a bitmap, so this starts null unless the defaults were replaced by a
     * builder that holds one.
     */
    public Bitmap placeholderBitmap = DEFAULTS.placeholderBitmap;
    public ScalingUtils.ScaleType placeholderScaleType = DEFAULTS.placeholderScaleType;

    // ----------------- 设置失败图 ---------------------------------------------------------------
    @ColorRes
    @DrawableRes
    public int failureResId = DEFAULTS.failureResId;
    public Bitmap failureBitmap = DEFAULTS.failureBitmap;
    public ScalingUtils.ScaleType failureScaleType = DEFAULTS.failureScaleType;

    // ----------------- 是否有渐变效果 ------------------------------------------------------------
    public boolean fadeEnabled = DEFAULTS.fadeEnabled;

    // ----------------- 设置圆角 ----------------------------------------------------------------
    public float cornerRadiusTopLeft = -1;
    /**
     * Like the top-left radius, these start at -1 instead of coming from the defaults builder, so
     * they stay -1 unless set on this config.
     */
    public float cornerRadiusTopRight = -1;
    public float cornerRadiusBottomRight = -1;
    public float cornerRadiusBottomLeft = -1;

    // ----------------- 设置颜色过滤 --------------------------------------------------------------
    @ColorInt
    public int overlayColor;
    /**
     * overlayColor above is not taken from the defaults and starts at 0, while the overlay scale
     * type is.
     */
    public ScalingUtils.ScaleType overlayScaleType = DEFAULTS.overlayScaleType;

    // ----------------- 设置背景 ---------------------------------------------------------------
    @ColorInt
    public int backgroundColor = DEFAULTS.backgroundColor;
    /**
     * Starts at 1 through the builder, which has no setter for it.
     */
    public int borderWidth = DEFAULTS.borderWidth;

    /** How the image is decoded (e.g. only the first frame of an animation); null: the pipeline's default. */
    public ImageDecodeOptions decodeOptions;

    /** How the actual image is scaled in its view; null keeps the view's own scale type. */
    public ScalingUtils.ScaleType scaleType;

    // ----------------- 是否圆形 ----------------------------------------------------------------
    public boolean circleCrop = DEFAULTS.circleCrop;

    /**
     * Taken from the builder, which starts it at false and has no setter.
     */
    public boolean progressiveEnabled = DEFAULTS.progressiveEnabled;

    // ----------------- 设置大小 ------------------------------------------------------------
    public int targetWidth;
    /**
     * Like targetWidth this starts at 0; resizeOptions stays null unless a caller sets it.
     */
    public int targetHeight;
    public com.facebook.imagepipeline.common.ResizeOptions resizeOptions = null;

    // ------------------压缩参数-----------------------------------------------------------------
    public int scaleFactor;
    /**
     * scaleFactor and sampleSize start at 0 and are not drawn from the defaults builder.
     */
    public int sampleSize;

    // ------------------设置图片质量------------------------------------------------------------
    public int jpegQuality = DEFAULTS.jpegQuality;

    // ------------------设置图片-----------------------------------------------------------------
    public String imageUrl;
    /**
     * All three source fields start null; a caller sets whichever source applies.
     */
    public String thumbnailUrl;
    public String localPath;

    // ---------------------设置缓存选择-----------------------------------------------------------
    public ImageRequest.CacheChoice cacheChoice = DEFAULTS.cacheChoice;

    // ------------------设置填充类型-----------------------------------------------------------
    public RoundingParams.RoundingMethod roundingMethod;

    /**
     * Every default comes from DEFAULTS as it stands at this moment.
     */
    public ImageConfig() {
    }

    /**
     * Field initializers run before this body, so the given id replaces the default placeholder
     * while every other field keeps its default.
     */
    public ImageConfig(int placeholderResId) {
        this.placeholderResId = placeholderResId;
    }
}
