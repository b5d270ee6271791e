/*
 * Shows the first attachment of an image feed as one picture, scaled to fit a 180 dp square while
 * keeping its aspect ratio. bindAttachmentView captures the drawee view and registers this view as
 * its click listener. bindAttachments then sets the view's size and loads the local file, the
 * thumbnail URL or a tiny image of the URL. A tap reports index 0 through actionListener.
 */
package com.kwai.sogame.subbus.feed.ui;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.drawable.ScalingUtils;
import com.kwai.chat.components.appbiz.image.ImageConfig;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.base.Tuples;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.fresco.SogameDraweeView;

import java.util.List;

public class FeedSingleImageView extends CommonFeedView {

    /**
     * 180 dp converted to pixels once, when the class loads, using the application context; it is
     * the longer side of every fitted image.
     */
    private static final int imageSize = DisplayUtils.dpToPx(AppContext.getContext(), 180.0f);
    private SogameDraweeView imageView;

    public FeedSingleImageView(@NonNull Context context) {
        super(context);
    }

    public FeedSingleImageView(@NonNull Context context,
            @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedSingleImageView(@NonNull Context context, @Nullable AttributeSet attrs,
            @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getAttachmentLayoutRes() {
        return R.layout.feed_view_image_single;
    }

    @Override
    protected void bindAttachmentView(View view) {
        // Any other view leaves imageView null, which turns bindAttachments and setImageSize into
        // no-ops.
        if (view != null && view instanceof SogameDraweeView) {
            imageView = (SogameDraweeView)view;
            imageView.setOnClickListener(this);
        }
    }

    @Override
    protected void bindAttachments(List<Attachment> attachments) {
        if (imageView != null) {
            if (attachments != null && !attachments.isEmpty()) {
                // The longer side gets imageSize and the shorter one is scaled and truncated. For
                // example, 1080 x 1920 gives ratio 0.5625; with imageSize 540, h = 540 and w =
                // (int) 303.75 = 303. A height of 0 makes the float ratio Infinity, or NaN if
                // width is also 0, and both fall to the last branch with h = 0.
                float ratio = attachments.get(0).width * 1.0f / attachments.get(0).height;
                int w, h;
                if (ratio == 1.0f) {
                    w = imageSize;
                    h = imageSize;
                } else if (ratio < 1.0f) {   //宽 <  高
                    h = imageSize;
                    w = (int)(h * ratio);
                } else {                     //宽 > 高
                    w = imageSize;
                    h = (int)(w / ratio);
                }
                setImageSize(w, h);
                // An empty url means the picture is still local, so its filePath is decoded at the
                // fitted size.
                if (TextUtils.isEmpty(attachments.get(0).url)) {
                    ImageConfig imageConfig = new ImageConfig();
                    imageConfig.thumbnailUrl = attachments.get(0).filePath;
                    imageConfig.targetWidth = w;
                    imageConfig.targetHeight = h;
                    imageConfig.failureResId = R.color.gray_b0b0b0;
                    imageConfig.placeholderResId = R.color.gray_b0b0b0;
                    imageConfig.overlayScaleType = ScalingUtils.ScaleType.CENTER_CROP;
                    FrescoImageWorker.bindImage(imageConfig, imageView);
                } else if (!TextUtils.isEmpty(attachments.get(0).thumbnailUrl)) {
                    imageView.setImageURI4(attachments.get(0).thumbnailUrl);
                } else {
                    // With no thumbnail URL, the full url is loaded as a tiny image.
                    imageView.setTinyImage(attachments.get(0).url);
                }

            }
        }
    }

    @Override
    public Tuples.Quad<Integer, Integer, Integer, Integer> getAttachmentBinding(Attachment oriAttachment) {
        // Reports the image's screen bounds whichever attachment is passed in, since this view
        // only ever shows one.
        int[] location = new int[2];
        imageView.getLocationOnScreen(location);
        return new Tuples.Quad<>(location[0], location[1], imageView.getWidth(), imageView.getHeight());
    }

    @Override
    public int getViewType() {
        // The image's top in its parent plus half its height, a y coordinate.
        return imageView.getTop() + imageView.getHeight() / 2;
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own clicks first; only a tap on the image reports index 0.
        super.onClick(v);
        if (v == imageView) {
            actionListener.onItemAction(feedItem, 0);
            logFeedClick(4);
        }
    }

    /**
     * Edits the existing layout params in place, so the image must already have params from its
     * parent layout.
     */
    public void setImageSize(int width, int height) {
        if (imageView != null) {
            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            lp.width = width;
            lp.height = height;
            imageView.setLayoutParams(lp);
        }
    }
}
