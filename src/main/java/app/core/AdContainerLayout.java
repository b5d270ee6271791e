/*
 * Builds a RelativeLayout subclass whose constructor creates a content frame, an info layout, a
 * cover image and two text views and keeps them in fields. Its four lifecycle overrides
 * (configuration change, window visibility, attach and detach) only pass the event on to
 * RelativeLayout.
 */
package app.core;

import android.content.Context;
import android.content.res.Configuration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AdContainerLayout extends RelativeLayout {

    private FrameLayout contentFrame;
    private RelativeLayout infoLayout;
    private ImageView coverImage;
    private TextView titleView;
    private TextView descView;

    public AdContainerLayout(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Each view gets the same context the layout was built with, so they share its theme and
     * resources.
     */
    private void initViews(Context context) {
        contentFrame = new FrameLayout(context);
        infoLayout = new RelativeLayout(context);
        coverImage = new ImageView(context);
        // FIT_XY stretches the image to fill the view on both axes, so the aspect ratio is not
        // kept.
        coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
        titleView = new TextView(context);
        descView = new TextView(context);
    }


    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

}
