/*
 * An ImageView that draws video playback progress through a ProgressDrawable it owns. The
 * constructor installs the drawable and works out a 2 dp bar height in pixels. setAnchorId lays
 * the bar out full width along the bottom edge of an anchor view. showProgress sets the drawable's
 * range and makes the bar visible, setProgress moves it, and reset clears it back to zero.
 */
package com.sigmob.sdk.videoAd;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sigmob.sdk.base.common.device.DisplayUtils;
import com.sigmob.sdk.base.views.ProgressDrawable;

public class VideoPlayerProgressBarWidget extends ImageView {
    @NonNull
    private ProgressDrawable progressDrawable;
    private final int barHeight;

    public VideoPlayerProgressBarWidget(@NonNull final Context context) {

        super(context);

        progressDrawable = new ProgressDrawable(context);
        setImageDrawable(progressDrawable);

        // Converted once from 2 dp to pixels for this device's density, and used as the bar height
        // in setAnchorId.
        barHeight = DisplayUtils.dpToPx(2.0f, context);
    }

    /**
     * Clears the drawable and sets its progress to 0 so it can be reused for a new playback.
     */
    public void reset() {
        progressDrawable.clear();
        progressDrawable.setProgress(0);
    }

    public void setProgress(final int progress) {
        progressDrawable.setProgress(progress);
    }

    /**
     * Sets the range on the drawable before the bar becomes visible.
     */
    public void showProgress(final int initialProgress, final int maximumProgress) {
        progressDrawable.setRange(initialProgress, maximumProgress);
        setVisibility(VISIBLE);
    }


    @Deprecated
    ProgressDrawable getImageViewDrawable() {
        return progressDrawable;
    }

    /**
     * Replaces any earlier layout params. ALIGN_BOTTOM takes effect only when the anchor is a
     * sibling inside the same RelativeLayout.
     */
    public void setAnchorId(final int anchorId) {
        final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, barHeight);
        lp.addRule(RelativeLayout.ALIGN_BOTTOM, anchorId);
        setLayoutParams(lp);
    }


    @Deprecated
    void setImageViewDrawable(@NonNull final ProgressDrawable drawable) {
        progressDrawable = drawable;
    }
}
