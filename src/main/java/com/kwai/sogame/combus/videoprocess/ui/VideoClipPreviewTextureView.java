/*
 * Preview surface that keeps a width-to-height ratio when it is measured. With no ratio set (0) it
 * measures like its parent class. Otherwise it keeps any exact dimension the parent gives, derives
 * the other from the ratio rounded to the nearest pixel, and measures itself with both sizes
 * fixed.
 */
package com.kwai.sogame.combus.videoprocess.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.kwai.video.editorsdk2.PreviewTextureView;

public class VideoClipPreviewTextureView extends PreviewTextureView {
    public VideoClipPreviewTextureView(Context context) {
        super(context);
    }

    public VideoClipPreviewTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Width divided by height; 0 means no constraint. The setter does not request layout, so a new
     * value takes effect on the next measure pass.
     */
    private float aspectRatio;

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (aspectRatio == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // getDefaultSize uses the spec size for AT_MOST and EXACTLY, and the suggested minimum for
        // UNSPECIFIED.
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);

        // When both sizes are exact, the parent's sizes win even if they break the ratio.
        if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
            width = widthSize;
            height = heightSize;
        } else if (widthMode == MeasureSpec.EXACTLY) {
            // E.g. an exact width of 1080 with ratio 0.5625 gives 1080 / 0.5625 + 0.5 = 1920.5,
            // truncated to 1920.
            height = (int) (width / aspectRatio + 0.5f);
        } else if (heightMode == MeasureSpec.EXACTLY) {
            width = (int) (height * aspectRatio + 0.5f);
        } else {
            // Neither size is exact, so the side that is too large shrinks to fit. E.g. 1080 by
            // 1200 with ratio 0.5625: 1080 > 675, so the width becomes 675 and the height stays
            // 1200.
            if (width > height * aspectRatio) {
                width = (int) (height * aspectRatio + 0.5f);
            } else {
                height = (int) (width / aspectRatio + 0.5f);
            }
        }
        // Passes both results as EXACTLY specs so the parent class adopts them unchanged.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
