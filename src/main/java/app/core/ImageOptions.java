/*
 * Holds per-request image loading settings for Fresco as public mutable fields. Each new instance
 * copies its default-able fields from a shared static Builder, which setDefaults replaces. The
 * Builder has no build method and serves only as that default template. Fields the Builder lacks,
 * such as URLs, sizes, overlay color and timeouts, start at Java's zero or null, and the corner
 * radii start at -1. Defaults are read in the constructor, so later changes affect only instances
 * created afterwards.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.Postprocessor;

public class ImageOptions {

	public String localPath;
	public String imageUrl;
	public String thumbnailUrl;
	@ColorInt
	public int overlayColor;
	public RoundingParams.RoundingMethod roundingMethod;
	public int width;
	public int height;
	public int timeoutMs;
	public int fadeDurationMs;

	//占位图
	@ColorRes
	@DrawableRes
	public int placeholderRes;
	public Bitmap placeholderBitmap;
	public ScalingUtils.ScaleType placeholderScale;

	//失败图
	@ColorRes
	@DrawableRes
	public int failureRes;
	public Bitmap failureBitmap;
	public ScalingUtils.ScaleType failureScale;
	public boolean retryEnabled;

	//圆角
	public float cornerRadiusTL;
	public float cornerRadiusTR;
	public float cornerRadiusBR;
	public float cornerRadiusBL;

	//overlay
	public ScalingUtils.ScaleType overlayScale;

	@ColorInt
	public int blurColor;
	public int sampleSize;

	public boolean progressiveRendering;
	public boolean localCache;
	public Postprocessor postprocessor;
	public int compressQuality;
	public ImageRequest.CacheChoice cacheChoice;

	/**
	 * Template for default values. Each setter returns this for chaining, and the values take
	 * effect only once the builder is passed to setDefaults.
	 */
	public static class Builder {

		//占位图
		@ColorRes
		@DrawableRes
		private int placeholderRes = android.R.color.white;
		private Bitmap placeholderBitmap;
		private ScalingUtils.ScaleType placeholderScale;

		//失败图
		@ColorRes
		@DrawableRes
		private int failureRes = -1;
		private Bitmap failureBitmap;
		private ScalingUtils.ScaleType failureScale;
		private boolean retryEnabled;

		//overlay
		private ScalingUtils.ScaleType overlayScale;

		/**
		 * Copied into compressQuality of each new ImageOptions, not into a field of the same name.
		 */
		private int jpegQuality;
		@ColorInt
		private int blurColor;
		private int sampleSize;

		private boolean progressiveRendering;
		private boolean localCache;
		private ImageRequest.CacheChoice cacheChoice;

		/**
		 * Besides the values set here, placeholderRes starts as Android's white color and
		 * failureRes as -1 through their field initializers.
		 */
		public Builder() {
			placeholderScale = ScalingUtils.ScaleType.CENTER;
			failureScale = ScalingUtils.ScaleType.CENTER;
			retryEnabled = false;
			overlayScale = ScalingUtils.ScaleType.CENTER;
			jpegQuality = 75;
			blurColor = Color.BLACK;
			sampleSize = 1;
			progressiveRendering = false;
			localCache = false;
			cacheChoice = ImageRequest.CacheChoice.DEFAULT;
		}

		public Builder setPlaceholderRes(@ColorRes @DrawableRes int placeholderRes) {
			this.placeholderRes = placeholderRes;
			return this;
		}

		public Builder setPlaceholderBitmap(Bitmap placeholderBitmap) {
			this.placeholderBitmap = placeholderBitmap;
			return this;
		}

		public Builder setPlaceholderScale(ScalingUtils.ScaleType placeholderScale) {
			this.placeholderScale = placeholderScale;
			return this;
		}

		public Builder setFailureRes(int failureRes) {
			this.failureRes = failureRes;
			return this;
		}

		public Builder setFailureBitmap(Bitmap failureBitmap) {
			this.failureBitmap = failureBitmap;
			return this;
		}

		public Builder setFailureScale(ScalingUtils.ScaleType failureScale) {
			this.failureScale = failureScale;
			return this;
		}

		public Builder setRetryEnabled(boolean retryEnabled) {
			this.retryEnabled = retryEnabled;
			return this;
		}

		public Builder setOverlayScale(ScalingUtils.ScaleType overlayScale) {
			this.overlayScale = overlayScale;
			return this;
		}

		public Builder setProgressiveRendering(boolean progressiveRendering) {
			this.progressiveRendering = progressiveRendering;
			return this;
		}

		public Builder setLocalCache(boolean localCache) {
			this.localCache = localCache;
			return this;
		}

		public Builder setCacheChoice(ImageRequest.CacheChoice cacheChoice) {
			this.cacheChoice = cacheChoice;
			return this;
		}


		public Builder setJpegQuality(int jpegQuality) {
			this.jpegQuality = jpegQuality;
			return this;
		}

		public Builder setBlurColor(@ColorInt int blurColor) {
			this.blurColor = blurColor;
			return this;
		}

		public Builder setSampleSize(int sampleSize) {
			this.sampleSize = sampleSize;
			return this;
		}
	}

	/**
	 * Stores the given builder itself, not a copy, so setter calls made on it afterwards still
	 * change what later ImageOptions pick up. A null argument is ignored and keeps the current
	 * defaults.
	 */
	public static void setDefaults(ImageOptions.Builder options) {
		if (options != null) {
			DEFAULTS = options;
		}
	}

	/**
	 * Shared by every constructor call. It starts as a fresh Builder, so options created before
	 * any setDefaults call get the Builder constructor's values.
	 */
	private static ImageOptions.Builder DEFAULTS = new ImageOptions.Builder();

	/**
	 * roundingMethod and postprocessor are explicitly null and are never taken from the defaults.
	 */
	public ImageOptions() {
		super();
		this.roundingMethod = null;
		this.cornerRadiusTL = -1;
		this.cornerRadiusTR = -1;
		this.cornerRadiusBR = -1;
		this.cornerRadiusBL = -1;
		this.placeholderRes = DEFAULTS.placeholderRes;
		this.placeholderBitmap = DEFAULTS.placeholderBitmap;
		this.placeholderScale = DEFAULTS.placeholderScale;
		this.failureRes = DEFAULTS.failureRes;
		this.failureBitmap = DEFAULTS.failureBitmap;
		this.failureScale = DEFAULTS.failureScale;
		this.retryEnabled = DEFAULTS.retryEnabled;
		this.overlayScale = DEFAULTS.overlayScale;
		this.blurColor = DEFAULTS.blurColor;
		this.sampleSize = DEFAULTS.sampleSize;
		this.compressQuality = DEFAULTS.jpegQuality;
		this.progressiveRendering = DEFAULTS.progressiveRendering;
		this.localCache = DEFAULTS.localCache;
		this.cacheChoice = DEFAULTS.cacheChoice;
		this.postprocessor = null;
	}

	/**
	 * Applies all defaults first, then overrides only the placeholder resource.
	 */
	public ImageOptions(@ColorRes @DrawableRes int placeholderRes) {
		this();
		this.placeholderRes = placeholderRes;
	}

}
