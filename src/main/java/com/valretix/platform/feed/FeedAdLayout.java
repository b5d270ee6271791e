/*
 * Wraps an ad view in a FrameLayout whose first child is a full-size placeholder ImageView
 * stretched with FIT_XY. Because the placeholder is added first, any ad view added later draws
 * above it. A placeholder image is downloaded by URL in a BitmapLoadTask and applied only while
 * the layout is flagged visible. The flag is raised on window attach and after a temporary detach,
 * and lowered on detach and at the start of a temporary detach. Detaching from the window also
 * cancels a pending download.
 */
package com.valretix.platform.feed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.valretix.common.download.BitmapLoadTask;

/**
 * 信息流广告容器，包含了一个 View 和 ImageView
 */
public class FeedAdLayout extends FrameLayout {

    private ImageView mHolderView;
    private View mAdView;
    private BitmapLoadTask mNetworkImageLoadTask;
    /**
     * This flag is written by the window callbacks and read in the bitmap callback; volatile makes
     * each write visible to that read, whatever thread it runs on.
     */
    private volatile boolean isVisibleToUser;

    public FeedAdLayout(@NonNull Context context) {
        super(context);
        isVisibleToUser = false;
        mHolderView = new ImageView(context);
        mHolderView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(mHolderView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @SuppressLint("StaticFieldLeak")
    public void setHolderImageUrl(String imageUrl) {
        // An unfinished earlier download is cancelled first, so an older image cannot land after a
        // newer URL is set.
        if (mNetworkImageLoadTask != null && !mNetworkImageLoadTask.isCancelled()) {
            mNetworkImageLoadTask.cancel(true);
        }
        // A null or empty URL clears the placeholder and starts no download.
        if (TextUtils.isEmpty(imageUrl)) {
            mHolderView.setImageBitmap(null);
        } else {
            mNetworkImageLoadTask = new BitmapLoadTask(imageUrl) {
                @Override
                public void onBitmapReady(Bitmap bitmap) {
                    // A bitmap that arrives while the layout is off screen is dropped, not kept
                    // for later.
                    if (isVisibleToUser) {
                        mHolderView.setImageBitmap(bitmap);
                    }
                }
            };
            mNetworkImageLoadTask.execute();
        }
    }

    public void updateAdView(View adView) {
        if (mAdView != null) {
            removeView(mAdView);
        }
        mAdView = adView;
        // Passing null just removes the old view. A view that already has a parent is stored as
        // mAdView but not added here.
        if (mAdView != null && mAdView.getParent() == null) {
            //没有父View
            addView(mAdView);
        }
    }

    public View getAdView() {
        return mAdView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        isVisibleToUser = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isVisibleToUser = false;
        // Cancelling here stops a download whose result would be dropped anyway, since the flag is
        // now false.
        if (mNetworkImageLoadTask != null && !mNetworkImageLoadTask.isCancelled()) {
            mNetworkImageLoadTask.cancel(true);
        }
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        isVisibleToUser = false;
        Log.i("ValretixAds", "从屏幕已移除了");
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        isVisibleToUser = true;
        Log.i("ValretixAds", "即将从屏幕后进入视野");
    }
}
